/*
 * Overlay activity that shows the results guidance and tells its view where to cut out highlights.
 * Its receiver listens for a local broadcast with action results_guidance_locations carrying a
 * bundle of indicator bounds, results count and fab position; it copies these into the boxed
 * fields and then installs this activity as the view's location provider. The view reads the
 * fields back through getIndicatorBounds, getFabLocation and hasResults when it draws. The got-it
 * button closes the screen without an exit animation and stores the shown flag.
 */
package com.telbetix.whosthis.ui.guidance.result;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.databinding.GuidanceResultBinding;

import app.logging.Logger;

import app.theme.AppUtilsKt;

import com.telbetix.whosthis.R;

/**
 * Screen with the results guidance information
 */
public final class ResultGuidanceActivity extends AppCompatActivity
        implements ResultGuidanceView.GuidanceLocationProvider {
    private static final String TAG = "ResultGuidanceActivity";

    /**
     * Null until the first location broadcast arrives; the bounds and fab getters unbox them, so
     * they may only be called after the receiver has filled them, which is why the provider is set
     * last.
     */
    public Float fabX;
    public Float fabY;
    public Integer resultsCount;
    public Float indicatorX;
    public Float indicatorY;
    public Integer indicatorWidth;
    public Integer indicatorHeight;

    public final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Bundle locationExtras = extras.getBundle("results_guidance_locations_bundle");
                if (locationExtras != null) {
                    // Missing keys read as 0, so an incomplete bundle yields zeros rather than
                    // nulls.
                    indicatorX = locationExtras.getFloat("results_indicator_location_x");
                    indicatorY = locationExtras.getFloat("results_indicator_location_y");
                    indicatorHeight = locationExtras.getInt("results_indicator_height");
                    indicatorWidth = locationExtras.getInt("results_indicator_width");
                    resultsCount = locationExtras.getInt("results_count");
                    fabX = locationExtras.getFloat("actions_fab_location_x");
                    fabY = locationExtras.getFloat("actions_fab_location_y");

                    // Set only after every field is assigned; setting it schedules a redraw that
                    // calls back into the getters.
                    ResultGuidanceView view = (ResultGuidanceView) findViewById(R.id.results_guidance_view);
                    view.setGuidanceLocationProvider(ResultGuidanceActivity.this);
                }
            }
        }
    };

    /** Provides the bounds of the indicator view */
    @Override
    public RectF getIndicatorBounds() {
        // Example: x 100, y 40, width 200, height 60 gives the rectangle (100, 40, 300, 100).
        return new RectF(indicatorX, indicatorY, indicatorX + indicatorWidth, indicatorY + indicatorHeight);
    }

    /** Provides the location of Fab in the view */
    @Override
    public PointF getFabLocation() {
        return new PointF(fabX, fabY);
    }

    /** Returns if the activity has results */
    @Override
    public boolean hasResults() {
        // A null count, as before any broadcast, counts as no results.
        return (resultsCount != null ? resultsCount : 0) > 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.logInfo(
                TAG,
                "registering receiver"
        );
        // Registered in onStart and removed in onStop, so location updates are taken only while
        // the screen is started.
        LocalBroadcastManager.getInstance(this).registerReceiver(locationReceiver,
                new IntentFilter("results_guidance_locations")
        );
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(locationReceiver);
        Logger.logInfo(
                TAG,
                "receiver removed"
        );
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GuidanceResultBinding binding =
                DataBindingUtil.setContentView(
                        this, R.layout.result_guidance_activity
                );

        binding.gotItButton.setOnClickListener(view -> {
            finish();
            // Passing 0, 0 removes the exit transition animation.
            overridePendingTransition(0, 0);

            AppUtilsKt.saveBooleanPref(
                    this,
                    "results_guidance_shown_v2",
                    true
            );
        });
    }
}
