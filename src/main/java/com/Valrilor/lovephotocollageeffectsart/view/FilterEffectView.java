/*
 * Adds no members of its own; every behaviour comes from the superclass c_2.
 */
package com.Valrilor.lovephotocollageeffectsart.view;

public class FilterEffectView extends jp.co.cyberagent.android.gpuimage.c_2 {
}
