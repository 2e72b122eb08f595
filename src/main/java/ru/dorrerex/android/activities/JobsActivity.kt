package ru.dorrerex.android.activities

import app.ui.JobsAdapter
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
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
import com.google.firebase.firestore.DocumentSnapshot
import app.dorrerex.res.AppHelper
import app.dorrerex.res.NetworkChecker
import common.R
import com.afollestad.materialdialogs.MaterialDialog
import models.Job
import app.model.Organization
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ru.dorrerex.android.DorrerexApp
import ru.dorrerex.android.activities.detailed.OneJobActivity
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import io.reactivex.disposables.Disposable

@Suppress("DEPRECATION")
class JobsActivity : AppCompatActivity(), View.OnClickListener {
    private var jobs: ArrayList<Job>? = null
    private var requestQueue: RequestQueue? = null
    private var loadingDialog: MaterialDialog? = null
    private var dialog: AlertDialog? = null
    var preferences: SharedPreferences? = null
        private set
    private var cityView: TextView? = null
    private var subtitleView: TextView? = null
    private var context: Context? = null
    var drawerOpenCount = 0
    var headerImage: ImageView? = null
        private set
    private var addButtonIcon: ImageView? = null
    private var drawerLayout: DrawerLayout? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    var drawerToggle: ActionBarDrawerToggle? = null
        private set
    private var recyclerView: RecyclerView? = null
    private var feedSubscription: Disposable? = null

