/*
 * Main-thread step of the results guidance flow, run with the fragment and guidance bundle held by
 * a ResultFragment.GuidanceObserver. It launches ResultGuidanceActivity through an
 * ActivityNavigator. Then, whether or not that launch happened, it posts GuidanceBroadcastRunnable
 * half a second later.
 */
package app.result.action;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.ActivityNavigator;

import com.telbetix.whosthis.ui.guidance.result.ResultGuidanceActivity;
import com.telbetix.whosthis.ui.result.ResultFragment;

import app.logging.Logger;

/**
 * Opens the results guidance activity only once a guidance bundle is stored. It always schedules
 * the guidance broadcast afterwards.
 */
public final class GuidanceNavigator implements Runnable {
    public final ResultFragment.GuidanceObserver owner;

    public GuidanceNavigator(ResultFragment.GuidanceObserver owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ResultFragment.GuidanceObserver observer = this.owner;
        ResultFragment fragment = observer.fragment;
        boolean showGuidance = !observer.guidanceBundle.isEmpty();
        if (showGuidance) {
            Logger.logEmpty("ResultFragment", "navigating to results guidance activity");
            FragmentActivity activity = fragment.getActivity();
            // A detached fragment has no activity; navigation is then skipped, but the broadcast
            // below is still posted.
            if (activity != null) {
                // With clear-top plus new-task, an existing guidance activity is brought forward
                // with the activities above it closed, rather than a second copy being stacked.
                ActivityNavigator.Extras extras = new ActivityNavigator.Extras.Builder()
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                        .build();
                ResultViewModel viewModel = fragment.getViewModel();
                Intent intent = new Intent(activity, ResultGuidanceActivity.class);
                Bundle bundle = new Bundle();
                // Both navigators use the view model's context; the navigation arguments bundle is
                // empty, so the guidance activity gets no extras from here.
                ActivityNavigator navigator = new ActivityNavigator(viewModel.context);
                ActivityNavigator.Destination destination = new ActivityNavigator.Destination(new ActivityNavigator(viewModel.context));
                destination.setIntent(intent);
                navigator.navigate(destination, bundle, null, extras);
            }
        }
        new Handler(Looper.getMainLooper()).postDelayed(new GuidanceBroadcastRunnable(fragment), 500L);
    }
}
