/*
 * Shows one event from the extras of the Intent that launched it, and lets the user zoom its
 * image, share it, open its organizers and toggle attendance. onCreate reads the extras into views
 * and sets up the drawer and menu. It subscribes to the repository from DorrerexApp so snapshots
 * can switch menu entries on and off, and it sends the organizers request on the shared Volley
 * queue. onOrganizationsLoaded fills the organizations list, which the adapter and
 * openOrganization both index by position. zoomImageIn and its zoom-out click handler share the
 * animator field, so a new animation cancels the one still running; onDestroy dismisses the action
 * dialog and disposes the feed subscription.
 */
package ru.dorrerex.android.activities.detailed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.TitleAdapter

import com.squareup.picasso.Picasso

import app.dorrerex.res.AppHelper
import app.dorrerex.res.AppLog
import app.dorrerex.res.NetworkChecker
import core.R

import java.util.Locale

import app.model.Organization

import org.json.JSONException
import org.json.JSONObject

import ru.dorrerex.android.DorrerexApp

import com.afollestad.materialdialogs.MaterialDialog
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import io.reactivex.disposables.Disposable

/**
 * onClick receives clicks from the action text and from every menu view registered in onCreate.
 */
class OneEventActivity : AppCompatActivity(), View.OnClickListener {
    private var titleView: TextView? = null
    private var dateView: TextView? = null
    private var orgView: TextView? = null
    private var locationView: TextView? = null
    private var usersView: TextView? = null
    private var vkIcon: ImageView? = null
    private var fbIcon: ImageView? = null
    private var goingIcon: ImageView? = null
    private var goingLayout: LinearLayout? = null
    private var imageView: ImageView? = null
    private var shareButton: ImageView? = null
    /**
     * Read from the "id" extra in onCreate, before loadOrganizations and buildShareText use it; it
     * stays 0 when the extra is missing.
     */
    private var eventId: Int = 0
    var shareText: String? = null
        private set
    /**
     * Starts from the "isGo" extra, and each tap on goingLayout increments it, so its parity gives
     * the shown state: odd is attending, even is not.
     */
    private var goingState: Int = 0
    private var organizationsList: RecyclerView? = null
    /**
     * This same instance is handed to TitleAdapter, so positions in this list are adapter
     * positions, which openOrganization uses to pick the id.
     */
    private val organizations = ArrayList<Organization>()
    private var actionDialog: AlertDialog? = null
    private var actionText: TextView? = null
    var prefs: SharedPreferences? = null
        private set
    private var requestQueue: RequestQueue? = null
    /**
     * Incremented on every drawer open; onDrawerClosed reads it modulo 3 to choose the toggle
     * icon.
     */
    var drawerOpenCount = 0
    var drawerIcon: ImageView? = null
        private set
    private var drawerLayout: DrawerLayout? = null
    private val context: Context = this

    private var imageUrl: String? = null
    /**
     * Holds the zoom animation that is running, or null; both listeners of each set clear it, so a
     * non-null value means a set is in progress and gets cancelled before the next one starts.
     */
    private var animator: Animator? = null
    private var animDuration: Int = 0
    private var feedSubscription: Disposable? = null

    /**
     * Sends a GET to event_visits.php with the event id, the shared query params and the stored
     * city, which defaults to "spb". It dereferences prefs and requestQueue, so it only works
     * after onCreate has assigned both; the attendance click handler calls it.
     */
    fun loadVisits() {
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val url = AppHelper.baseUrl() + "event_visits.php?" +
                "event_id=" + eventId +
                "&" + AppHelper.queryParams(this) +
                "&city=" + prefs!!.getString("city", "spb")

        // Volley delivers both callbacks on the main thread by default, so the handlers may touch
        // views directly.
        val jsonObjectRequest = JsonObjectRequest(
                Request.Method.GET, url, null,
                { response ->
                    onVisitsLoaded(response)
                },
                { error -> onVisitsError(error) })


        requestQueue!!.add(jsonObjectRequest)
    }

    private fun onVisitsLoaded(response: JSONObject) {
    }

    private fun onVisitsError(error: VolleyError) {
    }

