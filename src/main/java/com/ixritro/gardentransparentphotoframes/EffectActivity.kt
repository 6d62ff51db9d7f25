/*
 * Runs the editing screen that follows cropping, with an adaptive banner ad and the photo decoded
 * from cache file temp_photo1.jpg. Over the photo sit an overlay image, a StickerView and two
 * horizontal lists (GalleryAdapter and BackgroundAdapter) whose panels start hidden. Both adapters
 * get the same EffectActivityHolder wrapping this activity. Five views share
 * EffectActivityClickListener, told apart by indices 0 to 4. The sticker icons are installed at
 * the end of onCreate, and onResume unlocks and refreshes the stickers each time the screen
 * returns. getPathFromUri maps a content Uri to a file path through the MediaStore DATA column.
 */
package com.ixritro.gardentransparentphotoframes

import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.ixritro.gardentransparentphotoframes.R
import com.ixritro.stickerview.StickerView
import events.IconEvent
import app.frames.BackgroundAdapter
import app.frames.EffectActivityClickListener
import app.frames.EffectActivityHolder
import app.frames.GalleryAdapter
import app.frames.ImageEffects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import stickers.StickerIcon

class EffectActivity : AppCompatActivity() {

    lateinit var photo: ImageView
    lateinit var overlay: ImageView
    lateinit var stickerview: StickerView
    lateinit var effectLayout: LinearLayout
    lateinit var overlayLayout: LinearLayout
    lateinit var effectRecyclerView: RecyclerView
    lateinit var overlayRecyclerView: RecyclerView
    lateinit var layoutSaving: FrameLayout
    lateinit var photoBitmap: Bitmap
    lateinit var adContainerView: FrameLayout

    private val callbacks = EffectActivityHolder(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_effect)

            adContainerView = findViewById(R.id.ad_view_container)

            val adView = AdView(this)
            adContainerView.addView(adView)
            adView.setAdUnitId(resources.getString(R.string.admob_banner_id))

