/*
 * Stand-in for the image-picker library's result callback: what ImagePicker.handleActivityResult
 * reports.
 */
package app.loader;

import java.io.File;

public interface LoadCallback {
    /** A picked or captured image is ready as a file. */
    void onFileLoaded(File imageFile, ImagePicker.ImageSource source, int type);

    /** The picked or captured image could not be turned into a file. */
    void onLoadFailed(Exception e, ImagePicker.ImageSource source, int type);

    /** The pick or capture was cancelled. */
    void onCanceled(ImagePicker.ImageSource source, int type);
}
