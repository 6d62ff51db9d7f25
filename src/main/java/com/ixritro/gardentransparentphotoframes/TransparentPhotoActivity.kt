/*
 * Shows a cached photo as a semi-transparent layer over a chosen background, with a banner ad
 * sized to the window width. onCreate assigns the views, hides the background panel, and lists
 * TransparentPhotoHolder's items in a one-column RecyclerView. It also wires four buttons and an
 * opacity seek bar to listeners keyed by integer codes. It finishes with selectPhoto5, which opens
 * the gallery and routes the result through pickPhotoLauncher to
 * TransparentPhotoGalleryResultCallback with index 0. Setup and picking failures are passed to
 * ErrorReport in a coroutine instead of being thrown.
 */
package com.ixritro.gardentransparentphotoframes

import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import androidx.appcompat.app.AppCompatActivity
import app.frames.BackgroundAdapter
import app.frames.ErrorReport
import app.frames.PhotoSeekListener
import app.frames.TransparentPhotoClickListener
import app.frames.TransparentPhotoGalleryResultCallback
import app.frames.TransparentPhotoHolder
import app.frames.ImageEffects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class TransparentPhotoActivity : AppCompatActivity() {

    lateinit var photo:ImageView
    lateinit var bg:ImageView
    lateinit var bgRecyclerView: RecyclerView

    lateinit var opacitySeekbar:SeekBar
    lateinit var opacityLayout:LinearLayout



    lateinit var savingLayout: FrameLayout

    lateinit var photoIcon:ImageView
    lateinit var bgIcon: ImageView
    lateinit var opacityIcon: ImageView
    lateinit var nextIcon: ImageView
    lateinit var bgLayout:LinearLayout


    lateinit var adContainerView: FrameLayout


    /**
     * Registered as field initializers, before the activity starts, as the result API requires;
     * the callbacks receive index 0 and 1 respectively.
     */
    val pickPhotoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TransparentPhotoGalleryResultCallback(this,initialIndex))
    val secondPickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TransparentPhotoGalleryResultCallback(this,1))

    /**
     * Created during construction with the activity itself, before onCreate runs; the same holder
     * instance is given to the BackgroundAdapter below.
     */
    val backgroundItems = TransparentPhotoHolder(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try{
            setContentView(R.layout.activity_transparentphoto)

            adContainerView = findViewById(R.id.ad_view_container1)
            // Initialize an Banner ad.
            val adView = AdView(this)
            adContainerView.addView(adView)
            adView.adUnitId = resources.getString(R.string.admob_banner_id)

            // Determine the screen width to use for the ad width.
            val display = resources.displayMetrics
            // Pixel width comes from window bounds on API 30 and later, otherwise from display
            // metrics; for example, 1080 px at density 2.625 becomes 411 dp for the adaptive
            // banner.
            val adWidth : Int
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = windowManager.currentWindowMetrics
                adWidth = windowMetrics.bounds.width()
            } else {
                adWidth = display.widthPixels
            }
            val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (adWidth / display.density).toInt())
            adView.setAdSize(adSize)

            adView.loadAd(AdRequest.Builder().build())


            bg = findViewById(R.id.bg)
            photo = findViewById(R.id.photo)


            opacityLayout = findViewById<LinearLayout>(R.id.opacity_Layout)
            opacitySeekbar = findViewById(R.id.opacityseekbar)
            photoIcon = findViewById(R.id.photoicon)
            opacityIcon = findViewById(R.id.opacityicon)
            bgIcon = findViewById(R.id.bgicon)
            nextIcon = findViewById(R.id.nexticon)
            bgRecyclerView = findViewById(R.id.bgRecyclerView)
            bgLayout = findViewById(R.id.bg_layout)
            // The panel starts hidden, so the first layout shows only the photo and the button
            // bar.
            bgLayout.visibility = View.GONE

            savingLayout = findViewById(R.id.layoutforsaving)


            // Four icons become squares of ImageEffects.screenWidth / 14 using integer division,
            // so 1080 gives 77 px; their layout params are edited in place.
            val iconW = ImageEffects.screenWidth/14
            val iconH = ImageEffects.screenWidth/14

            opacityIcon.layoutParams.width = iconW
            opacityIcon.layoutParams.height = iconH

            bgIcon.layoutParams.width = iconW
            bgIcon.layoutParams.height = iconH

            photoIcon.layoutParams.width = iconW
            photoIcon.layoutParams.height = iconH

            nextIcon.layoutParams.width = iconW
            nextIcon.layoutParams.height = iconH



            // Any exception in this block is swallowed, so the adapter, buttons, seek bar and
            // gallery picker below are still set up.
            try {

                bg.setBackgroundResource(R.drawable.bg_01)
                // This is set while max is still the default 100; after max becomes 50 it sits
                // mid-range, giving 25 / 100 + 0.25 = 0.5 alpha.
                opacitySeekbar.progress = 25
                // This BitmapDrawable constructor decodes the file at the given path, and the
                // result becomes the view's background, not its image drawable.
                photo.background = BitmapDrawable(resources,cacheDir.absolutePath + "/photo.png")
                // The seek bar covers opacity 0.25 to 0.75.
                photo.alpha = opacitySeekbar.progress / 100.0f + 0.25f


            }catch (oom: Exception){
            }

            // A span count of 1 makes the grid a single column of backgrounds.
            bgRecyclerView.layoutManager = GridLayoutManager(this, 1)
            bgRecyclerView.adapter = BackgroundAdapter(this, backgroundItems)



            findViewById<LinearLayout>(R.id.bg_btn).setOnClickListener(TransparentPhotoClickListener(this, 0))
            findViewById<LinearLayout>(R.id.photoBtn).setOnClickListener(TransparentPhotoClickListener(this, 1))
            findViewById<LinearLayout>(R.id.opacityBtn).setOnClickListener(TransparentPhotoClickListener(this, 2))
            // Save draws the saving layout to temp_photo1.jpg and opens the effects screen.
            findViewById<LinearLayout>(R.id.nextBtn).setOnClickListener(TransparentPhotoClickListener(this, 3))

            // No minimum is set, so the range is the default 0 to 50, and changes go to the
            // listener with code 4.
            opacitySeekbar.max = 50
            opacitySeekbar.setOnSeekBarChangeListener(PhotoSeekListener(this,4))




            val matrix = ColorMatrix()
            // Multiplies red, green and blue by 1.2 and keeps alpha, so 200 becomes 240 and
            // anything from 213 up reaches 255.
            matrix.setScale(1.2f, 1.2f, 1.2f, 1f)

            photo.clearColorFilter()

            photo.colorFilter = ColorMatrixColorFilter(matrix)



            // The gallery opens only after the views, adapter and listeners all exist.
            selectPhoto5()
        }catch (e:Exception){
            val error = e.stackTraceToString()
            // ErrorReport runs through async on GlobalScope's default dispatcher and is awaited
            // from a Main coroutine; the inner try keeps a reporting failure from leaving
            // onCreate.
            try{
                // Report the error in the background.
                val report = GlobalScope.async(block = ErrorReport("PhotoOnPhotoActivity-onCreate()",this@TransparentPhotoActivity,error))
                GlobalScope.launch(Dispatchers.Main) { report.await() }
            }catch (e:Exception){}
        }
    }

    fun selectPhoto5(){
        try {
            // Requests one image of any image type; the selection arrives later in the launcher's
            // callback, not here.
            val pickIntent = Intent(Intent.ACTION_PICK)
            pickIntent.type = ("image/*")
            pickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            pickPhotoLauncher.launch(pickIntent)

        } catch (e: Exception) {
            val error = e.stackTraceToString()
            try{
                val report = GlobalScope.async(block = ErrorReport("PhotoOnPhotoActivity-selectPhoto()",this@TransparentPhotoActivity,error))
                GlobalScope.launch(Dispatchers.Main) { report.await() }
            }catch (e:Exception){}
        }
    }

    companion object{
        /**
         * A compile-time constant, so pickPhotoLauncher's initializer can read it during
         * construction.
         */
        const val initialIndex = 0
    }
}
