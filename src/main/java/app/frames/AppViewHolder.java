package app.frames;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the BackgroundAdapter next to the row view it holds.
 */
public final class AppViewHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;
    public final BackgroundAdapter adapter;

    public AppViewHolder(BackgroundAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
