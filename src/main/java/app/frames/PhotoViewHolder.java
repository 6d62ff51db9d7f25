package app.frames;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the GalleryAdapter next to the row view it holds.
 */
public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    public final GalleryAdapter adapter;

    public PhotoViewHolder(GalleryAdapter galleryAdapter, View view) {
        super(view);
        this.adapter = galleryAdapter;
    }
}
