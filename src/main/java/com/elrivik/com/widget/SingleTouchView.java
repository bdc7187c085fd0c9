package com.elrivik.com.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.elrivik.com.bean.TextBean;

/**
 * 编辑页的贴纸/文字项
 * <p>
 * The view fills its parent and draws one bitmap inside it through {@link #matrix}, which is
 * rebuilt from the item centre, scale and rotation. One finger moves the item, the blue control
 * at the bottom-right corner scales and rotates it around its centre, the red control at the
 * top-left corner deletes it. Frame and controls show only while editable. Touches that miss the
 * item and its controls are not consumed, so views below still get them.
 */
public class SingleTouchView extends View {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ROTATE = 2;
    private static final int DELETE = 3;

    /**
     * Live transform from bitmap to view coordinates, rebuilt by updateMatrix.
     */
    final Matrix matrix = new Matrix();
    private final Matrix invertMatrix = new Matrix();
    Bitmap bitmap;
    TextBean textBean;
    int index = -1;
    boolean editable = true;
    /**
     * Item centre in view pixels; set to the view centre on the first layout.
     */
    float centerX, centerY;
    boolean placed = false;
    float scale = 1f;
    float degree = 0f;
    private SingleTouchListener listener;

    /**
     * Drawn radius of the two controls; a touch within twice this radius of a control hits it.
     */
    final float controlRadius;
    private final int touchSlop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mode = NONE;
    private boolean moved;
    private float downX, downY, startCenterX, startCenterY, startDis, startAngle, startScale, startDegree;

    public SingleTouchView(Context context, ViewGroup parent) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        controlRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        parent.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        updateMatrix();
    }

    /**
     * Swaps the content of a text item; position, scale and rotation stay.
     */
    public void setImageBitmap(Bitmap bitmap, TextBean textBean) {
        this.textBean = textBean;
        setImageBitmap(bitmap);
    }

    public void setImageScale(float scale) {
        this.scale = scale;
        updateMatrix();
    }

    public void setTextBean(TextBean textBean) {
        this.textBean = textBean;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setListener(SingleTouchListener listener) {
        this.listener = listener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 首次布局时居中
        if (!placed) {
            centerX = w / 2f;
            centerY = h / 2f;
            placed = true;
            updateMatrix();
        }
    }

    private void updateMatrix() {
        if (bitmap != null) {
            matrix.setTranslate(centerX - bitmap.getWidth() / 2f, centerY - bitmap.getHeight() / 2f);
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(degree, centerX, centerY);
        }
        invalidate();
    }

    /**
     * The four bitmap corners in view coordinates: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!editable) {
            return;
        }
        float[] p = corners();
        Path frame = new Path();
        frame.moveTo(p[0], p[1]);
        frame.lineTo(p[2], p[3]);
        frame.lineTo(p[4], p[5]);
        frame.lineTo(p[6], p[7]);
        frame.close();
        framePaint.setColor(Color.WHITE);
        canvas.drawPath(frame, framePaint);
        // 删除按钮：左上角红色圆加白色叉
        paint.setColor(Color.RED);
        canvas.drawCircle(p[0], p[1], controlRadius, paint);
        float d = controlRadius / 2;
        canvas.drawLine(p[0] - d, p[1] - d, p[0] + d, p[1] + d, framePaint);
        canvas.drawLine(p[0] - d, p[1] + d, p[0] + d, p[1] - d, framePaint);
        // 缩放旋转按钮：右下角蓝色圆
        paint.setColor(Color.BLUE);
        canvas.drawCircle(p[4], p[5], controlRadius, paint);
    }

    private boolean nearControl(float x, float y, float cx, float cy) {
        return Math.hypot(x - cx, y - cy) <= controlRadius * 2;
    }

    /**
     * Maps the point back into bitmap coordinates, so the test follows the rotated rectangle.
     */
    private boolean inItem(float x, float y) {
        float[] pt = {x, y};
        matrix.invert(invertMatrix);
        invertMatrix.mapPoints(pt);
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= bitmap.getWidth() && pt[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                if (editable && nearControl(x, y, p[0], p[1])) {
                    mode = DELETE;
                } else if (editable && nearControl(x, y, p[4], p[5])) {
                    mode = ROTATE;
                    startDis = (float) Math.hypot(x - centerX, y - centerY);
                    startAngle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                    startScale = scale;
                    startDegree = degree;
                } else if (inItem(x, y)) {
                    mode = DRAG;
                    startCenterX = centerX;
                    startCenterY = centerY;
                } else {
                    // 不在贴纸上，交给下面的视图
                    mode = NONE;
                    return false;
                }
                downX = x;
                downY = y;
                moved = false;
                setEditable(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                }
                if (mode == DRAG) {
                    centerX = startCenterX + x - downX;
                    centerY = startCenterY + y - downY;
                    updateMatrix();
                } else if (mode == ROTATE) {
                    // 缩放 = 当前距离 / 初始距离，旋转 = 绕中心的角度变化
                    scale = startScale * (float) Math.hypot(x - centerX, y - centerY) / startDis;
                    degree = startDegree + (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX)) - startAngle;
                    updateMatrix();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mode == DELETE) {
                    float[] c = corners();
                    if (nearControl(x, y, c[0], c[1])) {
                        ((ViewGroup) getParent()).removeView(this);
                    }
                } else if (mode == DRAG && !moved && textBean != null && listener != null) {
                    listener.onTextClick(textBean, index);
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        return true;
    }

    public interface SingleTouchListener {
        void onTextClick(TextBean textBean, int index);
    }
}
