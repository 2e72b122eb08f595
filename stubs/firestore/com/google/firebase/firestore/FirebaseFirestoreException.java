// Stand-in for the Cloud Firestore error type.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
}
