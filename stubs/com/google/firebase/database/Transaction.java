/* Stand-in for the Firebase Realtime Database Transaction (firebase-database is not served here). */
package com.google.firebase.database;

/**
 * There is no Transaction.abort() here, unlike Firebase, which offers one.
 */
public class Transaction {

    public static Result success(MutableData data) {
        return new Result(true, data);
    }

    public static class Result {
        final boolean success;
        final MutableData data;

        Result(boolean success, MutableData data) {
            this.success = success;
            this.data = data;
        }
    }

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }
}
