// Stand-in for an unnamed third-party SDK's activation call: records the app key.
package w6;

import android.content.Context;
import android.util.Log;

public class b_2 {

    public static String activatedKey;

    public static void d(Context context, String key) {
        activatedKey = key;
        Log.i("b_2", "activated with key " + key);
    }
}
