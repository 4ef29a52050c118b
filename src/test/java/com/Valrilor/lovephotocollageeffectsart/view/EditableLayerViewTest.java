/*
 * Tests of EditableLayerView, a layer whose picture can be dragged, turned with a corner, deleted,
 * swapped and tinted. Most tests stack layers in a bare RelativeLayout measured to 400x620, with
 * each layer pushed 20px down. Touches go through the canvas's dispatchTouchEvent, so the choice
 * between stacked layers happens as it does in a real layout. getContentRect answers in canvas
 * coordinates, which include the 20px, while draw() renders in the layer's own 400x600
 * coordinates, which do not. One test opens FreeStyleActivity with a JPEG instead and sends
 * touches through the activity window.
 */
package com.Valrilor.lovephotocollageeffectsart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.Valrilor.lovephotocollageeffectsart.FreeStyleActivity;
import com.Valrilor.lovephotocollageeffectsart.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Layers on a 400x620 canvas, each MATCH_PARENT 20px below the canvas top as the editors add
 * them, touched through the canvas as the editors' windows pass their touches on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditableLayerViewTest {

    private Activity activity;
    private RelativeLayout canvas;

    /**
     * A fresh activity and canvas for each test, so layers never carry over between tests.
     */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        canvas = new RelativeLayout(activity);
    }

    /**
     * Measuring and laying out again after every add keeps the earlier layers at full size.
     * Because of that, the picture of each new layer sits centred in the same 400x600 area.
     */
    private EditableLayerView addLayer(Bitmap picture) {
        EditableLayerView layer = new EditableLayerView(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = 20;
        canvas.addView(layer, params);
        // Passing true lays the picture out fresh, unscaled and centred, as the later swap test
        // shows by comparison with false.
        layer.setBitmap(picture, true);
        canvas.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(620, View.MeasureSpec.EXACTLY));
        canvas.layout(0, 0, 400, 620);
        return layer;
    }

    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private boolean touch(int action, float x, float y) {
        // Down and event times are 0 and the meta state is 0, so the event is only a single
        // pointer at (x, y) in canvas coordinates.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean handled = canvas.dispatchTouchEvent(event);
        // Recycling returns the event to the MotionEvent pool once it has been dispatched.
        event.recycle();
        return handled;
    }

    /**
     * Sends a down, a midpoint move, a move to the end and an up. Only the down's result is
     * returned, because whichever view accepts the down then receives the rest.
     */
    private boolean drag(float fromX, float fromY, float toX, float toY) {
        boolean handled = touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
        return handled;
    }

    private Bitmap draw(View layer) {
        // 400x600 is the layer's size: the 620px canvas less the 20px top margin.
        Bitmap shot = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(shot));
        return shot;
    }

    @Test
    public void inTheFreestyleEditorThePhotoLayerTakesFocusMovesTurnsAndIsDeleted() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "layer.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            solid(400, 300, Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeStyleActivity.class)
                .setData(Uri.fromFile(photo));
        Activity editor = Robolectric.buildActivity(FreeStyleActivity.class, intent).setup().visible().get();
        // Runs work posted to the main looper, so the layer the editor adds is present and laid
        // out before it is read.
        shadowOf(getMainLooper()).idle();
        RelativeLayout layers = editor.findViewById(R.id.rlphoto);
        // The photo layer is expected to be the last child, which is the top one.
        EditableLayerView layer = (EditableLayerView) layers.getChildAt(layers.getChildCount() - 1);
        Rect box = layer.getContentRect();
        assertEquals(layers.getWidth() / 2f, box.exactCenterX(), 1f);
        assertFalse(layer.isFocusable());

        // A drag on the picture body both moves it by (20,10) and gives the layer focus.
        editorDrag(editor, layers, box.centerX(), box.centerY(), box.centerX() + 20, box.centerY() + 10);
        assertTrue(layer.isFocusable());
        box.offset(20, 10);
        assertEquals(box, layer.getContentRect());

        // the bottom right corner dragged a quarter turn on about the centre: same size, turned
        int cx = box.centerX(), cy = box.centerY();
        int halfW = box.width() / 2, halfH = box.height() / 2;
        // The corner vector (halfW, halfH) from the centre becomes (-halfH, halfW): same length, a
        // quarter turn. The size stays, and the bounding box swaps its half width and half height.
        editorDrag(editor, layers, box.right, box.bottom, cx - halfH, cy + halfW);
        assertEquals(new Rect(cx - halfH, cy - halfW, cx + halfH, cy + halfW), layer.getContentRect());

        // the delete control now sits on the turned top left corner
        editorDrag(editor, layers, cx + halfH, cy - halfW, cx + halfH, cy - halfW);
        assertNull(layer.getParent());
        // No EditableLayerView may remain, so the editor held just this one layer.
        for (int i = 0; i < layers.getChildCount(); i++) {
            assertFalse(layers.getChildAt(i) instanceof EditableLayerView);
        }
    }

    /** A drag between two points of the editor's canvas, through the editor's window. */
    private static void editorDrag(Activity editor, View canvas, int fromX, int fromY, int toX, int toY) {
        // Points are given in canvas coordinates and shifted by the canvas's position in the
        // window, because the activity dispatches in window coordinates.
        int[] at = new int[2];
        canvas.getLocationInWindow(at);
        int[][] steps = {{MotionEvent.ACTION_DOWN, fromX, fromY},
                {MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2},
                {MotionEvent.ACTION_MOVE, toX, toY}, {MotionEvent.ACTION_UP, toX, toY}};
        for (int[] step : steps) {
            MotionEvent event = MotionEvent.obtain(0, 0, step[0], step[1] + at[0], step[2] + at[1], 0);
            editor.dispatchTouchEvent(event);
            event.recycle();
        }
        // Idling lets anything posted during the gesture, such as removing the layer, finish
        // before the test asserts.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void newLayerSitsCentredAndADragMovesItButTouchesBesideItPassThrough() {
        EditableLayerView below = addLayer(solid(60, 60, Color.GREEN));
        EditableLayerView layer = addLayer(solid(100, 50, Color.RED));
        // The layer's centre is (200,300). A 100x50 picture spans x 150..250 and y 275..325, and
        // the 20px margin gives (150,295,250,345). The 60x60 below gives (170,290,230,350) by the
        // same rule.
        assertEquals(new Rect(150, 295, 250, 345), layer.getContentRect());
        assertEquals(new Rect(170, 290, 230, 350), below.getContentRect());

        // The drag from (200,320) to (260,360) starts on the picture and moves it by (60,40):
        // 150+60=210 and 295+40=335.
        assertTrue(drag(200, 320, 260, 360));
        assertEquals(new Rect(210, 335, 310, 385), layer.getContentRect());
        assertEquals(new Rect(170, 290, 230, 350), below.getContentRect());

        // where the top picture was, the layer below takes the drag; on bare canvas no one does
        assertTrue(drag(180, 300, 170, 280));
        assertEquals(new Rect(160, 270, 220, 330), below.getContentRect());
        assertEquals(new Rect(210, 335, 310, 385), layer.getContentRect());
        // (50,50) lies outside both pictures, so neither layer accepts the down and the canvas
        // returns false.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 50, 50));
    }

    @Test
    public void swappedPictureKeepsThePlaceTurnAndSize() {
        EditableLayerView layer = addLayer(solid(100, 50, Color.RED));
        // Focus is set first because the first drag grabs the corner control rather than the body.
        layer.setFocusable(true);
        // About the centre (200,320), the corner (50,25) goes to (-50,100): twice the length and a
        // quarter turn. The 100x50 picture becomes 200x100 and turned, with a 100x200 box
        // (150,220,250,420). The second drag shifts it by (20,10).
        drag(250, 345, 150, 420);
        drag(200, 320, 220, 330);
        Rect placed = layer.getContentRect();
        assertEquals(new Rect(170, 230, 270, 430), placed);

        layer.setBitmap(solid(100, 50, Color.BLUE), false);
        assertEquals(placed, layer.getContentRect());
        // With false, the scale of 2, the turn and the centre (220,330) carry over, so 40x40
        // becomes an 80x80 box: (180,290,260,370).
        layer.setBitmap(solid(40, 40, Color.BLUE), false);
        assertEquals(new Rect(180, 290, 260, 370), layer.getContentRect());
        assertEquals("", layer.getText());

        // With true, the layout starts over, centred and unscaled, as for a new layer.
        layer.setBitmap(solid(100, 50, Color.BLUE), true);
        assertEquals(new Rect(150, 295, 250, 345), layer.getContentRect());
    }

    @Test
    public void withoutFocusOnlyThePictureIsDrawn() {
        EditableLayerView layer = addLayer(solid(100, 50, Color.RED));
        // The picture's box in the layer's own coordinates, without the 20px margin.
        Rect picture = new Rect(150, 275, 250, 325);
        layer.setFocusable(true);
        // With focus, pixels are painted outside the picture.
        assertTrue(paintedOutside(draw(layer), picture) > 0);

        shadowOf(layer).clearWasInvalidated();
        layer.setFocusable(false);
        // Losing focus must request a redraw, or the outside pixels would stay on screen.
        assertTrue(shadowOf(layer).wasInvalidated());
        Bitmap shot = draw(layer);
        assertEquals(0, paintedOutside(shot, picture));
        // Pixels just inside opposite corners show the whole picture is still drawn.
        assertEquals(Color.RED, shot.getPixel(151, 276));
        assertEquals(Color.RED, shot.getPixel(248, 323));
    }

    private static int paintedOutside(Bitmap shot, Rect picture) {
        int painted = 0;
        for (int y = 0; y < shot.getHeight(); y++) {
            for (int x = 0; x < shot.getWidth(); x++) {
                // Counts any pixel with nonzero alpha outside the picture box.
                if (!picture.contains(x, y) && Color.alpha(shot.getPixel(x, y)) != 0) {
                    painted++;
                }
            }
        }
        return painted;
    }

    @Test
    public void effectBitmapChangesOnlyAMarkedPhotoLayer() {
        // Half-transparent blue, so a tinted pixel keeps red and gains blue rather than turning
        // fully blue.
        Bitmap effect = solid(10, 10, Color.argb(128, 0, 0, 255));
        EditableLayerView photo = addLayer(solid(100, 50, Color.RED));
        photo.setEffect(true);
        photo.setEffectBitmap(effect);
        // (200,300) is the centre of the layer and lies inside the picture.
        int tinted = draw(photo).getPixel(200, 300);
        assertNotEquals(Color.RED, tinted);
        assertTrue(Color.blue(tinted) > 100 && Color.red(tinted) > 100);
        // Setting null removes the tint, and the centre reads pure red again.
        photo.setEffectBitmap(null);
        assertEquals(Color.RED, draw(photo).getPixel(200, 300));

        EditableLayerView sticker = addLayer(solid(100, 50, Color.RED));
        // Without setEffect(true), the effect bitmap leaves the picture untouched.
        sticker.setEffectBitmap(effect);
        assertEquals(Color.RED, draw(sticker).getPixel(200, 300));
    }
}
