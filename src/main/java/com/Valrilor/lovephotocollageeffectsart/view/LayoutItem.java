/*
 * Marks the view types that ViewFactory.create may return through its type bound.
 */
package com.Valrilor.lovephotocollageeffectsart.view;

public interface LayoutItem {
}
