// Stand-in for a Cloud Firestore document reference.
package com.google.firebase.firestore;

public class DocumentReference {

    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    /**
     * Here the first snapshot arrives before this returns; Firestore delivers it later, on the
     * main thread.
     */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return FirebaseFirestore.getInstance().listen(path, listener);
    }
}
