/*
 * Shows one organization's detail screen. onCreate wires the toolbar, drawer, navigation buttons
 * and city picker, and subscribes to the app-wide repository feed to toggle indicator views. It
 * then either requests the organization or, with no network, shows the loading dialog.
 * loadOrganization builds a GET URL from the "orgId" intent extra and the saved city, and Volley
 * hands the JSON reply to showOrganization on the main thread. showOrganization refills the shared
 * events and programs lists, builds an OrganizationInfo and installs a fresh EventsPagerAdapter,
 * whose tabs the TabLayout mirrors. The feed subscription is held until onDestroy disposes of it.
 */
package ru.dorrerex.android.activities.detailed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.dorrerex.res.AnimatorIds;
import app.dorrerex.res.AppHelper;
import app.dorrerex.res.AppLog;
import app.dorrerex.res.ColorIds;
import app.dorrerex.res.DimenIds;
import app.dorrerex.res.DrawableIds;
import app.dorrerex.res.MenuIds;
import app.dorrerex.res.NetworkChecker;
import app.dorrerex.res.StringIds;
import app.ui.EventsPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentSnapshot;
import com.squareup.picasso.Picasso;

import models.EventInfo;
import app.model.OrganizationInfo;
import app.model.Program;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Locale;

import com.afollestad.materialdialogs.MaterialDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.dorrerex.android.DorrerexApp;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonObjectRequest;

public class OrganizationActivity extends AppCompatActivity implements View.OnClickListener {

    SharedPreferences prefs;
    TextView cityText;
    AlertDialog cityDialog;
    DrawerLayout drawerLayout;
    ImageView toolbarImage;
    /**
     * Counts drawer openings and is read modulo 3 when the drawer closes to pick the header image,
     * so only its remainder matters.
     */
    int drawerOpenCount = 0;

    TabLayout tabLayout;
    ViewPager viewPager;

    TextView nameText;
    ImageView logoImage;
    /**
     * Both raw lists are created once in onCreate and are cleared and refilled by each
     * showOrganization call; every adapter built there receives these same list objects.
     */
    ArrayList events;
    ArrayList programs;
    RequestQueue requestQueue;

    MaterialDialog loadingDialog;
    /**
     * Held so that onDestroy can dispose of the repository subscription made in onCreate.
     */
    Disposable feedSubscription;

