/*
 * Shows the catalog of programs for the city kept in shared preferences. The catalog arrives as
 * JSON from a Volley request and is listed in a RecyclerView through CatalogAdapter. A load starts
 * from onCreate, from pull-to-refresh or from dismissing the city dialog. loadPrograms sends the
 * request, onResponse passes the body to showPrograms, and showPrograms rebuilds the programs list
 * and reapplies any search in progress through filterPrograms. The search field's watcher switches
 * between the full list and a filtered copy, and tapping an item opens OneProgramActivity with
 * that program's fields as extras. A Firestore snapshot stream held by the application object
 * drives the drawer's menu icon and six filter badges until onDestroy disposes it.
 */
package ru.dorrerex.android.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.firestore.DocumentSnapshot;

import app.dorrerex.res.AppHelper;
import common.Colors;
import common.Drawables;
import common.Ids;
import common.Layouts;
import app.dorrerex.res.NetworkChecker;
import common.Strings;

import app.ui.CatalogAdapter;

import app.model.Organization;
import app.model.Program;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.afollestad.materialdialogs.MaterialDialog;

import com.android.volley.Response;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.dorrerex.android.DorrerexApp;
import ru.dorrerex.android.activities.detailed.OneProgramActivity;

public class CoursesActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Full catalog parsed from the last response. showPrograms clears and refills it, and
     * pull-to-refresh swaps in a new empty list before reloading. It is a raw list, so every read
     * casts to Program.
     */
    ArrayList programs;
    /**
     * Matches for the current query, rebuilt from scratch on each filterPrograms call. While it
     * backs the adapter, click positions index into this list.
     */
    ArrayList filteredPrograms;
    RequestQueue requestQueue;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    TextView cityLabel;
    TextView cityButton;
    SharedPreferences prefs;
    MaterialDialog loadingDialog;
    AlertDialog cityDialog;
    EditText searchField;
    /**
     * searchActive and searchQuery keep a non-empty search, so that a fresh response is filtered
     * again instead of showing the full list.
     */
    boolean searchActive = false;
    String searchQuery = "";
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    Context context = this;
    ImageView drawerIcon;
    /**
     * Counts drawer openings; onDrawerClosed picks one of three images from this count modulo 3.
     */
    int drawerOpenCount = 0;
    /**
     * Subscription to the app-wide snapshot stream, taken in onCreate and disposed in onDestroy.
     */
    Disposable feedSubscription;

    /**
     * Error hook for the snapshot stream; it only prints the stack trace.
     */
    private static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Success callback for the request built in loadPrograms. Volley delivers it on the main
     * thread, so showPrograms can update views directly.
     */
    private void onResponse(JSONObject response) {
        Log.d("REQUEST", "response");
        showPrograms(response);
    }

    /**
     * Matches case-insensitively on title first, then on host. Because the host test sits in an
     * else branch, a program matching both is added only once. Example: the query "Art" keeps a
     * program titled "Smart Kids" and another whose host is "Artschool".
     */
    public void filterPrograms(String query) {
        this.filteredPrograms = new ArrayList();
        for (int i = 0; i < this.programs.size(); i++) {
            if (((Program) this.programs.get(i)).title.toLowerCase().contains(query.toLowerCase())) {
                this.filteredPrograms.add((Program) this.programs.get(i));
            } else if (((Program) this.programs.get(i)).host.toLowerCase().contains(query.toLowerCase())) {
                this.filteredPrograms.add((Program) this.programs.get(i));
            }
        }
        CatalogAdapter catalogAdapter;
        // With no match, one placeholder Program carrying the "nothing found" texts is shown. No
        // click listener is set in this branch, so tapping the placeholder opens nothing.
        if (this.filteredPrograms.size() == 0) {
            if (this.filteredPrograms.size() <= 0) {
                // Placeholder entry shown when nothing matches the query
                Program program = new Program();
                program.title = getResources().getString(Strings.nothingFound);
                program.host = getResources().getString(Strings.nothingFoundHint);
                program.imageUrl = "";
                program.moreUrl = "";
                program.ageInterval = "";
                this.filteredPrograms.add(program);
            }
            catalogAdapter = new CatalogAdapter(this, this.filteredPrograms);
        } else {
            catalogAdapter = new CatalogAdapter(this, this.filteredPrograms);
            // The listener reads filteredPrograms, the same list the adapter shows, so a position
            // maps to the tapped program.
            catalogAdapter.setOnItemClickListener(new CatalogAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    CoursesActivity.this.openProgram((Program) CoursesActivity.this.filteredPrograms.get(position));
                }
            });
        }
        this.recyclerView.setAdapter(catalogAdapter);
    }

    /**
     * Copies the program's fields into extras for OneProgramActivity. ageInterval must not be
     * null, since equalsIgnoreCase is called on it.
     */
    public void openProgram(Program program) {
        Intent intent = new Intent(this, OneProgramActivity.class);
        // A non-empty age interval is appended in parentheses; for example "Chess" with "7-10"
        // becomes "Chess (7-10)".
        if (!program.ageInterval.equalsIgnoreCase("")) {
            intent.putExtra("title", program.title + " (" + program.ageInterval + ")");
        } else {
            intent.putExtra("title", program.title);
        }
        intent.putExtra("text", program.text);
        intent.putExtra("imgUrl", program.imageUrl);
        intent.putExtra("host", program.host);
        intent.putExtra("moreUrl", program.moreUrl);
        intent.putExtra("orgs", program.organizations);
        startActivity(intent);
    }

    /**
     * Ignores a null or empty body. Otherwise it rebuilds programs from the "programs" array,
     * where each item needs title, host, imgURL, readmoreURL, age_interval, info and an
     * organizations array of id/name objects. A missing key throws JSONException, which is printed
     * and stops the rest: programs keeps only the items parsed so far, and the visibility and
     * spinner steps are skipped.
     */
    public void showPrograms(JSONObject response) {
        if (response != null && response.length() != 0) {
            try {
                this.programs.clear();
                JSONArray programsArray = response.getJSONArray("programs");
                for (int i = 0; i < programsArray.length(); i++) {
                    JSONObject item = programsArray.getJSONObject(i);
                    Program program = new Program();
                    program.title = item.getString("title");
                    program.host = item.getString("host");
                    program.imageUrl = item.getString("imgURL");
                    program.moreUrl = item.getString("readmoreURL");
                    program.ageInterval = item.getString("age_interval");
                    program.text = item.getString("info");
                    JSONArray organizationsArray = item.getJSONArray("organizations");
                    ArrayList organizations = new ArrayList();
                    for (int j = 0; j < organizationsArray.length(); j++) {
                        Organization organization = new Organization();
                        organization.id = organizationsArray.getJSONObject(j).getInt("id");
                        organization.name = organizationsArray.getJSONObject(j).getString("name");
                        organizations.add(organization);
                    }
                    program.organizations = organizations;
                    this.programs.add(program);
                }
                // Positions index into programs, the same list handed to this adapter.
                CatalogAdapter.OnItemClickListener onItemClickListener = new CatalogAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        CoursesActivity.this.openProgram((Program) CoursesActivity.this.programs.get(position));
                    }
                };
                CatalogAdapter catalogAdapter = new CatalogAdapter(this, this.programs);
                catalogAdapter.setOnItemClickListener(onItemClickListener);
                if (this.programs.isEmpty() || this.programs == null) {
                    // An empty result hides the list entirely; a non-empty one shows it again.
                    this.recyclerView.setVisibility(View.GONE);
                } else {
                    this.recyclerView.setVisibility(View.VISIBLE);
                    // A search still in the field filters the new list.
                    if (this.searchActive)
                        filterPrograms(this.searchQuery);
                    else
                        this.recyclerView.setAdapter(catalogAdapter);
                }
                // Stops the refresh spinner 1.5 seconds after a successful parse rather than at
                // once.
                this.swipeRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CoursesActivity.this.swipeRefresh.setRefreshing(false);
                    }
                }, 1500L);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the GET URL from the base URL, the user parameters and the stored city, which
     * defaults to "spb": base + "programs.php?" + params + "&city=spb". On a network error the
     * spinner stops, and the loading dialog is shown only while the activity is neither finishing
     * nor destroyed, because a dialog cannot be attached to a dead window.
     */
    public void loadPrograms() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, AppHelper.instance.getBaseUrl() + "programs.php?" + AppHelper.instance.getUserParams(this) + "&city=" + this.prefs.getString("city", "spb"), null, response -> onResponse(response), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                CoursesActivity.this.swipeRefresh.setRefreshing(false);
                if (!isFinishing() && !isDestroyed())
                    CoursesActivity.this.loadingDialog.show();
            }
        });
        Log.d("REQUEST", "sended");
        // The queue comes from NetworkChecker. The request runs asynchronously and its result
        // arrives later in onResponse.
        this.requestQueue.add(jsonObjectRequest);
    }

    /**
     * Handles the city button and every drawer menu entry. The entry for this screen is ignored.
     * Any other id gets an intent from AppHelper for the stored city, and this activity finishes,
     * so screens replace one another instead of stacking.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == Ids.cityButton) {
            this.cityDialog.show();
        } else if (view.getId() != Ids.menuCourses) {
            startActivity(AppHelper.instance.getIntentFor(this, view.getId(), this.prefs.getString("city", "spb")));
            finish();
        }
    }

    /**
     * Views and prefs are looked up before anything that reads them: the city dialog and label
     * need prefs, and loadPrograms needs prefs, requestQueue and recyclerView.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(Layouts.activityCourses);
        Toolbar toolbar = (Toolbar) findViewById(Ids.toolbar);
        setSupportActionBar(toolbar);
        this.drawerIcon = (ImageView) findViewById(Ids.drawerIcon);
        this.drawerLayout = findViewById(Ids.drawerLayout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, Strings.drawerOpen, Strings.drawerClose) {
            // Cycles the drawer image through three pictures
            @Override
            public void onDrawerClosed(View view) {
                // Chooses the image after each close; for example, after 4 openings 4 % 3 = 1
                // picks the second image.
                if (CoursesActivity.this.drawerOpenCount % 3 == 0) {
                    drawerIcon.setImageDrawable(getResources().getDrawable(Drawables.drawerImageFirst));
                } else if (CoursesActivity.this.drawerOpenCount % 3 == 1) {
                    drawerIcon.setImageDrawable(getResources().getDrawable(Drawables.drawerImageSecond));
                } else {
                    drawerIcon.setImageDrawable(getResources().getDrawable(Drawables.drawerImageThird));
                }
            }

            @Override
            public void onDrawerOpened(View view) {
                CoursesActivity.this.drawerOpenCount++;
            }
        };
        this.drawerToggle = toggle;
        this.drawerLayout.setDrawerListener(toggle);
        this.drawerToggle.syncState();
        // The built-in indicator is turned off and a custom menu icon is shown. With the indicator
        // disabled, a tap on the icon goes to the navigation listener below, which opens the
        // drawer.
        this.drawerToggle.setDrawerIndicatorEnabled(false);
        this.drawerToggle.setHomeAsUpIndicator(getResources().getDrawable(Drawables.menuIcon));
        this.drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CoursesActivity.this.drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        // Registers this activity as the click listener of every drawer menu view AppHelper lists;
        // onClick tells them apart by id.
        int i = 0;
        while (true) {
            AppHelper appHelper = AppHelper.instance;
            if (i >= appHelper.getMenuIds().length) {
                break;
            }
            findViewById(appHelper.getMenuIds()[i]).setOnClickListener(this);
            i++;
        }
        ((ImageView) findViewById(Ids.menuCoursesIcon)).setImageDrawable(getResources().getDrawable(Drawables.coursesIconActive));
        ((TextView) findViewById(Ids.menuCoursesText)).setTextColor(getResources().getColor(Colors.menuTextActive));
        // Together with the two lines above, marks the courses entry as the current screen through
        // its active icon, text colour and background.
        findViewById(Ids.menuCourses).setBackgroundColor(getResources().getColor(Colors.menuBackgroundActive));
        this.loadingDialog = AppHelper.instance.createLoadingDialog(this);
        // The "Dorrerex" file is the one HelpActivity reads too, and it must be
        // opened before the city dialog, labels and the first request use it.
        this.prefs = getSharedPreferences("Dorrerex", MODE_PRIVATE);
        this.cityDialog = AppHelper.instance.createCityDialog(this, this.prefs);
        this.cityButton = (TextView) findViewById(Ids.cityButton);
        this.cityLabel = (TextView) findViewById(Ids.cityLabel);
        // Any dismissal, whether or not the city changed, refreshes the button and label and
        // reloads the list with the spinner on. When offline it shows the loading dialog instead.
        this.cityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                AppHelper.instance.updateCityButton(CoursesActivity.this.cityButton, CoursesActivity.this.prefs, CoursesActivity.this);
                // The label is the currentCity string followed by the name of the city at the
                // index AppHelper finds for the stored code.
                CoursesActivity.this.cityLabel.setText(CoursesActivity.this.getResources().getString(Strings.currentCity) + AppHelper.instance.getCities()[AppHelper.instance.getCityIndex(CoursesActivity.this.prefs.getString("city", "spb"))].getName());
                if (NetworkChecker.isNetworkAvailable()) {
                    CoursesActivity.this.swipeRefresh.setRefreshing(true);
                    CoursesActivity.this.loadPrograms();
                } else {
                    CoursesActivity.this.loadingDialog.show();
                }
            }
        });
        AppHelper.instance.updateCityButton(this.cityButton, this.prefs, this);
        this.cityLabel.setText(getResources().getString(Strings.currentCity) + AppHelper.instance.getCities()[AppHelper.instance.getCityIndex(this.prefs.getString("city", "spb"))].getName());
        // programs must exist before the first response arrives, since showPrograms clears it.
        this.programs = new ArrayList();
        this.requestQueue = NetworkChecker.getInstance().getRequestQueue();
        RecyclerView recyclerView = (RecyclerView) findViewById(Ids.programsList);
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadPrograms();
        EditText editText = (EditText) findViewById(Ids.searchField);
        this.searchField = editText;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // One or more characters filter the list and remember the query. An empty field
                // restores an adapter over the full programs list, with its own click listener,
                // and forgets the query.
                if (charSequence.toString().length() >= 1) {
                    CoursesActivity.this.filterPrograms(charSequence.toString());
                    CoursesActivity.this.searchActive = true;
                    CoursesActivity.this.searchQuery = charSequence.toString();
                    return;
                }
                CatalogAdapter catalogAdapter = new CatalogAdapter(CoursesActivity.this, CoursesActivity.this.programs);
                catalogAdapter.setOnItemClickListener(new CatalogAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        CoursesActivity.this.openProgram((Program) CoursesActivity.this.programs.get(position));
                    }
                });
                CoursesActivity.this.recyclerView.setAdapter(catalogAdapter);
                CoursesActivity.this.searchActive = false;
                CoursesActivity.this.searchQuery = "";
            }
        });
        // Read once here, so the skip check inside the subscriber keeps the city from creation
        // time even after the dialog changes it.
        final String city = this.prefs.getString("city", "spb");
        // doOnError logs a stream error through logError before it reaches the subscriber.
        this.feedSubscription = DorrerexApp.getInstance().repository.doOnError(throwable -> logError(throwable)).subscribe(new Consumer<DocumentSnapshot>() {
            @Override
            public void accept(DocumentSnapshot snapshot) {
                // Snapshot updates are ignored for these cities
                if (city.equals("ekb") || city.equals("chicago") || city.equals("budapest")) {
                    return;
                }
                Log.d("firebase events", "snapshot is in activity");
                // A snapshot reporting new events switches the toolbar button to the alternate
                // menu icon; nothing in this subscriber switches it back.
                if (AppHelper.instance.hasNewEvents(CoursesActivity.this.prefs, snapshot)) {
                    CoursesActivity.this.drawerToggle.setHomeAsUpIndicator(CoursesActivity.this.getResources().getDrawable(Drawables.menuIconNew));
                }
                // Each of the six badges is shown or hidden by its own AppHelper test on prefs and
                // the snapshot.
                if (AppHelper.instance.shouldShowFirstFilter(CoursesActivity.this.prefs, snapshot)) {
                    CoursesActivity.this.findViewById(Ids.firstFilterBadge).setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps a hidden badge's space in the layout.
                    CoursesActivity.this.findViewById(Ids.firstFilterBadge).setVisibility(View.INVISIBLE);
                }
                if (AppHelper.instance.shouldShowSecondFilter(CoursesActivity.this.prefs, snapshot)) {
                    CoursesActivity.this.findViewById(Ids.secondFilterBadge).setVisibility(View.VISIBLE);
                } else {
                    CoursesActivity.this.findViewById(Ids.secondFilterBadge).setVisibility(View.INVISIBLE);
                }
                if (AppHelper.instance.shouldShowThirdFilter(CoursesActivity.this.prefs, snapshot)) {
                    CoursesActivity.this.findViewById(Ids.thirdFilterBadge).setVisibility(View.VISIBLE);
                } else {
                    CoursesActivity.this.findViewById(Ids.thirdFilterBadge).setVisibility(View.INVISIBLE);
                }
                if (AppHelper.instance.shouldShowFourthFilter(CoursesActivity.this.prefs, snapshot)) {
                    CoursesActivity.this.findViewById(Ids.fourthFilterBadge).setVisibility(View.VISIBLE);
                } else {
                    CoursesActivity.this.findViewById(Ids.fourthFilterBadge).setVisibility(View.INVISIBLE);
                }
                if (AppHelper.instance.shouldShowFifthFilter(CoursesActivity.this.prefs, snapshot)) {
                    CoursesActivity.this.findViewById(Ids.fifthFilterBadge).setVisibility(View.VISIBLE);
                } else {
                    CoursesActivity.this.findViewById(Ids.fifthFilterBadge).setVisibility(View.INVISIBLE);
                }
                if (AppHelper.instance.shouldShowSixthFilter(CoursesActivity.this.prefs, snapshot)) {
                    CoursesActivity.this.findViewById(Ids.sixthFilterBadge).setVisibility(View.VISIBLE);
                } else {
                    CoursesActivity.this.findViewById(Ids.sixthFilterBadge).setVisibility(View.INVISIBLE);
                }
            }
        });
        this.searchField.setSelected(false);
        // Any touch on the list hides the soft keyboard. Returning false lets the list still
        // scroll and handle item clicks.
        this.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ((InputMethodManager) CoursesActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(CoursesActivity.this.searchField.getWindowToken(), 0);
                return false;
            }
        });
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(Ids.swipeRefresh);
        this.swipeRefresh = swipeRefreshLayout;
        // Replaces programs with a new empty list, then reloads or reports being offline. Clearing
        // the search field afterwards fires the text watcher, which resets the search state and
        // installs an unfiltered adapter.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CoursesActivity.this.programs = new ArrayList();
                if (NetworkChecker.isNetworkAvailable()) {
                    CoursesActivity.this.loadPrograms();
                } else {
                    CoursesActivity.this.swipeRefresh.setRefreshing(false);
                    CoursesActivity.this.loadingDialog.show();
                }
                CoursesActivity.this.searchField.setText("");
            }
        });
        // The spinner shows while the first load runs and is forced off after 1.5 seconds whatever
        // the outcome.
        this.swipeRefresh.setRefreshing(true);
        if (NetworkChecker.isNetworkAvailable()) {
            loadPrograms();
        } else {
            this.loadingDialog.show();
        }
        this.swipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                CoursesActivity.this.swipeRefresh.setRefreshing(false);
            }
        }, 1500L);
    }

    /**
     * Dismisses a city dialog that is still showing, so its window is not left attached to the
     * finished activity. Any exception from that is printed and ignored.
     */
    @Override
    protected void onDestroy() {
        try {
            Dialog dialog = this.cityDialog;
            if (dialog != null && dialog.isShowing()) {
                this.cityDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The app-wide feed outlives this screen, so its listener is removed here.
        this.feedSubscription.dispose();
        super.onDestroy();
    }

    /**
     * Dismisses the loading dialog whenever the screen leaves the foreground, so it does not stay
     * up behind another activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MaterialDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Refreshes the label and button on every return, because other screens share prefs and can
     * change the city. It builds a new city dialog whose dismiss listener replaces the one from
     * onCreate; that listener reloads without turning on the refresh spinner.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.cityLabel.setText(getResources().getString(Strings.currentCity) + " " + AppHelper.instance.getCities()[AppHelper.instance.getCityIndex(this.prefs.getString("city", "spb"))].getName());
        AppHelper.instance.updateCityButton(this.cityButton, this.prefs, this);
        this.cityDialog = AppHelper.instance.createCityDialog(this, this.prefs);
        this.cityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                CoursesActivity.this.cityLabel.setText(CoursesActivity.this.getResources().getString(Strings.currentCity) + " " + AppHelper.instance.getCities()[AppHelper.instance.getCityIndex(CoursesActivity.this.prefs.getString("city", "spb"))].getName());
                AppHelper.instance.updateCityButton(CoursesActivity.this.cityButton, CoursesActivity.this.prefs, CoursesActivity.this);
                if (NetworkChecker.isNetworkAvailable()) {
                    CoursesActivity.this.loadPrograms();
                } else {
                    CoursesActivity.this.loadingDialog.show();
                }
            }
        });
    }
}
