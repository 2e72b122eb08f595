/*
 * Gathers helpers the screens call: the API base address and the device query parameter, a fixed
 * city table, a city chooser and a no-connection dialog, the drawer's ids and the intent each one
 * opens, an event link, and checks that compare a feed document's latest ids with ids kept in
 * preferences. The stored "city" code ties them together: the chooser writes it, the label and
 * share link read it with "spb" as default, and unknown codes fall back to the first table entry.
 * Most public functions are aliases that forward to one of a few implementations.
 */
package app.dorrerex.res

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.firestore.DocumentSnapshot
import ru.dorrerex.android.DorrerexApp
import ru.dorrerex.android.activities.BlogsActivity
import ru.dorrerex.android.activities.CoursesActivity
import ru.dorrerex.android.activities.HelpActivity
import ru.dorrerex.android.activities.HelpOptionsActivity
import ru.dorrerex.android.activities.JobsActivity
import ru.dorrerex.android.activities.MainActivity
import ru.dorrerex.android.activities.MapActivity
import ru.dorrerex.android.activities.NewsActivity
import ru.dorrerex.android.activities.SmileActivity
import ru.dorrerex.android.activities.WisdomActivity

/**
 * A top-level shortcut, so Kotlin callers can log without naming AppLog.
 */
fun logDebug(msg: String) = AppLog.logDebug(msg)

/**
 * What the screens share: the API address and parameters, the cities, the city and
 * no-connection dialogs, the drawer menu and the new-content checks against the feed document.
 */
object AppHelper {
    // Both fields point at the object itself; @JvmField makes them static fields, so Java can
    // write AppHelper.instance or AppHelper.helper as well as AppHelper.INSTANCE.
    @JvmField val instance: AppHelper = this
    @JvmField val helper: AppHelper = this

    // One selectable city: code is what goes into preferences and the share link, displayName is
    // what the chooser and the label show, and the coordinates with zoom are read only through the
    // accessors below.
    class CityInfo(@JvmField val code: String, @JvmField val displayName: String,
                   private val lat: Double, private val lng: Double, private val zoomLevel: Float) {
        /**
         * name, getName and title all return displayName.
         */
        fun name() = displayName
        fun getName() = displayName
        fun title() = displayName
        /**
         * The map position and zoom are reachable only through these accessors, since the fields
         * are private.
         */
        fun latitude() = lat
        fun longitude() = lng
        fun zoom() = zoomLevel
    }

    // Order matters: the chooser's item index is an index into this array, and getCityIndex falls
    // back to index 0, so the first entry is the default for unknown codes.
    private val cityList = arrayOf(
        CityInfo("spb", "Санкт-Петербург", 59.9270561, 30.3173407, 11f),
        CityInfo("msk", "Москва", 55.7557341, 37.6351817, 11f),
        CityInfo("ny", "Нью-Йорк", 40.696386, -73.9862375, 11f),
        CityInfo("ekb", "Екатеринбург", 56.838011, 60.597465, 11f),
        CityInfo("chicago", "Чикаго", 41.878114, -87.629798, 11f),
        CityInfo("budapest", "Будапешт", 47.497912, 19.040235, 12f))

    // The city label first, as each screen names it, then one item per screen.
    private val menuItemIds = intArrayOf(R.id.city_text, R.id.drawer_city, R.id.city_button, R.id.city,
        R.id.dialog_trigger, R.id.action_text, R.id.settings_text_view, R.id.menu_events, R.id.llCurrentEvents,
        R.id.llSmile, R.id.dialog_filter_button_filter, R.id.nav_blogs, R.id.menu_courses, R.id.drawer_help_button,
        R.id.nav_jobs, R.id.nav_map_item, R.id.menu_help)

    // Each name serves as both the feed document's field and the preference key that newer
    // compares it with, so both sides must use the same string.
    private const val EVENTS = "events_latest_id"
    private const val NEWS = "news_latest_id"
    private const val BLOGS = "blogs_latest_id"
    private const val PROGRAMS = "programs_latest_id"
    private const val HELP = "help_needed_latest_id"
    private const val JOBS = "jobs_latest_id"

    // Reads the system property "dorrerex.api", otherwise the built-in address; the default is
    // non-null, so the !! cannot fail. The value ends with a slash, and callers append a script
    // name directly, as ModeFragment does with "news.php".
    fun getBaseUrl(): String = System.getProperty("dorrerex.api", "https://api.example/api/")!!
    // Aliases of getBaseUrl.
    fun baseUrl() = getBaseUrl()
    fun getApiUrl() = getBaseUrl()

