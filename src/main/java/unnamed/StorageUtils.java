/*
 * Reports whether external storage is currently mounted for reading and writing.
 */
package unnamed;

import android.os.Environment;

public class StorageUtils {
    public static boolean isExternalStorageMounted() {
        boolean mExternalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        return mExternalStorageAvailable;
    }

}
