// Stand-in for com.isseiaoki.simplecropview.CropImageView (the SimpleCropView library, which no
// registry here serves): a small working crop view with only the members ClippingActivity calls.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows the bitmap fitted to the view (FIT_CENTER) under a free crop frame. The frame is kept in
 * bitmap pixels and mapped to the screen through the image matrix, so the crop needs no layout.
 */
public class CropImageView extends AppCompatImageView {

    public enum CropMode { FREE }

    private final float density = getResources().getDisplayMetrics().density;
    private final RectF frame = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private float initialFrameScale = 1f;
    private float handleSize = 14 * density;
    /** Corner being dragged: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right; -1 moves. */
    private int corner;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        dimPaint.setColor(0xAA000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.WHITE);
    }

    public void setInitialFrameScale(float scale) {
        initialFrameScale = scale;
    }

    public void setHandleSizeInDp(int dp) {
        handleSize = dp * density;
    }

    /** Only FREE exists: the frame takes any aspect ratio. */
    public void setCropMode(CropMode mode) {
    }

    /** Shows the bitmap and centres the frame at the initial frame scale of the image. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        if (bm != null) {
            float w = bm.getWidth() * initialFrameScale, h = bm.getHeight() * initialFrameScale;
            frame.set((bm.getWidth() - w) / 2, (bm.getHeight() - h) / 2, (bm.getWidth() + w) / 2, (bm.getHeight() + h) / 2);
        }
        super.setImageBitmap(bm);
    }

    /** The source bitmap's pixels inside the frame; null while the view holds no bitmap. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        int x = Math.round(frame.left), y = Math.round(frame.top);
        return Bitmap.createBitmap(bitmap, x, y, Math.round(frame.right) - x, Math.round(frame.bottom) - y);
    }

    private RectF toScreen(RectF r) {
        RectF out = new RectF();
        getImageMatrix().mapRect(out, r);
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF f = toScreen(frame);
        // 框外的图片区域变暗
        Path dim = new Path();
        dim.setFillType(Path.FillType.EVEN_ODD);
        dim.addRect(toScreen(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight())), Path.Direction.CW);
        dim.addRect(f, Path.Direction.CW);
        canvas.drawPath(dim, dimPaint);
        canvas.drawRect(f, framePaint);
        canvas.drawCircle(f.left, f.top, handleSize, handlePaint);
        canvas.drawCircle(f.right, f.top, handleSize, handlePaint);
        canvas.drawCircle(f.left, f.bottom, handleSize, handlePaint);
        canvas.drawCircle(f.right, f.bottom, handleSize, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float[] m = new float[9];
        getImageMatrix().getValues(m);
        float scale = m[Matrix.MSCALE_X];
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                RectF f = toScreen(frame);
                float[] cx = {f.left, f.right, f.left, f.right};
                float[] cy = {f.top, f.top, f.bottom, f.bottom};
                corner = -1;
                // A touch within twice the handle size of a corner grabs that corner.
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - cx[i], y - cy[i]) <= handleSize * 2) {
                        corner = i;
                    }
                }
                lastX = x;
                lastY = y;
                return corner >= 0 || f.contains(x, y);
            }
            case MotionEvent.ACTION_MOVE: {
                if (corner < 0) {
                    // 移动：位移换算成图片像素，框不出图片
                    float dx = clamp((x - lastX) / scale, -frame.left, bitmap.getWidth() - frame.right);
                    float dy = clamp((y - lastY) / scale, -frame.top, bitmap.getHeight() - frame.bottom);
                    frame.offset(dx, dy);
                } else {
                    // 缩放：拖动的角跟随手指（图片像素），保留最小尺寸
                    float px = (x - m[Matrix.MTRANS_X]) / scale, py = (y - m[Matrix.MTRANS_Y]) / scale;
                    float min = handleSize * 4 / scale;
                    if (corner % 2 == 0) {
                        frame.left = clamp(px, 0, frame.right - min);
                    } else {
                        frame.right = clamp(px, frame.left + min, bitmap.getWidth());
                    }
                    if (corner < 2) {
                        frame.top = clamp(py, 0, frame.bottom - min);
                    } else {
                        frame.bottom = clamp(py, frame.top + min, bitmap.getHeight());
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            }
        }
        return true;
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}
