/*
 * Shows one saying and its author fetched over HTTP, on a screen that also has a navigation drawer
 * and a menu dialog. onCreate wires the drawer, the clickable drawer items, swipe-to-refresh and
 * the menu dialog. It then calls loadWisdom when a network is available, or shows the loading
 * dialog when it is not. loadWisdom queues a Volley GET whose success listener passes the JSON to
 * showWisdom, which fills the two text views. A subscription to the app-wide repository feed sets
 * badge views from each document snapshot; onDestroy disposes it, and onPause dismisses the
 * loading dialog.
 */
package ru.dorrerex.android.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dorrerex.res.AppHelper;
import app.dorrerex.res.NetworkChecker;
import app.dorrerex.res.R;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import ru.dorrerex.android.DorrerexApp;

import com.android.volley.toolbox.JsonObjectRequest;

/**
 * Implements OnClickListener so that every view whose id comes from AppHelper.getClickableIds
 * sends its clicks to onClick.
 */
public class WisdomActivity extends AppCompatActivity implements View.OnClickListener {
    TextView wisdomTextView;
    TextView authorView;
    SwipeRefreshLayout swipeRefresh;
    com.afollestad.materialdialogs.MaterialDialog loadingDialog;
    RequestQueue requestQueue;
    ImageView drawerIcon;
    /**
     * Incremented on each drawer open and read modulo 3 on each close to choose one of three
     * icons; starts at 0.
     */
    int drawerOpenCount = 0;
    androidx.appcompat.app.AlertDialog dialog;
    SharedPreferences preferences;
    TextView dialogTrigger;
    ActionBarDrawerToggle drawerToggle;
    DrawerLayout drawerLayout;
    /**
     * Assigned at the end of onCreate and disposed in onDestroy, which calls dispose without a
     * null check, so onCreate must reach the subscribe call.
     */
    io.reactivex.disposables.Disposable feedSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wisdom_dorrerex);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        drawerIcon = findViewById(R.id.drawer_text);


        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout, toolbar, R.string.DrawerOpen, R.string.DrawerClose) {

            @Override
            public void onDrawerOpened(View view) {
                drawerOpenCount++;

            }

            @Override
            public void onDrawerClosed(View drawerView) {

                // Cycles through three icons. After the first open and close the count is 1,
                // giving index 1; after the third it is 3, giving index 0 again.
                int iconIndex = (drawerOpenCount % 3);

                if (iconIndex == 0 ) {
                    drawerIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_calendar_h));
                }
                else if (iconIndex == 1) {
                    drawerIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_calendar_b));
                } else {
                    drawerIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_app_x));
                }

            }
        };

        // Set the drawer toggle as the DrawerListener
        drawerLayout.setDrawerListener(drawerToggle);

        // Matches the toggle to the drawer's current state before the stock indicator is disabled
        // and replaced by a custom home-as-up drawable.
        drawerToggle.syncState();
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_app_r));

        // With the drawer indicator disabled, the toggle passes navigation-button clicks to this
        // listener, so opening the drawer has to be done here.
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        //TODO: add for-each to avoid lines below
        for (int i = 0; i < AppHelper.instance.getClickableIds().length; i++) {
            // Each id returned by AppHelper must exist in this layout, because findViewById
            // returns null for an absent id and the setOnClickListener call would then throw.
            findViewById(AppHelper.instance.getClickableIds()[i]).setOnClickListener(this);
        }

        ((ImageView) findViewById(R.id.drawer_friends)).setImageDrawable(getResources().getDrawable(R.drawable.icon_calendar_i));
        ((TextView) findViewById(R.id.drawer_textFriends)).setTextColor(getResources().getColor(R.color.dialog_holo_dark_frame));
        // Marks this screen's own drawer entry and filter button as the current selection.
        findViewById(R.id.dialog_filter_button_filter).setBackgroundColor(getResources().getColor(R.color.dialog_frame_background));

        // The loading dialog is shown instead of a request whenever no network is available.
        loadingDialog = AppHelper.instance.createLoadingDialog(this);
        requestQueue = NetworkChecker.getInstance().getRequestQueue();

        wisdomTextView = (TextView) findViewById(R.id.wisdom_text1);
        authorView = (TextView) findViewById(R.id.wisdom_author1);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.wisdom_activity_swipe_refresh);
        SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Uses the same online check as the first load. The spinner is cleared after 1500
                // ms whether or not the request has finished.
                if (NetworkChecker.isNetworkAvailable()) {
                    loadWisdom();
                } else {
                    loadingDialog.show();
                }

                swipeRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                    }
                }, 1500);
            }
        };
        swipeRefresh.setOnRefreshListener(listener);
        // Shows the spinner for the first load; the delayed runnable below hides it after 1500 ms,
        // independent of any response.
        swipeRefresh.setRefreshing(true);

        if (NetworkChecker.isNetworkAvailable()) {
            loadWisdom();
        } else {
            loadingDialog.show();
        }

        swipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(false);
            }
        }, 1500);
        // The private "Dorrerex" preferences hold the "city" key read here and in onClick, with
        // "spb" as the default.
        preferences = getSharedPreferences("Dorrerex", MODE_PRIVATE);
        dialog = AppHelper.instance.createMenuDialog(this, preferences);
        dialogTrigger = (TextView) findViewById(R.id.dialog_trigger);
        // Recomputes the badge on dialogTrigger each time the menu dialog closes, so it shows
        // whatever AppHelper reads from the preferences at that moment.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                AppHelper.instance.updateBadge(dialogTrigger, preferences, WisdomActivity.this);
            }
        });
        AppHelper.instance.updateBadge(dialogTrigger, preferences, this);


        // Read once at creation. The snapshot handler captures this value, so it does not see a
        // city change made while this screen stays open.
        String city = preferences.getString("city", "spb");
        // Each snapshot the app-wide repository emits goes to handleSnapshot; doOnError prints the
        // stack trace of any error before it passes on.
        feedSubscription = DorrerexApp.getInstance().repository.doOnError(e -> logError(e)).subscribe(new io.reactivex.functions.Consumer<com.google.firebase.firestore.DocumentSnapshot>() {
            @Override
            public void accept(com.google.firebase.firestore.DocumentSnapshot snapshot) {
                handleSnapshot(snapshot);
            }

            public void handleSnapshot(com.google.firebase.firestore.DocumentSnapshot snapshot) {
                // For the three listed city values every badge update is skipped, and the badges
                // keep their current visibility.
                if (!city.equals("ekb") && !city.equals("chicago") && !city.equals("budapest")) {
                    Log.d("firebase events", "snapshot is in activity");
                    if (AppHelper.instance.hasWeekEvents(preferences, snapshot)) {
                        // This handler only ever sets the week icon; it never switches it back to
                        // the default icon.
                        drawerToggle.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_app_s));
                    }
                    if (AppHelper.instance.hasNewEvents(preferences, snapshot)) {
                        // Each branch pair below sets one badge to VISIBLE or INVISIBLE, keeping
                        // its layout space, from a separate AppHelper check on the same snapshot.
                        findViewById(R.id.drawer_new_badge).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.drawer_new_badge).setVisibility(View.INVISIBLE);
                    }
                    if (AppHelper.instance.hasFreeEvents(preferences, snapshot)) {
                        findViewById(R.id.dialog_filter_free_badge).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.dialog_filter_free_badge).setVisibility(View.INVISIBLE);

                    }
                    if (AppHelper.instance.hasPromoEvents(preferences, snapshot)) {
                        findViewById(R.id.dialog_filter_promo_badge).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.dialog_filter_promo_badge).setVisibility(View.INVISIBLE);
                    }
                    if (AppHelper.instance.hasTodayEvents(preferences, snapshot)) {
                        findViewById(R.id.drawer_today_badge).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.drawer_today_badge).setVisibility(View.INVISIBLE);
                    }
                    if (AppHelper.instance.hasMonthEvents(preferences, snapshot)) {
                        findViewById(R.id.drawer_month_badge).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.drawer_month_badge).setVisibility(View.INVISIBLE);
                    }

                    if (AppHelper.instance.hasCityEvents(preferences, snapshot)) {
                        findViewById(R.id.drawer_city_badge).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.drawer_city_badge).setVisibility(View.INVISIBLE);
                    }


                }
            }

        });

    }


    /**
     * Ignores a null or empty object. It expects {"wisdom":{"wisdom_text":…,"wisdom_author":…}}. A
     * missing key throws JSONException before either setText call, so both views keep their old
     * text.
     */
    public void showWisdom(JSONObject response) {
        if (response != null && response.length() != 0) {

            try {
                JSONObject wisdomObject = response.getJSONObject("wisdom");
                String wisdomString = wisdomObject.getString("wisdom_text");
                String authorString = wisdomObject.getString("wisdom_author");

                wisdomTextView.setText(wisdomString);
                authorView.setText(authorString);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void loadWisdom() {

        // Joins AppHelper's base URL, the fixed script and mode, and AppHelper's query parameters
        // for this context.
        String URL = AppHelper.instance.getBaseUrl() + "wisdom_and_joke.php?mode=wisdom&" + AppHelper.instance.getQueryParams(this);

        String locale = Locale.getDefault().getLanguage();

        // Any device language other than Russian adds lang=en. For example, "de" and "en" both get
        // English, and "RU" matches Russian because the check ignores case.
        if (!locale.equalsIgnoreCase("ru")) {
            URL = URL + "&lang=en";
        }

        // Volley delivers both listeners on the main thread by default, which is why showWisdom
        // can update views directly.
        JsonObjectRequest wisdomRequest = new JsonObjectRequest(
                Request.Method.GET, URL, null,
                new Response.Listener<JSONObject>() {


                    @Override
                    public void onResponse(JSONObject response) {

                        showWisdom(response);

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only printed; the text views keep their previous content.
                error.printStackTrace();
            }

        });


        // The queue comes from NetworkChecker's singleton.
        requestQueue.add(wisdomRequest);
    }


    @Override
    public void onClick(View view) {
        // The menu trigger opens the dialog. The filter button stands for this screen, so a click
        // on it does nothing. Any other registered id starts the screen AppHelper builds for the
        // saved city and finishes this one, so it does not stay on the back stack.
        if (view.getId() == R.id.dialog_trigger) {
            dialog.show();
        } else if (view.getId() == R.id.dialog_filter_button_filter) {
            return;
        } else {
            startActivity(AppHelper.instance.buildIntent(this, view.getId(), preferences.getString("city", "spb")));
            finish();
        }
    }

    private static void logError(Throwable e) {
        e.printStackTrace();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed on pause so the loading dialog does not stay attached while the activity is
        // out of the foreground.
        if (loadingDialog!=null)
            loadingDialog.dismiss();
    }
    @Override
    protected void onDestroy() {
        try {
            // Any exception from dismissing is caught and printed, so the feed is still disposed
            // and super.onDestroy still runs.
            if (dialog!=null && dialog.isShowing())
                dialog.dismiss();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // The app-wide feed outlives this screen, so its listener is removed here.
        feedSubscription.dispose();
        super.onDestroy();
    }
}
