/*
 * Shows a tabbed news screen inside a drawer menu that other screens share. onCreate sets up the
 * drawer and menu buttons, highlights this screen's own menu entry, builds the city picker and a
 * pager from three title strings, and then subscribes to an app-wide document stream whose
 * snapshots toggle badge views in the menu. The saved "city" preference (default "spb") feeds the
 * city label and the navigation intents. It is also read once, at subscribe time, to decide
 * whether badges are updated at all. Dismissing the city dialog refreshes the city views and
 * replaces the pager adapter. onResume rebuilds that dialog, and onDestroy disposes the
 * subscription.
 */
package ru.dorrerex.android.activities;

import android.content.Context;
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
import androidx.viewpager.widget.ViewPager;

import app.dorrerex.res.AppHelper;
import res.R;
import app.ui.ModePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentSnapshot;

import ru.dorrerex.android.DorrerexApp;

/**
 * Acts as the click listener for every menu button id returned by AppHelper.getButtonIds(), so
 * onClick handles all navigation between screens.
 */
public class NewsActivity extends AppCompatActivity implements View.OnClickListener {

    DrawerLayout drawerLayout;
    /**
     * Incremented in onDrawerOpened and read in onDrawerClosed. Only its remainder modulo 3
     * matters.
     */
    int drawerOpenCount = 0;
    ImageView drawerIcon;

    androidx.appcompat.app.ActionBarDrawerToggle drawerToggle;
    com.afollestad.materialdialogs.MaterialDialog loadingDialog;
    androidx.appcompat.app.AlertDialog cityDialog;
    SharedPreferences prefs;
    io.reactivex.disposables.Disposable feedSubscription;
    TextView cityView;
    TextView cityLabel;
    ViewPager viewPager;

    /**
     * Captured so the anonymous dismiss listener can pass the activity to updateCityView, because
     * inside that listener `this` would be the listener itself.
     */
    Context context = this;

    /**
     * Handler passed to doOnError for the feed stream; it only prints the stack trace.
     */
    private static void logError(Throwable error) {
        error.printStackTrace();
    }

