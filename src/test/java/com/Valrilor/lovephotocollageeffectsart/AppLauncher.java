package com.Valrilor.lovephotocollageeffectsart;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app (not a test): runs the home screen, MainActivity, in Robolectric, prints what
 * the screen shows and writes a PNG of it to home.png in the build folder (-DbuildDir, else
 * target/). Run with: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /**
     * Runs only showHomeScreen through JUnit, so the Robolectric runner builds the Android
     * environment that a plain main could not. Each failure's trace goes to stderr, and the exit
     * code is 1 if anything failed.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(AppLauncher.class, "showHomeScreen"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric's worker threads would keep the JVM up
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void showHomeScreen() throws Exception {
        // setup() takes the activity through create, start and resume. Idling the main looper then
        // runs work it posted, so the screen is settled before it is measured, printed and drawn.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();

        System.out.println("Home screen (" + screen.getWidth() + "x" + screen.getHeight() + "):");
        print(screen);

        // Sized to the decor view; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative to the working directory unless -DbuildDir is given; mkdirs lets a missing
        // folder not stop the write.
        File png = new File(System.getProperty("buildDir", "target"), "home.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** Prints the shown texts, and the shown buttons by their ids. */
    private static void print(View view) {
        // isShown is false under any hidden ancestor, so a hidden view's whole subtree is left
        // out.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped. Only ImageViews with a click listener count as buttons, and
        // they need a resource id for getResourceEntryName.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text:   " + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.hasOnClickListeners()) {
            System.out.println("  button: " + view.getResources().getResourceEntryName(view.getId()));
        }
        // Depth first, so lines come out in view-tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
