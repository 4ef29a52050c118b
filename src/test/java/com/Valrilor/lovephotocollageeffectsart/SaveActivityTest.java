package com.Valrilor.lovephotocollageeffectsart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * NATIVE graphics makes compress, decode and getPixel work on real pixels, which the size and
 * colour checks on the preview depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveActivityTest {

    /**
     * Uses a fixed name in the cache dir, so each call overwrites the same file. Quality 90 JPEG
     * is lossy, so the colour is later checked with a threshold rather than compared exactly.
     */
    private static File writeJpeg() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.jpg");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The stream is closed before the file is returned, so the whole JPEG is on disk before an
        // activity decodes it.
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /** Registers an app that takes ACTION_SEND image/*, in the order the package manager lists them. */
    private static void addShareApp(String packageName, String label) {
        // The package name goes on both activityInfo and its applicationInfo. nonLocalizedLabel
        // gives a label without any resources, and the tests expect that label as slot text.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".ShareActivity";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        // Each call adds one more resolver for an equal intent, and the query lists them in the
        // order they were added; the second test relies on that order.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), info);
    }

    /** Opens SaveActivity as an editor does after saving: the JPEG's file Uri as data. */
    private static SaveActivity openWithSavedJpeg(File jpeg) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class);
        intent.setData(Uri.fromFile(jpeg));
        // setup() runs the activity through create, start and resume, so the slots and preview are
        // filled before get() returns.
        return Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
    }

    /**
     * Casts the view, so it only suits ids that resolve to a TextView.
     */
    private static String text(SaveActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Four handlers are registered with the preferred packages second and fourth. Three slots
     * exist, so Mail, a non-preferred app registered after Notes, gets no slot.
     */
    @Test
    public void showsThePictureSharesToPreferredAppsFirstAndOffersAChooser() throws Exception {
        File jpeg = writeJpeg();
        addShareApp("com.example.notes", "Notes");
        addShareApp("com.whatsapp", "WhatsApp");
        addShareApp("com.example.mail", "Mail");
        addShareApp("com.facebook.katana", "Facebook");
        SaveActivity activity = openWithSavedJpeg(jpeg);

        assertEquals(activity.getString(R.string.savephoto), text(activity, R.id.toolbar_title));
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivsharephoto)).getDrawable()).getBitmap();
        assertEquals(300, shown.getWidth());
        assertEquals(200, shown.getHeight());
        // Checks the centre pixel's red channel above 200 rather than an exact colour, because of
        // JPEG loss.
        assertTrue(Color.red(shown.getPixel(150, 100)) > 200);

        // the preferred packages in keyword order (facebook before whatsapp), then the others
        assertEquals("Facebook", text(activity, R.id.tvshare1));
        assertEquals("WhatsApp", text(activity, R.id.tvshare2));
        assertEquals("Notes", text(activity, R.id.tvshare3));

        // Slot 2 holds WhatsApp, so its click must start an explicit ACTION_SEND to that package's
        // activity class, carrying the file Uri as EXTRA_STREAM.
        activity.findViewById(R.id.ivshare2).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // chooser.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getComponent().getPackageName());
        assertEquals("com.whatsapp.ShareActivity", sent.getComponent().getClassName());
        assertEquals(Uri.fromFile(jpeg), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.ivsharemore).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, inner.getAction());
        assertEquals("image/*", inner.getType());
        assertEquals(Uri.fromFile(jpeg), inner.getParcelableExtra(Intent.EXTRA_STREAM));

        // the X in the toolbar goes back
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
        // The navigation button has no id here, so every ImageButton child of the toolbar is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // isFinishing is true once finish() has been called on the activity.
        assertTrue(activity.isFinishing());
    }

    /**
     * Neither app is preferred, so they fill slots 1 and 2 in registration order. Slot 3 keeps an
     * empty label, and clicking it starts nothing.
     */
    @Test
    public void fillsOnlyAsManySlotsAsThereAreAppsInTheirOwnOrder() throws Exception {
        File jpeg = writeJpeg();
        addShareApp("com.example.notes", "Notes");
        addShareApp("com.example.mail", "Mail");
        SaveActivity activity = openWithSavedJpeg(jpeg);
        assertEquals("Notes", text(activity, R.id.tvshare1));
        assertEquals("Mail", text(activity, R.id.tvshare2));
        assertEquals("", text(activity, R.id.tvshare3));
        activity.findViewById(R.id.ivshare3).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.ivshare1).performClick();
        assertEquals("com.example.notes", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        // with no app at all only "more" answers
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .removeResolveInfosForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), "com.example.notes");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .removeResolveInfosForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), "com.example.mail");
        // A second activity is opened so its slots come from the now-empty query.
        SaveActivity empty = openWithSavedJpeg(jpeg);
        assertEquals("", text(empty, R.id.tvshare1));
        empty.findViewById(R.id.ivshare1).performClick();
        assertNull(shadowOf(empty).getNextStartedActivity());
        // The chooser is still offered when no handler is registered.
        empty.findViewById(R.id.ivsharemore).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(empty).getNextStartedActivity().getAction());
    }
}
