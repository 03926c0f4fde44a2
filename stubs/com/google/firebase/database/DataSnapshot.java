// Stand-in for Firebase Realtime Database: what a location held when the listener was told.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public DataSnapshot child(String path) {
        String childKey = key;
        Object childValue = value;
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                childKey = part;
                childValue = childValue instanceof Map ? ((Map<?, ?>) childValue).get(part) : null;
            }
        }
        return new DataSnapshot(childKey, childValue);
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            // Plain string order, so "10" comes before "2"; real Firebase sorts integer-like keys
            // numerically first.
            for (Object childKey : new TreeSet<Object>(((Map<?, ?>) value).keySet())) {
                children.add(child((String) childKey));
            }
        }
        return children;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    /** Null where nothing is stored, a HashMap for a node, the stored value for a leaf. */
    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
