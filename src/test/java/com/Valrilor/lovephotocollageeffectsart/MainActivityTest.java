/*
 * Robolectric tests drive MainActivity through its views and check which activity it starts next.
 * They cover the grid pager that opens GridActivity, and gallery picks that go through a
 * UCropActivity before FreeStyleActivity or FilterActivity but go straight to MirrorActivity. They
 * also cover the permission wait behind the camera source panel and the more button. Each test
 * gets a fresh activity from setUp, and tearDown destroys the shared ImageLoader singleton. The
 * click helper idles the main looper for 100 ms so posted work and page scrolls settle before
 * assertions. pickFromGallery and crop chain together: each takes the next started intent and
 * feeds a result back through the shadow activity.
 */
package com.Valrilor.lovephotocollageeffectsart;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.Valrilor.lovephotocollageeffectsart.view.AppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Rebuilt for every test by setup(), which takes it through create, start, resume and visible,
     * so no view state carries over between tests.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // the image loader is a process-wide singleton: the next test's activity sets it up anew
        ImageLoader.getInstance().destroy();
    }

    /**
     * Runs main-looper tasks that fall due within the next 100 ms of paused clock time, which lets
     * posted click work and the pager's scroll finish; anything scheduled later stays queued.
     */
    private void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Assumes each pager child is a page whose first child is its GridView; the index is the
     * pager's child order, which matches page order only for pages the pager has already created.
     */
    private GridView page(int index) {
        ViewGroup pager = activity.findViewById(R.id.viewPagger);
        return (GridView) ((ViewGroup) pager.getChildAt(index)).getChildAt(0);
    }

    /**
     * Checks every dot, so a stale selection left on another dot fails as surely as a missing one.
     */
    private void assertOnlyDotSelected(int index) {
        LinearLayout dots = activity.findViewById(R.id.llDots);
        for (int i = 0; i < dots.getChildCount(); i++) {
            assertEquals("dot " + i, i == index, dots.getChildAt(i).isSelected());
        }
    }

    /**
     * Writes a solid red JPEG of the given size under one fixed cache name, so each call
     * overwrites the last. Callers rely only on its dimensions, for example 300x200 for a 3:2
     * source.
     */
    private File photo(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(activity.getCacheDir(), "source.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Opens the tool's source panel, picks the file in the gallery, returns what is started next. */
    private Intent pickFromGallery(int toolId, File picked) {
        // The grant comes first so the gallery click goes on to the picker instead of stopping at
        // a permission request, as the source-panel test shows it otherwise would.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(toolId);
        click(R.id.ivgallery);
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The pick comes back as a file Uri; the activity then starts either a crop request or the
        // editor, and that intent is returned.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        return shadow.getNextStartedActivity();
    }

    /** Runs the asked crop, hands its result back and returns what is started next. */
    private Intent crop(Intent cropRequest) {
        // Only a uCrop request is accepted here, so a tool that skips the crop fails at this point
        // rather than later.
        assertEquals(UCropActivity.class.getName(), cropRequest.getComponent().getClassName());
        // Runs the real UCropActivity with the request intent; whatever result code and data it
        // has set by the end of setup are handed back as if the crop had returned.
        ShadowActivity crop = shadowOf(Robolectric.buildActivity(UCropActivity.class, cropRequest).setup().get());
        shadowOf(activity).receiveResult(cropRequest, crop.getResultCode(), crop.getResultIntent());
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Fills only outWidth and outHeight from the file header without decoding pixels; only the
     * Uri's path is read, so it must be a file Uri.
     */
    private static BitmapFactory.Options bounds(Uri uri) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri.getPath(), bounds);
        return bounds;
    }

    /**
     * Sends a down, four evenly spaced moves and an up 50 ms after the down, all along the view's
     * vertical middle. On a 1000 px view going from 0.8 to 0.1, the moves land at 625, 450, 275
     * and 100.
     */
    private void swipe(View view, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 4, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, toX, y, 0));
        idle();
    }

    @Test
    public void gridThumbnailOpensGridActivityWithItsIndex() {
        assertEquals(View.GONE, activity.findViewById(R.id.llpagger).getVisibility());
        click(R.id.ivgrid);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llpagger).getVisibility());

        // 60 thumbnails, 12 to a page: five pages, a dot each, the first one selected
        assertEquals(5, ((LinearLayout) activity.findViewById(R.id.llDots)).getChildCount());
        assertOnlyDotSelected(0);
        // Both the first and the last page hold a full 12, since 60 divides evenly.
        assertEquals(12, page(0).getAdapter().getCount());
        assertEquals(12, page(4).getAdapter().getCount());

        // the second page's first thumbnail is grid 12
        ((LinearLayout) activity.findViewById(R.id.llDots)).getChildAt(1).performClick();
        idle();
        // Page 1, cell 0 gives 1 * 12 + 0 = 12, and the extra carries that index as a string.
        page(1).getChildAt(0).findViewById(R.id.image).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GridActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("12", intent.getStringExtra("GridType"));
        // Opening a grid also hides the pager panel again.
        assertEquals(View.GONE, activity.findViewById(R.id.llpagger).getVisibility());
    }

    @Test
    public void freestylePickIsCroppedAtItsOwnRatioAndOpensFreeStyle() throws Exception {
        // A 300x200 source goes through freestyle's crop and must keep its 3:2 ratio.
        Intent editor = crop(pickFromGallery(R.id.ivfreestyle, photo(300, 200)));

        assertEquals(FreeStyleActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the fixed cropped file in the cache directory, not the picked file.
        assertEquals(Uri.fromFile(new File(activity.getCacheDir(), AppConfig.croppedFileName)),
                editor.getData());
        BitmapFactory.Options cropped = bounds(editor.getData());
        // Cross-multiplied so the check needs no division: 300 * h == 200 * w holds for 300x200 or
        // 150x100, and a crop size rounded off the ratio fails it.
        assertEquals(300 * cropped.outHeight, 200 * cropped.outWidth);
    }

    @Test
    public void mirrorSkipsTheCropAndFilterCropsAtThreeToFour() throws Exception {
        // Mirror starts its editor directly from the pick, with no crop request in between.
        Intent mirror = pickFromGallery(R.id.ivmirror, photo(300, 200));
        assertEquals(MirrorActivity.class.getName(), mirror.getComponent().getClassName());
        // the picked photo itself, uncropped
        assertEquals(300, bounds(mirror.getData()).outWidth);
        assertEquals(200, bounds(mirror.getData()).outHeight);

        Intent filter = crop(pickFromGallery(R.id.ivfilter, photo(300, 200)));
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        BitmapFactory.Options cropped = bounds(filter.getData());
        // 3 * h == 4 * w means a 3:4 width to height, for example 150x200, a portrait crop of the
        // landscape source.
        assertEquals(3 * cropped.outHeight, 4 * cropped.outWidth);
    }

    @Test
    public void pagesHoldTwelveAndTheLastPageTheRest() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        ArrayList<String> paths = new ArrayList<String>();
        for (int i = 0; i < 30; i++) {
            paths.add("assets://grids/grid_" + i + ".png");
        }
        // With 30 paths at 12 a page there are ceil(30 / 12) = 3 pages, and the last starts at 24
        // with 30 - 24 = 6 images.
        MainActivity.GridPagerAdapter adapter =
                activity.new GridPagerAdapter(fragmentManager, paths, activity.getResources());
        assertEquals(3, adapter.getCount());
        assertEquals(12, adapter.getItem(1).getArguments().getInt("imageCount"));
        assertEquals(24, adapter.getItem(2).getArguments().getInt("firstImage"));
        assertEquals(6, adapter.getItem(2).getArguments().getInt("imageCount"));
        // Started at 24 with a page size of 12, the grid adapter counts only the 6 paths that
        // remain, not a full 12.
        assertEquals(6, new MainActivity.ImageGridAdapter(activity, paths, 24, 12, 0).getCount());

        // an even split keeps the last page full; no paths give no pages
        paths.subList(24, 30).clear();
        adapter = activity.new GridPagerAdapter(fragmentManager, paths, activity.getResources());
        // Twenty-four paths split into exactly 2 pages, and the second holds a full 12 rather than
        // 0.
        assertEquals(2, adapter.getCount());
        assertEquals(12, adapter.getItem(1).getArguments().getInt("imageCount"));
        assertEquals(12, new MainActivity.ImageGridAdapter(activity, paths, 12, 12, 0).getCount());
        paths.clear();
        assertEquals(0, activity.new GridPagerAdapter(fragmentManager, paths, activity.getResources()).getCount());
    }

    @Test
    public void dotsAndPagerFollowEachOther() {
        click(R.id.ivgrid);
        ViewPager pager = activity.findViewById(R.id.viewPagger);

        ((LinearLayout) activity.findViewById(R.id.llDots)).getChildAt(3).performClick();
        idle();
        assertEquals(3 * pager.getWidth(), pager.getScrollX());
        assertOnlyDotSelected(3);

        // a swipe to the left shows the next page and moves the selection with it
        swipe(pager, pager.getWidth() * 0.8f, pager.getWidth() * 0.1f);
        assertEquals(4 * pager.getWidth(), pager.getScrollX());
        assertOnlyDotSelected(4);
    }

    @Test
    public void sourcePanelWaitsForThePermissionAndCloses() {
        // Any tool click opens the source panel and makes the tool buttons unclickable until it
        // closes.
        click(R.id.ivmirror);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlcamera).getVisibility());
        assertFalse(activity.findViewById(R.id.ivgrid).isClickable());

        // camera without the storage permission asks for it; a denial leaves the panel open
        click(R.id.ivcamera);
        ShadowActivity shadow = shadowOf(activity);
        // 102 is the request code the activity used for the storage request; the result calls
        // below pass it back so the activity matches them to this wait.
        assertEquals(102, shadow.getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started activity, so it is drained here
        // before later checks expect nothing else to have started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        activity.onRequestPermissionsResult(102, permission, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadow.getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlcamera).getVisibility());

        // granted, the camera it waited for opens and the panel closes; an app that targets
        // SDK 23 has the file:// output it hands on scanned by the device's media provider first
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        activity.onRequestPermissionsResult(102, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadow.getNextStartedActivity().getAction());
        assertEquals(View.GONE, activity.findViewById(R.id.rlcamera).getVisibility());
        assertTrue(activity.findViewById(R.id.ivgrid).isClickable());

        // close hides the panel without a pick
        click(R.id.ivfilter);
        // ivcolose is the panel's close button.
        click(R.id.ivcolose);
        assertEquals(View.GONE, activity.findViewById(R.id.rlcamera).getVisibility());
        assertTrue(activity.findViewById(R.id.ivmirror).isClickable());
        // Neither closing nor the earlier denial left a picker or camera intent behind.
        assertNull(shadow.getNextStartedActivity());
    }

    /** The device's media provider, as far as a scan of a camera output goes. */
    public static class MediaScanner extends ContentProvider {
        @Override public Bundle call(String method, String arg, Bundle extras) {
            return new Bundle();
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void moreOpensTheStorePage() {
        click(R.id.ivmore);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The viewed address ends in the acc string resource, so a change to that resource changes
        // the page that opens.
        assertEquals("https://play.google.com/store/apps/developer?id=" + activity.getString(R.string.acc),
                intent.getDataString());
    }
}
