/*
 * Robolectric tests for MainActivity: the first-launch city prompt, the events list with its
 * featured strip, the age filter, pull to refresh, feed badges, the intents sent when an event is
 * tapped, the drawer and changing the city. open stores a city, launches the screen into the field
 * main and waits for the first events. All other helpers read views from main. The filter and city
 * helpers work by clicking dialog rows, and pull calls the screen's refresh listener directly.
 */
package ru.dorrerex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.list.DialogListExtKt;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import ru.dorrerex.android.activities.*;
import ru.dorrerex.android.activities.detailed.OneEventActivity;
import ru.dorrerex.android.activities.detailed.OneEventMapActivity;

public class MainActivityTest extends AppTest {

    private MainActivity main;

    private void open(String city) {
        storeCity(city);
        main = launch(MainActivity.class);
        // Waiting for more than zero rather than an exact count lets open serve any city.
        waitFor(() -> count(list(R.id.events_list)) > 0);
    }

    private RecyclerView list(int id) {
        return main.findViewById(id);
    }

    private String shown(int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    private int visibility(int id) {
        return main.findViewById(id).getVisibility();
    }

    /** Picks item i of the city dialog showing now. */
    private void pickCity(int i) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The index is passed as view position, position and id; idle lets the choice reach
        // preferences and labels before the caller checks them.
        items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
        idle();
    }

    private void filter(int mode) {
        main.findViewById(R.id.filter_button).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Row mode of the filter dialog's list is chosen, then the positive button applies it.
        row(DialogListExtKt.getRecyclerView(dialog), mode).performClick();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
    }

    /** What a pull on the list does: the refresh listener the screen set last. */
    private void pull() throws Exception {
        // Reflection reads SwipeRefreshLayout's private mListener, so the listener runs without
        // the swipe animation; renaming that field in the library breaks this helper.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipe_refresh))).onRefresh();
    }

