// Stand-in for the Firestore DocumentSnapshot: the fields of a document file, or none.
package com.google.firebase.firestore;

import java.util.Properties;

public class DocumentSnapshot {
    private final Properties fields;

    DocumentSnapshot(Properties fields) {
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    public Long getLong(String field) {
        String value = fields == null ? null : fields.getProperty(field);
        return value == null ? null : Long.valueOf(value.trim());
    }
}
