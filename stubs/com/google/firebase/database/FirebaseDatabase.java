/*
 * Stand-in for Firebase Realtime Database, which is not served: it keeps the values by path on this machine
 * (in memory, saved as JSON in the directory of system property firebase.standin.dir, default
 * <java.io.tmpdir>/firebase-standin) and calls the listeners of a path on the main thread when it changes.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private boolean persistenceEnabled;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public void setPersistenceEnabled(boolean enabled) {
        persistenceEnabled = enabled;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(DatabaseTree.get(), DatabaseTree.segments(""));
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(DatabaseTree.get(), DatabaseTree.segments(path));
    }
}
