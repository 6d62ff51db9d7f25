/*
 * Builds a photo collage screen: the user takes or picks a photo, crops it twice, places it as a
 * movable sticker over a chosen background and overlay, then saves the whole layout as a JPEG. A
 * picked or captured photo always lands in cacheDir/temp.jpg, goes through startCrop to CropImage,
 * is decoded into NetworkUtils.photoBitmap, and then goes to HandCropActivity. The hand-crop
 * result turns NetworkUtils.photoBitmap into a new DrawableSticker. The two seek bars, the sticker
 * view's tap callback and onActivityResult share currentSticker, which must be set before the
 * photo opacity bar can be moved.
 */
package com.ixritro.gardentransparentphotoframes

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.ixritro.cropimage.CropImage
import com.ixritro.stickerview.DeleteIconEvent
import com.ixritro.stickerview.DrawableSticker
import com.ixritro.stickerview.FlipHorizontallyEvent
import com.ixritro.stickerview.ScaleIconEvent
import com.ixritro.stickerview.Sticker
import com.ixritro.stickerview.StickerIcon
import com.ixritro.stickerview.StickerView
import kotlinx.android.synthetic.main.activity_second.*
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Arrays

class SecondActivity : AppCompatActivity() {

    /**
     * onActivityResult tells launched screens apart by these codes, so each must stay distinct,
     * since the when block takes the first matching branch.
     */
    var cameraRequestCode = 11
    var galleryRequestCode = 12
    var cropRequestCode = 13
    var moreBgRequestCode = 14
    var handCropRequestCode = 15
    /**
     * This is set by the hand-crop result or by tapping a sticker. The photo opacity bar's panel
     * stays hidden until one of those has happened, because its listener reads this field.
     */
    lateinit var currentSticker: Sticker

    /**
     * The background and overlay adapters both call back through this with a drawable resource id.
     */
    interface ImageSelectListener {
        fun changeImage(imageId: Int)
        fun bgSelected(imageId: Int)
    }

    /**
     * A single instance serves both BgAdapter and OverlayAdapter. Choosing a background closes its
     * panel, while choosing an overlay leaves the overlay panel open for further picks.
     */
    val imageSelectListener: ImageSelectListener = object : ImageSelectListener {
        override fun bgSelected(imageId: Int) {
            try {
                findViewById<ImageView>(R.id.bgframe).setBackgroundResource(imageId)
                bgsLayout.visibility = View.GONE
            } catch (ex: Exception) {
                ex.printStackTrace()
                ErrorLogTask().execute("SecondActivity - bgSelected", ex.message.toString())
            }
        }

        override fun changeImage(imageId: Int) {
            try {
                overlay.setBackgroundResource(imageId)
            } catch (ex: Exception) {
                ErrorLogTask().execute("SecondActivity - changeImage", ex.localizedMessage)
            }
        }
    }

