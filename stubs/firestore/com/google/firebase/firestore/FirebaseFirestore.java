// Stand-in for the Cloud Firestore client: documents kept in memory, seeded from a JSON file.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    // Document path ("feeds/spb") to its fields.
    private Map<String, JSONObject> documents = new HashMap<>();
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();
    private long seedModified, seedLength;

    private static class Registration {
        String path;
        EventListener<DocumentSnapshot> listener;
        String lastData;
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            instance.checkSeed();
            new Timer("firestore-seed-watcher", true).schedule(new TimerTask() {
                @Override
                public void run() {
                    instance.checkSeed();
                }
            }, 100, 100);
        }
        return instance;
    }

    /**
     * Settings are ignored here, where Firestore applies them and throws if the instance has
     * already started.
     */
    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }

    synchronized ListenerRegistration listen(String path, EventListener<DocumentSnapshot> listener) {
        Registration registration = new Registration();
        registration.path = path;
        registration.listener = listener;
        JSONObject data = documents.getOrDefault(path, new JSONObject());
        registration.lastData = data.toString();
        registrations.add(registration);
        // Called at once, before listen returns, unlike Firestore, which delivers even the first
        // snapshot asynchronously; a missing document gives empty fields here.
        listener.onEvent(new DocumentSnapshot(data), null);
        return () -> registrations.remove(registration);
    }

    private synchronized void checkSeed() {
        File file = new File(System.getProperty("firestore.seed", ""));
        long modified = file.lastModified(), length = file.length();
        if (modified == seedModified && length == seedLength) {
            return;
        }
        Map<String, JSONObject> seeded = new HashMap<>();
        try {
            JSONObject root = new JSONObject(file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "{}");
            for (Iterator<String> c = root.keys(); c.hasNext(); ) {
                String collection = c.next();
                JSONObject collectionDocuments = root.getJSONObject(collection);
                for (Iterator<String> d = collectionDocuments.keys(); d.hasNext(); ) {
                    String id = d.next();
                    seeded.put(collection + "/" + id, collectionDocuments.getJSONObject(id));
                }
            }
        } catch (Exception e) {
            return; // half-written file: read it again on the next check
        }
        documents = seeded;
        seedModified = modified;
        seedLength = length;
        for (Registration registration : registrations) {
            JSONObject data = documents.getOrDefault(registration.path, new JSONObject());
            if (!data.toString().equals(registration.lastData)) {
                registration.lastData = data.toString();
                DocumentSnapshot snapshot = new DocumentSnapshot(data);
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (registrations.contains(registration)) {
                        registration.listener.onEvent(snapshot, null);
                    }
                });
            }
        }
    }
}
