/*
 * Wraps one AppsActivity reference in a final field that is set once by the constructor.
 */
package app.frames;

import com.ixritro.gardentransparentphotoframes.AppsActivity;

public final class AppsActivityRef {
    public final AppsActivity activity;

    public AppsActivityRef(AppsActivity activity) {
        this.activity = activity;
    }
}
