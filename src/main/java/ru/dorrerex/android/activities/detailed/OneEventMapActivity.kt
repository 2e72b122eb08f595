/*
 * Shows one event's details, all taken from the launching Intent's extras: a map marker at its
 * coordinates, a photo that zooms to fill the container when tapped, an organizer list fetched
 * with Volley, a share dialog and a local "going" toggle. onCreate does nearly all the work. It
 * binds views, fills text from extras, subscribes to the app repository feed to show or hide
 * drawer menu entries, and requests organizers, whose JSON reply showOrganizations turns into
 * RecyclerView rows. The map arrives later through onMapReady, which reads the intent field that
 * onCreate stores. onDestroy closes the settings dialog and disposes the feed subscription.
 */
package ru.dorrerex.android.activities.detailed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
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
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dorrerex.res.AppHelper
import app.dorrerex.res.NetworkChecker
import app.dorrerex.res.R
import app.dorrerex.res.logDebug
import app.model.Organization
import app.ui.TitleAdapter
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.squareup.picasso.Picasso
import java.util.Locale
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.disposables.Disposable
import org.json.JSONException
import org.json.JSONObject
import ru.dorrerex.android.DorrerexApp
import ru.dorrerex.android.WorkaroundMapFragment

/**
 * Implements OnMapReadyCallback for the map fragment and View.OnClickListener for every drawer
 * menu entry and the settings text, so both kinds of callback land in this activity.
 */
