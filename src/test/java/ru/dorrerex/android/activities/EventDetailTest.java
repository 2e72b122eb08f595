/*
 * Robolectric tests for the event detail screen, its map variant and the schedule page, covering
 * organizers, the going toggle, sharing, image zoom, the map touch listener and drawer badges.
 * Most inputs are not built by hand: opened and fromMap launch the spb events list or map, tap the
 * matching item and return the started intent, so each screen gets the extras the app itself
 * sends. Helpers reduce view state to short strings (visible gives one + or - per id) so that
 * several views are compared in one assertion. tapGoing cross-checks the screen against the
 * backend listing fetched over HTTP.
 */
package ru.dorrerex.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.dorrerex.res.AppHelper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import ru.dorrerex.android.AppTest;
import ru.dorrerex.android.R;
import ru.dorrerex.android.WorkaroundMapFragment;
import ru.dorrerex.android.activities.detailed.OneEventActivity;
import ru.dorrerex.android.activities.detailed.OneEventMapActivity;
import ru.dorrerex.android.activities.detailed.OrganizationActivity;
import ru.dorrerex.android.activities.detailed.ScheduleActivity;

/** In this package for MapActivity.events, which tells when a map marker can be opened. */
public class EventDetailTest extends AppTest {
    /**
     * Titles used to find rows in the spb events list and markers on the map.
     */
    private static final String LECTURE = "Online lecture on the city's history", CHESS = "Chess tournament";
    /**
     * Background colour of the going row once this device is marked as going.
     */
    private static final int GREEN = Color.parseColor("#60e069");

    @Test
    public void eventScreenShowsTheEventAndItsLinks() {
        Intent lecture = opened(LECTURE);
        OneEventActivity screen = launch(OneEventActivity.class, lecture);
        // Opening the lecture from the list also shows which screen the list chose for it.
        assertEquals(OneEventActivity.class.getName(), lecture.getComponent().getClassName());
        // The five fields are joined with | into one comparison, so a failure shows them all; the
        // date is read back from the extra rather than written out here.
        assertEquals(LECTURE + "|" + lecture.getStringExtra("date") + "|A live lecture. The link is sent after registration.|Библиотека на Литейном|Пойдут: 31",
                shown(screen, R.id.event_title) + "|" + shown(screen, R.id.event_date) + "|" + shown(screen, R.id.event_text) + "|" + shown(screen, R.id.org_title) + "|" + shown(screen, R.id.event_calend));
        // The lecture has neither an address row nor a schedule row.
        assertEquals("--", visible(screen, R.id.location_layout2, R.id.schedule));
        ImageView image = screen.findViewById(R.id.event_image);
        // Picasso hands its results over in timed batches, so the clock has to move on.
        waitFor(() -> later(300) && image.getDrawable() != null);
        // The screen asks for the large variant of the event image.
        assertTrue(requested("img/event4_big.png"));

        // The list sends this one to the map screen; here its extras give an address, a vk link, no fb link, a schedule.
        screen = launch(OneEventActivity.class, opened(CHESS));
        // Both rows appear for the chess event, and the address text comes from its extra.
        assertEquals("++", visible(screen, R.id.location_layout2, R.id.schedule));
        assertEquals("ул. Марата, 5", shown(screen, R.id.location_name2));
        ImageView fb = screen.findViewById(R.id.icon_vk2);
        assertTrue(fb.getDrawable() == null && !fb.hasOnClickListeners());
        // The vk icon opens its link as ACTION_VIEW, while the schedule row passes its page as a
        // url extra.
        screen.findViewById(R.id.icon_vk).performClick();
        Intent link = started(screen);
        assertEquals(Intent.ACTION_VIEW + " https://example.org/vk/chess", link.getAction() + " " + link.getDataString());
        screen.findViewById(R.id.schedule).performClick();
        assertEquals("https://example.org/chess/schedule", started(screen).getStringExtra("url"));
    }

