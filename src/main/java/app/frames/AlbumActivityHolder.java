/*
 * Holds one AlbumActivity in a final field, read by ItemClickListener to launch PhotoActivity.
 */
package app.frames;

import com.ixritro.gardentransparentphotoframes.AlbumActivity;

public final class AlbumActivityHolder {
    public final AlbumActivity activity;

    public AlbumActivityHolder(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }
}