    @Override
    public void onClick(View view) {
        // The city view opens the picker. The screen's own entry, llCurrentEvents, does nothing.
        // Any other id opens the target screen with the saved city, and finish() removes this one
        // so screens don't pile up on the back stack.
        if (view.getId() == R.id.city)
            cityDialog.show();
        else {
            if (view.getId() != R.id.llCurrentEvents) {
                Intent intent = AppHelper.instance.createActivityIntent(this, view.getId(), prefs.getString("city", "spb"));
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        Toolbar toolbar = findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);

        drawerIcon = findViewById(R.id.drawerToggle);

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                // Only opening changes the count; the icon itself is swapped when the drawer
                // closes.
                drawerOpenCount++;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Worked case: after four openings 4 % 3 == 1, so calendar_b_h is shown, and the
                // fifth opening moves it to ic_news_b.
                if (drawerOpenCount % 3 == 0)
                    drawerIcon.setImageDrawable(getResources().getDrawable(R.drawable.calendar_h_b));
                else if (drawerOpenCount % 3 == 1)
                    drawerIcon.setImageDrawable(getResources().getDrawable(R.drawable.calendar_b_h));
                else
                    drawerIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_news_b));
            }
        };

        // Registers the toggle so the overridden open and close callbacks fire. syncState then
        // aligns the indicator with the drawer's current state.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // With the built-in indicator disabled, the toolbar shows the custom ic_menu icon, and its
        // clicks reach the listener below, which opens the drawer itself.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_menu));
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        // Each id must resolve to a view in activity_news, or setOnClickListener is called on
        // null.
        for (int k = 0; k < AppHelper.instance.getButtonIds().length; k++) {
            findViewById(AppHelper.instance.getButtonIds()[k]).setOnClickListener(this);
        }
        // Marks this screen as current in the menu: active icon, highlight text colour and
        // background on llCurrentEvents, the entry onClick ignores.
        ImageView btnNews = findViewById(R.id.btnNews);
        btnNews.setImageDrawable(getResources().getDrawable(R.drawable.ic_news));

        TextView txtNews = findViewById(R.id.txt_news);
        txtNews.setTextColor(getResources().getColor(R.color.menu_settings));
        findViewById(R.id.llCurrentEvents).setBackgroundColor(getResources().getColor(R.color.menu_events));

        // Dismissed in onPause so it doesn't stay up while the screen is in the background.
        loadingDialog = AppHelper.instance.createLoadingDialog(this);
        // The "Dorrerex" file is the same one SmileActivity reads the city from.
        prefs = getSharedPreferences("Dorrerex", MODE_PRIVATE);
        cityDialog = AppHelper.instance.createCityDialog(this, prefs);

    cityView = findViewById(R.id.city);
    cityLabel = findViewById(R.id.city_label);

    // Runs after the picker closes and re-reads the "city" preference. Replacing the pager adapter
    // makes the ViewPager drop its pages and create new ones for the current city.
    cityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        AppHelper.instance.updateCityView(cityView, prefs, context);
        // The label is city_label plus a space plus the name at findCityIndex of the saved code,
        // which is "spb" when nothing is stored. That index must fall within getCities().
        cityLabel.setText(getResources().getString(R.string.city_label) + " " +
                AppHelper.instance.getCities()[AppHelper.instance.findCityIndex(prefs.getString("city", "spb"))].getName());
        viewPager.setAdapter(new ModePagerAdapter(getSupportFragmentManager(),
                getString(R.string.flyer),
                getString(R.string.mag),
                getString(R.string.news)));
      }
    });
        // Same refresh as the dismiss listener, done once at startup. viewPager is only assigned
        // below, which works because the listener runs later, when the dialog closes.
        AppHelper.instance.updateCityView(cityView, prefs, this);
        cityLabel.setText(getResources().getString(R.string.city_label) + " " +
                AppHelper.instance.getCities()[AppHelper.instance.findCityIndex(prefs.getString("city", "spb"))].getName());

        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new ModePagerAdapter(getSupportFragmentManager(),
                getString(R.string.flyer),
                getString(R.string.mag),
                getString(R.string.news)));

        TabLayout tabs = findViewById(R.id.tabLayout);
        tabs.setupWithViewPager(viewPager);
        // Keeps this badge hidden until a snapshot says otherwise.
        findViewById(R.id.boolImamacValueNA).setVisibility(View.INVISIBLE);

        // Read once and captured by the consumer, so a city chosen later doesn't change the badge
        // check until the activity is created again.
        String cityName = prefs.getString("city","spb");

        // doOnError only logs a stream error. subscribe gets no error consumer, so RxJava passes
        // the error on to its global error handler.
        feedSubscription = DorrerexApp.getInstance().repository.doOnError(e -> NewsActivity.logError(e)).subscribe(new io.reactivex.functions.Consumer<DocumentSnapshot>() {
            @Override
            public void accept(DocumentSnapshot snapshot) {
                handleSnapshot(snapshot);
            }

            // Each helper decides one menu view from prefs and the snapshot. The drawer icon is
            // switched to ic_news_sample when hasNewCityNews is true, but this method never sets
            // it back to ic_menu.
            public void handleSnapshot(DocumentSnapshot snapshot)
            {
        // These cities get no menu badges
        if (cityName.equals("ekb") || cityName.equals("chicago") || cityName.equals("budapest")) return;
        Log.d("firebase events", "snapshot is in activity");
        if (AppHelper.instance.hasNewCityNews(prefs,snapshot))
        {
          drawerToggle.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_news_sample));
        }
        // Badges switch between VISIBLE and INVISIBLE rather than GONE, so they keep their layout
        // space and the menu rows don't shift when they toggle.
        if (AppHelper.instance.hasEventsToday(prefs,snapshot)){
          findViewById(R.id.boolTodayEvents).setVisibility(View.VISIBLE);
        }
        else
          findViewById(R.id.boolTodayEvents).setVisibility(View.INVISIBLE);

        if (AppHelper.instance.hasSpecialEvents(prefs,snapshot)){
          findViewById(R.id.boolImamacValueNA).setVisibility(View.VISIBLE);
        }
        else {
          findViewById(R.id.boolImamacValueNA).setVisibility(View.INVISIBLE);
        }

        if (AppHelper.instance.hasFestivals(prefs,snapshot)) {
          findViewById(R.id.llBoolFestivals).setVisibility(View.VISIBLE);
        }
        else {
          findViewById(R.id.llBoolFestivals).setVisibility(View.INVISIBLE);
        }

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

        // Runs after subscribe returns, so this view is hidden even if a snapshot delivered during
        // subscribe made it visible. Later snapshots can show it again.
        findViewById(R.id.boolImamacValueNA).setVisibility(View.INVISIBLE);
  }

    @Override
    protected void onDestroy() {
        try {
            // Dismisses a showing picker before the window goes away. Any exception is printed so
            // the rest of the teardown still runs.
            if (cityDialog != null && cityDialog.isShowing())
                cityDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The app-wide feed outlives this screen, so its listener is removed here.
        feedSubscription.dispose();
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Closes the loading dialog whenever the screen leaves the foreground.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up a city saved on another screen through the shared
        // "Dorrerex" file.
        AppHelper.instance.updateCityView(cityView, prefs, this);
        // Replaces the dialog built in onCreate with a fresh one and attaches the same dismiss
        // behaviour: refresh the city view and label, then rebuild the pager.
        cityDialog = AppHelper.instance.createCityDialog(this, prefs);
        cityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppHelper.instance.updateCityView(cityView, prefs, context);
                cityLabel.setText(getResources().getString(R.string.city_label) + " " +
                        AppHelper.instance.getCities()[AppHelper.instance.findCityIndex(prefs.getString("city", "spb"))].getName());
                viewPager.setAdapter(new ModePagerAdapter(getSupportFragmentManager(),
                        getString(R.string.flyer),
                        getString(R.string.mag),
                        getString(R.string.news)));
            }
        });
    }

}
