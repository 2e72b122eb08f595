/*
 * Lets the user set map filters with switches, saving each toggle straight to the shared
 * preferences, and restores the switches from those preferences in onResume. onCheckedChanged
 * keeps the three event switches exclusive by unchecking the others, which re-enters the same
 * handler for them. The screen also hosts the shared navigation drawer and city dialog, and
 * subscribes to the app-wide feed to show or hide drawer buttons until onDestroy disposes the
 * subscription. The toolbar close icon and the go-to-map button both finish the activity.
 */
package ru.dorrerex.android.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.firestore.DocumentSnapshot;

import app.dorrerex.res.AppHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import ru.dorrerex.android.DorrerexApp;
import ru.dorrerex.android.R;

/**
 * Map filter switches saved to the "Dorrerex" preferences. The three event switches are mutually
 * exclusive and stored as one int "m_events": 0 is events, 1 is news, 2 is no events and 3 is none
 * checked. The other switches are stored as booleans.
 */
public class MapFilterActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    SharedPreferences preferences;
    /**
     * Replaced with a fresh editor at the start of every switch change, including nested ones.
     */
    SharedPreferences.Editor editor;
    SwitchCompat[] filterSwitches;
    /**
     * Index order here matches filterSwitches, and every switch in the list gets this activity as
     * its listener.
     */
    int[] filterSwitchIds = {R.id.cb_events, R.id.cb_news, R.id.cb_no_events, R.id.cb_syndications, R.id.cb_orgs, R.id.cb_stores, R.id.cb_food};
    int drawerOpenCount = 0;
    TextView cityText;
    ImageView drawerIcon;
    AlertDialog cityDialog;
    Disposable feedSubscription;


    private static void printError(Throwable e) {
        e.printStackTrace();
    }


    /**
     * Runs for user taps and for every setChecked that changes a switch, whether made here or in
     * onResume. Example: tapping news while events is on unchecks events, and that nested call
     * sees news still checked, so it writes no m_events. The outer call then writes 1.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
        int vId = buttonView.getId();
        // Nested calls from the setChecked lines below reassign this field, so the outer call's
        // later writes go into the editor the last nested call created, and the outer apply saves
        // them.
        editor = preferences.edit();
        if(vId ==   R.id.cb_events){
            if(isChecked){
                ((SwitchCompat)findViewById(R.id.cb_news)).setChecked(false);
                ((SwitchCompat)findViewById(R.id.cb_no_events)).setChecked(false);
                editor.putInt("m_events", 0);
            }else {
                // Reached by a user uncheck or by a nested uncheck. m_events becomes 3 only when
                // neither other event switch is on, so a nested uncheck during a switch to another
                // event option writes nothing.
                if(!((SwitchCompat) findViewById(R.id.cb_no_events)).isChecked() && !((SwitchCompat) findViewById(R.id.cb_news)).isChecked()){
                    editor.putInt("m_events", 3);
                }
            }

        }else if(vId ==   R.id.cb_news){
            if(isChecked){
                ((SwitchCompat)findViewById(R.id.cb_no_events)).setChecked(false);
                ((SwitchCompat)findViewById(R.id.cb_events)).setChecked(false);
                editor.putInt("m_events", 1);
            }else {
                if(!((SwitchCompat) findViewById(R.id.cb_no_events)).isChecked() && !((SwitchCompat) findViewById(R.id.cb_events)).isChecked()){
                    editor.putInt("m_events", 3);
                }
            }
        }else if(vId ==   R.id.cb_no_events){
            if(isChecked){
                ((SwitchCompat)findViewById(R.id.cb_news)).setChecked(false);
                ((SwitchCompat)findViewById(R.id.cb_events)).setChecked(false);
                editor.putInt("m_events", 2);
            }else {
                if(!((SwitchCompat) findViewById(R.id.cb_events)).isChecked() && !((SwitchCompat) findViewById(R.id.cb_news)).isChecked()){
                    editor.putInt("m_events", 3);
                }
            }
        } else if(vId ==   R.id.cb_syndications){
            // The non-event switches each map to one boolean key and do not affect one another.
            editor.putBoolean("m_syn", isChecked);
        }  else if(vId ==   R.id.cb_orgs){
            editor.putBoolean("m_org", isChecked);
        }  else if(vId ==   R.id.cb_stores){
            editor.putBoolean("m_store", isChecked);
        }else if(vId == R.id.cb_food) {
            editor.putBoolean("m_food", isChecked);
        }
        // Every change sets this flag. onResume puts back the value it had before restoring the
        // switch states, so only the user's changes count.
        editor.putBoolean("m_filter_changed", true);
        editor.apply();

    }
    /**
     * The city row opens the dialog; any other registered drawer id is turned into an intent by
     * AppHelper with the stored city, and this screen finishes.
     */
    public void onClick(View v){
        if(v.getId()==R.id.drawer_city){
            cityDialog.show();
        }else {
            startActivity(AppHelper.helper.getNavigationIntent(this, v.getId(),preferences.getString("city", "spb")));
            finish();
        }
    }

    /**
     * Order matters: the switch listeners read preferences, which is assigned right after they are
     * attached and before onResume restores the switch states.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_filter);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerIcon = (ImageView)findViewById(R.id.home);
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerOpenCount++;
            }
            @Override
            public void onDrawerClosed(View drawerView) {
                if( drawerOpenCount % 3 == 0) {
                    drawerIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_m_calendar_holi));
                } else if (drawerOpenCount % 3 == 1 ){
                    drawerIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_m_calendar_base));
                } else {
                    drawerIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_m_event_note));
                }
            }

        };
        // Registers the toggle so the open-count and icon overrides run.
        drawerLayout.addDrawerListener(drawerToggle);

        drawerToggle.syncState();
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_m_menu));
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        int i;
        for(i=0; i < AppHelper.helper.getMenuIds().length; i++){
            findViewById(AppHelper.helper.getMenuIds()[i]).setOnClickListener(this);
        }
        ((ImageView)findViewById(R.id.drawer_settings_image)).setImageDrawable(getResources().getDrawable(R.drawable.ic_m_map));
        ((TextView)findViewById(R.id.drawer_settings_text)).setTextColor(getResources().getColor(R.color.menu_settings));
        findViewById(R.id.drawer_settings_button).setBackgroundColor(getResources().getColor(R.color.menu_events));
        // Set a second time, after the drawer items are wired: the close icon and a finishing
        // click listener replace the menu icon and the drawer-opening listener set above, so the
        // toolbar button leaves this screen.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_m_close));
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for a garbage collection, then finishes; the go-to-map button below does
                // the same.
                System.gc();
                finish();
            }
        });
        findViewById(R.id.go_to_map_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.gc();
                finish();
            }
        });

        // One slot for each id, in the same order as filterSwitchIds.
        filterSwitches = new SwitchCompat[filterSwitchIds.length];
        for(i =0; i<filterSwitchIds.length; i++ ){
            filterSwitches[i] = (SwitchCompat) findViewById(filterSwitchIds[i]);
            filterSwitches[i].setOnCheckedChangeListener(this);
        }
        preferences = getSharedPreferences("Dorrerex", Context.MODE_PRIVATE);

        cityDialog = AppHelper.helper.createCityDialog(this, preferences);
        cityText = (TextView)findViewById(R.id.drawer_city);


        // On this screen, dismissing the city dialog only refreshes the label; nothing is
        // reloaded.
        cityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppHelper.helper.updateCityText(cityText, preferences, MapFilterActivity.this);
            }
        });

        AppHelper.helper.updateCityText(cityText, preferences, this);
        // Read once, so the city check in the feed below keeps this value for the life of the
        // screen.
        final String city = preferences.getString("city", "spb");
        feedSubscription = DorrerexApp.getInstance().repository
                .doOnError(MapFilterActivity::printError)
                .subscribe(new Consumer<DocumentSnapshot>(){
                    @Override
                    public void accept(DocumentSnapshot snapshot) {
                        // Each snapshot is ignored for ekb, chicago and budapest.
                        if(city.equals("ekb")||city.equals("chicago")||city.equals("budapest")){
                        }else {
                            Log.d("firebase events", "snapshot is in activity");
                            // When AppHelper reports updates, the badge icon replaces the close
                            // icon set in onCreate.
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
                            // Food visibility controls the new-help indicator in the drawer.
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

    /**
     * Boolean keys default to true, and a switch is only ever turned on here, so a stored false
     * leaves that switch in whatever state it already had. Each setChecked that changes a state
     * runs onCheckedChanged, which rewrites the same key.
     */
    protected void onResume(){
        super.onResume();
        boolean filterChanged = preferences.getBoolean("m_filter_changed", false);
        if(preferences.getBoolean("m_org", true)) ((SwitchCompat)findViewById(R.id.cb_orgs)).setChecked(true);
        if(preferences.getBoolean("m_syn", true)) ((SwitchCompat)findViewById(R.id.cb_syndications)).setChecked(true);
        if(preferences.getBoolean("m_store", true)) ((SwitchCompat)findViewById(R.id.cb_stores)).setChecked(true);
        if(preferences.getBoolean("m_food", true)) ((SwitchCompat)findViewById(R.id.cb_food)).setChecked(true);
        // m_events defaults to 0, so with nothing stored, events is checked. A value outside 0 to
        // 3 matches no case and leaves the event switches as they are.
        switch(preferences.getInt("m_events", 0)){
            // Checking events first unchecks the other two through onCheckedChanged and writes 0;
            // the two explicit false calls then change nothing.
            case 0:
                ((SwitchCompat)findViewById(R.id.cb_events)).setChecked(true);
                ((SwitchCompat)findViewById(R.id.cb_news)).setChecked(false);
                ((SwitchCompat)findViewById(R.id.cb_no_events)).setChecked(false);
                break;
            case 1:
                ((SwitchCompat)findViewById(R.id.cb_events)).setChecked(false);
                ((SwitchCompat)findViewById(R.id.cb_news)).setChecked(true);
                ((SwitchCompat)findViewById(R.id.cb_no_events)).setChecked(false);
                break;

            case 2:
                ((SwitchCompat)findViewById(R.id.cb_events)).setChecked(false);
                ((SwitchCompat)findViewById(R.id.cb_news)).setChecked(false);
                ((SwitchCompat)findViewById(R.id.cb_no_events)).setChecked(true);
                break;
            // All three are turned off. The last one to change sees the other two already off, so
            // the handler writes 3 again.
            case 3:
                ((SwitchCompat)findViewById(R.id.cb_events)).setChecked(false);
                ((SwitchCompat)findViewById(R.id.cb_news)).setChecked(false);
                ((SwitchCompat)findViewById(R.id.cb_no_events)).setChecked(false);
                break;
        }
        preferences.edit().putBoolean("m_filter_changed", filterChanged).apply();
    }

    @Override
    protected void onDestroy() {
        // The app-wide feed outlives this screen, so its listener is removed here.
        feedSubscription.dispose();
        super.onDestroy();
    }
}
