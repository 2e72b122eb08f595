package ru.dorrerex.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.dorrerex.res.NetworkChecker;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.d_2;
import com.google.firebase.firestore.e_2;
import com.google.firebase.firestore.f_2;
import com.google.firebase.firestore.h_2;
import com.google.firebase.firestore.m_2;

import p0.b_2;

import pa.a_2;

/**
 * Application object that keeps a static reference to itself, set in onCreate. Before onCreate
 * runs, getInstance returns null and getAppContext throws a NullPointerException.
 */
public class DorrerexApp extends b_2 {

    private static DorrerexApp instance;

    private d_2 feedQuery;
    private m_2 feedRegistration;

    public a_2<e_2> repository = a_2.l();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        p0.a_2.l(this);
    }

    @Override
    public void onCreate() {
        try {
            // Class.forName initializes AsyncTask on the calling main thread. Any Throwable from
            // it is ignored.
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

    /**
     * Subscribes only when the network is available and the stored city (default "spb") is not
     * ekb, chicago or budapest. The city argument selects the document.
     */
    public void switchFeed(String city) {
        SharedPreferences prefs = getSharedPreferences("Dorrerex", MODE_PRIVATE);
        String cityCode = prefs.getString("city", "spb");

        if (NetworkChecker.isNetworkAvailable() &&
                !cityCode.equals("ekb") &&
                !cityCode.equals("chicago") &&
                !cityCode.equals("budapest")) {
            // Removes the previous listener first, so only one stays registered.
            if (feedQuery != null)
                feedRegistration.remove();

            feedQuery = FirebaseFirestore.e().a("feeds").a(city);
            feedRegistration = feedQuery.a(new f_2<e_2>() {
                @Override
                public void a(e_2 snapshots, h_2 e) {
                    // On error, nothing is passed to the repository.
                    if (e != null) {
                        e.printStackTrace();
                        return;
                    } else {


                        if (snapshots != null)
                            repository.c(snapshots);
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

    /**
     * Uses the same gate as switchFeed, but with the Firestore instance the caller supplies.
     */
    public void subscribeFeed(String city, FirebaseFirestore fs) {
        SharedPreferences prefs = getSharedPreferences("Dorrerex", MODE_PRIVATE);
        String cityCode = prefs.getString("city", "spb");

        if (NetworkChecker.isNetworkAvailable() && !cityCode.equals("ekb") && !cityCode.equals("chicago") && !cityCode.equals("budapest")) {
            feedQuery = fs.a("feeds").a(city);
            Log.d("firebase events", fs.a("feeds").b());
           feedRegistration = feedQuery.a(new f_2<e_2>() {
               @Override
               public void a(e_2 snapshots, h_2 e) {
                   if (e != null) {
                       e.printStackTrace();
                       return;
                   }

                   repository.c(snapshots);
               }
           });
        }

    }
}
