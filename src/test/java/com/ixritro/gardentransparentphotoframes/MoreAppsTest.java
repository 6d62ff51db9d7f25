/*
 * Checks the more-apps catalog: a StubServer serving files from a chosen folder, then
 * WelcomeLoadTask run directly, filling the static MoreApps.apps list. Each test must call load,
 * because load sets the server field that stopServer then uses. The welcome screen is only built,
 * not set up, and the task's body is called on the test thread. The assertions right after load
 * therefore rely on the catalog being filled by the time it returns. A malformed entry is expected
 * to cut the list short and to send an error report to the same stub server.
 */
package com.ixritro.gardentransparentphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import app.frames.AppsList;
import app.frames.ImageEffects;
import app.frames.MoreApps;
import app.frames.WelcomeLoadTask;
import server.StubServer;

/** The more-apps catalog: its load from the (stub) server and the grid that opens store links. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    private StubServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    private void load(File folder) throws Exception {
        server = StubServer.start(Integer.getInteger("stub.port"), folder, null);
        // Calls the task's body straight away with a null result rather than starting it through a
        // coroutine, so no dispatcher is involved.
        new WelcomeLoadTask(Robolectric.buildActivity(WelcomeActivity.class).get(), null).invokeSuspend(null);
    }

    private static String name(int i) {
        // Elements come out untyped and are cast to AppsList to read appName.
        return ((AppsList) MoreApps.apps.get(i)).appName;
    }

    @Test
    public void catalogKeepsTheFirstTwoOnTop() throws Exception {
        load(new File("stubs/server"));
        // The stub catalog has five apps. The first two must keep their positions, while the other
        // three are compared as a set, so their order is left open.
        assertEquals(5, MoreApps.apps.size());
        assertEquals("Garden Photo Editor", name(0));
        assertEquals("Flower Frames", name(1));
        assertEquals(new HashSet<>(Arrays.asList("Lake Photo Frames", "Forest Collage", "Sky Blur Photo")),
                new HashSet<>(Arrays.asList(name(2), name(3), name(4))));
    }

    @Test
    public void badEntryKeepsTheEntriesBeforeItAndIsReported() throws Exception {
        File folder = Files.createTempDirectory("catalog").toFile();
        // The third entry has a name but no AppUrl or IconUrl; the first two use the {base}
        // placeholder in their icon paths.
        Files.write(new File(folder, "apps.json").toPath(), ("{\"Apps\":["
                + "{\"AppName\":\"A\",\"AppUrl\":\"https://a.example\",\"IconUrl\":\"{base}/icons/a.png\"},"
                + "{\"AppName\":\"B\",\"AppUrl\":\"https://b.example\",\"IconUrl\":\"{base}/icons/b.png\"},"
                + "{\"AppName\":\"C\"}]}").getBytes());
        load(folder);
        // Only A and B are kept: reading stops at C, and the entries before it stay in the list.
        assertEquals(2, MoreApps.apps.size());
        assertEquals("B", name(1));
        // Polls up to 50 rounds of 100 ms for the error report. The main looper is not idled here,
        // so the report has to go out without it.
        for (int i = 0; i < 50 && server.received.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(server.received.get(0).startsWith("tag=LoadData-load%28%29&text=org.json.JSONException"));
    }

    @Test
    public void tapOnAnAppOpensItsStoreLink() throws Exception {
        load(new File("stubs/server"));
        // The grid is built from the screen width, so it is set before AppsActivity is created.
        ImageEffects.screenWidth = 1080;
        AppsActivity apps = Robolectric.buildActivity(AppsActivity.class).setup().get();
        // Idling lets the RecyclerView lay out; before that, findViewHolderForAdapterPosition
        // finds no holder.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = apps.findViewById(R.id.app_recyclerview);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent store = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The tap must open the first app's appUrl as a VIEW intent aimed at the
        // com.android.vending package.
        assertEquals("com.android.vending", store.getPackage());
        assertEquals(((AppsList) MoreApps.apps.get(0)).appUrl, store.getDataString());
    }
}