    /**
     * Same URL pattern as loadVisits but against event_organizers.php; onCreate calls it only
     * after prefs is assigned, because the city comes from there.
     */
    fun loadOrganizations() {
        val url = AppHelper.baseUrl() + "event_organizers.php?" +
                "event_id=" + eventId +
                "&" + AppHelper.queryParams(this) +
                "&city=" + prefs!!.getString("city", "spb")

        val jsonObjectRequest = JsonObjectRequest(
                Request.Method.GET, url, null,
                { response ->
                    onOrganizationsLoaded(response)
                },
                { error -> onOrganizationsError(error) })


        requestQueue!!.add(jsonObjectRequest)
    }

    /**
     * Expects an "organizations" array whose objects carry an int "id" and a string "name". A
     * JSONException from any missing or mistyped key is caught and only printed, so the adapter is
     * not replaced for that response.
     */
    private fun onOrganizationsLoaded(response: JSONObject) {
        try {
            val jsonArray = response.getJSONArray("organizations")

            // Clearing first keeps a repeated response from appending duplicates to the list the
            // adapter shows.
            organizations.clear()

            for (i in 0 until jsonArray.length()) {
                val organization = Organization()
                val jsonObject = jsonArray.getJSONObject(i)
                organization.id = jsonObject.getInt("id")
                organization.name = jsonObject.getString("name")
                organizations.add(organization)
            }


            val itemClickListener = TitleAdapter.OnItemClickListener { view, position ->
                openOrganization(view, position)
            }

            // A fresh adapter is attached on each successful response instead of notifying the old
            // one.
            val adapter = TitleAdapter(this, organizations, itemClickListener)
            organizationsList!!.adapter = adapter

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * The clicked view is ignored; position indexes organizations, and the organization id is
     * passed on as the "orgId" extra.
     */
    private fun openOrganization(view: View, position: Int) {
        val intent = Intent(this@OneEventActivity, OrganizationActivity::class.java)
        intent.putExtra("orgId", organizations[position].id)
        startActivity(intent)
    }

    private fun onOrganizationsError(error: VolleyError) {
    }

    /**
     * Animates the expanded image from the thumbnail's place and size to the container's full
     * bounds. Any zoom still running is cancelled first, and its cancel listener resets animator.
     */
    private fun zoomImageIn(thumb: View?) {
        if (animator != null) {
            animator!!.cancel()
        }

        val expandedImageView = findViewById<View>(R.id.expanded_image_view) as ImageView
        Picasso.get()
                .load(imageUrl)
                .into(expandedImageView)

        // Both rectangles are taken in global screen coordinates and then shifted by the
        // container's global offset, so they share one origin with the X and Y values animated
        // below.
        val startBounds = Rect()
        val finalBounds = Rect()
        val globalOffset = Point()


        // thumb must be non-null here; the only caller passes imageView after onCreate has
        // assigned it.
        thumb!!.getGlobalVisibleRect(startBounds)
        findViewById<View>(R.id.container).getGlobalVisibleRect(finalBounds, globalOffset)
        startBounds.offset(-globalOffset.x, -globalOffset.y)
        finalBounds.offset(-globalOffset.x, -globalOffset.y)

        val startScale: Float
        // The start rectangle is widened or heightened to the final aspect ratio, so that one
        // uniform scale maps it onto the final bounds without distortion. Example: final bounds
        // 1000x2000 (ratio 0.5) and thumbnail 400x200 (ratio 2). Since 0.5 > 2 is false, the
        // vertical branch gives startScale = 400/1000 = 0.4, startHeight = 0.4*2000 = 800 and
        // deltaHeight = (800-200)/2 = 300, so the start rectangle grows to 400x800, ratio 0.5.
        if (finalBounds.width().toFloat() / finalBounds.height() > startBounds.width().toFloat() / startBounds.height()) {
            // Extend start bounds horizontally
            startScale = startBounds.height().toFloat() / finalBounds.height()
            val startWidth = startScale * finalBounds.width()
            val deltaWidth = (startWidth - startBounds.width()) / 2
            startBounds.left = startBounds.left - deltaWidth.toInt()
            startBounds.right = startBounds.right + deltaWidth.toInt()
        } else {
            // Extend start bounds vertically
            startScale = startBounds.width().toFloat() / finalBounds.width()
            val startHeight = startScale * finalBounds.height()
            val deltaHeight = (startHeight - startBounds.height()) / 2
            startBounds.top = startBounds.top - deltaHeight.toInt()
            startBounds.bottom = startBounds.bottom + deltaHeight.toInt()
        }

        // Hide the thumbnail and show the zoomed-in view. When the animation
        // begins, it will position the zoomed-in view in the place of the
        // thumbnail.
        thumb.alpha = 0f
        expandedImageView.visibility = View.VISIBLE

        // Set the pivot point for SCALE_X and SCALE_Y transformations
        // to the top-left corner of the zoomed-in view (the default
        // is the center of the view).
        expandedImageView.pivotX = 0f
        expandedImageView.pivotY = 0f

        // Construct and run the parallel animation of the four translation and
        // scale properties (X, Y, SCALE_X, and SCALE_Y).
        val set = AnimatorSet()
        set.play(ObjectAnimator.ofFloat(expandedImageView, View.X,
                startBounds.left.toFloat(), finalBounds.left.toFloat()))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.Y,
                        startBounds.top.toFloat(), finalBounds.top.toFloat()))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X,
                        startScale, 1f))
                .with(ObjectAnimator.ofFloat(expandedImageView,
                        View.SCALE_Y, startScale, 1f))
        // animDuration is set in onCreate from the platform's short animation time.
        set.duration = animDuration.toLong()
        set.interpolator = DecelerateInterpolator()
        // Clearing the field on both end and cancel lets the next zoom skip cancelling a set that
        // has already finished.
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                animator = null
            }

            override fun onAnimationEnd(animation: Animator) {
                animator = null
            }
        })
        set.start()
        animator = set
        // The zoom-out reuses startBounds and startScale captured by this call, so the image
        // shrinks back to where this zoom started. Each call to zoomImageIn replaces this
        // listener.
        expandedImageView.setOnClickListener {
            if (animator != null) {
                animator!!.cancel()
            }

            // Animate the four positioning/sizing properties in parallel,
            // back to their original values.
            val set = AnimatorSet()
            // Passing a single value to ofFloat animates from the property's current value, so a
            // zoom-out that starts mid-zoom-in continues smoothly from where the cancelled set
            // stopped.
            set.play(ObjectAnimator.ofFloat(expandedImageView,
                    View.X, startBounds.left.toFloat())).with(ObjectAnimator
                    .ofFloat(expandedImageView,
                            View.Y, startBounds.top.toFloat())).with(ObjectAnimator
                    .ofFloat(expandedImageView,
                            View.SCALE_X, startScale)).with(ObjectAnimator
                    .ofFloat(expandedImageView,
                            View.SCALE_Y, startScale))
            set.duration = animDuration.toLong()
            set.interpolator = DecelerateInterpolator()
            // The thumbnail is restored and the expanded view hidden on both end and cancel, so
            // even an interrupted zoom-out leaves the thumbnail visible.
            set.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    thumb.alpha = 1f
                    expandedImageView.visibility = View.GONE
                    animator = null
                }

                override fun onAnimationEnd(animation: Animator) {
                    thumb.alpha = 1f
                    expandedImageView.visibility = View.GONE
                    animator = null
                }
            })
            set.start()
            animator = set
        }
    }

    /**
     * Only action_text opens the action dialog; any other id is handed to AppHelper.menuIntent
     * with the stored city, and this screen then finishes.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.action_text) {
            actionDialog!!.show()
        } else {
            startActivity(AppHelper.menuIntent(this, v.id, prefs!!.getString("city", "spb")))
            finish()
        }
    }

    /**
     * Order matters here. prefs is assigned partway through, and every later use depends on it:
     * the feed subscription, loadOrganizations, buildShareText and the menu clicks routed to
     * onClick.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_general)
        drawerIcon = findViewById<View>(R.id.icon_drawer_toggle) as ImageView

        // The queue comes from the NetworkChecker singleton, and both loadVisits and
        // loadOrganizations add their requests to it.
        requestQueue = NetworkChecker.getInstance().requestQueue

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        drawerIcon = findViewById<View>(R.id.icon_drawer_toggle) as ImageView
        drawerLayout = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        // The toggle counts drawer opens and swaps the toolbar icon on each close.
        val drawerToggle = object : ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            override fun onDrawerOpened(drawerView: View) {
                drawerOpenCount++
            }

            override fun onDrawerClosed(drawerView: View) {
                // The counter changes only on open, so each close picks one of three drawables in
                // rotation: remainder 0, 1 and 2 map to icon_calendar2, icon_calendar3 and
                // icon_calendar.
                if (drawerOpenCount % 3 == 0) {
                    drawerIcon!!.setImageDrawable(resources.getDrawable(R.drawable.icon_calendar2))
                } else if (drawerOpenCount % 3 == 1) {
                    drawerIcon!!.setImageDrawable(resources.getDrawable(R.drawable.icon_calendar3))
                } else {
                    drawerIcon!!.setImageDrawable(resources.getDrawable(R.drawable.icon_calendar))
                }
            }
        }

        drawerLayout!!.setDrawerListener(drawerToggle)
        drawerToggle.syncState()
        // With the drawer indicator off, the custom home-as-up drawable is what shows; the
        // subscription below may later replace it with icon_app_short.
        drawerToggle.setDrawerIndicatorEnabled(false)
        drawerToggle.setHomeAsUpIndicator(resources.getDrawable(R.drawable.icon_calendar_app))


        //кнопка назад
        findViewById<View>(R.id.icon_back).setOnClickListener { finish() }

        // Each id from AppHelper.menuIds routes its clicks to onClick.
        for (id in AppHelper.menuIds())
            findViewById<View>(id).setOnClickListener(this)


        (findViewById<View>(R.id.drawer_settings_icon) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.icon_settings))
        (findViewById<View>(R.id.drawer_settings_text) as TextView).setTextColor(resources
                .getColor(R.color.drawer_selected_menu_text_color))
        // These three calls show the settings entry in the drawer's selected colours.
        findViewById<View>(R.id.drawer_settings).setBackgroundColor(resources.getColor(R.color.side_drawer_menu_back))

        titleView = findViewById<View>(R.id.event_title) as TextView
        val textView = findViewById<View>(R.id.event_text) as TextView
        dateView = findViewById<View>(R.id.event_date) as TextView
        vkIcon = findViewById<View>(R.id.icon_vk) as ImageView
        fbIcon = findViewById<View>(R.id.icon_vk2) as ImageView
        orgView = findViewById<View>(R.id.org_title) as TextView
        locationView = findViewById<View>(R.id.location_name2) as TextView
        goingIcon = findViewById<View>(R.id.icon_calend) as ImageView
        goingLayout = findViewById<View>(R.id.layout_calend) as LinearLayout
        usersView = findViewById<View>(R.id.event_calend) as TextView
        val intent = intent

        shareButton = findViewById<View>(R.id.icon_share) as ImageView

        System.gc()


        // The URL is kept for zoomImageIn, which loads the same image into the expanded view.
        imageUrl = intent.getStringExtra("imgUrl")
        imageView = findViewById<View>(R.id.event_image) as ImageView
        Picasso.get()
                .load(intent.getStringExtra("imgUrl"))
                .into(imageView)

        animDuration = resources.getInteger(android.R.integer.config_shortAnimTime)



        imageView!!.setOnClickListener{
            zoomImageIn(imageView)
        }

        // The schedule row appears only for a non-null, non-empty "schedule" extra; tapping it
        // opens ScheduleActivity with that value as "url".
        if (intent.getStringExtra("schedule") != null
                && !intent.getStringExtra("schedule").equals("", ignoreCase = true)) {
            findViewById<View>(R.id.schedule).visibility = View.VISIBLE
            findViewById<View>(R.id.schedule).setOnClickListener {
                val intent1 = Intent(this@OneEventActivity, ScheduleActivity::class.java)
                intent1.putExtra("url", intent.getStringExtra("schedule"))
                startActivity(intent1)
            }
        }

        titleView!!.text = intent.getStringExtra("title")
        dateView!!.text = intent.getStringExtra("date")
        textView.text = intent.getStringExtra("text")
        orgView!!.text = intent.getStringExtra("org")

        // In a Russian locale a suffix follows the count; otherwise the count ends the text. The
        // click handler below repeats this rule.
        if (Locale.getDefault().language.equals("ru", ignoreCase = true)) {
            usersView!!.text = resources.getString(R.string.going_to_attend) + " " + intent.getIntExtra("users", 0) + " чел."
        } else {
            usersView!!.text = resources.getString(R.string.going_to_attend) + " " + intent.getIntExtra("users", 0)
        }

        // A missing "loc" extra is null, and Kotlin's null-safe equals returns false for it, so
        // the row stays visible and gets null text; only an empty string hides the row.
        if (intent.getStringExtra("loc").equals("", ignoreCase = true)) {
            findViewById<View>(R.id.location_layout2).visibility = View.GONE
        } else {
            locationView!!.text = intent.getStringExtra("loc")
        }

        // Here only a value of exactly 1 gets the attending colour and icon; every other value,
        // including the default 0, gets the not-attending icon for the locale.
        eventId = intent.getIntExtra("id", 0)
        goingState = intent.getIntExtra("isGo", 0)
        if (goingState == 1) {
            goingLayout!!.setBackgroundColor(Color.parseColor("#60e069"))
            if (Locale.getDefault().language.equals("ru", ignoreCase = true)) {
                goingIcon!!.setImageDrawable(resources.getDrawable(R.drawable.icon_calendar5))
            } else {
                goingIcon!!.setImageDrawable(resources.getDrawable(R.drawable.icon_calendar6))
            }
        } else {
            if (Locale.getDefault().language.equals("ru", ignoreCase = true)) {
                goingIcon!!.setImageDrawable(resources.getDrawable(R.drawable.icon_calendar4))
            } else {
                goingIcon!!.setImageDrawable(resources.getDrawable(R.drawable.icon_calendar7))
            }
        }

        // The list may be absent from this layout, so the layout manager is set only when the view
        // is found.
        organizationsList = findViewById<RecyclerView>(R.id.organizations_list)
        if (organizationsList != null) {
            organizationsList!!.layoutManager = LinearLayoutManager(this)
        }

        // prefs is first assigned here, so no code above this line may read it.
        prefs = getSharedPreferences("Dorrerex", Context.MODE_PRIVATE)
        actionDialog = AppHelper.createActionDialog(this, prefs!!)
        actionText = findViewById<View>(R.id.action_text) as TextView
        // Each time the dialog is dismissed the action text is refreshed from prefs; the next call
        // sets its first value.
        actionDialog!!.setOnDismissListener { AppHelper.updateActionText(actionText!!, prefs!!, this@OneEventActivity) }

        AppHelper.updateActionText(actionText!!, prefs!!, this)

        val city = prefs!!.getString("city", "spb")

        val repository = DorrerexApp.getInstance().repository

        val liveSnapshot = repository
            .doOnError {
                    exception -> exception.printStackTrace()
            }

        // Each snapshot updates the menu only when the city read at creation is not ekb, chicago
        // or budapest. Hidden entries use INVISIBLE, so they keep their space in the layout. The
        // snapshot must be non-null.
        feedSubscription = liveSnapshot.subscribe { snapshot ->

        if ((city != "ekb") && (city != "chicago") && (city != "budapest")) {

            Log.d("firebase events", "snapshot is in activity")

            if (AppHelper.useShortAppIcon(prefs!!, snapshot!!)) {
                drawerToggle.setHomeAsUpIndicator(resources.getDrawable(R.drawable.icon_app_short))
            }

            if (AppHelper.showPushki(prefs!!, snapshot))
                findViewById<View>(R.id.pushki).visibility = View.VISIBLE
            else
                findViewById<View>(R.id.pushki).visibility = View.INVISIBLE

            if (AppHelper.showHome(prefs!!, snapshot))
                findViewById<View>(R.id.home_tumbler).visibility = View.VISIBLE
            else
                findViewById<View>(R.id.home_tumbler).visibility = View.INVISIBLE

            if (AppHelper.showSubs(prefs!!, snapshot))
                findViewById<View>(R.id.subs_tumbler).visibility = View.VISIBLE
            else
                findViewById<View>(R.id.subs_tumbler).visibility = View.INVISIBLE

            if (AppHelper.showJumps(prefs!!, snapshot))
                findViewById<View>(R.id.jumps_tumbler).visibility = View.VISIBLE
            else
                findViewById<View>(R.id.jumps_tumbler).visibility = View.INVISIBLE


            if (AppHelper.showRating(prefs!!, snapshot))
                findViewById<View>(R.id.menu_rating).visibility = View.VISIBLE
            else
                findViewById<View>(R.id.menu_rating).visibility = View.INVISIBLE

            if (AppHelper.showInfo(prefs!!, snapshot))
                findViewById<View>(R.id.menu_info).visibility = View.VISIBLE
            else
                findViewById<View>(R.id.menu_info).visibility = View.INVISIBLE
            }
        }

        // The organizers are requested once per onCreate; the response fills organizationsList.
        loadOrganizations()

        // The share text is built once from eventId and prefs, and both dialog buttons reuse it.
        shareText = AppHelper.buildShareText(eventId, prefs!!)

        // The dialog has three buttons: send the text with an ACTION_SEND chooser as text/plain,
        // cancel, or copy it to the clipboard.
        shareButton!!.setOnClickListener {
            val shareDialog = MaterialDialog(this)

            shareDialog.title(R.string.share_help)
                    .message(R.string.share_message)
                    .positiveButton(R.string.share_button_text) { dialog ->
                        dialog.dismiss()

                        val sharingIntent = Intent()
                        sharingIntent.action = Intent.ACTION_SEND
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                        sharingIntent.type = "text/plain"
                        startActivity(sharingIntent)
                    }
                    .negativeButton(R.string.cancel_button_text) { dialog -> dialog.dismiss() }
                    .neutralButton(R.string.copy_dialog) { dialog ->
                        dialog.dismiss()
                        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager

                        val clipData = ClipData.newPlainText("Copied Text", shareText)
                        clipboard.setPrimaryClip(clipData)
                    }
                    .show()
        }

        // oldUsers is the count with this user included. It is the extra plus one when the start
        // state is even, and the extra itself when the start state is odd.
        var users = intent.getIntExtra("users", 0)
        val startState = goingState
        // Example with start state 0 and extra 10: oldUsers is 11. The first tap makes goingState
        // 1 and shows 11; the second makes it 2 and shows 10. With start state 1 and extra 10,
        // taps show 9, then 10.
        if (startState % 2 == 0)
            users++
        val oldUsers = users
        goingLayout!!.setOnClickListener {
            // an odd state marks the event as attended
            goingState++
            var str = resources.getString(R.string.going_to_attend)
            if (goingState % 2 == 0) {
                // The branch depends on the starting state, not on how many clicks have
                // happened. The two starting states need different baselines for the "not going"
                // count.
                if (startState == 0) {
                    str = str + " " + intent.getIntExtra("users", 0)
                } else {
                    str = str + " " + (oldUsers - 1)
                }
                goingLayout!!.setBackgroundColor(
                        resources.getColor(R.color.navigation_background))
                if (Locale.getDefault().language.equals("ru", ignoreCase = true)) {
                    goingIcon!!.setImageDrawable(resources.getDrawable(R.drawable.icon_calendar4))
                } else {
                    goingIcon!!.setImageDrawable(resources.getDrawable(R.drawable.icon_calendar7))
                }

                if (Locale.getDefault().language.equals("ru", ignoreCase = true)) {
                    usersView!!.text = "$str чел."
                } else {
                    usersView!!.text = "$str"
                }
            } else {
                goingLayout!!.setBackgroundColor(Color.parseColor("#60e069"))
                if (Locale.getDefault().language.equals("ru", ignoreCase = true)) {
                    goingIcon!!.setImageDrawable(resources.getDrawable(R.drawable.icon_calendar5))
                } else {
                    goingIcon!!.setImageDrawable(resources.getDrawable(R.drawable.icon_calendar6))
                }
                // A start state of 0 means the user was not counted yet, so attending shows the
                // count plus one; otherwise the extra already includes the user.
                if (startState == 0) {
                    str = str + " " + oldUsers
                } else {
                    str = str + " " + intent.getIntExtra("users", 0)
                    AppLog.logDebug(str)
                }

                if (Locale.getDefault().language.equals("ru", ignoreCase = true)) {
                    usersView!!.text = "$str чел."
                } else {
                    usersView!!.text = "$str"
                }
            }

            // The view toggles even offline; the visit request is sent only when a network is
            // available.
            if (NetworkChecker.isNetworkAvailable()) {
                loadVisits()
            }
        }

        // Each link extra that is not the empty string gets its icon and opens with ACTION_VIEW
        // when tapped; for an empty string the icon keeps its layout drawable and gets no
        // listener.
        if (intent.getStringExtra("fb_link") != "") {
            fbIcon!!.setImageDrawable(resources.getDrawable(R.drawable.icon_app))
            val fb_link = Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("fb_link")))
            fbIcon!!.setOnClickListener { startActivity(fb_link) }
        }
        if (intent.getStringExtra("vk_link") != "") {
            vkIcon!!.setImageDrawable(resources.getDrawable(R.drawable.icon_calendar_c))
            val vk_link = Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("vk_link")))
            vkIcon!!.setOnClickListener { startActivity(vk_link) }
        }
    }

    /**
     * A dialog still showing would outlive this activity's window, so it is dismissed here. Any
     * exception from that is only printed, so the subscription below is still disposed.
     */
    override fun onDestroy() {
        try {
            if (null != actionDialog) {
                if (actionDialog?.isShowing == true) {
                    actionDialog?.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The app-wide feed outlives this screen, so its listener is removed here.
        feedSubscription?.dispose()

        super.onDestroy()
    }
}
