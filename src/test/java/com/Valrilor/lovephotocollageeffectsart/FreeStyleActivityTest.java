/*
 * Exercises FreeStyleActivity, whose canvas rlphoto holds EditableLayerView layers. It starts with
 * a 400x300 blue JPEG as its data, the way the home screen starts it. setUp builds the activity,
 * makes it visible and idles the looper, so every view has real sizes. Each click helper idles
 * again, and tap and drag add the toolbar height to turn canvas coordinates into window
 * coordinates. The tests cover text, photo, sticker and text-art layers, effects, backgrounds and
 * patterns, the text panel's align and shadow toggles, reopening a layer by tapping it twice,
 * panels that swallow input, back handling, and saving the canvas as a JPEG once storage is
 * granted.
 */
package com.Valrilor.lovephotocollageeffectsart;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Valrilor.lovephotocollageeffectsart.bitmap.BitmapLoader;
import com.Valrilor.lovephotocollageeffectsart.view.EditableLayerView;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import me.grantland.widget.AutofitTextView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeStyleActivityTest {

    /**
     * Both fields are set again in setUp before every test and are shared by all the helpers
     * below.
     */
    private FreeStyleActivity activity;
    private RelativeLayout layers;

    @Before
    public void setUp() throws Exception {
        // started as the home screen starts it: the crop's output as data
        File photo = writePhoto("cropped.jpg", 400, 300, Color.rgb(30, 90, 200));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeStyleActivity.class)
                .setData(Uri.fromFile(photo));
        // visible() attaches the window, so the views are measured and laid out; pixelAt and every
        // coordinate the tests compute depend on those real sizes.
        activity = Robolectric.buildActivity(FreeStyleActivity.class, intent).setup().visible().get();
        shadowOf(getMainLooper()).idle();
        layers = activity.findViewById(R.id.rlphoto);
    }

    @Test
    public void photoTextEffectAndSaveOpenSaveActivityWithTheCanvasAsJpeg() {
        // At the start there is exactly one layer, the photo from the intent.
        assertEquals(1, layerCount());
        // The sample point is left of centre by a fifth of the canvas width; the pixel drawn there
        // before any effect is the baseline.
        int photoX = layers.getWidth() / 2 - layers.getWidth() / 5;
        int photoY = layers.getHeight() / 2;
        int plain = pixelAt(photoX, photoY);

        // The text panel opens and is confirmed through the menu_crop item; with text typed,
        // confirming adds one layer tagged "text" and hides rltext.
        click(R.id.ictext);
        ((EditText) activity.findViewById(R.id.edtext)).setText("Hello");
        shadowOf(activity).clickMenuItem(R.id.menu_crop);
        assertEquals(2, layerCount());
        EditableLayerView text = topLayer();
        assertEquals("text", text.getTag());
        assertEquals("Hello", text.getText());
        assertEquals(View.GONE, activity.findViewById(R.id.rltext).getVisibility());

        click(R.id.iceffect);
        clickThumb("effects/thumb_effect_00002.jpg");
        // Effect 00002 changes what is drawn at the sample point.
        assertNotEquals(plain, pixelAt(photoX, photoY));

        // no storage permission yet: the check asks for it, and the grant goes on to save
        shadowOf(activity).clickMenuItem(R.id.menu_crop);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(102, request.requestCode);
        // The permission is granted and background steps are switched to run at once before the
        // callback; runAtOnce also clears results, so index 0 below belongs to the save task.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BackgroundSteps.runAtOnce();
        activity.onRequestPermissionsResult(102, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(getMainLooper()).idle();

        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        // The save task's background step returned the same path that SaveActivity receives.
        assertEquals(save.getData().getPath(), BackgroundSteps.results.get(0));
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(save.getData().getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // The JPEG has the canvas's exact width and height, so the whole rlphoto canvas is saved
        // at 1:1.
        assertEquals(layers.getWidth(), saved.getWidth());
        assertEquals(layers.getHeight(), saved.getHeight());
    }

    @Test
    public void addPhotoGoesFromGalleryThroughTheCropToANewPhotoLayer() throws Exception {
        // With the permission granted up front, the gallery button starts the pick directly, as
        // the GET_CONTENT check below shows.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.icadmore);
        // icadmore opens the rlcamera source panel, and choosing the gallery closes it again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlcamera).getVisibility());
        click(R.id.ivgallery);
        assertEquals(View.GONE, activity.findViewById(R.id.rlcamera).getVisibility());

        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = writePhoto("picked.jpg", 300, 600, Color.GREEN);
        // A 300x600 portrait photo is returned as the picked item; the activity answers by
        // starting UCropActivity on it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The real crop activity runs on that intent, and its result code and intent are fed back
        // as the system would deliver them.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(getMainLooper()).idle();
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(),
                shadowOf(cropper).getResultIntent());

        // The cropped photo becomes a second layer, tagged "isimage".
        assertEquals(2, layerCount());
        EditableLayerView photo = topLayer();
        assertEquals("isimage", photo.getTag());
        // a portrait photo: its longer side is half the screen's width
        assertEquals(layers.getWidth() / 2, photo.getContentRect().height());
    }

    @Test
    public void thumbnailClicksDispatchByName() {
        // effects tint the photo layers; 00001 takes the effect off again
        int x = layers.getWidth() / 2, y = layers.getHeight() / 2;
        // The baseline pixel at the canvas centre, taken before any effect.
        int plain = pixelAt(x, y);
        click(R.id.iceffect);
        clickThumb("effects/thumb_effect_00003.jpg");
        assertNotEquals(plain, pixelAt(x, y));
        clickThumb("effects/thumb_effect_00001.jpg");
        // Thumbnail 00001 restores exactly the baseline pixel, not just a nearby colour.
        assertEquals(plain, pixelAt(x, y));

        click(R.id.icbackground);
        ImageView background = activity.findViewById(R.id.ivphoto);
        // Opening the background list shows background 00001 at once; the expected bitmap is
        // decoded with the same sampling, so sameAs can compare pixels.
        assertTrue(shownBitmap(background).sameAs(asset("backgrounds/background_00001.jpg")));
        clickThumb("backgrounds/thumb_background_00002.jpg");
        assertTrue(shownBitmap(background).sameAs(asset("backgrounds/background_00002.jpg")));

        click(R.id.icpattern);
        // A pattern thumbnail maps to its full-size picture under patternfull, with the thumb_
        // prefix dropped from the name.
        clickThumb("patternfull/thumb_pattern_00003.jpg");
        assertTrue(shownBitmap(background).sameAs(asset("patternfull/pattern_00003.jpg")));

        click(R.id.icsticker);
        // For stickers, the thumbnail path is itself the new layer's tag, and each pick adds one
        // layer.
        clickThumb("stickers/sticker_00002.png");
        assertEquals(2, layerCount());
        assertEquals("stickers/sticker_00002.png", topLayer().getTag());

        click(R.id.icabc);
        // Text art likewise adds one layer, tagged with the thumbnail path.
        clickThumb("texts/thumb_text_00001.png");
        assertEquals(3, layerCount());
        assertEquals("texts/thumb_text_00001.png", topLayer().getTag());

        // taps on the list do nothing while a panel is open
        click(R.id.icabc);
        // ictext opens the text panel, so the thumbnail click after it adds nothing and the count
        // stays 3.
        click(R.id.ictext);
        clickThumb("texts/thumb_text_00002.png");
        assertEquals(3, layerCount());
    }

    @Test
    public void textPanelCyclesAlignAndShadowAndADoubleTapReopensTheLayer() {
        click(R.id.ictext);
        // a drag on an empty part of the open panel leaves the layers where they were
        Rect photo = topLayer().getContentRect();
        // This y lies halfway between the bottom of the edit field and the bottom of the photo
        // layer, so the drag starts on the photo but in an empty part of the open panel.
        int emptyY = (activity.findViewById(R.id.edtext).getBottom() + photo.bottom) / 2;
        assertTrue(photo.contains(photo.centerX(), emptyY));
        drag(photo.centerX(), emptyY, 40);
        // The layer's content rect is unchanged, because the panel took the drag.
        assertEquals(photo, topLayer().getContentRect());

        AutofitTextView preview = activity.findViewById(R.id.afltext);
        ImageView align = activity.findViewById(R.id.ivalign);
        ImageView circle = activity.findViewById(R.id.ivcircle);
        // The align tag starts at 1. Each click steps it 1→2→3→1, and the preview's gravity
        // follows as left, right and then centre-horizontal.
        assertEquals(1, align.getTag());
        int[] tags = {2, 3, 1};
        int[] gravities = {Gravity.LEFT, Gravity.RIGHT, Gravity.CENTER_HORIZONTAL};
        for (int i = 0; i < 3; i++) {
            click(R.id.ivalign);
            assertEquals(tags[i], align.getTag());
            // The mask keeps vertical gravity bits out of the comparison.
            assertEquals(gravities[i], preview.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
        // The shadow toggle works the same way: tag 1 gives the preview a shadow radius of 1.6,
        // and tag 0 sets it back to 0.
        click(R.id.ivcircle);
        assertEquals(1, circle.getTag());
        assertEquals(1.6f, preview.getShadowRadius(), 0f);
        click(R.id.ivcircle);
        assertEquals(0, circle.getTag());
        assertEquals(0f, preview.getShadowRadius(), 0f);

        // From align 1, one click gives 2 (left), and from circle 0, one click gives 1; the
        // confirmed layer stores both values.
        click(R.id.ivalign);
        click(R.id.ivcircle);
        ((EditText) activity.findViewById(R.id.edtext)).setText("Hi");
        shadowOf(activity).clickMenuItem(R.id.menu_crop);
        EditableLayerView text = topLayer();
        assertEquals(2, text.getAlign());
        assertEquals(1, text.getCircle());

        // a double tap on the text layer opens it again with its own settings
        Rect box = text.getContentRect();
        // Two taps in a row at the same point, inside the box and left of its centre; after the
        // second one, the panel is open on that layer.
        tap(box.left + box.width() / 8, box.centerY());
        tap(box.left + box.width() / 8, box.centerY());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rltext).getVisibility());
        assertEquals(activity.getString(R.string.edittext),
                ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // Reopening puts the layer into editing mode and loads its text, align and circle values
        // back into the panel.
        assertTrue(text.isEditing());
        assertEquals("Hi", preview.getText().toString());
        assertEquals(2, align.getTag());
        assertEquals(1, circle.getTag());

        // confirming edits that layer, adding none
        ((EditText) activity.findViewById(R.id.edtext)).setText("Ho");
        shadowOf(activity).clickMenuItem(R.id.menu_crop);
        // There are still two layers, because confirming updated the layer being edited.
        assertEquals(2, layerCount());
        assertEquals("Ho", text.getText());
        assertFalse(text.isEditing());
    }

    @Test
    public void aTapOnStackedTextsTakesTheUpperOneAndAnEditClearedToNothingEnds() {
        EditableLayerView[] texts = new EditableLayerView[2];
        for (int i = 0; i < 2; i++) {
            click(R.id.ictext);
            ((EditText) activity.findViewById(R.id.edtext)).setText("Text" + i);
            shadowOf(activity).clickMenuItem(R.id.menu_crop);
            // Idling after each confirm lets posted work finish before the new top layer is read.
            shadowOf(getMainLooper()).idle();
            texts[i] = topLayer();
        }
        Rect box = texts[1].getContentRect();
        // The tap point lies inside both text boxes, so the hit test has to choose between them.
        assertTrue(texts[0].getContentRect().contains(box.left + box.width() / 8, box.centerY()));
        tap(box.left + box.width() / 8, box.centerY());
        // The first tap only selects: the panel stays closed, the upper layer stays on top, and
        // the lower one is not focusable.
        assertEquals(View.GONE, activity.findViewById(R.id.rltext).getVisibility());
        assertSame(texts[1], topLayer());
        assertFalse(texts[0].isFocusable());

        // A second tap on the selected layer opens it for editing.
        tap(box.left + box.width() / 8, box.centerY());
        assertTrue(texts[1].isEditing());
        ((EditText) activity.findViewById(R.id.edtext)).setText("");
        // Confirming an empty text ends the edit and keeps the previous text, "Text1".
        shadowOf(activity).clickMenuItem(R.id.menu_crop);
        assertFalse(texts[1].isEditing());
        assertEquals("Text1", texts[1].getText());
    }

    @Test
    public void confirmedEmptyTextAddsNoLayer() {
        click(R.id.ictext);
        // Confirming with nothing typed adds no layer, closes the panel and makes the bottom icons
        // clickable again.
        shadowOf(activity).clickMenuItem(R.id.menu_crop);
        assertEquals(1, layerCount());
        assertEquals(View.GONE, activity.findViewById(R.id.rltext).getVisibility());
        assertTrue(activity.findViewById(R.id.icbackground).isClickable());
    }

    @Test
    public void backClosesTheOpenPanelThenLeaves() {
        click(R.id.icadmore);
        // While a panel is open, the bottom icons are not clickable; the first back press closes
        // the panel and restores them.
        assertFalse(activity.findViewById(R.id.icbackground).isClickable());
        pressBack();
        assertEquals(View.GONE, activity.findViewById(R.id.rlcamera).getVisibility());
        assertTrue(activity.findViewById(R.id.icbackground).isClickable());

        click(R.id.ictext);
        ((EditText) activity.findViewById(R.id.edtext)).setText("typed");
        // Back in the text panel drops the typed text: the title returns to editphoto and there is
        // still only one layer.
        pressBack();
        assertEquals(View.GONE, activity.findViewById(R.id.rltext).getVisibility());
        assertEquals(activity.getString(R.string.editphoto),
                ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(1, layerCount());
        assertFalse(activity.isFinishing());

        // With no panel open, back finishes the activity.
        pressBack();
        assertTrue(activity.isFinishing());
    }

    private File writePhoto(String name, int width, int height, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void clickThumb(String path) {
        activity.findViewById(R.id.rvselect).findViewWithTag(path).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void pressBack() {
        // A full press, down and then up, is sent through the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** A tap at (x, y) of the canvas, which sits right under the 50dp toolbar. */
    private void tap(int x, int y) {
        // Only y is shifted, because the canvas sits below the toolbar; x is passed as it is.
        float windowY = y + activity.findViewById(R.id.toolbar).getHeight();
        // Down and up share one timestamp, so the tap has no length.
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, windowY, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, windowY, 0));
    }

    /** A drag from (x, y) of the canvas, distance pixels right and down. */
    private void drag(int x, int y, int distance) {
        // The same offset applies here; a single MOVE event jumps straight to the end point before
        // the UP.
        float windowY = y + activity.findViewById(R.id.toolbar).getHeight();
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, windowY, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE,
                x + distance, windowY + distance, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                x + distance, windowY + distance, 0));
    }

    private int layerCount() {
        int count = 0;
        for (int i = 0; i < layers.getChildCount(); i++) {
            // Children that are not EditableLayerView are skipped.
            if (layers.getChildAt(i) instanceof EditableLayerView) count++;
        }
        return count;
    }

    private EditableLayerView topLayer() {
        // The last child is drawn on top; if it is not a layer, the cast fails.
        return (EditableLayerView) layers.getChildAt(layers.getChildCount() - 1);
    }

    private int pixelAt(int x, int y) {
        // The canvas is drawn off screen at its own size, so the pixel read reflects every layer
        // and effect.
        Bitmap shot = Bitmap.createBitmap(layers.getWidth(), layers.getHeight(), Bitmap.Config.ARGB_8888);
        layers.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    private static Bitmap shownBitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private Bitmap asset(String path) {
        // Decoded with the same 1440x1440 bounds, so the expected bitmap matches the shown one
        // pixel for pixel.
        return BitmapLoader.loadSampledAsset(activity, new int[]{1440, 1440}, path);
    }
}
