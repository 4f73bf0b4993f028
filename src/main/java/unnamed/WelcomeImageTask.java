/*
 * Runs on a background thread over the first list passed to execute. Items whose local file exists
 * are kept as they are. The rest are downloaded into the welcome folder and get the new path
 * written onto the item itself before the list is cached.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.calnenex.syb.model.WelcomeImgBean;
import com.yuntian.commom.utils.ACache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the splash images of the list that are not on the device yet (files/welcome/), sets
 * their local paths, and stores the list in ACache under "welcome" for WelcomeActivity. An image
 * that fails to download is left out of the stored list.
 */
public class WelcomeImageTask extends AsyncTask<List<WelcomeImgBean>, Void, Void> {
    private final Context context;

    public WelcomeImageTask(Activity activity) {
        this.context = activity.getApplicationContext();
    }

    @SafeVarargs
    @Override
    protected final Void doInBackground(List<WelcomeImgBean>... lists) {
        File dir = new File(context.getFilesDir(), "welcome");
        // When the folder can neither be found nor made, the cached list is left as it was.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        ArrayList<WelcomeImgBean> stored = new ArrayList<>();
        for (WelcomeImgBean bean : lists[0]) {
            if (TextUtils.isEmpty(bean.getLocalPath()) || !new File(bean.getLocalPath()).isFile()) {
                // The name comes from the URL's hash code in hex, so the same URL always maps to
                // the same file.
                File file = new File(dir, Integer.toHexString(bean.getNetPath().hashCode()) + ".img");
                if (!download(bean.getNetPath(), file)) {
                    continue;
                }
                bean.setLocalPath(file.getAbsolutePath());
            }
            stored.add(bean);
        }
        // Replaces the whole cached entry with the items that now have a local file.
        ACache.get(context).put("welcome", stored);
        return null;
    }

    private static boolean download(String url, File file) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // A reply other than 200 fails before any file is opened; finally still disconnects.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            // Removes a partly written file; the item then stays out of the stored list.
            file.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
