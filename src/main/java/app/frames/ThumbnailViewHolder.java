/*
 * RecyclerView row holder that stores its item view and the BackgroundAdapter passed to it.
 */
package app.frames;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    public final BackgroundAdapter adapter;

    public ThumbnailViewHolder(BackgroundAdapter backgroundAdapter, View view) {
        super(view);
        this.adapter = backgroundAdapter;
    }
}
