package app.frames;

import android.view.View;

import recycler.ItemHolder;

public final class ItemViewHolder extends ItemHolder {
    /**
     * Fixed at 0 by the static initializer and never changes.
     */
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
