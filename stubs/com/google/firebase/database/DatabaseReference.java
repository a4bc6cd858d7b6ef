/*
 * Stand-in for the Firebase Realtime Database reference (firebase-database is not served here):
 * a path in the in-memory tree of FirebaseDatabase that can be read, written and listened to.
 */
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path, null, false, null, 0);
    }

    public DatabaseReference child(String pathString) {
        String joined = String.join("/", FirebaseDatabase.segments(path + "/" + pathString));
        return new DatabaseReference(db, joined);
    }

    public DatabaseReference push() {
        return child(db.nextPushKey());
    }

    public String getKey() {
        String[] parts = FirebaseDatabase.segments(path);
        return parts.length == 0 ? null : parts[parts.length - 1];
    }

    @Override
    public DatabaseReference getRef() {
        return this;
    }

    public void setValue(Object value) {
        db.write(path, value);
    }

    public void removeValue() {
        db.write(path, null);
    }

    public void removeValue(CompletionListener listener) {
        db.write(path, null);
        db.post(() -> listener.onComplete(null, this));
    }

    /**
     * Hands the handler the current value, writes what it returns and reports through onComplete
     * on the main thread; an exception in the handler is reported there as an error.
     */
    public void runTransaction(Transaction.Handler handler) {
        MutableData data = new MutableData(db.read(path));
        DatabaseError error = null;
        boolean committed = false;
        try {
            // Runs once on the calling thread; the real client may run it again on a background
            // thread.
            Transaction.Result result = handler.doTransaction(data);
            if (result.success) {
                db.write(path, result.data.getValue());
                committed = true;
            }
        } catch (RuntimeException e) {
            error = new DatabaseError(e.toString());
        }
        DatabaseError finalError = error;
        boolean finalCommitted = committed;
        DataSnapshot snapshot = new DataSnapshot(this, db.read(path), false);
        db.post(() -> handler.onComplete(finalError, finalCommitted, snapshot));
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }
}
