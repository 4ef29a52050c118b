/*
 * Stand-in for the support library's ViewPager: pages side by side, one shown at a time, moved by
 * setCurrentItem or a horizontal swipe; addOnPageChangeListener adds a listener of page changes.
 */
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();
    private final int touchSlop;
    private FragmentStatePagerAdapter adapter;
    private FrameLayout[] pages = new FrameLayout[0];
    private int offscreenPageLimit = 1;
    private int currentItem;
    private float downX;
    private boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public void setAdapter(FragmentStatePagerAdapter adapter) {
        removeAllViews();
        this.adapter = adapter;
        currentItem = 0;
        pages = new FrameLayout[adapter == null ? 0 : adapter.getCount()];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new FrameLayout(getContext());
            pages[i].setId(View.generateViewId());
            addView(pages[i]);
        }
        populate();
    }

    /**
     * smoothScroll is ignored here and the page jumps at once, where the library's ViewPager
     * animates to it when smoothScroll is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (pages.length == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, pages.length - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        scrollTo(currentItem * getWidth(), 0);
        if (changed) {
            for (OnPageChangeListener listener : listeners) {
                listener.onPageSelected(item);
            }
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    /** Gives each page within the offscreen limit of the current one its fragment. */
    private void populate() {
        // Pages are only ever given fragments here: unlike the library, which destroys pages
        // beyond the offscreen limit, a page once filled keeps its fragment.
        for (int i = Math.max(0, currentItem - offscreenPageLimit);
                i <= Math.min(pages.length - 1, currentItem + offscreenPageLimit); i++) {
            if (pages[i].getTag() == null) {
                pages[i].setTag(i);
                adapter.instantiateItem(pages[i], i);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (FrameLayout page : pages) {
            page.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < pages.length; i++) {
            pages[i].layout(i * width + getPaddingLeft(), getPaddingTop(),
                    i * width + getPaddingLeft() + pages[i].getMeasuredWidth(),
                    getPaddingTop() + pages[i].getMeasuredHeight());
        }
        scrollTo(currentItem * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > touchSlop) {
            startDrag();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop) {
                    startDrag();
                }
                if (dragging && getWidth() > 0) {
                    int x = Math.max(0, Math.min((int) (currentItem * getWidth() - dx),
                            (pages.length - 1) * getWidth()));
                    scrollTo(x, 0);
                    for (OnPageChangeListener listener : listeners) {
                        listener.onPageScrolled(x / getWidth(), (x % getWidth()) / (float) getWidth(), x % getWidth());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int target = currentItem;
                    // Only the finger's distance from the down point picks the page here, a
                    // quarter of the width either way, while the library also weighs fling
                    // velocity.
                    if (dx < -getWidth() / 4f) {
                        target++;
                    } else if (dx > getWidth() / 4f) {
                        target--;
                    }
                    setCurrentItem(target, true);
                    for (OnPageChangeListener listener : listeners) {
                        // State 0 follows at once here, while the library reports 2 as the page
                        // settles and 0 only after.
                        listener.onPageScrollStateChanged(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDrag() {
        dragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        for (OnPageChangeListener listener : listeners) {
            listener.onPageScrollStateChanged(1);
        }
    }
}
