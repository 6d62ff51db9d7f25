// Stand-in for the maker's sticker library: a text sticker, an outline layout under a fill layout.
package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ixritro.stickerview.Sticker;

/**
 * text is drawn fitted into bounds, centred vertically: strokeLayout (if any) under fillLayout.
 * Callers either build the two layouts themselves or call resizeText. Text that is still too tall
 * at minTextSize is clipped at the bounds.
 */
public class CaptionSticker extends Sticker {

    public String text;

    public TextPaint strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public TextPaint fillPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

    public final Rect bounds;

    public float maxTextSize;

    public float minTextSize;

    /** Line spacing multiplier of the layouts. */
    public float lineSpacing = 1.0f;

    public StaticLayout strokeLayout;

    public StaticLayout fillLayout;

    public CaptionSticker(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int side = Math.min(metrics.widthPixels, metrics.heightPixels);
        bounds = new Rect(0, 0, side * 3 / 4, side * 3 / 8);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, metrics);
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, metrics);
        fillPaint.setColor(0xFF000000);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeWidth(3.0f);
    }

    /**
     * Steps the text size down by 2 from maxTextSize until the text fits the bounds' height or
     * minTextSize is reached, then lays the text out with the paints at that size.
     */
    public void resizeText() {
        if (text == null || text.length() == 0 || bounds.width() <= 0) {
            return;
        }
        float size = maxTextSize;
        fillPaint.setTextSize(size);
        while (size > minTextSize && layout(fillPaint).getHeight() > bounds.height()) {
            size = Math.max(size - 2.0f, minTextSize);
            fillPaint.setTextSize(size);
        }
        fillLayout = layout(fillPaint);
        if (strokePaint != null) {
            strokePaint.setTextSize(size);
            strokeLayout = layout(strokePaint);
        }
    }

    private StaticLayout layout(TextPaint paint) {
        return new StaticLayout(text, paint, bounds.width(), alignment, lineSpacing, 0.0f, true);
    }

    @Override
    protected int getWidth() {
        return Math.max(1, bounds.width());
    }

    @Override
    protected int getHeight() {
        return Math.max(1, bounds.height());
    }

    @Override
    protected void draw(Canvas canvas) {
        if (fillLayout == null) {
            resizeText();
        }
        if (fillLayout == null) {
            return;
        }
        canvas.save();
        canvas.clipRect(0, 0, bounds.width(), bounds.height());
        canvas.translate(0, (bounds.height() - fillLayout.getHeight()) / 2f);
        if (strokeLayout != null) {
            strokeLayout.draw(canvas);
        }
        fillLayout.draw(canvas);
        canvas.restore();
    }
}
