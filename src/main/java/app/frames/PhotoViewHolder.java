package app.frames;

import android.view.View;

import f1.d1_2;

/**
 * Keeps the GalleryAdapter next to the row view passed to d1_2.
 */
public final class PhotoViewHolder extends d1_2 {
    public final GalleryAdapter adapter;

    public PhotoViewHolder(GalleryAdapter galleryAdapter, View view) {
        super(view);
        this.adapter = galleryAdapter;
    }
}
