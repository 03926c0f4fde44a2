// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which no registry
// serves here: one small in-memory database for the process, with only the members the app calls.
// It stores, reads and listens for real; it starts empty and holds only what was written.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final HashMap<String, Object> root = new HashMap<>();
    private final List<List<String>> listenerPaths = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();

    /**
     * Needs no FirebaseApp; the real getInstance throws when the default app was never
     * initialized.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    /** Replaces what is at path (null removes it), makes the parents and tells the listeners above, at and under it. */
    @SuppressWarnings("unchecked")
    void write(List<String> path, Object value) {
        Object stored = toStored(value);
        if (path.isEmpty()) {
            root.clear();
            if (stored instanceof Map) {
                root.putAll((Map<String, Object>) stored);
            }
        } else {
            Map<String, Object> node = root;
            for (String key : path.subList(0, path.size() - 1)) {
                if (!(node.get(key) instanceof Map)) {
                    node.put(key, new HashMap<String, Object>());
                }
                node = (Map<String, Object>) node.get(key);
            }
            String key = path.get(path.size() - 1);
            if (stored == null) {
                node.remove(key);
            } else {
                node.put(key, stored);
            }
        }
        for (int i = 0; i < listeners.size(); i++) {
            List<String> listened = listenerPaths.get(i);
            int common = Math.min(listened.size(), path.size());
            if (listened.subList(0, common).equals(path.subList(0, common))) {
                deliver(listened, listeners.get(i), false);
            }
        }
    }

    void listen(List<String> path, ValueEventListener listener, boolean once) {
        if (!once) {
            listenerPaths.add(path);
            listeners.add(listener);
        }
        deliver(path, listener, once);
    }

    void unlisten(List<String> path, ValueEventListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i) == listener && listenerPaths.get(i).equals(path)) {
                listeners.remove(i);
                listenerPaths.remove(i);
            }
        }
    }

    private boolean isListening(List<String> path, ValueEventListener listener) {
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i) == listener && listenerPaths.get(i).equals(path)) {
                return true;
            }
        }
        return false;
    }

    /** Posts a snapshot of path, taken when it arrives, to the main thread; a value listener removed by then gets none. */
    private void deliver(final List<String> path, final ValueEventListener listener, final boolean once) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (once || isListening(path, listener)) {
                    // onCancelled is never called here; the real database calls it when security
                    // rules refuse a read.
                    listener.onDataChange(snapshot(path));
                }
            }
        });
    }

    private DataSnapshot snapshot(List<String> path) {
        Object value = root;
        for (String key : path) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), copy(value));
    }

    /** A deep copy in which an empty node, like a missing one, is null. */
    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        HashMap<String, Object> node = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = copy(entry.getValue());
            if (child != null) {
                node.put((String) entry.getKey(), child);
            }
        }
        return node.isEmpty() ? null : node;
    }

    /** Strings, numbers and booleans are kept as they are, a Map becomes a node, any other object a node of its public fields. */
    private static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        HashMap<String, Object> node = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                node.put(String.valueOf(entry.getKey()), toStored(entry.getValue()));
            }
        } else {
            // Only public fields are stored, whereas the real database also maps getters. A List
            // has no public fields, so it is stored here as an empty node, not as indexed
            // children.
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    try {
                        node.put(field.getName(), toStored(field.get(value)));
                    } catch (IllegalAccessException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            }
        }
        return node;
    }
}
