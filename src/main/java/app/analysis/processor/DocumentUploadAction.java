package app.analysis.processor;

import android.text.SpannableString;

import app.document.model.DocumentType;
import app.logging.Logger;
import com.telbetix.whosthis.model.UserModel;

import java.io.File;

import x.r.c.j;

/**
 * Runs once the upload yields its download URL. It records the document name, clears the upload
 * state, then calls processOnline.
 */
public final class DocumentUploadAction extends x.r.c.k implements x.r.b.l {
    public final DocumentProcessor uploader;
    public final String documentName;
    public final SpannableString text;

    @Override
    public Object f(Object result) {
        String downloadUrl = (String) result;
        j.e(downloadUrl, "downloadUrl");
        Logger.logInfo("GProcessor", "New document uploaded successfully with url:" + downloadUrl);
        DocumentProcessor uploader = this.uploader;
        String documentName = this.documentName;
        SpannableString text = this.text;

        UserModel.Companion.insertDocumentName(uploader.deviceId, documentName);
        uploader.uploadState.l(null);

        // For FILE documents the text holds a file path; other types pass an empty last argument.
        // A deviceId of "a1" gives the token "Bearer a1".
        if (uploader.resourceType == DocumentType.FILE) {
            String token = "Bearer " + uploader.deviceId;
            String path = text.toString();
            j.d(path, "spannableString.toString()");
            j.e(path, "path");
            uploader.processOnline(token, documentName, downloadUrl, text, f.a.u.b.w(new File(path)));
        } else {
            uploader.processOnline("Bearer " + uploader.deviceId, documentName, downloadUrl, text, "");
        }
        return x.m.a;
    }

    public DocumentUploadAction(DocumentProcessor uploader, String documentName, SpannableString text) {
        super(1);
        this.uploader = uploader;
        this.documentName = documentName;
        this.text = text;
    }
}
