/*
 * Handles the confirm click of a text dialog: the trimmed input, if not empty, becomes a
 * CaptionSticker with a black outline and white fill, sized to its bounds and added to the
 * activity's StickerView, and the dialog is dismissed in every case. Sizing starts at maxTextSize
 * and steps down by 2 until the wrapped text is no taller than the box. If even minTextSize
 * overflows, the text is cut with an ellipsis. The final text and size then build one outline
 * layout and one fill layout.
 */
package app.frames;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.EditText;

import com.ixritro.gardentransparentphotoframes.EffectActivity;
import com.ixritro.stickerview.StickerView;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.text.StringsKt;
import sticker.CaptionSticker;

public final class TextConfirmClickListener implements View.OnClickListener {

    public final EditText textEdit;

    public final EffectActivity activity;

    /**
     * Kotlin ref cell whose element holds the AlertDialog; it is read only at click time, so it
     * may be filled after this listener is built.
     */
    public final ObjectRef textDialog;

    public TextConfirmClickListener(EditText editText, EffectActivity effectActivity, ObjectRef textDialog) {
        this.textEdit = editText;
        this.activity = effectActivity;
        this.textDialog = textDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = EffectActivity.defaultIndex;
        ObjectRef textDialog = this.textDialog;
        EditText editText = this.textEdit;
        String text = StringsKt.trim(editText.getText()).toString();
        // Blank or whitespace-only input adds no sticker but still closes the dialog.
        if (text.length() > 0) {
            int start = 0;
            CaptionSticker sticker = new CaptionSticker(this.activity);
            sticker.text = text;
            TextPaint textPaint = sticker.strokePaint;
            // Outline and fill colours are packed ARGB ints: opaque black here, opaque white (-1)
            // for the fill.
            textPaint.setColor(-16777216);
            TextPaint textPaint2 = sticker.fillPaint;
            textPaint2.setColor(-1);
            sticker.alignment = Layout.Alignment.ALIGN_CENTER;
            Rect rect = sticker.bounds;
            int height = rect.height();
            int width = rect.width();
            String stickerText = sticker.text;
            // With no text, an empty box or maxTextSize of 0 or less, no layouts are built and the
            // sticker is added without them.
            if (stickerText != null && stickerText.length() > 0 && height > 0 && width > 0) {
                float textSize = sticker.maxTextSize;
                if (!(textSize <= 0.0f)) {
                    textPaint.setTextSize(textSize);
                    int height2 = new StaticLayout(stickerText, textPaint, width, Layout.Alignment.ALIGN_NORMAL, sticker.lineSpacing, 0.0f, true).getHeight();
                    float minSize;
                    // shrink the text until it fits or the minimum size is reached
                    while (true) {
                        int compare = (height2 > height ? 1 : (height2 == height ? 0 : -1));
                        minSize = sticker.minTextSize;
                        if (compare <= 0 || !(textSize > minSize)) {
                            break;
                        }
                        // Steps down by 2 but not below the minimum; max 20 with min 15 tries 20,
                        // 18, 16, then 15, and stops there even if still too tall.
                        float max = Math.max(textSize - 2.0f, minSize);
                        textPaint.setTextSize(max);
                        height2 = new StaticLayout(stickerText, textPaint, width, Layout.Alignment.ALIGN_NORMAL, sticker.lineSpacing, 0.0f, true).getHeight();
                        textSize = max;
                    }
                    if (textSize == minSize && height2 > height) {
                        TextPaint textPaint3 = new TextPaint(textPaint);
                        textPaint3.setTextSize(textSize);
                        StaticLayout staticLayout = new StaticLayout(stickerText, textPaint3, width, Layout.Alignment.ALIGN_NORMAL, sticker.lineSpacing, 0.0f, false);
                        if (staticLayout.getLineCount() > 0) {
                            // getLineForVertical gives the line at the box's bottom edge; the line
                            // above it is the last one kept.
                            int lineForVertical = staticLayout.getLineForVertical(height) - 1;
                            if (lineForVertical >= 0) {
                                int lineStart = staticLayout.getLineStart(lineForVertical);
                                int lineEnd = staticLayout.getLineEnd(lineForVertical);
                                float lineWidth = staticLayout.getLineWidth(lineForVertical);
                                float measureText = textPaint3.measureText("…");
                                // Drops characters from that line's end until the line plus the
                                // ellipsis fits the width.
                                while (((float) width) < lineWidth + measureText) {
                                    lineEnd--;
                                    lineWidth = textPaint3.measureText(stickerText.subSequence(lineStart, lineEnd + 1).toString());
                                }
                                // start is 0, so the kept text runs from the beginning up to the
                                // shortened line end, then the ellipsis.
                                sticker.text = stickerText.subSequence(start, lineEnd) + "…";
                            }
                        }
                    }
                    // Outline and fill layouts share text, size, width, alignment and line
                    // spacing, and differ only in paint style, stroke width 3 and colour.
                    textPaint.setTextSize(textSize);
                    textPaint.setStyle(Paint.Style.STROKE);
                    textPaint.setStrokeJoin(Paint.Join.ROUND);
                    textPaint.setStrokeWidth(3.0f);
                    sticker.strokeLayout = new StaticLayout(sticker.text, textPaint, rect.width(), sticker.alignment, sticker.lineSpacing, 0.0f, true);
                    textPaint2.setTextSize(textSize);
                    textPaint2.setStyle(Paint.Style.FILL);
                    sticker.fillLayout = new StaticLayout(sticker.text, textPaint2, rect.width(), sticker.alignment, sticker.lineSpacing, 0.0f, true);
                }
            }
            StickerView stickerView = this.activity.stickerview;
            stickerView.addSticker(sticker);
        }
        ((AlertDialog) textDialog.element).dismiss();
    }
}
