/*
 * Loads help options for the stored city as JSON through the shared Volley queue, splits them by
 * type into volunteer and other lists, and hands all three lists to a tab pager. onCreate wires
 * the drawer, city dialog and tabs, then starts a first load if the network is up, otherwise shows
 * the no-connection dialog. Dismissing the city dialog runs the same check and reload. A
 * subscription to the app-wide feed shows or hides drawer buttons and the menu badge from each
 * snapshot until onDestroy disposes it.
 */
package ru.dorrerex.android.activities;

import android.content.Context;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import adapters.HelpOptionsPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentSnapshot;

import app.dorrerex.res.AppHelper;
import app.dorrerex.res.NetworkChecker;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import models.HelpOption;
import app.model.Organization;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.dorrerex.android.DorrerexApp;
import ru.dorrerex.android.R;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonObjectRequest;

/**
 * Shows help options for the stored city in three tabs (all, volunteer, other) next to the shared
 * navigation drawer. The city is read from the "Dorrerex" preferences and defaults to "spb".
 */
public class HelpOptionsActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Opened in onCreate; holds the "city" key read by every load and navigation, and the
     * "help_needed_latest_id" key written after a successful parse.
     */
    SharedPreferences preferences;
    DrawerLayout drawerLayout;
    ImageView drawerIcon;
    int drawerOpenCount = 0;
    private RequestQueue requestQueue;
    private View progressView;
    ViewPager viewPager;
    TextView cityText;
    /**
     * Filled only by showHelpOptions: options holds every parsed item, and the other two lists are
     * subsets of it by type. All three are created in onCreate before the first load is started.
     */
    private ArrayList options;
    private ArrayList volunteerOptions;
    private ArrayList otherOptions;
    private MaterialDialog noInternetDialog;
    ActionBarDrawerToggle drawerToggle;
    AlertDialog cityDialog;
    /**
     * Set at the end of onCreate and disposed in onDestroy.
     */
    Disposable feedSubscription;

    /**
     * Passed to doOnError on the feed, so a stream error is logged before it reaches the
     * subscriber.
     */
    private static void printError(Throwable e) {
        e.printStackTrace();
    }


    /**
     * Dismiss handler that onResume installs on each freshly built city dialog. It refreshes the
     * drawer city label, then reloads for the newly stored city if the network is up, showing the
     * spinner until the response or error hides it.
     */
    private void onCityDialogDismissed(DialogInterface dialogInterface){
        AppHelper.helper.updateCityText(cityText, preferences, HelpOptionsActivity.this);
        if(NetworkChecker.isNetworkAvailable()){
            progressView.setVisibility(View.VISIBLE);
            loadHelpOptions();
        }else {
            noInternetDialog.show();
        }
    }

    /**
     * Parses the response into HelpOption items, rebuilds the three lists and sets a new pager
     * adapter. A null or empty object is ignored and the spinner keeps its state. A missing key or
     * wrong type throws JSONException, which is only logged, leaving the lists partly filled and
     * the spinner visible.
     */
    public void showHelpOptions(JSONObject response){
        if(response!=null && response.length()!=0){
            try {
                // Cleared first so a reload for another city replaces the items instead of
                // appending to them.
                options.clear();
                volunteerOptions.clear();
                otherOptions.clear();
                // Tracks the highest "id" seen; it stays 0 for an empty array. Example: ids 3, 7
                // and 5 leave 7.
                int lHelpNeededLatestId = 0;
                JSONArray helpOptionsJsonArray = response.getJSONArray("help_options");
                for (int i = 0; i < helpOptionsJsonArray.length(); i++) {
                    JSONObject helpOption = helpOptionsJsonArray.getJSONObject(i);
                    HelpOption o = new HelpOption();
                    o.date=helpOption.getString("date");
                    o.title=helpOption.getString("title");
                    o.imageUrl=helpOption.getString("imgURL");
                    o.postUrl=helpOption.getString("postURL");
                    o.description=helpOption.getString("description");
                    o.type=helpOption.getString("type");

                    // Each organization entry must carry an int "id" and a string "name", or the
                    // whole parse fails.
                    JSONArray organizations = helpOption.getJSONArray("organizations");
                    ArrayList<Organization> organizationsArrayList = new ArrayList<Organization>();
                    for (int j = 0; j < organizations.length(); j++) {
                        Organization org = new Organization();
                        org.id = organizations.getJSONObject(j).getInt("id");
                        org.name = organizations.getJSONObject(j).getString("name");
                        organizationsArrayList.add(org);
                    }
                    o.organizations = organizationsArrayList;

                    options.add(o);
                    if(helpOption.getInt("id")>lHelpNeededLatestId){
                        lHelpNeededLatestId = helpOption.getInt("id");
                    }
                }
                // The newest id is saved and the new-help indicator is hidden once the list has
                // loaded.
                preferences.edit().putInt("help_needed_latest_id", lHelpNeededLatestId).apply();
                findViewById(R.id.new_help_indicator).setVisibility(View.INVISIBLE);
                // A second pass splits by type. The comparison ignores case, so
                // "Volunteers_Needed" also counts as volunteer, and every other type, including an
                // empty one, goes to otherOptions.
                for (int j = 0; j < options.size(); j++) {
                    HelpOption option = (HelpOption) options.get(j);
                    if(option.type.equalsIgnoreCase("volunteers_needed")){
                        volunteerOptions.add(option);
                    }else {
                        otherOptions.add(option);
                    }
                }
                // A new adapter is set on each load so the tabs show the fresh lists; tab titles
                // are passed in the order all, volunteer, other.
                viewPager.setAdapter(new HelpOptionsPagerAdapter(getSupportFragmentManager(), getString(R.string.all), getString(R.string.volunteer), getString(R.string.other_help), options, volunteerOptions, otherOptions) );
                // The spinner is hidden here only after a parse succeeds.
                progressView.setVisibility(View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the GET URL from the base URL, "help_options.php?", the shared query params and
     * "&city=" plus the stored city. For city "spb" it ends in "&city=spb". A response goes to
     * showHelpOptions. A failure hides progressView and shows the no-connection dialog.
     */
    public void loadHelpOptions() {
        AppHelper helper = AppHelper.helper;
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET,
                helper.getBaseUrl()  + "help_options.php?" + helper.getQueryParams(this) + "&city="+preferences.getString("city", "spb"), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject t) {
                showHelpOptions(t);
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressView.setVisibility(View.GONE);
                        // The error can arrive after the screen has started closing; the dialog is
                        // shown only while the activity is still alive.
                        if (!isFinishing() && !isDestroyed())
                            noInternetDialog.show();
                    }
                });


        // Added to the app-wide queue from NetworkChecker; Volley delivers both callbacks on the
        // main thread, so they can touch views directly.
        requestQueue.add(req);
    }


    /**
     * Handles every drawer item registered in onCreate. The city row opens the city dialog, the
     * help row is this screen and does nothing, and any other id becomes an intent from AppHelper
     * with the stored city; this activity then finishes, so Back does not return here.
     */
    public void onClick(View v){
        if(v.getId()==R.id.drawer_city){
            cityDialog.show();
        }else if(v.getId()==R.id.drawer_help_button){
            //do nothing as current activity
        }else {
            startActivity(AppHelper.helper.getNavigationIntent(this, v.getId(), preferences.getString("city", "spb")));
            finish();
        }
    }

    /**
     * Order matters: preferences, cityDialog, progressView and the three lists are all set before
     * the first loadHelpOptions call, whose URL and callbacks read them.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_options);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerIcon = (ImageView)findViewById(R.id.home);
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                // drawerOpenCount only ever grows. The override below turns it into one of three
                // icons.
                drawerOpenCount++;
            }
            @Override
            public void onDrawerClosed(View drawerView) {
                // Cycles through three icons by remainder: 0 gives holi, 1 gives base and 2 gives
                // event_note. For example, drawerOpenCount 4 gives 4 % 3 = 1, which is base.
                if( drawerOpenCount % 3 == 0) {
                    drawerIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_m_calendar_holi));
                } else if (drawerOpenCount % 3 == 1 ){
                    drawerIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_m_calendar_base));
                } else {
                    drawerIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_m_event_note));
                }
            }
        };
        // Registers the toggle so the open-count and icon overrides above are called.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // The default drawer indicator is turned off and replaced by ic_m_menu; with it off, a
        // navigation click goes to the listener set below, which opens the drawer.
        drawerToggle.setDrawerIndicatorEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_m_menu));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        int i;
        // Every id from getMenuIds gets this activity as its click listener.
        for(i=0; i < AppHelper.helper.getMenuIds().length; i++){
            findViewById(AppHelper.helper.getMenuIds()[i]).setOnClickListener(this);
        }
        ((ImageView)findViewById(R.id.drawer_help_image)).setImageDrawable(getResources().getDrawable(R.drawable.ic_m_favorite));
        ((TextView)findViewById(R.id.drawer_help_text)).setTextColor(getResources().getColor(R.color.menu_settings));
        findViewById(R.id.drawer_help_button).setBackgroundColor(getResources().getColor(R.color.menu_events));


        viewPager = (ViewPager)findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        // The tabs take their titles from the adapter that showHelpOptions sets later.
        tabLayout.setupWithViewPager(viewPager);
        noInternetDialog = AppHelper.helper.createLoadingDialog(this);
        preferences = getSharedPreferences("Dorrerex", Context.MODE_PRIVATE);
        cityDialog = AppHelper.helper.createCityDialog(this, preferences);
        requestQueue = NetworkChecker.getInstance().getRequestQueue();
        progressView = findViewById(R.id.progressbar_spinner);

        cityText = (TextView)findViewById(R.id.drawer_city);



        // Same check and reload as onCityDialogDismissed. onResume replaces cityDialog with a new
        // object, so this listener stays on the dialog built here.
        cityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppHelper.helper.updateCityText(cityText, preferences, HelpOptionsActivity.this);
                if(NetworkChecker.isNetworkAvailable()){
                    progressView.setVisibility(View.VISIBLE);
                    loadHelpOptions();
                }else {
                    noInternetDialog.show();
                }
            }
        });

        AppHelper.helper.updateCityText(cityText, preferences, this);
        options = new ArrayList();
        otherOptions = new ArrayList();
        volunteerOptions = new ArrayList();

        if(NetworkChecker.isNetworkAvailable()){
            progressView.setVisibility(View.VISIBLE);
            loadHelpOptions();
        }else {
            noInternetDialog.show();
        }

        // The city is read once, so the feed check below keeps using this value even after another
        // city is picked.
        final String city = preferences.getString("city", "spb");
        feedSubscription = DorrerexApp.getInstance().repository
                .doOnError(HelpOptionsActivity::printError)
                .subscribe(new Consumer<DocumentSnapshot>(){
                    @Override
                    public void accept(DocumentSnapshot snapshot) {
                        // For ekb, chicago and budapest each snapshot is ignored and the drawer
                        // keeps its current state.
                        if(city.equals("ekb")||city.equals("chicago")||city.equals("budapest")){
                        }else {
                            Log.d("firebase events", "snapshot is in activity");

                            // The menu icon switches to the updates badge when AppHelper reports
                            // something new for this snapshot.
                            if (AppHelper.helper.shouldShowBadge(preferences, snapshot)) {
                                drawerToggle.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_m_new_updates));
                            }



                            // And show/hide inactive menus
                            if(AppHelper.helper.isEventsVisible(preferences, snapshot)) {
                                findViewById(R.id.drawer_news_button).setVisibility(View.VISIBLE);
                            }else{
                                findViewById(R.id.drawer_news_button).setVisibility(View.INVISIBLE);
                            }
                            if(AppHelper.helper.isOrganizationsVisible(preferences, snapshot)) {
                                findViewById(R.id.drawer_orgs_button).setVisibility(View.VISIBLE);
                            }else{
                                findViewById(R.id.drawer_orgs_button).setVisibility(View.INVISIBLE);
                            }

                            if(AppHelper.helper.isSyndicationVisible(preferences, snapshot)) {
                                findViewById(R.id.drawer_feeds_button).setVisibility(View.VISIBLE);
                            }else{
                                findViewById(R.id.drawer_feeds_button).setVisibility(View.INVISIBLE);
                            }

                            if(AppHelper.helper.isStoreVisible(preferences, snapshot)) {
                                findViewById(R.id.drawer_store_button).setVisibility(View.VISIBLE);
                            }else{
                                findViewById(R.id.drawer_store_button).setVisibility(View.INVISIBLE);
                            }
                            // Food visibility drives the new-help indicator, which showHelpOptions
                            // also hides after each successful load.
                            if(AppHelper.helper.isFoodVisible(preferences, snapshot)) {
                                findViewById(R.id.new_help_indicator).setVisibility(View.VISIBLE);
                            }else{
                                findViewById(R.id.new_help_indicator).setVisibility(View.INVISIBLE);
                            }
                            if(AppHelper.helper.isMediaVisible(preferences, snapshot)) {
                                findViewById(R.id.drawer_media_button).setVisibility(View.VISIBLE);
                            }else{
                                findViewById(R.id.drawer_media_button).setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });

    }
    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed before the window goes away; any exception is logged
        // so the rest of teardown still runs.
        try {
            if (cityDialog!=null && cityDialog.isShowing()) {
                cityDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The app-wide feed outlives this screen, so its listener is removed here.
        feedSubscription.dispose();

        super.onDestroy();
    }

    /**
     * Runs after onCreate and on each return to the screen: refreshes the city label and rebuilds
     * the city dialog from the current preferences, attaching the reload-on-dismiss handler.
     */
    protected void onResume() {
        super.onResume();
        AppHelper.helper.updateCityText(cityText, preferences, this);

        // Update cities dialog
        cityDialog = AppHelper.helper.createCityDialog(this, preferences);
        if (cityDialog != null) {
            cityDialog.setOnDismissListener(dialog -> onCityDialogDismissed(dialog));
        }
    }
}
