/*
 * Shows the help screen with the shared drawer menu, a city button and a support button that opens
 * a fixed web page through an ACTION_VIEW intent. The city dialog is built over the same
 * preferences file as the catalog screen. Dismissing it only refreshes the button text, since this
 * screen loads no list. A Firestore snapshot stream held by the application object drives the menu
 * icon and six filter badges in the same way as on the catalog screen, until onDestroy disposes
 * the subscription.
 */
package ru.dorrerex.android.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.firestore.DocumentSnapshot;

import app.dorrerex.res.AppHelper;
import common.Colors;
import common.Drawables;
import common.Ids;
import common.Layouts;
import common.Strings;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import ru.dorrerex.android.DorrerexApp;

public class HelpActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * ACTION_VIEW intent for the support page, built once in onCreate and reused on each tap.
     */
    Intent helpIntent;
    AlertDialog cityDialog;
    SharedPreferences prefs;
    /**
     * Holds the city button view found in onCreate; updateCityButton writes the current city into
     * it.
     */
    TextView cityLabel;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    ImageView drawerIcon;
    /**
     * Drawer openings so far; onDrawerClosed picks image number count % 3.
     */
    int drawerOpenCount = 0;
    Disposable feedSubscription;

    /**
     * Error hook for the snapshot stream; it only prints the stack trace.
     */
    private static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * The help entry is ignored, so tapping the current screen does nothing. Any other menu id
     * starts the matching screen for the stored city and finishes this one.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == Ids.cityButton) {
            this.cityDialog.show();
        } else if (view.getId() != Ids.menuHelp) {
            startActivity(AppHelper.instance.getIntentFor(this, view.getId(), this.prefs.getString("city", "spb")));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(Layouts.activityHelp);
        Toolbar toolbar = (Toolbar) findViewById(Ids.toolbar);
        setSupportActionBar(toolbar);
        this.drawerIcon = (ImageView) findViewById(Ids.drawerIcon);
        this.drawerLayout = findViewById(Ids.drawerLayout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, Strings.drawerOpen, Strings.drawerClose) {
            // Cycles the drawer image through three pictures
            @Override
            public void onDrawerClosed(View view) {
                // For example, after 5 openings 5 % 3 = 2 picks the third image.
                if (HelpActivity.this.drawerOpenCount % 3 == 0) {
                    drawerIcon.setImageDrawable(getResources().getDrawable(Drawables.drawerImageFirst));
                } else if (HelpActivity.this.drawerOpenCount % 3 == 1) {
                    drawerIcon.setImageDrawable(getResources().getDrawable(Drawables.drawerImageSecond));
                } else {
                    drawerIcon.setImageDrawable(getResources().getDrawable(Drawables.drawerImageThird));
                }
            }

            @Override
            public void onDrawerOpened(View view) {
                HelpActivity.this.drawerOpenCount++;
            }
        };
        this.drawerToggle = toggle;
        this.drawerLayout.setDrawerListener(toggle);
        this.drawerToggle.syncState();
        // With the built-in indicator off, the custom menu icon shows, and the navigation listener
        // below opens the drawer on tap.
        this.drawerToggle.setDrawerIndicatorEnabled(false);
        this.drawerToggle.setHomeAsUpIndicator(getResources().getDrawable(Drawables.menuIcon));
        this.drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpActivity.this.drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        // Routes clicks from every menu view AppHelper lists to onClick, which tells them apart by
        // id.
        int i = 0;
        while (true) {
            AppHelper appHelper = AppHelper.instance;
            if (i >= appHelper.getMenuIds().length) {
                break;
            }
            findViewById(appHelper.getMenuIds()[i]).setOnClickListener(this);
            i++;
        }
        ((ImageView) findViewById(Ids.menuHelpIcon)).setImageDrawable(getResources().getDrawable(Drawables.helpIconActive));
        ((TextView) findViewById(Ids.menuHelpText)).setTextColor(getResources().getColor(Colors.menuTextActive));
        // Together with the two lines above, highlights the help entry as the current screen.
        findViewById(Ids.menuHelp).setBackgroundColor(getResources().getColor(Colors.menuBackgroundActive));
        this.helpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://project.example/how_to_support"));
        findViewById(Ids.supportButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(helpIntent);
            }
        });
        // Same private "Dorrerex" file as the catalog screen, so a city chosen there shows here; it
        // must be opened before the city dialog is built.
        this.prefs = getSharedPreferences("Dorrerex", MODE_PRIVATE);
        this.cityDialog = AppHelper.instance.createCityDialog(this, this.prefs);
        this.cityLabel = (TextView) findViewById(Ids.cityButton);
        // Dismissal only refreshes the button, as nothing else on this screen depends on the city.
        this.cityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                AppHelper.instance.updateCityButton(HelpActivity.this.cityLabel, HelpActivity.this.prefs, HelpActivity.this);
            }
        });
        AppHelper.instance.updateCityButton(this.cityLabel, this.prefs, this);
        // Read once, so the skip check in the subscriber keeps the city from creation time even
        // after the dialog changes it.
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
                // New events switch the toolbar button to the alternate menu icon; it is not
                // switched back in this subscriber.
                if (AppHelper.instance.hasNewEvents(HelpActivity.this.prefs, snapshot)) {
                    HelpActivity.this.drawerToggle.setHomeAsUpIndicator(HelpActivity.this.getResources().getDrawable(Drawables.menuIconNew));
                }
                // Each of the six badges follows its own AppHelper test on prefs and the snapshot.
                if (AppHelper.instance.shouldShowFirstFilter(HelpActivity.this.prefs, snapshot)) {
                    HelpActivity.this.findViewById(Ids.firstFilterBadge).setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps a hidden badge's space in the layout.
                    HelpActivity.this.findViewById(Ids.firstFilterBadge).setVisibility(View.INVISIBLE);
                }
                if (AppHelper.instance.shouldShowSecondFilter(HelpActivity.this.prefs, snapshot)) {
                    HelpActivity.this.findViewById(Ids.secondFilterBadge).setVisibility(View.VISIBLE);
                } else {
                    HelpActivity.this.findViewById(Ids.secondFilterBadge).setVisibility(View.INVISIBLE);
                }
                if (AppHelper.instance.shouldShowThirdFilter(HelpActivity.this.prefs, snapshot)) {
                    HelpActivity.this.findViewById(Ids.thirdFilterBadge).setVisibility(View.VISIBLE);
                } else {
                    HelpActivity.this.findViewById(Ids.thirdFilterBadge).setVisibility(View.INVISIBLE);
                }
                if (AppHelper.instance.shouldShowFourthFilter(HelpActivity.this.prefs, snapshot)) {
                    HelpActivity.this.findViewById(Ids.fourthFilterBadge).setVisibility(View.VISIBLE);
                } else {
                    HelpActivity.this.findViewById(Ids.fourthFilterBadge).setVisibility(View.INVISIBLE);
                }
                if (AppHelper.instance.shouldShowFifthFilter(HelpActivity.this.prefs, snapshot)) {
                    HelpActivity.this.findViewById(Ids.fifthFilterBadge).setVisibility(View.VISIBLE);
                } else {
                    HelpActivity.this.findViewById(Ids.fifthFilterBadge).setVisibility(View.INVISIBLE);
                }
                if (AppHelper.instance.shouldShowSixthFilter(HelpActivity.this.prefs, snapshot)) {
                    HelpActivity.this.findViewById(Ids.sixthFilterBadge).setVisibility(View.VISIBLE);
                } else {
                    HelpActivity.this.findViewById(Ids.sixthFilterBadge).setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Dismisses the city dialog if it is still showing, printing and ignoring any exception,
     * before the subscription is disposed.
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
}
