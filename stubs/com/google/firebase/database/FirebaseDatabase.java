/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is not
 * served here). A small working in-memory database: one JSON tree per process, seeded from the file
 * named by the system property "footapp.database.seed". Writes change the tree and tell every
 * listener whose location or query result changed, on the main thread, after the call returns.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    public static final String SEED_PROPERTY = "footapp.database.seed";
    private static FirebaseDatabase instance;

    static final Gson GSON = new Gson();
    private Object root;
    private final List<Query.Registration> registrations = new ArrayList<>();
    private boolean dispatchPending;
    private long lastPushTime;
    private int pushCounter;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String seed = System.getProperty(SEED_PROPERTY);
            if (seed != null) {
                // Data comes only from this local JSON file, and an unreadable one just leaves the
                // tree empty; the real client syncs with its server.
                try (Reader reader = new FileReader(seed)) {
                    instance.root = fromJson(JsonParser.parseReader(reader));
                } catch (Exception e) {
                    Log.e("FirebaseDatabase", "cannot read seed " + seed, e);
                }
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** Turns a JSON tree into maps, lists, strings, longs, doubles and booleans. */
    static Object fromJson(JsonElement element) {
        if (element == null || element.isJsonNull()) return null;
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                Object child = fromJson(e.getValue());
                if (child != null) map.put(e.getKey(), child);
            }
            return map.isEmpty() ? null : map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : element.getAsJsonArray()) list.add(fromJson(e));
            return list.isEmpty() ? null : list;
        }
        if (element.getAsJsonPrimitive().isBoolean()) return element.getAsBoolean();
        if (element.getAsJsonPrimitive().isString()) return element.getAsString();
        double number = element.getAsDouble();
        if (number == Math.rint(number) && Math.abs(number) < 9e15) return (long) number;
        return number;
    }

    static Object normalize(Object value) {
        return value == null ? null : fromJson(GSON.toJsonTree(value));
    }

    static String[] segments(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) if (!part.isEmpty()) parts.add(part);
        return parts.toArray(new String[0]);
    }

    static Object childOf(Object node, String key) {
        if (node instanceof Map) return ((Map<?, ?>) node).get(key);
        if (node instanceof List) {
            try {
                int index = Integer.parseInt(key);
                List<?> list = (List<?>) node;
                return index >= 0 && index < list.size() ? list.get(index) : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    synchronized Object read(String path) {
        Object node = root;
        for (String key : segments(path)) node = childOf(node, key);
        return normalize(node);
    }

    synchronized void write(String path, Object value) {
        root = put(root, segments(path), 0, normalize(value));
        scheduleDispatch();
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int depth, Object value) {
        if (depth == keys.length) return value;
        Map<String, Object> map;
        if (node instanceof Map) {
            map = (Map<String, Object>) node;
        } else {
            map = new LinkedHashMap<>();
            if (node instanceof List) {
                List<Object> list = (List<Object>) node;
                for (int i = 0; i < list.size(); i++) if (list.get(i) != null) map.put(String.valueOf(i), list.get(i));
            }
        }
        Object child = put(map.get(keys[depth]), keys, depth + 1, value);
        if (child == null) map.remove(keys[depth]); else map.put(keys[depth], child);
        return map.isEmpty() ? null : map;
    }

    synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        pushCounter = now == lastPushTime ? pushCounter + 1 : 0;
        lastPushTime = now;
        // Keys are "-", 13 digits of milliseconds and a 4-digit counter, unlike the real client's
        // 20-character keys that add random characters.
        return String.format("-%013d%04d", now, pushCounter);
    }

    synchronized void register(Query.Registration registration) {
        registrations.add(registration);
        scheduleDispatch();
    }

    synchronized void unregister(Object listener) {
        for (Query.Registration registration : new ArrayList<>(registrations)) {
            if (registration.listener == listener) {
                registration.active = false;
                registrations.remove(registration);
            }
        }
    }

    void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void scheduleDispatch() {
        if (dispatchPending) return;
        dispatchPending = true;
        post(this::dispatch);
    }

    private void dispatch() {
        List<Query.Registration> current;
        synchronized (this) {
            dispatchPending = false;
            current = new ArrayList<>(registrations);
        }
        for (Query.Registration registration : current) {
            if (registration.active) registration.deliver();
        }
    }
}
