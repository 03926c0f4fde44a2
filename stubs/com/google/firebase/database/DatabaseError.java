// Stand-in for Firebase Realtime Database: a refused read; the in-memory database has no rules and never refuses.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
