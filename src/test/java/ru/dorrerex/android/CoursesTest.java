/*
 * Robolectric tests for the courses catalog, its search box, the program and organization detail
 * screens, and how these react to failures, going offline, the drawer, the city dialog and the
 * feed badges. openCourses stores a city, launches CoursesActivity, fills the fields courses and
 * list, and waits for four rows. Any test that calls it therefore starts from the loaded spb
 * catalog. The static helpers show, fetch images, pick cities and check started intents against
 * whichever activity they are given, so tests can drive several screens side by side.
 */
package ru.dorrerex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.model.Program;
import app.ui.CatalogAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import ru.dorrerex.android.activities.CoursesActivity;
import ru.dorrerex.android.activities.JobsActivity;
import ru.dorrerex.android.activities.MainActivity;
import ru.dorrerex.android.activities.detailed.OneEventMapActivity;
import ru.dorrerex.android.activities.detailed.OneProgramActivity;
import ru.dorrerex.android.activities.detailed.OrganizationActivity;

public class CoursesTest extends AppTest {
    private CoursesActivity courses;
    private RecyclerView list;
    /**
     * Expected title and host of the first spb program, reused by the list, search, recycling and
     * detail tests.
     */
    private static final String CHESS = "Шахматная школа (7-14 лет)", CHESS_CLUB = "Клуб «Шахматный дворик»";
    /**
     * Order matters: badges waits on index 2, and the expected string in
     * feedBadgesFollowThePredicates lists visibilities in this order.
     */
    private static final int[] DRAWER_BADGES = {R.id.events_badge, R.id.second_section_badge, R.id.fourth_section_badge, R.id.sixth_section_badge};

    @Test
    public void coursesListTheStoredCityPrograms() {
        openCourses("spb");
        assertTrue(requested("programs.php?device_id=") && requested("&city=spb"));
        assertEquals(CHESS, text(row(list, 0), R.id.program_title));
        assertEquals(CHESS_CLUB, text(row(list, 0), R.id.program_subtitle));
        assertEquals("Клуб юных волонтёров", text(row(list, 3), R.id.program_title));
        // Image requests that wait for a view's size go out only after a pre-draw pass, so one is
        // dispatched before waiting for the picture.
        courses.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        waitForImage(row(list, 0), R.id.program_image);

        // No program is expected for ny, so the list ends up hidden (GONE) rather than showing an
        // empty list.
        storeCity("ny");
        RecyclerView empty = launch(CoursesActivity.class).findViewById(R.id.programs_list);
        waitFor(() -> empty.getVisibility() == View.GONE);
    }

    @Test
    public void searchFiltersByTitleOrHost() {
        openCourses("spb");
        EditText search = courses.findViewById(R.id.search_field);
        // An upper-case query still finds the title, so matching ignores case and one row remains.
        search.setText("ШКОЛА");
        assertEquals(1, count(list));
        assertEquals(CHESS, text(row(list, 0), R.id.program_title));
        // "радуга" is not in that program's title, so the match comes from its host; clicking the
        // only row opens that program.
        search.setText("радуга");
        row(list, 0).performClick();
        assertEquals("Студия рисования (5-10 лет)", started(courses, OneProgramActivity.class).getStringExtra("title"));
        // With no match the list shows one placeholder row; clicking it must start nothing.
        search.setText("xyz");
        assertEquals(1, count(list));
        assertEquals("Ничего не найдено", text(row(list, 0), R.id.program_title));
        row(list, 0).performClick();
        assertNull(shadowOf(courses).getNextStartedActivity());
        search.setText("");
        // Clearing the query brings back all four programs.
        assertEquals(4, count(list));
    }