    @Test
    public void organizersOpenTheirOrganization() {
        OneEventActivity screen = launch(OneEventActivity.class, opened(LECTURE));
        RecyclerView organizers = screen.findViewById(R.id.organizations_list);
        // Organizers arrive after the screen opens, so the test waits for the single row.
        waitFor(() -> count(organizers) == 1);
        assertEquals("Библиотека на Литейном\n", texts(row(organizers, 0)));
        row(organizers, 0).performClick();
        Intent organization = started(screen);
        // Class name and orgId are joined so that one comparison checks both.
        assertEquals(OrganizationActivity.class.getName() + " 4", organization.getComponent().getClassName() + " " + organization.getIntExtra("orgId", 0));

        OneEventMapActivity map = launch(OneEventMapActivity.class, opened("Charity fair"));
        RecyclerView mapOrganizers = map.findViewById(R.id.organizations_list);
        // The map variant lists two organizers for the fair, and tapping the second passes orgId
        // 1.
        waitFor(() -> count(mapOrganizers) == 2);
        assertEquals("Центр семейного досуга «Гнездо»\n", texts(row(mapOrganizers, 1)));
        row(mapOrganizers, 1).performClick();
        assertEquals(1, started(map).getIntExtra("orgId", 0));
    }

    @Test
    public void goingToggleFlipsTheLookAndRecordsTheVisit() {
        OneEventActivity screen = launch(OneEventActivity.class, opened(LECTURE));
        // The first tap raises the count from 31 to 32, turns the row green, and has the backend
        // record event 4 as going.
        tapGoing(screen, R.id.layout_calend, R.id.event_calend, 4, 32, GREEN, 1);
        // Reopened, the list tells that this device goes: the count already holds it.
        screen = launch(OneEventActivity.class, opened(LECTURE));
        assertEquals("Пойдут: 32", shown(screen, R.id.event_calend));
        assertEquals(GREEN, ((ColorDrawable) screen.findViewById(R.id.layout_calend).getBackground()).getColor());
        // A second tap undoes it: the count returns to 31, the row takes the navigation background
        // colour and going becomes 0.
        tapGoing(screen, R.id.layout_calend, R.id.event_calend, 4, 31, app.getColor(R.color.navigation_background), 0);

        OneEventMapActivity map = launch(OneEventMapActivity.class, opened(CHESS));
        // The map variant shows the same toggle under other ids, going from 20 to 21 and back, and
        // uses the menu_filter colour when off.
        tapGoing(map, R.id.layout_going, R.id.event_attendees, 3, 21, GREEN, 1);
        tapGoing(map, R.id.layout_going, R.id.event_attendees, 3, 20, app.getColor(R.color.menu_filter), 0);
    }

    @Test
    public void shareSendsCopiesOrCancels() {
        share(launch(OneEventActivity.class, opened(LECTURE)), R.id.icon_share, "https://project.example/spb/events/4");
        // On the map screen the share dialog opens from the view with id close.
        share(launch(OneEventMapActivity.class, opened(CHESS)), R.id.close, "https://project.example/spb/events/3");
    }

    @Test
    public void imageZoomsInAndBack() {
        zoom(launch(OneEventActivity.class, opened(LECTURE)), R.id.event_image, R.id.expanded_image_view);
        // The same zoom check as above; only the thumbnail and expanded view ids differ.
        zoom(launch(OneEventMapActivity.class, opened(CHESS)), R.id.photo, R.id.expanded_image);
    }

