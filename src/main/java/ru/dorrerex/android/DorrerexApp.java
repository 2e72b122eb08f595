/*
 * Holds the process-wide application object and one Firestore listener on a document of the feeds
 * collection, and pushes that listener's snapshots into the repository subject for screens to
 * observe. onCreate stores the static instance that getInstance and getAppContext return, so both
 * are usable only after it has run. switchFeed and subscribeFeed each replace the current
 * listener, but only while the network is up and the city stored in shared preferences is none of
 * three excluded codes; otherwise the previous listener, if any, stays active.
 */
package ru.dorrerex.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.dorrerex.res.NetworkChecker;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import io.reactivex.subjects.BehaviorSubject;

public class DorrerexApp extends MultiDexApplication {

    /**
     * Set in onCreate and null before it, so getAppContext throws a NullPointerException if it is
     * called earlier.
     */
    private static DorrerexApp instance;

    private DocumentReference feedQuery;
    private ListenerRegistration feedRegistration;

    /**
     * A BehaviorSubject keeps the latest snapshot and replays it to each new subscriber, so a
     * screen that subscribes after a snapshot has arrived still gets it at once.
     */
    public BehaviorSubject<DocumentSnapshot> repository = BehaviorSubject.create();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        try {
            // Forces the AsyncTask class to be loaded and initialized on the calling thread; any
            // failure is ignored.
            Class.forName("android.os.AsyncTask");
        } catch(Throwable ignore) {}
        super.onCreate();

        instance = this;

        // Activate the third-party SDK with the app key
        w6.b_2.d(this, "YOUR_APP_KEY");

        try {
            Class.forName("android.os.AsyncTask");
        } catch(Throwable ignore) {}
    }

    public void switchFeed(String city) {
        SharedPreferences prefs = getSharedPreferences("Dorrerex", MODE_PRIVATE);
        String cityCode = prefs.getString("city", "spb");

        // Example: with the network up and spb stored, the listener is replaced; with ekb stored,
        // the existing one is left untouched. The city argument, not the stored code, picks the
        // document.
        if (NetworkChecker.isNetworkAvailable() &&
                !cityCode.equals("ekb") &&
                !cityCode.equals("chicago") &&
                !cityCode.equals("budapest")) {
            if (feedQuery != null)
                feedRegistration.remove();

            feedQuery = FirebaseFirestore.getInstance().collection("feeds").document(city);
            feedRegistration = feedQuery.addSnapshotListener(new EventListener<DocumentSnapshot>() {
                @Override
                public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException e) {
                    // An error ends the callback without emitting, so subscribers keep the last
                    // snapshot.
                    if (e != null) {
                        e.printStackTrace();
                        return;
                    } else {


                        if (snapshot != null)
                            repository.onNext(snapshot);
                    }
                }
            });
        }
    }

    public static DorrerexApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public void subscribeFeed(String city, FirebaseFirestore fs) {
        SharedPreferences prefs = getSharedPreferences("Dorrerex", MODE_PRIVATE);
        String cityCode = prefs.getString("city", "spb");

        if (NetworkChecker.isNetworkAvailable() && !cityCode.equals("ekb") && !cityCode.equals("chicago") && !cityCode.equals("budapest")) {
            // Removes the previous listener first, as switchFeed does, so only one stays registered.
            if (feedQuery != null)
                feedRegistration.remove();
            feedQuery = fs.collection("feeds").document(city);
            Log.d("firebase events", fs.collection("feeds").getPath());
           feedRegistration = feedQuery.addSnapshotListener(new EventListener<DocumentSnapshot>() {
               @Override
               public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException e) {
                   if (e != null) {
                       e.printStackTrace();
                       return;
                   }

                   repository.onNext(snapshot);
               }
           });
        }

    }
}
