/*
 * Delayed main-thread task that logs and then calls sendGuidanceBroadcast on the fragment it
 * holds; GuidanceNavigator posts it 500 ms after its own run.
 */
package app.result.action;

import com.telbetix.whosthis.ui.result.ResultFragment;

import app.logging.Logger;

public final class GuidanceBroadcastRunnable implements Runnable {
    public final ResultFragment fragment;

    public GuidanceBroadcastRunnable(ResultFragment resultFragment) {
        this.fragment = resultFragment;
    }

    @Override
    public final void run() {
        Logger.logEmpty("ResultFragment", "sending results guidance broadcast");
        this.fragment.sendGuidanceBroadcast();
    }
}
