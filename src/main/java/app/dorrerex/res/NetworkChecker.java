package app.dorrerex.res;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ru.dorrerex.android.DorrerexApp;
import u1.o_2;
import v1.j_2;

public class NetworkChecker {

    private static NetworkChecker instance;

    private o_2 store;
    
    private NetworkChecker() {
        store = j_2.a(DorrerexApp.getContext());
    }

    public o_2 getStore() {
        return store;
    }
    
    /**
     * The first call creates the instance. Every later call returns that same object, so store is
     * bound only once, in the constructor.
     */
    public static NetworkChecker getInstance() {
        if (instance == null) {
            instance = new NetworkChecker();
        }
        return instance;
    }

    /**
     * This method is static and does not touch the singleton. A null active network yields false,
     * and a network still connecting counts as available.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)DorrerexApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            return activeNetworkInfo.isConnectedOrConnecting();
        }
        return false;
    }
}