    // Yields one key=value pair with no leading separator, "device_id=" followed by the ANDROID_ID
    // string; callers add the "&" themselves.
    fun getUrlParams(context: Context) =
        "device_id=" + Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    // Aliases of getUrlParams; each returns the same string.
    fun getQueryParams(context: Context) = getUrlParams(context)
    fun queryParams(context: Context) = getUrlParams(context)
    fun commonParams(context: Context) = getUrlParams(context)
    fun getDeviceParams(context: Context) = getUrlParams(context)
    fun getUserParams(context: Context) = getUrlParams(context)
    fun getAuthQuery(context: Context) = getUrlParams(context)

    // Returns the backing array itself, so a caller that writes into it changes the table for
    // every screen.
    fun getCities() = cityList
    fun cities() = cityList
    // Matches code case-insensitively; no match, null included, gives -1 from indexOfFirst, which
    // coerceAtLeast turns into 0. Example: "MSK" gives 1, while "paris" or null gives 0, the first
    // city.
    fun getCityIndex(code: String?) = cityList.indexOfFirst { it.code.equals(code, ignoreCase = true) }.coerceAtLeast(0)
    fun findCityIndex(code: String?) = getCityIndex(code)
    fun cityIndex(code: String?) = getCityIndex(code)

    /** Lists the cities; a choice is stored as "city", moves the feed to that city and closes the dialog. */
    fun createCityDialog(context: Context, prefs: SharedPreferences): AlertDialog =
        AlertDialog.Builder(context).setTitle(R.string.choose_city)
            .setItems(cityList.map { it.displayName }.toTypedArray()) { dialog, which ->
                prefs.edit().putString("city", cityList[which].code).apply()
                // The code is written first; apply updates the in-memory preferences at once, so
                // anything that reads "city" from here on sees the new city even before the disk
                // write finishes.
                DorrerexApp.getInstance().switchFeed(cityList[which].code)
                dialog.dismiss()
            }.create()
    // These names all build the same city chooser.
    fun createActionDialog(context: Context, prefs: SharedPreferences) = createCityDialog(context, prefs)
    fun createMenuDialog(context: Context, prefs: SharedPreferences) = createCityDialog(context, prefs)
    fun createSettingsDialog(context: Context, prefs: SharedPreferences) = createCityDialog(context, prefs)

    /** Shows the stored city's name. */
    fun updateCityView(view: TextView, prefs: SharedPreferences, context: Context) {
        // A missing "city" reads as "spb"; a code not in the table shows the first city's name
        // through getCityIndex's fallback.
        view.text = cityList[getCityIndex(prefs.getString("city", "spb"))].displayName
    }
    // All of these forward to updateCityView and do nothing else, updateBadge included.
    fun updateCityText(view: TextView, prefs: SharedPreferences, context: Context) = updateCityView(view, prefs, context)
    fun updateCityButton(view: TextView, prefs: SharedPreferences, context: Context) = updateCityView(view, prefs, context)
    fun updateCityLabel(view: TextView, prefs: SharedPreferences, context: Context) = updateCityView(view, prefs, context)
    fun setCityText(view: TextView, prefs: SharedPreferences, context: Context) = updateCityView(view, prefs, context)
    fun setupCityView(view: TextView, prefs: SharedPreferences, context: Context) = updateCityView(view, prefs, context)
    fun bindCity(view: TextView, prefs: SharedPreferences, context: Context) = updateCityView(view, prefs, context)
    fun updateBadge(view: TextView, prefs: SharedPreferences, context: Context) = updateCityView(view, prefs, context)
    fun updateActionText(view: TextView, prefs: SharedPreferences, context: Context) = updateCityView(view, prefs, context)
    fun updateSettingsText(view: TextView, prefs: SharedPreferences, context: Context) = updateCityView(view, prefs, context)

    // Builds the no-connection dialog with a title, a message and an OK button, and returns it
    // without showing it.
    fun createLoadingDialog(context: Context): MaterialDialog = MaterialDialog(context)
        .title(R.string.no_connection_title).message(R.string.no_connection_text).positiveButton(android.R.string.ok)
    // Alias of createLoadingDialog.
    fun createNoConnectionDialog(context: Context) = createLoadingDialog(context)

