/* Stand-in for Firebase Realtime Database's snapshot of a path's value (see FirebaseDatabase). */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final String key;
    private final Object stored;

    DataSnapshot(DatabaseReference ref, String key, Object stored) {
        this.ref = ref;
        this.key = key;
        this.stored = stored;
    }

    public String getKey() {
        return key;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public boolean exists() {
        return stored != null;
    }

    /** HashMap for a node with children (ArrayList when the keys are 0..n-1), else String, Boolean, Long or Double. */
    public Object getValue() {
        return ValueMapper.toPlain(stored);
    }

    public <T> T getValue(Class<T> valueType) {
        return ValueMapper.toType(stored, valueType);
    }

    public DataSnapshot child(String path) {
        Object node = stored;
        String childKey = key;
        for (String part : DatabaseTree.segments(path)) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(part) : null;
            childKey = part;
        }
        return new DataSnapshot(ref.child(path), childKey, node);
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public boolean hasChildren() {
        return stored instanceof Map;
    }

    public long getChildrenCount() {
        return stored instanceof Map ? ((Map<?, ?>) stored).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (stored instanceof Map) {
            // Children come in the stored TreeMap's string order, so "10" precedes "2"; the real
            // database puts keys that parse as 32-bit integers first, in numeric order.
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) stored).entrySet()) {
                children.add(new DataSnapshot(ref.child(entry.getKey()), entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + getValue() + " }";
    }
}
