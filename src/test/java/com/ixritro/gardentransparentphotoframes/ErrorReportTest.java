/*
 * Runs screens under Robolectric and checks what reaches a StubServer, which is started fresh
 * before each test and stopped after it. Each test drives a screen, then reads server.received,
 * the list of request bodies in the order they arrived. A failure inside a screen must arrive as a
 * form-encoded tag/text body. Feedback must arrive as a name/feedback body only once it has passed
 * the screen's checks. When offline, nothing may be read from the fields or sent.
 * ImageEffects.screenWidth is static, so its value is shared by every test in the run.
 */
package com.ixritro.gardentransparentphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.frames.ImageEffects;
import server.StubServer;

/** Error reports and feedback reach the (stub) report server. */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {
    /**
     * Holds the stub server for the current test; awaitPost polls its received list.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Integer.getInteger yields null when the stub.port system property is unset, so the test
        // run must define it.
        server = StubServer.start(Integer.getInteger("stub.port"), new File("stubs/server"), null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Waits up to 100 rounds of 100 ms, about ten seconds, and returns as soon as one body has
     * arrived. It does not fail on timeout; the caller's get(0) then throws on the empty list.
     */
    private void awaitPost() throws InterruptedException {
        for (int i = 0; i < 100 && server.received.isEmpty(); i++) {
            // Runs the callbacks posted to the main looper, so a send handed back to the main
            // thread can go out, and the sleep that follows gives a background sender time to
            // reach the server.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    @Test
    public void aFailureInAScreenArrivesWithItsTag() throws Exception {
        // No gallery app: the photo-on-photo screen's pick fails as it opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Set before the screen is built, since the width is static and another test may have left
        // a different value.
        ImageEffects.screenWidth = 320;
        Robolectric.buildActivity(PhotoOnPhotoActivity.class).setup();
        awaitPost();
        // The body is form-encoded, so "()" after the method name arrives as %28%29. Passing the
        // body as the message shows it in full when the prefix does not match.
        assertTrue(server.received.get(0), server.received.get(0).startsWith(
                "tag=PhotoOnPhotoActivity-selectPhoto%28%29&text=android.content.ActivityNotFoundException"));
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Fills both fields and presses submit; the screen is returned so a call can be chained onto
     * buildActivity, as the offline test does.
     */
    private FeedbackActivity submit(FeedbackActivity screen, String name, String feedback) {
        ((EditText) screen.findViewById(R.id.nameedit)).setText(name);
        ((EditText) screen.findViewById(R.id.feedbackedit)).setText(feedback);
        screen.findViewById(R.id.submit).performClick();
        return screen;
    }

    @Test
    public void feedbackOfTwoCharactersOrMoreArrivesWithTheNameAndIsShown() throws Exception {
        ConnectivityManager connectivity = connectivity();
        // Gives the active network the INTERNET capability so that the screen's connectivity check
        // sees it as online.
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TextView display = screen.findViewById(R.id.display);
        // " x " trims to a single character, so the screen refuses it with a toast and leaves the
        // display empty.
        submit(screen, "Ann", " x ");
        assertEquals("Please enter Feedback.", ShadowToast.getTextOfLatestToast());
        assertEquals("", display.getText().toString());

        // The padded name " Ann " must arrive as "Ann", while the space inside the feedback is
        // sent form-encoded as '+'.
        submit(screen, " Ann ", "Lovely frames");
        assertEquals("Thank You.", ShadowToast.getTextOfLatestToast());
        assertEquals("Lovely frames", display.getText().toString());
        awaitPost();
        // Sent one after the other: the refused "x" would have arrived first.
        assertEquals("[name=Ann&feedback=Lovely+frames]", server.received.toString());
    }

    @Test
    public void offlineNothingIsReadOrSent() throws Exception {
        // With no active network info the screen counts as offline.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        FeedbackActivity screen = submit(Robolectric.buildActivity(FeedbackActivity.class).setup().get(), "Ann", "Lovely frames");
        assertEquals("Please on Mobile Data/WiFi.", ShadowToast.getTextOfLatestToast());
        // An empty getFeedback shows that the feedback field was never read.
        assertEquals("", screen.getFeedback());
        assertEquals("", ((TextView) screen.findViewById(R.id.display)).getText().toString());
        // There is nothing to poll for here, so a fixed wait gives any stray send time to reach
        // the server before the list is checked.
        Thread.sleep(500);
        assertTrue(server.received.isEmpty());
    }
}