    @Test
    public void recycledProgramRowKeepsNoOldTextOrImage() {
        openCourses("spb");
        // Two programs made so that binding the second into the first's holder shows whether stale
        // data survives.
        Program[] programs = {new Program(), new Program()};
        for (Program program : programs) {
            program.title = "Кружок";
            program.ageInterval = "";
        }
        programs[0].host = CHESS_CLUB;
        programs[0].imageUrl = server.baseUrl() + "img/program1.png";
        // The host is the literal text "null" and the URL is empty; after rebinding, the subtitle
        // must be empty and the image cleared.
        programs[1].host = "null";
        programs[1].imageUrl = "";
        RecyclerView.Adapter adapter = new CatalogAdapter(courses, new ArrayList<>(List.of(programs)));
        // A list of its own: the screen's second load may still replace the adapter of its list.
        RecyclerView rows = new RecyclerView(courses);
        rows.setLayoutManager(new LinearLayoutManager(courses));
        rows.setAdapter(adapter);
        // Adding the list to the activity's content gives it a window, so it can lay out and
        // create its rows.
        courses.addContentView(rows, new ViewGroup.LayoutParams(1080, 1920));
        View first = row(rows, 0);
        courses.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        waitForImage(first, R.id.program_image);
        // Binding item 1 into the holder that showed item 0 is what recycling does when the row
        // scrolls.
        adapter.onBindViewHolder(rows.findViewHolderForAdapterPosition(0), 1);
        assertEquals("", text(first, R.id.program_subtitle));
        assertNull(image(first, R.id.program_image));
    }

    @Test
    public void failedLoadsEndTheSpinnerAndSayNoConnection() throws Exception {
        openCourses("spb");
        // The failure starts only after the successful open, so it is the pull that fails.
        serverFails();
        SwipeRefreshLayout swipe = courses.findViewById(R.id.swipe_refresh);
        pull(swipe);
        // The refresh indicator must stop even when the load fails.
        waitFor(() -> !swipe.isRefreshing());
        assertNoConnection(null);
        // The dialog from the failed pull is handed over, so the organization screen has to show
        // its own.
        Dialog before = ShadowDialog.getLatestDialog();
        OrganizationActivity org = launch(OrganizationActivity.class, new Intent().putExtra("orgId", 1));
        waitFor(() -> org.findViewById(R.id.progressbar_spinner).getVisibility() == View.GONE);
        assertNoConnection(before);
    }

    @Test
    public void destroyedScreensLetGoOfTheFeed() {
        assertScreensLetGoOfTheFeed(CoursesActivity.class, OneProgramActivity.class, OrganizationActivity.class);
    }

    @Test
    public void programShowsItsDetailsAndOrganizers() {
        openCourses("spb");
        row(list, 0).performClick();
        OneProgramActivity program = launch(OneProgramActivity.class, started(courses, OneProgramActivity.class));
        assertEquals(CHESS, shown(program, R.id.program_title1));
        // Host and text are joined with a space and compared in one assertion.
        assertEquals(CHESS_CLUB + " Занятия два раза в неделю.", shown(program, R.id.program_host1) + " " + shown(program, R.id.program_text1));
        waitForImage(program.getWindow().getDecorView(), R.id.program_image1);
        ((ViewGroup) program.findViewById(R.id.more_linear_layout)).getChildAt(0).performClick();
        Intent more = shadowOf(program).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://example.org/chess", more.getAction() + " " + more.getDataString());
        RecyclerView orgs = program.findViewById(R.id.program_orgs);
        assertEquals(1, count(orgs));
        assertEquals(CHESS_CLUB, text(row(orgs, 0), R.id.title_text));
        row(orgs, 0).performClick();
        // The organizer row passes orgId 2 to OrganizationActivity.
        assertEquals(2, started(program, OrganizationActivity.class).getIntExtra("orgId", 0));

        // Program 2 has no link, so its "more" layout stays empty.
        row(list, 2).performClick();
        OneProgramActivity noMore = launch(OneProgramActivity.class, started(courses, OneProgramActivity.class));
        assertEquals(0, ((ViewGroup) noMore.findViewById(R.id.more_linear_layout)).getChildCount());
    }

