/*
 * Builds a layout item from an index: 0 yields a new ItemLayout, and any other index yields null.
 */
package com.Valrilor.lovephotocollageeffectsart.view;

import android.content.Context;

public class ViewFactory {
    @SuppressWarnings("unchecked")
    public static <T extends LayoutItem> T create(int layoutIdx, Context context) {
        ItemLayout item = null;
        switch (layoutIdx) {
            case 0:
                item = new ItemLayout(context);
                break;
        }
        return (T) item;
    }
}
