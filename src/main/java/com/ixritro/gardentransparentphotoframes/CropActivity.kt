/*
 * Shows a crop screen for the photo cached as temp.jpg, placing it inside a MaskableFrameLayout
 * beneath a crop outline, with a banner ad and back/done buttons. Every view is sized from
 * ImageEffects.screenWidth, and the framed area's height comes from the "height" intent extra used
 * as a height-to-width ratio. Touches on the photo go to a PhotoTouchListener built with a
 * CropActivityRef wrapping this activity. The listener's shared static matrices are replaced with
 * fresh ones before it is attached, so no matrix state from an earlier screen carries over. Any
 * setup exception has its stack trace handed to logError from a coroutine.
 */
package com.ixritro.gardentransparentphotoframes

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.ixritro.framedesign.MaskableFrameLayout
import com.ixritro.gardentransparentphotoframes.R
import app.frames.CropActivityRef
import app.frames.CropClickListener
import app.frames.ImageEffects
import app.frames.PhotoTouchListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.File

class CropActivity : AppCompatActivity() {

    lateinit var backBtn: ImageView
    lateinit var doneBtn: ImageView
    lateinit var adContainerView1: FrameLayout
    lateinit var photo: ImageView
    lateinit var shape: ImageView
    lateinit var mask: MaskableFrameLayout
    lateinit var layoutSaving: FrameLayout
    lateinit var dummylayoutSaving: FrameLayout
    lateinit var photoBitmap: Bitmap
    lateinit var touch: PhotoTouchListener

    private val callbacks = CropActivityRef(this)

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_crop)

            adContainerView1 = findViewById(R.id.ad_view_container1)

            val adView = AdView(this)
            adContainerView1.addView(adView)
            adView.setAdUnitId(resources.getString(R.string.admob_banner_id))
            adView.setAdSize(AdSize.BANNER)

            val adRequest = AdRequest.Builder()
            adView.loadAd(adRequest.build())

            doneBtn = findViewById(R.id.doneBtn)
            backBtn = findViewById(R.id.backBtn)
            // Square buttons a tenth of the screen width, e.g. a 1080 px screen gives 108 px.
            val imgSize: Int = ImageEffects.screenWidth / 10

            doneBtn.layoutParams.width = imgSize
            doneBtn.layoutParams.height = imgSize

            backBtn.layoutParams.width = imgSize
            backBtn.layoutParams.height = imgSize

            touch = PhotoTouchListener(this, callbacks)

            layoutSaving = findViewById<FrameLayout>(R.id.layoutforsaving)
            dummylayoutSaving = findViewById<FrameLayout>(R.id.dummylayoutforsaving)
            photo = findViewById<ImageView>(R.id.photo)
            mask = findViewById<MaskableFrameLayout>(R.id.mask)
            shape = findViewById<ImageView>(R.id.shape)

            layoutSaving.layoutParams.width = (ImageEffects.screenWidth * 0.8).toInt()
            // The width is truncated to Int before the ratio is applied, e.g. 1080 px gives 864,
            // and ratio 1.5 gives 1296; without the extra the ratio is 1f and the area is square.
            layoutSaving.layoutParams.height = ((ImageEffects.screenWidth * 0.8).toInt() * intent.getFloatExtra(
                "height",
                1f
            )).toInt()

            // The dummy layout gets exactly the same size as layoutSaving so the two stay aligned.
            dummylayoutSaving.layoutParams.width = (ImageEffects.screenWidth * 0.8).toInt()
            dummylayoutSaving.layoutParams.height = ((ImageEffects.screenWidth * 0.8).toInt() * intent.getFloatExtra(
                "height",
                1f
            )).toInt()

            // The outline image is sized the same way, so it covers the framed area exactly.
            shape.layoutParams.width = (ImageEffects.screenWidth * 0.8).toInt()
            shape.layoutParams.height = ((ImageEffects.screenWidth * 0.8).toInt() * intent.getFloatExtra(
                "height", 1f
            )).toInt()

            mask.setMask(R.drawable.transparent_grid_300x450)

            shape.setBackgroundResource(R.drawable.crop_300x450)
            photo.setBackgroundResource(R.drawable.transparent)

            // If temp.jpg is absent, can't be decoded, or decoding it throws, the transparent
            // drawable is used instead.
            photoBitmap = try {
                if (File(cacheDir.absolutePath + "/temp.jpg").exists()) {
                    BitmapFactory.decodeFile(cacheDir.absolutePath + "/temp.jpg") ?: BitmapFactory.decodeResource(resources, R.drawable.transparent)
                } else {
                    BitmapFactory.decodeResource(resources, R.drawable.transparent)
                }
            } catch (e: Exception) {
                BitmapFactory.decodeResource(resources, R.drawable.transparent)
            }

            photo.setImageBitmap(photoBitmap)

            // These matrices are static on PhotoTouchListener, so they are reset here before the
            // listener receives any touch.
            PhotoTouchListener.currentMatrix = Matrix()
            PhotoTouchListener.savedMatrix = Matrix()

            photo.setOnTouchListener(touch)

            // Both buttons share one listener class; index 0 (defaultIndex) marks back and 1 marks
            // done.
            backBtn.setOnClickListener(CropClickListener(this, defaultIndex))
            doneBtn.setOnClickListener(CropClickListener(this, 1))

        } catch (e: Exception) {
            // The trace is turned into a string here so the coroutine only captures text.
            val stackTrace = e.stackTraceToString()
            try {
                // Report the failure in the background
                val report = GlobalScope.async {
                    logError(
                        "CropActivity-onCreate()",
                        this@CropActivity,
                        stackTrace
                    )
                }
                // Awaiting on the main dispatcher rethrows any exception from logError inside this
                // coroutine. The empty catch below only covers starting the coroutines.
                GlobalScope.launch(Dispatchers.Main) {
                    report.await()
                }
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        /**
         * The index passed with the back button to CropClickListener.
         */
        const val defaultIndex = 0
    }
}
