/*
 * Moves a view by touch along one axis and moves up to three linked ItemLayouts by the same
 * amount, each in a direction set by the dragged view's tag. onTouch tracks one active pointer:
 * down records the start point, pointer-up hands tracking to another finger, move passes the
 * offset from the start point to applyDrag, and up or cancel drops the pointer. Direction 1 drags
 * horizontally, 2 vertically, 3 disables the listener, and any other value consumes touches
 * without moving anything.
 */
package com.Valrilor.lovephotocollageeffectsart.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class TouchDragListener implements View.OnTouchListener {
    // The 'active' pointer is the one currently moving our object.
    private final int invalidPointer = MotionEvent.INVALID_POINTER_ID;
    private int activePointerId = invalidPointer;
    private ItemLayout leftItem, rightItem, centerItem;
    /**
     * The start point is in view-local coordinates. As the view follows the finger, x - startX
     * shrinks back toward zero, so startX needs no update during a move: down at x 50, finger 10
     * right gives 60, the view moves 10, and the next event reads 50 again.
     */
    private float startX;
    private float startY;
    /**
     * These bounds apply to the dragged view's translation on the drag axis; they stay 0 unless
     * the direction is 1 or 2.
     */
    private float minTranslation = 0f;
    private float maxTranslation = 0f;
    private float range;
    private int direction;
    private boolean enabled = true;
    private GestureDetector gestureDetector;
    private Context context;

    public TouchDragListener() {
        super();
        activePointerId = invalidPointer;
    }

    public TouchDragListener(GestureDetector.SimpleOnGestureListener listener, Context context, int direction, 
                             float range, ItemLayout leftItem, ItemLayout rightItem, ItemLayout centerItem) {
        super();
        activePointerId = invalidPointer;
        this.direction = direction;
        this.range = range;
        this.leftItem = leftItem;
        this.rightItem = rightItem;
        this.centerItem = centerItem;
        this.context = context;

        // Both axes use the same window: range 100 allows a translation strictly between -200 and
        // 0, so from 0 only a negative step is accepted.
        if (this.direction == 1) {
            minTranslation = -2 * range;
            maxTranslation = 0.0f;
        } else if (this.direction == 2) {
            minTranslation = -2 * range;
            maxTranslation = 0.0f;
        }

        // The detector is built even for direction 3, but it is never fed because the listener is
        // disabled.
        gestureDetector = new GestureDetector(this.context, listener);

        // When disabled, onTouch does nothing except return true.
        if (this.direction == 3) enabled = false;
    }

    /**
     * Applies the step only if the resulting translation stays strictly inside the bounds;
     * otherwise the whole step is dropped, so a fast move past an edge leaves the view in place
     * instead of clamping it.
     */
    private void applyDrag(View view, float x, float y) {
        float t[] = {x, y};

        // mapVectors applies only the scale and rotation of the view's matrix, not its
        // translation, so for an unscaled, unrotated view t keeps the raw offset.
        view.getMatrix().mapVectors(t);

        if (direction == 1) {
            // Only the dragged view is bounds-checked; the linked items shift by the same amount
            // with no limit of their own.
            if (view.getTranslationX() + t[0] > minTranslation && view.getTranslationX() + t[0] < maxTranslation) {
                view.setTranslationX(view.getTranslationX() + t[0]);
                // The tag must be set, since a null tag throws here, and it is compared as a
                // string. Tag 1 moves the left and centre items against the drag and the right
                // item with it; a tag outside 1 to 5 moves only the dragged view.
                if (view.getTag().toString().equals("1")) {
                    if (leftItem != null) {
                        leftItem.setTranslationX(leftItem.getTranslationX() - t[0]);
                    }
                    if (rightItem != null) {
                        rightItem.setTranslationX(rightItem.getTranslationX() + t[0]);
                    }
                    if (centerItem != null) {
                        centerItem.setTranslationX(centerItem.getTranslationX() - t[0]);
                    }
                }
                // Tag 2: only the centre item follows the drag, and the left and right items move
                // against it.
                if (view.getTag().toString().equals("2")) {
                    if (leftItem != null) {
                        leftItem.setTranslationX(leftItem.getTranslationX() - t[0]);
                    }
                    if (rightItem != null) {
                        rightItem.setTranslationX(rightItem.getTranslationX() - t[0]);
                    }
                    if (centerItem != null) {
                        centerItem.setTranslationX(centerItem.getTranslationX() + t[0]);
                    }
                }
                // Tag 3: only the left item follows the drag.
                if (view.getTag().toString().equals("3")) {
                    if (leftItem != null) {
                        leftItem.setTranslationX(leftItem.getTranslationX() + t[0]);
                    }
                    if (rightItem != null) {
                        rightItem.setTranslationX(rightItem.getTranslationX() - t[0]);
                    }
                    if (centerItem != null) {
                        centerItem.setTranslationX(centerItem.getTranslationX() - t[0]);
                    }
                }
                // Tag 4 uses the same signs as tag 1.
                if (view.getTag().toString().equals("4")) {
                    if (leftItem != null) {
                        leftItem.setTranslationX(leftItem.getTranslationX() - t[0]);
                    }
                    if (rightItem != null) {
                        rightItem.setTranslationX(rightItem.getTranslationX() + t[0]);
                    }
                    if (centerItem != null) {
                        centerItem.setTranslationX(centerItem.getTranslationX() - t[0]);
                    }
                }
                // Tag 5: all three linked items follow the drag.
                if (view.getTag().toString().equals("5")) {
                    if (leftItem != null) {
                        leftItem.setTranslationX(leftItem.getTranslationX() + t[0]);
                    }
                    if (rightItem != null) {
                        rightItem.setTranslationX(rightItem.getTranslationX() + t[0]);
                    }
                    if (centerItem != null) {
                        centerItem.setTranslationX(centerItem.getTranslationX() + t[0]);
                    }
                }
            }
        } else if (direction == 2) {
            // Repeats the tag rules of the horizontal branch on translationY, using t[1].
            if (view.getTranslationY() + t[1] > minTranslation && view.getTranslationY() + t[1] < maxTranslation) {
                view.setTranslationY(view.getTranslationY() + t[1]);
                if (view.getTag().toString().equals("1")) {
                    if (leftItem != null) {
                        leftItem.setTranslationY(leftItem.getTranslationY() - t[1]);
                    }
                    if (rightItem != null) {
                        rightItem.setTranslationY(rightItem.getTranslationY() + t[1]);
                    }
                    if (centerItem != null) {
                        centerItem.setTranslationY(centerItem.getTranslationY() - t[1]);
                    }
                }
                if (view.getTag().toString().equals("2")) {
                    if (leftItem != null) {
                        leftItem.setTranslationY(leftItem.getTranslationY() - t[1]);
                    }
                    if (rightItem != null) {
                        rightItem.setTranslationY(rightItem.getTranslationY() - t[1]);
                    }
                    if (centerItem != null) {
                        centerItem.setTranslationY(centerItem.getTranslationY() + t[1]);
                    }
                }
                if (view.getTag().toString().equals("3")) {
                    if (leftItem != null) {
                        leftItem.setTranslationY(leftItem.getTranslationY() + t[1]);
                    }
                    if (rightItem != null) {
                        rightItem.setTranslationY(rightItem.getTranslationY() - t[1]);
                    }
                    if (centerItem != null) {
                        centerItem.setTranslationY(centerItem.getTranslationY() - t[1]);
                    }
                }
                if (view.getTag().toString().equals("4")) {
                    if (leftItem != null) {
                        leftItem.setTranslationY(leftItem.getTranslationY() - t[1]);
                    }
                    if (rightItem != null) {
                        rightItem.setTranslationY(rightItem.getTranslationY() + t[1]);
                    }
                    if (centerItem != null) {
                        centerItem.setTranslationY(centerItem.getTranslationY() - t[1]);
                    }
                }
                if (view.getTag().toString().equals("5")) {
                    if (leftItem != null) {
                        leftItem.setTranslationY(leftItem.getTranslationY() + t[1]);
                    }
                    if (rightItem != null) {
                        rightItem.setTranslationY(rightItem.getTranslationY() + t[1]);
                    }
                    if (centerItem != null) {
                        centerItem.setTranslationY(centerItem.getTranslationY() + t[1]);
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent MV) {
        // Returns true even when disabled, so the view consumes every touch sequence.
        if (enabled) {
            final int action = MV.getAction();
            // Masking strips the pointer-index bits, so multi-touch variants of an action match
            // these cases.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    startX = MV.getX();
                    startY = MV.getY();
                    activePointerId = MV.getPointerId(0);
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    // The index of the lifted finger is packed into the action bits; shifting it
                    // out gives, for example, 1 for the second finger.
                    int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = MV.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.

                        if (pointerIndex == 0) {
                            // Switches to the other of the first two pointers; with three or more
                            // fingers down, the new active pointer is index 0 or 1.
                            pointerIndex = 1;
                        } else {
                            pointerIndex = 0;
                        }

                        // Only the start coordinate on the drag axis is reset to the new finger,
                        // so the view continues from there instead of jumping by the gap between
                        // fingers.
                        if (direction == 1) {
                            startX = MV.getX(pointerIndex);
                        } else if (direction == 2) {
                            startY = MV.getY(pointerIndex);
                        }

                        activePointerId = MV.getPointerId(pointerIndex);
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Find the index of the active pointer and fetch its
                    // position
                    final int pointerIndex = MV.findPointerIndex(activePointerId);
                    // findPointerIndex returns -1 when the active pointer is not in this event,
                    // for example after up or cancel cleared it, and the move is then skipped.
                    if (pointerIndex != -1) {
                        final float x = MV.getX(pointerIndex);
                        final float y = MV.getY(pointerIndex);

                        if (direction == 1) {
                            // Only the drag axis carries the offset; the other component is zero.
                            applyDrag(v, x - startX, 0.0f);
                        } else if (direction == 2) {
                            applyDrag(v, 0.0f, y - startY);
                        }
                    }
                    break;
                }
                // Clearing the active pointer makes later move events do nothing until the next
                // down.
                case MotionEvent.ACTION_UP: {
                    activePointerId = invalidPointer;
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    activePointerId = invalidPointer;
                    break;
                }
            }
            // The no-argument constructor leaves the detector null.
            if (gestureDetector != null) {
                gestureDetector.onTouchEvent(MV);
            }
        }

        return true;
    }
}
