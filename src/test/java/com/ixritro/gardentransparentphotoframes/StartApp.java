package com.ixritro.gardentransparentphotoframes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.frames.MoreApps;
import server.StubServer;

/**
 * The start command (README): runs the app in Robolectric from the manifest's launcher activity,
 * with the stub server standing in for the maker's, follows it to the main menu, then back to the
 * more-apps grid, and saves each screen as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("stub.port"), new File("stubs/server"), new File("target/stub-server/received.txt"));
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = follow(launch);
            save(activity, "main.png");
            ((androidx.activity.ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
            // The catalog loads in the background while the welcome screen shows.
            for (int i = 0; i < 100 && MoreApps.apps.isEmpty(); i++) {
                Thread.sleep(100);
            }
            activity = follow(shadowOf(activity).getNextStartedActivity());
            save(activity, "apps.png");
        } finally {
            server.stop();
        }
    }

    /** Starts the activity of the intent and each activity it hands over to, in turn. */
    private static Activity follow(Intent intent) throws Exception {
        Activity activity = null;
        while (intent != null) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            settle();
            // Intents without a screen of the app (the notification permission request) are passed by.
            do {
                intent = shadowOf(activity).getNextStartedActivity();
            } while (intent != null && intent.getComponent() == null);
        }
        return activity;
    }

    /** Lets the main looper and the app's background work (icons, catalog) run for a moment. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ": " + file);
    }
}
