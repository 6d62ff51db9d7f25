// Stand-in for the views that the Kotlin Android Extensions plugin (no longer served) made for
// layout activity_second: each id as a property of the activity.
package kotlinx.android.synthetic.main.activity_second

import android.app.Activity
import com.ixritro.gardentransparentphotoframes.R

val Activity.adView: com.google.android.gms.ads.AdView get() = findViewById(R.id.adView)
val Activity.layoutforsaving: android.widget.FrameLayout get() = findViewById(R.id.layoutforsaving)
val Activity.bgframe: android.widget.ImageView get() = findViewById(R.id.bgframe)
val Activity.overlay: android.widget.ImageView get() = findViewById(R.id.overlay)
val Activity.photostickerview: com.ixritro.stickerview.StickerView get() = findViewById(R.id.photostickerview)
val Activity.bgsLayout: android.widget.LinearLayout get() = findViewById(R.id.bgsLayout)
val Activity.overlayLayout: android.widget.LinearLayout get() = findViewById(R.id.overlayLayout)
val Activity.opacityseekbar: android.widget.SeekBar get() = findViewById(R.id.opacityseekbar)
val Activity.opacitylayout: android.widget.LinearLayout get() = findViewById(R.id.opacitylayout)
val Activity.photoopacityseekbar: android.widget.SeekBar get() = findViewById(R.id.photoopacityseekbar)
val Activity.buttonslayout: android.widget.LinearLayout get() = findViewById(R.id.buttonslayout)
val Activity.photobtn: android.widget.ImageView get() = findViewById(R.id.photobtn)
val Activity.bgbtn: android.widget.ImageView get() = findViewById(R.id.bgbtn)
val Activity.overlaybtn: android.widget.ImageView get() = findViewById(R.id.overlaybtn)
val Activity.donebtn: android.widget.ImageView get() = findViewById(R.id.donebtn)
