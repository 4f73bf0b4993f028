package com.yuntian.commom.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A file cache of serialized objects in the app's cache directory, one file per key.
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // The result of mkdirs is ignored. An existing directory is fine, and a failed one shows
        // up later as failed writes and null reads.
        dir.mkdirs();
        return new ACache(dir);
    }

    private File file(String key) {
        // String.hashCode is fixed by the language, so the file name for a key stays the same
        // across runs. key must not be null.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            // Deletes a half-written file, so no partial object is left under the key. A value
            // whose object graph is not fully serializable ends up here too.
            file(key).delete();
        }
    }

    /** The object stored under key, or null if there is none or it cannot be read. */
    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // Throws, and so returns null, when the stored object's class has changed in a way
            // serialization rejects.
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
