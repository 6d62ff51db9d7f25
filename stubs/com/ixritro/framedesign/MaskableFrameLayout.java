// Stands in for the maker's frame-design library view com.ixritro.framedesign.MaskableFrameLayout
// (not served by any registry): a FrameLayout whose children show only where the mask is opaque.
package com.ixritro.framedesign;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaskableFrameLayout extends FrameLayout
{
    private final Paint maskPaint = new Paint();
    private Drawable mask;

    public MaskableFrameLayout(Context context)
    {
        this(context, null);
    }

    public MaskableFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setMask(int drawableId)
    {
        mask = getContext().getDrawable(drawableId);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        if (mask == null || getWidth() == 0 || getHeight() == 0)
        {
            super.dispatchDraw(canvas);
            return;
        }
        // The children go into an offscreen layer; the mask, drawn into a second layer, is then
        // composited onto it with DST_IN, so only the pixels under opaque mask pixels are kept.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint);
        mask.setBounds(0, 0, getWidth(), getHeight());
        mask.draw(canvas);
        canvas.restoreToCount(layer);
    }
}
