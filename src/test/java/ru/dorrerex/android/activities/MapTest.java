/*
 * Robolectric tests that drive MapActivity and MapFilterActivity through permission answers,
 * marker taps, pulls, city changes, filter switches, drawer items and feed badges. launchMap
 * stores the city, builds the map from the drawer's menu intent and keeps the controller and
 * activity in fields that the helpers read; open adds a location grant first and then waits until
 * both places and events have loaded. The map's state is read back from the map fragment's view,
 * whose first row is a status line and whose later rows are markers, each given as its title and
 * icon resource name. Preferences, the request log, launching, waiting and the feed come from
 * AppTest.
 */
package ru.dorrerex.android.activities;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import app.dorrerex.res.AppHelper;
import ru.dorrerex.android.AppTest;
import ru.dorrerex.android.R;
import ru.dorrerex.android.activities.detailed.OneEventMapActivity;
import ru.dorrerex.android.activities.detailed.OrganizationActivity;

public class MapTest extends AppTest {
    /**
     * Fine before coarse, the same order the map's request is checked against and that the
     * permission callbacks below pass back.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String NEST = "Центр семейного досуга «Гнездо»";
    /**
     * Kept so the filter test can pause and later resume the very same map instead of launching a
     * new one.
     */
    private ActivityController<MapActivity> controller;
    private MapActivity map;

    @Test
    public void locationPermissionDecidesMyLocation() throws Exception {
        launchMap("spb");
        // With no grant the map asks as soon as it starts, under request code 101.
        PermissionsRequest asked = shadowOf(map).getLastRequestedPermission();
        assertEquals(101, asked.requestCode);
        assertArrayEquals(LOCATION, asked.requestedPermissions);
        // A denial still lets the style apply and all 15 markers load, only with my location off.
        answer(PERMISSION_DENIED);
        assertTrue(status().endsWith("style set; my location off"));
        waitFor(() -> markers().size() == 15);
        // A pull while location is still denied asks again, so the last request becomes a new
        // object.
        pull();
        assertNotSame(asked, shadowOf(map).getLastRequestedPermission());
        answer(PERMISSION_GRANTED);
        assertTrue(status().endsWith("my location on"));
        // Once granted, a pull must not ask again: the last request stays the same object.
        asked = shadowOf(map).getLastRequestedPermission();
        pull();
        assertSame(asked, shadowOf(map).getLastRequestedPermission());
    }

    @Test
    public void placesAndEventsBecomeMarkersAsTheSettingsAllow() {
        open("spb");
        // Camera on the stored city at zoom 11, normal map type 1, style applied, and location on
        // because open granted it.
        assertEquals("camera 59.9271, 30.3173 zoom 11.0; map type 1; style set; my location on", status());
        // Both the places and the events are fetched, each with a device id, for city spb in
        // English.
        assertTrue(requested("map.php?device_id=") && requested("events.php?device_id=") && requested("&city=spb&lang=en"));
        assertEquals(15, markers().size());
        assertTrue(markers().containsAll(List.of(NEST + " marker_organization", "Кафе «Самовар» marker_food", "Книжная лавка «Переплёт» marker_store",
                "Синагога на Садовой marker_synagogue", "Board game night marker_event")));
        // With organizations, food and synagogues off and m_events 1, only the store and two event
        // markers remain; below, the store off and m_events 2 leave a single, different event.
        prefs.edit().putBoolean("m_org", false).putBoolean("m_food", false).putBoolean("m_syn", false).putInt("m_events", 1).commit();
        open("spb");
        assertEquals(List.of("Книжная лавка «Переплёт» marker_store", "Board game night marker_event", "Clay modelling workshop marker_event"), markers());
        prefs.edit().putBoolean("m_store", false).putInt("m_events", 2).commit();
        open("spb");
        assertEquals(List.of("Chess tournament marker_event"), markers());
    }