    // Every alias returns the same backing array, not a copy, so callers must not reorder it.
    fun getMenuIds() = menuItemIds
    fun getButtonIds() = menuItemIds
    fun getNavIds() = menuItemIds
    fun getClickableIds() = menuItemIds
    fun getMenuItemIds() = menuItemIds
    fun getNavigationIds() = menuItemIds
    fun buttonIds() = menuItemIds
    fun menuIds() = menuItemIds
    fun navIds() = menuItemIds

    /** The screen of a drawer item, for the given city. */
    fun getMenuIntent(context: Context, id: Int, city: String?): Intent = Intent(context, when (id) {
        // Only these nine ids open their own screens; every other id, including the city-label ids
        // at the head of menuItemIds and R.id.menu_events, falls to MainActivity. The city goes
        // along as the "city" extra whatever the target.
        R.id.llCurrentEvents -> NewsActivity::class.java
        R.id.llSmile -> SmileActivity::class.java
        R.id.dialog_filter_button_filter -> WisdomActivity::class.java
        R.id.nav_blogs -> BlogsActivity::class.java
        R.id.menu_courses -> CoursesActivity::class.java
        R.id.drawer_help_button -> HelpOptionsActivity::class.java
        R.id.nav_jobs -> JobsActivity::class.java
        R.id.nav_map_item -> MapActivity::class.java
        R.id.menu_help -> HelpActivity::class.java
        else -> MainActivity::class.java
    }).putExtra("city", city)
    // Aliases of getMenuIntent with identical arguments and result.
    fun createActivityIntent(context: Context, id: Int, city: String?) = getMenuIntent(context, id, city)
    fun getIntentFor(context: Context, id: Int, city: String?) = getMenuIntent(context, id, city)
    fun getIntentForId(context: Context, id: Int, city: String?) = getMenuIntent(context, id, city)
    fun getNavigationIntent(context: Context, id: Int, city: String?) = getMenuIntent(context, id, city)
    fun intentFor(context: Context, id: Int, city: String?) = getMenuIntent(context, id, city)
    fun menuIntent(context: Context, id: Int, city: String?) = getMenuIntent(context, id, city)
    fun navigationIntent(context: Context, id: Int, city: String?) = getMenuIntent(context, id, city)
    fun buildIntent(context: Context, id: Int, city: String?) = getMenuIntent(context, id, city)
    fun buildNavIntent(context: Context, id: Int, city: String?) = getMenuIntent(context, id, city)

    // Joins the base link, the stored city code (default "spb") and the event id; for city "msk"
    // and id 17 the path ends in "/msk/events/17".
    fun buildShareText(eventId: Int, prefs: SharedPreferences) =
        "https://project.example/" + prefs.getString("city", "spb") + "/events/" + eventId
    // Same link as buildShareText.
    fun getEventLink(eventId: Int, prefs: SharedPreferences) = buildShareText(eventId, prefs)

    /** True when the feed holds a newer item id for the section than the one stored on a visit. */
    private fun newer(prefs: SharedPreferences, feed: DocumentSnapshot, key: String) =
        (feed.getLong(key) ?: 0L) > prefs.getInt(key, 0)
    // True as soon as one of the six sections is newer, since any stops at the first hit. newer
    // treats a missing feed field as 0 and a missing preference as 0, so a missing field never
    // counts, while a feed value of 42 against a stored 40 does. The stored Int widens to Long for
    // the comparison.
    private fun anyNewer(prefs: SharedPreferences, feed: DocumentSnapshot) =
        listOf(EVENTS, NEWS, BLOGS, PROGRAMS, HELP, JOBS).any { newer(prefs, feed, it) }

    // Each name in this group runs the six-section check; they differ only in name, hasNewBlogs
    // included.
    fun hasAnyUpdates(prefs: SharedPreferences, feed: DocumentSnapshot) = anyNewer(prefs, feed)
    fun hasNewBlogs(prefs: SharedPreferences, feed: DocumentSnapshot) = anyNewer(prefs, feed)
    fun shouldShowBadge(prefs: SharedPreferences, feed: DocumentSnapshot) = anyNewer(prefs, feed)
    fun shouldUseAltIcon(prefs: SharedPreferences, feed: DocumentSnapshot) = anyNewer(prefs, feed)
    fun hasNewCityNews(prefs: SharedPreferences, feed: DocumentSnapshot) = anyNewer(prefs, feed)
    fun hasWeekEvents(prefs: SharedPreferences, feed: DocumentSnapshot) = anyNewer(prefs, feed)
    fun useShortAppIcon(prefs: SharedPreferences, feed: DocumentSnapshot) = anyNewer(prefs, feed)
    fun showMenuBadge(prefs: SharedPreferences, feed: DocumentSnapshot) = anyNewer(prefs, feed)
    fun isDrawerIconSet(prefs: SharedPreferences, feed: DocumentSnapshot) = anyNewer(prefs, feed)
    fun isPromoActive(prefs: SharedPreferences, feed: DocumentSnapshot) = anyNewer(prefs, feed)

