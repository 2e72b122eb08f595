/*
 * Shows the chosen city's points of interest as typed markers on a Google map, with a detail panel
 * for the tapped marker, a navigation drawer and a city picker. onCreate binds views and
 * preferences, then either starts loading or asks for location permission, whose answer picks
 * startLoading or startLoadingWithoutLocation; both request the map asynchronously and fetch two
 * JSON feeds through Volley. showPois fills pois and draws markers filtered by the m_*
 * preferences, showEvents fills events, and onMarkerClick joins a tapped marker to both lists by
 * title. onResume redraws from the cached pois when the m_filter_changed flag is set, and a feed
 * subscription toggles drawer indicators until onDestroy disposes it.
 */
package ru.dorrerex.android.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dorrerex.res.AppHelper;
import app.dorrerex.res.AppLog;
import app.dorrerex.res.ColorIds;
import app.dorrerex.res.DrawableIds;
import common.LayoutIds;
import app.dorrerex.res.NetworkChecker;
import common.RawIds;
import app.dorrerex.res.StringIds;
import common.ViewIds;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Locale;

import models.EventInfo;
import model.MapPoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.dorrerex.android.DorrerexApp;
import ru.dorrerex.android.activities.detailed.OneEventMapActivity;
import ru.dorrerex.android.activities.detailed.OrganizationActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonObjectRequest;

/**
 * Acts as its own map-ready, click and marker-click listener. State lives in fields shared by the
 * network callbacks, the map callbacks and the UI listeners, which Volley and the map deliver on
 * the main thread, and the code uses no locking around them.
 */
public class MapActivity extends androidx.appcompat.app.AppCompatActivity implements OnMapReadyCallback, View.OnClickListener, GoogleMap.OnMarkerClickListener {
    ImageView drawerIcon;
    DrawerLayout drawerLayout;
    SwipeRefreshLayout refreshLayout;
    GoogleMap googleMap;
    SupportMapFragment mapFragment;
    androidx.appcompat.app.AlertDialog cityDialog;
    SharedPreferences prefs;
    TextView cityView;
    TextView cityText;
    RequestQueue requestQueue;
    MaterialDialog loadingDialog;
    TextView titleView;
    TextView descriptionView;
    TextView addressView;
    ImageView iconView;
    androidx.appcompat.app.ActionBarDrawerToggle drawerToggle;
    /**
     * Handle to the subscription made at the end of onCreate and disposed in onDestroy.
     */
    io.reactivex.disposables.Disposable feedSubscription;
    /**
     * Counts drawer openings; onDrawerClosed takes it modulo 3 to cycle through three drawer
     * images.
     */
    int drawerOpenCount = 0;

    /**
     * Fixed coordinates for three cities; the camera in onMapReady and in the city dialog takes
     * its position from AppHelper's city table instead.
     */
    LatLng spbLocation = new LatLng(59.9270561, 30.3173407);
    LatLng moscowLocation = new LatLng(55.7557341, 37.6351817);
    LatLng newYorkLocation = new LatLng(40.696386, -73.9862375);

    /**
     * Raw list of MapPoint objects from the last parse of the map feed, so readers cast each
     * element. onResume redraws markers from it without a network call, and onMarkerClick searches
     * it by title.
     */
    ArrayList pois = new ArrayList();
    /**
     * Raw list of EventInfo objects from the events feed, searched by title in onMarkerClick to
     * link an event marker to its full event record.
     */
    ArrayList events = new ArrayList();

    /**
     * Marker last tapped, shown with the selected icon; onMarkerClick gives it back its type icon
     * when a different marker is tapped.
     */
    Marker selectedMarker = null;
    /**
     * Event record matching the last tapped event marker, or null; the panel's click listener
     * reads it at click time.
     */
    EventInfo selectedEvent = null;

    /**
     * Set to true by startLoading and false by startLoadingWithoutLocation, and read in onMapReady
     * to decide whether the my-location layer is turned on.
     */
    boolean locationEnabled = true;

