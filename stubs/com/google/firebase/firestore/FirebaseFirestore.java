// Stand-in for the Firestore client, written from its callers: documents are files
// <root>/<path>.properties on this machine, <root> being the system property firestore.root.
package com.google.firebase.firestore;

public class FirebaseFirestore {
    public static FirebaseFirestore getInstance() {
        return new FirebaseFirestore();
    }

    public DocumentReference document(String path) {
        return new DocumentReference(path);
    }
}
