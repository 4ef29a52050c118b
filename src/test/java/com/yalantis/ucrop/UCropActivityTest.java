package com.yalantis.ucrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UCropActivityTest {

    private static File file(String name) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    }

    /** A JPEG in three upright stripes: red, green, blue from left to right. */
    private static File writeStripes(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(width * i / 3f, 0, width * (i + 1) / 3f, height, paint);
        }
        File file = file(name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return file;
    }

    /** Runs the crop the way an editor does: start for a result, then the crop screen itself. */
    private static ShadowActivity crop(UCrop request) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        request.start(caller);
        ShadowActivity.IntentForResult sent = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, sent.requestCode);
        assertEquals(UCropActivity.class.getName(), sent.intent.getComponent().getClassName());
        UCropActivity activity = Robolectric.buildActivity(UCropActivity.class, sent.intent).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity);
    }

    private static UCrop jpeg(UCrop request) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        return request.withOptions(options);
    }

    @Test
    public void cropsTheCentreToTheAskedRatioWithinTheMaximumSize() throws Exception {
        File source = writeStripes("source.jpg", 900, 600);
        File output = file("cropped.jpg");
        ShadowActivity result = crop(jpeg(UCrop.of(Uri.fromFile(source), Uri.fromFile(output))
                .withAspectRatio(3, 4).withMaxResultSize(300, 300)));

        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals(Uri.fromFile(output), UCrop.getOutput(result.getResultIntent()));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        Bitmap cropped = BitmapFactory.decodeFile(output.getPath(), bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        // 900x600 centre-cropped to 3:4 is 450x600, columns 225..675, then scaled to fit 300x300
        assertEquals(225, cropped.getWidth());
        assertEquals(300, cropped.getHeight());
        // the crop's edges hold the outer stripes, its middle the green one
        assertTrue(Color.red(cropped.getPixel(10, 150)) > 200);
        assertTrue(Color.green(cropped.getPixel(112, 150)) > 200);
        assertTrue(Color.blue(cropped.getPixel(214, 150)) > 200);
    }

    @Test
    public void keepsTheSourceRatioTurnsByExifNeverEnlargesAndWritesTheAskedFormat() throws Exception {
        File source = writeStripes("turned.jpg", 400, 200);
        ExifInterface exif = new ExifInterface(source.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        File output = file("cropped.png");
        UCrop.Options png = new UCrop.Options();
        png.setCompressionFormat(Bitmap.CompressFormat.PNG);
        ShadowActivity result = crop(UCrop.of(Uri.fromFile(source), Uri.fromFile(output))
                .useSourceImageAspectRatio().withMaxResultSize(1440, 1440).withOptions(png));

        assertEquals(Activity.RESULT_OK, result.getResultCode());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        Bitmap cropped = BitmapFactory.decodeFile(output.getPath(), bounds);
        assertEquals("image/png", bounds.outMimeType);
        assertEquals(200, cropped.getWidth());
        assertEquals(400, cropped.getHeight());
        // turned a quarter clockwise: the left (red) stripe is now at the top
        assertTrue(Color.red(cropped.getPixel(100, 10)) > 200);
        assertTrue(Color.blue(cropped.getPixel(100, 390)) > 200);
    }

    @Test
    public void anUnreadableSourceGivesResultErrorWithItsError() throws Exception {
        File source = file("notanimage.jpg");
        FileOutputStream out = new FileOutputStream(source);
        out.write("not an image".getBytes("UTF-8"));
        out.close();
        ShadowActivity result = crop(jpeg(UCrop.of(Uri.fromFile(source), Uri.fromFile(file("out.jpg")))));

        assertEquals(UCrop.RESULT_ERROR, result.getResultCode());
        Throwable error = UCrop.getError(result.getResultIntent());
        assertNotNull(error);
        assertTrue(error.getMessage(), error.getMessage().contains(source.getPath()));
        assertTrue(!file("out.jpg").exists());
    }
}
