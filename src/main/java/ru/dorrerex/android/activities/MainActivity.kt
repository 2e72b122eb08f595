/*
 * Shows the main events screen, which fetches a city's event list as JSON, fills a vertical list
 * and a horizontal featured strip, and opens a detail screen on tap. onCreate looks up views,
 * reads SharedPreferences and subscribes to the app-wide feed; then initContent sets up the
 * filter, intents, lists and city dialog, either at once or after the first-launch city dialog
 * closes. loadEvents sends a request whose response goes to parseEvents, and parseEvents rebuilds
 * the adapters and calls applyFilter when a filter is chosen. The fields city, filterMode, events
 * and featuredEvents are shared by these steps, and most of them are filled only once onCreate and
 * initContent have run.
 */
package ru.dorrerex.android.activities

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dorrerex.res.AppHelper
import app.dorrerex.res.AppLog
import app.dorrerex.res.NetworkChecker
import app.ui.EventAdapter
import app.ui.FeaturedAdapter
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonObjectRequest
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.firestore.DocumentSnapshot
import io.reactivex.disposables.Disposable
import java.util.Locale
import models.EventInfo
import models.FeaturedEvent
import org.json.JSONException
import org.json.JSONObject
import ru.dorrerex.android.DorrerexApp
import ru.dorrerex.android.R
import ru.dorrerex.android.activities.detailed.OneEventActivity
import ru.dorrerex.android.activities.detailed.OneEventMapActivity

/**
 * Serves as the swipe-refresh listener until initContent installs its own, and as the click
 * listener for the city label and every drawer menu item.
 */
