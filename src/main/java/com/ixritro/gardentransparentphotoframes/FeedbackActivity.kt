/*
 * Collects a name and feedback text and hands them to FeedbackTask, but only while a network
 * connection is available. Feedback must be longer than one character after trimming; otherwise
 * the user gets a prompt instead. A sent message is echoed into the display view, and every submit
 * made with network access ends with an interstitial ad.
 */
package com.ixritro.gardentransparentphotoframes

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import app.common.utils.ErrorLogTask
import app.common.utils.FeedbackTask
import app.common.utils.NetworkUtils
import app.common.utils.ResourceIds

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView


class FeedbackActivity : AppCompatActivity() {
    /**
     * These hold the trimmed values from the latest submit made with network access.
     */
    var name: String = ""
    var feedback: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_feedback)
            findViewById<Button>(ResourceIds.submit).setOnClickListener {
                if (NetworkUtils().isNetworkAvailable(this)) {
                    name = findViewById<EditText>(ResourceIds.nameedit).text.toString().trim()
                    feedback = findViewById<EditText>(ResourceIds.feedbackedit).text.toString().trim()
                    var msg: String
                    // After trim, "a" is rejected and "ok" is sent; the name may be empty.
                    if (feedback.length > 1) {
                        FeedbackTask().execute(name, feedback)
                        findViewById<TextView>(ResourceIds.display).text = feedback
                        msg = "Thank You."
                    } else {
                        msg = "Please enter Feedback."
                    }
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
                    // This runs for rejected feedback as well, as long as the network check
                    // passed.
                    MyApplication.instance.showInterstitialAd()
                } else {
                    Toast.makeText(this, "Please on Mobile Data/WiFi.", Toast.LENGTH_LONG).show()
                }
            }
            findViewById<AdView>(ResourceIds.adView).loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            ErrorLogTask().execute("FeedbackActivity-onCreate", e.localizedMessage)
        }
    }


}
