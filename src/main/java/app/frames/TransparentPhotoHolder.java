/*
 * Keeps one TransparentPhotoActivity, given at construction, in a final public field.
 */
package app.frames;

import com.ixritro.gardentransparentphotoframes.TransparentPhotoActivity;

public final class TransparentPhotoHolder {

    public final TransparentPhotoActivity activity;

    public TransparentPhotoHolder(TransparentPhotoActivity transparentPhotoActivity) {
        this.activity = transparentPhotoActivity;
    }
}
