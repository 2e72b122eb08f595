/*
 * Shows one program's details from extras in the starting Intent: title, text, host, a poster
 * loaded with Picasso, an optional link button and a list of organizations. The drawer, menu
 * dialog and feed badges are wired as in WisdomActivity, except that the toolbar navigation button
 * and the arrow view finish this screen instead of opening the drawer. Tapping an organization
 * starts OrganizationActivity with its "orgId". The feed subscription created at the end of
 * onCreate is disposed in onDestroy.
 */
package ru.dorrerex.android.activities.detailed;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dorrerex.res.AppHelper;
import app.dorrerex.res.R;

import app.model.Organization;

import app.ui.TitleAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import ru.dorrerex.android.DorrerexApp;

public class OneProgramActivity extends AppCompatActivity implements View.OnClickListener {
    TextView titleView;
    TextView hostView;
    ImageView posterImage;
    Intent moreIntent;
    /**
     * Holds the system's short animation time in milliseconds, read once in onCreate.
     */
    private int animationDuration;
    /**
     * Counts drawer opens; the close handler uses it modulo 3 to pick the drawer icon.
     */
    int drawerOpenCount = 0;
    ImageView drawerIcon;
    androidx.appcompat.app.AlertDialog dialog;
    SharedPreferences preferences;
    TextView dialogTrigger;
    DrawerLayout drawerLayout;
    /**
     * Assigned at the end of onCreate and disposed without a null check in onDestroy.
     */
    io.reactivex.disposables.Disposable feedSubscription;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_program_dorrerex);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        drawerIcon = findViewById(R.id.drawer_text);


        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Kept as a local variable; because it is effectively final, the snapshot handler below
        // can capture it to change the home icon.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout, toolbar, R.string.DrawerOpen, R.string.DrawerClose) {

            @Override
            public void onDrawerOpened(View view) {
                drawerOpenCount++;

            }

            @Override
            public void onDrawerClosed(View drawerView) {

                // Same three-way cycle as the count goes 1, 2, 3: icon_calendar_b, then
                // icon_app_x, then icon_calendar_h.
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

        drawerToggle.syncState();
        drawerToggle.setDrawerIndicatorEnabled(false);
        // Uses a different home icon from the drawer screens, and the listener below makes that
        // button close this screen.
        drawerToggle.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_app_k));
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // System.gc is only a hint to the runtime; finish returns the user to the previous
                // activity.
                System.gc();
                finish();
            }
        });

        // The arrow view in the layout gives a second way to leave the screen, with the same
        // behaviour as the toolbar button.
        findViewById(R.id.dialog_program_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.gc();
                OneProgramActivity.this.finish();
            }
        });

        //TODO: add for-each to avoid lines below
        for (int i = 0; i < AppHelper.instance.getClickableIds().length; i++) {
            // Each id from AppHelper must be present in this layout, or findViewById returns null
            // and the call throws.
            findViewById(AppHelper.instance.getClickableIds()[i]).setOnClickListener(this);
        }

        ((ImageView) findViewById(R.id.drawer_super)).setImageDrawable(getResources().getDrawable(R.drawable.icon_app_z));
        ((TextView) findViewById(R.id.drawer_textSuper)).setTextColor(getResources().getColor(R.color.dialog_holo_dark_frame));
        findViewById(R.id.dialog_program_button_filter).setBackgroundColor(getResources().getColor(R.color.dialog_frame_background));


        titleView = (TextView) findViewById(R.id.program_title1);
        TextView descriptionTextView = (TextView) findViewById(R.id.program_text1);
        hostView = (TextView) findViewById(R.id.program_host1);
        // Every displayed value comes from this Intent; getStringExtra returns null for any extra
        // the caller did not put.
        Intent intentThatStartedThisActivity = getIntent();
        posterImage = (ImageView) findViewById(R.id.program_image1);

        Picasso.get()
                .load(intentThatStartedThisActivity.getStringExtra("imgUrl"))
                .into(posterImage);

        // Retrieve and cache the system's default "short" animation time.
        animationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);

        titleView.setText(intentThatStartedThisActivity.getStringExtra("title"));
        descriptionTextView.setText(intentThatStartedThisActivity.getStringExtra("text"));
        hostView.setText(intentThatStartedThisActivity.getStringExtra("host"));


        // The button is added only when "moreUrl" is non-null, non-empty and not exactly one
        // space.
        if ((intentThatStartedThisActivity.getStringExtra("moreUrl") != null) && !intentThatStartedThisActivity.getStringExtra("moreUrl").equals(" ")
                && !intentThatStartedThisActivity.getStringExtra("moreUrl").isEmpty()) {

            String moreUrl = intentThatStartedThisActivity.getStringExtra("moreUrl");
            if (!moreUrl.startsWith("http")) {
                moreUrl = "http://" + moreUrl;
            }

            // Stored in a field so openMoreUrl can start it later.
            moreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(moreUrl));

            // Built in code with a fixed label, white 14 sp text and a width of 128 dp, converted
            // by dpToPx.
            Button moreButton = new Button(this);
            moreButton.setOnClickListener(v -> {
                        openMoreUrl(v);
                    }
            );
            moreButton.setText("Подробнее");
            moreButton.setTextColor(getResources().getColor(android.R.color.white));
            moreButton.setBackgroundColor(getResources().getColor(R.color.background_app));
            moreButton.setTextSize(14);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dpToPx(128),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            moreButton.setLayoutParams(lp);

            ((LinearLayout) findViewById(R.id.more_linear_layout)).addView(moreButton);
        }


        // The same extra is read again below for the adapter. This first copy is used only for the
        // null check, and the list section is skipped when the caller sent no "orgs".
        ArrayList<Organization> hosts = intentThatStartedThisActivity.getParcelableArrayListExtra("orgs");

        if (hosts != null) {
            RecyclerView orgsRecyclerView = (RecyclerView) findViewById(R.id.program_orgs);
            ArrayList<Organization> orgs = intentThatStartedThisActivity.getParcelableArrayListExtra("orgs");

            TitleAdapter.OnItemClickListener listener = new TitleAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position comes from the adapter, which shows the same orgs list, so it
                    // indexes that list directly.
                    Intent intent = new Intent(OneProgramActivity.this, OrganizationActivity.class);
                    intent.putExtra("orgId", orgs.get(position).id);
                    startActivity(intent);
                }

            };

            orgsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            orgsRecyclerView.setAdapter(new TitleAdapter(this, orgs, listener));

        }

        // The same private "Dorrerex" preferences hold the "city" key, with "spb" as the default
        // here and in onClick.
        preferences = getSharedPreferences("Dorrerex", MODE_PRIVATE);
        dialog = AppHelper.instance.createMenuDialog(this, preferences);
        dialogTrigger = (TextView) findViewById(R.id.dialog_trigger);
        // Refreshes the badge on dialogTrigger after every dismissal of the menu dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                AppHelper.instance.updateBadge(dialogTrigger, preferences, OneProgramActivity.this);
            }
        });
        AppHelper.instance.updateBadge(dialogTrigger, preferences, OneProgramActivity.this);


        // Captured once, so the handler always checks the city that was set when the screen was
        // created.
        String city = preferences.getString("city", "spb");
        // Every snapshot from the app-wide repository passes through handleSnapshot; doOnError
        // prints any error first.
        feedSubscription = DorrerexApp.getInstance().repository.doOnError(e -> logError(e)).subscribe(new io.reactivex.functions.Consumer<com.google.firebase.firestore.DocumentSnapshot>() {
            @Override
            public void accept(com.google.firebase.firestore.DocumentSnapshot snapshot) {
                handleSnapshot(snapshot);
            }

            public void handleSnapshot(com.google.firebase.firestore.DocumentSnapshot snapshot) {
                // Badge updates are skipped for the three listed city values.
                if (!city.equals("ekb") && !city.equals("chicago") && !city.equals("budapest")) {
                    if (AppHelper.instance.hasWeekEvents(preferences, snapshot)) {
                        drawerToggle.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_app_s));
                    }
                    // In each block below a badge is set VISIBLE only when its check passes and
                    // the view exists in this layout; when the check fails, the badge's visibility
                    // is left unchanged.
                    if (AppHelper.instance.hasNewEvents(preferences, snapshot)) {
                        if (findViewById(R.id.drawer_new_badge) != null) {
                            findViewById(R.id.drawer_new_badge).setVisibility(View.VISIBLE);
                        } else {
                            if (findViewById(R.id.drawer_new_badge) != null) {
                                findViewById(R.id.drawer_new_badge).setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    if (AppHelper.instance.hasFreeEvents(preferences, snapshot)) {
                        if (findViewById(R.id.dialog_filter_free_badge) != null) {
                            findViewById(R.id.dialog_filter_free_badge).setVisibility(View.VISIBLE);
                        } else {
                            if (findViewById(R.id.dialog_filter_free_badge) != null) {
                                findViewById(R.id.dialog_filter_free_badge).setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    if (AppHelper.instance.hasPromoEvents(preferences, snapshot)) {
                        if (findViewById(R.id.dialog_filter_promo_badge) != null) {
                            findViewById(R.id.dialog_filter_promo_badge).setVisibility(View.VISIBLE);
                        } else {
                            if (findViewById(R.id.dialog_filter_promo_badge) != null) {
                                findViewById(R.id.dialog_filter_promo_badge).setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    if (AppHelper.instance.hasTodayEvents(preferences, snapshot)) {
                        if (findViewById(R.id.drawer_today_badge) != null) {
                            findViewById(R.id.drawer_today_badge).setVisibility(View.VISIBLE);
                        } else {
                            if (findViewById(R.id.drawer_today_badge) != null) {
                                findViewById(R.id.drawer_today_badge).setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    if (AppHelper.instance.hasMonthEvents(preferences, snapshot)) {
                        if (findViewById(R.id.drawer_month_badge) != null) {
                            findViewById(R.id.drawer_month_badge).setVisibility(View.VISIBLE);
                        } else {
                            if (findViewById(R.id.drawer_month_badge) != null) {
                                findViewById(R.id.drawer_month_badge).setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    if (AppHelper.instance.hasCityEvents(preferences, snapshot)) {
                        if (findViewById(R.id.drawer_city_badge) != null) {
                            findViewById(R.id.drawer_city_badge).setVisibility(View.VISIBLE);
                        } else {
                            if (findViewById(R.id.drawer_city_badge) != null) {
                                findViewById(R.id.drawer_city_badge).setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }

        });

    }

    @Override
    protected void onDestroy() {
        try {
            // Exceptions from dismissing are caught so that disposal and super.onDestroy still
            // run.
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

    /**
     * moreIntent is set only where the button is created, and this method is wired only to that
     * button, so it is never null here.
     */
    private void openMoreUrl(View view) {
        startActivity(moreIntent);
    }

    /**
     * Scales by the display's logical density. With a density of 2, 128 dp gives 128 × 2 =
     * 256 px, rounded to the nearest int.
     */
    public int dpToPx(int dp)
    {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    @Override
    public void onClick(View view) {
        // The menu trigger opens the dialog. Any other registered id opens the screen AppHelper
        // builds for the saved city and finishes this one.
        if(view.getId()==R.id.dialog_trigger){
            dialog.show();
        }
        else {
            startActivity(AppHelper.instance.buildIntent(this, view.getId(), preferences.getString("city", "spb")));
            finish();
        }
    }
    /**
     * Only prints the stack trace; the stream handling is left to RxJava.
     */
    private static void logError(Throwable e) {
        e.printStackTrace();
    }

}