    // Ten names for one question: is the feed's events id above the stored one? With 5 stored and
    // 6 in the feed, each returns true.
    fun hasEventUpdates(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, EVENTS)
    fun hasNewEvents(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, EVENTS)
    fun shouldShowFirstFilter(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, EVENTS)
    fun isEventsVisible(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, EVENTS)
    fun showEventButton(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, EVENTS)
    fun hasEventsToday(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, EVENTS)
    fun showPushki(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, EVENTS)
    fun showIslands(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, EVENTS)
    fun isStripVisible(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, EVENTS)
    fun isLogoVisible(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, EVENTS)

    // Twelve names for the same check on the news key alone.
    fun hasSecondSectionUpdates(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, NEWS)
    fun hasNewNews(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, NEWS)
    fun shouldShowSecondFilter(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, NEWS)
    fun isSyndicationVisible(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, NEWS)
    fun hasNewUpdates(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, NEWS)
    fun showCalendarButton(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, NEWS)
    fun hasSpecialEvents(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, NEWS)
    fun hasFreeEvents(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, NEWS)
    fun showHome(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, NEWS)
    fun showStrelka(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, NEWS)
    fun isStarVisible(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, NEWS)
    fun isNewsVisible(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, NEWS)

    // Twelve names for the same check on the blogs key alone.
    fun hasThirdSectionUpdates(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, BLOGS)
    fun hasNewAbout(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, BLOGS)
    fun shouldShowThirdFilter(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, BLOGS)
    fun isMediaVisible(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, BLOGS)
    fun hasNewTips(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, BLOGS)
    fun showMapButton(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, BLOGS)
    fun hasFestivals(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, BLOGS)
    fun hasPromoEvents(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, BLOGS)
    fun showSubs(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, BLOGS)
    fun showStrelkaToday(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, BLOGS)
    fun isAlertVisible(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, BLOGS)
    fun isSocialVisible(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, BLOGS)

    // Twelve names for the same check on the programs key alone.
    fun hasFourthSectionUpdates(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, PROGRAMS)
    fun hasNewFeed(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, PROGRAMS)
    fun shouldShowFourthFilter(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, PROGRAMS)
    fun isOrganizationsVisible(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, PROGRAMS)
    fun hasNewPlaces(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, PROGRAMS)
    fun showOrgButton(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, PROGRAMS)
    fun hasConcerts(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, PROGRAMS)
    fun hasTodayEvents(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, PROGRAMS)
    fun showJumps(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, PROGRAMS)
    fun showFestivals(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, PROGRAMS)
    fun isNoteVisible(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, PROGRAMS)
    fun isBadgeVisible(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, PROGRAMS)

    // Eleven names for the same check on the help key alone.
    fun hasFifthSectionUpdates(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, HELP)
    fun hasNewDeals(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, HELP)
    fun shouldShowFifthFilter(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, HELP)
    fun isFoodVisible(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, HELP)
    fun hasNewOffers(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, HELP)
    fun showFoodButton(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, HELP)
    fun hasSports(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, HELP)
    fun hasMonthEvents(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, HELP)
    fun showRating(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, HELP)
    fun showExhibitions(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, HELP)
    fun isTagVisible(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, HELP)

    // Twelve names for the same check on the jobs key alone.
    fun hasSixthSectionUpdates(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, JOBS)
    fun hasNewJobs(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, JOBS)
    fun shouldShowSixthFilter(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, JOBS)
    fun isStoreVisible(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, JOBS)
    fun hasNewAlerts(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, JOBS)
    fun showStoreButton(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, JOBS)
    fun hasExhibitions(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, JOBS)
    fun hasCityEvents(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, JOBS)
    fun showInfo(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, JOBS)
    fun showHappyPeople(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, JOBS)
    fun isBannerVisible(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, JOBS)
    fun isCountVisible(prefs: SharedPreferences, feed: DocumentSnapshot) = newer(prefs, feed, JOBS)
}
