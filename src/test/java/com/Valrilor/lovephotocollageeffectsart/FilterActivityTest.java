/*
 * Drives FilterActivity the way the home screen starts it: a 300x400 single-colour JPEG in the
 * cache folder is passed as the intent's data. The tests check that the photo is shown, and that
 * effect thumbnails change it or give it back. They check that a save writes a JPEG, registers it
 * with MediaStore and opens SaveActivity. They also check that a save waits for the storage
 * permission (request code 102), that a write failure shows a toast and keeps the activity open,
 * and that both back paths finish it. setUp makes every AsyncTask background step run at once, so
 * the value it returns can be compared with the saved path.
 */
package com.Valrilor.lovephotocollageeffectsart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.Valrilor.lovephotocollageeffectsart.view.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterActivityTest {

    /**
     * The photo's fill colour; centre-pixel checks compare against it through near().
     */
    private static final int PHOTO_COLOR = Color.rgb(30, 144, 255);

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This must happen before open(), so the save task started in a test goes through the
        // overridden executor; it also clears the results of any earlier test.
        BackgroundSteps.runAtOnce();
    }

    /** The Intent MainActivity's handleCropResult builds: the 3:4 crop output as data. */
    private Intent cropResultIntent() throws Exception {
        // 300x400 is the portrait size that both the shown bitmap and the saved JPEG are later
        // expected to have.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO_COLOR);
        File photo = new File(app.getCacheDir(), AppConfig.croppedFileName);
        FileOutputStream out = new FileOutputStream(photo);
        // JPEG encoding is lossy, so colour checks use near() rather than exact equality.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return new Intent(app, FilterActivity.class).setData(Uri.fromFile(photo));
    }

    private FilterActivity open() throws Exception {
        return Robolectric.buildActivity(FilterActivity.class, cropResultIntent()).setup().get();
    }

    private static Bitmap shown(Activity activity) {
        // This expects the photo view to hold a BitmapDrawable; any other drawable type makes the
        // cast fail.
        ImageView photoView = (ImageView) activity.findViewById(R.id.ivphoto);
        return ((BitmapDrawable) photoView.getDrawable()).getBitmap();
    }

    private static void pick(Activity activity, String thumbnail) {
        // A thumbnail is found by its tag, which is its asset path, inside the rvselect list.
        activity.findViewById(R.id.rvselect).findViewWithTag(thumbnail).performClick();
    }

    private static void save(Activity activity) {
        activity.findViewById(R.id.ivdone).performClick();
        // Idling runs the work the click posted, including the save task's onPostExecute, which
        // BackgroundSteps still leaves on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each RGB channel may differ by up to 8, which absorbs JPEG rounding, and alpha is ignored.
     * For example, a blue of 255 decoded as 249 passes, but 240 fails.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) <= 8
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 8;
    }

    /** Asserts SaveActivity was opened with a JPEG of the photo's size showing expected. */
    private static String assertOpensSaveActivity(Activity activity, Bitmap expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        // The data URI is a file URI, so its path can be decoded straight from disk.
        Bitmap saved = BitmapFactory.decodeFile(next.getData().getPath());
        assertEquals(300, saved.getWidth());
        assertEquals(400, saved.getHeight());
        // Only the centre pixel (150, 200) is compared, which is enough for photos of one uniform
        // colour.
        assertTrue(near(expected.getPixel(150, 200), saved.getPixel(150, 200)));
        return next.getData().getPath();
    }

    @Test
    public void showsThePhotoWithTheChosenEffectAndSavesIt() throws Exception {
        // The permission is granted before the activity opens, so the save writes at once instead
        // of asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FilterActivity activity = open();

        Bitmap photo = shown(activity);
        assertEquals(300, photo.getWidth());
        assertEquals(400, photo.getHeight());
        assertTrue(near(PHOTO_COLOR, photo.getPixel(150, 200)));

        // Effect 00002 keeps the photo's size but moves the centre colour beyond near()'s
        // tolerance.
        pick(activity, "effects/thumb_effect_00002.jpg");
        Bitmap filtered = shown(activity);
        assertEquals(300, filtered.getWidth());
        assertFalse(near(PHOTO_COLOR, filtered.getPixel(150, 200)));

        pick(activity, "effects/thumb_effect_00001.jpg");
        // Thumbnail 00001 gives back pixels equal to the first shown bitmap.
        assertTrue(shown(activity).sameAs(photo));

        pick(activity, "effects/thumb_effect_00003.jpg");
        filtered = shown(activity);
        save(activity);
        String path = assertOpensSaveActivity(activity, filtered);
        // The first background result is the saved path, so the JPEG was written in the task's
        // background step.
        assertEquals(path, BackgroundSteps.results.get(0));
        ShadowContentResolver.InsertStatement insert =
                shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        // The MediaStore insert records the same file path in its DATA column.
        assertEquals(path, insert.getContentValues().getAsString(MediaStore.Images.Media.DATA));
    }

    @Test
    public void saveWaitsForTheStoragePermission() throws Exception {
        FilterActivity activity = open();
        save(activity);
        // Without a grant, the save click asks for WRITE_EXTERNAL_STORAGE with code 102 instead of
        // writing.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(102, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Robolectric records the permission request as a started activity with this action;
        // taking it off here means the null check that follows shows that no SaveActivity was
        // started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A denial leaves the pending save unstarted.
        activity.onRequestPermissionsResult(102, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The app itself is never granted the permission in this test, yet the save still runs, so
        // the GRANTED result passed to the callback is enough to resume it.
        activity.onRequestPermissionsResult(102, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensSaveActivity(activity, shown(activity));
    }

    @Test
    public void failedSaveShowsAnErrorAndStays() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without external storage the album folder is under the files folder; a plain file
        // there keeps the JPEG from being written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        new File(app.getFilesDir(), AppConfig.albumDirName).createNewFile();
        FilterActivity activity = open();
        save(activity);
        // The error toast is matched word for word, and after it the activity neither opens
        // SaveActivity nor starts finishing.
        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAndTheBackButtonFinish() throws Exception {
        FilterActivity activity = open();
        // The on-screen back icon finishes the activity; a new activity is opened next because
        // this one is already finishing.
        activity.findViewById(R.id.ivback).performClick();
        assertTrue(activity.isFinishing());

        activity = open();
        // Only a key-down event is sent, and that alone is enough to finish the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
