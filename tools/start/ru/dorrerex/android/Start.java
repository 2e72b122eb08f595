package ru.dorrerex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

/**
 * Starts the app in its host: the backend stand-in, then DorrerexApp and the launcher activity
 * from the manifest under Robolectric. Prints what the first screen shows and saves a PNG of it.
 * Run with `mvn -Pstart test` (-Dcity=spb starts as a returning user in that city).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // A port of 0, the default, binds a free port; baseUrl() reads the port actually bound, so
        // the printed URL is correct either way.
        BackendServer server = BackendServer.start(Integer.getInteger("port", 0));
        System.setProperty("dorrerex.api", System.getProperty("dorrerex.api", server.baseUrl()));
        System.setProperty("firestore.seed", System.getProperty("firestore.seed", "stubs/firestore/seed.json"));
        System.out.println("Backend stand-in: " + server.baseUrl() + ", API: " + System.getProperty("dorrerex.api"));
        // Set up before the activity is built, so image loading through Picasso already has its
        // provider in place when the first screen loads.
        Robolectric.setupContentProvider(PicassoProvider.class, "ru.dorrerex.android.com.squareup.picasso");
        Context app = RuntimeEnvironment.getApplication();
        // Written with commit() before the activity exists, so the launcher reads the city and
        // is_first_launch=false on its first start; without -Dcity the preferences stay untouched
        // and the first-launch path runs.
        if (System.getProperty("city") != null)
            app.getSharedPreferences("Dorrerex", Context.MODE_PRIVATE).edit()
                    .putString("city", System.getProperty("city")).putBoolean("is_first_launch", false).commit();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name comes from the manifest's launcher intent, so this follows whatever
        // activity the manifest declares; setup() drives it through create, start and resume.
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Each of the 30 rounds advances the looper clock by 100 ms to run due posted tasks, then
        // sleeps 100 ms of real time so background threads (network replies) can post back; about
        // 3 seconds in total.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        View root = screen.getWindow().getDecorView();
        // Measured and laid out explicitly at the same 1080×1920 as the bitmap, so every view has
        // a size before printing and drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(root, "  ");
        // Only a dialog still showing is printed; the PNG below draws the activity's decor view
        // alone, so dialog windows never appear in it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory, which for a Maven run is the project folder.
        File png = new File("target/start/first-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * A view that is not VISIBLE is skipped along with its whole subtree; every depth gets the
     * same indent, so the output is a flat list of texts with line breaks turned into spaces.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + ((TextView) view).getText().toString().replace("\n", " "));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent);
    }
}
