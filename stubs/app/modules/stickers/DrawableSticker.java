// Stand-in for the maker's sticker library: this name is com.ixritro.stickerview.DrawableSticker.
package app.modules.stickers;

import android.graphics.drawable.Drawable;

public class DrawableSticker extends com.ixritro.stickerview.DrawableSticker {

    public DrawableSticker(Drawable drawable) {
        super(drawable);
    }
}
