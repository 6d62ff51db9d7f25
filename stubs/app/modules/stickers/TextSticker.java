// Stand-in for the maker's sticker library: a plain text sticker (a CaptionSticker with no outline).
package app.modules.stickers;

import android.content.Context;
import android.text.TextPaint;

import sticker.CaptionSticker;

/**
 * textPaint is the fill paint; set text, paint and alignment, then call resizeText.
 */
public class TextSticker extends CaptionSticker {

    public final TextPaint textPaint;

    public TextSticker(Context context) {
        super(context);
        textPaint = fillPaint;
        strokePaint = null;
    }
}
