// Stand-in for a Cloud Firestore document snapshot: the document's fields as JSON.
package com.google.firebase.firestore;

import org.json.JSONObject;

public class DocumentSnapshot {

    private final JSONObject data;

    DocumentSnapshot(JSONObject data) {
        this.data = data;
    }

    public Long getLong(String field) {
        return data.isNull(field) ? null : data.optLong(field);
    }
}
