package com.yuntian.commom.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's caches.
 */
public class DataCleanManager {

    /** Deletes the contents of the internal and external cache directories. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        // getExternalCacheDir is null with no external storage. listFiles is null for a
        // non-directory or on an I/O error. Either case ends the walk.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first, because File.delete fails on a non-empty directory. The cache
                // directories themselves remain.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
