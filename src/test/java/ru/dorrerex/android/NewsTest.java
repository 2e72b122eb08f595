/*
 * Robolectric tests that drive the news tabs, the single-news screen, the joke and wisdom screens,
 * the drawer with its city dialog and the feed badges. Each test checks the text shown, the
 * intents started and the requests the test server records. The screen field holds the activity
 * under test, and shown, click, tab, pull and share all act on it, so each test launches into it
 * before using them; tapNews replaces it. Clicks are followed by idle, and the waits move the main
 * looper clock themselves, because the effects being asserted come from posted work, animations
 * and image loads.
 */
package ru.dorrerex.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.*;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.firebase.firestore.FirebaseFirestore;

import java.lang.reflect.Field;
import java.nio.file.*;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.dorrerex.res.AppHelper;

import ru.dorrerex.android.activities.*;
import ru.dorrerex.android.activities.detailed.OneNewsActivity;

public class NewsTest extends AppTest {

    /**
     * The order is shared by index with the per-screen arrays in
     * drawerItemsAndCityDialogOnEachScreen and feedBadgesFollowThePredicatesOnEachScreen, so
     * reordering it means reordering labels, own, toolbars, icons and badges to match.
     */
    private static final List<Class<? extends Activity>> SCREENS = List.of(NewsActivity.class, SmileActivity.class, WisdomActivity.class, OneNewsActivity.class);
    private Activity screen;

    private String shown(int id) {
        // Searches from the window's decor view, so views outside the activity's content, such as
        // toolbar labels, are found as well.
        return text(screen.getWindow().getDecorView(), id);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        // The idle lets work posted by the click run before the caller asserts.
        idle();
    }

