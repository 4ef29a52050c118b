package com.Valrilor.lovephotocollageeffectsart.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.Valrilor.lovephotocollageeffectsart.R;
import com.Valrilor.lovephotocollageeffectsart.bitmap.BitmapScaler;

/**
 * A layer of an editor's canvas: a photo, sticker, text art or typed text that is dragged to move
 * it. While it is focusable it draws a frame and two controls on the picture's corners: the left
 * one (top left) deletes the layer, the right one (bottom right) turns and scales it about its
 * centre. Coordinates the editors ask about are their canvas's, the layer's parent.
 */
public class EditableLayerView extends View {

    /**
     * The mode is chosen on ACTION_DOWN and kept until ACTION_UP or ACTION_CANCEL.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_TURN = 2;
    private static final int MODE_DELETE = 3;

    private Bitmap bitmap;
    /** The bitmap drawn: the picture, or a photo layer's picture with its effect. */
    private Bitmap shownBitmap;
    private boolean effect;
    private boolean editing;

    /** The picture's centre as an offset from the layer's centre, its scale and turn in degrees. */
    private float offsetX, offsetY;
    private float scale = 1f;
    private float angle;

    private String text = "";
    private String color = "";
    private String font = "";
    private int align;
    private int circle;

    private final Drawable deleteIcon;
    private final Drawable turnIcon;
    /**
     * 30dp in pixels: the side of each control's icon and square hit area.
     */
    private final int controlSize;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int touchMode = MODE_NONE;
    private float lastX, lastY;
    /**
     * These are captured when a turn begins. Scale and angle are recomputed from them on each move
     * rather than added up, so rounding does not build up.
     */
    private float startScale, startAngle, startDistance, startTouchAngle;

