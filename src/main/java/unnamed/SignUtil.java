package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.yuntian.commom.utils.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.SortedMap;

/**
 * Request signing and small app helpers.
 * Signing scheme: sign(text) = MD5 of the UTF-8 bytes of text, as 32 lower-case hex digits, no
 * salt. sign(SortedMap) signs "k1=v1&k2=v2..." joined in key order. The request sign is
 * sign(timestr + IUID + userid + random) (IUID or userid left out by some calls), and its last 6
 * characters are the AES key text of CryptoHelper for that request.
 */
public class SignUtil {

    private static final String APK_TYPE = "application/vnd.android.package-archive";
    /**
     * 62 characters; randomString picks each one uniformly using SecureRandom.
     */
    private static final String ALPHANUMERIC = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastClickTime;

    private SignUtil() {
    }

    /**
     * For example, sign("abc") is "900150983cd24fb0d6963f7d28e17f72". Null text throws
     * NullPointerException.
     */
    public static String sign(String text) {
        try {
            return HexUtil3.toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Pairs are joined in the map's key order, so {b=2, a=1} signs "a=1&b=2". Values are not
     * URL-encoded, and a null value becomes "null".
     */
    public static String sign(SortedMap<String, String> map) {
        return sign(join(map));
    }

    /**
     * True when called again within 1 s of the last call.
     */
    public static synchronized boolean isFastClick() {
        // elapsedRealtime does not jump when the wall clock is changed.
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 1000;
        // Every call moves the mark, even a fast one, so tapping every 0.9 s stays fast
        // indefinitely. The first call is slow unless the device booted less than 1 s ago.
        lastClickTime = now;
        return fast;
    }

    /**
     * versionCode of the app, 0 when it cannot be read.
     */
    public static int getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Opens the system installer for the APK at path (through the app's FileProvider on 7.0+).
     */
    public static void installApk(Activity activity, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must belong to the app's FileProvider, and the file must lie in one of
            // its configured paths; otherwise getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(uri, APK_TYPE);
            // Lets the installer read the content uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Before 7.0, a plain file uri is passed instead.
            intent.setDataAndType(Uri.fromFile(file), APK_TYPE);
        }
        activity.startActivity(intent);
    }

    public static boolean isMobileNumber(String phone) {
        // 1, then a digit from 3 to 9, then nine more digits. matches() requires the whole string
        // to fit.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A pay password is weak when all its digits are equal or run straight up or down (123456).
     */
    public static boolean isStrongPassword(String password) {
        // Null or fewer than 2 characters is never strong. Any characters are compared, not only
        // digits.
        if (password == null || password.length() < 2) {
            return false;
        }
        boolean same = true, up = true, down = true;
        for (int i = 1; i < password.length(); i++) {
            // For example, 111111 (step 0) and 654321 (step -1) are weak, while 135790 (steps
            // 2,2,2,2,-9) and 112233 are strong.
            int diff = password.charAt(i) - password.charAt(i - 1);
            same &= diff == 0;
            up &= diff == 1;
            down &= diff == -1;
        }
        return !(same || up || down);
    }

    public static String maskPhone(String phone) {
        // Strings shorter than 7 are returned as they are. Longer ones keep the first 3 and last 4
        // characters with four stars between, so a 7-character input keeps every character.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * A length of 0 or less gives "".
     */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(ALPHANUMERIC.charAt(RANDOM.nextInt(ALPHANUMERIC.length())));
        }
        return sb.toString();
    }

    /**
     * "k1=v1&k2=v2..." in the map's order, for signing and logs.
     */
    public static String mapToString(Map<String, String> map) {
        return join(map);
    }

    /**
     * No '&' goes before the first pair, and an empty map gives "".
     */
    private static String join(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    public static void printBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append(key).append('=').append(bundle.get(key)).append('\n');
        }
        Logger.debug(sb.toString());
    }

    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label and replaces the clipboard's primary clip.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * The view as drawn now; null when it has not been laid out.
     */
    public static Bitmap captureView(View view) {
        // A width or height of 0 means the view has not been laid out yet.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves the bitmap to the gallery and tells the user how it went.
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        // insertImage returns null on failure, which selects the failure toast.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "img_" + System.currentTimeMillis(), null);
        Toast.show(context, uri != null ? "保存成功" : "保存失败！");
    }

    /**
     * The file's bytes; empty when it cannot be read.
     */
    public static byte[] readBytes(File file) {
        // The stream is closed either way. A missing or unreadable file gives an empty array, the
        // same as an empty file.
        try (FileInputStream in = new FileInputStream(file)) {
            return HttpRequest.readAll(in);
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
