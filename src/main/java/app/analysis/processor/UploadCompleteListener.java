/*
 * Reacts to a finished storage upload by requesting the file's download URL and handing the result
 * to a DownloadUrlResultListener, which only logs it. The listener carries just the document name
 * for that log line, so this path drives no further processing.
 */
package app.analysis.processor;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;

import com.google.firebase.storage.UploadTask;

import kotlin.jvm.internal.Intrinsics;

public final class UploadCompleteListener implements OnSuccessListener {
    public final String documentName;

    /**
     * Called when the <code>Task</code> completes successfully.
     *
     * @param result the upload task snapshot
     */
    @Override
    public void onSuccess(Object result) {
        UploadTask.TaskSnapshot taskSnapshot = (UploadTask.TaskSnapshot) result;
        Intrinsics.checkNotNullExpressionValue(taskSnapshot, "taskSnapshot");
        StorageMetadata metadata = taskSnapshot.getMetadata();
        // Metadata, reference and URL task are each checked; if any is null the chain stops here
        // and nothing is logged.
        if (metadata != null) {
            StorageReference reference = metadata.getReference();
            if (reference != null) {
                Task urlTask = reference.getDownloadUrl();
                if (urlTask != null) {
                    DownloadUrlResultListener downloadUrlTask = new DownloadUrlResultListener<>(urlTask, this,
                            taskSnapshot);

                    // Registering with the main-thread executor makes the result listener run on
                    // the UI thread rather than on a task thread.
                    urlTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, downloadUrlTask);
                }
            }
        }
    }

    public UploadCompleteListener(String documentName) {
        this.documentName = documentName;
    }
}