    /**
     * Parses the POIs array of the map feed into pois and adds one marker per entry that passes
     * the preference filters. Each entry must carry every key read below: getInt, getDouble and
     * getString throw JSONException on a missing or unconvertible key, which ends the loop at that
     * entry.
     */
    public void showPois(JSONObject response){
        JSONArray POIs = null;

        // length() counts top-level keys, so null or {} leaves the previous list and markers
        // untouched, while a response lacking POIs gets past this check and fails at getJSONArray.
        if(response != null && response.length() != 0) {
            try {
                // The list is cleared before parsing. If a JSONException is thrown partway
                // through, pois keeps only the entries read before the failing one. The markers
                // already added for those entries stay on the map. The old markers go first, so a
                // reload does not add a second set.
                pois.clear();
                googleMap.clear();

                // If this key is missing, the exception comes after pois and the map have already
                // been emptied, so the map stays blank until the next load.
                POIs = response.getJSONArray("POIs");

                for (int i = 0; i < POIs.length(); i++) {
                    Log.d("map", ""+i);
                    MapPoint poi = new MapPoint();
                    JSONObject c = POIs.getJSONObject(i);

                    poi.id = c.getInt("id");
                    poi.lat = c.getDouble("lat");
                    poi.lng = c.getDouble("lng");
                    poi.title = c.getString("title");
                    poi.type = c.getString("type");
                    poi.description = c.getString("description");
                    poi.date = c.getString("date");
                    poi.address = c.getString("address");
                    poi.eventDateType = c.getString("eventDateType");

                    pois.add(poi);

                    // Stays null unless one of the type blocks below accepts the entry. Each block
                    // tests a different type value, ignoring case, so at most one assigns it; an
                    // unknown type such as "park" gets no marker but is still kept in pois.
                    MarkerOptions markerOptions = null;

                    // A missing preference counts as true, so every category is shown until its
                    // m_* key is stored as false.
                    if(poi.type.equalsIgnoreCase("organization") && prefs.getBoolean("m_org", true)) {
                        markerOptions = new MarkerOptions()
                                .position(new LatLng(poi.lat, poi.lng))
                                .title(poi.title);
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(DrawableIds.marker_organization));
                    }

                    if(poi.type.equalsIgnoreCase("food") && prefs.getBoolean("m_food", true)) {
                        markerOptions = new MarkerOptions()
                                .position(new LatLng(poi.lat, poi.lng))
                                .title(poi.title);
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(DrawableIds.marker_food));
                    }

                    // Event filter: 0 - all, 1 - today only, 2 - tomorrow only
                    if(poi.type.equalsIgnoreCase("event")){
                        // An m_events value other than 0, 1 or 2 matches no case, so no event
                        // marker is drawn. Example: with m_events = 1, an entry whose
                        // eventDateType is "Today" is drawn, since case is ignored, and one with
                        // "tomorrow" is not.
                        switch (prefs.getInt("m_events", 0)) {
                            case 0:
                                markerOptions = new MarkerOptions()
                                        .position(new LatLng(poi.lat, poi.lng))
                                        .title(poi.title);
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(DrawableIds.marker_event));
                                break;
                            case 1:
                                if(poi.eventDateType.equalsIgnoreCase("today")){
                                    markerOptions = new MarkerOptions()
                                            .position(new LatLng(poi.lat, poi.lng))
                                            .title(poi.title);
                                    markerOptions.icon(BitmapDescriptorFactory.fromResource(DrawableIds.marker_event));
                                }
                                break;
                            case 2:
                                if(poi.eventDateType.equalsIgnoreCase("tomorrow")){
                                    markerOptions = new MarkerOptions()
                                            .position(new LatLng(poi.lat, poi.lng))
                                            .title(poi.title);
                                    markerOptions.icon(BitmapDescriptorFactory.fromResource(DrawableIds.marker_event));
                                }
                                break;
                        }
                    }

                    if(poi.type.equalsIgnoreCase("store") && prefs.getBoolean("m_store", true)) {
                        markerOptions = new MarkerOptions()
                                .position(new LatLng(poi.lat, poi.lng))
                                .title(poi.title);
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(DrawableIds.marker_store));
                    }

