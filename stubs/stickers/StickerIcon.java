// Stand-in for the maker's sticker library: this name is com.ixritro.stickerview.StickerIcon.
package stickers;

import android.graphics.drawable.Drawable;

public class StickerIcon extends com.ixritro.stickerview.StickerIcon {

    public StickerIcon(Drawable drawable, int position) {
        super(drawable, position);
    }
}
