/*
 * Asks Environment for the external storage root on every call and returns its absolute path as a
 * String, caching nothing.
 */
package hr.drarevio.helper;

import android.os.Environment;

/**
 * Where the app keeps its folders and its file database.
 */
public class StorageUtils {

    /**
     * The external storage folder, without a trailing separator.
     */
    public static String getpathCorrect() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