    @Test
    public void tappedMarkerFillsThePanelAndLeadsOn() {
        open("spb");
        View panel = map.findViewById(R.id.poi_panel);
        // Row 0 is the first marker, the family centre organization.
        row(0).performClick();
        assertEquals("marker_selected", icon(row(0)));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(NEST + "\n\nКружки, праздники и встречи для всей семьи.\nул. Рубинштейна, 10\n", texts(panel)); // no date
        // The place has no date, so the date view is hidden rather than left empty.
        assertEquals(View.GONE, map.findViewById(R.id.poi_date).getVisibility());
        // The icon loads in the background; each check moves the Robolectric clock on by 50 ms
        // until the drawable is set.
        waitFor(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            return ((ImageView) map.findViewById(R.id.poi_icon)).getDrawable() != null;
        });
        panel.performClick();
        // A place's panel opens OrganizationActivity with that place's id, 1 here.
        assertEquals(1, started(map, OrganizationActivity.class).getIntExtra("orgId", 0));

        row(9).performClick(); // Board game night, today
        // Selecting a second marker gives the first one back its own icon.
        assertEquals(List.of(NEST + " marker_organization", "Board game night marker_selected"), List.of(markers().get(0), markers().get(9)));
        assertEquals(LocalDate.now().toString(), shown(map, R.id.poi_date));
        panel.performClick();
        IntentForResult event = shadowOf(map).getNextStartedActivityForResult();
        // An event's panel starts OneEventMapActivity for a result under request code 2, passing
        // title, id 1 and the place's address as loc.
        assertEquals(OneEventMapActivity.class.getName() + " 2", event.intent.getComponent().getClassName() + " " + event.requestCode);
        assertEquals("Board game night 1 ул. Рубинштейна, 10", event.intent.getStringExtra("title") + " " + event.intent.getIntExtra("id", 0) + " " + event.intent.getStringExtra("loc"));
    }

    @Test
    public void eventMarkerWithoutItsEventShowsThePlaceDate() {
        open("spb");
        map.events.clear(); // as before the events load
        row(9).performClick(); // Board game night, today
        assertEquals(LocalDate.now().toString(), shown(map, R.id.poi_date));
        map.findViewById(R.id.poi_panel).performClick();
        // Without the loaded event the panel still shows the date but starts nothing.
        assertNull(shadowOf(map).getNextStartedActivityForResult());
    }

    @Test
    public void approximateLocationAloneStillLoadsTheMap() {
        launchMap("spb");
        // Fine denied but coarse granted: the places still load, yet my location stays off.
        map.onRequestPermissionsResult(101, LOCATION, new int[] {PERMISSION_DENIED, PERMISSION_GRANTED});
        waitFor(() -> markers().size() == 15);
        assertTrue(status().endsWith("my location off"));
    }

    @Test
    public void pullReplacesTheMarkers() throws Exception {
        open("spb");
        // Organizations off, so the pull must drop their 5 markers: 15 becomes 10, showing the
        // markers are rebuilt, not added to.
        prefs.edit().putBoolean("m_org", false).commit();
        pull();
        waitFor(() -> markers().size() != 15);
        assertEquals(10, markers().size());
    }

    @Test
    public void destroyedScreensLetGoOfTheFeed() {
        assertScreensLetGoOfTheFeed(MapActivity.class, MapFilterActivity.class);
    }

    @Test
    public void anotherCityClearsMovesAndReloads() {
        open("spb");
        map.findViewById(R.id.drawer_city).performClick();
        // Index 1 of the city dialog is Moscow, stored as msk.
        pick(1);
        assertEquals("msk", prefs.getString("city", null));
        assertEquals("Москва|Город: Москва", shown(map, R.id.drawer_city) + "|" + shown(map, R.id.city_name_text));
        // The camera moves to the new city before its markers arrive.
        assertTrue(status().startsWith("camera 55.7557, 37.6352 zoom 11.0"));
        // The spb markers are cleared, and only Moscow's five are left.
        waitFor(() -> markers().size() == 5);
        assertTrue(markers().contains("Столовая «Щи» marker_food"));
    }

    @Test
    public void filterSwitchesStoreTheSettingsAndTheMapRebuildsOnce() {
        prefs.edit().putBoolean("m_org", false).putInt("m_events", 2).commit();
        open("spb");
        map.findViewById(R.id.filter_button).performClick();
        Intent started = started(map, MapFilterActivity.class);
        // Paused as if covered by the filter screen, so the resume below plays the return.
        controller.pause();
        MapFilterActivity filter = launch(MapFilterActivity.class, started);
        // Order: events, news, no events, syndications, organizations, stores, food.
        assertEquals("false false true true false true true ", checked(filter));
        // m_events starts at 2 and reads 0 after cb_events, 1 after cb_news, 3 after a second
        // cb_news, and food and organizations leave it at 3.
        int[] clicks = {R.id.cb_events, R.id.cb_news, R.id.cb_news, R.id.cb_food, R.id.cb_orgs}, events = {0, 1, 3, 3, 3};
        for (int i = 0; i < clicks.length; i++) {
            filter.findViewById(clicks[i]).performClick();
            assertEquals(events[i], prefs.getInt("m_events", -1));
        }
        assertEquals("false false false true true true false ", checked(filter));
        assertTrue(!prefs.getBoolean("m_food", true) && prefs.getBoolean("m_org", false) && prefs.getBoolean("m_filter_changed", false));
        filter.findViewById(R.id.go_to_map_button).performClick();
        assertTrue(filter.isFinishing());

        // The log is cleared so that any request made on resume would show.
        server.requests().clear();
        controller.resume();
        // The map rebuilds from data it already holds, and clears the changed flag so it does not
        // rebuild again.
        assertEquals(7, markers().size()); // 5 organizations, the store and the synagogue
        assertFalse(prefs.getBoolean("m_filter_changed", true));
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void drawerItemsAndCityDialogOnBothScreens() {
        open("msk");
        MapFilterActivity filter = launch(MapFilterActivity.class);
        filter.findViewById(R.id.drawer_city).performClick();
        // Index 2 of the city dialog is New York, stored as ny.
        pick(2);
        assertEquals("Нью-Йорк", shown(filter, R.id.drawer_city));
        int[] items = {R.id.menu_events, R.id.llCurrentEvents, R.id.llSmile, R.id.dialog_filter_button_filter, R.id.nav_blogs,
                R.id.menu_courses, R.id.drawer_help_button, R.id.nav_jobs, R.id.nav_map_item, R.id.menu_help};
        Class<?>[] screens = {MainActivity.class, NewsActivity.class, SmileActivity.class, WisdomActivity.class, BlogsActivity.class,
                CoursesActivity.class, HelpOptionsActivity.class, JobsActivity.class, MapActivity.class, HelpActivity.class};
        // started takes the next intent from the queue, so item i must start exactly the i-th
        // screen, each with the chosen city.
        for (Activity screen : new Activity[] {map, filter}) {
            for (int i = 0; i < items.length; i++) {
                screen.findViewById(items[i]).performClick();
                assertEquals("ny", started(screen, screens[i]).getStringExtra("city"));
            }
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void feedBadgesFollowThePredicates() throws Exception {
        storeCity("spb");
        prefs.edit().putInt("events_latest_id", 7).commit();
        feed("{\"spb\": {\"events_latest_id\": 7, \"news_latest_id\": 3, \"programs_latest_id\": 2, \"jobs_latest_id\": 1}}");
        launch(MainActivity.class); // subscribes to the feed
        open("spb");
        // only news, programs and jobs are newer than stored: VISIBLE (0); the others INVISIBLE (4)
        badges("4 0 4 0 4 0 ", map, R.id.events_badge, R.id.second_section_badge, R.id.third_section_badge,
                R.id.fourth_section_badge, R.id.fifth_section_badge, R.id.sixth_section_badge);
        // The toolbar shows the badge icon because at least one section is new.
        assertEquals(R.drawable.ic_menu_badge, menuIcon(map));
        MapFilterActivity filter = launch(MapFilterActivity.class);
        badges("4 0 4 0 4 0 ", filter, R.id.drawer_news_button, R.id.drawer_feeds_button, R.id.drawer_media_button,
                R.id.drawer_orgs_button, R.id.new_help_indicator, R.id.drawer_store_button);
        assertEquals(R.drawable.ic_m_new_updates, menuIcon(filter));
    }

    /** Opens the map as its drawer item does. */
    private void launchMap(String city) {
        storeCity(city);
        // setup runs the activity up to resumed and visible; idle then lets posted work, such as
        // the map-ready callback, run.
        controller = Robolectric.buildActivity(MapActivity.class, AppHelper.INSTANCE.getMenuIntent(app, R.id.nav_map_item, city)).setup();
        map = controller.get();
        idle();
    }

    /** With location granted; waits for the places and events. */
    private void open(String city) {
        shadowOf((Application) app).grantPermissions(LOCATION);
        launchMap(city);
        // pois and events are MapActivity fields read directly, so this waits for both loads, not
        // just the first.
        waitFor(() -> !map.pois.isEmpty() && !map.events.isEmpty());
    }

    /** What the system does after the permission prompt. */
    private void answer(int result) {
        // Granting before the callback makes the permission state agree with the answer; both
        // entries get the same result.
        if (result == PERMISSION_GRANTED)
            shadowOf((Application) app).grantPermissions(LOCATION);
        map.onRequestPermissionsResult(101, LOCATION, new int[] {result, result});
        idle();
    }

    /** Row 0 of the stand-in's map view is its status; marker rows follow. */
    private TextView row(int marker) {
        // The fragment's view wraps the marker list; marker + 1 skips the status row, so row(-1)
        // is the status, and past the last marker getChildAt gives null, which ends the loop in
        // markers.
        return (TextView) ((ViewGroup) ((ViewGroup) map.mapFragment.getView()).getChildAt(0)).getChildAt(marker + 1);
    }

    private String status() {
        return row(-1).getText().toString();
    }

    /** The marker rows as "title icon". */
    private List<String> markers() {
        List<String> all = new ArrayList<>();
        for (int i = 0; row(i) != null; i++)
            all.add(row(i).getText() + " " + icon(row(i)));
        return all;
    }

    private String icon(TextView row) {
        // The icon is the row's left drawable, named by the resource it was made from, such as
        // marker_food.
        return app.getResources().getResourceEntryName(shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Intent started(Activity screen, Class<?> next) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String checked(Activity filter) {
        // The order here fixes the order of the expected strings in the filter test.
        String all = "";
        for (int id : new int[] {R.id.cb_events, R.id.cb_news, R.id.cb_no_events, R.id.cb_syndications, R.id.cb_orgs, R.id.cb_stores, R.id.cb_food})
            all += ((SwitchCompat) filter.findViewById(id)).isChecked() + " ";
        return all;
    }

    /** Waits until the badges show as expected (a snapshot left from an earlier test may come first). */
    private void badges(String expected, Activity screen, int... ids) {
        waitFor(() -> {
            String all = "";
            for (int id : ids)
                all += screen.findViewById(id).getVisibility() + " ";
            return all.equals(expected);
        });
    }

    private static int menuIcon(Activity screen) {
        // Resource the toolbar's navigation icon was made from, which tells the badge icon from
        // the plain one.
        return shadowOf(((Toolbar) screen.findViewById(R.id.toolbar)).getNavigationIcon()).getCreatedFromResId();
    }

    private void pick(int city) {
        // The latest dialog must be the city list; the click goes through the adapter's view at
        // that index, as a tap would.
        ListView cities = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        cities.performItemClick(cities.getAdapter().getView(city, null, cities), city, city);
        idle();
    }

    /** What a pull on the map does. */
    private void pull() throws Exception {
        // Reads SwipeRefreshLayout's private listener field to call onRefresh directly, as a pull
        // would, without a touch gesture; renaming the field in androidx would break this.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(map.findViewById(R.id.swipe_refresh))).onRefresh();
    }
}
