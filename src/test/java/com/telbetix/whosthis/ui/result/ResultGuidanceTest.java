package com.telbetix.whosthis.ui.result;

import static org.junit.Assert.assertTrue;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.TestHost;
import com.telbetix.whosthis.ui.guidance.result.ResultGuidanceActivity;

import app.theme.AppUtilsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** The results guidance overlay after the first results, stored as shown once dismissed. */
@RunWith(RobolectricTestRunner.class)
public class ResultGuidanceTest {
    @Test
    public void resultsOpenTheGuidanceOnceDismissedItIsStoredAsShown() throws Exception {
        TestHost.freshViewModels();
        StandInServer server = TestHost.startServer();
        try {
            ResultScreen.analyze("Call +1 555 123 4567 or write to ann@example.com by March 3, 2021.");
            ResultGuidanceActivity guidance = Robolectric.buildActivity(ResultGuidanceActivity.class,
                    ResultScreen.started(ResultGuidanceActivity.class.getName())).setup().get();
            guidance.findViewById(R.id.got_it_button).performClick();
            assertTrue(AppUtilsKt.getBooleanPref(guidance, "results_guidance_shown_v2"));
        } finally {
            server.stop();
            ResultScreen.reset();
        }
    }
}
