/*
 * Robolectric tests that drive the blogs, jobs, help and help-options screens the way a user
 * would. Each test seeds the city feed if it needs one, then opens a screen through open. It
 * clicks rows, buttons, drawer items or dialogs and checks the recorded server requests, stored
 * preferences, badge visibilities and started intents. The field screen is the activity that view,
 * shown, started, pull, menuIcon and tab all act on. open sets it, and tests that juggle two
 * screens reassign it by hand before each helper call. Several tests index parallel arrays by the
 * position of a class in SCREENS, so that order has to stay fixed.
 */
package ru.dorrerex.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import ru.dorrerex.android.activities.*;
import ru.dorrerex.android.activities.detailed.OneJobActivity;
import ru.dorrerex.android.activities.detailed.OrganizationActivity;

public class BlogsJobsHelpTest extends AppTest {

    /**
     * The order is load-bearing: cityDialogStoresCityRefreshesLabelAndReloads pairs index i with
     * labels[i] and reloads[i], and feedBadgesFollowThePredicates pairs it with icons[i].
     */
    private static final Class<?>[] SCREENS = {BlogsActivity.class, JobsActivity.class, HelpActivity.class, HelpOptionsActivity.class};
    /**
     * The activity the helper methods query; after open, a second open or an explicit assignment,
     * every helper call goes to the new value.
     */
    private Activity screen;

    /** Opens a screen as the drawer does, after MainActivity subscribed to the city's feed. */
    private Activity open(Class<?> type, String city) {
        // The city is stored before subscribing and launching, so both the feed subscription and
        // the screen see the same city as the "city" extra.
        storeCity(city);
        DorrerexApp.getInstance().subscribeFeed(city, FirebaseFirestore.getInstance());
        // Assigning screen inside the return lets a test keep the handle, for example blogs in
        // shownItemsStillOpenAfterAnOfflinePull, and switch back later.
        return screen = launch(type.asSubclass(Activity.class), new Intent().putExtra("city", city));
    }

    /** A feed the Firestore stand-in has read. */
    private void seed(String feeds) throws Exception {
        feed(feeds);
        // The fixed 300 ms pause comes before open, so a screen launched next finds the seeded ids
        // instead of an earlier feed.
        Thread.sleep(300);
    }

    private <T extends View> T view(int id) {
        return screen.findViewById(id);
    }

