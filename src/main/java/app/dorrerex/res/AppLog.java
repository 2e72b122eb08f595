/*
 * Sends debug and info messages to the Android log under fixed tags.
 */
package app.dorrerex.res;

import android.util.Log;

public abstract class AppLog {

    public static void logDebug(String msg) {
        Log.d("DorreRex debug", msg);
    }

    public static void logInfo(String msg) {
        Log.i("DorreRex info", msg);
    }
}
