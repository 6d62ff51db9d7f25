package com.ixritro.gardentransparentphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import app.frames.ImageEffects;
import app.frames.ReminderReceiver;

/** The welcome screen, its hand-over to the main menu, and the menu's buttons. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void welcomeSchedulesTheReminderAndHandsOverToTheMenu() {
        int otherMinute = (Calendar.getInstance().get(Calendar.MINUTE) + 30) % 60;
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putInt("MINUTE", otherMinute).commit();
        ImageEffects.screenWidth = 0;
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ImageEffects.screenWidth > 0);
        assertNotNull(ImageEffects.prefs);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        new ReminderReceiver().onReceive(context, new Intent());
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent opened = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void notificationWithAStoreLinkOpensIt() {
        Intent intent = new Intent(context, WelcomeActivity.class)
                .putExtra("appName", "Garden Photo Editor")
                .putExtra("appUrl", "https://play.google.com/store/apps/details?id=example.garden.editor");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();

        Intent store = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=example.garden.editor", store.getDataString());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void menuButtonsStartWhatTheyName() {
        ImageEffects.screenWidth = 1080;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity menu = controller.get();
        int[] buttons = {R.id.photo_frame_btn, R.id.photo_mix_btn, R.id.photo_collage_btn,
                R.id.photo_transparent_btn, R.id.photo_on_photo_btn, R.id.photo_album_btn};
        Class<?>[] screens = {PhotoFrameActivity.class, PhotoMixActivity.class, PhotoCollageActivity.class,
                TransparentPhotoActivity.class, PhotoOnPhotoActivity.class, AlbumActivity.class};
        // From API 33 the menu asks for the notification permission when it shows.
        assertEquals(android.content.pm.PackageManager.PERMISSION_DENIED,
                menu.checkSelfPermission("android.permission.POST_NOTIFICATIONS"));
        Object asked = shadowOf(menu).getLastRequestedPermission();
        assertNotNull(asked);
        // A denied prompt pauses and resumes the menu: it is not asked again, or it would loop.
        controller.pause().resume();
        assertSame(asked, shadowOf(menu).getLastRequestedPermission());
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }

        menu.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + context.getPackageName()));

        menu.findViewById(R.id.rating_btn).performClick();
        Intent rate = shadowOf(menu).getNextStartedActivity();
        assertEquals("com.android.vending", rate.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=" + context.getPackageName(), rate.getDataString());
    }

    @Test
    public void backOpensMoreAppsAndBackThereLeaves() {
        ImageEffects.screenWidth = 1080;
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(AppsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!menu.isFinishing());

        AppsActivity apps = Robolectric.buildActivity(AppsActivity.class).setup().get();
        apps.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(apps.isFinishing());
    }
}
