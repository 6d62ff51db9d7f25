/*
 * Sets up a drawing screen over a cached background picture and wires its buttons and style picker
 * to the drawing view. onCreate sizes the buttons from the screen width, gives each button a
 * ButtonClickListener whose kind selects save, brush panel, erase or clean, and attaches a
 * three-column style grid that reports picks through styleSelectListener. Saving renders the save
 * layout to a JPEG in the app's pictures folder and opens PhotoActivity with its path. An
 * interstitial ad is shown on creation and again whenever a started activity returns.
 */
package com.ixritro.gardentransparentphotoframes

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.appcompat.app.AppCompatActivity

import app.common.utils.ErrorLogTask
import app.common.utils.NetworkUtils
import app.common.utils.ResourceIds
import app.common.utils.StyleAdapter

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

class DrawActivity : AppCompatActivity() {
    companion object {
        /**
         * Shared by every instance and holds the last picked style number, starting at 1; picks
         * set it to 0–3 or 5–8, never 4.
         */
        var currentStyle: Int = 1
    }

    lateinit var saveButton: ImageView
    lateinit var bgImageView: ImageView
    lateinit var buttonsLayout: LinearLayout
    lateinit var adView: AdView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_draw)
            findViewById<LinearLayout>(ResourceIds.drawstyleLayout).visibility = View.GONE
            bgImageView = findViewById(R.id.bgframe)
            // Expects save2.jpg to exist in the app cache directory when this screen opens.
            bgImageView.background = BitmapDrawable(resources, "${cacheDir.absolutePath}/save2.jpg")
            saveButton = findViewById(R.id.save)
            buttonsLayout = findViewById(R.id.buttonslayout)
            // The button column takes a fifth of the screen width, e.g. 1080 / 5 = 216 px.
            findViewById<LinearLayout>(ResourceIds.buttonslayout).layoutParams.width =
                NetworkUtils.screenWidth / 5
            // Each button is a square of screen width / 7.5, e.g. 1080 / 7.5 = 144 px.
            val imageWidth = (NetworkUtils.screenWidth / 7.5).toInt()
            saveButton.layoutParams.width = imageWidth
            saveButton.layoutParams.height = imageWidth
            findViewById<ImageView>(ResourceIds.brushbtn).layoutParams.width = imageWidth
            findViewById<ImageView>(ResourceIds.brushbtn).layoutParams.height = imageWidth
            findViewById<ImageView>(ResourceIds.erasebtn).layoutParams.width = imageWidth
            findViewById<ImageView>(ResourceIds.erasebtn).layoutParams.height = imageWidth
            findViewById<ImageView>(ResourceIds.cleanbtn).layoutParams.width = imageWidth
            findViewById<ImageView>(ResourceIds.cleanbtn).layoutParams.height = imageWidth
            saveButton.setOnClickListener(ButtonClickListener(0, this))
            findViewById<MyView>(ResourceIds.drwingView).initDrawing()
            findViewById<ImageView>(ResourceIds.brushbtn).setOnClickListener(
                ButtonClickListener(
                    1,
                    this
                )
            )
            findViewById<ImageView>(ResourceIds.erasebtn).setOnClickListener(
                ButtonClickListener(
                    2,
                    this
                )
            )
            findViewById<ImageView>(ResourceIds.cleanbtn).setOnClickListener(
                ButtonClickListener(
                    3,
                    this
                )
            )

            adView = findViewById(R.id.adView)
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)

            //Style selection
            findViewById<RecyclerView>(ResourceIds.stylesRecyclerview).layoutManager =
                GridLayoutManager(
                    this,
                    3
                )
            findViewById<RecyclerView>(ResourceIds.stylesRecyclerview).adapter = StyleAdapter(
                this,
                styleSelectListener
            )
            MyApplication.instance.showInterstitialAd()
        } catch (e: Exception) {
            // Any exception stops the remaining setup, so views after the failing step get no
            // listener, ad or adapter; the message is only logged.
            ErrorLogTask().execute("DrawActivity - onCreate", e.message.toString())
        }
    }

    /**
     * One listener class serves four buttons: kind 0 saves, 1 toggles the style panel, 2 switches
     * to erasing, 3 wipes the drawing; any other kind does nothing.
     */
    class ButtonClickListener(private val kind: Int, private val activity: DrawActivity) :
        View.OnClickListener {
        override fun onClick(v: View) {
            when (kind) {
                0 // for Save
                -> {
                    try {
                        // The bitmap matches the save layout's current size; if that layout has no
                        // size yet, createBitmap throws and the catch below logs it.
                        val b: Bitmap = Bitmap.createBitmap(
                            activity.findViewById<FrameLayout>(ResourceIds.layoutforsaving).width,
                            activity.findViewById<FrameLayout>(ResourceIds.layoutforsaving).height,
                            Bitmap.Config.ARGB_8888
                        )
                        val c = Canvas(b)
                        val layout = activity.findViewById<FrameLayout>(ResourceIds.layoutforsaving)
                        // Drawing the whole FrameLayout captures the background and the strokes
                        // together as one flat image.
                        layout.draw(c)

                        // getExternalFilesDir can return null, and the !! then throws; the catch
                        // below logs this and nothing is saved.
                        val imagesFolder =
                            File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath)

                        if (!imagesFolder.exists()) {
                            imagesFolder.mkdirs()
                        }

                        // Names carry the time down to the second, so two saves within the same
                        // second share a name and the later one overwrites the earlier.
                        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss")

                        val imgname = "${simpleDateFormat.format(Date())}.jpg"
                        val imageFile = File(imagesFolder, imgname)

                        // use closes the stream also when the write fails.
                        FileOutputStream(imageFile).use { outPutStream ->
                            check(b.compress(Bitmap.CompressFormat.JPEG, 75, outPutStream)) { "compress failed" }
                            outPutStream.flush()
                        }

                        val intent = Intent(activity, PhotoActivity::class.java)
                        intent.putExtra("path", imageFile.absolutePath)
                        // The request code is not checked on return; onActivityResult reacts to
                        // any result.
                        activity.startActivityForResult(intent, 1)
                    } catch (e: Exception) {
                        ErrorLogTask().execute("DrawActivity - save", e.localizedMessage)
                    }
                }
                1 // for brush
                -> {
                    // Toggles the style panel, which onCreate hides at start and a style pick
                    // hides again.
                    activity.findViewById<LinearLayout>(ResourceIds.drawstyleLayout).visibility =
                        if (activity.findViewById<LinearLayout>(ResourceIds.drawstyleLayout).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
                2 // for erase
                -> {
                    // reset the brush, then switch both paints to clearing mode
                    val drawingView = activity.findViewById<MyView>(ResourceIds.drwingView)
                    drawingView.mainPaint!!.xfermode = null
                    drawingView.mainPaint!!.alpha = 255
                    // The erase stroke is 32 px wide with a normal blur of radius 28, giving soft
                    // edges.
                    drawingView.blurFilter = BlurMaskFilter(28.0f, BlurMaskFilter.Blur.NORMAL)
                    drawingView.mainPaint!!.strokeWidth = 32.0f
                    val eraseView = activity.findViewById<MyView>(ResourceIds.drwingView)
                    eraseView.mainPaint!!.xfermode = null
                    eraseView.mainPaint!!.alpha = 255
                    // CLEAR mode makes strokes from either paint remove pixels to transparency
                    // instead of adding colour.
                    eraseView.mainPaint!!.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                    eraseView.secondaryPaint!!.xfermode = null
                    eraseView.secondaryPaint!!.alpha = 255
                    eraseView.secondaryPaint!!.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                }
                3 // for clean
                -> {
                    try {
                        val drawingView = activity.findViewById<MyView>(ResourceIds.drwingView)
                        // Filling with colour 0 in CLEAR mode sets every pixel of the drawing
                        // bitmap to transparent; invalidate then makes the view redraw it empty. A
                        // null drawCanvas throws and is logged.
                        drawingView.drawCanvas!!.drawColor(0, PorterDuff.Mode.CLEAR)
                        drawingView.invalidate()
                    } catch (e: Exception) {
                        ErrorLogTask().execute("DrawActivity - cleanbtn", e.message.toString())
                    }
                }
            }
        }
    }

    /**
     * StyleAdapter receives this callback and reports the tapped grid position through it.
     */
    interface StyleSelectListener {
        fun onStyleSelected(selStyleNo: Int)
    }

    /**
     * Grid positions 0–3 map to the same style numbers, but positions 4–7 map to 5–8; for example,
     * tapping position 4 sets currentStyle to 5 and calls applyStyle5.
     */
    val styleSelectListener: StyleSelectListener =
        object : StyleSelectListener {
            override fun onStyleSelected(selStyleNo: Int) {
                try {
                    when (selStyleNo) {
                        0 -> {
                            currentStyle = 0
                            findViewById<MyView>(ResourceIds.drwingView).applyStyle0(true)
                        }
                        1 -> {
                            currentStyle = 1
                            findViewById<MyView>(ResourceIds.drwingView).applyStyle1(true)
                        }
                        2 -> {
                            currentStyle = 2
                            findViewById<MyView>(ResourceIds.drwingView).applyStyle2(true)
                        }
                        3 -> {
                            currentStyle = 3
                            findViewById<MyView>(ResourceIds.drwingView).applyStyle3(true)
                        }
                        4 -> {
                            currentStyle = 5
                            findViewById<MyView>(ResourceIds.drwingView).applyStyle5(true)
                        }
                        5 -> {
                            currentStyle = 6
                            findViewById<MyView>(ResourceIds.drwingView).applyStyle6(true)
                        }
                        6 -> {
                            currentStyle = 7
                            findViewById<MyView>(ResourceIds.drwingView).applyStyle7(true)
                        }
                        7 -> {
                            currentStyle = 8
                            findViewById<MyView>(ResourceIds.drwingView).applyStyle8(true)
                        }
                    }
                    // After a pick the panel closes; a position outside 0–7 changes no style but
                    // still closes it.
                    findViewById<LinearLayout>(ResourceIds.drawstyleLayout).visibility = View.GONE
                } catch (e: Exception) {

                }
            }
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The interstitial appears every time the user comes back from PhotoActivity.
        MyApplication.instance.showInterstitialAd()
    }
}
