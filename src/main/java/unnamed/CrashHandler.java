/*
 * Installs itself as the process-wide handler for uncaught exceptions, writes a report of package
 * version, Build fields and the cause chain to a file in the log directory, then ends the process
 * after a pause. init must run with a Context before any crash, since handleException reads
 * package info through it. The handler installed earlier is kept and gets the exception only when
 * no report is made.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "li";

    private Thread.UncaughtExceptionHandler defaultHandler; // 默认异常处理器
    private static CrashHandler instance; // CrashHandler实例
    private Context context; // 程序的Context对象
    private Map<String, String> deviceInfo = new HashMap<String, String>(); // 用于存储设备信息

    /**
     * Lazily created singleton; the same instance keeps the Context and the collected device info.
     */
    public static CrashHandler getInstance() {
        if (instance == null) instance = new CrashHandler();
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // The previous handler has to be read before it is replaced, or it could not be chained
        // to.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, and then the previous handler,
        // if present, takes over. Every other case, including a null throwable with no previous
        // handler, sleeps 3000 ms and ends the process with exit status 1.
        if (!handleException(ex) && this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }
            Process.killProcess(Process.myPid());
            System.exit(1);
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) return false;

        // Starts a separate thread that prepares a Looper and then blocks in Looper.loop.
        new Thread() {

            @Override
            public void run() {
                Looper.prepare();
                Looper.loop();
            }
        }.start();
        collectDeviceInfo(context); // 收集设备信息
        saveCrashLog(ex);// save the error log to a file
        return true;
    }

    /**
     * Builds key=value lines from deviceInfo in HashMap order, then the stack trace of the
     * throwable and of each getCause in turn. The name is crash-, the formatted time, a dash, the
     * epoch millis and .txt. The file is written only when external storage is mounted, but the
     * name is returned either way; null means writing threw.
     */
    private String saveCrashLog(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        Throwable cause = ex;
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        try {
            long timestamp = System.currentTimeMillis();
            String time = DateFormatter.formatDate(0);
            String fileNmae = "crash-" + time + "-" + timestamp + ".txt";
            if (StringUtils.isSameText(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
                String path = FaceImageStore.getLogDir();
                FaceImageStore.getOrCreateDir(path);
                // The name is appended to the directory string directly, so getLogDir must return
                // a path ending in a separator.
                FileOutputStream fos = new FileOutputStream(path + fileNmae);
                // getBytes encodes with the platform default charset.
                fos.write(sb.toString().getBytes());
                fos.close();
            }
            return fileNmae;
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
        }
        return null;
    }

    /**
     * Stores versionName, or the text null when absent, and versionCode, then every declared field
     * of Build read statically by reflection. A field that cannot be read or holds null throws, is
     * logged and skipped, so the rest are still collected. Keys overwrite values from earlier
     * calls.
     */
    public void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
    }
}
