/*
 * Handles the second step of a text upload. When the storage upload succeeds it logs the byte
 * count, requests the uploaded file's download URL and attaches a DownloadUrlListener. That
 * listener either passes the URL to callback or reports a failure to controller. The fields are
 * kept so that listener can read them through its parent reference.
 */
package app.analysis.processor;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import kotlin.jvm.functions.Function1;

import app.analytics.AnalysisType;
import app.logging.Logger;
import com.google.firebase.storage.UploadTask;

public final class UploadTextListener implements OnSuccessListener {
    public final DocumentProcessor controller;
    public final String documentName;
    /**
     * Receives the download URL string; DocumentUploadAction is one such function and continues
     * with online processing.
     */
    public final Function1 callback;
    public final AnalysisType document;

    /**
     * Called when the <code>Task</code> completes successfully.
     *
     * @param result the upload task snapshot
     */
    @Override
    public void onSuccess(Object result) {
        UploadTask.TaskSnapshot taskSnapshot = (UploadTask.TaskSnapshot) result;
        Logger.logInfo("GProcessor", "Uploaded text from doc:" + this.documentName
                + " to storage with bytes: " + taskSnapshot.getBytesTransferred());
        StorageMetadata metadata = taskSnapshot.getMetadata();
        // If the metadata, its reference or the URL task is null, no listener is attached, so
        // neither the callback nor the failure report ever runs.
        if (metadata != null) {
            StorageReference reference = metadata.getReference();
            if (reference != null) {
                Task urlTask = reference.getDownloadUrl();
                if (urlTask != null) {
                    DownloadUrlListener downloadUrlTask = new DownloadUrlListener<>(urlTask, this);
                    urlTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, downloadUrlTask);
                }
            }
        }
    }

    public UploadTextListener(DocumentProcessor controller, String documentName, Function1 callback, AnalysisType document) {
        this.controller = controller;
        this.documentName = documentName;
        this.callback = callback;
        this.document = document;
    }
}
