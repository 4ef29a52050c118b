package app.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    /** Notes the last callback as "event source type", and the file it got. */
    private static class Recorder implements LoadCallback {
        String event;
        File file;

        @Override
        public void onFileLoaded(File imageFile, ImagePicker.ImageSource source, int type) {
            event = "loaded " + source + " " + type;
            file = imageFile;
        }

        @Override
        public void onLoadFailed(Exception e, ImagePicker.ImageSource source, int type) {
            event = "failed " + source + " " + type;
        }

        @Override
        public void onLoaded(ImagePicker.ImageSource source, int type) {
            event = "cancelled " + source + " " + type;
        }
    }

    private static final byte[] PICTURE = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, 4, (byte) 0xff, (byte) 0xd9};

    @Test
    public void aGalleryPickReachesOnFileLoadedAsAReadableCopy() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePicker.configuration(activity).setImagesFolderName("App images")
                .saveInAppExternalFilesDir().setCopyPickedImagesToFolder(true);
        ImagePicker.openGallery(activity, 3);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        assertEquals("image/*", asked.intent.getType());

        Uri picked = Uri.parse("content://com.example.gallery/images/7");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(PICTURE));
        Recorder recorder = new Recorder();
        ImagePicker.handleActivityResult(asked.requestCode, Activity.RESULT_OK, new Intent().setData(picked), activity, recorder);
        assertEquals("loaded GALLERY 3", recorder.event);
        assertArrayEquals(PICTURE, Files.readAllBytes(recorder.file.toPath()));
        assertEquals("App images", recorder.file.getParentFile().getName());

        // a pick with no image fails; a result of another request is not the picker's
        Recorder failed = new Recorder();
        ImagePicker.handleActivityResult(asked.requestCode, Activity.RESULT_OK, new Intent(), activity, failed);
        assertEquals("failed GALLERY 3", failed.event);
        Recorder other = new Recorder();
        ImagePicker.handleActivityResult(69, Activity.RESULT_OK, new Intent().setData(picked), activity, other);
        assertNull(other.event);
    }

    @Test
    public void theCameraCapturesIntoItsFileAndACancelReachesOnLoaded() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePicker.configuration(activity).setImagesFolderName("App images").saveInAppExternalFilesDir();
        ImagePicker.openCamera(activity, 5);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        File cameraFile = ImagePicker.getCameraFile(activity);
        assertEquals(Uri.fromFile(cameraFile), asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertEquals(new File(activity.getExternalFilesDir("Pictures"), "App images"), cameraFile.getParentFile());

        Recorder recorder = new Recorder();
        ImagePicker.handleActivityResult(asked.requestCode, Activity.RESULT_CANCELED, null, activity, recorder);
        assertEquals("cancelled CAMERA 5", recorder.event);
        // the camera reported a photo but wrote nothing
        ImagePicker.handleActivityResult(asked.requestCode, Activity.RESULT_OK, null, activity, recorder);
        assertEquals("failed CAMERA 5", recorder.event);
        FileOutputStream out = new FileOutputStream(cameraFile);
        out.write(PICTURE);
        out.close();
        ImagePicker.handleActivityResult(asked.requestCode, Activity.RESULT_OK, null, activity, recorder);
        assertEquals("loaded CAMERA 5", recorder.event);
        assertEquals(cameraFile, recorder.file);
    }

    @Test
    public void theReleaseCallsClearWhatThePickerKeeps() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePicker.openGallery(activity, 0);
        int request = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        Uri picked = Uri.parse("content://com.example.gallery/images/8");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(PICTURE));
        Recorder recorder = new Recorder();
        ImagePicker.handleActivityResult(request, Activity.RESULT_OK, new Intent().setData(picked), activity, recorder);
        assertTrue(recorder.file.exists());
        ImagePicker.clearTemporaryFiles(activity);
        assertTrue(!recorder.file.exists());

        ImagePicker.configuration(activity).setImagesFolderName("App images");
        ImagePicker.openCamera(activity, 0);
        assertEquals("App images", ImagePicker.getCameraFile(activity).getParentFile().getName());
        ImagePicker.clearCameraFile(activity);
        assertNull(ImagePicker.getCameraFile(activity));
        ImagePicker.clearConfiguration(activity);
        ImagePicker.openCamera(activity, 0);
        assertTrue(!"App images".equals(ImagePicker.getCameraFile(activity).getParentFile().getName()));
    }
}