    @Test
    public void organizationShowsItsTabs() {
        storeCity("spb");
        OrganizationActivity org = organization(1);
        // The organization request carries city, organization_id and device_id in that order.
        assertTrue(requested("organization.php?city=spb&organization_id=1&device_id="));
        assertEquals("Центр семейного досуга «Гнездо»", shown(org, R.id.organization_name));
        waitForImage(org.getWindow().getDecorView(), R.id.organization_logo);
        TabLayout tabs = org.findViewById(R.id.tabLayout);
        assertEquals("О нас События Программы", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());

        View about = page(org, 0);
        assertEquals("ул. Рубинштейна, 10", text(about, R.id.org_address));
        about.findViewById(R.id.org_vk).performClick();
        assertEquals("https://example.org/vk/nest", shadowOf(org).getNextStartedActivity().getDataString());

        RecyclerView events = (RecyclerView) page(org, 1);
        // Six rows include the header rows; the first header ends with its count in parentheses.
        assertEquals(6, count(events));
        assertTrue(text(row(events, 0), R.id.header_title).endsWith(" (1)"));
        assertEquals("Board game night", text(row(events, 1), R.id.event_name));
        row(events, 1).performClick();
        // Row 1 is an event, which opens OneEventMapActivity with its id.
        assertEquals(1, started(org, OneEventMapActivity.class).getIntExtra("id", 0));

        RecyclerView programs = (RecyclerView) page(org, 2);
        assertEquals(2, count(programs));
        row(programs, 0).performClick();
        assertEquals("Английский для детей (6-12 лет)", started(org, OneProgramActivity.class).getStringExtra("title"));

        OrganizationActivity noLogo = organization(2);
        // An organization without a logo shows it at half alpha and hides the Facebook link.
        assertEquals(0.5f, noLogo.findViewById(R.id.organization_logo).getAlpha(), 0);
        assertEquals(View.GONE, page(noLogo, 0).findViewById(R.id.org_fb).getVisibility());
    }

    @Test
    public void placeWithNoEventsShowsItsPage() {
        storeCity("spb");
        OrganizationActivity cafe = organization(101);
        assertEquals("Кафе «Самовар»", shown(cafe, R.id.organization_name));
        assertEquals(0.5f, cafe.findViewById(R.id.organization_logo).getAlpha(), 0);
        assertEquals("ул. Садовая, 25", text(page(cafe, 0), R.id.org_address));
        // Both list tabs exist for a place with no events or programs; they are just empty.
        assertEquals(0, count((RecyclerView) page(cafe, 1)));
        assertEquals(0, count((RecyclerView) page(cafe, 2)));
    }

    @Test
    public void organizationOfflineShowsNoConnectionDialog() {
        storeCity("spb");
        offline();
        launch(OrganizationActivity.class, new Intent().putExtra("orgId", 1));
        var dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog && dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Нет соединения"));
        // Offline, the screen shows the dialog without sending the request.
        assertFalse(requested("organization.php"));
    }

    @Test
    public void backAndToolbarIconCloseDetailScreens() {
        storeCity("spb");
        // Both intents are reused for two launches each; the program intent has no extras at all.
        Intent program = new Intent(), org = new Intent().putExtra("orgId", 1);
        Activity[] screens = {launch(OneProgramActivity.class, program), launch(OneProgramActivity.class, program),
                launch(OrganizationActivity.class, org), launch(OrganizationActivity.class, org)};
        // Each pair of screens closes one through its own back arrow and one through the toolbar
        // navigation icon; all four must finish.
        screens[0].findViewById(R.id.dialog_program_arrow).performClick();
        navigationIcon(screens[1].findViewById(R.id.my_toolbar)).performClick();
        screens[2].findViewById(R.id.back_button).performClick();
        navigationIcon(screens[3].findViewById(R.id.toolbar)).performClick();
        for (Activity screen : screens)
            assertTrue(screen.isFinishing());
    }

