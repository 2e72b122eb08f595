/*
 * Base class for Robolectric screen tests: before each test it points the app at a shared local
 * BackendServer through system properties, resets the feed file and request log, and registers
 * Picasso's provider. Subclasses prime state with storeCity, feed, serverFails or offline, start
 * screens with launch, drive the main looper with idle or waitFor, and inspect results with
 * requested, count, row and texts.
 */
package ru.dorrerex.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

/**
 * Runs each screen test against the backend stand-in on 127.0.0.1 and a seeded Firestore stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one server is started lazily and reused across every test in the JVM.
     */
    protected static BackendServer server;
    protected static final File FEED = new File("target/test-feed.json");
    protected Context app;
    protected SharedPreferences prefs;

    @Before
    public void startBackend() throws Exception {
        if (server == null)
            server = BackendServer.start(0);
        // Reset each test, because serverFails overwrites dorrerex.api and would otherwise carry
        // into the next test.
        System.setProperty("dorrerex.api", server.baseUrl());
        System.setProperty("firestore.seed", FEED.getAbsolutePath());
        // Empties the feeds so documents written by an earlier test are gone.
        feed("{}");
        // Cleared so requested sees only this test's traffic.
        server.requests().clear();
        // Picasso.get() takes its context from PicassoProvider, which has to be created here for
        // adapters that load images.
        Robolectric.setupContentProvider(PicassoProvider.class, "ru.dorrerex.android.com.squareup.picasso");
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("Dorrerex", Context.MODE_PRIVATE);
    }

    /** A returning user in the given city: no first-launch dialog. */
    protected void storeCity(String city) {
        // commit writes synchronously, so the city is stored before the next launch reads it.
        prefs.edit().putString("city", city).putBoolean("is_first_launch", false).commit();
    }

    /** Writes the feed documents, e.g. {"spb": {"events_latest_id": 7}}. */
    protected void feed(String feeds) throws Exception {
        // The argument is the body of feeds: feed("{}") writes {"feeds": {}}.
        Files.writeString(FEED.toPath(), "{\"feeds\": " + feeds + "}");
    }

    /** Points the app at a path the backend stand-in answers with 404. */
    protected void serverFails() {
        System.setProperty("dorrerex.api", server.baseUrl() + "missing/");
    }

    /** The screen listens to the app-wide feed while it lives, and no longer once destroyed. */
    protected <T extends Activity> void assertLetsGoOfTheFeed(Class<T> screen, Intent intent) {
        storeCity("spb");
        // setClass overrides any component already in the intent, and setup runs the screen
        // through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup();
        assertTrue(screen.getSimpleName(), DorrerexApp.getInstance().repository.hasObservers());
        controller.destroy();
        // Fails if any observer remains on the app-wide repository, not only this screen's.
        assertFalse(screen.getSimpleName(), DorrerexApp.getInstance().repository.hasObservers());
    }

    @SafeVarargs
    protected final void assertScreensLetGoOfTheFeed(Class<? extends Activity>... screens) {
        for (Class<? extends Activity> screen : screens)
            assertLetsGoOfTheFeed(screen, new Intent());
    }

    /** A new no-connection dialog shows. */
    protected static void assertNoConnection(Dialog before) {
        // With no dialog at all this is null and the checks fail; with only the old one,
        // assertNotSame fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        assertTrue(dialog instanceof MaterialDialog && dialog.isShowing());
    }

    /** A user's pull: the spinner shows and the screen's refresh listener runs. */
    protected static void pull(SwipeRefreshLayout swipe) throws Exception {
        // setRefreshing(true) alone never calls the refresh listener, so the private mListener is
        // read by reflection and invoked once the spinner is on.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    protected void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(app, screen));
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    protected <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent());
    }

    /** Lets the main thread run until the condition holds (network answers arrive there). */
    protected void waitFor(BooleanSupplier condition) {
        // Polls for up to 10000 ms: each round runs queued main-thread tasks, then sleeps 10 ms so
        // network threads can post answers; a condition holding after three rounds takes about 30
        // ms.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected boolean requested(String part) {
        // Substring match against every request recorded since startBackend cleared the log.
        return server.requests().stream().anyMatch(r -> r.contains(part));
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays the list out so that its rows exist, then returns row i. */
    protected static View row(RecyclerView list, int i) {
        // An exact 1080-pixel width and at most 20000 pixels of height; rows beyond that height
        // get no holder, so asking for one fails with a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** All texts under a view, for checks that a text is shown somewhere. */
    protected static String texts(View view) {
        // Tested before ViewGroup so a TextView leaf yields its text plus a newline; a layout
        // holding TextViews A and B gives A, newline, B, newline, and other leaves give an empty
        // string.
        if (view instanceof TextView)
            return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }
}
