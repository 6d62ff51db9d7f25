// Name of an androidx ActivityResultLauncher whose launch the code calls as w.
package androidx.activity.result;

import android.content.Intent;

public final class f_2 {
    public final ActivityResultLauncher<Intent> launcher;

    public f_2(ActivityResultLauncher<Intent> launcher) { this.launcher = launcher; }

    public void w(Intent intent) { launcher.launch(intent); }
}
