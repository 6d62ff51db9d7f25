package app.frames;

import android.view.View;

import f1.d1_2;

/**
 * Keeps the BackgroundAdapter next to the row view passed to d1_2.
 */
public final class AppViewHolder extends d1_2 {
    public static final int viewType = 0;
    public final BackgroundAdapter adapter;

    public AppViewHolder(BackgroundAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
