/*
 * Shows the stored city's blog list, loaded as JSON through Volley and rendered by BlogAdapter,
 * with a navigation drawer and navigation items whose badges follow the app-wide Firestore
 * snapshot. Loading runs in onStart, on pull to refresh and after the city dialog closes, in each
 * case only when the network is available; otherwise the loading dialog is shown. onBlogsLoaded
 * parses the reply, records the highest blog id in shared preferences and installs a fresh
 * adapter. The subscription to the repository subject is made in onCreate and disposed in
 * onDestroy.
 */
package ru.dorrerex.android.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.firestore.DocumentSnapshot;

import app.dorrerex.res.AppHelper;
import app.dorrerex.res.DimenIds;
import app.dorrerex.res.DrawableIds;
import res.LayoutIds;
import app.dorrerex.res.MenuIds;
import app.dorrerex.res.NetworkChecker;
import app.dorrerex.res.StringIds;
import app.ui.BlogAdapter;

import model.BlogItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.dorrerex.android.DorrerexApp;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonObjectRequest;

public class BlogsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shown when there is no network or a request fails, and dismissed in onPause.
     */
    com.afollestad.materialdialogs.MaterialDialog loadingDialog;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    RecyclerView blogList;
    RequestQueue requestQueue;
    /**
     * Filled by onBlogsLoaded; pull to refresh swaps in a new list instead of clearing this one.
     */
    ArrayList<BlogItem> blogs;
    SwipeRefreshLayout swipeRefresh;
    androidx.appcompat.app.AlertDialog cityDialog;
    ImageView drawerIcon;
    SharedPreferences prefs;
    TextView cityLabel;

    /**
     * Only ever increases, so the image chosen in onDrawerClosed cycles with it.
     */
    int drawerOpenCount = 0;
    TextView headerText;
    io.reactivex.disposables.Disposable feedSubscription;

    /**
     * Used as the doOnError callback for the repository stream.
     */
    private static void printError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activityBlogs);
        Toolbar toolbar = findViewById(StringIds.toolbar);
        setSupportActionBar(toolbar);

        drawerIcon = findViewById(StringIds.drawerImage);
        drawerLayout = findViewById(StringIds.drawerLayout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, DimenIds.navigationDrawerOpen, DimenIds.navigationDrawerClose) {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Counts each call. onDrawerClosed picks the drawer image from this count.
                drawerOpenCount++;
            }

            // Example: the first close follows one open, so the count is 1 and the second image is
            // shown; the third close gives 3 % 3 = 0 and the first image.
            @Override
            public void onDrawerClosed(View drawerView) {
                // Rotate the drawer image between three pictures
                if (drawerOpenCount % 3 == 0) {
                    drawerIcon.setImageDrawable(getResources().getDrawable(DrawableIds.drawerImageFirst));
                } else if (drawerOpenCount % 3 == 1) {
                    drawerIcon.setImageDrawable(getResources().getDrawable(DrawableIds.drawerImageSecond));
                } else {
                    drawerIcon.setImageDrawable(getResources().getDrawable(DrawableIds.drawerImageThird));
                }
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        // syncState runs first. Disabling the indicator then makes the toggle show the custom menu
        // icon and stop opening the drawer by itself, which is why the navigation click listener
        // below opens it.
        drawerToggle.syncState();
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(getResources().getDrawable(DrawableIds.menuIcon));
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        // Set on click listener for each navigation element
        for (int i = 0; i < AppHelper.instance.getNavIds().length; i++) {
            // Every navigation item reports to onClick, which starts the matching screen.
            findViewById(AppHelper.instance.getNavIds()[i]).setOnClickListener(this);
        }

        // Highlight the blogs navigation item
        ((ImageView) findViewById(StringIds.blogsNavIcon)).setImageDrawable(getResources().getDrawable(DrawableIds.blogsIconActive));

        ((TextView) findViewById(StringIds.blogsNavText)).setTextColor(getResources().getColor(MenuIds.menuSettings));
        findViewById(StringIds.blogsNavItem).setBackgroundColor(getResources().getColor(MenuIds.menuEvents));

        // Create loading dialog
        loadingDialog = AppHelper.instance.createLoadingDialog(this);

        // Load preferences
        prefs = getSharedPreferences("Dorrerex", MODE_PRIVATE);

        // Create city dialog
        cityDialog = AppHelper.instance.createCityDialog(this, prefs);
        cityLabel = findViewById(StringIds.cityLabel);
        headerText = findViewById(StringIds.headerText);
        // After a city is picked, the label is refreshed and the list is reloaded for the newly
        // stored city.
        cityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppHelper.instance.updateCityLabel(cityLabel, prefs, BlogsActivity.this);

                // Load blogs
                if (NetworkChecker.isNetworkAvailable()) {
                    loadBlogs();
                } else {
                    loadingDialog.show();
                }
            }
        });

        // Set city label
        AppHelper.instance.updateCityLabel(cityLabel, prefs, this);

        // Set up the blog list
        blogs = new ArrayList<>();
        // No adapter is set yet; onBlogsLoaded attaches one after each successful load.
        blogList = findViewById(StringIds.blogList);
        blogList.setLayoutManager(new LinearLayoutManager(this));

        // Get the request queue
        requestQueue = NetworkChecker.getInstance().getRequestQueue();

        // Pull to refresh action
        swipeRefresh = findViewById(StringIds.swipeRefresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A new list leaves the adapter on screen holding the previous items until
                // onBlogsLoaded builds a new adapter over this one.
                blogs = new ArrayList<>();

                if (NetworkChecker.isNetworkAvailable()) {
                    loadBlogs();
                } else {
                    loadingDialog.show();
                }

                // The spinner is stopped after a fixed 1500 ms, whether or not the request has
                // finished.
                swipeRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                    }
                }, 1500);
            }
        });

        // Read once here, so the check in the subscriber keeps using the city stored when the
        // screen was created, even after the dialog changes it.
        String city = prefs.getString("city", "spb");
        // Because the subject replays its latest snapshot, the badges update as soon as this
        // subscribes if a snapshot has already arrived.
        feedSubscription = DorrerexApp.getInstance().repository
                .doOnError(BlogsActivity::printError)
                .subscribe(new io.reactivex.functions.Consumer<DocumentSnapshot>() {
                    @Override
                    public void accept(DocumentSnapshot snapshot) {
                        // Skips the cities that DorrerexApp never subscribes for.
                        if (city.equals("ekb") ||
                                city.equals("chicago") ||
                                city.equals("budapest"))
                            return;
                        Log.d("firebase events", "snapshot is in activity");
                        // Switches the menu icon to its new variant; nothing in this screen
                        // switches it back.
                        if (AppHelper.instance.hasNewBlogs(prefs, snapshot))
                            drawerToggle.setHomeAsUpIndicator(getResources().getDrawable(DrawableIds.menuIconNew));

                        // Each check from here on shows one badge when the helper reports new
                        // items for the snapshot and hides it otherwise; INVISIBLE keeps the
                        // badge's space in the layout.
                        if (AppHelper.instance.hasNewEvents(prefs, snapshot))
                            findViewById(StringIds.eventsBadge).setVisibility(View.VISIBLE);
                        else
                            findViewById(StringIds.eventsBadge).setVisibility(View.INVISIBLE);

                        if (AppHelper.instance.hasNewNews(prefs, snapshot))
                            findViewById(StringIds.newsBadge).setVisibility(View.VISIBLE);
                        else
                            findViewById(StringIds.newsBadge).setVisibility(View.INVISIBLE);

                        if (AppHelper.instance.hasNewFeed(prefs, snapshot))
                            findViewById(StringIds.feedBadge).setVisibility(View.VISIBLE);
                        else
                            findViewById(StringIds.feedBadge).setVisibility(View.INVISIBLE);

                        if (AppHelper.instance.hasNewAbout(prefs, snapshot))
                            findViewById(StringIds.blogsBadge).setVisibility(View.VISIBLE);
                        else
                            findViewById(StringIds.blogsBadge).setVisibility(View.INVISIBLE);

                        if (AppHelper.instance.hasNewJobs(prefs, snapshot))
                            findViewById(StringIds.jobsBadge).setVisibility(View.VISIBLE);
                        else
                            findViewById(StringIds.jobsBadge).setVisibility(View.INVISIBLE);

                        if (AppHelper.instance.hasNewDeals(prefs, snapshot))
                            findViewById(StringIds.dealsBadge).setVisibility(View.VISIBLE);
                        else
                            findViewById(StringIds.dealsBadge).setVisibility(View.INVISIBLE);
                    }
                });


    }

    /**
     * Request URL, for example: base URL + "blogs.php?" + auth query + "&city=spb". A failed
     * request leaves the current list and adapter as they are and shows the no-connection dialog.
     */
    public void loadBlogs() {
        // Volley runs the request off the main thread and calls the listeners back on it, so
        // onBlogsLoaded can touch views directly.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                AppHelper.instance.getBaseUrl() + "blogs.php"
                        + "?" + AppHelper.instance.getAuthQuery(this)
                        + "&city=" + prefs.getString("city", "spb"), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        onBlogsLoaded(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Showing a dialog on a finishing or destroyed activity would fail, so in
                        // that case the error is dropped.
                        if (!isFinishing() && !isDestroyed())
                            loadingDialog.show();
                    }
                }
        );
        requestQueue.add(request);
    }

    public void onBlogsLoaded(JSONObject response) {
        // A null or empty reply keeps the current list and adapter.
        if (response == null || response.length() == 0)
            return;

        try {
            // The list is cleared before parsing, so a JSONException partway through leaves only
            // the items read so far, while the stored id and the adapter stay unchanged.
            blogs.clear();
            JSONArray blogItems = response.getJSONArray("blogItems");
            // Example: ids 3, 7 and 5 store 7, and an empty blogItems array stores 0. Every item
            // must carry all eight keys read below, or parsing stops with a JSONException.
            int latestId = 0;
            for (int i = 0; i < blogItems.length(); i++) {
                JSONObject blogItem = blogItems.getJSONObject(i);

                BlogItem item = new BlogItem();
                item.date = blogItem.getString("date");
                item.imageUrl = blogItem.getString("imgURL");
                item.title = blogItem.getString("title");
                item.postUrl = blogItem.getString("postURL");
                item.author = blogItem.getString("author");
                item.excerpt = blogItem.getString("excerpt");
                item.category = blogItem.getString("category");
                blogs.add(item);

                if (blogItem.getInt("id") > latestId)
                    latestId = blogItem.getInt("id");
            }

            // The highest id goes into the shared preferences, and the blogs badge is hidden once
            // the list has loaded.
            prefs.edit().putInt("blogs_latest_id", latestId).apply();
            findViewById(StringIds.blogsBadge).setVisibility(View.INVISIBLE);
            final ArrayList<BlogItem> shown = blogs;
            BlogAdapter.OnBlogClickListener listener = new BlogAdapter.OnBlogClickListener() {
                @Override
                public void onBlogClick(View view, int i) {
                    // The position indexes the list this adapter shows, which a pull to refresh
                    // replaces in the blogs field before the new one loads.
                    Intent blog = new Intent(Intent.ACTION_VIEW, Uri.parse(shown.get(i).postUrl));
                    startActivity(blog);
                }
            };
            // A new adapter is set on every load rather than notifying the old one.
            BlogAdapter adapter = new BlogAdapter(this, blogs);
            adapter.setOnBlogClickListener(listener);
            blogList.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The blogs item does nothing because this is the blogs screen. Any other id opens its
        // screen with the stored city and finishes this one, so it is not left on the back stack.
        if (v.getId() == StringIds.cityLabel) {
            cityDialog.show();
        } else if (v.getId() == StringIds.blogsNavItem) {
            // NOP
        } else {
            startActivity(AppHelper.instance.getIntentForId(this, v.getId(), prefs.getString("city", "spb")));
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (loadingDialog != null) {
            // Dismissing here keeps the dialog from staying attached to a paused screen.
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loads on every start, so returning to this screen refreshes the list; the spinner is
        // shown up front and cleared after 1500 ms.
        swipeRefresh.setRefreshing(true);
        if (NetworkChecker.isNetworkAvailable()) {
            loadBlogs();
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

    @Override
    protected void onDestroy() {
        try {
            // A dialog still showing is dismissed before the activity goes away, so its window is
            // not leaked; any exception from this is only logged.
            if (cityDialog != null && cityDialog.isShowing())
                cityDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The app-wide feed outlives this screen, so its listener is removed here.
        feedSubscription.dispose();
        super.onDestroy();
    }
}
