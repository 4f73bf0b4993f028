package unnamed;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Logs requests and failures to logcat and appends them to a daily file under
 * external storage (calnenex/log/yyyyMMdd.log), so they can be read after the fact.
 */
public class FileLogger {

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        write("E", tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        write("W", tag, msg);
    }

    private static synchronized void write(String level, String tag, String msg) {
        Date now = new Date();
        File dir = new File(Environment.getExternalStorageDirectory(), "calnenex" + File.separator + "log");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, new SimpleDateFormat("yyyyMMdd").format(now) + ".log");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS").format(now) + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w("FileLogger", "cannot write " + file + ": " + e);
        }
    }
}
