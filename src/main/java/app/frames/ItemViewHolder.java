/*
 * Holds one RecyclerView row view together with the BackgroundAdapter passed to it. defaultIndex
 * is a static constant fixed at 0.
 */
package app.frames;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public static final int defaultIndex;
    public final BackgroundAdapter adapter;

    static {
        defaultIndex = 0;
    }

    public ItemViewHolder(BackgroundAdapter backgroundAdapter, View view) {
        super(view);
        this.adapter = backgroundAdapter;
    }
}
