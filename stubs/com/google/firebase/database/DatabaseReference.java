/* Stand-in for Firebase Realtime Database's reference to a path (see FirebaseDatabase). */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.List;

public class DatabaseReference {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;

    private final DatabaseTree tree;
    final List<String> path;

    DatabaseReference(DatabaseTree tree, List<String> path) {
        this.tree = tree;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(tree, DatabaseTree.append(path, DatabaseTree.segments(pathString)));
    }

    /** A child with a new key: 8 characters of the time, then 12 random ones, so keys sort by creation. */
    public DatabaseReference push() {
        long now;
        synchronized (DatabaseReference.class) {
            // Two pushes in one millisecond take the next millisecond here; the real client keeps
            // the time and increments the previous random part instead.
            now = Math.max(System.currentTimeMillis(), lastPushTime + 1);
            lastPushTime = now;
        }
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        for (int i = 8; i < 20; i++) key[i] = PUSH_CHARS.charAt(RANDOM.nextInt(64));
        return child(new String(key));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        try {
            tree.write(path, value);
            return Tasks.forResult(null);
        } catch (DatabaseException e) {
            return Tasks.forException(e);
        }
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        tree.addListener(path, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        tree.addListener(path, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        tree.removeListener(path, listener);
    }

    @Override
    public String toString() {
        return "standin-database:/" + String.join("/", path);
    }
}