    /**
     * The first try block returns early on failure, which skips all button and seek bar wiring in
     * the second block and leaves the screen without handlers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {

            setContentView(R.layout.activity_second)
            // The background comes from the launch intent's "id" extra, or bg1 when the extra is
            // absent.
            findViewById<ImageView>(R.id.bgframe).setBackgroundResource(intent.getIntExtra("id", R.drawable.bg1))
            val sharedPreferences = getSharedPreferences(packageName, MODE_PRIVATE)
            NetworkUtils.initPreferences(sharedPreferences)
            // photoBitmap starts as the transparent25x25 resource, so the shared field already
            // holds a bitmap before any photo has been cropped.
            NetworkUtils.photoBitmap = BitmapFactory.decodeResource(resources, R.drawable.transparent25x25)
            opacitylayout.visibility = View.GONE
            // The button column is a sixth of the screen width and each button is a twelfth, so a
            // 1920 px wide screen gives a 320 px column and 160 px square buttons.
            buttonslayout.layoutParams.width = NetworkUtils.screenWidth / 6

        } catch (ex: Exception) {
            ErrorLogTask().execute("SecondActivity - onCreate", ex.localizedMessage)
            return
        }
        try {
            val imageWidth = (NetworkUtils.screenWidth / 12.0).toInt()
            donebtn.layoutParams.width = imageWidth
            donebtn.layoutParams.height = imageWidth
            bgbtn.layoutParams.width = imageWidth
            bgbtn.layoutParams.height = imageWidth
            photobtn.layoutParams.width = imageWidth
            photobtn.layoutParams.height = imageWidth
            overlaybtn.layoutParams.width = imageWidth
            overlaybtn.layoutParams.height = imageWidth



            // Tapping the background outside any sticker hides the photo opacity panel.
            bgframe.setOnClickListener {
                photostickerview.constrained = true
                photostickerview.postInvalidate()
                opacitylayout.visibility = View.GONE
            }
            // Tapping a sticker reports it to stickerSelectListener, which makes it the one the
            // photo opacity bar acts on.
            photostickerview.setTouchPhoto(stickerSelectListener)
            // The background and overlay buttons each toggle their own panel and close the other,
            // so at most one picker is open at a time.
            bgbtn.setOnClickListener {
                overlayLayout.visibility = View.GONE
                if (bgsLayout.visibility == View.VISIBLE) {
                    bgsLayout.visibility = View.GONE
                } else {
                    bgsLayout.visibility = View.VISIBLE
                    opacitylayout.visibility = View.GONE
                }
            }
            photobtn.setOnClickListener {
                overlayLayout.visibility = View.GONE
                bgsLayout.visibility = View.GONE
                // Each photo taken through this dialog is added as another sticker, and earlier
                // stickers remain.
                showPhotoSelectDialog()

            }

            donebtn.setOnClickListener {
                overlayLayout.visibility = View.GONE
                bgsLayout.visibility = View.GONE
                try {
                    // lock the sticker view so its controls are not drawn into the saved image
                    photostickerview.locked = true
                    photostickerview.invalidate()

                    photostickerview.constrained = true
                    photostickerview.postInvalidate()
                    // The bitmap takes the layout's current pixel size. A width or height of 0
                    // makes createBitmap throw, which the catch below reports, and no file is
                    // written.
                    val bitmap = Bitmap.createBitmap(layoutforsaving.width, layoutforsaving.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    layoutforsaving.draw(canvas)

                    val externalCacheDirectories = cacheDir
                    // The fixed name means each save overwrites the previous one. The Intent
                    // started below carries no extra, so this name is the only link to the saved
                    // image.
                    val file = File("${externalCacheDirectories.absolutePath}/save1.jpg")
                    // use closes the stream also when the write fails.
                    FileOutputStream(file).use { fileOutputStream ->
                        check(bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fileOutputStream)) { "compress failed" }

                        fileOutputStream.flush()
                    }
                    // This runs only after use has closed the stream, so the file is complete when
                    // the next screen opens. The lock set above is undone in onResume on return.
                    startActivity(Intent(this, ThirdActivity::class.java))
                } catch (ex: Exception) {
                    ErrorLogTask().execute("SecondActivity - save", ex.localizedMessage)
                }
            }

            overlaybtn.setOnClickListener {
                bgsLayout.visibility = View.GONE
                if (overlayLayout.visibility == View.VISIBLE) {
                    overlayLayout.visibility = View.GONE
                } else {
                    overlayLayout.visibility = View.VISIBLE
                    opacitylayout.visibility = View.GONE
                }
            }
            // Both pickers are horizontal lists that start hidden and report choices through
            // imageSelectListener.
            bgsLayout.visibility = View.GONE
            findViewById<RecyclerView>(R.id.bgRecyclerview).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.bgRecyclerview).adapter = BgAdapter(this, imageSelectListener)

            overlayLayout.visibility = View.GONE
            findViewById<RecyclerView>(R.id.overlayRecyclerview).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.overlayRecyclerview).adapter = OverlayAdapter(this, imageSelectListener)
            // Overlay alpha is progress / 150, so the 0–100 range maps to 0–0.667 and the overlay
            // is never fully opaque. The default of 50 gives 0.333.
            opacityseekbar.max = 100
            opacityseekbar.progress = 50
            // Set directly because the listener is attached only after this line, so setting
            // progress above does not reach the overlay.
            overlay.alpha = 50f / 150f
            opacityseekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    overlay.alpha = progress / 150f
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {

                }
            })
            // Photo alpha is progress + 55, so 0–200 maps to 55–255. The default of 150 gives 205,
            // and stickerSelected reverses this by subtracting 55. Progress is set before the
            // listener exists, so currentSticker is not read here.
            photoopacityseekbar.max = 200
            photoopacityseekbar.progress = 150
            photoopacityseekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    currentSticker.alpha = (progress + 55)
                    photostickerview.invalidate()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {

                }
            })
            setStickerIcons()

            adView.loadAd(AdRequest.Builder().build())
            // The photo dialog opens as soon as the screen is built, so the user is asked for a
            // photo straight away.
            showPhotoSelectDialog()
        } catch (ex: Exception) {
            ErrorLogTask().execute("SecondActivity - onCreate", ex.localizedMessage)
        }
    }

    /**
     * The screen is forced to landscape, and the sticker view is unlocked again after donebtn
     * locked it for saving.
     */
    override fun onResume() {

        super.onResume()
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            photostickerview.locked = false
            photostickerview.invalidate()
            photostickerview.constrained = true
            photostickerview.postInvalidate()
            adView.resume()
        } catch (ex: Exception) {
            ErrorLogTask().execute("SecondActivity - onResume", ex.localizedMessage)
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            adView.pause()
        } catch (ex: Exception) {
            ErrorLogTask().execute("SecondActivity - onPause", ex.localizedMessage)
        }
    }

    /**
     * Shows a dialog with camera and gallery buttons, each a quarter of the screen width. Either
     * choice dismisses the dialog once its activity has been started.
     */
    fun showPhotoSelectDialog() {
        try {
            val photoselectdialog = AlertDialog.Builder(this)
            val inflater = layoutInflater
            val dialogView = inflater.inflate(R.layout.photodialoglayout, null)
            photoselectdialog.setView(dialogView)
            val dialog = photoselectdialog.create()

            val camera = dialogView.findViewById<View>(R.id.camera) as ImageView
            val gallery = dialogView.findViewById<View>(R.id.gallery) as ImageView

            val width = NetworkUtils.screenWidth / 4

            camera.layoutParams.width = width
            camera.layoutParams.height = width
            gallery.layoutParams.width = width
            gallery.layoutParams.height = width

            camera.setOnClickListener {
                try {
                    // The camera app writes the photo straight into temp.jpg through a
                    // FileProvider content URI, whose authority comes from the
                    // fileprovider_authorities string.
                    val file = File("${cacheDir.absolutePath}/temp.jpg")
                    if (!file.exists())
                        file.createNewFile()
                    val photouri: Uri = FileProvider.getUriForFile(this, getString(R.string.fileprovider_authorities), file)
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photouri)
                    startActivityForResult(intent, cameraRequestCode)
                    // pendingResult is set to false when the camera or gallery is launched and to
                    // true when HandCropActivity is launched.
                    MyApplication.pendingResult = false
                    dialog.dismiss()
                } catch (e: Exception) {
                    ErrorLogTask().execute("SecondActivity - photo_select_dialog-Camera click", e.localizedMessage)
                    e.printStackTrace()
                }
            }

            gallery.setOnClickListener {
                try {
                    // The gallery returns a content URI, which onActivityResult copies into
                    // temp.jpg, so both sources then follow the same crop path.
                    val intent = Intent(Intent.ACTION_PICK)
                    intent.type = "image/*"
                    startActivityForResult(intent, galleryRequestCode)
                    MyApplication.pendingResult = false
                    dialog.dismiss()
                } catch (ex: Exception) {

                }
            }
            dialog.show()
        } catch (ex: Exception) {
            ErrorLogTask().execute("PhotoselActivity - photo_select_dialog", ex.localizedMessage)
        }
    }

    /**
     * Runs CropImage on temp.jpg with scale on and both aspect values at 0. An empty file is
     * created if the file is missing, so the path always exists when the cropper opens.
     */
    fun startCrop() {
        try {
            val file = File("${cacheDir.absolutePath}/temp.jpg")
            if (!file.exists()) file.createNewFile()
            val intent = Intent(this, CropImage::class.java)
            intent.putExtra("image-path", file.absolutePath)
            intent.putExtra("scale", true)
            intent.putExtra("aspectX", 0)
            intent.putExtra("aspectY", 0)
            startActivityForResult(intent, cropRequestCode)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            ErrorLogTask().execute("SecondActivity-crop", ex.localizedMessage)
        }
    }

    /**
     * Only RESULT_OK is handled. A cancelled camera, gallery or crop ends the chain without adding
     * a sticker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                galleryRequestCode -> {

                    try {
                        // FileOutputStream truncates temp.jpg, so the picked image fully replaces
                        // any earlier photo. A null data URI or a null stream fails the !! or the
                        // cast and lands in the catch.
                        val file = File(cacheDir.absolutePath + "/temp.jpg")
                        if (!file.exists()) {
                            file.createNewFile()
                        }

                        val selectedImage = intent!!.data as Uri
                        val imageStream = contentResolver.openInputStream(selectedImage) as InputStream
                        val fileOutputStream = FileOutputStream(file)
                        NetworkUtils().copyStream(imageStream, fileOutputStream)
                        fileOutputStream.close()
                        imageStream.close()
                        startCrop()

                    } catch (ex: java.lang.Exception) {
                        try {
                            Log.e("rk", ex.message)
                            ErrorLogTask().execute("SecondActivity - onactivityresult-gallery", ex.localizedMessage)
                        } catch (ex: Exception) {
                            ErrorLogTask().execute("SecondActivity - onActivityResult", ex.localizedMessage)
                        }
                    }
                }
                // The camera has already written into temp.jpg through EXTRA_OUTPUT, so cropping
                // starts directly.
                cameraRequestCode -> {
                    try {
                        startCrop()

                    } catch (ex: java.lang.Exception) {
                        try {
                            ErrorLogTask().execute("SecondActivity - onactivityresult-Camera", ex.localizedMessage)
                        } catch (ex: Exception) {
                            ErrorLogTask().execute("SecondActivity - onActivityResult", ex.localizedMessage)
                        }
                        try {
                            ex.printStackTrace()
                        } catch (ex: Exception) {
                            ErrorLogTask().execute("SecondActivity - onActivityResult", ex.localizedMessage)
                        }
                    }
                }
                cropRequestCode -> {
                    try {
                        try {
                            // The returned path is only checked for presence. The bitmap is always
                            // decoded from temp.jpg, and without the extra the chain stops here.
                            val path = intent!!.getStringExtra("image-path")
                            if (path == null) {
                                return
                            }
                            // NetworkUtils.photoBitmap carries the image across HandCropActivity,
                            // because the hand-crop branch below reads that field rather than
                            // anything from its result Intent.
                            NetworkUtils.photoBitmap = BitmapFactory.decodeFile(cacheDir.absolutePath + "/temp.jpg")


                            val intent = Intent(this, HandCropActivity::class.java)
                            startActivityForResult(intent, handCropRequestCode)
                            MyApplication.pendingResult = true

                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            ErrorLogTask().execute("SecondActivity-onactivityresut2", ex.localizedMessage)
                        }
                    } catch (ex: Exception) {
                        ErrorLogTask().execute("SecondActivity - onActivityResult", ex.localizedMessage)
                    }
                }
                handCropRequestCode -> {
                    try {
                        // Each hand-crop result adds a new sticker and makes it current, so the
                        // opacity bar then controls the newest photo.
                        val d = BitmapDrawable(resources, NetworkUtils.photoBitmap)
                        currentSticker = DrawableSticker(d)
                        // The alpha that the bar's default position 150 gives (150 + 55), so the
                        // sticker and the bar agree even when the bar already sits there.
                        currentSticker.alpha = 150 + 55
                        photostickerview.addSticker(currentSticker)
                        opacitylayout.visibility = View.VISIBLE
                        // Sets the bar to its default position. The listener only runs if the
                        // value actually changes.
                        photoopacityseekbar.progress = 150
                    } catch (ex: java.lang.Exception) {
                        try {
                            ErrorLogTask().execute("SecondActivity - onactivityresult-Camera", ex.localizedMessage)
                            ex.printStackTrace()

                        } catch (ex: Exception) {
                            ErrorLogTask().execute("SecondActivity - onActivityResult", ex.localizedMessage)
                        }
                    }
                }
                moreBgRequestCode ->
                    try {
                        // reads the activity's own launch intent, not the result
                        findViewById<ImageView>(R.id.bgframe).setBackgroundResource(this.intent.getIntExtra("id", R.drawable.bg1))
                    } catch (ex: Exception) {
                        ErrorLogTask().execute("SecondActivity-onactivityresut-REQUEST_CODE_MORE_BGIMAGE", ex.localizedMessage)
                    }
            }
        }
    }

    /**
     * Attaches delete, scale and horizontal flip handlers to the sticker controls. The integer
     * passed with each drawable is handed to StickerIcon unchanged.
     */
    fun setStickerIcons() {
        try {
            val deleteIcon = StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0)
            deleteIcon.iconEvent = DeleteIconEvent()

            val scaleIcon = StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3)
            scaleIcon.iconEvent = ScaleIconEvent()

            val flipIcon = StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1)
            flipIcon.iconEvent = FlipHorizontallyEvent()


            // The view is then unlocked and constrained, the same state that onResume restores.
            photostickerview.setIcons(Arrays.asList(deleteIcon, scaleIcon, flipIcon))
            photostickerview.locked = false
            photostickerview.invalidate()
            photostickerview.constrained = true
            photostickerview.postInvalidate()

        } catch (ex: Exception) {
            ErrorLogTask().execute("EffectsActivity - settingStickerIcons", ex.localizedMessage)
        }
    }

    /**
     * This narrows the sticker library's callback so that the activity's listener can be passed to
     * setTouchPhoto.
     */
    interface StickerSelectListener : com.ixritro.stickerview.StickerView.StickerSelectListener {
        override fun stickerSelected(sticker: Sticker)
    }

    /**
     * This maps the tapped sticker's alpha back to bar progress, so an alpha of 205 puts the bar
     * at 150. Setting progress fires the bar's listener, which writes back the same alpha when the
     * value stays within the bar's range.
     */
    val stickerSelectListener: StickerSelectListener = object : StickerSelectListener {
        override fun stickerSelected(sticker: Sticker) {
            try {
                currentSticker = sticker
                photoopacityseekbar.progress = (currentSticker.alpha - 55)
                opacitylayout.visibility = View.VISIBLE
            } catch (ex: Exception) {
                ex.printStackTrace()
                ErrorLogTask().execute("SecondActivity - currentSticker", ex.message.toString())
            }
        }
    }
}
