/*
 * Stand-in for the support library's FragmentActivity: the platform Activity, whose platform
 * FragmentManager stands in for the support one.
 */
package android.support.v4.app;

import android.app.Activity;

/**
 * Each call here gives a new wrapper, unlike the library, which keeps one manager.
 */
public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
