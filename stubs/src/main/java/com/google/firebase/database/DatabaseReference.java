// Stand-in for a Firebase Realtime Database reference: a path whose values are written to the log as
// "path = value", an object's public fields each as a child named like the field.
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.UUID;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference push() {
        return new DatabaseReference(path + "/" + UUID.randomUUID());
    }

    public void setValue(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            Log.i("FirebaseDatabase", path + " = " + value);
            return;
        }
        for (Field field : value.getClass().getFields()) {
            try {
                new DatabaseReference(path + "/" + field.getName()).setValue(field.get(value));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
