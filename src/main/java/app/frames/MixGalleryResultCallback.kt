/*
 * Receives the photo-mix screen's activity results, with the branch picked by caseIndex. Case 0
 * takes a gallery pick and copies the chosen image into cacheDir/temp.jpg. It then starts
 * CropActivity through bgPickLauncher, asking it to save photo.png. Other indices decode
 * cacheDir/photo.png, the same name passed as final_photo_name, add gradient edges, show it in
 * photoView and reset FrameTouchListener's shared matrices. Failures in case 0 go to ErrorReport,
 * while failures in the other branch are only printed.
 */
package app.frames

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ixritro.gardentransparentphotoframes.CropActivity
import com.ixritro.gardentransparentphotoframes.PhotoMixActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import streams.toFile
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class MixGalleryResultCallback(val activity: PhotoMixActivity, val caseIndex: Int)  : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when(caseIndex){
            0 -> {
                // A cancelled pick returns a different result code and is ignored without
                // feedback.
                if (result.resultCode == RESULT_OK) {
                    try {
                        // The fixed name means each pick overwrites the previous temp.jpg.
                        val f = File(activity.cacheDir.absolutePath + "/temp.jpg")
                        if (!f.exists()) {
                            f.createNewFile()
                        }
                        // This throws when the result carries no Uri or the stream can't be
                        // opened, and the catch below then files an error report.
                        // use closes both streams, also when the copy throws.
                        (activity.contentResolver.openInputStream(result.data?.data as Uri) as InputStream).use { inputStream ->
                            FileOutputStream(f).use { out ->
                                if (Build.VERSION.SDK_INT > 29) {
                                    // Above API 29 the copy uses toFile from streams; otherwise it
                                    // uses ImageEffects.copyStream. Both write into out.
                                    inputStream.toFile(out)
                                } else {
                                    ImageEffects.copyStream(inputStream,out)
                                }
                            }
                        }
                        val intent = Intent(activity, CropActivity::class.java)
                        // CropActivity receives height as a Float extra and the output name
                        // photo.png, which the other branch of this callback reads back from
                        // cacheDir.
                        intent.putExtra("height", 1.5f)
                        intent.putExtra("final_photo_name", "photo.png")
                        activity.bgPickLauncher.launch(intent)

                    } catch (e: Exception) {
                        val error = e.stackTraceToString()
                        try{
                            // The report job runs in GlobalScope, and the Main launch only awaits
                            // it. Errors thrown while starting the report are ignored.
                            val reportTask = GlobalScope.async(block = ErrorReport("PhotoMixActivity-getGalleryImage", activity, error))
                            GlobalScope.launch(Dispatchers.Main) { reportTask.await() }
                        }catch (ignored:Exception){

                        }
                    }
                }
            }
            else -> {
                if (result.resultCode == RESULT_OK) {
                    try {
                        // decodeFile returns null when photo.png is missing or can't be decoded.
                        val bitmap = BitmapFactory.decodeFile(activity.cacheDir.absolutePath + "/" + "photo" + ".png")
                        val bitmap2 = PhotoMixActivity.addGradientEdges(bitmap)
                        activity.photoView.setImageBitmap(bitmap2)
                        // fails if the touch handler has not been set up yet
                        activity.touchPhotoMix
                        // Fresh identity matrices replace the shared static ones on
                        // FrameTouchListener, dropping any transform kept from the previous photo.
                        FrameTouchListener.currentMatrix = Matrix()
                        FrameTouchListener.savedMatrix = Matrix()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
