/* Stand-in for Firebase Storage's reference to a path (see FirebaseStorage). */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StorageReference {
    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) continue;
            if (part.equals("..") || part.equals(".")) throw new IllegalArgumentException("Invalid path: " + pathString);
            if (joined.length() > 0) joined.append('/');
            joined.append(part);
        }
        return new StorageReference(joined.toString());
    }

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public UploadTask putBytes(byte[] bytes) {
        return new UploadTask(this, Tasks.call(EXECUTOR, () -> {
            File file = file();
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), bytes);
            return bytes.length;
        }));
    }

    public Task<Uri> getDownloadUrl() {
        return Tasks.call(EXECUTOR, () -> {
            File file = file();
            if (!file.isFile()) throw new StorageException("Object does not exist at location.", StorageException.ERROR_OBJECT_NOT_FOUND);
            String server = System.getProperty("standin.url");
            if (server != null && path.startsWith("documents/") && path.split("/").length == 3) {
                String[] parts = path.split("/");
                return Uri.parse(server + "documents/" + encode(parts[1]) + "/" + encode(parts[2]));
            }
            return Uri.fromFile(file);
        });
    }

    /** Where this path's file is kept (see FirebaseStorage). */
    File file() {
        if (path.isEmpty()) throw new IllegalArgumentException("The root reference holds no file");
        if (path.startsWith("documents/")) {
            return new File(System.getProperty("standin.documents",
                    new File(System.getProperty("java.io.tmpdir"), "standin-documents").getPath()),
                    path.substring("documents/".length()));
        }
        return new File(new File(System.getProperty("firebase.standin.dir",
                new File(System.getProperty("java.io.tmpdir"), "firebase-standin").getPath()), "storage"), path);
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    @Override
    public String toString() {
        return "gs://standin/" + path;
    }
}
