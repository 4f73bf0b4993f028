package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Digest of an installed app's signing certificate, e.g. to identify the app that asks for a
 * login (OtherLoginActivity).
 */
public class SignatureUtil {

    /**
     * The upper-case hex digest (e.g. "SHA1") of the package's first
     * signing certificate, or "" when the package is not installed or the digest fails.
     */
    @SuppressWarnings("deprecation")
    public static String getAppSignatureDigest(Context context, String packageName, String algorithm) {
        try {
            // GET_SIGNATURES is deprecated from API 28, hence the suppression.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first certificate is digested. An unknown algorithm name throws, which
            // gives "".
            byte[] digest = MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray());
            return HexUtil3.toHex(digest).toUpperCase();
        } catch (Exception e) {
            return "";
        }
    }
}