    /** Runs the Robolectric clock: layout, animations, delayed posts, Picasso's batched results. */
    private void pass(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void loaded(ImageView image) {
        waitFor(() -> {
            // Each time the condition is evaluated, it first moves the clock 50 ms, so image
            // results delivered on a timer can arrive before the drawable is checked.
            pass(50);
            return image.getDrawable() != null;
        });
    }

    /** The news tab of the given mode, once its rows are in. */
    private RecyclerView tab(String mode) {
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(List.of("local", "country", "world").indexOf(mode));
        // The page index is the mode's list position (local 0, country 1, world 2), and 100 ms of
        // clock lets the pager create that page's fragment.
        pass(100);
        // Several pages can be alive at once, so the fragment is picked by its mode argument and
        // must already have a view; that view is the list itself.
        for (Fragment fragment : ((NewsActivity) screen).getSupportFragmentManager().getFragments())
            if (mode.equals(fragment.getArguments().getString("mode")) && fragment.getView() != null) {
                RecyclerView list = (RecyclerView) fragment.getView();
                // Returns only after the adapter has rows, so callers can index into them at once.
                waitFor(() -> count(list) > 0);
                return list;
            }
        // Gives null when no fragment for that mode has a view yet.
        return null;
    }

    /** What tapping row i of the stored city's local news starts. */
    private Intent tapNews(int i) {
        // The returned intent carries the extras the list sends, and the detail tests launch
        // OneNewsActivity with it, so that screen sees what a real tap passes.
        screen = launch(NewsActivity.class, new Intent().putExtra("city", "spb"));
        row(tab("local"), i).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private void pickCity(int i) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The row view is built through the adapter because performItemClick takes a view;
        // position and id are both i, and in these tests index 1 gives Москва and index 4 gives
        // Чикаго.
        items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
        idle();
    }

    private void pull(int id) throws Exception {
        // The refresh listener is a private field of SwipeRefreshLayout, so it is read by
        // reflection and called directly in place of a swipe gesture; unlike click there is no
        // idle, so callers wait for the result themselves.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(id))).onRefresh();
    }

    private void share(WhichButton which) {
        click(R.id.shareButton);
        // Presses one action of the share dialog: the tests show that POSITIVE starts a send
        // intent, NEUTRAL copies the link and NEGATIVE only dismisses.
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), which).performClick();
        idle();
    }

    private static boolean noConnectionShows() {
        // Any showing MaterialDialog counts as the no-connection dialog; when there is no dialog
        // yet, instanceof on null is false, so this returns false rather than throwing.
        return ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    /** The stand-in's texts.json line holding the text. */
    private static String entry(String text) throws Exception {
        // Matches a line whose key ends in _en and whose value equals the text exactly; with no
        // match it returns "none", so the caller's contains check fails with a message instead of
        // throwing.
        return Files.readString(Path.of("stubs/server/data/texts.json")).lines().filter(l -> l.contains("_en\": \"" + text + "\"")).findFirst().orElse("none");
    }

    @Test
    public void newsTabsLoadTheirModeOpenAnItemAndFollowTheCity() {
        storeCity("spb");
        screen = launch(NewsActivity.class, new Intent().putExtra("city", "spb"));
        // The three tab labels in order, each ending in a newline.
        assertEquals("Город\nСтрана\nМир\n", texts(screen.findViewById(R.id.tabLayout)));
        assertEquals(3, count(tab("local")));
        assertEquals("A walkway by the Neva", text(row(tab("local"), 0), R.id.card_subtitle));
        assertEquals("Museum week", text(row(tab("country"), 2), R.id.card_title));
        assertEquals("World Book Day", text(row(tab("world"), 0), R.id.card_title));
        // Every tab requests its own mode for the stored city, together with a device id.
        for (String mode : new String[] {"local", "country", "world"})
            assertTrue(requested("news.php?mode=" + mode + "&city=spb&device_id="));
        // Row 1's image is waited for before that row is tapped below.
        loaded(row(tab("local"), 1).findViewById(R.id.card_image));

        // The tap passes the item's fields as extras: the image URL is the server base plus the
        // relative path, an absent link arrives as an empty moreUrl, and the id is an int.
        row(tab("local"), 1).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(OneNewsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("New bridge opening schedule", started.getStringExtra("title"));
        assertEquals("Palace Bridge will open an hour later.", started.getStringExtra("text"));
        assertEquals("2024-05-10", started.getStringExtra("date"));
        assertEquals(server.baseUrl() + "img/news2.png", started.getStringExtra("imgUrl"));
        assertEquals("", started.getStringExtra("moreUrl"));
        assertEquals(2, started.getIntExtra("id", 0));

        // Picking Moscow relabels the city and reloads the tabs: the local tab drops to one row,
        // and the country request now carries city=msk.
        click(R.id.city);
        pickCity(1);
        assertEquals("Город: Москва", shown(R.id.city_label));
        assertEquals(1, count(tab("local")));
        assertEquals("A new metro station", text(row(tab("local"), 0), R.id.card_title));
        assertTrue(requested("news.php?mode=country&city=msk"));
    }

    @Test
    public void oneNewsShowsTheItemSharesZoomsAndCloses() {
        storeCity("spb");
        // tapNews(0) launches the list and returns the intent for its first row, which has a
        // usable more link.
        screen = launch(OneNewsActivity.class, tapNews(0));
        assertEquals("A new embankment opened", shown(R.id.activityHeader));
        assertEquals("The embankment got benches and a bike lane.", shown(R.id.categoryTitleTemplate));
        assertEquals("2024-05-12", shown(R.id.dateTitle));
        ImageView image = screen.findViewById(R.id.inflatableBigImageSingle);
        loaded(image);
        LinearLayout content = screen.findViewById(R.id.mainLayout);
        // Five children here, against four in oneNewsLinksMoreOnlyForAUsableUrl: the fifth is the
        // more link, added only for a usable URL, and tapping it opens that URL.
        assertEquals(5, content.getChildCount());
        assertEquals("Подробнее\n", texts(content.getChildAt(4)));
        content.getChildAt(4).performClick();
        assertEquals("https://example.org/news/embankment", shadowOf(screen).getNextStartedActivity().getDataString());

        // The share dialog is reopened for each button: send starts ACTION_SEND with the link,
        // copy puts the same link on the clipboard, and cancel closes the dialog and starts
        // nothing.
        share(WhichButton.POSITIVE);
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("https://project.example/spb/events/1", sent.getStringExtra(Intent.EXTRA_TEXT));
        share(WhichButton.NEUTRAL);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://project.example/spb/events/1", clipboard.getPrimaryClip().getItemAt(0).getText());
        share(WhichButton.NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        View zoomed = screen.findViewById(R.id.expanded_image);
        image.performClick();
        // 500 ms lets the zoom animation finish; while zoomed the thumbnail is fully transparent,
        // and tapping the enlarged view hides it and restores alpha 1.
        pass(500);
        assertEquals(View.VISIBLE, zoomed.getVisibility());
        assertEquals(0f, image.getAlpha(), 0);
        zoomed.performClick();
        pass(500);
        assertEquals(View.GONE, zoomed.getVisibility());
        assertEquals(1f, image.getAlpha(), 0);

        click(R.id.mainLayoutClose);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void oneNewsLinksMoreOnlyForAUsableUrl() {
        storeCity("spb");
        // Rows 1 and 2 differ only in moreURL, and both an empty and a blank value leave the more
        // link out, giving four children.
        for (int i = 1; i <= 2; i++) // moreURL "" and " "
            assertEquals(4, ((LinearLayout) launch(OneNewsActivity.class, tapNews(i)).findViewById(R.id.mainLayout)).getChildCount());
    }

    /** A text screen loads its mode (texts shown as the API gives them), a pull reloads, offline both show the dialog. */
    private void loadsAndRefreshes(Class<? extends Activity> kind, String mode, int refresh, int... ids) throws Exception {
        storeCity("spb");
        screen = launch(kind);
        // Waits on the last id, so every listed view has been filled before they are compared.
        waitFor(() -> shown(ids[ids.length - 1]).length() > 0);
        String first = shown(ids[0]);
        // Each shown text must be a value on the texts.json line found from the first one, so a
        // wisdom text and its author come from the same entry, unchanged from the API.
        for (int id : ids)
            assertTrue(first, entry(first).contains("\": \"" + shown(id) + "\""));
        // The load asks for this screen's mode with a device id and English texts.
        assertTrue(requested("wisdom_and_joke.php?mode=" + mode + "&device_id=") && requested("&lang=en"));
        pull(refresh);
        // A successful reload shows up as a different first text.
        waitFor(() -> !shown(ids[0]).equals(first));
        offline();
        // Requests are cleared after going offline, so the final check covers only the pull and
        // the relaunch: both must show the dialog without reaching the server.
        server.requests().clear();
        pull(refresh);
        assertTrue(noConnectionShows());
        screen = launch(kind);
        assertTrue(noConnectionShows());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void jokeLoadsAndRefreshesOrShowsNoConnection() throws Exception {
        loadsAndRefreshes(SmileActivity.class, "joke", R.id.swipeRefresh, R.id.joke);
    }

    @Test
    public void wisdomLoadsAndRefreshesOrShowsNoConnection() throws Exception {
        loadsAndRefreshes(WisdomActivity.class, "wisdom", R.id.wisdom_activity_swipe_refresh, R.id.wisdom_text1, R.id.wisdom_author1);
    }

    @Test
    public void destroyedScreensLetGoOfTheFeed() {
        assertScreensLetGoOfTheFeed(NewsActivity.class, OneNewsActivity.class, SmileActivity.class, WisdomActivity.class);
    }

    @Test
    public void drawerItemsAndCityDialogOnEachScreen() {
        int[] labels = {R.id.city, R.id.city, R.id.dialog_trigger, R.id.city};
        // Both arrays are indexed like SCREENS; own holds 0 for the one-news screen, where no
        // drawer item is its own, so every item there must start a screen.
        int[] own = {R.id.llCurrentEvents, R.id.llSmile, R.id.dialog_filter_button_filter, 0}; // stays on its screen
        for (int k = 0; k < 4; k++) {
            storeCity("spb");
            screen = launch(SCREENS.get(k));
            assertEquals("Санкт-Петербург", shown(labels[k]));
            click(labels[k]);
            // Index 4 in the city list is Chicago, which is stored in preferences as chicago and
            // shown on the label.
            pickCity(4);
            assertEquals("chicago", prefs.getString("city", null));
            assertEquals("Чикаго", shown(labels[k]));
            // copyOfRange takes menu ids 7 to 16 (ten drawer items), because the upper bound 17 is
            // excluded.
            for (int item : Arrays.copyOfRange(AppHelper.INSTANCE.getMenuIds(), 7, 17)) {
                click(item);
                Intent started = shadowOf(screen).getNextStartedActivity();
                // The current screen's own item starts nothing; any other item must match
                // AppHelper's intent for Chicago under filterEquals, which ignores extras, so the
                // city extra is checked separately.
                if (item == own[k])
                    assertNull(started);
                else
                    assertTrue(started.filterEquals(AppHelper.INSTANCE.getMenuIntent(app, item, "chicago")) && "chicago".equals(started.getStringExtra("city")));
            }
            // After the drawer items that started screens, the current screen is finishing.
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void feedBadgesFollowThePredicatesOnEachScreen() throws Exception {
        Thread.sleep(300); // the Firestore stand-in rereads the empty feed
        int[] toolbars = {R.id.my_awesome_toolbar, R.id.my_awesome_toolbar, R.id.my_toolbar, R.id.toolbar};
        int[] icons = {R.drawable.ic_news_sample, R.drawable.ic_news_sample, R.drawable.icon_app_s, R.drawable.ic_menu_marked};
        int[] newsDrawer = {R.id.boolImamacValueNA, R.id.llBoolConcerts, R.id.boolTodayEvents, R.id.llBoolFestivals, R.id.llBoolSports, R.id.llBoolExhibitions};
        // news, programs, then events, blogs, help_needed, jobs
        int[][] badges = {newsDrawer, newsDrawer, {R.id.dialog_filter_free_badge, R.id.drawer_today_badge, R.id.drawer_new_badge,
                R.id.dialog_filter_promo_badge, R.id.drawer_month_badge, R.id.drawer_city_badge},
                {R.id.showStar, R.id.showNote, R.id.calendarStrip, R.id.showBell, R.id.showTags, R.id.showBigBanner}};
        // The stored programs id 4 equals the feed's value below, so the programs badge stays
        // hidden on every screen.
        prefs.edit().putInt("programs_latest_id", 4).commit();
        for (int k = 0; k < 4; k++) {
            storeCity("spb");
            DorrerexApp.getInstance().subscribeFeed("spb", FirebaseFirestore.getInstance()); // as the events screen does
            screen = launch(SCREENS.get(k));
            // The feed's news id is k+1, and the first id in each badge row is the news badge,
            // which is expected to turn VISIBLE while the other five stay INVISIBLE.
            feed("{\"spb\": {\"news_latest_id\": " + (k + 1) + ", \"programs_latest_id\": 4}}");
            int[] shown = badges[k];
            waitFor(() -> screen.findViewById(shown[0]).getVisibility() == View.VISIBLE);
            for (int i = 1; i < 6; i++)
                assertEquals(View.INVISIBLE, screen.findViewById(shown[i]).getVisibility());
            // The navigation icon is checked by the drawable resource it was created from, which
            // differs per screen.
            assertEquals(icons[k], shadowOf(((Toolbar) screen.findViewById(toolbars[k])).getNavigationIcon()).getCreatedFromResId());
        }

        // A city without feed leaves its badges hidden, whatever the feed says.
        storeCity("ekb");
        screen = launch(NewsActivity.class);
        feed("{\"spb\": {\"events_latest_id\": 9}}");
        // A badge that must stay hidden gives nothing to wait for, so a fixed sleep and an idle
        // give the feed update time to arrive before the check.
        Thread.sleep(300);
        idle();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.boolTodayEvents).getVisibility());
    }
}
