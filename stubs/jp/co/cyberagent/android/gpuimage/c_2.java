/*
 * Stand-in for a GPUImage class (jp.co.cyberagent.android.gpuimage), a GL renderer that no
 * registry serves under this name; FilterEffectView extends it.
 */
package jp.co.cyberagent.android.gpuimage;

public class c_2 {
}