class OneEventMapActivity : AppCompatActivity(), OnMapReadyCallback, View.OnClickListener {
    private var titleView: TextView? = null
    private var dateView: TextView? = null
    private var organizerView: TextView? = null
    private var locationView: TextView? = null
    private var attendeesView: TextView? = null
    private var iconView: ImageView? = null
    private var vkButtonView: ImageView? = null
    private var facebookButtonView: ImageView? = null
    private var goingIconView: ImageView? = null
    private var photoView: ImageView? = null
    private var shareButtonView: ImageView? = null
    private var goingLayout: LinearLayout? = null
    /**
     * Read from the "id" extra in onCreate, defaulting to 0, and sent as event_id in both network
     * requests and used for the share link, so it must be set before loadOrganizers and
     * getEventLink run.
     */
    private var eventId = 0
    /**
     * Link text produced by AppHelper.getEventLink from eventId and preferences; the share dialog
     * sends it or copies it as plain text.
     */
    var eventKey: String? = null
    /**
     * Starts from the "isGo" extra and is incremented on each tap of the going layout; the tap
     * handler looks only at its parity, odd showing the going look and even the not-going look.
     */
    private var goStatus = 0
    private var requestQueue: RequestQueue? = null
    private var organizationsView: RecyclerView? = null
    private var organizations = ArrayList<Organization>()
    /**
     * Holds the launching Intent once onCreate assigns it; onMapReady and the click lambdas read
     * extras from it, so it is null until that assignment.
     */
    private var intent: Intent? = null
    private var dialog: AlertDialog? = null
    var preferences: SharedPreferences? = null
    private var dialogTextView: TextView? = null
    /**
     * Counts drawer openings for the life of the activity; the close handler picks one of three
     * logo drawables from its remainder modulo 3.
     */
    var drawerOpenCount = 0
    var logoView: ImageView? = null
    private var drawerLayout: DrawerLayout? = null
    private var imageUrl: String? = null
    private var googleMap: GoogleMap? = null
    private val context: Context = this@OneEventMapActivity
    /**
     * The running zoom animation, or null; each new zoom or reverse tap cancels it first, and
     * every listener clears it on end or cancel.
     */
    private var currentAnimator: Animator? = null
    /**
     * Set from the platform's config_shortAnimTime in onCreate and used as the duration of both
     * zoom directions; zero until then.
     */
    private var shortAnimationDuration = 0
    private var scrollView: ScrollView? = null
    /**
     * Subscription to the shared repository feed made in onCreate and disposed in onDestroy.
     */
    private var feedSubscription: Disposable? = null
    /**
     * Rebuilds the organizations list from the "organizations" array of the reply, each entry
     * needing an integer "id" and a string "name", then installs a fresh TitleAdapter. A
     * JSONException on any entry is only logged and skips the adapter assignment, so the rows
     * shown stay those of any earlier adapter while the list field may hold a partial set.
     */
    private fun showOrganizations(objectJson: JSONObject) {
        try {
            val jsonArray = objectJson.getJSONArray("organizations")
            // Clearing first means a repeated reply replaces rows rather than appending; an empty
            // array gives an adapter with no rows.
            organizations.clear()
            for (i in 0 until jsonArray.length()) {
                val item = Organization()
                val jsonObject = jsonArray.getJSONObject(i)
                item.id = jsonObject.getInt("id")
                item.name = jsonObject.getString("name")
                organizations.add(item)
            }
            organizationsView!!.adapter = TitleAdapter(
                this@OneEventMapActivity,
                organizations
            ) { view, position ->
                val intent = Intent(this@OneEventMapActivity, OrganizationActivity::class.java)
                // The row callback indexes the same list handed to the adapter, so position maps
                // straight to an Organization, whose id goes to OrganizationActivity as "orgId".
                intent.putExtra("orgId", organizations[position].id)
                startActivity(intent)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Animates the full-size image from the thumbnail's on-screen rectangle to the container's
     * rectangle, then lets a tap on the enlarged image animate it back. The start rectangle is
     * first widened or heightened to the container's aspect ratio, so uniform scaling plus
     * translation is enough to move between the two.
     */
    private fun zoomImageFromThumb(thumbView: View?) {
        // If there's an animation in progress, cancel it immediately and proceed with this one.
        if (currentAnimator != null) {
            currentAnimator!!.cancel()
        }

        // Load the high-resolution "zoomed-in" image.
        val expandedImageView = findViewById<View>(R.id.expanded_image) as ImageView
        // Loads the same URL as the thumbnail; Picasso fills the view asynchronously, so the
        // animation may start before the bitmap arrives.
        Picasso.get().load(imageUrl).into(expandedImageView)

        // Calculate the starting and ending bounds for the zoomed-in image.
        val startBounds = Rect()
        val finalBounds = Rect()
        val globalOffset = Point()

        // The start bounds are the global visible rectangle of the thumbnail, and the
        // final bounds are the global visible rectangle of the container view. Also
        // set the container view's offset as the origin for the bounds, since that's
        // the origin for the positioning animation properties (X, Y).
        thumbView!!.getGlobalVisibleRect(startBounds)
        findViewById<View>(R.id.container).getGlobalVisibleRect(finalBounds, globalOffset)
        // Both rectangles are shifted into the container's coordinate space, because View.X and
        // View.Y are measured relative to the parent.
        startBounds.offset(-globalOffset.x, -globalOffset.y)
        finalBounds.offset(-globalOffset.x, -globalOffset.y)

        // Adjust the start bounds to be the same aspect ratio as the final bounds using the
        // "center crop" technique. This prevents undesirable stretching during the animation.
        // Also calculate the start scaling factor (the end scaling factor is always 1.0).
        val startScale: Float
        // Worked example: a container of 1080x1920 (ratio 0.5625) and a thumbnail of 400x300
        // (ratio 1.33) take the else branch. That gives startScale = 400/1080 ≈ 0.370, startHeight
        // ≈ 711 and deltaHeight = (711 - 300)/2 = 205, so the start rectangle grows to about
        // 400x710, the container's shape.
        if (finalBounds.width().toFloat() / finalBounds.height() > startBounds.width().toFloat() / startBounds
                .height()
        ) {
            // Extend start bounds horizontally
            startScale = startBounds.height().toFloat() / finalBounds.height()
            val startWidth = startScale * finalBounds.width()
            // Half the difference goes on each side, keeping the start rectangle centred on the
            // thumbnail; toInt truncates, so the result can be a pixel short.
            val deltaWidth = ((startWidth - startBounds.width()) / 2).toInt()
            startBounds.left -= deltaWidth
            startBounds.right += deltaWidth
        } else {
            // Extend start bounds vertically
            startScale = startBounds.width().toFloat() / finalBounds.width()
            val startHeight = startScale * finalBounds.height()
            val deltaHeight = ((startHeight - startBounds.height()) / 2).toInt()
            startBounds.top -= deltaHeight
            startBounds.bottom += deltaHeight
        }

        // Hide the thumbnail and show the zoomed-in view. When the animation begins,
        // it will position the zoomed-in view in the place of the thumbnail.
        thumbView.alpha = 0f
        expandedImageView.visibility = View.VISIBLE

        // Set the pivot point for SCALE_X and SCALE_Y transformations to the top-left corner of
        // the zoomed-in view (the default is the center of the view).
        expandedImageView.pivotX = 0f
        expandedImageView.pivotY = 0f

        // Construct and run the parallel animation of the four translation and scale properties
        // (X, Y, SCALE_X, and SCALE_Y).
        AnimatorSet().apply {
            play(
                ObjectAnimator.ofFloat(
                    expandedImageView,
                    View.X,
                    startBounds.left.toFloat(),
                    finalBounds.left.toFloat()
                )
            ).with(
                ObjectAnimator.ofFloat(
                    expandedImageView,
                    View.Y,
                    startBounds.top.toFloat(),
                    finalBounds.top.toFloat()
                )
            ).with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X, startScale, 1f))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_Y, startScale, 1f))
            duration = shortAnimationDuration.toLong()
            interpolator = DecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Clearing the field on end or cancel tells the next zoom or tap that no
                    // animation is running.
                    currentAnimator = null
                }