            val displayMetrics = resources.displayMetrics
            val width: Int
            // On API 30 and later the width comes from the current window bounds; on older
            // versions it comes from the display metrics.
            if (Build.VERSION.SDK_INT >= 30) {
                val windowMetrics = windowManager.currentWindowMetrics
                width = windowMetrics.bounds.width()
            } else {
                width = displayMetrics.widthPixels
            }
            // The adaptive size needs the width in dp, e.g. 1080 px at density 2.75 gives 392 dp.
            val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this,
                (width / displayMetrics.density).toInt()
            )
            adView.setAdSize(adSize)

            val adRequest = AdRequest.Builder()
            adView.loadAd(adRequest.build())

            photo = findViewById(R.id.photo)
            overlay = findViewById(R.id.overlay)
            effectLayout = findViewById(R.id.effect_layout)
            // The effect and overlay panels start hidden.
            effectLayout.visibility = View.GONE
            overlayLayout = findViewById(R.id.overlay_layout)
            overlayLayout.visibility = View.GONE
            effectRecyclerView = findViewById(R.id.effectRecyclerView)
            overlayRecyclerView = findViewById(R.id.overlayRecyclerView)
            layoutSaving = findViewById(R.id.layout_saving)

            stickerview = findViewById(R.id.sticker_view)
            stickerview.refreshStickers()

            // The four toolbar icons are squares a tenth of the screen width.
            val imgSize: Int = ImageEffects.screenWidth / 10

            val txtIcon = findViewById<ImageView>(R.id.text_icon)
            txtIcon.layoutParams.width = imgSize
            txtIcon.layoutParams.height = imgSize

            val effectIcon = findViewById<ImageView>(R.id.effect_icon)
            effectIcon.layoutParams.width = imgSize
            effectIcon.layoutParams.height = imgSize

            val overlayIcon = findViewById<ImageView>(R.id.overlay_icon)
            overlayIcon.layoutParams.width = imgSize
            overlayIcon.layoutParams.height = imgSize

            val saveIcon = findViewById<ImageView>(R.id.save_icon)
            saveIcon.layoutParams.width = imgSize
            saveIcon.layoutParams.height = imgSize

            // decodeFile gives null for a missing or unreadable file. Assigning that null to the
            // non-null photoBitmap throws, which sends control to the catch and skips the rest of
            // the setup.
            photoBitmap = BitmapFactory.decodeFile(cacheDir.absolutePath + "/temp_photo1.jpg")
            photo.background = BitmapDrawable(resources, photoBitmap)

            effectRecyclerView.layoutManager = LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            // The effect list and the overlay list share one callbacks object.
            effectRecyclerView.adapter = GalleryAdapter(this, callbacks)

            overlayRecyclerView.layoutManager = LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            overlayRecyclerView.adapter = BackgroundAdapter(this, callbacks)

            // Index 0 (defaultIndex) is the saving layout itself; 1 to 4 are the text, effect,
            // overlay and save buttons.
            layoutSaving.setOnClickListener(EffectActivityClickListener(this, defaultIndex))
            findViewById<LinearLayout>(R.id.text_btn).setOnClickListener(EffectActivityClickListener(this, 1))
            findViewById<LinearLayout>(R.id.effect_btn).setOnClickListener(EffectActivityClickListener(this, 2))
            findViewById<LinearLayout>(R.id.overlay_btn).setOnClickListener(EffectActivityClickListener(this, 3))
            findViewById<LinearLayout>(R.id.save_btn).setOnClickListener(EffectActivityClickListener(this, 4))

            // This runs after stickerview has been found, which settingStickerIcons depends on.
            settingStickerIcons()

        } catch (e: Exception) {
            val stackTrace = e.stackTraceToString()
            try {
                // Report the failure in the background
                val report = GlobalScope.async {
                    logError(
                        "EffectActivity-onCreate()",
                        this@EffectActivity,
                        stackTrace
                    )
                }
                GlobalScope.launch(Dispatchers.Main) {
                    report.await()
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // If onCreate failed before stickerview was assigned, reading it here throws. The
            // empty catch swallows that, and nothing is refreshed.
            stickerview.locked = false
            stickerview.invalidate()
            stickerview.refreshStickers()
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the close, scale and flip icons from drawables with their IconEvent objects and
     * installs them on the sticker view. It then unlocks and redraws the view, and logs any
     * exception the same way onCreate does.
     */
    fun settingStickerIcons() {
        try {
            val closeIcon = StickerIcon(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.sticker_ic_close_white_18dp
                ), 0
            )
            closeIcon.iconEvent = IconEvent(0)

            val scaleIcon = StickerIcon(
                ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp),
                3
            )
            scaleIcon.iconEvent = IconEvent(2)

            val flipIcon = StickerIcon(
                ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp),
                1
            )
            flipIcon.iconEvent = IconEvent()

            // The icons are passed in the order close, scale, flip.
            stickerview.setIcons(
                listOf(closeIcon, scaleIcon, flipIcon)
            )

            // The view is unlocked, invalidated so it redraws with the new icons, and its stickers
            // refreshed.
            stickerview.locked = false
            stickerview.invalidate()
            stickerview.refreshStickers()

        } catch (e: Exception) {
            val stackTrace = e.stackTraceToString()
            try {
                // Report the failure in the background
                val report = GlobalScope.async {
                    logError(
                        "EffectActivity-settingStickerIcons()",
                        this@EffectActivity,
                        stackTrace
                    )
                }
                GlobalScope.launch(Dispatchers.Main) {
                    report.await()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Queries the content resolver for only the DATA column and returns that column from the first
     * row.
     */
    fun getPathFromUri(uri: Uri): String {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        var cursor: Cursor? = null
        try {
            cursor = contentResolver.query(uri, projection, null, null, null)
            val columnIndex = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            // If the query returned null, columnIndex is null and this cast throws.
            val index = columnIndex as Int
            // The result of moveToFirst is not checked, so an empty cursor makes getString throw.
            cursor!!.moveToFirst()
            return cursor.getString(index)
        } finally {
            cursor?.close()
        }
    }

    companion object {
        /**
         * The index given to the saving layout's click listener.
         */
        const val defaultIndex = 0
    }
}
