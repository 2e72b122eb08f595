/*
 * Provides one lazily created holder of a Volley request queue built from the application context,
 * and a static check of whether the device has an active network. getRequestQueue is an instance
 * method, so callers reach the queue through getInstance.
 */
package app.dorrerex.res;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ru.dorrerex.android.DorrerexApp;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class NetworkChecker {

    private static NetworkChecker instance;

    private RequestQueue requestQueue;
    
    private NetworkChecker() {
        requestQueue = Volley.newRequestQueue(DorrerexApp.getAppContext());
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
    
    /**
     * The first call creates the instance. Every later call returns that same object, so
     * requestQueue is bound only once, in the constructor.
     */
    public static NetworkChecker getInstance() {
        if (instance == null) {
            instance = new NetworkChecker();
        }
        return instance;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)DorrerexApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that case yields
        // false.
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            return activeNetworkInfo.isConnectedOrConnecting();
        }
        return false;
    }
}
