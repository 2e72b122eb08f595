/*
 * Shows a joke fetched over HTTP inside the same drawer menu the news screen uses. onCreate sets
 * up the drawer and menu buttons and highlights this screen's entry. It then loads a joke through
 * Volley when NetworkChecker reports a connection, and shows the loading dialog otherwise;
 * pull-to-refresh makes the same choice. Here the city picker only refreshes the city view. The
 * screen subscribes to the app-wide document stream and uses the city saved at creation to decide
 * whether to update menu badges. It disposes that subscription in onDestroy.
 */
package ru.dorrerex.android.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dorrerex.res.AppHelper;
import app.dorrerex.res.NetworkChecker;
import res.R;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import ru.dorrerex.android.DorrerexApp;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonObjectRequest;

/**
 * Acts as the click listener for every menu button id from AppHelper.getButtonIds().
 */
public class SmileActivity extends AppCompatActivity implements View.OnClickListener
{

    androidx.appcompat.app.AlertDialog cityDialog;
    TextView cityView;
    /**
     * Counts drawer openings; onDrawerClosed picks one of three icons from this count modulo 3.
     */
    int drawerOpenCount = 0;
    DrawerLayout drawerLayout;
    ImageView drawerIcon;
    androidx.appcompat.app.ActionBarDrawerToggle drawerToggle;
    com.afollestad.materialdialogs.MaterialDialog loadingDialog;
    SharedPreferences prefs;
    io.reactivex.disposables.Disposable feedSubscription;

    /**
     * Handler passed to doOnError for the feed stream; it only prints the stack trace.
     */
    private static void logError(Throwable error) {
        error.printStackTrace();
    }

    /**
     * Taken from the NetworkChecker singleton in onCreate, before the first loadJoke call, which
     * adds its request here.
     */
    RequestQueue requestQueue;
    TextView jokeView;
    SwipeRefreshLayout swipeRefresh;

