/* Stand-in for Firebase ML Vision's image (see FirebaseVision): a bitmap or the bytes of an image file. */
package com.google.firebase.ml.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FirebaseVisionImage {
    private final Bitmap bitmap;
    private final byte[] fileBytes;

    private FirebaseVisionImage(Bitmap bitmap, byte[] fileBytes) {
        this.bitmap = bitmap;
        this.fileBytes = fileBytes;
    }

    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        return new FirebaseVisionImage(bitmap, null);
    }

    public static FirebaseVisionImage fromFilePath(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) throw new IOException("Cannot open " + uri);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            // Unlike the library, which decodes the file into a bitmap, this keeps the raw bytes,
            // so getBitmap gives null.
            return new FirebaseVisionImage(null, bytes.toByteArray());
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The image file's bytes for fromFilePath, else null. */
    public byte[] getFileBytes() {
        return fileBytes;
    }
}
