/*
 * Shows one news item from the launching Intent's extras: a Picasso-loaded picture, title, text,
 * date and, when a URL is given, a tappable "Подробнее" line that opens it. onCreate also sets up
 * the navigation drawer, the city dialog and the navigation buttons. It subscribes to the app
 * repository's snapshot feed so that each snapshot shows or hides several indicator views. Tapping
 * the picture zooms a second image view from the thumbnail's bounds to fill the container, and
 * tapping that view zooms it back. Both zoom paths share the animator field, so starting one
 * cancels whichever is still running; onDestroy dismisses the dialog and disposes the feed
 * subscription.
 */
package ru.dorrerex.android.activities.detailed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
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

import app.dorrerex.res.AppHelper
import common.R

import com.squareup.picasso.Picasso
import com.google.firebase.firestore.DocumentSnapshot
import io.reactivex.disposables.Disposable

import com.afollestad.materialdialogs.MaterialDialog

import ru.dorrerex.android.DorrerexApp

class OneNewsActivity : AppCompatActivity(), View.OnClickListener {
	private lateinit var titleView: TextView
	private lateinit var dateView: TextView
	private lateinit var moreIntent: Intent
	private lateinit var intent: Intent
	/**
	 * Built in onCreate from the item id and stored preferences, then sent or copied by the share
	 * dialog.
	 */
	var shareText: String? = null
		private set
	/**
	 * Counts drawer openings; onDrawerClosed reads it to choose the next picture.
	 */
	var drawerCount = 0
	var drawerPicture : ImageView? = null
		private set
	private lateinit var drawerLayout: DrawerLayout
	private lateinit var actionDialog : AlertDialog
	var preferences: SharedPreferences? = null
		private set
	private lateinit var menuButton: TextView
	private var imageUrl : String?  = null
	/**
	 * The running zoom animation, or null when none is running.
	 */
	private var animator:Animator? = null
	private var animDuration = 0
	private var feedSubscription: Disposable? = null
	private lateinit var shareButton: ImageView
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)


		this.setContentView(R.layout.activity_single_news)
		val appToolbar = findViewById<Toolbar>(R.id.toolbar)
		setSupportActionBar(appToolbar)
		drawerPicture = findViewById(R.id.drawerPicture)
		drawerLayout = findViewById(R.id.drawer_layout)
		val drawerToggle: ActionBarDrawerToggle = object : ActionBarDrawerToggle(
				this, drawerLayout, appToolbar, R.string.drawer_open,
				R.string.drawer_close
		) {
			/** Shows one of three pictures in turn, chosen by drawerCount.  */
			override fun onDrawerClosed(view: View) {
				// After the first opening the count is 1, so 1 % 3 picks the second picture; after
				// the third opening 3 % 3 == 0 picks the first again.
				if (drawerCount % 3 == 0) {
					drawerPicture!!.setImageDrawable(resources.getDrawable(R.drawable.drawer_picture_first))
				} else if (drawerCount % 3 == 1) {
					drawerPicture!!.setImageDrawable(resources.getDrawable(R.drawable.drawer_picture_second))
				} else {
					drawerPicture!!.setImageDrawable(resources.getDrawable(R.drawable.drawer_picture_third))
				}
			}

			override fun onDrawerOpened(drawerView: View) {
				drawerCount++
			}
		}
		drawerLayout.setDrawerListener(drawerToggle)
		drawerToggle.syncState()
		// Disabling the drawer indicator lets the toolbar show R.drawable.ic_menu instead; the
		// feed handler may later swap it for the marked variant.
		drawerToggle.setDrawerIndicatorEnabled(false)
		drawerToggle.setHomeAsUpIndicator(resources.getDrawable(R.drawable.ic_menu))
		findViewById<View>(R.id.mainLayoutClose).setOnClickListener { view -> closeActivity(view) }
		// Every navigation view reports to this activity, so all those taps arrive in onClick.
		for (id in AppHelper.getNavigationIds()) {
			findViewById<View>(id).setOnClickListener(this)
		}
		(findViewById<View>(R.id.settings) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.ic_settings_selected))
		(findViewById<View>(R.id.captionSettings) as TextView).setTextColor(resources.getColor(R.color.MAIN))
		findViewById<View>(R.id.mainCaptionEvents).setBackgroundColor(resources.getColor(R.color.EVENTS))
		titleView = findViewById(R.id.activityHeader)
		val textView = findViewById<TextView>(R.id.categoryTitleTemplate)
		dateView = findViewById(R.id.dateTitle)
		shareButton = findViewById(R.id.shareButton)
		intent = getIntent()
		// Kept so zoomIntoImage can load the same picture into the expanded view.
		imageUrl = intent.getStringExtra("imgUrl")
		val imgBig = findViewById<ImageView>(R.id.inflatableBigImageSingle)
		val imgLoader = Picasso.get()
		imgLoader
				.load(intent.getStringExtra("imgUrl"))
				.into(imgBig)

		imgBig.getDrawingCache()

		titleView.setText(intent.getStringExtra("title"))
		textView.setText(intent.getStringExtra("text"))
		dateView.setText(intent.getStringExtra("date"))
		// The system's short animation time, used by both zoom directions.
		animDuration = resources.getInteger(android.R.integer.config_shortAnimTime)
		imgBig.setOnClickListener { view -> onExpandedImageClick(imgBig, view) }

		val sharedPreferencesCity = getSharedPreferences("Dorrerex",MODE_PRIVATE)
		preferences  = sharedPreferencesCity
		// Shown from onClick when the city view is tapped; on dismiss the city label is re-bound
		// because the dialog may have changed the stored city.
		actionDialog = AppHelper.createCityDialog(this, sharedPreferencesCity )
		menuButton = findViewById<TextView>(R.id.city)
		
		
		actionDialog.setOnDismissListener { di -> onActionDialogDismiss(di) }
		AppHelper.bindCity(menuButton,sharedPreferencesCity,this)
		//INITIAL RESPONSE HANDLER
		val city = sharedPreferencesCity.getString("city", "spb")
		val snapshotSource = DorrerexApp.getInstance().repository
		val errorHandler = { throwable: Throwable -> throwable.printStackTrace() }
		// Runs for each emitted snapshot; for cities other than the three listed, each AppHelper
		// check sets its view to VISIBLE or INVISIBLE, and INVISIBLE still keeps the view's layout
		// space. The snapshot is unwrapped with !!, so it must be non-null here.
		val handler = { snapshot: DocumentSnapshot? ->
			if (city != "ekb" && city != "chicago" && city != "budapest") {
				Log.d("firebase events", "snapshot is in activity")
				// This handler only ever sets the marked icon and never switches back to the plain
				// one.
				if (AppHelper.isDrawerIconSet(preferences!!, snapshot!!)) drawerToggle.setHomeAsUpIndicator(resources.getDrawable(R.drawable.ic_menu_marked))
				if (AppHelper.isStripVisible(preferences!!, snapshot)) {
					findViewById<View>(R.id.calendarStrip).visibility = View.VISIBLE
				} else {
					findViewById<View>(R.id.calendarStrip).visibility = View.INVISIBLE
				}
				if (AppHelper.isTagVisible(preferences!!, snapshot)) {
					findViewById<View>(R.id.showTags).visibility = View.VISIBLE
				} else {
					findViewById<View>(R.id.showTags).visibility = View.INVISIBLE
				}
				if (AppHelper.isStarVisible(preferences!!, snapshot)) {
					findViewById<View>(R.id.showStar).visibility = View.VISIBLE
				} else {
					findViewById<View>(R.id.showStar).visibility = View.INVISIBLE
				}
				if (AppHelper.isAlertVisible(preferences!!, snapshot)) {
					findViewById<View>(R.id.showBell).visibility = View.VISIBLE
				} else {
					findViewById<View>(R.id.showBell).visibility = View.INVISIBLE
				}
				if (AppHelper.isNoteVisible(preferences!!, snapshot)) {
					findViewById<View>(R.id.showNote).visibility = View.VISIBLE
				} else {
					findViewById<View>(R.id.showNote).visibility = View.INVISIBLE
				}
				if (AppHelper.isBannerVisible(preferences!!, snapshot)) {
					findViewById<View>(R.id.showBigBanner).visibility = View.VISIBLE
				} else {
					findViewById<View>(R.id.showBigBanner).visibility = View.INVISIBLE
				}
			}
		}
		// Errors are only printed; the Disposable is kept for onDestroy.
		feedSubscription = snapshotSource.doOnError(errorHandler).subscribe(handler)

		// Falls back to 0 when the extra is missing.
		val id = intent.getIntExtra("id", 0)
		shareText = AppHelper.buildShareText(id, sharedPreferencesCity)
		shareButton.setOnClickListener { view -> onShareButtonClick(view) }