                    if(poi.type.equalsIgnoreCase("synagogue") && prefs.getBoolean("m_syn", true)) {
                        markerOptions = new MarkerOptions()
                                .position(new LatLng(poi.lat, poi.lng))
                                .title(poi.title);
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(DrawableIds.marker_synagogue));
                    }

                    // Markers carry only position, title and icon; onMarkerClick finds the entry
                    // again by title, so two entries with equal titles, ignoring case, cannot be
                    // told apart there.
                    if(markerOptions != null)
                        googleMap.addMarker(markerOptions);
                }

            } catch (JSONException e) {
                // Parse failures are only printed; unlike network errors, they show no dialog.
                e.printStackTrace();
            }
        }
    }



    /**
     * Parses the events array of the events feed into events, the list onMarkerClick uses for full
     * event details; it draws nothing. As in showPois, the list is cleared first, a missing key in
     * an entry stops parsing there and keeps only earlier entries, and a null or empty response
     * leaves the previous list untouched.
     */
    public void showEvents(JSONObject response){
        JSONArray dorrerex = null;

        if(response != null && response.length() != 0) {
            try {
                events.clear();

                dorrerex = response.getJSONArray("events");

                for (int i = 0; i < dorrerex.length(); i++) {
                    JSONObject c = dorrerex.getJSONObject(i);
                    EventInfo event = new EventInfo();

                    event.date = c.getString("date");
                    event.imgUrl = c.getString("imgURL");
                    event.bigImgUrl = c.getString("big_imgURL");
                    event.title = c.getString("title");
                    event.isFreeEvent = c.getString("is_free_event");
                    event.isNewEvent = c.getString("is_new_event");
                    event.usersCount = c.getInt("users_count");
                    event.content = c.getString("content");
                    event.fbLink = c.getString("fb_link");
                    event.vkLink = c.getString("vk_link");
                    event.locationLat = c.getDouble("location_lat");
                    event.locationLng = c.getDouble("location_lng");
                    event.organizedBy = c.getString("organizedBy");
                    event.dateInText = c.getString("date_in_text");
                    event.locationAddress = c.getString("location_address");
                    // isGoingToVisit, eventId and users_count are read as ints, so a non-numeric
                    // value throws and drops this entry and all later ones.
                    event.isGoingToVisit = c.getInt("isGoingToVisit");
                    event.eventId = c.getInt("eventId");
                    event.isKidsEvent = c.getString("is_kids_event");
                    event.isTeensEvent = c.getString("is_teens_event");
                    event.isAdultEvent = c.getString("is_adult_event");
                    event.isFamilyEvent = c.getString("is_family_event");
                    event.isForeignEvent = c.getString("is_foreign_event");

                    events.add(event);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for fine and coarse location in that order, so in onRequestPermissionsResult index 0 is
     * fine and index 1 is coarse. The code 101 is the one that method checks.
     */
    public void requestLocationPermission(){
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
    }

    /**
     * Either branch starts loading, so the map and both feeds load whatever the answer; only the
     * my-location layer depends on it. Other request codes go straight to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both grants must be present. The length check guards the [1] index, because the array
        // can be shorter or empty when the request is interrupted. Anything less, such as
        // approximate location alone, loads without location.
        if (requestCode == 101 && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            startLoading();
        } else if(requestCode == 101){
            startLoadingWithoutLocation();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds the map feed URL from the base URL, the shared query parameters and the stored city,
     * default "spb", then queues a GET whose JSON body goes to showPois. Example: with no city
     * stored and a German system language the query ends in "&city=spb&lang=en"; with Russian it
     * ends in "&city=spb". The request runs asynchronously, so pois and the markers change only
     * when the response arrives.
     */
    public void loadPois(){
        String url = AppHelper.INSTANCE.baseUrl() + "map.php" + "?" + AppHelper.INSTANCE.commonParams(this) + "&city=" + prefs.getString("city", "spb");

        if(!Locale.getDefault().getLanguage().equalsIgnoreCase("ru"))
            url += "&lang=en";

        AppLog.logDebug(url);

        // A failed request leaves pois unchanged and shows the no-connection dialog.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        showPois(response);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The response can arrive after the user has left the screen, and showing
                        // a window on a finishing or destroyed activity can fail, so both states
                        // are checked first.
                        if (!isFinishing() && !isDestroyed())
                            loadingDialog.show();
                    }
                });

        requestQueue.add(jsObjRequest);
    }

    /**
     * Same URL scheme as loadPois with events.php, handing the body to showEvents. The two
     * requests are independent and may finish in either order, so a marker can be tapped before
     * events exist, in which case onMarkerClick leaves selectedEvent null.
     */
    public void loadEvents(){
        String url = AppHelper.INSTANCE.baseUrl() + "events.php" + "?" + AppHelper.INSTANCE.commonParams(this) + "&city=" + prefs.getString("city", "spb");

        if(!Locale.getDefault().getLanguage().equalsIgnoreCase("ru"))
            url += "&lang=en";

        AppLog.logDebug(url);

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        showEvents(response);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Same guard as in loadPois.
                        if (!isFinishing() && !isDestroyed())
                            loadingDialog.show();
                    }
                });

        requestQueue.add(jsObjRequest);
    }

    /**
     * Highlights the tapped marker, fills the bottom panel from each pois entry whose title equals
     * the marker's title ignoring case, and restores the icon of the previous selection. Returning
     * true consumes the event, so the map skips its default marker handling such as the info
     * window and camera move. If no entry matches, only the icon changes and the panel keeps its
     * earlier content.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Set before the search, so even a marker whose title is not in pois turns selected.
        marker.setIcon(BitmapDescriptorFactory.fromResource(DrawableIds.marker_selected));

        // The loop does not stop at the first match: each matching entry rewrites the panel and
        // its click listener, so with duplicate titles the last match wins.
        for(int i = 0; i < pois.size(); i++){
            MapPoint poi = (MapPoint) pois.get(i);

            if(poi.title.equalsIgnoreCase(marker.getTitle())) {
                Log.d("Marker Click", poi.title);

                if(poi.type.equalsIgnoreCase("event")) {
                    // selectedEvent is the last event whose title matches, or null when nothing
                    // matches, for example before the events have loaded.
                    selectedEvent = null;
                    for (int j = 0; j < events.size(); j++) {
                        if (poi.title.equalsIgnoreCase(((EventInfo) events.get(j)).title)) {
                            selectedEvent = ((EventInfo) events.get(j));
                        }
                    }
                }

                // Text fields are set for every type; the type blocks below only change the icon,
                // the date row and the click target.
                titleView.setText(poi.title);
                descriptionView.setText(poi.description);
                addressView.setText(poi.address);

                // Organization, food, store and synagogue entries all open OrganizationActivity
                // with the entry id under "orgId" and hide the date row; they differ only in the
                // panel icon.
                if(poi.type.equalsIgnoreCase("organization")) {
                    Picasso.get().load(DrawableIds.marker_organization).into(iconView);

                    findViewById(ViewIds.poi_panel).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.poi_date).setVisibility(View.GONE);

                    findViewById(ViewIds.poi_panel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MapActivity.this, OrganizationActivity.class);
                            // poi is a new local on each loop pass, so each listener keeps the id
                            // of the entry it was made for.
                            intent.putExtra("orgId", poi.id);
                            startActivity(intent);
                        }
                    });
                }

                if(poi.type.equalsIgnoreCase("food")) {
                    Picasso.get().load(DrawableIds.marker_food).into(iconView);

                    findViewById(ViewIds.poi_panel).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.poi_date).setVisibility(View.GONE);

                    findViewById(ViewIds.poi_panel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MapActivity.this, OrganizationActivity.class);
                            intent.putExtra("orgId", poi.id);
                            startActivity(intent);
                        }
                    });

                }

                // Event entries show the date row and open the event screen instead of the
                // organization screen.
                if(poi.type.equalsIgnoreCase("event")) {
                    Picasso.get().load(DrawableIds.marker_event).into(iconView);

                    findViewById(ViewIds.poi_panel).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.poi_date).setVisibility(View.VISIBLE);

                    // Prefers the date from the matched event record and falls back to the map
                    // entry's own date when no event matched.
                    TextView dateView = (TextView) findViewById(ViewIds.poi_date);
                    dateView.setText(selectedEvent != null ? selectedEvent.date : poi.date);
                    // Copies the title's size in pixels so the date row matches the title text.
                    dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize());

                    // The listener reads the selectedEvent field when the panel is clicked, not
                    // when the marker was tapped, so it sends whatever event is selected at that
                    // moment. Without one the panel opens nothing.
                    findViewById(ViewIds.poi_panel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectedEvent == null)
                                return;
                            Intent intent = new Intent(MapActivity.this, OneEventMapActivity.class);
                            intent.putExtra("title", selectedEvent.title);
                            intent.putExtra("date", selectedEvent.date);
                            intent.putExtra("imgUrl", selectedEvent.bigImgUrl);
                            intent.putExtra("users", selectedEvent.usersCount);
                            intent.putExtra("text", selectedEvent.content);
                            intent.putExtra("fb_link", selectedEvent.fbLink);
                            intent.putExtra("vk_link", selectedEvent.vkLink);
                            intent.putExtra("org", selectedEvent.organizedBy);
                            intent.putExtra("lat", selectedEvent.locationLat);
                            intent.putExtra("lng", selectedEvent.locationLng);
                            intent.putExtra("loc", selectedEvent.locationAddress);
                            intent.putExtra("isGo", selectedEvent.isGoingToVisit);
                            intent.putExtra("id", selectedEvent.eventId);
                            // Started for a result with request code 2.
                            startActivityForResult(intent, 2);
                        }
                    });
                }

                if(poi.type.equalsIgnoreCase("store")) {
                    Picasso.get().load(DrawableIds.marker_store).into(iconView);

                    findViewById(ViewIds.poi_panel).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.poi_date).setVisibility(View.GONE);

                    findViewById(ViewIds.poi_panel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MapActivity.this, OrganizationActivity.class);
                            intent.putExtra("orgId", poi.id);
                            startActivity(intent);
                        }
                    });

                }

                if(poi.type.equalsIgnoreCase("synagogue")) {
                    Picasso.get().load(DrawableIds.marker_synagogue).into(iconView);

                    findViewById(ViewIds.poi_panel).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.poi_date).setVisibility(View.GONE);

                    findViewById(ViewIds.poi_panel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MapActivity.this, OrganizationActivity.class);
                            intent.putExtra("orgId", poi.id);
                            startActivity(intent);
                        }
                    });

                }
            }

            // Restore the regular icon of the previously selected marker, unless it was tapped again
            if(selectedMarker != null && !selectedMarker.equals(marker) && poi.title.equalsIgnoreCase(selectedMarker.getTitle())){
                // Runs for every entry, not only matches of the tapped marker: the entry whose
                // title matches the old marker supplies the type, and its icon is put back using
                // the same resources showPois uses.
                if(poi.type.equalsIgnoreCase("organization"))
                    selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(DrawableIds.marker_organization));

                if(poi.type.equalsIgnoreCase("food"))
                    selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(DrawableIds.marker_food));

                if(poi.type.equalsIgnoreCase("event"))
                    selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(DrawableIds.marker_event));

                if(poi.type.equalsIgnoreCase("store"))
                    selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(DrawableIds.marker_store));

                if(poi.type.equalsIgnoreCase("synagogue"))
                    selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(DrawableIds.marker_synagogue));
            }
        }

        // Recorded after the loop so the restore step above compares against the previous marker,
        // not the one just tapped.
        selectedMarker = marker;
        return true;
    }

    /**
     * Runs each time getMapAsync delivers the map, which happens after every startLoading or
     * startLoadingWithoutLocation call, so a pull-to-refresh also resets style, listener and
     * camera. It stores the map in the googleMap field that showPois, onResume and the city dialog
     * draw on.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        this.googleMap.getUiSettings().setZoomControlsEnabled(true);

        this.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, RawIds.map_style));

        this.googleMap.setOnMarkerClickListener(this);

        // The my-location layer needs location permission, so it is switched on only on the path
        // where startLoading ran.
        if(locationEnabled)
            this.googleMap.setMyLocationEnabled(true);

        String city = prefs.getString("city", "spb");
        // cityIndex maps the stored city key to a slot in AppHelper's city table, whose entry
        // gives center and zoom.
        AppHelper.CityInfo cityInfo = AppHelper.INSTANCE.cities()[AppHelper.INSTANCE.cityIndex(city)];
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(cityInfo.latitude(), cityInfo.longitude()), cityInfo.zoom()));

    }

    /**
     * Starts a load with the my-location layer: asks for the map, creates a fresh loading dialog,
     * takes the shared Volley queue and fires both feeds. Without a network it sends no request
     * and shows the dialog instead. It runs from onCreate or a refresh when both permissions are
     * held, and from the permission callback when both are granted.
     */
    public void startLoading(){
        // The flag is assigned before anything else so that onMapReady, which reads it, sees the
        // choice
        // made for this load.
        locationEnabled = true;

        mapFragment.getMapAsync(this);
        // Created before the feed calls, because their error listeners show this dialog.
        loadingDialog = AppHelper.INSTANCE.createLoadingDialog(this);
        // Must be set before loadPois and loadEvents, which add their requests to it.
        requestQueue = NetworkChecker.getInstance().getRequestQueue();

        if(NetworkChecker.isNetworkAvailable()) {
            loadPois();
            loadEvents();
        } else {
            loadingDialog.show();
        }
    }

    /**
     * Same steps as startLoading except that the flag is false, so onMapReady leaves the
     * my-location layer off; used when permission is refused.
     */
    public void startLoadingWithoutLocation(){
        locationEnabled = false;

        mapFragment.getMapAsync(this);
        loadingDialog = AppHelper.INSTANCE.createLoadingDialog(this);
        requestQueue = NetworkChecker.getInstance().getRequestQueue();

        if(NetworkChecker.isNetworkAvailable()) {
            loadPois();
            loadEvents();
        } else {
            loadingDialog.show();
        }
    }

    /**
     * Every view in buttonIds is routed here. A click on the city selector opens the city dialog;
     * any other id is turned by intentFor into an intent for the matching screen, carrying the
     * current city, and this activity then finishes so it does not stay behind the new screen.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == ViewIds.city_selector){
            cityDialog.show();
        } else {
            startActivity(AppHelper.INSTANCE.intentFor(this, v.getId(), prefs.getString("city", "spb")));
            finish();
        }
    }

    /**
     * Binds views and listeners, then starts the first load. The order matters: the drawer toggle
     * and navigation highlight need the inflated views, prefs must come before the city dialog and
     * loading, and mapFragment must be found before startLoading calls getMapAsync.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_map);

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);

        drawerIcon = (ImageView) findViewById(ViewIds.drawer_image);

        drawerLayout = findViewById(ViewIds.drawer_layout);
        // Drawer toggle subclass that counts openings and swaps the drawer image on each close.
        drawerToggle = new androidx.appcompat.app.ActionBarDrawerToggle(
                this, drawerLayout, toolbar, StringIds.drawer_open, StringIds.drawer_close
        ){
            @Override
            public void onDrawerOpened(View drawerView) {
                drawerOpenCount++;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Example: after the first opening the count is 1, so the close shows the second
                // image; after the third it is 3, giving 0 and the first image again.
                if(drawerOpenCount%3 == 0){
                    drawerIcon.setImageDrawable(getResources().getDrawable(DrawableIds.drawer_image_first));
                } else if(drawerOpenCount%3 == 1){
                    drawerIcon.setImageDrawable(getResources().getDrawable(DrawableIds.drawer_image_second));
                } else {
                    drawerIcon.setImageDrawable(getResources().getDrawable(DrawableIds.drawer_image_third));
                }
            }
        };

        drawerLayout.addDrawerListener(drawerToggle);
        // syncState runs before the default indicator is turned off and replaced by the menu icon;
        // with the indicator off, the navigation click listener below opens the drawer itself.
        drawerToggle.syncState();
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(getResources().getDrawable(DrawableIds.ic_menu));

        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // Registers this activity as click handler for every navigation button; onClick tells them
        // apart by view id.
        for(int i = 0; i < AppHelper.INSTANCE.buttonIds().length; i++)
            findViewById(AppHelper.INSTANCE.buttonIds()[i]).setOnClickListener(this);

        ((ImageView) findViewById(ViewIds.nav_map_icon)).setImageDrawable(getResources().getDrawable(DrawableIds.ic_nav_map_selected));
        ((TextView) findViewById(ViewIds.nav_map_text)).setTextColor(getResources().getColor(ColorIds.nav_selected_text));

        // Together with the icon and text above, highlights the map entry in the drawer as the
        // current screen.
        findViewById(ViewIds.nav_map_item).setBackgroundColor(getResources().getColor(ColorIds.nav_selected_background));

        titleView = (TextView) findViewById(ViewIds.poi_title);
        descriptionView = (TextView) findViewById(ViewIds.poi_description);
        iconView = (ImageView) findViewById(ViewIds.poi_icon);
        addressView = (TextView) findViewById(ViewIds.poi_address);

        cityText = (TextView) findViewById(ViewIds.city_text);

        findViewById(ViewIds.filter_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MapActivity.this, MapFilterActivity.class));
            }
        });

        // prefs must be assigned before the city dialog is created and before startLoading runs,
        // since loadPois, loadEvents and onMapReady all read it.
        prefs = getSharedPreferences("Dorrerex", MODE_PRIVATE);

        cityDialog = AppHelper.INSTANCE.createCityDialog(this, prefs);
        cityView = (TextView) findViewById(ViewIds.city_selector);

        // Each time the city dialog closes, whether or not the city changed, the header text is
        // refreshed, the map is emptied, the camera moves to the stored city and both feeds reload
        // for it.
        cityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppHelper.INSTANCE.updateCityView(cityView, prefs, MapActivity.this);
                cityText.setText(getResources().getString(StringIds.current_city) + " " + AppHelper.INSTANCE.cities()[AppHelper.INSTANCE.cityIndex(prefs.getString("city", "spb"))].name());

                // Clearing here removes the old city's markers at once; showPois clears again when
                // the new response arrives.
                googleMap.clear();

                String city = prefs.getString("city", "spb");

                AppHelper.CityInfo cityInfo = AppHelper.INSTANCE.cities()[AppHelper.INSTANCE.cityIndex(city)];
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(cityInfo.latitude(), cityInfo.longitude()), cityInfo.zoom()));

                if(NetworkChecker.isNetworkAvailable()) {
                    loadPois();
                    loadEvents();
                } else {
                    // loadingDialog is the one created by the most recent startLoading or
                    // startLoadingWithoutLocation call.
                    loadingDialog.show();
                }
            }
        });

        AppHelper.INSTANCE.updateCityView(cityView, prefs, this);
        cityText.setText(getResources().getString(StringIds.current_city) + " " + AppHelper.INSTANCE.cities()[AppHelper.INSTANCE.cityIndex(prefs.getString("city", "spb"))].name());

        // Needed by startLoading and startLoadingWithoutLocation to request the map.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(ViewIds.map);

        refreshLayout = (SwipeRefreshLayout) findViewById(ViewIds.swipe_refresh);
        // A pull repeats the first-load decision: with both permissions it reloads directly,
        // otherwise it asks again and the permission callback picks the load path.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    startLoading();
                } else {
                    requestLocationPermission();
                }

                // The spinner is hidden after a fixed 1500 ms, not when the feeds finish, so it
                // does not reflect load progress.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });

        // Shows the spinner for the first load; the delayed call below hides it.
        refreshLayout.setRefreshing(true);

        if(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            startLoading();
        } else {
            requestLocationPermission();
        }

        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 1500);


        // The subscriber keeps this value, so a city chosen later in the dialog does not change
        // the city check in handleSnapshot.
        String city = prefs.getString("city", "spb");
        // Subscribes to the app-wide repository of document snapshots, with errors printed through
        // printError. Each snapshot decides the drawer menu icon and which of the six navigation
        // indicators are visible.
        feedSubscription = DorrerexApp.getInstance().repository.doOnError(error -> printError(error))
                .subscribe(new io.reactivex.functions.Consumer<com.google.firebase.firestore.DocumentSnapshot>(){
                    @Override
                    public void accept(com.google.firebase.firestore.DocumentSnapshot snapshot){
                        handleSnapshot(snapshot);
                    }

                    public void handleSnapshot(com.google.firebase.firestore.DocumentSnapshot snapshot){
                        // For the cities ekb, chicago and budapest the snapshot is ignored and the
                        // indicators keep their layout state.
                        if(!city.equals("ekb") && !city.equals("chicago") && !city.equals("budapest")) {
                            Log.d("firebase events", "snapshot is in activity");
                            // Switches only to the alternative icon; a later snapshot for which
                            // this is false leaves the icon as it is.
                            if(AppHelper.INSTANCE.shouldUseAltIcon(prefs, snapshot)){
                                drawerToggle.setHomeAsUpIndicator(getResources().getDrawable(DrawableIds.ic_menu_alt));
                            }

                            // Hidden indicators use INVISIBLE rather than GONE, so they keep their
                            // space in the layout.
                            if(AppHelper.INSTANCE.showOrgButton(prefs, snapshot)){
                                findViewById(ViewIds.org_indicator).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(ViewIds.org_indicator).setVisibility(View.INVISIBLE);
                            }

                            if(AppHelper.INSTANCE.showStoreButton(prefs, snapshot)){
                                findViewById(ViewIds.store_indicator).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(ViewIds.store_indicator).setVisibility(View.INVISIBLE);
                            }

                            if(AppHelper.INSTANCE.showFoodButton(prefs, snapshot)){
                                findViewById(ViewIds.food_indicator).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(ViewIds.food_indicator).setVisibility(View.INVISIBLE);
                            }

                            if(AppHelper.INSTANCE.showCalendarButton(prefs, snapshot)){
                                findViewById(ViewIds.calendar_indicator).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(ViewIds.calendar_indicator).setVisibility(View.INVISIBLE);
                            }

                            if(AppHelper.INSTANCE.showEventButton(prefs, snapshot)){
                                findViewById(ViewIds.events_indicator).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(ViewIds.events_indicator).setVisibility(View.INVISIBLE);
                            }

                            if(AppHelper.INSTANCE.showMapButton(prefs, snapshot)){
                                findViewById(ViewIds.map_indicator).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(ViewIds.map_indicator).setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The app-wide feed outlives this screen, so its listener is removed here.
        feedSubscription.dispose();
        super.onDestroy();
    }

    /**
     * Dismisses the loading dialog when leaving the screen; it stays null until the first load
     * call creates it.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    /**
     * Static error hook used by doOnError in onCreate; it prints the stack trace and does not
     * handle the error.
     */
    private static void printError(Throwable throwable){
        throwable.printStackTrace();
    }

    /**
     * Redraws markers from the cached pois when the m_filter_changed flag is set, applying the
     * same filters as showPois without a network request. The flag is cleared before drawing, so
     * the redraw happens once per change. Before the map is ready the condition fails, the flag
     * stays set, and the markers come from showPois instead.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(googleMap != null && prefs.getBoolean("m_filter_changed", false)) {
            prefs.edit().putBoolean("m_filter_changed", false).apply();
            // Removes every marker, including the selected one, before the filtered set is drawn
            // again.
            googleMap.clear();

            for (int i = 0; i < pois.size(); i++) {
                MapPoint poi = (MapPoint) pois.get(i);

                // Same per-type rules as in showPois: at most one block assigns the options, and
                // unknown types get no marker.
                MarkerOptions markerOptions = null;

                if(poi.type.equalsIgnoreCase("organization") && prefs.getBoolean("m_org", true)) {
                    markerOptions = new MarkerOptions()
                            .position(new LatLng(poi.lat, poi.lng))
                            .title(poi.title);
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(DrawableIds.marker_organization));
                }

                if(poi.type.equalsIgnoreCase("food") && prefs.getBoolean("m_food", true)) {
                    markerOptions = new MarkerOptions()
                            .position(new LatLng(poi.lat, poi.lng))
                            .title(poi.title);
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(DrawableIds.marker_food));
                }

                // Event filter: 0 - all, 1 - today only, 2 - tomorrow only
                if(poi.type.equalsIgnoreCase("event")) {
                    // As in showPois, an m_events value outside 0 to 2 draws no event marker.
                    switch (prefs.getInt("m_events", 0)) {
                        case 0:
                            markerOptions = new MarkerOptions()
                                    .position(new LatLng(poi.lat, poi.lng))
                                    .title(poi.title);
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(DrawableIds.marker_event));
                            break;
                        case 1:
                            if (poi.eventDateType.equalsIgnoreCase("today")) {
                                markerOptions = new MarkerOptions()
                                        .position(new LatLng(poi.lat, poi.lng))
                                        .title(poi.title);
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(DrawableIds.marker_event));
                            }
                            break;
                        case 2:
                            if (poi.eventDateType.equalsIgnoreCase("tomorrow")) {
                                markerOptions = new MarkerOptions()
                                        .position(new LatLng(poi.lat, poi.lng))
                                        .title(poi.title);
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(DrawableIds.marker_event));
                            }
                            break;
                    }
                }

                if(poi.type.equalsIgnoreCase("store") && prefs.getBoolean("m_store", true)) {
                    markerOptions = new MarkerOptions()
                            .position(new LatLng(poi.lat, poi.lng))
                            .title(poi.title);
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(DrawableIds.marker_store));
                }

                if(poi.type.equalsIgnoreCase("synagogue") && prefs.getBoolean("m_syn", true)) {
                    markerOptions = new MarkerOptions()
                            .position(new LatLng(poi.lat, poi.lng))
                            .title(poi.title);
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(DrawableIds.marker_synagogue));
                }

                if(markerOptions != null)
                    googleMap.addMarker(markerOptions);
            }
        }
    }
}
