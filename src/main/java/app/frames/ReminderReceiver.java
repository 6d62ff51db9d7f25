/*
 * Shows the reminder when the alarm set by ImageEffects.scheduleAlarm fires. It creates the
 * notification channel where the platform requires one, then posts a notification that disappears
 * when tapped.
 */
package app.frames;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ixritro.gardentransparentphotoframes.R;
import com.ixritro.gardentransparentphotoframes.WelcomeActivity;

/** Posts the reminder that ImageEffects.scheduleAlarm sets; a tap opens the welcome screen. */
public final class ReminderReceiver extends BroadcastReceiver {
    public static final String CHANNEL = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26, and creating an existing channel again has no effect, so it
        // is done on every broadcast.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, WelcomeActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The fixed id 1 replaces a reminder that is still showing instead of adding a second one.
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