    @Test
    public void drawerCityDialogAndPullToRefresh() throws Exception {
        openCourses("spb");
        // The drawer item for the current screen starts nothing.
        courses.findViewById(R.id.menu_courses).performClick();
        assertNull(shadowOf(courses).getNextStartedActivity());
        Activity[] screens = {courses, launch(OneProgramActivity.class, new Intent()), organization(1)};
        // screens, labels and names are parallel; pick(i + 1) chooses city items 1, 2 and 3, so
        // the last pick, on the organization screen, leaves ekb stored.
        int[] labels = {R.id.city_button, R.id.dialog_trigger, R.id.city_text};
        String[] names = {"Москва", "Нью-Йорк", "Екатеринбург"};
        for (int i = 0; i < 3; i++) {
            screens[i].findViewById(labels[i]).performClick();
            pick(i + 1);
            assertEquals(names[i], shown(screens[i], labels[i]));
        }
        // The later picks on other screens did not refresh the courses label, which still names
        // the city picked there.
        assertEquals("Город: Москва", shown(courses, R.id.city_name_text));
        // Picking msk reloaded courses, which then have one program.
        waitFor(() -> requested("&city=msk") && count(list) == 1);
        // The pull reloads with the stored city, ekb, picked last on another screen.
        pull(courses.findViewById(R.id.swipe_refresh));
        waitFor(() -> requested("&city=ekb") && count(list) == 1);
        for (Activity screen : screens) {
            screen.findViewById(R.id.nav_jobs).performClick();
            // Each drawer passes the stored city, not the one it last showed, and navigating away
            // finishes the screen.
            assertEquals("ekb", started(screen, JobsActivity.class).getStringExtra("city"));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void feedBadgesFollowThePredicates() throws Exception {
        storeCity("spb");
        // The stored events id equals the feed's 7, so events count as not new; programs 2 and
        // jobs 1 are above the stored values.
        prefs.edit().putInt("events_latest_id", 7).commit();
        feed("{\"spb\": {\"events_latest_id\": 7, \"programs_latest_id\": 2, \"jobs_latest_id\": 1}}");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.menu_courses).performClick();
        // events and news are not newer than stored (INVISIBLE, 4), programs and jobs are (VISIBLE, 0)
        String expected = "4 4 0 0 ";
        assertEquals(expected, badges(launch(CoursesActivity.class, started(main, CoursesActivity.class)), DRAWER_BADGES));
        assertEquals(expected, badges(organization(1), DRAWER_BADGES));
        // OneProgramActivity uses its own badge ids, listed in the same order as DRAWER_BADGES.
        assertEquals(expected, badges(launch(OneProgramActivity.class, new Intent()), R.id.drawer_new_badge, R.id.dialog_filter_free_badge, R.id.drawer_today_badge, R.id.drawer_city_badge));
    }

    /** Waits for the third badge, then gives all visibilities. */
    private String badges(Activity screen, int... ids) {
        // The third badge turns visible once the feed has been read, so all visibilities are read
        // after that; 4 is View.INVISIBLE and 0 is View.VISIBLE, giving strings like "4 4 0 0 ".
        waitFor(() -> screen.findViewById(ids[2]).getVisibility() == View.VISIBLE);
        String all = "";
        for (int id : ids)
            all += screen.findViewById(id).getVisibility() + " ";
        return all;
    }

    private void openCourses(String city) {
        storeCity(city);
        courses = launch(CoursesActivity.class);
        list = courses.findViewById(R.id.programs_list);
        // The spb catalog has four programs; waiting for them keeps assertions from running
        // against an empty list.
        waitFor(() -> count(list) == 4);
    }

    private OrganizationActivity organization(int id) {
        OrganizationActivity org = launch(OrganizationActivity.class, new Intent().putExtra("orgId", id));
        // The pager gets an adapter only after the organization has loaded, and by then the
        // spinner must be gone.
        waitFor(() -> ((ViewPager) org.findViewById(R.id.viewPager)).getAdapter() != null);
        assertEquals(View.GONE, org.findViewById(R.id.progressbar_spinner).getVisibility());
        return org;
    }

    /** Shows tab i and returns its fragment's view. */
    private View page(OrganizationActivity org, int i) {
        ViewPager pager = org.findViewById(R.id.viewPager);
        pager.setCurrentItem(i, false);
        // Idling lets the pager attach the selected fragment before it is looked up by
        // FragmentPagerAdapter's tag.
        idle();
        return org.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i).getView();
    }

    /** Picasso's dispatcher delays its batches, so the clock has to move for an image to arrive. */
    private void waitForImage(View view, int id) {
        waitFor(() -> {
            // Each poll moves the clock 50 ms, so the delayed batches flush and the drawable can
            // arrive.
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            return image(view, id) != null;
        });
    }

    private static String shown(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static Drawable image(View view, int id) {
        return ((ImageView) view.findViewById(id)).getDrawable();
    }

    private static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Fails unless the next started activity is of the given class, then returns its intent
        // for extra checks.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void pick(int city) {
        ListView cities = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The index is used as view position, position and id alike; idle lets the choice reach
        // preferences and labels.
        cities.performItemClick(cities.getAdapter().getView(city, null, cities), city, city);
        idle();
    }

    private static View navigationIcon(Toolbar toolbar) {
        // Returns the first ImageButton child, which is the toolbar's navigation button.
        for (int i = 0; ; i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                return toolbar.getChildAt(i);
    }
}
