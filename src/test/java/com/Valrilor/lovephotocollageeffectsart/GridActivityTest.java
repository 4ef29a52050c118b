/*
 * Exercises GridActivity, which lays out one of 60 collage grids chosen by the "GridType" string
 * extra. The grid is built in rlgrid from mask views, up to five polygons and a circle, under the
 * rlphoto canvas, which also takes text and sticker layers. start() makes background steps run at
 * once, builds and shows the activity, and draws one frame so each mask has its region; piece()
 * reads the slot views from GridActivity's static fields by reflection. The tests tap slots
 * through the window and fill them from the gallery through the real UCrop activity. They check
 * cropping to a slot's ratio, the replace icon, JPEG saving after the storage grant, effects,
 * frames, patterns and the editing of text layers.
 */
package com.Valrilor.lovephotocollageeffectsart;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Valrilor.lovephotocollageeffectsart.view.AppConfig;
import com.Valrilor.lovephotocollageeffectsart.view.CircleMaskView;
import com.Valrilor.lovephotocollageeffectsart.view.EditableLayerView;
import com.Valrilor.lovephotocollageeffectsart.view.PolygonMaskView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridActivityTest {

    /** The slots each GridType's layout fills, by the piece fields' order: 1-5 the pieces, 6 the circle. */
    private static final String[] SLOTS = {
            "1", "12", "12", "123", "123", "123", "123", "1234", "123", "123",
            "1234", "1234", "1234", "1234", "1234", "1234", "1234", "1234", "1234", "1234",
            "1234", "1234", "12345", "12345", "12345", "12345", "12345", "12345", "12345", "12345",
            "12345", "12345", "12345", "12345", "12345", "12345", "12345", "12", "12", "1234",
            "134", "124", "234", "123", "123", "123", "123", "12", "12", "123",
            "124", "123", "124", "123", "123", "123", "123", "1", "1", "6"};
    /**
     * The static field names in slot order; slot n reads PIECES[n - 1].
     */
    private static final String[] PIECES = {"firstPiece", "secondPiece", "thirdPiece", "fourthPiece",
            "fifthPiece", "sixthPiece"};

    private GridActivity activity;
    private RelativeLayout grid;

    /**
     * Each call replaces activity and grid and clears the background results, so one test can call
     * it many times.
     */
    private void start(int gridType) {
        BackgroundSteps.runAtOnce();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridActivity.class)
                .putExtra("GridType", String.valueOf(gridType));
        activity = Robolectric.buildActivity(GridActivity.class, intent).setup().visible().get();
        shadowOf(getMainLooper()).idle();
        grid = activity.findViewById(R.id.rlgrid);
        // The tap hit tests and maskBounds both need the regions that this draw fills in.
        drawFrame();
    }

    /** Draws the window once, as the screen would: the masks learn their shapes in onDraw. */
    private void drawFrame() {
        View decor = activity.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void slotGalleryCropAndSaveOpenSaveActivityWithTheCanvasAsJpeg() throws Exception {
        // Type 7 fills slots 1 to 4, by SLOTS.
        start(7);
        View first = piece(1);
        // The centre of piece 1, from its left and top inside the grid; an empty slot answers the
        // tap by opening rlcamera.
        tap(first.getLeft() + first.getWidth() / 2, first.getTop() + first.getHeight() / 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlcamera).getVisibility());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.ivgallery);
        assertEquals(View.GONE, activity.findViewById(R.id.rlcamera).getVisibility());
        // A 600x300 landscape photo, cropped by the real UCrop to the slot's shape.
        fillFromGallery(writePhoto(600, 300, Color.GREEN));

        ImageView photo = (ImageView) ((ViewGroup) first).getChildAt(0);
        Bitmap shown = shown(photo);
        // cropped to the slot's square, so the photo covers the whole slot
        assertEquals(shown.getWidth(), shown.getHeight());
        assertEquals(first.getWidth(), photo.getLayoutParams().width);
        assertEquals(first.getHeight(), photo.getLayoutParams().height);

        click(R.id.ivdone);
        shadowOf(getMainLooper()).idle();
        // Idling runs the save task's onPostExecute, which starts SaveActivity.
        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        // the JPEG is written in the save task's background step, off the main thread
        assertEquals(save.getData().getPath(), BackgroundSteps.results.get(0));
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(save.getData().getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        View canvas = activity.findViewById(R.id.rlphoto);
        assertEquals(canvas.getWidth(), saved.getWidth());
        // Both sides equal the canvas width, so the saved collage is square.
        assertEquals(canvas.getWidth(), saved.getHeight());
        // The centre of slot 1, measured from the saved image's corner, is the photo's green.
        int inPhoto = saved.getPixel(first.getWidth() / 2, first.getHeight() / 2);
        assertTrue(Color.green(inPhoto) > 200 && Color.red(inPhoto) < 60);
        // The bottom-right quarter lies in an empty slot, so it must not show that green.
        int inEmptySlot = saved.getPixel(grid.getWidth() * 3 / 4, grid.getHeight() * 3 / 4);
        assertTrue(Color.green(inEmptySlot) < 200 || Color.red(inEmptySlot) > 60);
    }

    @Test
    public void everyGridTypeBuildsThePiecesOfItsSlots() throws Exception {
        // All 60 types are built, each in its own activity, which is finished before the next type
        // starts.
        for (int type = 0; type < 60; type++) {
            start(type);
            String slots = SLOTS[type];
            assertEquals("GridType " + type, slots.length(), grid.getChildCount());
            for (int slot = 1; slot <= 6; slot++) {
                View piece = piece(slot);
                // '0' + slot is the digit's character code, so indexOf looks for that character;
                // slot 3, for example, searches for '3'.
                if (slots.indexOf('0' + slot) < 0) {
                    assertNull("GridType " + type + " slot " + slot, piece);
                    continue;
                }
                assertNotNull("GridType " + type + " slot " + slot, piece);
                // Every piece that exists sits directly in rlgrid.
                assertTrue(piece.getParent() == grid);
                // its mask covers some of the canvas and stays inside it
                Rect mask = maskBounds(piece);
                // Region bounds are in the piece's own coordinates; shifting them by the piece's
                // position moves them into grid coordinates for the containment check.
                mask.offset((int) piece.getX(), (int) piece.getY());
                assertFalse("GridType " + type + " slot " + slot, mask.isEmpty());
                assertTrue("GridType " + type + " slot " + slot + " " + mask,
                        new Rect(0, 0, grid.getWidth(), grid.getHeight()).contains(mask));
            }
            activity.finish();
        }
    }

    @Test
    public void aTapInAPieceSelectsItsSlotAndATapOnASeamNone() throws Exception {
        start(7);
        View camera = activity.findViewById(R.id.rlcamera);
        // the seam between the two top cells, and the outer margin
        tap(grid.getWidth() / 2, grid.getHeight() / 4);
        tap(2, 2);
        assertEquals(View.GONE, camera.getVisibility());

        // bottom right is the third slot: the photo picked next goes there
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The bottom-right quarter belongs to slot 3.
        tap(grid.getWidth() * 3 / 4, grid.getHeight() * 3 / 4);
        assertEquals(View.VISIBLE, camera.getVisibility());
        click(R.id.ivgallery);
        fillFromGallery(writePhoto(200, 200, Color.BLUE));
        for (int slot = 1; slot <= 4; slot++) {
            // Only slot 3 gained a child, the photo's ImageView.
            assertEquals("slot " + slot, slot == 3 ? 1 : 0, ((ViewGroup) piece(slot)).getChildCount());
        }

        // a filled slot shows the replace icon on itself; the icon reopens the source panel
        View third = piece(3);
        // Tapping a filled slot adds the replace icon as the last child of rltop, tagged with the
        // slot number, instead of opening the panel.
        tap(grid.getWidth() * 3 / 4, grid.getHeight() * 3 / 4);
        RelativeLayout top = activity.findViewById(R.id.rltop);
        ImageView replace = (ImageView) top.getChildAt(top.getChildCount() - 1);
        assertEquals(3, replace.getTag());
        assertEquals(R.drawable.icreplace, shadowOf(replace.getDrawable()).getCreatedFromResId());
        RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) replace.getLayoutParams();
        // The icon's horizontal centre matches the piece's centre in grid coordinates, so this
        // check expects rltop and rlgrid to start at the same x.
        assertEquals((int) third.getX() + third.getWidth() / 2, at.leftMargin + at.width / 2);
        assertEquals(View.GONE, camera.getVisibility());
        // Clicking the icon opens the source panel and takes the icon off the screen.
        replace.performClick();
        assertEquals(View.VISIBLE, camera.getVisibility());
        assertNull(replace.getParent());
    }

    @Test
    public void theCropAsksTheSelectedPiecesRatio() throws Exception {
        // GridType 3: a tall left half and two square quarters on the right
        start(3);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The first point is the centre of the tall left half (slot 1), and the second is the
        // middle of the top-right quarter (slot 2).
        int[][] taps = {{grid.getWidth() / 4, grid.getHeight() / 2}, {grid.getWidth() * 3 / 4, grid.getHeight() / 4}};
        for (int i = 0; i < taps.length; i++) {
            View piece = piece(i + 1);
            tap(taps[i][0], taps[i][1]);
            click(R.id.ivgallery);
            Intent pick = shadowOf(activity).getNextStartedActivity();
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(writePhoto(2000, 2000, Color.RED))));
            Intent crop = shadowOf(activity).getNextStartedActivity();
            // The pick result is fed in, but the crop's own result never is, so slot 2 stays
            // empty.
            ShadowActivity cropper = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop).setup().get());
            // cut to the piece's ratio and scaled to 1440 at most
            Bitmap cropped = BitmapFactory.decodeFile(UCrop.getOutput(cropper.getResultIntent()).getPath());
            // The longer side comes out at exactly 1440.
            assertEquals(1440, Math.max(cropped.getWidth(), cropped.getHeight()));
            assertEquals((float) piece.getWidth() / piece.getHeight(),
                    (float) cropped.getWidth() / cropped.getHeight(), 0.01f);
        }
        // Slot 1 is twice the height of slot 2.
        assertEquals(2 * piece(2).getHeight(), piece(1).getHeight());
        // a crop that fails leaves the slots as they were
        click(R.id.ivgallery);
        File notAnImage = new File(activity.getCacheDir(), "not-an-image.jpg");
        try (FileOutputStream out = new FileOutputStream(notAnImage)) {
            // A .jpg file holding plain text, which the crop cannot decode.
            out.write("text".getBytes());
        }
        fillFromGallery(notAnImage);
        // The crop logs under the "Photos to Collage" tag, and its first message starts with
        // "Cannot decode".
        assertTrue(ShadowLog.getLogsForTag("Photos to Collage").get(0).msg.startsWith("Cannot decode"));
        // Slot 2, the one last tapped, stays empty.
        assertEquals(0, ((ViewGroup) piece(2)).getChildCount());
    }

    @Test
    public void aSaveWaitingForThePermissionResumesWhenItIsGranted() {
        // Type 0 has a single empty slot; with no grant, the save click asks for the permission.
        start(0);
        click(R.id.ivdone);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(102, request.requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivity().getAction());

        activity.onRequestPermissionsResult(102, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(getMainLooper()).idle();
        // After a denial, nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // This time the permission is granted on the app before the GRANTED result is delivered.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(102, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(getMainLooper()).idle();
        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        // The waiting save writes a non-empty file and opens SaveActivity.
        assertTrue(new File(save.getData().getPath()).length() > 0);
    }

    @Test
    public void backInTheTextPanelKeepsTheTypedTextAndBackOtherwiseLeaves() {
        start(7);
        click(R.id.ictext);
        ((EditText) activity.findViewById(R.id.edtext)).setText("Hello");
        shadowOf(getMainLooper()).idle();
        // onKeyDown is called directly: back closes the text panel, keeps the activity open, and
        // adds the typed text as a "text" layer on top of rlphoto.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, activity.findViewById(R.id.rltext).getVisibility());
        assertFalse(activity.isFinishing());
        ViewGroup canvas = activity.findViewById(R.id.rlphoto);
        View top = canvas.getChildAt(canvas.getChildCount() - 1);
        assertEquals("text", top.getTag());
        assertEquals("Hello", ((EditableLayerView) top).getText());

        // The on-screen back icon then finishes the activity.
        click(R.id.ivback);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapOnStackedTextsTakesTheUpperOneAndAnEditClearedToNothingEnds() {
        start(7);
        EditText input = activity.findViewById(R.id.edtext);
        ViewGroup canvas = activity.findViewById(R.id.rlphoto);
        for (String text : new String[]{"One", "Two"}) {
            click(R.id.ictext);
            input.setText(text);
            // ivdone confirms the text panel, adding one layer each time.
            click(R.id.ivdone);
        }
        EditableLayerView lower = (EditableLayerView) canvas.getChildAt(canvas.getChildCount() - 2);
        EditableLayerView upper = (EditableLayerView) canvas.getChildAt(canvas.getChildCount() - 1);
        Rect box = upper.getContentRect();
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        // The box is in canvas coordinates; the AppConfig offsets move it into window space, and
        // subtracting the grid's window position gives the grid coordinates that tap() adds back.
        int x = box.centerX() + AppConfig.getViewOffsetX(canvas) - at[0];
        int y = box.centerY() + AppConfig.getViewOffsetY(canvas) - at[1];
        // The first tap only selects: the panel stays closed and the lower text is not being
        // edited.
        tap(x, y);
        assertEquals(View.GONE, activity.findViewById(R.id.rltext).getVisibility());
        assertFalse(lower.isEditing());

        // A second tap on the selected upper text opens it for editing.
        tap(x, y);
        assertTrue(upper.isEditing());
        input.setText("");
        // Confirming an empty text ends the edit and keeps "Two".
        click(R.id.ivdone);
        assertFalse(upper.isEditing());
        assertEquals("Two", upper.getText());
    }

    @Test
    public void thumbnailsDispatchByName() throws Exception {
        // Type 1 has two slots, and both are filled with the same orange photo.
        start(1);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageView[] photos = new ImageView[2];
        Bitmap[] originals = new Bitmap[2];
        for (int slot = 1; slot <= 2; slot++) {
            View piece = piece(slot);
            tap((int) piece.getX() + piece.getWidth() / 2, (int) piece.getY() + piece.getHeight() / 2);
            click(R.id.ivgallery);
            fillFromGallery(writePhoto(300, 200, Color.rgb(200, 120, 40)));
            photos[slot - 1] = (ImageView) ((ViewGroup) piece).getChildAt(0);
            originals[slot - 1] = shown(photos[slot - 1]);
        }

        // an effect tints every photo, "none" (00001) gives the photos back, random tints them again
        click(R.id.iceffect);
        clickThumb("effects/thumb_effect_00002.jpg");
        for (int i = 0; i < 2; i++) assertFalse(shown(photos[i]).sameAs(originals[i]));
        clickThumb("effects/thumb_effect_00001.jpg");
        // Effect 00001 puts back the very bitmap objects that were first shown.
        for (int i = 0; i < 2; i++) assertSame(originals[i], shown(photos[i]));
        // icrandom applies an effect without a thumbnail click, so every photo changes again.
        click(R.id.icrandom);
        for (int i = 0; i < 2; i++) assertFalse(shown(photos[i]).sameAs(originals[i]));

        // a frame lies over the grid and 00000 takes it off; a pattern tiles behind the pieces
        View frame = activity.findViewById(R.id.rltop);
        click(R.id.icbackground);
        clickThumb("frames/thumb_frame_00001.png");
        // Frame 00001 gives rltop a BitmapDrawable background, and frame 00000 removes it.
        assertTrue(frame.getBackground() instanceof BitmapDrawable);
        clickThumb("frames/thumb_frame_00000.png");
        assertNull(frame.getBackground());
        click(R.id.icpattern);
        clickThumb("pattern/pattern_00002.png");
        // The pattern is set as the grid's background and repeats along x.
        assertEquals(Shader.TileMode.REPEAT, ((BitmapDrawable) grid.getBackground()).getTileModeX());

        // stickers and text art become layers, tagged with their path
        ViewGroup canvas = activity.findViewById(R.id.rlphoto);
        click(R.id.icsticker);
        clickThumb("stickers/sticker_00001.png");
        // The sticker layer is added on top of rlphoto, tagged with its path.
        assertEquals("stickers/sticker_00001.png", canvas.getChildAt(canvas.getChildCount() - 1).getTag());
        click(R.id.icabc);
        clickThumb("texts/thumb_text_00001.png");
        View text = canvas.getChildAt(canvas.getChildCount() - 1);
        assertTrue(text instanceof EditableLayerView);
        assertEquals("texts/thumb_text_00001.png", text.getTag());
    }

    /** The slot's piece (1-5 a polygon, 6 the circle), or null when the layout has none there. */
    private View piece(int slot) throws Exception {
        // A name in PIECES that does not exist throws here; the fields are static, so they are
        // read with a null receiver.
        Field field = GridActivity.class.getDeclaredField(PIECES[slot - 1]);
        field.setAccessible(true);
        return (View) field.get(null);
    }

    private static Rect maskBounds(View piece) {
        if (piece instanceof CircleMaskView) {
            // The region is read straight from the mask's field, so it is only filled after a
            // draw.
            return ((CircleMaskView) piece).region.getBounds();
        }
        return ((PolygonMaskView) piece).region.getBounds();
    }

    /** Gallery result, then the real crop, fed back in. */
    private void fillFromGallery(File picked) {
        // This must follow an ivgallery click, because it expects the gallery pick to be the next
        // started activity.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // The real crop runs on the intent the activity built, and its result is fed back before
        // idling.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(),
                shadowOf(cropper).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    /** A tap at (x, y) in the grid, sent through the window as a finger would. */
    private void tap(int x, int y) {
        int[] at = new int[2];
        // The grid's window position is added, so the callers pass grid coordinates.
        grid.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0);
            activity.dispatchTouchEvent(event);
            // Each event is recycled once it has been dispatched.
            event.recycle();
        }
        // Idling runs whatever the tap posted before the next assertion.
        shadowOf(getMainLooper()).idle();
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private void clickThumb(String path) {
        activity.findViewById(R.id.rvselect).findViewWithTag(path).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static File writePhoto(int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // createTempFile gives every photo its own name, so several picks in one test don't
        // overwrite each other.
        File file = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }
}
