// Name of androidx ActivityCompat.requestPermissions.
package compat;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class PermissionRequests {
    public static void request(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
