/*
 * Stand-in for the support library's LinearLayoutManager: it tells the stand-in RecyclerView
 * which way to lay out its items.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    public static final int HORIZONTAL = 0;

    private final int orientation;

    /**
     * reverseLayout is ignored here, unlike in the library.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