class MainActivity : AppCompatActivity(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Drawer header picture, changed by the drawer toggle each time the drawer closes.
     */
    var headerImage: ImageView? = null
        private set
    private var modeIcon: ImageView? = null
    private var drawerLayout: DrawerLayout? = null
    /**
     * Banner shown only when the stored city code is "ny", case ignored.
     */
    private var nyBanner: View? = null
    private var eventsList: RecyclerView? = null
    private var featuredList: RecyclerView? = null
    private var requestQueue: RequestQueue? = null
    private var loadingDialog: MaterialDialog? = null
    private var cityDialog: AlertDialog? = null
    /**
     * Private "Dorrerex" preferences holding the keys city, is_first_launch and events_latest_id.
     * They are set in onCreate before the feed subscription, whose updater reads them.
     */
    var prefs: SharedPreferences? = null
        private set

    private var city: String? = null
    private var cityText: TextView? = null
    private var cityNameText: TextView? = null

    /**
     * Labels from R.array.event_filter; a label's position is the value stored in filterMode.
     */
    var filterTypes: MutableList<String>? = null
        private set
    private var filterDialog: MaterialDialog? = null
    /**
     * Index of the chosen filter: 0 shows everything, and 1 to 5 keep events whose kids, teens,
     * adult, family or foreign flag is "1".
     */
    var filterMode: Int = 0
    /**
     * Counts applyFilter calls and is used only to pick the filter icon.
     */
    private var filterChangeCount: Int = 0

    private var refreshLayout: SwipeRefreshLayout? = null
    private val context: Context = this
    /**
     * Both detail intents are created once in initContent and reused, so each openEventDetail call
     * overwrites the extras of the previous one.
     */
    private var listIntent: Intent? = null
    private var mapIntent: Intent? = null
    /**
     * Listener on the app repository, kept so onDestroy can remove it.
     */
    private var feedSubscription: Disposable? = null

    /**
     * Swaps the view whose visibility the city checks toggle.
     */
    fun setCojeco(view: View?) {
        nyBanner = view
    }

    /**
     * Reusable click handler that only closes the dialog it is given.
     */
    object DismissDialogAction : (MaterialDialog) -> Unit {
        override fun invoke(dialog: MaterialDialog) {
            dialog.dismiss()
        }
    }

    /**
     * Error handler for the repository stream; it prints the stack trace.
     */
    object ThrowableLogger : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    // Shows the update badges of the menu sections, except for cities without them
    class FeatureViewUpdater(
        private val city: String?,
        private val activity: MainActivity
    ) : (DocumentSnapshot?) -> Unit {

        /**
         * Runs each time the repository emits a snapshot. The badge views are found anew on each
         * call and the null checks skip a badge absent from the layout. Each section badge is set
         * to visible or invisible every time, while the menu icon is only switched to its badge
         * drawable here and never reset.
         */
        override fun invoke(data: DocumentSnapshot?) {

            if (!city.equals("ekb") && !city.equals("chicago") && !city.equals("budapest")) {
                val helper: AppHelper = AppHelper
                if (helper.hasAnyUpdates(activity.prefs!!, data!!)) {
                    activity.drawerToggle!!.setHomeAsUpIndicator(activity.resources.getDrawable(R.drawable.ic_menu_badge))
                }
                if (helper.hasEventUpdates(activity.prefs!!, data)) {
                    if (activity.findViewById<View>(R.id.events_badge) != null) {
                        activity.findViewById<View>(R.id.events_badge).setVisibility(View.VISIBLE)
                    }
                } else if (activity.findViewById<View>(R.id.events_badge) != null) {
                    activity.findViewById<View>(R.id.events_badge).setVisibility(View.INVISIBLE)
                }
                if (helper.hasSecondSectionUpdates(activity.prefs!!, data)) {
                    if (activity.findViewById<View>(R.id.second_section_badge) != null) {
                        activity.findViewById<View>(R.id.second_section_badge).setVisibility(View.VISIBLE)
                    }
                } else if (activity.findViewById<View>(R.id.second_section_badge) != null) {
                    activity.findViewById<View>(R.id.second_section_badge).setVisibility(View.INVISIBLE)
                }
                if (helper.hasThirdSectionUpdates(activity.prefs!!, data)) {
                    if (activity.findViewById<View>(R.id.third_section_badge) != null) {
                        activity.findViewById<View>(R.id.third_section_badge).setVisibility(View.VISIBLE)
                    }
                } else if (activity.findViewById<View>(R.id.third_section_badge) != null) {
                    activity.findViewById<View>(R.id.third_section_badge).setVisibility(View.INVISIBLE)
                }
                if (helper.hasFourthSectionUpdates(activity.prefs!!, data)) {
                    if (activity.findViewById<View>(R.id.fourth_section_badge) != null) {
                        activity.findViewById<View>(R.id.fourth_section_badge).setVisibility(View.VISIBLE)
                    }
                } else if (activity.findViewById<View>(R.id.fourth_section_badge) != null) {
                    activity.findViewById<View>(R.id.fourth_section_badge).setVisibility(View.INVISIBLE)
                }
                if (helper.hasFifthSectionUpdates(activity.prefs!!, data)) {
                    if (activity.findViewById<View>(R.id.fifth_section_badge) != null) {
                        activity.findViewById<View>(R.id.fifth_section_badge).setVisibility(View.VISIBLE)
                    }
                } else if (activity.findViewById<View>(R.id.fifth_section_badge) != null) {
                    activity.findViewById<View>(R.id.fifth_section_badge).setVisibility(View.INVISIBLE)
                }
                if (helper.hasSixthSectionUpdates(activity.prefs!!, data)) {
                    if (activity.findViewById<View>(R.id.sixth_section_badge) != null) {
                        activity.findViewById<View>(R.id.sixth_section_badge).setVisibility(View.VISIBLE)
                    }
                } else if (activity.findViewById<View>(R.id.sixth_section_badge) != null) {
                    activity.findViewById<View>(R.id.sixth_section_badge).setVisibility(View.INVISIBLE)
                }
            }
        }
    }

    /**
     * Full lists as parsed. The filtered lists are either new lists or, for filterMode 0, the same
     * list objects as the full ones.
     */
    private var events: ArrayList<EventInfo> = ArrayList()
    private var filteredEvents: ArrayList<EventInfo> = ArrayList()
    private var featuredEvents: ArrayList<FeaturedEvent> = ArrayList()
    private var filteredFeatured: ArrayList<FeaturedEvent> = ArrayList()

    private var resumed: Boolean = false
    var drawerToggle: ActionBarDrawerToggle? = null
        private set
    /**
     * Counts drawer openings; its value modulo 3 picks the header image on close.
     */
    var drawerOpenCount: Int = 0

    /**
     * Does nothing for a null or empty object. Any required key missing from an event makes
     * getString or getInt throw, and the catch then leaves events and featuredEvents partly
     * refilled while the old adapters stay in place.
     */
    public fun parseEvents(jsonRoot: JSONObject?) {
        if (jsonRoot != null) {
            if (jsonRoot.length() != 0) {
                try {

                    featuredEvents.clear()
                    events.clear()

                    // Both lists were cleared just above, so each response replaces the previous
                    // data rather than adding to it.
                    val jsonArray = jsonRoot.getJSONArray("events")
                    val arraySize = jsonArray.length()

                    var maxId = 0

                    for (i in 0 until arraySize) {

                        val jsonObject = jsonArray.getJSONObject(i)

                        val event = EventInfo()
                        event.date = jsonObject.getString("date")
                        event.imgUrl = jsonObject.getString("imgURL")
                        event.bigImgUrl = jsonObject.getString("big_imgURL")
                        event.title = jsonObject.getString("title")
                        event.isFreeEvent = jsonObject.getString("is_free_event")
                        event.isNewEvent = jsonObject.getString("is_new_event")
                        event.usersCount = jsonObject.getInt("users_count")
                        event.content = jsonObject.getString("content")
                        event.fbLink = jsonObject.getString("fb_link")
                        event.vkLink = jsonObject.getString("vk_link")
                        event.organizedBy = jsonObject.getString("organizedBy")
                        event.dateInText = jsonObject.getString("date_in_text")
                        event.locationAddress = jsonObject.getString("location_address")
                        // Coordinates are optional as a pair. If location_lat is absent, both keep
                        // the values EventInfo starts with; if it is present, location_lng must be
                        // present too or getDouble throws.
                        if (jsonObject.has("location_lat")) {
                            event.locationLat = jsonObject.getDouble("location_lat")
                            event.locationLng = jsonObject.getDouble("location_lng")
                        }
                        event.isGoingToVisit = jsonObject.getInt("isGoingToVisit")
                        event.scheduleUrl = jsonObject.getString("schedule_URL")
                        event.eventId = jsonObject.getInt("eventId")
                        event.isKidsEvent = jsonObject.getString("is_kids_event")
                        event.isTeensEvent = jsonObject.getString("is_teens_event")
                        event.isAdultEvent = jsonObject.getString("is_adult_event")
                        event.isFamilyEvent = jsonObject.getString("is_family_event")
                        event.isForeignEvent = jsonObject.getString("is_foreign_event")

                        // An event is featured when featured_imgURL is non-empty. The
                        // FeaturedEvent holds the same EventInfo object that goes into events, so
                        // both lists share it.
                        if ((!jsonObject.getString("featured_imgURL").equals("", ignoreCase = true))) {
                            val fe = FeaturedEvent()
                            fe.eventInfo = event
                            fe.featuredImgUrl = jsonObject.getString("featured_imgURL")
                            featuredEvents.add(fe)
                        }

                        // Tracks the largest id: for ids 3, 9, 5 the stored value is 9. An empty
                        // array stores 0.
                        if (event.eventId > maxId) {
                            maxId = event.eventId
                        }

                        findViewById<View>(R.id.events_badge).setVisibility(View.INVISIBLE)
                        events.add(event)
                    }
                    Log.d("events maxId", "" + maxId)
                    // apply writes the preference in the background, and the in-memory value can
                    // be read at once.
                    prefs!!.edit().putInt("events_latest_id", maxId).apply()
                    val adapter = EventAdapter(this@MainActivity, events)
                    val fAdapter = FeaturedAdapter(this@MainActivity, featuredEvents)

                    val openEventIntent = Intent(this@MainActivity, OneEventActivity::class.java)
                    openEventIntent.setFlags(openEventIntent.getFlags() or Intent.FLAG_ACTIVITY_NO_HISTORY)
                    val openMapIntent = Intent(this@MainActivity, OneEventMapActivity::class.java)
                    openMapIntent.setFlags(openMapIntent.getFlags() or Intent.FLAG_ACTIVITY_NO_HISTORY)

                    // Positions come from the full events list, since this adapter is built over
                    // it.
                    adapter.setOnItemClickListener { view, position ->
                        if (position < events.size) {
                            val event = events[position]
                            val noLocation: Boolean
                            // True when both coordinates are exactly 0.0, so an event at
                            // 0,0 is treated as having no location.
                            noLocation = (event.locationLat == 0.0) && (event.locationLng == 0.0)

                            openEventDetail(event, !noLocation)
                        }
                    }

                    // Featured taps use the same no-location test as list taps.
                    fAdapter.setOnItemClickListener { view, position ->
                        val event = featuredEvents[position].eventInfo
                        val noLocation: Boolean
                        noLocation = (event.locationLat == 0.0) && (event.locationLng == 0.0)
                        openEventDetail(featuredEvents[position].eventInfo, !noLocation)
                    }

                    eventsList!!.setAdapter(adapter)
                    // The featured strip is hidden when no event had a featured image, and
                    // otherwise given a new adapter.
                    if (featuredEvents.size != 0){
                        featuredList!!.setAdapter(fAdapter)
                        featuredList!!.setVisibility(View.VISIBLE)

                    } else {
                        featuredList!!.setVisibility(View.GONE)
                    }
                    // A filter still chosen applies to the new lists, as its icon shows.
                    if (filterMode != 0) applyFilter()
                } catch (e: JSONException) {
                    e.printStackTrace()

                }
            }
        }
    }

    /**
     * Needs listIntent and mapIntent, which initContent creates. Both intents get the same event
     * extras; only the map intent gets lat and lng, and only the list intent gets has_map. The
     * screen is chosen by a non-empty address, not by hasMap: an event with an address opens the
     * map screen with request code 2, and otherwise the list screen opens with request code 1.
     */
    fun openEventDetail(`in`: EventInfo, hasMap: Boolean) {
        listIntent!!.putExtra("title", `in`.title)
        listIntent!!.putExtra("date", `in`.date)
        listIntent!!.putExtra("imgUrl", `in`.bigImgUrl)
        listIntent!!.putExtra("users", `in`.usersCount)
        listIntent!!.putExtra("text", `in`.content)
        listIntent!!.putExtra("fb_link", `in`.fbLink)
        listIntent!!.putExtra("vk_link", `in`.vkLink)
        listIntent!!.putExtra("org", `in`.organizedBy)
        listIntent!!.putExtra("isGo", `in`.isGoingToVisit)
        listIntent!!.putExtra("id", `in`.eventId)
        listIntent!!.putExtra("loc", `in`.locationAddress)
        listIntent!!.putExtra("schedule", `in`.scheduleUrl)
        listIntent!!.putExtra("has_map", hasMap)

        mapIntent!!.putExtra("title", `in`.title)
        mapIntent!!.putExtra("date", `in`.date)
        mapIntent!!.putExtra("imgUrl", `in`.bigImgUrl)
        mapIntent!!.putExtra("users", `in`.usersCount)
        mapIntent!!.putExtra("text", `in`.content)
        mapIntent!!.putExtra("fb_link", `in`.fbLink)
        mapIntent!!.putExtra("vk_link", `in`.vkLink)
        mapIntent!!.putExtra("org", `in`.organizedBy)
        mapIntent!!.putExtra("lat", `in`.locationLat)
        mapIntent!!.putExtra("lng", `in`.locationLng)
        mapIntent!!.putExtra("loc", `in`.locationAddress)
        mapIntent!!.putExtra("isGo", `in`.isGoingToVisit)
        mapIntent!!.putExtra("id", `in`.eventId)
        mapIntent!!.putExtra("schedule", `in`.scheduleUrl)

        if (!`in`.locationAddress.equals("", ignoreCase = true)) {
            startActivityForResult(mapIntent!!, 2)
        } else {
            startActivityForResult(listIntent!!, 1)
        }
    }

    /**
     * Builds the URL from the current city field. For city "spb" on a non-Russian locale it is
     * base + "events.php?city=spb&" + params + "&lang=en". Volley delivers the response on the
     * main thread after the calling code returns, and then passes it to parseEvents. On error, the
     * no-connection dialog is shown unless the activity is finishing or destroyed.
     */
    fun loadEvents() {
        var eventsUrl: String
        eventsUrl = AppHelper.getBaseUrl() + "events.php?city=" + city + "&" + AppHelper.getUrlParams(this)
        if (!Locale.getDefault().getLanguage().equals("ru", ignoreCase = true)) {
            eventsUrl = eventsUrl + "&lang=en"
        }
        AppLog.logDebug(eventsUrl)
        val req = JsonObjectRequest(Request.Method.GET,
            eventsUrl, null, { response -> parseEvents(response) }, { if (!isFinishing && !isDestroyed) loadingDialog!!.show() })
        requestQueue!!.add(req)
    }

    /**
     * The spinner is cleared at once, without waiting for the request.
     */
    override fun onRefresh() {
        if (NetworkChecker.isNetworkAvailable()) {
            loadEvents()
        } else {
            loadingDialog!!.show()
        }
        refreshLayout!!.setRefreshing(false)
    }

    /**
     * Builds a new dialog each time, so initialSelection shows the current filterMode. A tap maps
     * the label back with indexOf; if two labels were equal, both would give the first index.
     * Cancel only dismisses, and because a tap already changed filterMode, that change takes
     * effect the next time applyFilter runs.
     */
    fun buildFilterDialog() {
        filterDialog = MaterialDialog(this)
            .title(R.string.filter_title)
            .listItemsSingleChoice(
                items = filterTypes,
                // The choice is taken at once: the apply button runs applyFilter before a waiting choice would be.
                waitForPositiveButton = false,
                initialSelection = filterMode
            ) { _, _, text -> filterMode = filterTypes!!.indexOf(text) }
            .positiveButton(R.string.filter_apply) { dialog ->
                applyFilter()
                dialog.dismiss()
                // Rebuilt after dismissing so that the next opening preselects the mode just
                // applied.
                buildFilterDialog()
            }
            .negativeButton(R.string.filter_cancel, click = DismissDialogAction)
    }

    /**
     * In mode 0 the filtered lists are the full lists themselves. In modes 1 to 5 an event is kept
     * when its flag for that mode is "1", and featured entries are then matched to it by eventId.
     * For example, with kids flags 1:"1", 2:"0", 3:"1" and featured ids 3 and 2, mode 1 gives
     * events [1, 3] and featured [3]. A filterMode above 5 leaves both lists empty.
     */
    fun applyFilter() {

        filteredEvents = ArrayList()
        filteredFeatured = ArrayList()

        if (filterMode == 0) {

            filteredEvents = events
            filteredFeatured = featuredEvents

        } else if (filterMode == 1) {

            var j: Int
            var k: Int

            j = 0
            while (j < events.size) {

                if (events[j].isKidsEvent == "1") {

                    filteredEvents.add(events[j])

                    k = 0
                    while (k < featuredEvents.size) {

                        // Scans every featured entry for each kept event, so filteredFeatured
                        // follows the order of events, and every featured entry with that id is
                        // added.
                        if (events[j].eventId == featuredEvents[k].eventInfo.eventId) {
                            filteredFeatured.add(featuredEvents[k])

                        }

                        k++
                    }
                }
                j++
            }
        } else if (filterMode == 2) {

            var j = 0

            while (j < events.size) {

                if (events[j].isTeensEvent == "1") {
                    filteredEvents.add(events[j])

                    var k = 0

                    while (k < featuredEvents.size) {
                        if (events[j].eventId == featuredEvents[k].eventInfo.eventId) {
                            filteredFeatured.add(featuredEvents[k])
                        }
                        k++
                    }
                }
                j++
            }

        } else if (filterMode == 3) {

            var j = 0

            while (j < events.size) {

                if (events[j].isAdultEvent == "1") {
                    filteredEvents.add(events[j])

                    var k = 0

                    while (k < featuredEvents.size) {
                        if (events[j].eventId == featuredEvents[k].eventInfo.eventId) {
                            filteredFeatured.add(featuredEvents[k])
                        }
                        k++
                    }
                }
                j++
            }

        } else if (filterMode == 4) {

            var j = 0

            while (j < events.size) {

                if (events[j].isFamilyEvent == "1") {
                    filteredEvents.add(events[j])

                    var k = 0

                    while (k < featuredEvents.size) {
                        if (events[j].eventId == featuredEvents[k].eventInfo.eventId) {
                            filteredFeatured.add(featuredEvents[k])
                        }
                        k++
                    }
                }
                j++
            }

        } else if (filterMode == 5) {

            var j = 0

            while (j < events.size) {

                if (events[j].isForeignEvent == "1") {
                    filteredEvents.add(events[j])

                    var k = 0

                    while (k < featuredEvents.size) {
                        if (events[j].eventId == featuredEvents[k].eventInfo.eventId) {
                            filteredFeatured.add(featuredEvents[k])

                        }
                        k++
                    }
                }
                j++
            }

        }

        // The first call always shows the active icon. Later calls show the empty icon for mode 0
        // and the active icon otherwise.
        if (filterChangeCount == 0) {
            modeIcon!!.setImageDrawable(resources.getDrawable(R.drawable.ic_filter_active))
        } else {
            if (filterMode == 0) {
                modeIcon!!.setImageDrawable(resources.getDrawable(R.drawable.ic_filter_empty))
            } else {
                modeIcon!!.setImageDrawable(resources.getDrawable(R.drawable.ic_filter_active))
            }
        }

        filterChangeCount++

        val adapter = EventAdapter(context, filteredEvents)

        // Coordinates count as present when either one is non-zero, the same rule parseEvents
        // uses. Positions refer to filteredEvents.
        adapter.setOnItemClickListener { view, position ->
            val event = filteredEvents[position]
            val loc =
                event.locationLat != 0.0 || event.locationLng != 0.0
            openEventDetail(filteredEvents[position], loc)
        }

        // The featured strip is hidden when no featured event passes the filter.
        if (filteredFeatured.size != 0) {
            val fadapter = FeaturedAdapter(context, filteredFeatured)

            fadapter.setOnItemClickListener { view, position ->
                val event = filteredFeatured[position].eventInfo
                val loc =
                    event.locationLat != 0.0 || event.locationLng != 0.0
                openEventDetail(filteredFeatured[position].eventInfo, loc)
            }
            featuredList!!.setAdapter(fadapter)
            featuredList!!.setVisibility(View.VISIBLE)
        } else {
            featuredList!!.setVisibility(View.GONE)
        }
        eventsList!!.setAdapter(adapter)
    }

    /**
     * A tap on the events entry only logs, since this screen already shows events. Any other menu
     * id starts the intent AppHelper builds for it, with the stored city defaulting to "spb", and
     * then finishes this activity.
     */
    override fun onClick(v: View) {
        if (v.getId() == R.id.city_text) {
            cityDialog!!.show()
        } else {
            if (v.getId() == R.id.menu_events) {
                Log.d("DorreRex", "events")
            } else {
                Log.d("DorreRex", "not events")
                startActivity(AppHelper.getMenuIntent(this, v.getId(), prefs!!.getString("city", "spb")))
                finish()
            }
        }
    }

    /**
     * The order of setup matters: views, prefs and drawerToggle must exist before the feed
     * subscription, because FeatureViewUpdater reads prefs and drawerToggle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        requestQueue = NetworkChecker.getInstance().getRequestQueue()

        // Firestore takes settings only before any other use of the instance, so they are applied
        // first.
        val firestore = FirebaseFirestore.getInstance()
        val settings = FirebaseFirestoreSettings.Builder()
            .build()
        firestore.setFirestoreSettings(settings)

        filterTypes = ArrayList()

        for (i in resources.getStringArray(R.array.event_filter)) {
            filterTypes!!.add(i)
        }

        nyBanner = findViewById(R.id.ny_banner)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        headerImage = findViewById<View>(R.id.drawer_header_image) as ImageView

        drawerLayout = findViewById<View>(R.id.drawer_layout) as DrawerLayout

        // Header images cycle on close. After the first opening the count is 1 and
        // drawer_header_two is shown, after the second drawer_header_three, after the third
        // drawer_header_one.
        drawerToggle = object : ActionBarDrawerToggle(this, drawerLayout,
            toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            override fun onDrawerOpened(drawerView: View) {
                drawerOpenCount++
            }

            override fun onDrawerClosed(drawerView: View) {

                if (drawerOpenCount % 3 == 0) {
                    headerImage!!.setImageDrawable(resources.getDrawable(R.drawable.drawer_header_one))
                } else if (drawerOpenCount % 3 == 1) {
                    headerImage!!.setImageDrawable(resources.getDrawable(R.drawable.drawer_header_two))
                } else {
                    headerImage!!.setImageDrawable(resources.getDrawable(R.drawable.drawer_header_three))
                }
            }
        }

        drawerLayout!!.addDrawerListener(drawerToggle!!)
        drawerToggle!!.syncState()
        // The drawer indicator is turned off so the custom menu icon, which FeatureViewUpdater may
        // swap for a badged one, is shown. The navigation click then opens the drawer by hand.
        drawerToggle!!.setDrawerIndicatorEnabled(false)
        drawerToggle!!.setHomeAsUpIndicator(resources.getDrawable(R.drawable.ic_menu))
        drawerToggle!!.setToolbarNavigationClickListener { v -> drawerLayout!!.openDrawer(GravityCompat.START) }

        // Each id from AppHelper.getMenuItemIds goes to onClick.
        for (i in AppHelper.getMenuItemIds()) {
            findViewById<View>(i).setOnClickListener(this)
        }

        // custom (!)
        (findViewById<View>(R.id.menu_events_icon) as ImageView).
            setImageDrawable(resources.getDrawable(R.drawable.ic_events_selected))
        (findViewById<View>(R.id.menu_events_text) as TextView).
        setTextColor(resources.getColor(R.color.menu_selected_text))
        // Marks the events entry as the selected menu item.
        findViewById<View>(R.id.menu_events).
        setBackgroundColor(resources.getColor(R.color.menu_selected_background))
        // custom end (!)

        loadingDialog = AppHelper.createNoConnectionDialog(this)

        eventsList = findViewById<View>(R.id.events_list) as RecyclerView
        eventsList!!.setNestedScrollingEnabled(false)

        refreshLayout = findViewById<View>(R.id.swipe_refresh) as SwipeRefreshLayout
        refreshLayout!!.setOnRefreshListener(this)

        prefs = getSharedPreferences("Dorrerex", Context.MODE_PRIVATE)

        events = ArrayList()
        events.add(EventInfo())

        val city = prefs!!.getString("city", "spb")

        // Both success and error handlers are given; subscribeFeed in initContent later points the
        // app feed at the current city.
        feedSubscription = DorrerexApp.getInstance().repository
            .doOnError(ThrowableLogger)
            .subscribe(FeatureViewUpdater(city, this))

        cityDialog = AppHelper.createCityDialog(this, prefs!!)
        // On first launch, content is set up only after the user closes the city dialog. The flag
        // is cleared before initContent runs, so later onResume calls reload events.
        if (prefs!!.getBoolean("is_first_launch", true)) {
            cityDialog!!.show()
            cityDialog!!.setOnDismissListener { dialog ->
                prefs!!.edit().putBoolean("is_first_launch", false).apply()
                // loadEvents reads the city field, which initContent sets only below.
                this.city = prefs!!.getString("city", "spb")
                if (NetworkChecker.isNetworkAvailable()) {
                    loadEvents()
                } else {
                    loadingDialog!!.show()
                }
                // The events request is answered asynchronously, so initContent has set up
                // featuredList before parseEvents uses it.
                initContent()
            }
        } else {
            initContent()
        }
    }

    /**
     * The city dialog is dismissed so its window is not left attached to the destroyed activity.
     */
    override fun onDestroy() {
        try {
            if (cityDialog != null) {
                if (cityDialog!!.isShowing()) {
                    cityDialog!!.dismiss()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // The app-wide feed outlives this screen, so its listener is removed here.
        feedSubscription?.dispose()

        super.onDestroy()
    }

    /**
     * Closes the no-connection dialog whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()

        resumed = false
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * Skipped while is_first_launch is still true. Otherwise it refreshes the city labels and
     * reloads events on every resume, and replaces the city dialog so its dismiss handler also
     * toggles the banner and reloads.
     */
    override fun onResume() {
        super.onResume()

        resumed = true

        if (!prefs!!.getBoolean("is_first_launch", true)) {
            Log.d("MainActivity", "City dialog closed")
            city = prefs!!.getString("city", "spb")

            // The city name is taken from the last code that matches, ignoring case; an unknown
            // code leaves the label unchanged.
            for (i in 0 until AppHelper.getCities().size) {

                if (city.equals(AppHelper.getCities()[i].code, ignoreCase = true)) {
                    cityNameText!!.setText(resources.getString(R.string.city_label) + " " + AppHelper.getCities()[i].displayName)
                }
            }

            AppHelper.setCityText(cityText!!, prefs!!, this)

            cityDialog = AppHelper.createCityDialog(this, prefs!!)
            cityDialog!!.setOnDismissListener { dialog ->

                city = prefs!!.getString("city", "spb")

                for (i in 0 until AppHelper.getCities().size) {

                    if (city.equals(AppHelper.getCities()[i].code, ignoreCase = true)) {
                        cityNameText!!.setText(resources.getString(R.string.city_label) + " " + AppHelper.getCities()[i].displayName)
                    }
                }

                if (city.equals("ny", ignoreCase = true)) {
                    Log.d("MainActivity", "City is NY")
                    nyBanner!!.setVisibility(View.VISIBLE)
                } else {
                    Log.d("MainActivity", "City is not NY")
                    nyBanner!!.setVisibility(View.GONE)
                }

                AppHelper.setCityText(cityText!!, prefs!!, this)
                if (NetworkChecker.isNetworkAvailable()) {
                    loadEvents()
                } else {
                    loadingDialog!!.show()
                }
            }

            if (NetworkChecker.isNetworkAvailable()) {
                loadEvents()
            } else {
                loadingDialog!!.show()
            }
        }
    }

    /**
     * Requires onCreate to have set prefs, nyBanner, eventsList and refreshLayout. It resets
     * events and featuredEvents to new empty lists, and the adapters built later use them.
     */
    fun initContent() {
        Log.d("MainActivity", "loading")

        city = prefs!!.getString("city", "spb")

        if (city.equals("ny", ignoreCase = true)) {
            nyBanner!!.setVisibility(View.VISIBLE)
        } else {
            nyBanner!!.setVisibility(View.GONE)
        }

        // Points the app-wide feed, which FeatureViewUpdater listens to, at the current city.
        DorrerexApp.getInstance().subscribeFeed(
                city,
                FirebaseFirestore.getInstance())


        modeIcon = findViewById<View>(R.id.filter_button) as ImageView
        buildFilterDialog()
        findViewById<View>(R.id.filter_button).setOnClickListener(View.OnClickListener { filterDialog?.show() })
        Log.d("MainActivity", "filter ready")

        listIntent = Intent(context, OneEventActivity::class.java)
        mapIntent = Intent(context, OneEventMapActivity::class.java)
        Log.d("MainActivity", "intents ready")

        Log.d("MainActivity", "dialogs ready")

        events = ArrayList()
        featuredEvents = ArrayList()

        eventsList!!.setLayoutManager(LinearLayoutManager(this))
        
        featuredList = findViewById<View>(R.id.featured_list) as RecyclerView
        featuredList!!.setHasFixedSize(true)
        featuredList!!.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))

        // Replaces the listener set in onCreate, so onRefresh no longer runs after this. With a
        // filter chosen, a refresh also resets filterMode to 0 and rebuilds the dialog; because
        // parseEvents reapplies a filter only for non-zero modes, the reloaded list appears
        // unfiltered. The spinner stops after 1500 ms whatever the request does.
        refreshLayout!!.setOnRefreshListener {
            
            if (filterMode == 0) {
                events = ArrayList()
                if (NetworkChecker.isNetworkAvailable()) {
                    loadEvents()
                } else {
                    loadingDialog!!.show()
                }
                refreshLayout!!.postDelayed({ refreshLayout!!.setRefreshing(false) }, 1500)

            } else {
                if (NetworkChecker.isNetworkAvailable()) {
                    loadEvents()
                } else {
                    loadingDialog!!.show()
                }
                modeIcon!!.setImageDrawable(resources.getDrawable(R.drawable.ic_filter_empty))
                filterMode = 0
                buildFilterDialog()
                refreshLayout!!.postDelayed({ refreshLayout!!.setRefreshing(false) }, 1500)

            }
        }

        // Shows the spinner for 1500 ms on first display, not tied to the request.
        refreshLayout!!.setRefreshing(true)
        refreshLayout!!.postDelayed({ refreshLayout!!.setRefreshing(false) }, 1500)

        cityDialog = AppHelper.createCityDialog(this, prefs!!)
        cityText = findViewById<View>(R.id.city_text) as TextView
        cityNameText = findViewById<View>(R.id.city_name_text) as TextView

        Log.d("MainActivity", "1")

        // Closing the city dialog rereads the city, updates both labels and the banner, and
        // reloads events for the new city.
        cityDialog!!.setOnDismissListener { dialog ->
            Log.d("MainActivity", "City dialog closed")
            city = prefs!!.getString("city", "spb")

            for (i in 0 until AppHelper.getCities().size) {

                if (city.equals(AppHelper.getCities()[i].code, ignoreCase = true)) {
                    Log.d("MainActivity", "123")
                    cityNameText!!.setText(resources.getString(R.string.city_label) + " " + AppHelper.getCities()[i].displayName)
                }

                if (city.equals("ny", ignoreCase = true)) {
                    nyBanner!!.setVisibility(View.VISIBLE)
                } else {
                    nyBanner!!.setVisibility(View.GONE)
                }
            }

            AppHelper.setCityText(cityText!!, prefs!!, this)
            if (NetworkChecker.isNetworkAvailable()) {
                loadEvents()
            } else {
                loadingDialog!!.show()
            }
        }

        Log.d("MainActivity", "2")

        // Sets the label for the city read at the top of this method.
        for (i in 0 until AppHelper.getCities().size) {

            if (city.equals(AppHelper.getCities()[i].code, ignoreCase = true)) {
                cityNameText!!.setText(resources.getString(R.string.city_label) + " " + AppHelper.getCities()[i].displayName)
            }
        }

        Log.d("MainActivity", "3")

        if (city.equals("ny", ignoreCase = true)) {
            nyBanner!!.setVisibility(View.VISIBLE)
        } else {
            nyBanner!!.setVisibility(View.GONE)
        }

        Log.d("MainActivity", "4")

        AppHelper.setCityText(cityText!!, prefs!!, this)

    }
}
