// Stand-in for the maker's sticker library: an icon drawn at a corner of the selected sticker.
package com.ixritro.stickerview;

import android.graphics.drawable.Drawable;

import events.IconEvent;

/**
 * position is the corner: 0 left top, 1 left bottom, 2 right top, 3 right bottom. Touching the
 * icon runs iconEvent.
 */
public class StickerIcon {

    public IconEvent iconEvent;

    final Drawable drawable;

    final int position;

    public StickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }
}
