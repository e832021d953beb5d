/*
 * Part of the Firebase Realtime Database stand-in (see FirebaseDatabase): the tree of values on this machine,
 * its JSON file and the listeners of each path.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class DatabaseTree {
    private static DatabaseTree instance;

    private final File file;
    private Map<String, Object> root = new TreeMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        final boolean once;

        Registration(List<String> path, ValueEventListener listener, boolean once) {
            this.path = path;
            this.listener = listener;
            this.once = once;
        }
    }

    static synchronized DatabaseTree get() {
        if (instance == null) {
            String dir = System.getProperty("firebase.standin.dir",
                    new File(System.getProperty("java.io.tmpdir"), "firebase-standin").getPath());
            instance = new DatabaseTree(new File(dir, "database.json"));
        }
        return instance;
    }

    private DatabaseTree(File file) {
        this.file = file;
        if (file.isFile()) {
            try {
                Object value = fromJson(JsonParser.parseString(
                        new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
                if (value instanceof Map) {
                    root = (Map<String, Object>) value;
                }
            } catch (IOException | RuntimeException e) {
                throw new DatabaseException("Cannot read " + file + ": " + e.getMessage(), e);
            }
        }
    }

    /** Splits a path into its keys; "/users/a/" gives [users, a]. */
    static List<String> segments(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (key.isEmpty()) continue;
            if (key.matches(".*[.#$\\[\\]].*")) {
                throw new DatabaseException("Invalid Firebase Database path: " + path
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            }
            keys.add(key);
        }
        return Collections.unmodifiableList(keys);
    }

    static List<String> append(List<String> path, List<String> more) {
        List<String> keys = new ArrayList<>(path);
        keys.addAll(more);
        return Collections.unmodifiableList(keys);
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(key);
        }
        return copy(node);
    }

    /** Writes the value at the path (null deletes), saves the tree and tells the listeners whose value changed. */
    void write(List<String> path, Object value) {
        List<Runnable> calls = new ArrayList<>();
        synchronized (this) {
            List<Object> before = new ArrayList<>();
            for (Registration registration : registrations) before.add(read(registration.path));
            put(path, ValueMapper.toStored(value));
            save();
            for (int i = 0; i < before.size(); i++) {
                Registration registration = registrations.get(i);
                Object after = read(registration.path);
                if (!Objects.equals(before.get(i), after)) calls.add(call(registration, after));
            }
        }
        for (Runnable call : calls) mainHandler.post(call);
    }

    private void put(List<String> path, Object value) {
        if (path.isEmpty()) {
            // A non-map value written at the root clears the whole tree here, whereas the real
            // database keeps a string, boolean or number at the root.
            root = value instanceof Map ? (Map<String, Object>) value : new TreeMap<>();
            return;
        }
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            parents.add(node);
            Object child = node.get(key);
            if (!(child instanceof Map)) {
                if (value == null) return;
                child = new TreeMap<String, Object>();
                node.put(key, child);
            }
            node = (Map<String, Object>) child;
        }
        if (value == null) {
            node.remove(path.get(path.size() - 1));
            // A node left without children no longer exists.
            for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                parents.get(i).remove(path.get(i));
                node = parents.get(i);
            }
        } else {
            node.put(path.get(path.size() - 1), value);
        }
    }

    synchronized void addListener(List<String> path, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(path, listener, once);
        if (!once) registrations.add(registration);
        mainHandler.post(call(registration, read(path)));
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        registrations.removeIf(r -> r.listener == listener && r.path.equals(path));
    }

    private Runnable call(Registration registration, Object value) {
        String key = registration.path.isEmpty() ? null : registration.path.get(registration.path.size() - 1);
        DataSnapshot snapshot = new DataSnapshot(new DatabaseReference(this, registration.path), key, value);
        return () -> {
            boolean active;
            synchronized (this) {
                active = registration.once || registrations.contains(registration);
            }
            // Only onDataChange is ever called here, so onCancelled, which the real database calls
            // when a read is denied, never runs.
            if (active) registration.listener.onDataChange(snapshot);
        };
    }

    private void save() {
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new GsonBuilder().setPrettyPrinting().create()
                    .toJson(toJson(root)).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new DatabaseException("Cannot write " + file + ": " + e.getMessage(), e);
        }
    }

    private static JsonElement toJson(Object value) {
        if (value instanceof Map) {
            JsonObject object = new JsonObject();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                object.add(entry.getKey(), toJson(entry.getValue()));
            }
            return object;
        }
        if (value instanceof Boolean) return new JsonPrimitive((Boolean) value);
        if (value instanceof Number) return new JsonPrimitive((Number) value);
        return new JsonPrimitive((String) value);
    }

    private static Object fromJson(JsonElement element) {
        if (element.isJsonObject()) {
            Map<String, Object> map = new TreeMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), fromJson(entry.getValue()));
            }
            return map;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) return primitive.getAsBoolean();
        if (primitive.isNumber()) {
            try {
                return primitive.getAsBigDecimal().longValueExact();
            } catch (ArithmeticException e) {
                return primitive.getAsDouble();
            }
        }
        return primitive.getAsString();
    }

    /** A deep copy, so that a snapshot does not change with the tree. */
    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = new TreeMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
            map.put(entry.getKey(), copy(entry.getValue()));
        }
        return map;
    }
}