    @Test
    public void firstLaunchAsksForTheCity() {
        // With no stored city, launching asks for one at once.
        main = launch(MainActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        pickCity(1);
        assertEquals("msk", prefs.getString("city", null));
        // Picking a city clears the first-launch flag.
        assertFalse(prefs.getBoolean("is_first_launch", true));
        assertEquals("Москва", shown(R.id.city_text));
        assertEquals("Город: Москва", shown(R.id.city_name_text));
        // Moscow has two events, loaded with the newly stored city.
        waitFor(() -> count(list(R.id.events_list)) == 2);
        assertTrue(requested("events.php?city=msk&device_id="));
    }

    @Test
    public void firstLaunchOfflineShowsNoConnection() {
        offline();
        main = launch(MainActivity.class);
        // Offline, picking item 3 leaves a MaterialDialog as the latest, so the no-connection
        // dialog follows the city list.
        pickCity(3);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(prefs.getBoolean("is_first_launch", true));
        assertEquals("Екатеринбург", shown(R.id.city_text));
        // The label changes and the flag clears, but no ekb request is sent.
        assertFalse(requested("events.php?city=ekb"));
    }

    @Test
    public void eventsFillListAndFeaturedStrip() {
        open("spb");
        // spb has seven events, two of them featured; the load stores 7 as events_latest_id.
        assertEquals(7, count(list(R.id.events_list)));
        String first = texts(row(list(R.id.events_list), 0));
        assertTrue(first, first.contains("Board game night") && first.contains("Центр «Гнездо»"));
        assertEquals(2, count(list(R.id.featured_list)));
        assertEquals(View.VISIBLE, visibility(R.id.featured_list));
        assertEquals("Chess tournament", text(row(list(R.id.featured_list), 1), R.id.featured_title));
        assertEquals(7, prefs.getInt("events_latest_id", 0));
        assertTrue(requested("events.php?city=spb&device_id="));
    }

    @Test
    public void filterNarrowsListAndStripUntilRefresh() throws Exception {
        open("spb");
        filter(2); // teens: events 1, 3, 7, of which 1 and 3 are featured
        assertEquals(3, count(list(R.id.events_list)));
        assertEquals(2, count(list(R.id.featured_list)));
        main.findViewById(R.id.city_text).performClick();
        pickCity(1); // the filter stays on a reload: Moscow's teens event 8
        waitFor(() -> count(list(R.id.events_list)) == 1);
        main.findViewById(R.id.city_text).performClick();
        pickCity(0);
        // Back in spb with the teens filter still on, the three matching events remain.
        waitFor(() -> count(list(R.id.events_list)) == 3);
        filter(1); // kids: events 2 and 7, none featured
        assertEquals(2, count(list(R.id.events_list)));
        assertEquals(View.GONE, visibility(R.id.featured_list));
        // A pull resets the filter mode to 0 and reloads all seven events with the strip.
        pull();
        assertEquals(0, main.getFilterMode());
        waitFor(() -> count(list(R.id.events_list)) == 7);
        assertEquals(View.VISIBLE, visibility(R.id.featured_list));
    }

    @Test
    public void destroyedScreenLetsGoOfTheFeed() {
        assertScreensLetGoOfTheFeed(MainActivity.class);
    }

    @Test
    public void pullReloadsOrShowsNoConnection() throws Exception {
        open("spb");
        // Clearing the recorded requests means the next check sees only the pull's request.
        server.requests().clear();
        pull();
        waitFor(() -> requested("events.php?city=spb"));
        offline();
        pull();
        // Offline, the pull shows a dialog instead of loading.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void feedShowsSectionAndMenuBadges() throws Exception {
        Thread.sleep(300); // the Firestore stand-in rereads the empty feed
        // The stored jobs id equals the feed's 2, so jobs count as not new.
        prefs.edit().putInt("jobs_latest_id", 2).commit();
        open("spb");
        feed("{\"spb\": {\"events_latest_id\": 9, \"news_latest_id\": 1, \"jobs_latest_id\": 2}}");
        waitFor(() -> visibility(R.id.second_section_badge) == View.VISIBLE);
        assertEquals(View.VISIBLE, visibility(R.id.events_badge));
        for (int badge : new int[] {R.id.third_section_badge, R.id.fourth_section_badge, R.id.fifth_section_badge, R.id.sixth_section_badge})
            assertEquals(View.INVISIBLE, visibility(badge));
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // With new items in the feed, the navigation icon is the badged menu drawable.
        assertEquals(R.drawable.ic_menu_badge, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());

        // A fresh MainActivity replaces main for ekb.
        open("ekb");
        feed("{\"ekb\": {\"events_latest_id\": 99, \"news_latest_id\": 9}}");
        // The pause and the idle let this feed land and its main-looper callbacks run before the
        // badge and icon are checked.
        Thread.sleep(300);
        idle();
        assertEquals(View.INVISIBLE, visibility(R.id.second_section_badge));
        toolbar = main.findViewById(R.id.toolbar);
        assertEquals(R.drawable.ic_menu, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
    }

    @Test
    public void tappingAnEventOpensItsDetail() {
        open("spb");
        row(list(R.id.events_list), 3).performClick(); // no address
        // Opened for a result with request code 1; has_map false tells the detail that the event
        // has no map.
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(OneEventActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        assertEquals("Online lecture on the city's history", started.intent.getStringExtra("title"));
        assertEquals(4, started.intent.getIntExtra("id", 0));
        assertFalse(started.intent.getBooleanExtra("has_map", true));

        // The featured strip opens the map variant with request code 2, passing address, latitude
        // and longitude.
        row(list(R.id.featured_list), 0).performClick();
        started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(OneEventMapActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, started.requestCode);
        assertEquals(1, started.intent.getIntExtra("id", 0));
        assertEquals("ул. Рубинштейна, 10", started.intent.getStringExtra("loc"));
        assertEquals(59.9305, started.intent.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(30.3448, started.intent.getDoubleExtra("lng", 0), 1e-9);
    }

    @Test
    public void drawerOpensAndItsItemsLeadToTheirScreens() {
        open("msk");
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Clicking the toolbar's ImageButton children taps the navigation button that opens the
        // drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        // The drawer slides in as time passes and the window draws.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // Ten 100 ms steps, each with a draw, give the drawer a second to finish sliding in.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            main.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));

        // Tapping the current screen's own item starts nothing and keeps it open.
        main.findViewById(R.id.menu_events).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        // items and screens are parallel: items[i] has to open screens[i] and pass the city along.
        int[] items = {R.id.llCurrentEvents, R.id.llSmile, R.id.dialog_filter_button_filter, R.id.nav_blogs, R.id.menu_courses,
                R.id.drawer_help_button, R.id.nav_jobs, R.id.nav_map_item, R.id.menu_help};
        Class<?>[] screens = {NewsActivity.class, SmileActivity.class, WisdomActivity.class, BlogsActivity.class, CoursesActivity.class,
                HelpOptionsActivity.class, JobsActivity.class, MapActivity.class, HelpActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals("msk", started.getStringExtra("city"));
        }
        // Having navigated away, MainActivity is finishing.
        assertTrue(main.isFinishing());
    }

    @Test
    public void cityDialogChangesCityAndReloads() {
        open("spb");
        main.findViewById(R.id.city_text).performClick();
        pickCity(2);
        assertEquals("ny", prefs.getString("city", null));
        assertEquals("Нью-Йорк", shown(R.id.city_text));
        assertEquals("Город: Нью-Йорк", shown(R.id.city_name_text));
        // New York shows its own banner, a single event and no featured strip.
        assertEquals(View.VISIBLE, visibility(R.id.ny_banner));
        waitFor(() -> count(list(R.id.events_list)) == 1);
        assertTrue(requested("events.php?city=ny&"));
        assertEquals(View.GONE, visibility(R.id.featured_list));
        assertEquals("Russian book club", text(row(list(R.id.events_list), 0), R.id.event_name));
    }
}
