// Stand-in for the maker's sticker library: the base of every sticker a StickerView holds.
package com.ixritro.stickerview;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * One sticker: its content is drawn in its own box (0, 0, width, height), and matrix places that
 * box in the view. alpha (0..255) is applied to the whole sticker when the view draws it.
 */
public abstract class Sticker {

    public int alpha = 255;

    final Matrix matrix = new Matrix();

    /** False until the view has laid the sticker out in its centre. */
    boolean placed;

    protected abstract int getWidth();

    protected abstract int getHeight();

    protected abstract void draw(Canvas canvas);
}