                override fun onAnimationCancel(animation: Animator) {
                    currentAnimator = null
                }
            })
            start()
            // Stored after start so a tap on the enlarged image can cancel this animation before
            // reversing.
            currentAnimator = this
        }

        // Upon clicking the zoomed-in image, it should zoom back down to the original bounds
        // and show the thumbnail instead of the expanded image.
        expandedImageView.setOnClickListener {
            // The reverse animators give only end values, so they start from the current X, Y and
            // scale; a tap in mid-zoom shrinks the image back from wherever it is, using the
            // startBounds and startScale captured by the outer call.
            if (currentAnimator != null) {
                currentAnimator!!.cancel()
            }

            // Animate the four positioning/sizing properties in parallel, back to their
            // original values.
            AnimatorSet().apply {
                play(ObjectAnimator.ofFloat(expandedImageView, View.X, startBounds.left.toFloat()))
                    .with(ObjectAnimator.ofFloat(expandedImageView, View.Y, startBounds.top.toFloat()))
                    .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X, startScale))
                    .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_Y, startScale))
                duration = shortAnimationDuration.toLong()
                interpolator = DecelerateInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Both end and cancel restore the thumbnail and hide the large image, so
                        // the screen is not left with both hidden when a new zoom cancels this
                        // one.
                        thumbView.alpha = 1f
                        expandedImageView.visibility = View.GONE
                        currentAnimator = null
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        thumbView.alpha = 1f
                        expandedImageView.visibility = View.GONE
                        currentAnimator = null
                    }
                })
                start()
                currentAnimator = this
            }
        }
    }

    /**
     * Builds a GET URL such as <api>event_organizers.php?event_id=42&<params>&city=spb, with the
     * city falling back to "spb" when unset, and queues it on the shared Volley queue. Volley
     * delivers the reply on the main thread to showOrganizations; errors are ignored, leaving the
     * list as it was. Needs preferences and requestQueue set, which onCreate does before calling
     * it.
     */
    fun loadOrganizers() {
        val androidId =
            Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
        val url = AppHelper.getApiUrl() + "event_organizers.php?" +
                "event_id=" + eventId + "&" +
                AppHelper.getUrlParams(this) + "&city=" + preferences!!.getString("city", "spb")
        val organizersRequest = JsonObjectRequest(
            Request.Method.GET,
            url,
            null,
            Response.Listener<JSONObject> { objectJson -> showOrganizations(objectJson) },
            Response.ErrorListener { }
        )
        requestQueue!!.add(organizersRequest)
    }

    /**
     * Sends the same style of GET to event_visits.php with the current eventId and city; both the
     * reply and any error are dropped, so the screen shows only its own locally computed counts.
     */
    fun loadVisits() {
        val androidId =
            Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
        val url =
            AppHelper.getApiUrl() + "event_visits.php?event_id=" + eventId + "&" + AppHelper.getUrlParams(this) + "&city=" + preferences!!.getString(
                "city",
                "spb"
            )
        val visitsRequest = JsonObjectRequest(Request.Method.GET,
            url,
            null,
            Response.Listener<JSONObject> { objectJson: JSONObject? -> },
            Response.ErrorListener { }
        )
        requestQueue!!.add(visitsRequest)
    }

    /**
     * The settings text opens the settings dialog. Any other registered view is a drawer menu
     * entry, so its id picks a target through AppHelper.getMenuIntent, and this screen finishes so
     * it is not left on the back stack beneath the new one.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.settings_text_view) {
            dialog!!.show()
        } else {
            startActivity(AppHelper.getMenuIntent(this, v.id, preferences!!.getString("city", "spb")))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_one_event_map)
        logoView = findViewById(R.id.logo)
        // The queue comes from the NetworkChecker singleton and is shared by loadOrganizers and
        // loadVisits.
        requestQueue =
            NetworkChecker.getInstance().requestQueue
        System.gc()
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.google_map) as WorkaroundMapFragment?
        mapFragment!!.getMapAsync(this)
        val toolbar =
            findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        logoView = findViewById(R.id.logo)
        drawerLayout = findViewById(R.id.drawer_layout)
        val toggle: ActionBarDrawerToggle =
            object : ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close) {
                override fun onDrawerOpened(drawerView: View) {
                    drawerOpenCount++
                }

                override fun onDrawerClosed(view: View) {
                    // Example: after the first open and close the count is 1, which gives
                    // icon_calendar_b; after the third it is 3, which gives icon_calendar_h.
                    if (drawerOpenCount % 3 == 0) {
                        logoView!!.setImageDrawable(resources.getDrawable(R.drawable.icon_calendar_h))
                    } else if (drawerOpenCount % 3 == 1) {
                        logoView!!.setImageDrawable(resources.getDrawable(R.drawable.icon_calendar_b))
                    } else {
                        logoView!!.setImageDrawable(resources.getDrawable(R.drawable.icon_calendar_x))
                    }
                }
            }
        drawerLayout!!.setDrawerListener(toggle)
        // syncState runs before the indicator is disabled and replaced, so the custom home
        // drawable is what stays in the toolbar.
        toggle.syncState()
        toggle.setDrawerIndicatorEnabled(false)
        toggle.setHomeAsUpIndicator(resources.getDrawable(R.drawable.icon_app_k))
        findViewById<View>(R.id.white_border).setOnClickListener { finish() }
        // Every menu id from AppHelper routes to onClick; each must exist in this layout, or
        // findViewById returns null and the call throws.
        for (resID in AppHelper.getMenuIds()) findViewById<View>(resID).setOnClickListener(this)
        (findViewById<View>(R.id.drawer_logo) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.icon_app_d))
        (findViewById<View>(R.id.drawer_title) as TextView).setTextColor(resources.getColor(R.color.menu_settings))
        // Gives the events menu entry its own background colour, setting it apart from the other
        // entries.
        findViewById<View>(R.id.menu_events).setBackgroundColor(resources.getColor(R.color.menu_events))
        titleView =
            findViewById<TextView>(R.id.event_title)
        val eventText =
            findViewById<TextView>(R.id.event_text)
        dateView =
            findViewById<TextView>(R.id.event_date)
        iconView = findViewById(R.id.photo)
        vkButtonView = findViewById(R.id.vk_button)
        facebookButtonView =
            findViewById(R.id.facebook_button)
        organizerView = findViewById(R.id.event_organizer)
        locationView = findViewById(R.id.event_location)
        goingIconView = findViewById(R.id.going_icon)
        goingLayout = findViewById(R.id.layout_going)
        attendeesView = findViewById(R.id.event_attendees)
        shareButtonView = findViewById(R.id.close)
        intent = getIntent()
        System.gc()
        // Kept for zoomImageFromThumb, which reloads the same URL into the expanded view.
        imageUrl = intent?.getStringExtra("imgUrl")
        photoView = findViewById<ImageView>(R.id.photo)
        Picasso.get()
            .load(intent?.getStringExtra("imgUrl"))
            .into(photoView)
        organizationsView = findViewById(R.id.organizations_list)
        organizationsView?.setLayoutManager(LinearLayoutManager(this))
        shortAnimationDuration = resources.getInteger(android.R.integer.config_shortAnimTime)
        photoView!!.setOnClickListener(View.OnClickListener { // Zoom-in animation.
            zoomImageFromThumb(photoView)
        })
        // The schedule row is shown and made tappable only when a non-empty "schedule" extra
        // exists; its value is forwarded to ScheduleActivity as "url".
        if (intent!!.hasExtra("schedule") && !intent!!.getStringExtra("schedule")
                .equals("", ignoreCase = true)
        ) {
            findViewById<View>(R.id.schedule_layout).visibility = View.VISIBLE
            findViewById<View>(R.id.schedule_layout)
                .setOnClickListener {
                    val intentSchedule = Intent(this@OneEventMapActivity, ScheduleActivity::class.java)
                    intentSchedule.putExtra("url", intent!!.getStringExtra("schedule"))
                    startActivity(intentSchedule)
                }
        }
        titleView!!.text = intent!!.getStringExtra("title")
        dateView!!.text = intent!!.getStringExtra("date")
        eventText.text = intent!!.getStringExtra("text")
        organizerView!!.text = intent!!.getStringExtra("org")
        locationView!!.text = intent!!.getStringExtra("loc")
        // Both branches begin with going_to_attend and the "users" count, 0 if absent; the Russian
        // locale also appends a fixed unit suffix.
        if (Locale.getDefault().language.equals("ru", ignoreCase = true)) {
            val text = resources.getString(R.string.going_to_attend)
            attendeesView!!.text = text + " " + intent!!.getIntExtra("users", 0) + " чел."
        } else {
            val text = resources.getString(R.string.going_to_attend)
            attendeesView!!.text = text + " " + intent!!.getIntExtra("users", 0)
        }
        // Each social button gets its drawable and click handler only for a non-null, non-empty
        // link; otherwise it keeps the layout's image and does nothing on tap.
        if (intent!!.getStringExtra("fb_link") != null && !intent!!.getStringExtra("fb_link")
                .equals("")
        ) {
            facebookButtonView!!.setImageDrawable(resources.getDrawable(R.drawable.icon_app_e))
            facebookButtonView!!.setOnClickListener {
                val uri = Uri.parse(intent!!.getStringExtra("fb_link"))
                val intentFB = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intentFB)
            }
        }
        if (intent!!.getStringExtra("vk_link") != null && !intent!!.getStringExtra("vk_link")
                .equals("")
        ) {
            vkButtonView!!.setImageDrawable(resources.getDrawable(R.drawable.icon_calendar_c))
            vkButtonView!!.setOnClickListener {
                val uri = Uri.parse(intent!!.getStringExtra("vk_link"))
                val intentVk = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intentVk)
            }
        }
        eventId = intent!!.getIntExtra("id", 0)
        goStatus = intent!!.getIntExtra("isGo", 0)
        // The icon is first chosen by locale; an isGo of exactly 1 then switches the background
        // and icon to the going look.
        if (Locale.getDefault().language.equals("ru", ignoreCase = true)) {
            goingIconView!!.setImageDrawable(resources.getDrawable(R.drawable.icon_calendar_d))
        } else {
            goingIconView!!.setImageDrawable(resources.getDrawable(R.drawable.icon_calendar_g))
        }
        if (goStatus == 1) {
            goingLayout!!.setBackgroundColor(Color.parseColor("#60e069"))
            if (Locale.getDefault().language.equals("ru", ignoreCase = true)) {
                goingIconView!!.setImageDrawable(resources.getDrawable(R.drawable.icon_calendar_e))
            } else {
                goingIconView!!.setImageDrawable(resources.getDrawable(R.drawable.icon_calendar_f))
            }
        }
        // Everything below, including the settings dialog, loadOrganizers, the feed handler and
        // the share link, reads preferences, so this assignment has to come first.
        preferences = getSharedPreferences("Dorrerex", Context.MODE_PRIVATE)
        dialog = AppHelper.createSettingsDialog(this, preferences!!)
        dialogTextView =
            findViewById(R.id.settings_text_view)
        // Refreshing on dismiss and once right away keeps the settings text in step with the
        // stored choices.
        dialog!!.setOnDismissListener(DialogInterface.OnDismissListener { dialog: DialogInterface? ->
            AppHelper.updateSettingsText(dialogTextView!!, preferences!!, this)
        })
        AppHelper.updateSettingsText(dialogTextView!!, preferences!!, this)
        // The city is read once here, so the menu visibility rule keeps using the value from
        // creation even if settings change later.
        val city = preferences!!.getString("city", "spb")
        // Each snapshot from the repository feed decides the drawer badge and which optional menu
        // entries show, and nothing is changed for the three listed cities. doOnError prints any
        // error on its way to the subscriber.
        feedSubscription = DorrerexApp.getInstance().repository.doOnError { error: Throwable -> error.printStackTrace() }
            .subscribe { snapshot ->
                if (city != "ekb" && city != "chicago" && city != "budapest") {
                    Log.d("firebase events", "snapshot is in activity")
                    if (AppHelper.showMenuBadge(
                            preferences!!,
                            snapshot
                        )
                    ) toggle.setHomeAsUpIndicator(resources.getDrawable(R.drawable.icon_app_s))
                    // INVISIBLE rather than GONE keeps each hidden entry's space, so the menu
                    // layout does not shift between snapshots.
                    if (AppHelper.showIslands(preferences!!, snapshot)
                    ) findViewById<View>(R.id.menu_islands).visibility =
                        View.VISIBLE else findViewById<View>(R.id.menu_islands).visibility = View.INVISIBLE
                    if (AppHelper.showStrelka(preferences!!, snapshot)
                    ) findViewById<View>(R.id.menu_strelka).visibility =
                        View.VISIBLE else findViewById<View>(R.id.menu_strelka).visibility = View.INVISIBLE
                    if (AppHelper.showStrelkaToday(preferences!!, snapshot)
                    ) findViewById<View>(R.id.menu_strelka_today).visibility =
                        View.VISIBLE else findViewById<View>(R.id.menu_strelka_today).visibility = View.INVISIBLE
                    if (AppHelper.showFestivals(preferences!!, snapshot)
                    ) findViewById<View>(R.id.menu_festivals).visibility =
                        View.VISIBLE else findViewById<View>(R.id.menu_festivals).visibility = View.INVISIBLE
                    if (AppHelper.showExhibitions(preferences!!, snapshot)
                    ) findViewById<View>(R.id.menu_exebition).visibility =
                        View.VISIBLE else findViewById<View>(R.id.menu_exebition).visibility = View.INVISIBLE
                    if (AppHelper.showHappyPeople(preferences!!, snapshot)
                    ) findViewById<View>(R.id.menu_happy_people).visibility =
                        View.VISIBLE else findViewById<View>(R.id.menu_happy_people).visibility =
                        View.INVISIBLE
                }
            }
        organizationsView = findViewById(R.id.organizations_list)
        organizationsView?.setLayoutManager(LinearLayoutManager(this))
        loadOrganizers()
        // Computed after eventId and preferences are set, so the shared link targets this event.
        eventKey = AppHelper.getEventLink(eventId, preferences!!)
        shareButtonView!!.setOnClickListener {
            // The positive button sends eventKey through a plain-text ACTION_SEND intent, the
            // neutral one copies it to the clipboard, and the negative one only closes the dialog.
            MaterialDialog(this@OneEventMapActivity).title(R.string.dialog_title)
                .message(R.string.dialog_text)
                .positiveButton(R.string.dialog_support) { dialog ->
                    dialog.dismiss()
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.putExtra(Intent.EXTRA_TEXT, eventKey)
                    sendIntent.type = "text/plain"
                    startActivity(sendIntent)
                }
                .negativeButton(R.string.dialog_no_support) { dialog -> dialog.dismiss() }
                .neutralButton(R.string.dialog_copy) { dialog ->
                    dialog.dismiss()
                    val clipboard =
                        getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("Copied Text", eventKey))
                }
                .show()
        }
        val numberOfPeople: Int
        // people is the count as it would read with the user going: an even (not-going) start adds
        // one, an odd start is taken as already counted. For example, users 10 gives 11 with isGo
        // 0 and 10 with isGo 1.
        numberOfPeople = if (goStatus % 2 == 0) {
            intent!!.getIntExtra("users", 0) + 1
        } else {
            intent!!.getIntExtra("users", 0)
        }
        // status and people are frozen copies of the starting state, so each tap switches between
        // two fixed counts instead of drifting.
        val status = goStatus
        val people = numberOfPeople
        goingLayout!!.setOnClickListener {
            // Trace with users 10: from isGo 0, taps show 11, 10, 11 and so on; from isGo 1, taps
            // show 9, 10, 9 and so on. The even branch gives the not-going look with the
            // menu_filter background.
            goStatus++
            if (goStatus % 2 == 0) {
                val text = resources.getString(R.string.going_to_attend)
                var attendees: String
                attendees = if (status == 0) {
                    text + " " + intent!!.getIntExtra("users", 0)
                } else {
                    text + " " + (people - 1)
                }
                goingLayout!!.setBackgroundColor(resources.getColor(R.color.menu_filter))
                if (Locale.getDefault().language.equals("ru", ignoreCase = true)) {
                    goingIconView!!.setImageDrawable(resources.getDrawable(R.drawable.icon_calendar_d))
                } else {
                    goingIconView!!.setImageDrawable(resources.getDrawable(R.drawable.icon_calendar_g))
                }
                if (Locale.getDefault().language.equals("ru", ignoreCase = true)) {
                    attendeesView!!.text = "$attendees чел."
                } else {
                    attendeesView!!.text = "$attendees"
                }
            } else {
                goingLayout!!.setBackgroundColor(Color.parseColor("#60e069"))
                if (Locale.getDefault().language.equals("ru", ignoreCase = true)) {
                    goingIconView!!.setImageDrawable(resources.getDrawable(R.drawable.icon_calendar_e))
                } else {
                    goingIconView!!.setImageDrawable(resources.getDrawable(R.drawable.icon_calendar_f))
                }
                var attendees: String
                val text = resources.getString(R.string.going_to_attend)
                if (status == 0) {
                    attendees = text + " " + people
                } else {
                    attendees = text + " " + intent!!.getIntExtra("users", 0)
                    logDebug(attendees)
                }
                if (Locale.getDefault().language.equals("ru", ignoreCase = true)) {
                    attendeesView!!.text = "$attendees чел."
                } else {
                    attendeesView!!.text = "$attendees"
                }
            }
            // The visit is reported only when a network is available; the local display has
            // changed either way.
            if (NetworkChecker.isNetworkAvailable()) loadVisits()
        }
    }

    /**
     * Dismissing a showing dialog before destruction keeps its window from outliving the activity;
     * any exception there is only logged, so super.onDestroy still runs.
     */
    override fun onDestroy() {
        try {
            if (dialog != null) {
                if (dialog!!.isShowing) {
                    dialog!!.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The app-wide feed outlives this screen, so its listener is removed here.
        feedSubscription?.dispose()
        super.onDestroy()
    }

    /**
     * Keeps the map, enables the zoom buttons, places one marker titled from the "title" extra at
     * the "lat"/"lng" extras and centres the camera there at zoom 16. Missing coordinates default
     * to 0.0, 0.0.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL)
        this.googleMap!!.getUiSettings().setZoomControlsEnabled(true)
        scrollView =
            findViewById<ScrollView>(R.id.root_scroll)
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.google_map) as WorkaroundMapFragment?
        if (mapFragment != null) {
            // A touch on the map tells the enclosing ScrollView not to intercept, so dragging pans
            // the map instead of scrolling the page.
            mapFragment.setTouchListener { scrollView?.requestDisallowInterceptTouchEvent(true) }
        }
        val latitude = intent!!.getDoubleExtra("lat", 0.0)
        val longitude = intent!!.getDoubleExtra("lng", 0.0)
        val latLng = LatLng(latitude, longitude)
        this.googleMap!!.addMarker(MarkerOptions().position(latLng).title(intent!!.getStringExtra("title")))
        this.googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
    }
}
