/*
 * RecyclerView view holder that wraps one item view and keeps the GalleryAdapter passed to it in a
 * final field.
 */
package app.frames;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder2 extends RecyclerView.ViewHolder {

    public static final int TYPE_ITEM = 0;
    public final GalleryAdapter owner;

    public ItemViewHolder2(GalleryAdapter galleryAdapter, View view) {
        super(view);
        this.owner = galleryAdapter;
    }
}