    private String shown(int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Requests for budapest, which only the pull test opens (other tests' loads may still come in). */
    private long hits(String part) {
        // A request counts only if it contains part and ends with "&city=budapest", so city must
        // be the last query parameter; "blogs.php?" then matches blog loads for that city and
        // nothing else.
        return server.requests().stream().filter(r -> r.contains(part) && r.endsWith("&city=budapest")).count();
    }

    private Intent started() {
        // Each call removes the intent it returns from the queue, so a second call yields the next
        // one, or null once none are left.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    private void pull() throws Exception {
        pull((SwipeRefreshLayout) view(R.id.swipe_refresh));
    }

    private int menuIcon() {
        // Compares by the drawable resource id the navigation icon was inflated from, so tests can
        // assert R.drawable values directly.
        return shadowOf(((Toolbar) view(R.id.toolbar)).getNavigationIcon()).getCreatedFromResId();
    }

    /** The list on tab i of the help options pager, laid out. */
    private RecyclerView tab(int i) {
        ((ViewPager) view(R.id.viewpager)).setCurrentItem(i, false);
        // Selecting a page alone creates no rows; an exact 1080 by 1080 measure and layout pass
        // makes the pager attach the fragment and the RecyclerView bind its children.
        View root = screen.getWindow().getDecorView();
        int size = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        root.measure(size, size);
        root.layout(0, 0, 1080, 1080);
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>"; the
        // fragment's root view is cast straight to RecyclerView, so each tab's layout must be the
        // list itself.
        return (RecyclerView) ((AppCompatActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView();
    }

    @Test
    public void blogsListTheCityPostsAndOpenOne() throws Exception {
        seed("{\"spb\": {\"blogs_latest_id\": 3}}");
        open(BlogsActivity.class, "spb");
        waitFor(() -> count(view(R.id.blog_list)) == 3);
        // The two substrings are checked on their own, so neither the position of device_id nor
        // that of city in the URL matters.
        assertTrue(requested("blogs.php?device_id=") && requested("&city=spb"));
        // Title, date, author, category, excerpt.
        assertEquals("Пять прогулок по Коломне\n2024-05-12\nАнна Петрова\nПрогулки\nТихие улицы и каналы в центре города.\n",
                texts(row(view(R.id.blog_list), 0)));
        // Image URLs point at the test server, so a request for blog1.png shows that the first row
        // started loading its picture.
        waitFor(() -> requested("/api/img/blog1.png"));
        // The feed showed the badge and the new menu icon; the load stores the id and hides the badge.
        assertEquals(R.drawable.ic_menu_new, menuIcon());
        // The loaded list's newest id, 3, matches the seeded blogs_latest_id, and the screen
        // stores it once it has shown the posts.
        assertEquals(3, prefs.getInt("blogs_latest_id", 0));
        assertEquals(View.INVISIBLE, view(R.id.third_section_badge).getVisibility());
        row(view(R.id.blog_list), 1).performClick();
        // Row 1 carries a web link, so clicking it starts an ACTION_VIEW intent rather than an
        // in-app screen.
        assertView("https://example.org/blog/tea", started());
    }

    @Test
    public void jobsListOpensAJobAndItsOrganization() throws Exception {
        seed("{\"spb\": {\"jobs_latest_id\": 3}}");
        open(JobsActivity.class, "spb");
        // The subtitle comes from the city alone, so it is correct before the list loads.
        assertEquals("Вакансии в городе Санкт-Петербург", shown(R.id.subtitle));
        waitFor(() -> count(view(R.id.jobs_list)) == 3);
        String teacher = "Педагог студии рисования\n2024-05-11\nЗанятия с детьми 5-10 лет, три дня в неделю.\n";
        View first = row(view(R.id.jobs_list), 0);
        assertEquals(teacher, texts(first));
        assertEquals(R.drawable.ic_menu_new, menuIcon());
        assertEquals(3, prefs.getInt("jobs_latest_id", 0));
        assertEquals(View.INVISIBLE, view(R.id.nav_jobs_badge).getVisibility());

        first.performClick();
        Intent job = started();
        // The job row passes its id as an extra; relaunching OneJobActivity with that same intent
        // repeats the path the click would take.
        assertEquals(1, job.getIntExtra("id", 0));
        screen = launch(OneJobActivity.class, job);
        // Joining the detail fields with newlines has to give the row text exactly, which shows
        // the list and the detail screen render the same three fields in the same order.
        assertEquals(teacher, shown(R.id.job_title) + "\n" + shown(R.id.job_date) + "\n" + shown(R.id.job_description) + "\n");
        waitFor(() -> requested("/api/img/job1.png"));
        View organization = row(view(R.id.job_orgs), 0);
        assertEquals("Детская студия «Радуга»", text(organization, R.id.title_text));
        organization.performClick();
        Intent opened = started();
        assertEquals(OrganizationActivity.class.getName(), opened.getComponent().getClassName());
        // The organization row starts OrganizationActivity with orgId 5, the key that screen
        // reads.
        assertEquals(5, opened.getIntExtra("orgId", 0));
    }

    @Test
    public void addJobDialogOpensThePageOrCancels() {
        open(JobsActivity.class, "msk");
        // Both buttons must close the dialog; the checks after the loop show that exactly one of
        // the two clicks started an activity.
        for (WhichButton button : new WhichButton[] {WhichButton.NEUTRAL, WhichButton.POSITIVE}) {
            view(R.id.add_job_button).performClick();
            // The click shows a new dialog, so the latest one is it; the cast fails if the button
            // ever shows a different dialog type.
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            DialogActionExtKt.getActionButton(dialog, button).performClick();
            assertFalse(dialog.isShowing());
        }
        assertView("https://cityboard.example/add-vacancy/", started());
        assertNull(started());
    }

    @Test
    public void helpSupportButtonOpensTheSupportPage() {
        open(HelpActivity.class, "msk");
        view(R.id.support_button).performClick();
        assertView("https://project.example/how_to_support", started());
    }

    @Test
    public void helpOptionsFillThreeTabs() throws Exception {
        seed("{\"spb\": {\"help_needed_latest_id\": 4}}");
        open(HelpOptionsActivity.class, "spb");
        // The spinner going to GONE marks that the help list has finished loading.
        waitFor(() -> view(R.id.progressbar_spinner).getVisibility() == View.GONE);
        assertEquals(R.drawable.ic_m_new_updates, menuIcon());
        assertEquals(4, prefs.getInt("help_needed_latest_id", 0));
        assertEquals(View.INVISIBLE, view(R.id.new_help_indicator).getVisibility());
        TabLayout tabs = (TabLayout) view(R.id.sliding_tabs);
        String[] titles = {"Все", "Волонтёры", "Другое"};
        int[] counts = {4, 2, 2}; // volunteers_needed: 1 and 4
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            // Counts 2 and 2 add up to the 4 on the first tab, so every item lands in exactly one
            // of the two filtered tabs.
            assertEquals(counts[i], count(tab(i)));
        }
        assertEquals("Чтение для пожилых", text(row(tab(1), 1), R.id.card_title));
        assertEquals("Сбор на лекарства\n2024-05-10\nСобираем деньги на лекарства для пожилых.\n", texts(row(tab(2), 0)));
        waitFor(() -> requested("/api/img/help2.png"));
        row(tab(2), 1).performClick();
        assertView("https://example.org/help/clothes", started());
    }

    @Test
    public void pullReloadsOrOfflineShowsNoConnection() throws Exception {
        // Each open overwrites screen, so the loop sets it again before each pull to aim at the
        // right list.
        Activity[] lists = {open(BlogsActivity.class, "budapest"), open(JobsActivity.class, "budapest")};
        for (Activity each : lists) {
            screen = each;
            pull();
        }
        // Blogs load on start, jobs twice on create; each pull loads once more.
        waitFor(() -> hits("blogs.php?") == 2 && hits("jobs.php?") == 3);
        // The requests are counted before going offline, so only pulls made while offline are
        // expected to show the dialog.
        offline();
        for (Activity each : lists) {
            screen = each;
            // The dialog that was latest before the pull is passed on, so the check can tell a
            // fresh dialog from one left over from an earlier step.
            Dialog before = ShadowDialog.getLatestDialog();
            pull();
            assertNoConnection(before);
        }
        Dialog before = ShadowDialog.getLatestDialog();
        open(HelpOptionsActivity.class, "budapest");
        assertNoConnection(before);
        // A count of zero shows the offline help-options screen never sent its request.
        assertEquals(0, hits("help_options.php"));
    }

    @Test
    public void shownItemsStillOpenAfterAnOfflinePull() throws Exception {
        // Keeping blogs lets the test come back to the first screen after open has moved screen to
        // the jobs list.
        Activity blogs = open(BlogsActivity.class, "spb");
        waitFor(() -> count(view(R.id.blog_list)) == 3);
        open(JobsActivity.class, "spb");
        waitFor(() -> count(view(R.id.jobs_list)) == 3);
        offline();
        // This pull targets the jobs screen, since open last set screen there; its rows must still
        // open job 1 with no connection.
        pull();
        row(view(R.id.jobs_list), 0).performClick();
        assertEquals(1, started().getIntExtra("id", 0));
        screen = blogs;
        pull();
        row(view(R.id.blog_list), 1).performClick();
        assertView("https://example.org/blog/tea", started());
    }

    @Test
    public void failedHelpOptionsLoadEndsTheSpinnerAndSaysNoConnection() {
        // Failing the server before open makes the first load fail; null is passed because no
        // earlier dialog needs to be ruled out.
        serverFails();
        open(HelpOptionsActivity.class, "spb");
        waitFor(() -> view(R.id.progressbar_spinner).getVisibility() == View.GONE);
        assertNoConnection(null);
    }

    @Test
    public void destroyedScreensLetGoOfTheFeed() {
        assertScreensLetGoOfTheFeed(BlogsActivity.class, JobsActivity.class, HelpActivity.class, HelpOptionsActivity.class);
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        // items[i] opens targets[i]; each class in SCREENS appears in targets, and indexOf finds
        // the screen's own drawer item.
        int[] items = {R.id.menu_events, R.id.llCurrentEvents, R.id.llSmile, R.id.dialog_filter_button_filter, R.id.nav_blogs,
                R.id.menu_courses, R.id.drawer_help_button, R.id.nav_jobs, R.id.nav_map_item, R.id.menu_help};
        Class<?>[] targets = {MainActivity.class, NewsActivity.class, SmileActivity.class, WisdomActivity.class, BlogsActivity.class,
                CoursesActivity.class, HelpOptionsActivity.class, JobsActivity.class, MapActivity.class, HelpActivity.class};
        for (Class<?> type : SCREENS) {
            open(type, "ny");
            // Clicking the item for the current screen must start nothing and must not finish it.
            view(items[Arrays.asList(targets).indexOf(type)]).performClick(); // its own item
            assertNull(started());
            assertFalse(screen.isFinishing());
            for (int i = 0; i < items.length; i++) {
                if (targets[i] == type)
                    continue;
                view(items[i]).performClick();
                Intent intent = started();
                assertEquals(targets[i].getName(), intent.getComponent().getClassName());
                assertEquals("ny", intent.getStringExtra("city"));
            }
            // After clicking the other items the screen is finishing, so leaving through the
            // drawer closes it.
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void cityDialogStoresCityRefreshesLabelAndReloads() {
        // Indexed like SCREENS: JobsActivity at index 1 uses city_button and should reload
        // "jobs.php?"; HelpActivity's null means no reload is waited for.
        int[] labels = {R.id.city_text, R.id.city_button, R.id.city_button, R.id.drawer_city};
        String[] reloads = {"blogs.php?", "jobs.php?", null, "help_options.php?"};
        for (int i = 0; i < SCREENS.length; i++) {
            open(SCREENS[i], "spb");
            assertEquals("Санкт-Петербург", shown(labels[i]));
            view(labels[i]).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ListView cities = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // The same index 1 is passed as view, position and id; the assertions below show that
            // item is "msk".
            cities.performItemClick(cities.getAdapter().getView(1, null, cities), 1, 1);
            // Running the pending main-looper work lets the preference write and the label refresh
            // finish before the checks.
            idle();
            assertEquals("msk", prefs.getString("city", null));
            assertEquals("Москва", shown(labels[i]));
            // Copied to a local so the lambda below can capture a value that does not change.
            String reload = reloads[i];
            if (reload != null)
                waitFor(() -> server.requests().stream().anyMatch(r -> r.contains(reload) && r.endsWith("&city=msk")));
            if (SCREENS[i] == JobsActivity.class)
                assertEquals("Вакансии в городе Москва", shown(R.id.subtitle));
        }
    }

    @Test
    public void feedBadgesFollowThePredicates() throws Exception {
        // Events, news and programs are new; the others the screens' loads store.
        seed("{\"spb\": {\"events_latest_id\": 8, \"news_latest_id\": 1, \"programs_latest_id\": 2}}");
        // A section's badge follows its drawer item's icon and text.
        int[] sections = {R.id.menu_events, R.id.llCurrentEvents, R.id.nav_blogs, R.id.menu_courses, R.id.drawer_help_button, R.id.nav_jobs};
        // Indexed like sections; View.VISIBLE and View.INVISIBLE are the expected states of the
        // six drawer badges on every screen.
        int[] shown = {View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE};
        // JobsActivity switches the menu icon on new jobs only, HelpActivity on new events.
        int[] icons = {R.drawable.ic_menu_new, R.drawable.ic_menu, R.drawable.ic_menu_new, R.drawable.ic_m_new_updates};
        for (int i = 0; i < SCREENS.length; i++) {
            open(SCREENS[i], "spb");
            for (int b = 0; b < 6; b++)
                assertEquals(SCREENS[i].getSimpleName() + " badge " + b, shown[b], ((ViewGroup) view(sections[b])).getChildAt(2).getVisibility());
            // icons is indexed like SCREENS, so each screen's menu icon is compared with its own
            // entry.
            assertEquals(icons[i], menuIcon());
        }
    }
}