    public EditableLayerView(Context context) {
        super(context);
        deleteIcon = context.getResources().getDrawable(R.drawable.iclayerdelete, null);
        turnIcon = context.getResources().getDrawable(R.drawable.iclayerrotate, null);
        controlSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2f);
        framePaint.setColor(Color.WHITE);
    }

    /**
     * A new layer places the picture centred at its own size; otherwise the picture is swapped and
     * keeps the layer's place, turn and size.
     */
    public void setBitmap(Bitmap bitmap, boolean newLayer) {
        this.bitmap = bitmap;
        // Swapping the picture drops any effect that was shown.
        this.shownBitmap = bitmap;
        if (newLayer) {
            offsetX = 0f;
            offsetY = 0f;
            scale = 1f;
            angle = 0f;
        }
        invalidate();
    }

    /** Marks a photo layer: only marked layers take an effect bitmap. */
    public void setEffect(boolean effect) {
        this.effect = effect;
    }

    /** Draws a photo layer with the effect overlaid, or plain again for null. */
    public void setEffectBitmap(Bitmap effectBitmap) {
        if (!effect) {
            return;
        }
        // The overlay is built from the plain bitmap each time, so effects never stack.
        shownBitmap = effectBitmap == null ? bitmap
                : BitmapScaler.overlayBitmap(getContext(), bitmap, effectBitmap);
        invalidate();
    }

    public void setEdit(boolean editing) {
        this.editing = editing;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public String getFont() {
        return font;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public int getAlign() {
        return align;
    }

    public void setCircle(int circle) {
        this.circle = circle;
    }

    public int getCircle() {
        return circle;
    }

    /** The box around the picture as drawn, in the parent's coordinates. */
    public Rect getContentRect() {
        if (bitmap == null) {
            return new Rect();
        }
        RectF box = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        pictureMatrix().mapRect(box);
        Rect rect = new Rect();
        box.round(rect);
        // The box is shifted by the layer's own position, into the parent's coordinates.
        rect.offset(getLeft(), getTop());
        return rect;
    }

    /** Whether the parent's point (x, y) is on the delete control. */
    public boolean isOnLeftControl(int x, int y) {
        // Corner 0 in corners() is top left and corner 2 is bottom right.
        return isOnCorner(0, x - getLeft(), y - getTop());
    }

    /** Whether the parent's point (x, y) is on the turn-and-scale control. */
    public boolean isOnRightControl(int x, int y) {
        return isOnCorner(2, x - getLeft(), y - getTop());
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        // The frame and controls depend on focusability, so the layer is redrawn.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shownBitmap == null) {
            return;
        }
        canvas.drawBitmap(shownBitmap, pictureMatrix(), bitmapPaint);
        if (isFocusable()) {
            float[] corners = corners();
            for (int i = 0; i < 4; i++) {
                // The last edge joins corner 3 back to corner 0.
                int next = (i + 1) % 4;
                canvas.drawLine(corners[2 * i], corners[2 * i + 1],
                        corners[2 * next], corners[2 * next + 1], framePaint);
            }
            drawControl(canvas, deleteIcon, corners[0], corners[1]);
            drawControl(canvas, turnIcon, corners[4], corners[5]);
        }
    }

    /**
     * Touches on the picture or, while focusable, on a control are taken; all others are left to
     * the views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The controls are tested before the picture, so a control lying over the picture
                // wins.
                if (isFocusable() && isOnCorner(0, x, y)) {
                    touchMode = MODE_DELETE;
                } else if (isFocusable() && isOnCorner(2, x, y)) {
                    touchMode = MODE_TURN;
                    startScale = scale;
                    startAngle = angle;
                    startDistance = distanceFromCentre(x, y);
                    startTouchAngle = angleFromCentre(x, y);
                } else if (isOnPicture(x, y)) {
                    touchMode = MODE_MOVE;
                } else {
                    touchMode = MODE_NONE;
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MODE_MOVE) {
                    offsetX += x - lastX;
                    offsetY += y - lastY;
                    invalidate();
                } else if (touchMode == MODE_TURN) {
                    // For example, starting 100px from the centre at scale 1 and dragging to 150px
                    // gives 1.5. A touch angle going from 30 to 75 degrees adds 45.
                    scale = startScale * distanceFromCentre(x, y) / startDistance;
                    angle = startAngle + angleFromCentre(x, y) - startTouchAngle;
                    invalidate();
                }
                lastX = x;
                lastY = y;
                return touchMode != MODE_NONE;
            case MotionEvent.ACTION_UP:
                // The layer is deleted only if the finger lifts still on the delete control;
                // lifting elsewhere does nothing.
                if (touchMode == MODE_DELETE && isOnCorner(0, x, y) && getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(this);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                boolean handled = touchMode != MODE_NONE;
                touchMode = MODE_NONE;
                return handled;
            default:
                // Other actions are claimed only while a mode is active.
                return touchMode != MODE_NONE;
        }
    }

    private Matrix pictureMatrix() {
        Matrix matrix = new Matrix();
        // The picture is centred on the origin, scaled, turned about its own centre, then moved to
        // the layer's centre plus the offset. For example, 200x100 at scale 2 in a 400x400 layer
        // with no offset spans x 0..400 and y 100..300.
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(scale, scale);
        matrix.postRotate(angle);
        matrix.postTranslate(getWidth() / 2f + offsetX, getHeight() / 2f + offsetY);
        return matrix;
    }

    /** The picture's corners as drawn: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(),
                0, bitmap.getHeight()};
        pictureMatrix().mapPoints(points);
        return points;
    }

    private boolean isOnCorner(int corner, float x, float y) {
        if (bitmap == null) {
            return false;
        }
        float[] points = corners();
        // The hit area is a square controlSize wide, centred on the corner.
        return Math.abs(x - points[2 * corner]) <= controlSize / 2f
                && Math.abs(y - points[2 * corner + 1]) <= controlSize / 2f;
    }

    private boolean isOnPicture(float x, float y) {
        if (bitmap == null) {
            return false;
        }
        Matrix inverse = new Matrix();
        pictureMatrix().invert(inverse);
        float[] point = {x, y};
        // The touch is mapped back into bitmap pixels, so a turned picture is tested against its
        // own edges.
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= bitmap.getWidth()
                && point[1] >= 0 && point[1] <= bitmap.getHeight();
    }

    private float distanceFromCentre(float x, float y) {
        // This is the same centre as the last translate in pictureMatrix.
        return (float) Math.hypot(x - getWidth() / 2f - offsetX, y - getHeight() / 2f - offsetY);
    }

    private float angleFromCentre(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - getHeight() / 2f - offsetY,
                x - getWidth() / 2f - offsetX));
    }

    private void drawControl(Canvas canvas, Drawable icon, float x, float y) {
        int half = controlSize / 2;
        // The icon is centred on the corner point.
        icon.setBounds((int) x - half, (int) y - half, (int) x + half, (int) y + half);
        icon.draw(canvas);
    }
}
