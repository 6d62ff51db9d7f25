package com.ixritro.gardentransparentphotoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * DrawActivity's drawing layer: a transparent view over the picture that keeps its own bitmap.
 * A finger stroke is shown while it is drawn and is then painted into the bitmap through
 * drawCanvas, with secondaryPaint first (for the styles that use it) and mainPaint on top.
 *
 * DrawActivity's erase button changes mainPaint, secondaryPaint and blurFilter directly (a CLEAR
 * xfermode turns strokes into an eraser), and its clean button wipes drawCanvas; every applyStyle
 * puts both paints back to drawing.
 */
public class MyView extends View {
   /** The stroke's paint. Its mask filter is set from blurFilter when a stroke starts. */
   public Paint mainPaint;
   /** Drawn under mainPaint for the two-paint styles (glow, outlined). */
   public Paint secondaryPaint;
   /** mainPaint's mask filter for the next stroke: a blur, an emboss, or null for a sharp line. */
   public MaskFilter blurFilter;
   /** Draws into the view's bitmap. Null until the view has a size. */
   public Canvas drawCanvas;

   private Bitmap drawBitmap;
   private final Paint bitmapPaint = new Paint(Paint.DITHER_FLAG);
   private final Path strokePath = new Path();
   private boolean useSecondary;
   private boolean stroking;
   private boolean moved;
   private float lastX;
   private float lastY;

   public MyView(Context context) {
      super(context);
   }

   public MyView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public MyView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   /**
    * Makes the paints and applies the style DrawActivity last chose. The view draws in software,
    * so the blur and emboss filters work and an eraser stroke shows the picture under the view
    * while it is drawn.
    */
   public void initDrawing() {
      this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      this.mainPaint = new Paint();
      this.secondaryPaint = new Paint();
      this.applyStyle(DrawActivity.Companion.getCurrentStyle(), true);
   }

   /** Solid red line. */
   public void applyStyle0(boolean reset) {
      this.applyStyle(0, reset);
   }

   /** Soft blue line with blurred edges. */
   public void applyStyle1(boolean reset) {
      this.applyStyle(1, reset);
   }

   /** Glow: a thin white core over a wide blurred yellow halo. */
   public void applyStyle2(boolean reset) {
      this.applyStyle(2, reset);
   }

   /** Dashed purple line. */
   public void applyStyle3(boolean reset) {
      this.applyStyle(3, reset);
   }

   /** Thick green line. */
   public void applyStyle4(boolean reset) {
      this.applyStyle(4, reset);
   }

   /** Thin dark line. */
   public void applyStyle5(boolean reset) {
      this.applyStyle(5, reset);
   }

   /** Translucent orange marker. */
   public void applyStyle6(boolean reset) {
      this.applyStyle(6, reset);
   }

   /** Embossed amber line. */
   public void applyStyle7(boolean reset) {
      this.applyStyle(7, reset);
   }

   /** Outlined: a cyan line inside a dark blue edge. */
   public void applyStyle8(boolean reset) {
      this.applyStyle(8, reset);
   }

