/*
 * Handles the effect screen's button clicks, with one listener instance per button and the action
 * picked by caseIndex. Cases 0 and 1 hide both option panels. Case 0 also clears the sticker
 * selection, and case 1 opens a text dialog whose confirm button gets a TextConfirmClickListener.
 * Cases 2 and 3 toggle the effect or overlay panel and always hide the other one, so these clicks
 * leave at most one panel open. Any other index draws layoutSaving into a JPEG in an app-named
 * Pictures folder and opens PhotoActivity with the saved path. If saving fails, it files an error
 * report and, on API 30 and up, opens the all-files-access settings screen.
 */
package app.frames

import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.ixritro.gardentransparentphotoframes.EffectActivity
import com.ixritro.gardentransparentphotoframes.PhotoActivity
import com.ixritro.gardentransparentphotoframes.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * caseIndex selects the action, and every value other than 0 to 3 falls through to the save
 * branch.
 */
class EffectActivityClickListener(val activity: EffectActivity, val caseIndex: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseIndex) {
            0 ->{
                activity.stickerview.clearSelection()
                activity.effectLayout.visibility = View.GONE
                activity.overlayLayout.visibility = View.GONE
            }
            1 ->{
                activity.effectLayout.visibility = View.GONE
                activity.overlayLayout.visibility = View.GONE
                // Any exception while inflating or showing the dialog is swallowed, so the click
                // then only hides the two panels.
                try{
                    val builder = AlertDialog.Builder(activity)
                    val inflater = activity.layoutInflater
                    val dialogLayout = inflater.inflate(R.layout.text_dialog, null) as View

                    builder.setView(dialogLayout)

                    // Ref.ObjectRef holds the dialog so the confirm listener built below gets the
                    // same instance that is shown here.
                    val ref = Ref.ObjectRef<AlertDialog>()
                    ref.element = builder.create()

                    // With cancel turned off, the back key does not close the dialog, so only the
                    // dialog's own button can end it.
                    ref.element.setCancelable(false)
                    val text = dialogLayout.findViewById<EditText>(R.id.text)
                    val Okay = dialogLayout.findViewById<Button>(R.id.submit)
                    Okay.setOnClickListener(TextConfirmClickListener(text,activity,ref))
                    ref.element.show()
                }catch (ignored:Exception){

                }
            }
            2 ->{
                // o is true for both GONE and INVISIBLE, so an invisible panel is shown rather
                // than hidden.
                val o = (activity.effectLayout.visibility != View.VISIBLE)
                if(o){
                    activity.effectLayout.visibility = View.VISIBLE
                }
                else {
                    activity.effectLayout.visibility = View.GONE
                }
                activity.overlayLayout.visibility = View.GONE
            }
            3 ->{
                val o = (activity.overlayLayout.visibility != View.VISIBLE)
                if(o){
                    activity.overlayLayout.visibility = View.VISIBLE
                }
                else {
                    activity.overlayLayout.visibility = View.GONE
                }
                activity.effectLayout.visibility = View.GONE
            }
            else ->{
                activity.effectLayout.visibility = View.GONE
                activity.overlayLayout.visibility = View.GONE
                var imagePath = ""
                try {
                    // These steps run before layoutSaving is drawn, so the sticker view is redrawn
                    // with saving set and with no selection at capture time.
                    activity.stickerview.saving = true
                    activity.stickerview.invalidate()
                    activity.stickerview.clearSelection()
                    var save: OutputStream? = null
                    // The folder is Pictures plus the app name with spaces removed, so "My App"
                    // gives Pictures/MyApp. The same string is built again for RELATIVE_PATH
                    // below.
                    val folder = "${Environment.DIRECTORY_PICTURES}/${activity.resources.getString(R.string.app_name).replace(" ", "").trim()}"
                    val directory =
                        Environment.getExternalStoragePublicDirectory(folder)
                    // Only the pre-Q branch writes a File into this directory. On Q and later, the
                    // MediaStore insert places the file.
                    if (!directory.exists()) {
                        directory.mkdirs()
                    }
                    // The bitmap takes layoutSaving's current size. createBitmap throws if the
                    // width or height is 0, for example before layout, and that lands in the
                    // catch.
                    val bitmap =
                        Bitmap.createBitmap(
                            activity.layoutSaving.width,
                            activity.layoutSaving.height,
                            Bitmap.Config.ARGB_8888
                        )
                    val canvas = Canvas(bitmap)
                    activity.layoutSaving.draw(canvas)
                    // The millisecond timestamp gives each save its own file name in the shared
                    // folder.
                    val fileName = "${System.currentTimeMillis()}.jpg"
                    // Android 10 (Q) and later save through MediaStore with a relative path. Older
                    // versions write straight to the public directory.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val resolver = activity.contentResolver
                        resolver?.also {
                            val contentValues = ContentValues().apply {
                                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                                put(
                                    MediaStore.MediaColumns.MIME_TYPE,
                                    "image/jpg"
                                )
                                put(
                                    MediaStore.MediaColumns.RELATIVE_PATH,
                                    "${Environment.DIRECTORY_PICTURES}/${
                                        activity.resources.getString(R.string.app_name).replace(" ", "").trim()
                                    }"
                                )
                            }
                            // insert returns null on failure. save then stays null, and the cast
                            // on the path lookup throws into the catch.
                            val imageUri =
                                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                            save = imageUri?.let {
                                resolver.openOutputStream(it)
                            }
                            // This path is what the scanner broadcast and PhotoActivity receive.
                            imagePath = activity.getPathFromUri(imageUri as Uri) as String
                        }
                    } else {
                        val imagesDir =
                            directory
                        val imageFile = File(imagesDir, fileName)
                        save = FileOutputStream(imageFile)
                        imagePath = imageFile.absolutePath
                    }
                    // use closes the stream even when compress fails. check turns a false return
                    // into an IllegalStateException "compress failed", which the catch handles.
                    // When save is null, nothing is written and the flow continues.
                    save?.use {
                        check(bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)) { "compress failed" }
                    }
                    activity.sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://$imagePath")
                        )
                    )
                    val intent = Intent(activity, PhotoActivity::class.java)
                    intent.putExtra("path", imagePath)
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    val error = e.stackTraceToString()
                    try{
                        // The report runs as a GlobalScope job that is not tied to the activity,
                        // and the Main launch only awaits it. Errors thrown while starting either
                        // job are ignored.
                        val reportTask = GlobalScope.async(block = ErrorReport("EffectActivity-save()", activity, error))
                        GlobalScope.launch(Dispatchers.Main) { reportTask.await() }
                    }catch (ignored:Exception){

                    }
                    // API 30 is Android 11. This opens this package's all-files-access settings
                    // page for any exception during the save, not only permission errors.
                    if (Build.VERSION.SDK_INT >= 30){
                        val uri: Uri = Uri.fromParts("package",activity.packageName,null)
                        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri)
                        activity.startActivity(intent)
                    }
                }
            }
        }
    }
}
