/*
 * Dispatches the main menu's buttons by an action number fixed at construction. Action 0 shares a
 * recommendation text with the store listing link built from the package name, and action 1 opens
 * that listing. Actions 2 to 6 each start one feature activity, and every other value starts
 * AlbumActivity. Only the first two actions catch launch failures; the activity starts in the
 * others are unguarded.
 */
package app.frames;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.ixritro.gardentransparentphotoframes.AlbumActivity;
import com.ixritro.gardentransparentphotoframes.MainActivity;
import com.ixritro.gardentransparentphotoframes.PhotoCollageActivity;
import com.ixritro.gardentransparentphotoframes.PhotoFrameActivity;
import com.ixritro.gardentransparentphotoframes.PhotoMixActivity;
import com.ixritro.gardentransparentphotoframes.PhotoOnPhotoActivity;
import com.ixritro.gardentransparentphotoframes.TransparentPhotoActivity;

public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * Chooses the case in onClick; values outside 0 to 6, negatives included, fall to the
     * AlbumActivity default.
     */
    public final int action;
    /**
     * Context for every intent; all launches start from this activity.
     */
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        int defaultIndex;
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 0:
                defaultIndex = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    // The link ends with the running package name, so it follows the installed
                    // package without a hardcoded id.
                    intent.putExtra("android.intent.extra.TEXT", "Hi Friends,\n I recommend this application to mix your photo in garden backgrounds.\nhttps://play.google.com/store/apps/details?id=" + mainActivity.getPackageName());
                    intent.setType("text/plain");
                    // Wrapping in a chooser lets the user pick the receiving app; any exception
                    // from the launch is swallowed and the click does nothing.
                    mainActivity.startActivity(Intent.createChooser(intent, "Send to..."));
                } catch (Exception unused) {
                }
                return;
            case 1:
                defaultIndex = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                try {
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + mainActivity.getPackageName()));
                    // Pinning the intent to the store app package opens the listing there; without
                    // that app, startActivity throws ActivityNotFoundException and the catch below
                    // opens the same address with any handler.
                    intent2.setPackage("com.android.vending");
                    mainActivity.startActivity(intent2);
                } catch (ActivityNotFoundException unused2) {
                    // This retry runs inside the catch, so its own failure is not caught by the
                    // later Exception clause and propagates out of onClick.
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + mainActivity.getPackageName())));
                } catch (Exception unused3) {
                }
                return;
            case 2:
                defaultIndex = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Cases 2 to 6 have no try, so an activity missing from the manifest throws
                // ActivityNotFoundException out of onClick.
                mainActivity.startActivity(new Intent(mainActivity, PhotoFrameActivity.class));
                return;
            case 3:
                defaultIndex = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, PhotoMixActivity.class));
                return;
            case 4:
                defaultIndex = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, PhotoCollageActivity.class));
                return;
            case 5:
                defaultIndex = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, TransparentPhotoActivity.class));
                return;
            case 6:
                defaultIndex = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, PhotoOnPhotoActivity.class));
                return;
            default:
                defaultIndex = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, AlbumActivity.class));
                return;
        }
    }

    /**
     * Any int is accepted; no range check happens here, and unknown values reach the default case.
     */
    public MainMenuClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