   /**
    * Sets both paints to the style. With reset true they start from drawing paints, which also
    * ends erasing; with reset false the paints keep their transfer modes, so an eraser takes the
    * style's shape.
    */
   @SuppressWarnings("deprecation")
   private void applyStyle(int style, boolean reset) {
      if (this.mainPaint == null || this.secondaryPaint == null) {
         this.mainPaint = new Paint();
         this.secondaryPaint = new Paint();
      }
      Xfermode mainMode = reset ? null : this.mainPaint.getXfermode();
      Xfermode secondaryMode = reset ? null : this.secondaryPaint.getXfermode();
      this.preparePaint(this.mainPaint);
      this.preparePaint(this.secondaryPaint);
      this.useSecondary = false;
      this.blurFilter = null;

      switch (style) {
         case 0:
            this.mainPaint.setColor(0xFFE53935);
            this.mainPaint.setStrokeWidth(this.dp(6));
            break;
         case 1:
            this.mainPaint.setColor(0xFF1E88E5);
            this.mainPaint.setStrokeWidth(this.dp(10));
            this.blurFilter = new BlurMaskFilter(this.dp(6), BlurMaskFilter.Blur.NORMAL);
            break;
         case 2:
            this.useSecondary = true;
            this.secondaryPaint.setColor(0xFFFFEB3B);
            this.secondaryPaint.setStrokeWidth(this.dp(16));
            this.secondaryPaint.setMaskFilter(new BlurMaskFilter(this.dp(10), BlurMaskFilter.Blur.NORMAL));
            this.mainPaint.setColor(0xFFFFFFFF);
            this.mainPaint.setStrokeWidth(this.dp(4));
            break;
         case 3:
            this.mainPaint.setColor(0xFF8E24AA);
            this.mainPaint.setStrokeWidth(this.dp(5));
            this.mainPaint.setStrokeCap(Paint.Cap.BUTT);
            this.mainPaint.setPathEffect(new DashPathEffect(new float[]{this.dp(14), this.dp(10)}, 0));
            break;
         case 4:
            this.mainPaint.setColor(0xFF43A047);
            this.mainPaint.setStrokeWidth(this.dp(24));
            break;
         case 5:
            this.mainPaint.setColor(0xFF212121);
            this.mainPaint.setStrokeWidth(this.dp(2));
            break;
         case 6:
            this.mainPaint.setColor(0xFFFF9800);
            this.mainPaint.setStrokeWidth(this.dp(18));
            this.mainPaint.setAlpha(110);
            break;
         case 7:
            this.mainPaint.setColor(0xFFFFB300);
            this.mainPaint.setStrokeWidth(this.dp(14));
            this.blurFilter = new EmbossMaskFilter(new float[]{1f, 1f, 1f}, 0.4f, 6f, this.dp(3));
            break;
         default:
            this.useSecondary = true;
            this.secondaryPaint.setColor(0xFF0D47A1);
            this.secondaryPaint.setStrokeWidth(this.dp(14));
            this.mainPaint.setColor(0xFF00E5FF);
            this.mainPaint.setStrokeWidth(this.dp(6));
            break;
      }
      this.mainPaint.setMaskFilter(this.blurFilter);
      this.mainPaint.setXfermode(mainMode);
      this.secondaryPaint.setXfermode(secondaryMode);
   }

   private void preparePaint(Paint paint) {
      paint.reset();
      paint.setAntiAlias(true);
      paint.setDither(true);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeJoin(Paint.Join.ROUND);
      paint.setStrokeCap(Paint.Cap.ROUND);
   }

   private float dp(float value) {
      return value * this.getResources().getDisplayMetrics().density;
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      if (w <= 0 || h <= 0) {
         return;
      }
      // A new size keeps what is drawn so far, from the top left corner.
      Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      if (this.drawBitmap != null) {
         canvas.drawBitmap(this.drawBitmap, 0f, 0f, null);
         this.drawBitmap.recycle();
      }
      this.drawBitmap = bitmap;
      this.drawCanvas = canvas;
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if (this.drawBitmap != null) {
         canvas.drawBitmap(this.drawBitmap, 0f, 0f, this.bitmapPaint);
      }
      if (this.stroking) {
         this.drawStroke(canvas);
      }
   }

   private void drawStroke(Canvas canvas) {
      if (this.useSecondary) {
         canvas.drawPath(this.strokePath, this.secondaryPaint);
      }
      canvas.drawPath(this.strokePath, this.mainPaint);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      if (this.mainPaint == null || this.drawCanvas == null) {
         return super.onTouchEvent(event);
      }
      float x = event.getX();
      float y = event.getY();
      switch (event.getActionMasked()) {
         case MotionEvent.ACTION_DOWN:
            // The erase button sets blurFilter without touching the paint, so it is taken here.
            this.mainPaint.setMaskFilter(this.blurFilter);
            this.strokePath.reset();
            this.strokePath.moveTo(x, y);
            this.lastX = x;
            this.lastY = y;
            this.stroking = true;
            this.moved = false;
            this.invalidate();
            return true;
         case MotionEvent.ACTION_MOVE:
            if (!this.stroking) {
               return false;
            }
            if (Math.abs(x - this.lastX) >= 3f || Math.abs(y - this.lastY) >= 3f) {
               // Smooth curve through the midpoints of the finger's positions.
               this.strokePath.quadTo(this.lastX, this.lastY, (x + this.lastX) / 2f, (y + this.lastY) / 2f);
               this.lastX = x;
               this.lastY = y;
               this.moved = true;
               this.invalidate();
            }
            return true;
         case MotionEvent.ACTION_UP:
            if (!this.stroking) {
               return false;
            }
            if (this.moved) {
               this.strokePath.lineTo(x, y);
            } else {
               // A tap leaves a dot.
               this.strokePath.lineTo(x + 0.5f, y + 0.5f);
            }
            this.drawStroke(this.drawCanvas);
            this.strokePath.reset();
            this.stroking = false;
            this.invalidate();
            this.performClick();
            return true;
         case MotionEvent.ACTION_CANCEL:
            this.strokePath.reset();
            this.stroking = false;
            this.invalidate();
            return true;
         default:
            return true;
      }
   }

   @Override
   public boolean performClick() {
      return super.performClick();
   }
}
