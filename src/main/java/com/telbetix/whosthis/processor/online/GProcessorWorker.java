package com.telbetix.whosthis.processor.online;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import app.analysis.processor.UploadCompleteListener;
import app.analysis.processor.UploadErrorLogger;
import app.logging.Logger;

import java.util.concurrent.ExecutionException;

/**
 * Uploads a document that could not be uploaded at analysis time (no server url yet, or
 * offline). WorkManager runs it once a connection is available, with the bytes, the document id
 * and the device id that AnalyzeHistoryCoroutine put in its input data; the document goes to
 * documents/<deviceId>/<docId> in storage, as DocumentProcessor.uploadToStorage does.
 */
public final class GProcessorWorker extends Worker {

    public GProcessorWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        byte[] bytes = input.getByteArray("BYTE_ARRAY");
        String docId = input.getString("DOC_ID");
        String deviceId = input.getString("DEVICE_ID");
        if (bytes == null || docId == null || deviceId == null) {
            Logger.logError("GProcessorWorker", "Missing input: doc:" + docId + " device:" + deviceId);
            return Result.failure();
        }
        Logger.logInfo("GProcessorWorker", "Uploading doc:" + docId + " to storage of device:" + deviceId);
        StorageReference storageRef = FirebaseStorage.getInstance().getReference()
                .child("documents/" + deviceId + "/" + docId);
        UploadTask task = storageRef.putBytes(bytes);
        task.addOnSuccessListener(new UploadCompleteListener(docId));
        task.addOnFailureListener(UploadErrorLogger.INSTANCE);
        // WorkManager runs doWork on a background thread: the upload is awaited there, and a failed
        // one is retried with the request's backoff.
        try {
            Tasks.await(task);
        } catch (ExecutionException | InterruptedException e) {
            Logger.logWarning("GProcessorWorker", "Upload of doc:" + docId + " failed, retrying: " + e.getMessage());
            return Result.retry();
        }
        return Result.success();
    }
}
