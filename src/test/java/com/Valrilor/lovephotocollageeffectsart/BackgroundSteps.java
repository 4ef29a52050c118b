package com.Valrilor.lovephotocollageeffectsart;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

/** Runs each AsyncTask's background step at once and keeps what it returned; onPostExecute still waits on the main looper. */
final class BackgroundSteps {
    static final List<Object> results = new ArrayList<>();

    static void runAtOnce() {
        // Cleared on each call, so index 0 is the first task run since the last runAtOnce.
        results.clear();
        // Runs each step inline on the calling thread, so get() returns at once; a step that
        // throws fails the test.
        ShadowPausedAsyncTask.overrideExecutor(step -> {
            step.run();
            try {
                results.add(((FutureTask<?>) step).get());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