    /**
     * Expects a body shaped like {"joke": {"content": "..."}}. A null or empty object leaves the
     * text unchanged, and a missing key throws JSONException, which is printed while the old text
     * stays.
     */
    public void showJoke(JSONObject response) {
        if (response != null && response.length() != 0) {
            try {
                jokeView.setText(response.getJSONObject("joke").getString("content"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the GET URL as base URL + "wisdom_and_joke.php?mode=joke&" + device params and queues
     * it. Volley delivers the parsed response on the main thread, where showJoke updates jokeView.
     */
    public void loadJoke()
    {

        String android_id = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        String url = AppHelper.instance.getBaseUrl() + "wisdom_and_joke.php?" + "mode=" + "joke&" +
                AppHelper.instance.getDeviceParams(this);

        // A device set to "ru" sends no lang parameter. Any other language, for example "en" or
        // "de", appends "&lang=en".
        if (!Locale.getDefault().getLanguage().equalsIgnoreCase("ru"))
            url += "&lang=en";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleJoke(response);
                    }

                    public void handleJoke(JSONObject response) {
                        showJoke(response);
                    }
                },
                new Response.ErrorListener() {
                    // A failed request leaves the joke text as it was.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        // Queued requests run in the background; this method returns at once.
        requestQueue.add(request);
    }

    @Override
    public void onClick(View view) {

        // The city view opens the picker and the screen's own entry, llSmile, is ignored. Any
        // other id opens that screen with the saved city and finishes this one.
        if (view.getId() == R.id.city)
            cityDialog.show();
        else {
            if (view.getId() != R.id.llSmile) {
                Intent intent = AppHelper.instance.createActivityIntent(this, view.getId(), prefs.getString("city", "spb"));
                startActivity(intent);
                finish();
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smile);
        Toolbar toolbar = findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);

        drawerIcon = findViewById(R.id.drawerToggle);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerOpenCount++;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Worked case: after two openings 2 % 3 == 2, so the icon becomes ic_news_b; after
                // three it returns to calendar_h_b.
                if (drawerOpenCount % 3 == 0)
                    drawerIcon.setImageDrawable(getResources().getDrawable(R.drawable.calendar_h_b));
                else if (drawerOpenCount % 3 == 1)
                    drawerIcon.setImageDrawable(getResources().getDrawable(R.drawable.calendar_b_h));
                else
                    drawerIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_news_b));
            }
        };

        // Registers the toggle so the open and close overrides fire, then syncs the indicator with
        // the drawer state.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // Disables the built-in indicator so the custom ic_menu icon shows and its clicks reach
        // the listener that opens the drawer.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_menu));
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        for (int k = 0; k < AppHelper.instance.getButtonIds().length; k++) {
            findViewById(AppHelper.instance.getButtonIds()[k]).setOnClickListener(this);
        }

        // Marks this screen as current in the menu with an active icon, highlight text colour and
        // a background on llSmile.
        ImageView btnSmile = findViewById(R.id.btnSmile);
        btnSmile.setImageDrawable(getResources().getDrawable(R.drawable.calendar_a));

        TextView txtSmile = findViewById(R.id.txt_smile);
        txtSmile.setTextColor(getResources().getColor(R.color.menu_settings));
        findViewById(R.id.llSmile).setBackgroundColor(getResources().getColor(R.color.menu_events));

        loadingDialog = AppHelper.instance.createLoadingDialog(this);
        requestQueue = NetworkChecker.getInstance().getRequestQueue();
        jokeView = findViewById(R.id.joke);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        // On pull, loads a joke if online and otherwise shows the loading dialog. The spinner is
        // cleared after a fixed 1500 ms, whether or not the request has finished.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkChecker.isNetworkAvailable())
                {
                    loadJoke();
                }
                else loadingDialog.show();
                swipeRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                    }
                }, 1500);
            }
        });
        // Shows the spinner while the first load starts; the same fixed 1500 ms delay hides it.
        swipeRefresh.setRefreshing(true);
        if (NetworkChecker.isNetworkAvailable())
        {
            loadJoke();
        }
        else loadingDialog.show();
        swipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(false);
            }
        }, 1500);
        // prefs is assigned only here, after the first load. loadJoke doesn't read prefs, so this
        // order works, but onClick and the subscription need it set.
        prefs = getSharedPreferences("Dorrerex", MODE_PRIVATE);
        cityDialog = AppHelper.instance.createCityDialog(this, prefs);

        cityView = findViewById(R.id.city);
        // Only the city view is refreshed when the picker closes. SmileActivity.this is used
        // because inside the anonymous listener `this` is the listener.
        cityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppHelper.instance.updateCityView(cityView, prefs, SmileActivity.this);
            }
        });
        AppHelper.instance.updateCityView(cityView, prefs, this);

        // Read once and captured by the consumer, so changing the city later doesn't affect the
        // badge check on this instance.
        String cityName = prefs.getString("city","spb");

        // doOnError only logs. subscribe gets no error consumer, so RxJava passes a stream error
        // on to its global error handler.
        feedSubscription = DorrerexApp.getInstance().repository.doOnError(e -> SmileActivity.logError(e)).subscribe(new io.reactivex.functions.Consumer<DocumentSnapshot>() {
            @Override
            public void accept(DocumentSnapshot snapshot) {
                handleSnapshot(snapshot);
            }

            // Each helper decides one menu badge from prefs and the snapshot. The drawer icon is
            // set to ic_news_sample on new city news and is not switched back here.
            public void handleSnapshot(DocumentSnapshot snapshot)
            {
        // These cities get no menu badges
        if (cityName.equals("ekb") || cityName.equals("chicago") || cityName.equals("budapest")) return;
        Log.d("firebase events", "snapshot is in activity");

        if (AppHelper.instance.hasNewCityNews(prefs,snapshot))
        {
          drawerToggle.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_news_sample));
        }
        // INVISIBLE rather than GONE keeps each badge's space, so menu rows stay in place as
        // badges toggle.
        if (AppHelper.instance.hasEventsToday(prefs,snapshot)){
          findViewById(R.id.boolTodayEvents).setVisibility(View.VISIBLE);
        }
        else
          findViewById(R.id.boolTodayEvents).setVisibility(View.INVISIBLE);

        if (AppHelper.instance.hasSpecialEvents(prefs,snapshot)){
          findViewById(R.id.boolImamacValueNA).setVisibility(View.VISIBLE);
        }
        else
          findViewById(R.id.boolImamacValueNA).setVisibility(View.INVISIBLE);

        if (AppHelper.instance.hasFestivals(prefs,snapshot)) {
          findViewById(R.id.llBoolFestivals).setVisibility(View.VISIBLE);
        }
        else
          findViewById(R.id.llBoolFestivals).setVisibility(View.INVISIBLE);

        if (AppHelper.instance.hasConcerts(prefs,snapshot)) {
          findViewById(R.id.llBoolConcerts).setVisibility(View.VISIBLE);
        }
        else
          findViewById(R.id.llBoolConcerts).setVisibility(View.INVISIBLE);

        if (AppHelper.instance.hasSports(prefs,snapshot)) {
          findViewById(R.id.llBoolSports).setVisibility(View.VISIBLE);
        }
        else
          findViewById(R.id.llBoolSports).setVisibility(View.INVISIBLE);

        if (AppHelper.instance.hasExhibitions(prefs,snapshot)) {
          findViewById(R.id.llBoolExhibitions).setVisibility(View.VISIBLE);
        }
        else
          findViewById(R.id.llBoolExhibitions).setVisibility(View.INVISIBLE);

      }
    });

  }

    @Override
    protected void onDestroy() {
        // Dismisses a showing picker before the window is destroyed. Exceptions are printed so
        // disposal and super.onDestroy still run.
        try {
            if (cityDialog != null && cityDialog.isShowing())
                cityDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The app-wide feed outlives this screen, so its listener is removed here.
        feedSubscription.dispose();
        super.onDestroy();
    }

    /**
     * This screen has no onResume, so the city view is refreshed only at creation and when the
     * picker closes.
     */
    @Override
    protected void onPause() {

        super.onPause();
        // Hides the loading dialog that offline loads show when the screen leaves the foreground.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
}
