/*
 * Stand-in for the Firebase Realtime Database snapshot (firebase-database is not served here): an
 * immutable copy of one location's value; getValue(Class) maps it onto a class with Gson.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;
    private final boolean ordered;

    DataSnapshot(DatabaseReference ref, Object value, boolean ordered) {
        this.ref = ref;
        this.value = value;
        this.ordered = ordered;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public Object getValue() {
        return FirebaseDatabase.normalize(value);
    }

    /**
     * Gson maps fields by name, unlike the real client, which maps through getters, setters and
     * public fields.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) return null;
        return FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(value), valueType);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> snapshots = new ArrayList<>();
        List<Map.Entry<String, Object>> entries = ordered ? new ArrayList<>(((Map<String, Object>) value).entrySet()) : children(value);
        for (Map.Entry<String, Object> e : entries) {
            snapshots.add(new DataSnapshot(ref.child(e.getKey()), e.getValue(), false));
        }
        return snapshots;
    }

    /** The children of a node in key order; list items are keyed by their index. */
    static List<Map.Entry<String, Object>> children(Object node) {
        List<Map.Entry<String, Object>> entries = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) entries.add(Query.entry((String) e.getKey(), e.getValue()));
            entries.sort((a, b) -> Query.compareKeys(a.getKey(), b.getKey()));
        } else if (node instanceof List) {
            List<?> list = (List<?>) node;
            for (int i = 0; i < list.size(); i++) if (list.get(i) != null) entries.add(Query.entry(String.valueOf(i), list.get(i)));
        }
        return entries;
    }
}