    @Test
    public void scheduleOpensItsPage() {
        OneEventMapActivity map = launch(OneEventMapActivity.class, opened(CHESS));
        // Opened from the list, the map screen gets a schedule, so its row shows.
        assertEquals("+", visible(map, R.id.schedule_layout));
        map.findViewById(R.id.schedule_layout).performClick();
        Intent schedule = started(map);
        // The started intent is launched as it is, so the page loads the URL the event passed.
        ScheduleActivity page = launch(ScheduleActivity.class, schedule);
        assertEquals(ScheduleActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals("https://example.org/chess/schedule", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        page.findViewById(R.id.close_button).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void mapShowsTheEventAndReportsTouches() {
        OneEventMapActivity map = launch(OneEventMapActivity.class, fromMap(CHESS));
        assertEquals("-", visible(map, R.id.schedule_layout)); // the map screen passes no schedule
        WorkaroundMapFragment fragment = (WorkaroundMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.google_map);
        // The fragment's view text must match the expected camera and map settings line, followed
        // by the marker title.
        assertEquals("camera 59.9284, 30.3521 zoom 16.0; map type 1; style none; my location off\n" + CHESS + "\n", texts(fragment.getView()));
        // Child 1 of the fragment's view is the layer the touches are dispatched to.
        View overlay = ((ViewGroup) fragment.getView()).getChildAt(1);
        int[] presses = {0};
        // The first DOWN reaches the screen's own listener; the test's counter is set after it, so
        // the second DOWN, the MOVE and the UP reach the counter, which must end at 2.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
            fragment.setTouchListener(() -> presses[0]++); // after the screen's own listener had the first press
        }
        assertEquals(2, presses[0]);
    }

    @Test
    public void destroyedScreensLetGoOfTheFeed() {
        // Empty location and link extras let both screens open without going through the list.
        Intent event = new Intent().putExtra("loc", "").putExtra("fb_link", "").putExtra("vk_link", "");
        assertLetsGoOfTheFeed(OneEventActivity.class, event);
        assertLetsGoOfTheFeed(OneEventMapActivity.class, event);
    }

    @Test
    public void drawerCityDialogAndBadgesOnAllThree() throws Exception {
        // The stored jobs id 2 equals the feed's value, so that badge stays hidden.
        feed("{\"spb\": {\"events_latest_id\": 7, \"news_latest_id\": 3, \"programs_latest_id\": 1, \"jobs_latest_id\": 2}}");
        prefs.edit().putInt("jobs_latest_id", 2).commit();
        OneEventActivity screen = launch(OneEventActivity.class, opened(LECTURE));
        // The expected pattern shows only the second and fourth badges; the map screen uses its
        // own ids for the same six slots.
        waitFor(() -> visible(screen, R.id.pushki, R.id.home_tumbler, R.id.subs_tumbler, R.id.jumps_tumbler, R.id.menu_rating, R.id.menu_info).equals("-+-+--"));
        drawer(screen, R.id.action_text);

        OneEventMapActivity map = launch(OneEventMapActivity.class, opened(CHESS));
        waitFor(() -> visible(map, R.id.menu_islands, R.id.menu_strelka, R.id.menu_strelka_today, R.id.menu_festivals, R.id.menu_exebition, R.id.menu_happy_people).equals("-+-+--"));
        drawer(map, R.id.settings_text_view);

        storeCity("spb");
        // The schedule page needs only its url extra and the stored city to show the city label.
        drawer(launch(ScheduleActivity.class, new Intent().putExtra("url", "https://example.org/chess/schedule")), R.id.city_text);
    }

    /** The intent the spb events list starts for the event with this title. */
    private Intent opened(String title) {
        // The city is stored before launch, so the list loads the spb events.
        storeCity("spb");
        MainActivity main = launch(MainActivity.class);
        RecyclerView events = main.findViewById(R.id.events_list);
        waitFor(() -> count(events) > 0);
        // Rows are scanned in order until one's text holds the title, and that first match is
        // tapped.
        int i = 0;
        while (!texts(row(events, i)).contains(title))
            i++;
        row(events, i).performClick();
        return started(main);
    }

    /** The intent the spb map starts for the event marker with this title. */
    private Intent fromMap(String title) {
        storeCity("spb");
        // The map screen is launched with both location permissions granted.
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MapActivity screen = launch(MapActivity.class);
        ViewGroup map = (ViewGroup) screen.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // Waits until the screen's events list is filled and the map view shows the title; events
        // is reachable because the test shares MapActivity's package.
        waitFor(() -> screen.events.size() > 0 && texts(map).contains(title));
        ArrayList<View> markers = new ArrayList<>();
        map.findViewsWithText(markers, title, View.FIND_VIEWS_WITH_TEXT);
        // Tapping the marker and then the point panel starts the detail screen, whose intent is
        // returned.
        markers.get(0).performClick();
        screen.findViewById(R.id.poi_panel).performClick();
        return started(screen);
    }

    private static String shown(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static Intent started(Activity screen) {
        // Returns the next started intent and removes it, so each call sees a later start, or null
        // when nothing was started.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static boolean later(long millis) {
        // Always true, so it can lead an && chain in a wait condition and move the clock by millis
        // before the rest is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return true;
    }

    /** Taps the going row: the count and colour shown, and the backend's record for this device. */
    private void tapGoing(Activity screen, int layout, int count, int eventId, int users, int color, int going) {
        // The count and colour change on the tap itself, before the backend answers.
        screen.findViewById(layout).performClick();
        assertEquals("Пойдут: " + users, shown(screen, count));
        assertEquals(color, ((ColorDrawable) screen.findViewById(layout).getBackground()).getColor());
        // The backend record is polled until isGoingToVisit matches; optInt reads a missing field
        // as 0.
        waitFor(() -> listed(eventId).optInt("isGoingToVisit") == going);
        assertEquals(users, listed(eventId).optInt("users_count"));
    }

    /** The event as the backend now lists it for this device. */
    private JSONObject listed(int eventId) {
        // The app's URL params are appended, so the listing is the one this device would get.
        try (InputStream in = new URL(server.baseUrl() + "events.php?city=spb&" + AppHelper.INSTANCE.getUrlParams(app)).openStream()) {
            JSONArray events = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("events");
            // The loop has no bound: an id that is not listed runs past the end of the array, and
            // the JSONException that follows is rethrown as a RuntimeException.
            for (int i = 0; ; i++)
                if (events.getJSONObject(i).getInt("eventId") == eventId)
                    return events.getJSONObject(i);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void share(Activity screen, int button, String link) {
        // Each button gets a fresh dialog; every press must close it, and only POSITIVE starts an
        // intent.
        for (WhichButton which : new WhichButton[] {WhichButton.POSITIVE, WhichButton.NEUTRAL, WhichButton.NEGATIVE}) {
            screen.findViewById(button).performClick();
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            DialogActionExtKt.getActionButton(dialog, which).performClick();
            assertFalse(dialog.isShowing());
            Intent sent = started(screen);
            if (which == WhichButton.POSITIVE)
                assertEquals(Intent.ACTION_SEND + " " + link, sent.getAction() + " " + sent.getStringExtra(Intent.EXTRA_TEXT));
            else
                assertNull(sent);
        }
        // After the loop, the clipboard holds the link put there by the NEUTRAL copy.
        assertEquals(link, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static void zoom(Activity screen, int thumbId, int expandedId) {
        // Each transition is given 1000 ms: zoomed means the expanded view is visible and the
        // thumbnail is at alpha 0, and tapping the expanded view must reverse both.
        View thumb = screen.findViewById(thumbId), expanded = screen.findViewById(expandedId);
        thumb.performClick();
        later(1000);
        assertTrue(expanded.getVisibility() == View.VISIBLE && thumb.getAlpha() == 0f);
        expanded.performClick();
        later(1000);
        assertTrue(expanded.getVisibility() == View.GONE && thumb.getAlpha() == 1f);
    }

    private static String visible(Activity screen, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids)
            shown.append(screen.findViewById(id).getVisibility() == View.VISIBLE ? "+" : "-");
        return shown.toString();
    }

    /** The label's city dialog stores the city and relabels; a drawer item opens its screen and closes this one. */
    private void drawer(Activity screen, int label) {
        screen.findViewById(label).performClick();
        ListView cities = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Row 1 of the city dialog is Moscow, which is saved as msk.
        cities.performItemClick(cities.getAdapter().getView(1, null, cities), 1, 1);
        idle();
        assertEquals("msk", prefs.getString("city", null));
        assertEquals("Москва", shown(screen, label));
        // llCurrentEvents opens NewsActivity with the new city, and the current screen finishes.
        screen.findViewById(R.id.llCurrentEvents).performClick();
        Intent next = started(screen);
        assertEquals(NewsActivity.class.getName() + " msk", next.getComponent().getClassName() + " " + next.getStringExtra("city"));
        assertTrue(screen.isFinishing());
    }
}
