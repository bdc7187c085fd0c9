/*
 * Shows an image that the user can drag with one finger and pinch-zoom with two, and can clip what
 * is drawn to one of several fixed polygon outlines. setWH turns dimension resources into pixel
 * edge lengths and picks the outline, and setCrop switches clipping on or off. Both invalidate, so
 * onDraw rebuilds the outline from those fields, clips the canvas and then lets the ImageView
 * draw. Touch handling edits a private Matrix and applies it with setImageMatrix on every event,
 * so the image moves beneath a clip that stays fixed in view coordinates.
 */
package com.elrivik.com.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.elrivik.com.R;

/**
 * 图片处理
 *
 */

public class ScaleImageView extends AppCompatImageView {
    /**
     * savedMatrix holds the matrix at the start of the current drag or pinch. Each move rebuilds
     * matrix from it plus the total offset or ratio since then, so the steps never compound.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int mode = NONE;
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Finger spacing when the second finger lands; it is the divisor for every later pinch ratio.
     */
    private float oriDis = 1f;
    private float maxScale = 3f;
    private float minScale = 0.5f;

    private final float[] mMatrixValues = new float[9];

    // 根据type进行裁切
    float width_top, width_bottom, height_right, height_left;
    private int type = 0;
    /**
     * isLeft is read only for Trapezoid1, and isTop only for Trapezoid2.
     */
    boolean isCrop = false, isLeft = false, isTop = false;

    // 裁切形状类型
    public static final int Trapezoid1 = 33;
    public static final int Trapezoid2 = 34;
    public static final int Trapezoid3 = 49;
    public static final int Trapezoid4 = 65;
    public static final int Trapezoid5 = 66;
    public static final int Trapezoid6 = 67;
    public static final int Trapezoid7 = 68;
    public static final int Trapezoid8 = 69;
    public static final int Trapezoid9 = 81;
    public static final int Trapezoid10 = 70;
    public static final int Trapezoid11 = 103;


