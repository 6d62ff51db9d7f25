package app.frames;

import com.ixritro.gardentransparentphotoframes.PhotoCollageActivity;

/**
 * Holds one PhotoCollageActivity reference, fixed at construction. BackgroundOptionClickListener
 * casts to it for action 2.
 */
public final class BackgroundNavigatorOne {
    public final PhotoCollageActivity activity;

    public BackgroundNavigatorOne(PhotoCollageActivity activity) {
        this.activity = activity;
    }
}
