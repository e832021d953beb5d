/*
 * Stand-in for a callable function (see FirebaseFunctions). The callables the app calls, answered from the
 * Realtime Database stand-in:
 *   get_total_documents_count_v1 {androidId}  -> Integer: documents recorded (users/<uid>/documents) for the
 *                                                users whose androidId is the given one
 *   register_instance_id_v1 {instanceId}      -> {registered, key}: recorded under instanceIds/<key>
 *   register_subscription_v1 {sku, token}     -> {registered, key}: recorded under subscriptions/<key>
 *   report_incident_v1 {...}                  -> {reported, key}: recorded under incidents/<key>
 *   send_subscription_status_v1 {}            -> {requested, key}: recorded under statusRequests/<key> (the
 *                                                status itself comes as a "currentStatus" push message)
 * Each record also holds the signed-in user's uid and the time.
 */
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        // Data that is not a map, null included, counts as no arguments here, while the real call
        // sends any serializable data on to the function.
        Map<?, ?> arguments = data instanceof Map ? (Map<?, ?>) data : new HashMap<>();
        try {
            return answer(arguments);
        } catch (IllegalArgumentException e) {
            return Tasks.forException(new FirebaseFunctionsException("INVALID_ARGUMENT: no " + e.getMessage(),
                    FirebaseFunctionsException.Code.INVALID_ARGUMENT, null));
        }
    }

    private Task<HttpsCallableResult> answer(Map<?, ?> arguments) {
        switch (name) {
            case "get_total_documents_count_v1":
                return countDocuments(required(arguments, "androidId"));
            case "register_instance_id_v1":
                return record("instanceIds", "registered", map("instanceId", required(arguments, "instanceId")));
            case "register_subscription_v1":
                return record("subscriptions", "registered",
                        map("sku", required(arguments, "sku"), "token", required(arguments, "token")));
            case "report_incident_v1":
                return record("incidents", "reported", new HashMap<>(arguments));
            case "send_subscription_status_v1":
                return record("statusRequests", "requested", new HashMap<>());
            default:
                return Tasks.forException(new FirebaseFunctionsException("NOT_FOUND",
                        FirebaseFunctionsException.Code.NOT_FOUND, null));
        }
    }

    private static String required(Map<?, ?> arguments, String key) {
        Object value = arguments.get(key);
        if (!(value instanceof String) || ((String) value).isEmpty()) {
            throw new IllegalArgumentException(key);
        }
        return (String) value;
    }

    private Task<HttpsCallableResult> countDocuments(String androidId) {
        TaskCompletionSource<HttpsCallableResult> result = new TaskCompletionSource<>();
        FirebaseDatabase.getInstance().getReference("users").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot users) {
                int count = 0;
                for (DataSnapshot user : users.getChildren()) {
                    if (androidId.equals(user.child("androidId").getValue())) {
                        count += (int) user.child("documents").getChildrenCount();
                    }
                }
                result.setResult(new HttpsCallableResult(count));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                result.setException(new FirebaseFunctionsException(error.getMessage(),
                        FirebaseFunctionsException.Code.INTERNAL, null));
            }
        });
        return result.getTask();
    }

    private Task<HttpsCallableResult> record(String node, String answer, Map<Object, Object> record) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        record.put("uid", user != null ? user.getUid() : null);
        record.put("timestamp", System.currentTimeMillis());
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(node).push();
        return ref.setValue(record).continueWith(task -> {
            if (!task.isSuccessful()) {
                throw new FirebaseFunctionsException(String.valueOf(task.getException().getMessage()),
                        FirebaseFunctionsException.Code.INTERNAL, null);
            }
            return new HttpsCallableResult(map(answer, true, "key", ref.getKey()));
        });
    }

    private static Map<Object, Object> map(Object... keysAndValues) {
        Map<Object, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
