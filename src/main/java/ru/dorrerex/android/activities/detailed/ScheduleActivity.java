/*
 * Shows the web page given by the "url" intent extra inside a WebView with JavaScript enabled. The
 * screen has the same toolbar, drawer, navigation buttons and city picker setup as the
 * organization screen, with the schedule entry highlighted. All setup happens in onCreate.
 * Navigation taps go through onClick, and the close button finishes the screen.
 */
package ru.dorrerex.android.activities.detailed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.dorrerex.res.AppHelper;
import app.dorrerex.res.ColorIds;
import app.dorrerex.res.DimenIds;
import app.dorrerex.res.DrawableIds;
import app.dorrerex.res.MenuIds;
import app.dorrerex.res.StringIds;

public class ScheduleActivity extends AppCompatActivity implements View.OnClickListener {
    SharedPreferences prefs;
    TextView cityText;
    AlertDialog cityDialog;
    DrawerLayout drawerLayout;
    ImageView toolbarImage;
    /**
     * Incremented when the drawer opens and read modulo 3 when it closes. For example, five
     * openings give 5 % 3 = 2, which selects the third header image.
     */
    int drawerOpenCount = 0;

    WebView webView;

    private void closeScreen(View view) {
        finish();
    }

    public class ScheduleWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap){

        }
    }

    /**
     * The city label opens the dialog. Any other navigation id opens the activity AppHelper builds
     * for it with the saved city, then finishes this one so it does not stay on the back stack.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ColorIds.activitySchedule);
        toolbarImage = findViewById(StringIds.drawerImage);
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
                        drawerOpenCount++;
                    }

                    // Cycles through three images depending on how often the drawer was used
                    @Override
                    public void onDrawerClosed(View drawerView) {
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

        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        // Only the drawer indicator is turned off here. Unlike the organization screen, no back
        // arrow or navigation click listener is set on the toggle; leaving the screen goes through
        // the close button.
        toggle.setDrawerIndicatorEnabled(false);


        findViewById(StringIds.closeButton)
                .setOnClickListener(v -> closeScreen(v));

        // onClick reads prefs, which is assigned a few lines below; clicks cannot arrive until
        // onCreate has returned.
        for (int id : AppHelper.helper.buttonIds()) {
            findViewById(id)
                    .setOnClickListener(this);
        }
        ((ImageView) findViewById(StringIds.scheduleIcon)).setImageDrawable(
                getResources().getDrawable(DrawableIds.scheduleIconActive)
        );
        ((TextView) findViewById(StringIds.scheduleLabel)).setTextColor(
                getResources().getColor(MenuIds.menuSettings));
        findViewById(StringIds.scheduleItem)
                .setBackgroundColor(getResources().getColor(MenuIds.menuEvents));

        // Uses the same "Dorrerex" preferences and "city" key as the organization screen, with spb
        // as the default.
        prefs = getSharedPreferences("Dorrerex", MODE_PRIVATE);
        cityDialog = AppHelper.helper.createCityDialog(this, prefs);
        cityText = findViewById(StringIds.cityText);
        cityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppHelper.helper.updateCityText(cityText, prefs, ScheduleActivity.this);
            }
        });
        AppHelper.helper.updateCityText(cityText, prefs, this);
        webView = findViewById(StringIds.webView);
        // Setting a WebViewClient keeps pages and followed links loading inside this WebView
        // instead of opening an external browser.
        webView.setWebViewClient(new ScheduleWebClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // The URL is taken from the intent as given, and scripts on the page run because
        // JavaScript was enabled just above.
        webView.loadUrl(getIntent().getStringExtra("url"));

    }
}
