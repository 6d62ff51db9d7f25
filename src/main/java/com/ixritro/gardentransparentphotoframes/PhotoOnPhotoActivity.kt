/*
 * Shows one cached photo, photo.png from the app cache, in two ways: as a blurred background and
 * as a brightened foreground, with a banner ad sized to the window width. onCreate builds the
 * views and wires three buttons and a blur seek bar to listeners keyed by integer codes. It then
 * calls selectPhoto4, so the gallery opens at once, and the picked result reaches
 * OnPhotoGalleryResultCallback through pickPhotoLauncher. Failures during setup or picking are
 * handed to ErrorReport in a coroutine instead of being thrown.
 */
package com.ixritro.gardentransparentphotoframes

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.RenderEffect
import android.graphics.Shader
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
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import androidx.appcompat.app.AppCompatActivity
import app.frames.ErrorReport
import app.frames.ImageEffects
import app.frames.OnPhotoGalleryResultCallback
import app.frames.PhotoOnPhotoClickListener
import app.frames.PhotoSeekListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class PhotoOnPhotoActivity : AppCompatActivity() {

    lateinit var photo:ImageView
    lateinit var bg:ImageView

    lateinit var blurSeekbar:SeekBar
    lateinit var blurLayout:LinearLayout



    lateinit var savingLayout: FrameLayout


    /**
     * Holds the decoded photo.png that the background blur is built from; it stays unassigned if
     * that decode throws, and reading it then throws UninitializedPropertyAccessException.
     */
    lateinit var bgBitmap: Bitmap
    lateinit var adContainerView: FrameLayout


    /**
     * Both launchers are registered as field initializers, before the activity starts, as the
     * result API requires. This launcher's callback gets index 0 and secondPickLauncher's gets 1.
     */
    val pickPhotoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), OnPhotoGalleryResultCallback(this,initialIndex))
    val secondPickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), OnPhotoGalleryResultCallback(this,1))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try{
            setContentView(R.layout.activity_photoonphoto)

            adContainerView = findViewById(R.id.ad_view_container1)
            // Initialize an Banner ad.
            val adView = AdView(this)
            adContainerView.addView(adView)
            adView.adUnitId = resources.getString(R.string.admob_banner_id)

            // Determine the screen width to use for the ad width.
            val display = resources.displayMetrics
            // Window width in pixels comes from the current window bounds on API 30 and later, and
            // from display metrics before that; for example, 1080 px at density 2.625 gives 411 dp
            // for the adaptive banner.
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


            bg = findViewById<ImageView>(R.id.bg)
            photo = findViewById<ImageView>(R.id.photo)

            blurLayout = findViewById<LinearLayout>(R.id.blur_Layout)
            blurSeekbar = findViewById<SeekBar>(R.id.blurseekbar)
            savingLayout = findViewById(R.id.layoutforsaving)


            // Icons become squares of ImageEffects.screenWidth / 14 using integer division, so
            // 1080 gives 77 px; the existing layout params objects are changed in place.
            val bluriconW = ImageEffects.screenWidth/14
            val bluriconH = ImageEffects.screenWidth/14

            val currentDrawable = findViewById<ImageView>(R.id.bluricon)

            val params = currentDrawable.layoutParams
            params.width = bluriconW
            params.height = bluriconH

            val currentDrawable1 = findViewById<ImageView>(R.id.photoicon)
            val params1 = currentDrawable1.layoutParams
            params1.width = bluriconW
            params1.height = bluriconH

            val currentDrawable2 = findViewById<ImageView>(R.id.nexticon)
            val params2 = currentDrawable2.layoutParams
            params2.width = bluriconW
            params2.height = bluriconH


            try {
                // This is set while max is still the default 100, so 20 is kept after max becomes
                // 25 below and serves as the starting blur radius.
                blurSeekbar.progress = 20

                // decodeFile yields null for a missing or unreadable file, and assigning that to
                // the non-null field throws; the catch below swallows it so the remaining setup
                // still runs.
                this.bgBitmap = BitmapFactory.decodeFile(cacheDir.absolutePath + "/photo.png")

                // RenderEffect needs API 31; older versions get a pre-blurred bitmap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    bg.background = BitmapDrawable(resources, this.bgBitmap)
                    bg.setRenderEffect(RenderEffect.createBlurEffect(blurSeekbar.progress.toFloat(), blurSeekbar.progress.toFloat(), Shader.TileMode.CLAMP))

                }else{
                    bg.background = BitmapDrawable(resources, ImageEffects.blurBitmap(this,this.bgBitmap,blurSeekbar.progress))

                }

                // The file is decoded a second time, so the foreground gets its own bitmap through
                // preparePhoto and does not share bgBitmap.
                val temp4 = ImageEffects.preparePhoto(BitmapFactory.decodeFile(cacheDir.absolutePath + "/photo.png"))

                photo.setImageBitmap(temp4)


            }catch (oom: Exception){
            }



            findViewById<LinearLayout>(R.id.photoBtn).setOnClickListener(PhotoOnPhotoClickListener(this, 0))
            findViewById<LinearLayout>(R.id.blurBtn).setOnClickListener(PhotoOnPhotoClickListener(this, 1))
            // Save draws the saving layout to temp_photo1.jpg and opens the effects screen.
            findViewById<LinearLayout>(R.id.nextBtn).setOnClickListener(PhotoOnPhotoClickListener(this, 2))

            blurSeekbar.max = 25
            // setMin exists only from API 26; older devices keep the default minimum of 0, so the
            // range is 0 to 25 either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                blurSeekbar.min = 0
            }
            blurSeekbar.setOnSeekBarChangeListener(PhotoSeekListener(this,3))





            val matrix = ColorMatrix()
            // Scales red, green and blue by 1.2 and keeps alpha; for example, a channel of 200
            // becomes 240 and 220 gives 264, which is clamped to 255. Clearing first leaves only
            // this filter attached.
            matrix.setScale(1.2f, 1.2f, 1.2f, 1f)

            photo.clearColorFilter()

            photo.colorFilter = ColorMatrixColorFilter(matrix)



            // The gallery opens last, after every view and listener exists.
            selectPhoto4()
        }catch (e:Exception){
            // The trace goes to ErrorReport, which async starts on GlobalScope's default
            // dispatcher while a Main coroutine awaits it; the inner try keeps a failure to start
            // reporting out of onCreate.
            val error = e.stackTraceToString()
            try{
                // Report the error in the background.
                val report = GlobalScope.async(block = ErrorReport("PhotoOnPhotoActivity-onCreate()",this@PhotoOnPhotoActivity,error))
                GlobalScope.launch(Dispatchers.Main) { report.await() }
            }catch (e:Exception){}
        }
    }

    fun selectPhoto4(){
        try {
            val pickIntent = Intent(Intent.ACTION_PICK)
            pickIntent.type = ("image/*")
            pickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            pickPhotoLauncher.launch(pickIntent)

        } catch (e: Exception) {
            val error = e.stackTraceToString()
            try{
                val report = GlobalScope.async(block = ErrorReport("PhotoOnPhotoActivity-selectPhoto()",this@PhotoOnPhotoActivity,error))
                GlobalScope.launch(Dispatchers.Main) { report.await() }
            }catch (e:Exception){}
        }
    }

    companion object{
        /**
         * Compile-time constant, so the field initializer above can read it during construction.
         */
        const val initialIndex = 0
    }
}
