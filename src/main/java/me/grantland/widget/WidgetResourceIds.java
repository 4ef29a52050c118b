package me.grantland.widget;

/**
 * Styleable attribute ids and indices for AutofitTextView.
 */
public final class WidgetResourceIds {

    /**
     * Mirrors generated styleable tables.
     */
    public static final class AutofitTextViewAttrs {
        // attr ids: minTextSize, precision, sizeToFit
        public static final int[] AutofitTextView = {
                2130903268,
                2130903291,
                2130903318
        };

        /**
         * Each index is a position in the AutofitTextView array above, so reordering those ids
         * requires renumbering these constants to match.
         */
        public static final int AutofitTextView_minTextSize = 0;
        public static final int AutofitTextView_precision   = 1;
        public static final int AutofitTextView_sizeToFit   = 2;
    }

}