    /**
     * Navigation items other than the city button and this screen's own entry open another screen
     * and finish this one. The jobs entry does nothing because it is already showing.
     */
    override fun onClick(v: View) {
        when {
            v.id == R.id.city_button -> dialog!!.show()
            v.id == R.id.nav_jobs -> {
            }
            else -> {
                startActivity(AppHelper.navigationIntent(this, v.id, preferences!!.getString("city", "spb")))
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jobs)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        headerImage = findViewById<ImageView>(R.id.drawer_image)
        drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawerToggle = object : ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {
            // Each opening advances the counter that onDrawerClosed uses to pick the header
            // picture.
            override fun onDrawerOpened(drawerView: View) {
                drawerOpenCount++

            }

            // The header image rotates through three pictures, driven by drawerOpenCount
            override fun onDrawerClosed(drawerView: View) {
                // The counter modulo 3 cycles the pictures. Counts 0, 3, 6 give image 1, counts 1,
                // 4 give image 2, and counts 2, 5 give image 3.
                if (drawerOpenCount % 3 == 0) {
                    headerImage!!.setImageDrawable(resources.getDrawable(R.drawable.drawer_image_1))
                } else if (drawerOpenCount % 3 == 1) {
                    headerImage!!.setImageDrawable(resources.getDrawable(R.drawable.drawer_image_2))
                } else {
                    headerImage!!.setImageDrawable(resources.getDrawable(R.drawable.drawer_image_3))
                }
            }
        }
        drawerLayout!!.setDrawerListener(drawerToggle)
        drawerToggle!!.syncState()
        drawerToggle!!.setDrawerIndicatorEnabled(false)
        drawerToggle!!.setHomeAsUpIndicator(resources.getDrawable(R.drawable.ic_menu))
        drawerToggle!!.setToolbarNavigationClickListener { openDrawer() }
        AppHelper.navIds().forEach {
            findViewById<View>(it).setOnClickListener(this)
        }
        // Marks the jobs entry as the active item in the drawer.
        findViewById<ImageView>(R.id.nav_jobs_icon).setImageDrawable(resources.getDrawable(R.drawable.ic_nav_jobs_active))
        findViewById<TextView>(R.id.nav_jobs_text).setTextColor(resources.getColor(R.color.nav_text_active))
        findViewById<View>(R.id.nav_jobs).setBackgroundColor(resources.getColor(R.color.nav_item_active))
        loadingDialog = AppHelper.createLoadingDialog(this)
        preferences = getSharedPreferences("Dorrerex", Context.MODE_PRIVATE)
        dialog = AppHelper.createCityDialog(this, preferences!!)
        cityView = findViewById<TextView>(R.id.city_button)
        subtitleView = findViewById<TextView>(R.id.subtitle)
        // When the city dialog closes, the city label and subtitle are refreshed and the list is
        // reloaded for the new city. Offline, the loading dialog is shown instead.
        dialog!!.setOnDismissListener {
                AppHelper.setupCityView(cityView!!, preferences!!, this@JobsActivity)
                subtitleView!!.text = resources.getString(R.string.jobs_in_city) + " " +
                        AppHelper.cities()[AppHelper.cityIndex(preferences!!.getString("city", "spb"))].title()
            if (NetworkChecker.isNetworkAvailable()) {
                loadJobs()
            } else {
                loadingDialog!!.show()
            }
        }
        AppHelper.setupCityView(cityView!!, preferences!!, this)
        subtitleView!!.text = resources.getString(R.string.jobs_in_city) + " " +
                AppHelper.cities()[AppHelper.cityIndex(preferences!!.getString("city", "spb"))].title()
        jobs = ArrayList()
        recyclerView = findViewById<RecyclerView>(R.id.jobs_list)
        recyclerView!!.setLayoutManager(LinearLayoutManager(this))
        requestQueue = NetworkChecker.getInstance().getRequestQueue()
        loadJobs()
        addButtonIcon = findViewById<ImageView>(R.id.add_job_button)
        context = this
        // The add button asks for confirmation before leaving the app for the external vacancy
        // page.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://cityboard.example/add-vacancy/"))
        addButtonIcon!!.setOnClickListener {
                MaterialDialog(this)
                        .title(text = "Добавить вакансию")
                        .message(text = "Вы хотите добавить вакансию в CityBoard?")
                        .neutralButton(text = "Добавить") { dialog ->
                            dialog.dismiss()
                            startActivity(intent)
                        }
                        .positiveButton(text = "Отмена") { dialog -> dialog.dismiss() }
                        .show()
        }

        swipeRefresh = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        // A refresh replaces `jobs` with a new empty list. The adapter and its click handler keep
        // the old list until the next successful parse installs a new adapter.
        swipeRefresh!!.setOnRefreshListener {
            jobs = ArrayList()
            if (NetworkChecker.isNetworkAvailable()) {
                loadJobs()
            } else {
                loadingDialog!!.show()
            }
            // The spinner is cleared after 1500 ms whether or not the request has finished or
            // failed.
            swipeRefresh!!.postDelayed({
                swipeRefresh!!.isRefreshing = false
            }, 1500L)
        }
        swipeRefresh!!.isRefreshing = true
        if (NetworkChecker.isNetworkAvailable()) {
            loadJobs()
        } else {
            loadingDialog!!.show()
        }
        swipeRefresh!!.postDelayed({
            swipeRefresh!!.isRefreshing = false
        }, 1500L)
        // The city is read once here. The listener keeps this value and does not see later changes
        // made in the city dialog.
        val city = preferences!!.getString("city", "spb")

        // Badge updates are skipped for these cities
        if (city != "ekb" && city != "chicago" && city != "budapest") {
            val repository = DorrerexApp.getInstance().repository
            feedSubscription = repository.doOnError(ErrorLogListener::logError)
                .subscribe(CitySnapshotListener(city, this)::onSnapshot)

        }
    }

    override fun onDestroy() {
        // A failure while dismissing is swallowed so that `super.onDestroy()` still runs.
        try {
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The app-wide feed outlives this screen, so its listener is removed here.
        feedSubscription?.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Keeps the loading dialog from staying up once the activity is no longer in front.
        loadingDialog?.dismiss()
    }

    fun parseJobs(response: JSONObject?) {
        // A null or empty response leaves the current list and adapter untouched.
        if (response == null || response.length() == 0) {
        } else try {
            // The list is cleared before parsing. If a JSONException occurs part way, `jobs` holds
            // only the entries read so far and the adapter is not replaced.
            jobs!!.clear()
            var job: Job
            var jobsJSONArray: JSONArray
            var jobJSONObject: JSONObject
            // Tracks the highest job id in the response. For ids 5, 12 and 7, the value 12 is
            // saved. An empty "jobs" array saves 0.
            var maxId = 0
            jobsJSONArray = response.getJSONArray("jobs")
            for (i in 0 until jobsJSONArray.length()) {
                jobJSONObject = jobsJSONArray.getJSONObject(i)
                job = Job()
                job.date = jobJSONObject.getString("date")
                job.imgUrl = jobJSONObject.getString("imgURL")
                job.title = jobJSONObject.getString("title")
                job.postUrl = jobJSONObject.getString("postURL")
                job.description = jobJSONObject.getString("description")
                job.id = jobJSONObject.getInt("id")
                // "organizations" is optional. Without it, `job.organizations` is left as `Job()`
                // sets it.
                if (jobJSONObject.has("organizations")) {
                    val organizationsJSONArray = jobJSONObject.getJSONArray("organizations")
                    val organizations = ArrayList<Organization>()
                    for (j in 0 until organizationsJSONArray.length()) {
                        val organization = Organization()
                        organization.id = organizationsJSONArray.getJSONObject(j).getInt("id")
                        organization.name = organizationsJSONArray.getJSONObject(j).getString("name")
                        organizations.add(organization)
                    }
                    job.organizations = organizations
                }
                jobs!!.add(job)
                if (job.id > maxId) {
                    maxId = job.id
                }
            }
            // Once the list is loaded, the newest id is stored and the jobs badge is hidden, so
            // the current jobs count as seen.
            preferences!!.edit().putInt("jobs_latest_id", maxId).apply()
            findViewById<View>(R.id.nav_jobs_badge).visibility = View.INVISIBLE
            val shown = jobs!!
            val onItemClickListener = JobsAdapter.OnItemClickListener { view, position ->
                if (shown.size != 0 && position < shown.size) {
                    val intent = Intent(this, OneJobActivity::class.java)
                    val job1 = shown[position]
                    intent.putExtra("title", job1.title)
                    intent.putExtra("date", job1.date)
                    intent.putExtra("imgUrl", job1.imgUrl)
                    intent.putExtra("desc", job1.description)
                    intent.putExtra("id", job1.id)
                    intent.putExtra("orgs", job1.organizations)
                    startActivity(intent)
                }
            }

            val adapter = JobsAdapter(this, jobs)
            adapter.setOnItemClickListener(onItemClickListener)
            recyclerView!!.adapter = adapter
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The city value is appended to the query as is, with "spb" as the default, the same default
     * used everywhere in this class.
     */
    fun loadJobs() {
        val requestURL = AppHelper.baseUrl() + "jobs.php?" + AppHelper.queryParams(this) + "&city=" +
                preferences!!.getString("city", "spb")
        val jsonObjectRequest = JsonObjectRequest(Request.Method.GET, requestURL, null,
                Response.Listener { this.parseJobs(it) },
                Response.ErrorListener { if (!isFinishing && !isDestroyed) loadingDialog!!.show() })
        requestQueue!!.add(jsonObjectRequest)
    }

    private fun openDrawer() {
        drawerLayout!!.openDrawer(GravityCompat.START)
    }

    private class CitySnapshotListener(private val city: String?,
                                       private val activity: JobsActivity) {
        fun onSnapshot(snapshot: DocumentSnapshot?) {
            // Repeats the city exclusion from `onCreate` for the city captured when the listener
            // was built.
            if (city == "ekb" || city == "chicago" || city == "budapest")
                return
            Log.d("firebase events", "snapshot is in activity")
            // `snapshot` must not be null. New jobs only switch the menu icon to its "new" form,
            // and nothing in this class switches it back.
            if (AppHelper.hasNewJobs(activity.preferences!!, snapshot!!)) {
                activity.drawerToggle!!.setHomeAsUpIndicator(activity.resources.getDrawable(R.drawable.ic_menu_new))
            }
            if (AppHelper.hasNewEvents(activity.preferences!!, snapshot)) {
                activity.findViewById<View>(R.id.nav_events_badge).visibility = View.VISIBLE
            } else {
                activity.findViewById<View>(R.id.nav_events_badge).visibility = View.INVISIBLE
            }
            if (AppHelper.hasNewPlaces(activity.preferences!!, snapshot)) {
                activity.findViewById<View>(R.id.nav_places_badge).visibility = View.VISIBLE
            } else {
                activity.findViewById<View>(R.id.nav_places_badge).visibility = View.INVISIBLE
            }
            if (AppHelper.hasNewOffers(activity.preferences!!, snapshot)) {
                activity.findViewById<View>(R.id.nav_offers_badge).visibility = View.VISIBLE
            } else {
                activity.findViewById<View>(R.id.nav_offers_badge).visibility = View.INVISIBLE
            }
            if (AppHelper.hasNewTips(activity.preferences!!, snapshot)) {
                activity.findViewById<View>(R.id.nav_tips_badge).visibility = View.VISIBLE
            } else {
                activity.findViewById<View>(R.id.nav_tips_badge).visibility = View.INVISIBLE
            }
            if (AppHelper.hasNewUpdates(activity.preferences!!, snapshot)) {
                activity.findViewById<View>(R.id.nav_updates_badge).visibility = View.VISIBLE
            } else {
                activity.findViewById<View>(R.id.nav_updates_badge).visibility = View.INVISIBLE
            }
            // The jobs badge follows `hasNewAlerts`, not `hasNewJobs`.
            if (AppHelper.hasNewAlerts(activity.preferences!!, snapshot)) {
                activity.findViewById<View>(R.id.nav_jobs_badge).visibility = View.VISIBLE
            } else {
                activity.findViewById<View>(R.id.nav_jobs_badge).visibility = View.INVISIBLE
            }
        }
    }

    private object ErrorLogListener {
        fun logError(ex: Throwable) {
            ex.printStackTrace()
        }
    }
}
