/*
 * Runs once a document's download URL is known: it records the document name for the device, fires
 * the count signal, then starts online processing with that URL. As a one-argument Kotlin function
 * it can be handed to the upload chain, which calls it with the URL string; the processor, name
 * and text are captured at construction.
 */
package app.analysis.processor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.io.FilesKt;

import android.text.SpannableString;

import app.document.model.DocumentType;
import app.logging.Logger;
import com.telbetix.whosthis.model.UserModel;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentUploadAction extends Lambda implements Function1 {
    public final DocumentProcessor uploader;
    public final String documentName;
    public final SpannableString text;

    @Override
    public Object invoke(Object result) {
        // The argument must be the URL string; any other type fails this cast with a
        // ClassCastException.
        String downloadUrl = (String) result;
        Intrinsics.checkNotNullParameter(downloadUrl, "downloadUrl");
        Logger.logInfo("GProcessor", "New document uploaded successfully with url:" + downloadUrl);
        DocumentProcessor uploader = this.uploader;
        String documentName = this.documentName;
        SpannableString text = this.text;

        UserModel.Companion.insertDocumentName(uploader.deviceId, documentName);
        uploader.increaseCountSignal.setValue(null);

        // For FILE the text holds a file path, so its extension is passed on:
        // "/storage/report.pdf" gives "pdf", and a file name without a dot gives an empty string.
        // Other types send an empty extension.
        if (uploader.resourceType == DocumentType.FILE) {
            // The device id doubles as the bearer token in both branches; for example, deviceId
            // "abc" gives "Bearer abc".
            String token = "Bearer " + uploader.deviceId;
            String path = text.toString();
            Intrinsics.checkNotNullExpressionValue(path, "spannableString.toString()");
            Intrinsics.checkNotNullParameter(path, "path");
            uploader.processOnline(token, documentName, downloadUrl, text, FilesKt.getExtension(new File(path)));
        } else {
            uploader.processOnline("Bearer " + uploader.deviceId, documentName, downloadUrl, text, "");
        }
        return Unit.INSTANCE;
    }

    public DocumentUploadAction(DocumentProcessor uploader, String documentName, SpannableString text) {
        super(1);
        this.uploader = uploader;
        this.documentName = documentName;
        this.text = text;
    }
}
