/*
 * Stand-in for the support library's FragmentManager: hands on to the platform FragmentManager.
 */
package android.support.v4.app;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** Adds the fragment with its view in the container of that id. */
    public void add(int containerId, Fragment fragment) {
        manager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }
}
