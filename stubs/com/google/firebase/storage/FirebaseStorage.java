/*
 * Stand-in for Firebase Storage, which is not served: files are kept on this machine. The documents/ folder is
 * the directory of system property standin.documents (default <java.io.tmpdir>/standin-documents), where the
 * stand-in web service (standin.server.StandInServer) reads documents/<user>/<id>; any other path is kept under
 * <firebase.standin.dir>/storage (default <java.io.tmpdir>/firebase-standin/storage). A download URL is the
 * stand-in server's http URL for a document when system property standin.url (its base URL, ending in '/')
 * is set, else a file: URL.
 */
package com.google.firebase.storage;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