//		CONFIG MORE LINK
		if (intent.getStringExtra("moreUrl") != null) {
			// The link line is added only for a value that is non-null, not exactly one space, and
			// non-empty; for example " " is skipped but "  " (two spaces) passes.
			if (intent.getStringExtra("moreUrl") != " ") {
				if (intent.getStringExtra("moreUrl")!!.length > 0) {
					val uri = Uri.parse(intent.getStringExtra("moreUrl"))
					// moreIntent is lateinit and assigned only here, so onMoreClick is reachable
					// only when this line was added.
					this.moreIntent = Intent(Intent.ACTION_VIEW, uri)
					val moreTitle = TextView(this)
					moreTitle.setOnClickListener { view -> onMoreClick(view) }
					moreTitle.setText("Подробнее")
					moreTitle.setTextColor(resources.getColor(R.color.LINK))
					moreTitle.setTextSize(16f)
					val moreLayout = findViewById<LinearLayout>(R.id.mainLayout)
					// Appended after the existing children of mainLayout.
					moreLayout.addView(moreTitle)
				}
			}
		}
	}

	private fun onMoreClick(view: View) {
		startActivity(moreIntent)
	}

	/**
	 * Every button dismisses the dialog first: the positive one sends shareText as a plain-text
	 * ACTION_SEND, and the neutral one puts it on the clipboard under the label "Copied Text".
	 */
	private fun onShareButtonClick(view: View) {
		MaterialDialog(this)
				.title(R.string.share_title)
				.message(R.string.share_message)
				.positiveButton(R.string.share_button) {
					it.dismiss()
					val sharingIntent = Intent()
					sharingIntent.action = Intent.ACTION_SEND
					sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText)
					sharingIntent.type = "text/plain"
					startActivity(sharingIntent)
				}
				.negativeButton(R.string.cancel) {
					it.dismiss()
				}
				.neutralButton(R.string.copy) {
					it.dismiss()
					val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
					val clip = ClipData.newPlainText("Copied Text", shareText)
					clipboard.setPrimaryClip(clip)
				}.show()
	}

	private fun onExpandedImageClick(imgBig: ImageView, view: View) {
		zoomIntoImage(imgBig)
	}

	/**
	 * Re-reads preferences so the city label shows whatever the dialog stored.
	 */
	private fun onActionDialogDismiss(di: DialogInterface) {
		AppHelper.bindCity(menuButton, preferences!!, this)
	}

	private fun closeActivity(view: View) {
		this.finish()
	}

	/**
	 * Cancels any running zoom, loads the full picture, then animates expanded_image from the
	 * thumbnail's rectangle to the container's rectangle.
	 */
	private fun zoomIntoImage(img:View){
		if (animator != null) {
			animator!!.cancel()
		}
		val imgBig: ImageView = findViewById(R.id.expanded_image)
		val imgLoader = Picasso.get()
		imgLoader.load(imageUrl).into(imgBig)
		val startBounds: Rect = Rect()
		val finalBounds: Rect = Rect()
		val globalOffset: Point = Point()
		img.getGlobalVisibleRect(startBounds)
		val container = findViewById<View>(R.id.container)
		container.getGlobalVisibleRect(finalBounds, globalOffset)
		// Offsetting both rectangles by the container's global offset expresses them in the
		// container's coordinates, which the X and Y animations use.
		startBounds.offset(-globalOffset.x, -globalOffset.y)
		finalBounds.offset(-globalOffset.x, -globalOffset.y)
		val startScale: Float
		// Widens or heightens the start rectangle so it has the container's aspect ratio and
		// scaling stays uniform. For example, a 200x100 thumbnail (ratio 2) in a 1000x2000
		// container (ratio 0.5) takes the vertical branch: startScale = 200/1000 = 0.2,
		// startHeight = 0.2*2000 = 400, deltaHeight = (400-100)/2 = 150, giving a 200x400 start
		// rectangle.
		if (finalBounds.width().toFloat() / finalBounds.height()
				  > startBounds.width().toFloat() / startBounds.height()) {
			// Extend start bounds horizontally
			startScale = startBounds.height().toFloat() / finalBounds.height()
			val startWidth: Float = startScale * finalBounds.width()
			val deltaWidth: Float = (startWidth - startBounds.width()) / 2
			startBounds.left -= deltaWidth.toInt()
			startBounds.right += deltaWidth.toInt()
		} else {
			// Extend start bounds vertically
			startScale = startBounds.width().toFloat() / finalBounds.width()
			val startHeight: Float = startScale * finalBounds.height()
			val deltaHeight: Float = (startHeight - startBounds.height()) / 2
			startBounds.top -= deltaHeight.toInt()
			startBounds.bottom += deltaHeight.toInt()
		}
		// The thumbnail is hidden so only the growing copy is seen; a pivot of (0,0) makes scaling
		// grow from the top-left corner, which is the point the X/Y animations move.
		img.alpha = 0f
		imgBig.visibility = View.VISIBLE
		imgBig.pivotX = 0f
		imgBig.pivotY = 0f
		// Position and scale animate together from the start rectangle and startScale to the final
		// rectangle at scale 1.
		animator = AnimatorSet().apply {
			play(ObjectAnimator.ofFloat(imgBig, View.X,
					  startBounds.left.toFloat(), finalBounds.left.toFloat()))
					  .with(ObjectAnimator.ofFloat(imgBig, View.Y,
								 startBounds.top.toFloat(), finalBounds.top.toFloat()))
					  .with(ObjectAnimator.ofFloat(imgBig, View.SCALE_X, startScale, 1f))
					  .with(ObjectAnimator.ofFloat(imgBig, View.SCALE_Y, startScale, 1f))
			duration = animDuration.toLong()
			interpolator = DecelerateInterpolator()
			addListener(object : AnimatorListenerAdapter() {
				override fun onAnimationEnd(animation: Animator) {
					// Clearing the field on end or cancel tells the next zoom call that nothing is
					// running.
					animator = null
				}

				override fun onAnimationCancel(animation: Animator) {
					animator = null
				}
			})
			start()
		}

		// Captures this call's startBounds and startScale so zooming out returns to the same
		// rectangle.
		imgBig.setOnClickListener { view ->
			zoomOutImage(imgBig,startBounds,
					  startScale,img,view)
		}
	}

	/**
	 * Single-value ofFloat animators start from each property's current value, so a zoom-out begun
	 * mid-zoom-in starts where the image is. On end or cancel the thumbnail reappears and the
	 * expanded view is hidden.
	 */
	private fun zoomOutImage(imgBig: ImageView,startBounds:Rect,startScale:Float,img:View,view: View) {
		if (animator != null) {
			animator!!.cancel()
		}
		animator = AnimatorSet().apply {
			play(ObjectAnimator.ofFloat(imgBig, View.X, startBounds.left.toFloat())).with(ObjectAnimator.ofFloat(imgBig, View.Y, startBounds.top.toFloat())).with(ObjectAnimator.ofFloat(imgBig, View.SCALE_X, startScale)).with(ObjectAnimator.ofFloat(imgBig, View.SCALE_Y, startScale))
			duration = animDuration.toLong()
			interpolator = DecelerateInterpolator()
			addListener(object : AnimatorListenerAdapter() {
				override fun onAnimationEnd(animation: Animator) {
					img.alpha = 1f
					imgBig.visibility = View.GONE
					animator = null
				}

				override fun onAnimationCancel(animation: Animator) {
					img.alpha = 1f
					imgBig.visibility = View.GONE
					animator = null
				}
			})
			start()
		}
	}

	/**
	 * The city view opens the city dialog; any other navigation id starts the intent built for
	 * that id and the stored city (default "spb"), then closes this screen.
	 */
	override fun onClick(v: View) {
		if (v.getId() == R.id.city) {
			actionDialog.show()
		} else {
			startActivity(AppHelper.buildNavIntent(this, v.getId(), preferences!!.getString("city", "spb")))
			finish()
		}
	}

	override fun onDestroy() {
		try {
			// Guards the case where onCreate ended before actionDialog was assigned, since
			// touching an unassigned lateinit property throws.
			if (::actionDialog.isInitialized ) {
				if (actionDialog.isShowing()) {
					actionDialog.dismiss()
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
