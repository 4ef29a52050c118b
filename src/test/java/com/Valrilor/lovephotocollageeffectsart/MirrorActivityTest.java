/*
 * Robolectric tests start MirrorActivity on a generated photo split into four coloured quarters
 * and check its editing. They cover the mirror layouts that place up to four tiles and flip each
 * one, how a dragged tile moves its partner, effects that tint tiles, and frames, stickers and
 * text art that become overlays or layers. They also cover the text panel and the saved JPEG
 * handed to SaveActivity. A tile's flip is read from one pixel near its top left, whose colour
 * names the photo quarter that landed there. Helpers find list rows by tag and tiles by their slot
 * margins, and each click or tap idles the main looper before assertions.
 */
package com.Valrilor.lovephotocollageeffectsart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Valrilor.lovephotocollageeffectsart.view.AppConfig;
import com.Valrilor.lovephotocollageeffectsart.view.EditableLayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorActivityTest {

    // The photo's quarters, so a tile's top left pixel tells how it is flipped.
    private static final int PLAIN = Color.RED, FLIP_H = Color.GREEN, FLIP_V = Color.BLUE, FLIP_HV = Color.YELLOW;

    /** A photo file with red, green, blue and yellow quarters (top left, top right, bottom left, bottom right). */
    private static Uri photo(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] colors = {PLAIN, FLIP_H, FLIP_V, FLIP_HV};
        for (int i = 0; i < 4; i++) {
            android.graphics.Paint paint = new android.graphics.Paint();
            paint.setColor(colors[i]);
            // Index i picks the column with i % 2 and the row with i / 2. On a 60x30 photo, i = 3
            // draws yellow from (30, 15) to (60, 30).
            canvas.drawRect(new Rect(i % 2 * width / 2, i / 2 * height / 2,
                    (i % 2 + 1) * width / 2, (i / 2 + 1) * height / 2), paint);
        }
        // Named by size, so the wide and the tall photo used in one test keep separate files.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + width + "x" + height + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    private static MirrorActivity start(Uri photo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MirrorActivity.class);
        intent.setData(photo);
        MirrorActivity activity = Robolectric.buildActivity(MirrorActivity.class, intent).setup().get();
        // Idling after setup lets work the activity posts while building its tiles run before the
        // caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the row of the select list showing the asset at path. */
    private static void pick(MirrorActivity activity, String path) {
        // Rows are the children of the select list's first child, matched by their asset path tag;
        // only rows present as views are searched, and a path with no row fails the test instead
        // of skipping the click.
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.rvselect)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (path.equals(rows.getChildAt(i).getTag())) {
                rows.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + path);
    }

    private static void click(MirrorActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tiles by place: top left, top right, bottom left, bottom right; null where none is. */
    private static View[] tiles(MirrorActivity activity) {
        ViewGroup grid = activity.findViewById(R.id.rlgrid);
        View[] tiles = new View[4];
        for (int i = 0; i < grid.getChildCount(); i++) {
            ViewGroup slot = (ViewGroup) grid.getChildAt(i);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) slot.getLayoutParams();
            // A positive left margin places a slot on the right and a positive top margin in the
            // lower half, so margins (m, 0) map to index 1 and (m, m) to 3; two slots with zero
            // margins would both map to 0 and the later one would win.
            tiles[(params.leftMargin > 0 ? 1 : 0) + (params.topMargin > 0 ? 2 : 0)] = slot.getChildAt(0);
        }
        return tiles;
    }

    private static int corner(View tile) {
        // Samples the tile's background bitmap at (2, 2), so the tile must have a BitmapDrawable
        // background or the cast throws.
        return ((BitmapDrawable) tile.getBackground()).getBitmap().getPixel(2, 2);
    }

    /** Each tile's flip as its top left colour, '.' for no tile: N plain, H, V or B(oth). */
    private static String flips(MirrorActivity activity) {
        StringBuilder flips = new StringBuilder();
        for (View tile : tiles(activity)) {
            if (tile == null) {
                flips.append('.');
            } else {
                int c = corner(tile);
                // A colour matching none of the four, such as a tinted tile's, is written as '?'.
                flips.append(c == PLAIN ? 'N' : c == FLIP_H ? 'H' : c == FLIP_V ? 'V' : c == FLIP_HV ? 'B' : '?');
            }
        }
        return flips.toString();
    }

    private static List<EditableLayerView> layers(MirrorActivity activity) {
        ViewGroup canvas = activity.findViewById(R.id.rlphoto);
        List<EditableLayerView> layers = new ArrayList<>();
        for (int i = 0; i < canvas.getChildCount(); i++) {
            // Only EditableLayerView children count, kept in child order, so the first layer added
            // is first in the list.
            if (canvas.getChildAt(i) instanceof EditableLayerView) layers.add((EditableLayerView) canvas.getChildAt(i));
        }
        return layers;
    }

    @Test
    public void mirrorsAPhotoAddsAnEffectAndSavesTheCanvasForSaveActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After this, BackgroundSteps.results is read below for the path of the saved file.
        BackgroundSteps.runAtOnce();
        MirrorActivity activity = start(photo(60, 30));
        // The 60x30 photo opens on layout 1: plain top left, horizontally flipped top right, and
        // no lower tiles.
        assertEquals("NH..", flips(activity));

        pick(activity, "mirrors/mirror_00002.jpg");
        click(activity, R.id.iceffect);
        pick(activity, "effects/thumb_effect_00002.jpg");
        click(activity, R.id.ivdone);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        // The saved file must be a .jpg inside the album directory, and its decoded MIME type
        // confirms real JPEG content rather than just the name.
        File saved = new File(next.getData().getPath());
        assertEquals(saved.getPath(), BackgroundSteps.results.get(0));
        assertTrue(saved.getName().endsWith(".jpg"));
        assertEquals(AppConfig.albumDirName, saved.getParentFile().getName());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        View canvas = activity.findViewById(R.id.rlphoto);
        // The saved image is a square as wide as the canvas.
        assertEquals(canvas.getWidth(), jpeg.getWidth());
        assertEquals(canvas.getWidth(), jpeg.getHeight());
        // Layout 2 puts the photo flipped on the left, so the top of the left tile's middle shows
        // the photo's green right half (layout 1 would show red there), tinted red by the effect.
        int left = jpeg.getPixel(canvas.getWidth() / 8, canvas.getHeight() / 8);
        int right = jpeg.getPixel(canvas.getWidth() * 7 / 8, canvas.getHeight() / 8);
        assertTrue(Color.green(left) > 100 && Color.red(left) > 60 && Color.blue(left) < 60);
        assertTrue(Color.green(right) > 100 && Color.red(right) > 60);
        // Three eighths across falls in the left tile's right half, which shows the photo's red
        // left half, so green stays low there.
        assertTrue(Color.green(jpeg.getPixel(canvas.getWidth() * 3 / 8, canvas.getHeight() / 8)) < 60);
    }

    @Test
    public void eachLayoutBuildsItsTilesFromThePhotoFlippedAsItsTableSays() throws Exception {
        // Per layout: top left, top right, bottom left, bottom right tile.
        String[] table = {"NH..", "HN..", "NB..", "HV..", "NN..", "N.V.", "V.N.", "N.B.", "V.H.", "N.N.",
                "NHVB", "HNBV", "NNNN", "HNVB"};
        MirrorActivity activity = start(photo(60, 30));
        assertEquals(table[0], flips(activity));
        // Layouts 2 to 14 are picked in turn and compared with table[layout - 1]; the asset name
        // pads the number to five digits, so layout 11 is mirror_00011.jpg.
        for (int layout = 2; layout <= 14; layout++) {
            pick(activity, String.format("mirrors/mirror_%05d.jpg", layout));
            assertEquals("layout " + layout, table[layout - 1], flips(activity));
        }
        // Returning to layout 1 must rebuild its own tiles rather than keep those of layout 14.
        pick(activity, "mirrors/mirror_00001.jpg");
        assertEquals(table[0], flips(activity));

        // A tall photo stacks the four tiles' slots in another order but shows the same picture.
        MirrorActivity tall = start(photo(30, 60));
        pick(tall, "mirrors/mirror_00011.jpg");
        // The slots differ, but tiles() maps them by margin, so the reading matches the wide
        // photo's layout 11.
        assertEquals("NHVB", flips(tall));
    }

    /**
     * Moves by dx in a single step from (100, 100) in the tile's own coordinates.
     */
    private static void drag(View tile, float dx) {
        long now = SystemClock.uptimeMillis();
        tile.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100 + dx, 100, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100 + dx, 100, 0));
    }

    @Test
    public void aDraggedTileMovesItsPartnerOppositeWhenMirroredAndAlongWhenNot() throws Exception {
        MirrorActivity activity = start(photo(60, 30));
        View[] tiles = tiles(activity);
        float start = tiles[0].getTranslationX();
        // Layout 1 starts the first tile shifted left, and the drags are measured from that
        // negative translation.
        assertTrue(start < 0);
        drag(tiles[0], 10);
        assertEquals(start + 10, tiles[0].getTranslationX(), 0.01);
        // In layout 1 the partner moves the opposite way: +10 on the left tile gives -10 on the
        // right.
        assertEquals(start - 10, tiles[1].getTranslationX(), 0.01);
        drag(tiles[1], 4);
        // A drag of 4 on the partner runs back through the pair: start + 10 - 4 = start + 6 on the
        // left and start - 10 + 4 = start - 6 on the right.
        assertEquals(start + 6, tiles[0].getTranslationX(), 0.01);
        assertEquals(start - 6, tiles[1].getTranslationX(), 0.01);

        // Layout 5 shows both tiles plain, so the partner follows in the same direction; the new
        // tiles start again from the same translation, which is why both end at start - 10.
        pick(activity, "mirrors/mirror_00005.jpg");
        tiles = tiles(activity);
        drag(tiles[1], -10);
        assertEquals(start - 10, tiles[0].getTranslationX(), 0.01);
        assertEquals(start - 10, tiles[1].getTranslationX(), 0.01);
    }

    @Test
    public void effectsTintEveryTileNoneRestoresThemAndRandomTintsThemAgain() throws Exception {
        MirrorActivity activity = start(photo(60, 30));
        // The tile views are read once before any effect, so the asserts below show effects
        // redrawing the same views, not replacing them.
        View[] tiles = tiles(activity);
        click(activity, R.id.iceffect);
        // Effect 3 moves both sample pixels off their plain colours, and effect 1 then restores
        // the untinted 'NH..' reading.
        pick(activity, "effects/thumb_effect_00003.jpg");
        assertNotEquals(PLAIN, corner(tiles[0]));
        assertNotEquals(FLIP_H, corner(tiles[1]));
        pick(activity, "effects/thumb_effect_00001.jpg");
        assertEquals("NH..", flips(activity));
        click(activity, R.id.icrandom);
        assertNotEquals(PLAIN, corner(tiles[0]));
        assertNotEquals(FLIP_H, corner(tiles[1]));
    }

    @Test
    public void framesOverlayTheCanvasAndStickersAndTextArtBecomeLayers() throws Exception {
        MirrorActivity activity = start(photo(60, 30));
        View top = activity.findViewById(R.id.rltop);
        click(activity, R.id.icframe);
        pick(activity, "frames/thumb_frame_00001.png");
        // Frame 1 sets a bitmap background on the top overlay, and frame 0 clears it to null.
        assertTrue(top.getBackground() instanceof BitmapDrawable);
        pick(activity, "frames/thumb_frame_00000.png");
        assertNull(top.getBackground());

        click(activity, R.id.icsticker);
        pick(activity, "stickers/sticker_00001.png");
        click(activity, R.id.icabc);
        pick(activity, "texts/thumb_text_00001.png");
        // A sticker and a text art each add one layer tagged with its asset path, in the order
        // added; the text-art layer starts with empty text.
        List<EditableLayerView> layers = layers(activity);
        assertEquals(2, layers.size());
        assertEquals("stickers/sticker_00001.png", layers.get(0).getTag());
        assertEquals("texts/thumb_text_00001.png", layers.get(1).getTag());
        assertEquals("", layers.get(1).getText());
    }

    /**
     * Sent through the activity so the whole view tree decides which layer gets it; the caller
     * adds the canvas offsets to the layer's box to produce these coordinates.
     */
    private static void tap(MirrorActivity activity, int x, int y) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTextPanelAddsATextLayerAndADoubleTapReopensItForEditing() throws Exception {
        MirrorActivity activity = start(photo(60, 30));
        View panel = activity.findViewById(R.id.rltext);
        EditText input = activity.findViewById(R.id.edtext);
        TextView title = activity.findViewById(R.id.toolbar_title);
        click(activity, R.id.ictext);
        assertEquals(View.VISIBLE, panel.getVisibility());
        input.setText("Hi");
        click(activity, R.id.ivalign);
        click(activity, R.id.ivdone);
        assertEquals(View.GONE, panel.getVisibility());
        EditableLayerView layer = layers(activity).get(0);
        assertEquals("Hi", layer.getText());
        // One align click gives align 2 on the new layer; no font was chosen in this test, yet the
        // layer reports fonts/Barrio_Regular.otf.
        assertEquals(2, layer.getAlign());
        assertEquals("fonts/Barrio_Regular.otf", layer.getFont());

        // A double tap on the layer opens the panel on its text and style.
        View canvas = activity.findViewById(R.id.rlphoto);
        Rect box = layer.getContentRect();
        // The layer's content box is shifted by the canvas offsets so the taps land on its centre.
        int x = box.centerX() + AppConfig.getViewOffsetX(canvas);
        int y = box.centerY() + AppConfig.getViewOffsetY(canvas);
        tap(activity, x, y);
        // A single tap leaves the panel closed; only the second tap, close behind it, counts as
        // the double tap that reopens it.
        assertEquals(View.GONE, panel.getVisibility());
        tap(activity, x, y);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(layer.isEditing());
        assertEquals("Hi", input.getText().toString());
        assertEquals(activity.getString(R.string.edittext), title.getText().toString());
        // The panel is refilled from the layer: its text, the edit title, and align 2 stored as
        // the align button's tag.
        assertEquals(2, activity.findViewById(R.id.ivalign).getTag());

        input.setText("Ho");
        click(activity, R.id.ivdone);
        // Done while editing changes the layer in place instead of adding a second one.
        assertEquals(1, layers(activity).size());
        assertEquals("Ho", layer.getText());
        assertFalse(layer.isEditing());

        // On a second text over the first, one tap focuses the upper one alone; an edit cleared
        // to nothing ends without a change.
        click(activity, R.id.ictext);
        input.setText("Hu");
        click(activity, R.id.ivdone);
        EditableLayerView upper = layers(activity).get(1);
        tap(activity, x, y);
        assertEquals(View.GONE, panel.getVisibility());
        // After one tap on the overlap the lower layer is no longer focusable, so the second tap
        // puts the upper one into editing.
        assertFalse(layer.isFocusable());
        tap(activity, x, y);
        assertTrue(upper.isEditing());
        input.setText("");
        click(activity, R.id.ivdone);
        assertFalse(upper.isEditing());
        // Done on empty text leaves the layer's text at "Hu" and ends editing.
        assertEquals("Hu", upper.getText());

        // Back closes the panel first, then leaves.
        click(activity, R.id.ictext);
        click(activity, R.id.ivback);
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(activity.isFinishing());
        click(activity, R.id.ivback);
        assertTrue(activity.isFinishing());
        // Finishing leaves the layers attached to the canvas.
        assertNotNull(layer.getParent());
    }
}
