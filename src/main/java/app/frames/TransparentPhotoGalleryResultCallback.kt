/*
 * Receives the transparent-photo screen's activity results, with the branch picked by caseIndex.
 * Case 0 copies the gallery pick to cacheDir/temp.jpg and starts CropActivity through
 * secondPickLauncher, asking it to save photo.png. Other indices set cacheDir/photo.png as photo's
 * background. Every failure is only printed to the stack trace.
 */
package app.frames

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ixritro.gardentransparentphotoframes.CropActivity
import com.ixritro.gardentransparentphotoframes.TransparentPhotoActivity
import streams.toFile
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class TransparentPhotoGalleryResultCallback(val activity: TransparentPhotoActivity, val caseIndex: Int)  : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when(caseIndex){
            0 -> {
                // A cancelled pick returns a different result code and is ignored.
                if (result.resultCode == RESULT_OK) {
                    try {
                        // The fixed name means each pick overwrites the previous temp.jpg.
                        val f = File(activity.cacheDir.absolutePath + "/temp.jpg")
                        if (!f.exists()) {
                            f.createNewFile()
                        }
                        // This throws when the result carries no Uri. Failures here are only
                        // printed.
                        // use closes both streams, also when the copy throws.
                        (activity.contentResolver.openInputStream(result.data?.data as Uri) as InputStream).use { inputStream ->
                            FileOutputStream(f).use { out ->
                                if (Build.VERSION.SDK_INT > 29) {
                                    // Above API 29 the copy uses toFile from streams; otherwise it
                                    // uses ImageEffects.copyStream.
                                    inputStream.toFile(out)
                                } else {
                                    ImageEffects.copyStream(inputStream,out)
                                }
                            }
                        }
                        val intent = Intent(activity, CropActivity::class.java)
                        // CropActivity gets height as a Float and the output name photo.png, which
                        // the other branch reads from cacheDir.
                        intent.putExtra("height", 1.5f)
                        intent.putExtra("final_photo_name", "photo.png")
                        activity.secondPickLauncher.launch(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else ->{
                if (result.resultCode == RESULT_OK) {
                    try {
                        // The BitmapDrawable constructor that takes a path decodes the file
                        // itself, so no separate decodeFile call is made here.
                        activity.photo.background = BitmapDrawable(activity.resources,activity.cacheDir.absolutePath + "/photo.png" )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
