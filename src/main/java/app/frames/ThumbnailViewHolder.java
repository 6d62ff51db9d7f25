package app.frames;

import android.view.View;

import recycler.ItemHolder;

/**
 * Row holder that keeps the BackgroundAdapter that created it.
 */
public final class ThumbnailViewHolder extends ItemHolder {
    public final BackgroundAdapter adapter;

    public ThumbnailViewHolder(BackgroundAdapter backgroundAdapter, View view) {
        super(view);
        this.adapter = backgroundAdapter;
    }
}
