/*
 * Stand-in for the Firebase Realtime Database Query (firebase-database is not served here): a
 * location with an optional order, equality filter and last-N limit, evaluated against the
 * in-memory tree of FirebaseDatabase. Child listeners get added / changed / removed from a diff of
 * the ordered, filtered, limited result; value listeners get the new snapshot.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.AbstractMap;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseDatabase db;
    final String path;
    private final String orderByChild;
    private final boolean filtered;
    private final Object equalTo;
    private final int limitToLast;

    Query(FirebaseDatabase db, String path, String orderByChild, boolean filtered, Object equalTo, int limitToLast) {
        this.db = db;
        this.path = path;
        this.orderByChild = orderByChild;
        this.filtered = filtered;
        this.equalTo = equalTo;
        this.limitToLast = limitToLast;
    }

    /**
     * A second call just replaces the earlier order here, unlike Firebase, which throws when
     * orderBy calls are combined.
     */
    public Query orderByChild(String child) {
        return new Query(db, path, child, filtered, equalTo, limitToLast);
    }

    /**
     * Only a boolean overload exists here, unlike Firebase, whose Query also offers equalTo for
     * strings and doubles. The value is matched against the orderByChild child; a null order reads
     * a null child.
     */
    public Query equalTo(boolean value) {
        return new Query(db, path, orderByChild, true, value, limitToLast);
    }

    /**
     * Zero or a negative limit is kept and means no limit here, unlike Firebase, which rejects a
     * limit that is not positive.
     */
    public Query limitToLast(int limit) {
        return new Query(db, path, orderByChild, filtered, equalTo, limit);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        db.register(new Registration(listener, false));
        return listener;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.register(new Registration(listener, true));
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        db.unregister(listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unregister(listener);
    }

    private boolean isPlainLocation() {
        return orderByChild == null && !filtered && limitToLast == 0;
    }

    /** The children of the location in query order, filtered and limited. */
    List<Map.Entry<String, Object>> result(Object node) {
        List<Map.Entry<String, Object>> entries = DataSnapshot.children(node);
        if (orderByChild != null) {
            entries.sort(Comparator.comparing((Map.Entry<String, Object> e) -> FirebaseDatabase.childOf(e.getValue(), orderByChild), Query::compareValues)
                    .thenComparing(Map.Entry::getKey, Query::compareKeys));
        }
        if (filtered) {
            entries.removeIf(e -> compareValues(FirebaseDatabase.childOf(e.getValue(), orderByChild), equalTo) != 0);
        }
        if (limitToLast > 0 && entries.size() > limitToLast) {
            entries = new ArrayList<>(entries.subList(entries.size() - limitToLast, entries.size()));
        }
        return entries;
    }

    /** Keys that are 32-bit integers come first in numeric order, then the others as strings. */
    static int compareKeys(String a, String b) {
        Long x = asInteger(a), y = asInteger(b);
        if (x != null && y != null) return Long.compare(x, y);
        if (x != null) return -1;
        if (y != null) return 1;
        return a.compareTo(b);
    }

    /** A key that is a 32-bit integer written without leading zeros, else null. */
    private static Long asInteger(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})")) return null;
        long value = Long.parseLong(key);
        return value == (int) value ? value : null;
    }

    /** Null first, then false, true, numbers, strings and objects. */
    static int compareValues(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0) return rank;
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (Boolean.FALSE.equals(value)) return 1;
        if (Boolean.TRUE.equals(value)) return 2;
        if (value instanceof Number) return 3;
        if (value instanceof String) return 4;
        return 5;
    }

    /** One listener on this query, with what it was last told. */
    class Registration {
        final Object listener;
        private final boolean forValues;
        boolean active = true;
        private boolean delivered;
        private Object lastValue;
        private List<Map.Entry<String, Object>> lastChildren = new ArrayList<>();

        Registration(Object listener, boolean forValues) {
            this.listener = listener;
            this.forValues = forValues;
        }

        void deliver() {
            Object node = db.read(path);
            List<Map.Entry<String, Object>> children = result(node);
            if (forValues) {
                Object value = node;
                if (!isPlainLocation()) {
                    Map<String, Object> map = new LinkedHashMap<>();
                    for (Map.Entry<String, Object> e : children) map.put(e.getKey(), e.getValue());
                    value = map.isEmpty() ? null : map;
                }
                if (delivered && Objects.equals(value, lastValue)) return;
                delivered = true;
                lastValue = value;
                ((ValueEventListener) listener).onDataChange(new DataSnapshot(getRef(), value, !isPlainLocation()));
                return;
            }
            ChildEventListener childListener = (ChildEventListener) listener;
            Map<String, Object> before = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : lastChildren) before.put(e.getKey(), e.getValue());
            Map<String, Object> after = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : children) after.put(e.getKey(), e.getValue());
            lastChildren = children;
            for (Map.Entry<String, Object> e : before.entrySet()) {
                if (!after.containsKey(e.getKey()) && active) {
                    childListener.onChildRemoved(new DataSnapshot(getRef().child(e.getKey()), e.getValue(), false));
                }
            }
            String previous = null;
            // No onChildMoved is ever fired here, unlike Firebase, which reports a child whose
            // place in the query order changes.
            for (Map.Entry<String, Object> e : children) {
                DataSnapshot snapshot = new DataSnapshot(getRef().child(e.getKey()), e.getValue(), false);
                if (!active) return;
                if (!before.containsKey(e.getKey())) {
                    childListener.onChildAdded(snapshot, previous);
                } else if (!Objects.equals(before.get(e.getKey()), e.getValue())) {
                    childListener.onChildChanged(snapshot, previous);
                }
                previous = e.getKey();
            }
        }
    }

    static Map.Entry<String, Object> entry(String key, Object value) {
        return new AbstractMap.SimpleEntry<>(key, value);
    }
}
