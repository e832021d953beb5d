/*
 * Handles the result of the instance-id request started by SubViewModel.userChanged. On success it
 * queues two tasks on the repository's report executor, first a report of the FCM token and then a
 * refresh of the subscription data. On failure it only logs a warning.
 */
package app.billing.viewmodel;

import android.util.Log;

import app.billing.BillingManager;
import billing.firebase.ReportExecutor;
import billing.firebase.SubscriptionRefreshTask;
import billing.firebase.TokenReportTask;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import java.util.Objects;

public final class FcmTokenListener<TResult> implements OnCompleteListener<InstanceIdResult> {

    @Override
    public final void onComplete(Task<InstanceIdResult> task) {
        // On failure nothing is reported or refreshed.
        if (!task.isSuccessful()) {
            Log.w("SubViewModel", "getInstanceId failed", task.getException());
        } else {
            InstanceIdResult result = task.getResult();
            String token = result != null ? result.getToken() : null;
            Log.d("SubViewModel", "FCM token: " + token);
            // A successful task with a null result or null token throws NullPointerException here,
            // before either task is queued.
            Objects.requireNonNull(token);
            // Report the token, then refresh the subscription data, both on the data source's executor.
            BillingManager repository = this.subViewModel.repository;
            ReportExecutor dataSource = repository.reportExecutor;
            // The token report is submitted before the refresh task. Both go to the executor of
            // the same ReportExecutor, which is read from the repository once for each task.
            dataSource.executor.execute(new TokenReportTask(dataSource, token));
            ReportExecutor refreshSource = this.subViewModel.repository.reportExecutor;
            refreshSource.executor.execute(new SubscriptionRefreshTask(refreshSource));
        }
    }

    public FcmTokenListener(SubViewModel subViewModel) {
        this.subViewModel = subViewModel;
    }

    public final SubViewModel subViewModel;
}
