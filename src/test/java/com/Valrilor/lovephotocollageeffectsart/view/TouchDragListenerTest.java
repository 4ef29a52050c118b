/*
 * Robolectric test that a drag on an ItemLayout set up with enableDrag moves it and three linked
 * ItemLayouts horizontally, and that a step past the allowed range moves none of them.
 */
package com.Valrilor.lovephotocollageeffectsart.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchDragListenerTest {

    /**
     * Builds one event at (x, 0) with zero meta state, sends it through dispatchTouchEvent, then
     * recycles it.
     */
    private static void touch(ItemLayout view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragMovesViewAndLinkedItemsBySignOfTagAndDropsStepPastBound() {
        Context context = RuntimeEnvironment.getApplication();
        ItemLayout dragged = new ItemLayout(context);
        ItemLayout left = new ItemLayout(context);
        ItemLayout right = new ItemLayout(context);
        ItemLayout center = new ItemLayout(context);
        dragged.setTag("1");
        dragged.enableDrag(context, 1, 100, left, right, center);

        touch(dragged, MotionEvent.ACTION_DOWN, 100);
        touch(dragged, MotionEvent.ACTION_MOVE, 80);
        // Down at 100 then a move to 80 is a step of -20: the dragged view and right take -20,
        // left and center the opposite +20.
        assertEquals(-20f, dragged.getTranslationX(), 0.01f);
        assertEquals(20f, left.getTranslationX(), 0.01f);
        assertEquals(-20f, right.getTranslationX(), 0.01f);
        assertEquals(20f, center.getTranslationX(), 0.01f);

        // the range is -200..0, exclusive: a step that would end at +180 is dropped
        touch(dragged, MotionEvent.ACTION_MOVE, 300);
        // The dropped step leaves the dragged view and the linked ones at their earlier offsets.
        assertEquals(-20f, dragged.getTranslationX(), 0.01f);
        assertEquals(20f, left.getTranslationX(), 0.01f);
    }
}
