/*
 * Receives the photo-on-photo screen's activity results, chosen by caseIndex. Case 0 copies the
 * gallery pick to cacheDir/temp.jpg and starts CropActivity through secondPickLauncher, asking it
 * to save photo.png. Other indices load photo.png twice. One copy becomes bgBitmap and is shown
 * blurred as bg's background, with blurSeekbar reset to 25. The other copy goes through
 * ImageEffects.processPhoto into photo. On API 31 and later the blur is a RenderEffect on the
 * view; older versions get a pre-blurred bitmap. All failures are only printed.
 */
package app.frames

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ixritro.gardentransparentphotoframes.CropActivity
import com.ixritro.gardentransparentphotoframes.PhotoOnPhotoActivity
import streams.toFile
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class OnPhotoGalleryResultCallback(val activity: PhotoOnPhotoActivity, val caseIndex: Int)  : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when(caseIndex){
            0 -> {
                if (result.resultCode == RESULT_OK) {
                    try {
                        // The fixed name means each pick overwrites the previous temp.jpg.
                        val f = File(activity.cacheDir.absolutePath + "/temp.jpg")
                        if (!f.exists()) {
                            f.createNewFile()
                        }
                        // This throws when the result carries no Uri. Unlike the mix screen,
                        // failures here are only printed.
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
                        // the other branch decodes from cacheDir.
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
                        val bitmap1 = BitmapFactory.decodeFile(activity.cacheDir.absolutePath + "/" + "photo" + ".png")
                        activity.bgBitmap = bitmap1
                        // The seek bar is set before it is read, so each new background starts at
                        // blur 25, used for both RenderEffect axes or as blurBitmap's argument.
                        activity.blurSeekbar.progress = 25
                        // RenderEffect is available only from Android 12 (API 31, S).
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            activity.bg.background = BitmapDrawable(activity.resources, activity.bgBitmap)
                            // The same radius is used on X and Y. CLAMP repeats edge pixels so the
                            // blurred borders don't fade out.
                            activity.bg.setRenderEffect(
                                RenderEffect.createBlurEffect(
                                    activity.blurSeekbar.progress.toFloat(),
                                    activity.blurSeekbar.progress.toFloat(),
                                    Shader.TileMode.CLAMP
                                )
                            )
                        } else {
                            // The pre-S path shows a blurred copy, so bgBitmap itself stays
                            // unblurred on these versions.
                            activity.bg.background = BitmapDrawable(
                                activity.resources,
                                ImageEffects.blurBitmap(
                                    activity,
                                    activity.bgBitmap,
                                    activity.blurSeekbar.progress
                                )
                            )
                        }
                        // The file is decoded again rather than reusing bitmap1, so processPhoto
                        // gets a bitmap separate from bgBitmap.
                        var bitmap = BitmapFactory.decodeFile(activity.cacheDir.absolutePath + "/photo.png")
                        bitmap = ImageEffects.processPhoto(bitmap)
                        activity.photo.setImageBitmap(bitmap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
