/*
 * Stand-in for the support library's FragmentStatePagerAdapter: getItem(int) gives a page's
 * Fragment, getCount() the page count; the pager puts each page's fragment in its page container
 * through the FragmentManager.
 */
package android.support.v4.app;

import android.view.ViewGroup;

/**
 * Here pages are never destroyed and no fragment state is saved, unlike the library's adapter.
 */
public abstract class FragmentStatePagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    /** Puts the page's fragment into the page container. */
    public void instantiateItem(ViewGroup container, int position) {
        fragmentManager.add(container.getId(), getItem(position));
    }
}
