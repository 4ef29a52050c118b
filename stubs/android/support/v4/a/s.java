/*
 * Stand-in for the support library's FragmentStatePagerAdapter (obfuscated android.support.v4.a.s):
 * a(int) gives a page's Fragment, b() the page count; the pager puts each page's fragment in its
 * page container through the FragmentManager.
 */
package android.support.v4.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

public abstract class s {
    private final FragmentManager fragmentManager;

    public s(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment a(int position);

    public abstract int b();

    /** Puts the page's fragment into the page container. */
    public void instantiateItem(ViewGroup container, int position) {
        fragmentManager.add(container.getId(), a(position));
    }
}