    public ScaleImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isCrop) {
            // A fresh path is built on each draw, so changes from setWH show on the next frame. If
            // isCrop is set and the type matches no case, the path stays empty and the clip hides
            // the whole image.
            Path mPath = new Path();
            switch (type) {
                case Trapezoid1:
                    // Example with width_top 100, width_bottom 60 and both heights 80. The left
                    // branch slants the right edge from (100,0) to (60,80). The other branch keeps
                    // the right edge upright and closes with a diagonal from (60,80) back to the
                    // origin.
                    if (isLeft) {
                        mPath.moveTo(0, 0);//开始作图--起始坐标
                        mPath.lineTo(width_top, 0);//第1个点
                        mPath.lineTo(width_bottom, height_right);//第2个点
                        mPath.lineTo(0, height_left);//第3个点
                        mPath.lineTo(0, 0);//第4个点
                    } else {
                        mPath.moveTo(0, 0);//开始作图--起始坐标
                        mPath.lineTo(width_top, 0);//第1个点
                        mPath.lineTo(width_top, height_right);//第2个点
                        mPath.lineTo(width_bottom, height_left);//第3个点
                        mPath.lineTo(0, 0);//第4个点
                    }
                    break;
                case Trapezoid2:
                    // Adds a fifth vertex inset by dp_25. Without isTop it sits at mid-bottom,
                    // dp_25 above height_right. With isTop the top edge becomes a peak at
                    // mid-width, and both top corners drop by dp_25.
                    if (!isTop) {
                        mPath.moveTo(0, 0);//开始作图--起始坐标
                        mPath.lineTo(width_top, 0);//第1个点
                        mPath.lineTo(width_bottom, height_right);//第2个点
                        mPath.lineTo(width_bottom * 1f / 2, height_right - pixelSize(R.dimen.dp_25));//第3个点
                        mPath.lineTo(0, height_left);//第4个点
                        mPath.lineTo(0, 0);//第5个点
                    } else {
                        mPath.moveTo(width_top * 1f / 2, 0);//开始作图--起始坐标
                        mPath.lineTo(width_top, pixelSize(R.dimen.dp_25));//第1个点
                        mPath.lineTo(width_bottom, height_right);//第2个点
                        mPath.lineTo(0, height_left);//第3个点
                        mPath.lineTo(0, pixelSize(R.dimen.dp_25));//第4个点
                        mPath.lineTo(width_top * 1f / 2, 0);//第5个点
                    }
                    break;
                case Trapezoid11:
                    mPath.moveTo(0, 0);//开始作图--起始坐标
                    // A diamond whose top vertex lies at y = -width_top/2, above the view.
                    // Shifting the canvas down by half the width makes the clip cover y from 0 to
                    // width_top, for example 0 to 100 for a width of 100.
                    mPath.lineTo(width_top / 2, -width_top / 2);//第1个点
                    mPath.lineTo(width_top, 0);//第2个点
                    mPath.lineTo(width_top / 2, width_top / 2);//第3个点
                    mPath.lineTo(0, 0);//第4个点
                    canvas.translate(0, width_top / 2);
                    break;
                case Trapezoid3:
                    mPath.moveTo(0, 0);//开始作图--起始坐标
                    // The top edge has a fixed length of dp_84, and the bottom vertex sits dp_84
                    // short of width_bottom.
                    mPath.lineTo(pixelSize(R.dimen.dp_84), 0);//第1个点
                    mPath.lineTo(width_top, height_right);//第2个点
                    mPath.lineTo(width_bottom - pixelSize(R.dimen.dp_84), height_left);//第3个点
                    mPath.lineTo(0, 0);//第4个点
                    break;
                case Trapezoid4:
                    // Cuts a dp_27 square out of the top-left corner. The path starts at the
                    // square's right end and returns by way of its inner corner.
                    mPath.moveTo(pixelSize(R.dimen.dp_27), 0);//开始作图--起始坐标
                    mPath.lineTo(width_top, 0);//第1个点
                    mPath.lineTo(width_bottom, height_right);//第2个点
                    mPath.lineTo(0, height_left);//第3个点
                    mPath.lineTo(0, pixelSize(R.dimen.dp_27));//第4个点
                    mPath.lineTo(pixelSize(R.dimen.dp_27), pixelSize(R.dimen.dp_27));//第5个点
                    mPath.lineTo(pixelSize(R.dimen.dp_27), 0);//第6个点
                    break;
                case Trapezoid5:
                    mPath.moveTo(0, 0);//开始作图--起始坐标
                    mPath.lineTo(width_top, 0);//第1个点
                    mPath.lineTo(width_bottom, height_right);//第2个点
                    mPath.lineTo(0, height_left);//第3个点
                    mPath.lineTo(0, 0);//第4个点
                    break;
                case Trapezoid6:
                    mPath.moveTo(0, 0);//开始作图--起始坐标
                    mPath.lineTo(width_top, 0);//第1个点
                    mPath.lineTo(width_top, height_right);//第2个点
                    // reduce gives the absolute gap, so the bottom-left point lands at |width_top
                    // - width_bottom| whichever width is larger.
                    mPath.lineTo(reduce(width_top, width_bottom), height_left);//第3个点
                    mPath.lineTo(0, 0);//第4个点
                    break;
                case Trapezoid7:
                    mPath.moveTo(0, 0);//开始作图--起始坐标
                    // The top-right vertex rises above the view by |height_left - height_right|,
                    // for example 30 for heights of 80 and 50. The translate below moves the
                    // outline down by the same amount.
                    mPath.lineTo(width_top, -reduce(height_left, height_right));//第1个点
                    mPath.lineTo(width_bottom, height_left);//第2个点
                    mPath.lineTo(0, height_left);//第3个点
                    mPath.lineTo(0, 0);//第4个点
                    canvas.translate(0, reduce(height_left, height_right));
                    break;
                case Trapezoid8:
                    mPath.moveTo(0, 0);//开始作图--起始坐标
                    mPath.lineTo(width_top, -reduce(height_left, height_right));//第1个点
                    mPath.lineTo(width_top, height_left);//第2个点
                    mPath.lineTo(reduce(width_top, width_bottom), height_left);//第3个点
                    mPath.lineTo(0, 0);//第4个点
                    canvas.translate(0, reduce(height_left, height_right));
                    break;
                case Trapezoid9:
                    mPath.moveTo(0, 0);//开始作图--起始坐标
                    mPath.lineTo(width_top, 0);//第1个点
                    mPath.lineTo(width_top, height_right);//第2个点
                    // The bottom-left vertex lies left of the view at -|width_top - width_bottom|,
                    // and the canvas moves right by that gap to bring it back in.
                    mPath.lineTo(0 - reduce(width_top, width_bottom), height_left);//第3个点
                    mPath.lineTo(0, 0);//第4个点
                    canvas.translate(reduce(width_top, width_bottom), 0);
                    break;
                case Trapezoid10:
                    mPath.moveTo(0, 0);//开始作图--起始坐标
                    mPath.lineTo(width_top, 0);//第1个点
                    // Makes a step in the bottom-right corner. The right edge stops dp_82 above
                    // height_right, turns in to width_bottom minus dp_25, then drops. The canvas
                    // is shifted right by |width_top - width_bottom|, as for Trapezoid9.
                    mPath.lineTo(width_top, height_right - pixelSize(R.dimen.dp_82));//第2个点
                    mPath.lineTo(width_bottom - pixelSize(R.dimen.dp_25), height_right - pixelSize(R.dimen.dp_82));//第3个点
                    mPath.lineTo(width_bottom - pixelSize(R.dimen.dp_25), height_right);//第4个点
                    mPath.lineTo(0, height_left);//第5个点
                    mPath.lineTo(0, 0);//第6个点
                    canvas.translate(reduce(width_top, width_bottom), 0);
                    break;
            }
            // The clip is recorded at the shifted position before the undo below runs, so only the
            // outline is offset while the image is drawn in its usual place.
            canvas.clipPath(mPath);
            // 裁切后撤回部分形状的平移
            switch (type) {
                case Trapezoid9:
                case Trapezoid10:
                    canvas.translate(-reduce(width_top, width_bottom), 0);
                    break;
                case Trapezoid7:
                case Trapezoid8:
                    canvas.translate(0, -reduce(height_left, height_right));
                    break;
                case Trapezoid11:
                    canvas.translate(0, -width_top / 2);
                    break;
            }
        }
        super.onDraw(canvas);
    }

    private int pixelSize(int id) {
        return getContext().getResources().getDimensionPixelSize(id);
    }

    private int pixelSizeReduce(int flag, int other) {
        return Math.abs(getContext().getResources().getDimensionPixelSize(flag) - getContext().getResources().getDimensionPixelSize(other));
    }

    /**
     * Absolute difference, so every offset built from it is non-negative and each translate and
     * its undo cancel.
     */
    private float reduce(float num1, float num2) {
        return Math.abs(num1 - num2);
    }

    /**
     * wt, wb, hl and hr are dimension resource ids, converted here to whole pixels. isLeftOrTop
     * sets isLeft for Trapezoid1 and isTop for Trapezoid2, and is ignored for other types.
     */
    public void setWH(int wt, int wb, int hl, int hr, boolean isLeftOrTop, int type, boolean iscrop) {
        this.width_top = getContext().getResources().getDimensionPixelSize(wt);
        this.width_bottom = getContext().getResources().getDimensionPixelSize(wb);
        this.height_left = getContext().getResources().getDimensionPixelSize(hl);
        this.height_right = getContext().getResources().getDimensionPixelSize(hr);
        this.type = type;
        // For other types, both flags keep their earlier values.
        switch (type) {
            case Trapezoid1:
                isLeft = isLeftOrTop;
                break;
            case Trapezoid2:
                isTop = isLeftOrTop;
                break;
        }
        isCrop = iscrop;
        invalidate();
    }

    /**
     * Leaves isLeft and isTop as they were, so a Trapezoid1 or Trapezoid2 set here uses the flags
     * from an earlier call, which are false by default.
     */
    public void setWH(int wt, int wb, int hl, int hr, int type, boolean iscrop) {
        this.width_top = getContext().getResources().getDimensionPixelSize(wt);
        this.width_bottom = getContext().getResources().getDimensionPixelSize(wb);
        this.height_left = getContext().getResources().getDimensionPixelSize(hl);
        this.height_right = getContext().getResources().getDimensionPixelSize(hr);
        this.type = type;
        isCrop = iscrop;
        invalidate();
    }

    /**
     * Keeps the current edges and type, so clipping can be switched back on without calling setWH
     * again.
     */
    public void setCrop(boolean iscrop) {
        isCrop = iscrop;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Starts from the matrix currently on the image, so a new gesture continues from
                // the last pan and zoom.
                matrix.set(this.getImageMatrix());
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oriDis = distance(event);
                // Below 10 px the fingers are treated as too close for a stable ratio. In that
                // case mode stays DRAG, so the first finger keeps dragging.
                if (oriDis > 10f) {
                    savedMatrix.set(matrix);
                    // The pinch pivots around the midpoint captured here, not around a moving one.
                    midPoint = middle(event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any extra finger ends the gesture. The finger still down does not drag
                // until a fresh ACTION_DOWN.
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (mode == ZOOM) {
                    float newDist = distance(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // Example: fingers 200 px apart at the start and 300 px apart now give a
                        // ratio of 1.5, applied to the saved matrix about midPoint.
                        float scale = (newDist / oriDis);
                        if (scale < 1) {
                            // getScale reads matrix just after it was reset to savedMatrix, so
                            // both limits test the scale from the start of the pinch.
                            if (getScale() > minScale) {
                                matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            }
                        } else {
                            if (getScale() <= maxScale) {
                                matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            }
                        }
                    }
                }
                break;
        }
        // The matrix is applied on every event, including up and cancel. Returning true makes the
        // view keep receiving the rest of the gesture.
        this.setImageMatrix(matrix);
        return true;
    }

    /**
     * Uses pointer indices 0 and 1. It is called only while a second finger is down: on
     * POINTER_DOWN or in ZOOM mode.
     */
    private float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private PointF middle(MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        return new PointF(x / 2, y / 2);
    }

    public final float getScale() {
        matrix.getValues(mMatrixValues);
        return mMatrixValues[Matrix.MSCALE_X];
    }
}