    /**
     * Serves as the feed's doOnError action; it prints the stack trace, and the error still
     * continues down to the subscriber.
     */
    private static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Parses the organization reply and rebuilds the pager. A null object, or one with no keys,
     * returns before anything is cleared, so the previous content stays. Every field read with
     * getString, getDouble, getInt or getJSONArray must be present; a missing one throws a
     * JSONException, which jumps to the catch and leaves the lists only partly filled.
     */
    public void showOrganization(JSONObject response) {
        if (response == null || response.length() == 0) {
            return;
        }
        try {
            // Events are cleared only once the response is known to be non-empty, and programs are
            // cleared later, just before their own loop.
            events.clear();
            nameText.setText(response.getString("name"));
            // An empty logo URL falls back to the placeholder at half opacity; otherwise Picasso
            // loads the image into the view asynchronously.
            if (response.getString("logo_img_url") == null || response.getString("logo_img_url").isEmpty()) {
                logoImage.setImageResource(AnimatorIds.logoPlaceholder);
                logoImage.setAlpha(0.5f);
            } else {
                Picasso.get().load(response.getString("logo_img_url")).into(logoImage);
            }
            // Collects the organization's own fields. It is passed to the adapter as its last
            // argument and is not kept on the activity.
            OrganizationInfo o = new OrganizationInfo();
            o.address = response.getString("address");
            o.description = response.getString("description");
            o.fbLink = response.getString("fb_link");
            o.instaLink = response.getString("insta_link");
            o.lat = response.getDouble("lat");
            o.lng = response.getDouble("lng");
            o.vkLink = response.getString("vk_link");
            o.websiteUrl = response.getString("website_url");
            JSONArray eventsArray = response.getJSONArray("events");
            for (int i = 0; i < eventsArray.length(); i++) {
                JSONObject json = eventsArray.getJSONObject(i);
                EventInfo eventInfo = new EventInfo();
                eventInfo.date = json.getString("date");
                eventInfo.imgUrl =json.getString("imgURL");
                eventInfo.bigImgUrl =json.getString("big_imgURL");
                eventInfo.title = json.getString("title");
                eventInfo.isFreeEvent = json.getString("is_free_event");
                eventInfo.isNewEvent = json.getString("is_new_event");
                eventInfo.usersCount = json.getInt("users_count");
                eventInfo.content = json.getString("content");
                eventInfo.fbLink = json.getString("fb_link");
                eventInfo.vkLink = json.getString("vk_link");
                eventInfo.organizedBy = json.getString("organizedBy");
                eventInfo.dateInText = json.getString("date_in_text");
                eventInfo.locationAddress = json.getString("location_address");
                // Coordinates are optional for each event. Only the presence of location_lat is
                // checked, and when it is there location_lng must be present too.
                if (json.has("location_lat")){
                    eventInfo.locationLat = json.getDouble("location_lat");
                    eventInfo.locationLng = json.getDouble("location_lng");
                }
                eventInfo.isGoingToVisit = json.getInt("isGoingToVisit");
                eventInfo.scheduleUrl = json.getString("schedule_URL");
                eventInfo.eventId = json.getInt("eventId");
                eventInfo.isKidsEvent = json.getString("is_kids_event");
                eventInfo.isTeensEvent = json.getString("is_teens_event");
                eventInfo.isAdultEvent = json.getString("is_adult_event");
                eventInfo.isFamilyEvent = json.getString("is_family_event");
                eventInfo.isForeignEvent = json.getString("is_foreign_event");
                events.add(eventInfo);
            }
            programs.clear();
            JSONArray programsArray = response.getJSONArray("programs");
            for (int i = 0; i < programsArray.length(); i++) {
                JSONObject json = programsArray.getJSONObject(i);
                Program program = new Program();
                program.title = json.getString("title");
                // Programs from this response never carry a host, so it is set to an empty
                // string rather than left unset.
                program.host = "";
                program.imageUrl = json.getString("imgURL");
                program.moreUrl = json.getString("readmoreURL");
                program.ageInterval = json.getString("age_interval");
                program.text = json.getString("info");
                programs.add(program);
            }
            // A new adapter replaces any earlier one on each successful reply. Because onCreate
            // linked the TabLayout to this ViewPager, the tabs follow whichever adapter is set.
            EventsPagerAdapter adapter = new EventsPagerAdapter(
                    getSupportFragmentManager(),
                    getString(DimenIds.eventsTab),
                    getString(DimenIds.programsTab),
                    getString(DimenIds.aboutTab),
                    events,
                    programs,
                    o
            );
            viewPager.setAdapter(adapter);

            // The loading view is hidden only after the adapter is set, so a parse failure leaves
            // it showing.
            findViewById(StringIds.loadingView).setVisibility(View.GONE);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Relies on prefs, requestQueue, loadingDialog and the view fields set up in onCreate, which
     * is why onCreate calls it last.
     */
    public void loadOrganization() {
        findViewById(StringIds.loadingView).setVisibility(View.VISIBLE);
        // A missing extra yields organization_id=0.
        int id = getIntent().getIntExtra("orgId", 0);
        // With city "spb" and orgId 42, the URL so far is the base URL followed by
        // organization.php?city=spb&organization_id=42&. The trailing & lets commonParams be
        // appended directly.
        String url = AppHelper.helper.baseUrl()
                + "organization.php" + "?city=" +
                prefs.getString("city", "spb") + "&organization_id=" + id + "&";
        url += AppHelper.helper.commonParams(this);

        // Any default language other than Russian, such as en or de, adds lang=en. A Russian
        // locale sends no lang parameter.
        if (!Locale.getDefault().getLanguage().equalsIgnoreCase("ru")) {
            url = url + "&lang=en";
        }

        AppLog.logDebug(url);

        // The response arrives on the main thread and goes straight to showOrganization.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        showOrganization(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request ends the loading view and says so.
                        findViewById(StringIds.loadingView).setVisibility(View.GONE);
                        // The error may arrive after the user has left the screen, so the dialog
                        // is shown only while this activity is still alive.
                        if (!isFinishing() && !isDestroyed())
                            loadingDialog.show();
                    }
                }
        );
        requestQueue.add(request);
    }

    /**
     * Handles the city label and every id from AppHelper.helper.buttonIds(). The city label opens
     * the city dialog. Any other id starts the activity AppHelper builds for that id and the saved
     * city, then finishes this screen so it is not left behind on the back stack.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == StringIds.cityText) {
            cityDialog.show();
        } else {
            startActivity(
                    AppHelper.helper.intentFor(this, view.getId(), prefs.getString("city", "spb")));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ColorIds.activityOrganization);

        androidx.appcompat.widget.Toolbar toolbar =
                findViewById(StringIds.toolbar);
        setSupportActionBar(toolbar);

        toolbarImage = findViewById(StringIds.drawerImage);

        drawerLayout = findViewById(StringIds.drawerLayout);
        ActionBarDrawerToggle toggle =
                new ActionBarDrawerToggle(
                        this,
                        drawerLayout,
                        toolbar,
                        DimenIds.drawerOpen,
                        DimenIds.drawerClose) {

                    @Override
                    public void onDrawerOpened(View view) {
                        // Each opening adds one.
                        drawerOpenCount++;
                    }

                    // Cycles through three images depending on how often the drawer was used
                    @Override
                    public void onDrawerClosed(View drawerView) {
                        // After four openings, 4 % 3 is 1, so closing shows the second header
                        // image; after six openings it is back to the first.
                        if (drawerOpenCount % 3 == 0) {
                            toolbarImage.setImageDrawable(getResources().getDrawable(
                                    DrawableIds.drawerHeaderFirst));
                        } else if (drawerOpenCount % 3 == 1) {
                            toolbarImage.setImageDrawable(getResources().getDrawable(
                                    DrawableIds.drawerHeaderSecond));
                        } else {
                            toolbarImage.setImageDrawable(getResources().getDrawable(
                                    DrawableIds.drawerHeaderThird));
                        }
                    }
                };

        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // Disabling the drawer indicator after syncState swaps the hamburger for the back arrow
        // set next. With the indicator off, the toggle sends navigation taps to the listener
        // registered below instead of opening the drawer.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(getResources().getDrawable(DrawableIds.backArrow));
        getSupportActionBar()
                .setDisplayShowTitleEnabled(false);

        // This toolbar arrow and the separate back button both just finish the screen.
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.gc();
                finish();
            }
        });

        findViewById(StringIds.backButton)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        System.gc();
                        finish();
                    }
                });

        // These listeners route through onClick, which reads prefs. prefs is assigned only further
        // down, but no click can be delivered before onCreate returns.
        for (int id : AppHelper.helper.buttonIds()) {
            findViewById(id)
                    .setOnClickListener(this);
        }
        ((ImageView) findViewById(StringIds.organizationsIcon)).setImageDrawable(
                getResources().getDrawable(DrawableIds.organizationsIconActive)
        );
        ((TextView) findViewById(StringIds.organizationsLabel)).setTextColor(
                getResources().getColor(MenuIds.menuSettings));
        findViewById(StringIds.organizationsItem)
                .setBackgroundColor(getResources().getColor(MenuIds.menuEvents));

        // The "city" key in this file is shared by loadOrganization, onClick and the feed check,
        // and defaults to spb in each.
        prefs = getSharedPreferences("Dorrerex", MODE_PRIVATE);
        cityDialog = AppHelper.helper.createCityDialog(this, prefs);
        cityText = findViewById(StringIds.cityText);
        // The label is refreshed whenever the dialog closes, whether or not a new city was chosen;
        // the organization content is not reloaded.
        cityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppHelper.helper.updateCityText(cityText, prefs, OrganizationActivity.this);
            }
        });
        AppHelper.helper.updateCityText(cityText, prefs, this);



        // Read once here and captured by the subscriber, so a city picked later in the dialog does
        // not change the check below until the activity is recreated.
        String city = prefs.getString("city", "spb");
        feedSubscription = DorrerexApp.getInstance().repository.doOnError(throwable -> logError(throwable)).subscribe(new Consumer<DocumentSnapshot>() {
            @Override
            public void accept(DocumentSnapshot snapshot) {
                // For these three cities every snapshot is ignored, and the indicators keep
                // whatever state the layout gave them.
                if (city.equals("ekb") ||
                        city.equals("chicago") ||
                        city.equals("budapest")) {
                    return;
                }
                Log.d("firebase events", "snapshot is in activity");
                if (AppHelper.helper.isPromoActive(prefs, snapshot)) {
                    // The badged arrow is only ever switched on; a later snapshot without an
                    // active promo leaves it in place.
                    toggle.setHomeAsUpIndicator(getResources().getDrawable(DrawableIds.backArrowBadged));
                }
                if (AppHelper.helper.isLogoVisible(prefs, snapshot)) {
                    // Each indicator uses INVISIBLE rather than GONE, so a hidden indicator keeps
                    // its space and the layout does not shift.
                    findViewById(StringIds.logoIndicator).setVisibility(View.VISIBLE);
                } else {
                    findViewById(StringIds.logoIndicator).setVisibility(View.INVISIBLE);
                }
                if (AppHelper.helper.isBadgeVisible(prefs, snapshot)) {
                    findViewById(StringIds.badgeIndicator).setVisibility(View.VISIBLE);
                } else {
                    findViewById(StringIds.badgeIndicator).setVisibility(View.INVISIBLE);
                }
                if (AppHelper.helper.isNewsVisible(prefs, snapshot)) {
                    findViewById(StringIds.newsIndicator).setVisibility(View.VISIBLE);
                } else {
                    findViewById(StringIds.newsIndicator).setVisibility(View.INVISIBLE);
                }
                if (AppHelper.helper.isSocialVisible(prefs, snapshot)) {
                    findViewById(StringIds.socialIndicator).setVisibility(View.VISIBLE);
                } else {
                    findViewById(StringIds.socialIndicator).setVisibility(View.INVISIBLE);
                }
                if (AppHelper.helper.isTagVisible(prefs, snapshot)) {
                    findViewById(StringIds.tagIndicator).setVisibility(View.VISIBLE);
                } else {
                    findViewById(StringIds.tagIndicator).setVisibility(View.INVISIBLE);
                }
                if (AppHelper.helper.isCountVisible(prefs, snapshot)) {
                    findViewById(StringIds.countIndicator).setVisibility(View.VISIBLE);
                } else {
                    findViewById(StringIds.countIndicator).setVisibility(View.INVISIBLE);
                }
            }
        });


        // These fields and lists must exist before loadOrganization runs, because its reply is
        // handled by showOrganization, which uses them.
        tabLayout = (TabLayout) findViewById(StringIds.tabLayout);
        viewPager = (ViewPager) findViewById(StringIds.viewPager);
        tabLayout.setupWithViewPager(viewPager);
        nameText = (TextView) findViewById(StringIds.organizationName);
        logoImage = (ImageView) findViewById(StringIds.organizationLogo);
        events = new ArrayList<>();
        programs = new ArrayList<>();

        requestQueue = NetworkChecker.getInstance().getRequestQueue();
        loadingDialog = AppHelper.helper.createLoadingDialog(this);
        // Without a network the request is never made and only the loading dialog appears; nothing
        // here retries later.
        if (NetworkChecker.isNetworkAvailable()) {
            loadOrganization();
        } else {
            loadingDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The app-wide feed outlives this screen, so its listener is removed here.
        feedSubscription.dispose();
        super.onDestroy();
    }

}
