/*
 * Stand-in for the image-picker library: the gallery asks for an image/* pick for result, the
 * camera captures into a file made here, and the result is handed to a LoadCallback as a File.
 */
package app.loader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePicker {

    public enum ImageSource {
        GALLERY, CAMERA
    }

    public static final int REQUEST_PICK_GALLERY = 0x3a71;
    public static final int REQUEST_TAKE_PHOTO = 0x3a72;

    private static final String PREFS = "app.loader.ImagePicker";
    private static final String KEY_FOLDER_NAME = "folder_name";
    private static final String KEY_EXTERNAL = "external_files_dir";
    private static final String KEY_COPY_PICKED = "copy_picked";
    private static final String KEY_CAMERA_FILE = "camera_file";
    private static final String KEY_TYPE = "type";
    private static final String DEFAULT_FOLDER_NAME = "ImagePicker";
    private static final String TEMP_FOLDER_NAME = "ImagePicker-temp";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Settings of where the picker keeps its files; they stay until clearConfiguration. */
    public static Configuration configuration(Context context) {
        return new Configuration(context);
    }

    public static class Configuration {
        private final Context context;

        private Configuration(Context context) {
            this.context = context;
        }

        /** The folder that camera photos (and, if asked, copies of picked images) go to. */
        public Configuration setImagesFolderName(String folderName) {
            prefs(context).edit().putString(KEY_FOLDER_NAME, folderName).apply();
            return this;
        }

        /** Puts that folder in the app's external pictures dir rather than its cache dir. */
        public Configuration saveInAppExternalFilesDir() {
            prefs(context).edit().putBoolean(KEY_EXTERNAL, true).apply();
            return this;
        }

        /** Copies picked images into that folder, rather than into a temporary folder. */
        public Configuration setCopyPickedImagesToFolder(boolean copy) {
            prefs(context).edit().putBoolean(KEY_COPY_PICKED, copy).apply();
            return this;
        }
    }

    private static File imagesFolder(Context context) {
        SharedPreferences prefs = prefs(context);
        File base = null;
        if (prefs.getBoolean(KEY_EXTERNAL, false)) {
            base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        File folder = new File(base, prefs.getString(KEY_FOLDER_NAME, DEFAULT_FOLDER_NAME));
        folder.mkdirs();
        return folder;
    }

    private static File tempFolder(Context context) {
        File folder = new File(context.getCacheDir(), TEMP_FOLDER_NAME);
        folder.mkdirs();
        return folder;
    }

    public static void openGallery(Activity activity, int type) {
        prefs(activity).edit().putInt(KEY_TYPE, type).apply();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_GALLERY);
    }

    public static void openCamera(Activity activity, int type) {
        File photoFile = new File(imagesFolder(activity), "photo_" + System.currentTimeMillis() + ".jpg");
        prefs(activity).edit().putInt(KEY_TYPE, type)
                .putString(KEY_CAMERA_FILE, photoFile.getAbsolutePath()).apply();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /** The file the last camera capture was asked to write, or null. */
    public static File getCameraFile(Context context) {
        String path = prefs(context).getString(KEY_CAMERA_FILE, null);
        return path == null ? null : new File(path);
    }

    /**
     * Hands a gallery or camera result to the callback; results of other requests are left alone.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data,
                                            Activity activity, LoadCallback callback) {
        ImageSource source;
        if (requestCode == REQUEST_PICK_GALLERY) {
            source = ImageSource.GALLERY;
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            source = ImageSource.CAMERA;
        } else {
            return;
        }
        int type = prefs(activity).getInt(KEY_TYPE, 0);
        if (resultCode != Activity.RESULT_OK) {
            callback.onCanceled(source, type);
            return;
        }
        try {
            File file = source == ImageSource.GALLERY ? copyPicked(activity, data) : takenPhoto(activity);
            callback.onFileLoaded(file, source, type);
        } catch (Exception e) {
            callback.onLoadFailed(e, source, type);
        }
    }

    private static File takenPhoto(Context context) throws IOException {
        File photoFile = getCameraFile(context);
        if (photoFile == null || photoFile.length() == 0) {
            throw new FileNotFoundException("The camera wrote no photo: " + photoFile);
        }
        return photoFile;
    }

    private static File copyPicked(Context context, Intent data) throws IOException {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            throw new FileNotFoundException("The gallery gave no image");
        }
        String extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File folder = prefs(context).getBoolean(KEY_COPY_PICKED, false)
                ? imagesFolder(context) : tempFolder(context);
        File file = new File(folder, "picked_" + System.currentTimeMillis() + "."
                + (extension == null ? "jpg" : extension));
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException("Cannot read " + uri);
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file;
    }

    /** Deletes the copies of picked images kept in the temporary folder. */
    public static void clearTemporaryFiles(Context context) {
        File[] files = tempFolder(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Forgets the last camera file (the photo itself is left where it is). */
    public static void clearCameraFile(Context context) {
        prefs(context).edit().remove(KEY_CAMERA_FILE).apply();
    }

    /** Drops the settings made through configuration(). */
    public static void clearConfiguration(Context context) {
        prefs(context).edit().remove(KEY_FOLDER_NAME).remove(KEY_EXTERNAL).remove(KEY_COPY_PICKED).apply();
    }
}
