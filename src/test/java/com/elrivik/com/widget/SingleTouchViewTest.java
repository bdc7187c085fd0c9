/*
 * Drives SingleTouchView, a movable image or text item inside a 400x400 FrameLayout, with
 * single-pointer events. Dragging the body moves its centre, and dragging a corner scales and
 * rotates it about the centre. A tap on the delete corner removes it from the parent. For a text
 * item, a tap within the touch slop reaches the listener while a drag does not. The tests read the
 * view's fields centerX, centerY, scale, degree, matrix and editable directly.
 */
package com.elrivik.com.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.elrivik.com.bean.TextBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleTouchViewTest {
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    private SingleTouchView view;

    /** A 100x50 item centred in a 400x400 parent: its corners are (150,175) and (250,225). */
    @Before
    public void place() {
        view = new SingleTouchView(parent.getContext(), parent);
        // The parent is measured and laid out to 400x400 before setImageBitmap is called.
        int exactly = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        parent.measure(exactly, exactly);
        parent.layout(0, 0, 400, 400);
        view.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
    }

    private boolean touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        return view.onTouchEvent(event);
    }

    @Test
    public void dragMovesAndCornerScalesAndRotatesAboutTheCentre() {
        // The drag starts inside the item and moves by (50, 60), so the centre goes from (200,
        // 200) to (250, 260).
        touch(MotionEvent.ACTION_DOWN, 210, 190);
        touch(MotionEvent.ACTION_MOVE, 260, 250);
        touch(MotionEvent.ACTION_UP, 260, 250);
        assertEquals(250, view.centerX, 0.01);
        assertEquals(260, view.centerY, 0.01);
        // the corner (300,285) is (50,25) from the centre; (200,360) is twice as far, turned by 90°
        touch(MotionEvent.ACTION_DOWN, 300, 285);
        touch(MotionEvent.ACTION_MOVE, 200, 360);
        touch(MotionEvent.ACTION_UP, 200, 360);
        // After the move, the bottom-right corner is (300, 285), at (50, 25) from the centre.
        // Dragging it to (200, 360) puts it at (-50, 100): the length doubles and the direction
        // turns 90°.
        assertEquals(2, view.scale, 0.001);
        assertEquals(90, view.degree, 0.01);
        float[] topLeft = {0, 0};
        // The bitmap's top-left corner is (-100, -50) from the centre at scale 2. Turned 90° on
        // screen it becomes (50, -100), and adding the centre (250, 260) gives (300, 160).
        view.matrix.mapPoints(topLeft);
        assertEquals(300, topLeft[0], 0.01);
        assertEquals(160, topLeft[1], 0.01);
        // the delete control now sits at the rotated top-left corner
        touch(MotionEvent.ACTION_DOWN, 300, 160);
        touch(MotionEvent.ACTION_UP, 300, 160);
        assertEquals(0, parent.getChildCount());
    }

    @Test
    public void aTextItemReportsTapsButNotDrags() {
        List<String> taps = new ArrayList<>();
        view.setTextBean(new TextBean("Hi"));
        view.setIndex(3);
        view.setListener((bean, index) -> taps.add(bean.getText() + index));
        // The slop comes from ViewConfiguration. Half of it still counts as a tap, while twice it
        // counts as a drag, so only one "Hi" + index 3 entry is recorded.
        float slop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        touch(MotionEvent.ACTION_MOVE, 200 + slop / 2, 200);
        touch(MotionEvent.ACTION_UP, 200 + slop / 2, 200);
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        touch(MotionEvent.ACTION_MOVE, 200 + slop * 2, 200);
        touch(MotionEvent.ACTION_UP, 200 + slop * 2, 200);
        assertEquals(List.of("Hi3"), taps);
        view.setEditable(false);
        // Once the item is not editable, a touch far outside it at (20, 20) is not consumed.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 20, 20));
        // a touch on the item makes it editable again
        assertTrue(touch(MotionEvent.ACTION_DOWN, 200, 200));
        assertTrue(view.editable);
    }
}
