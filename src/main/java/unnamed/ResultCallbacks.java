/*
 * Runs one identity step at a time. The card step registers its callback with the SDK. The face
 * step stores its callback in current, and DEFAULT forwards to current, so SDK screens that report
 * to DEFAULT reach the face step started last. The fingerprint and password steps run here and
 * call their own callback: status "0000000" on success, or an error code of "0000026", "0000027"
 * or "-1".
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.sdk.interaction.interactionidentity.activity.CameraActivity;
import com.sdk.interaction.interactionidentity.vo.Msg;
import com.unionpay.fasteid.FastEidSDK;
import com.unionpay.fasteid.activity.PhotoCardActivity;
import com.unionpay.fasteid.activity.ReadCardActivity;

/**
 * Starts the identity SDK's steps (ID card, face, fingerprint, password) and hands each step's
 * result to the callback of the step that started it. Status "0000000" is success.
 */
public class ResultCallbacks {

    /**
     * onError receives a status code and a message; onMsgReceived receives a Msg carrying the
     * status and its text.
     */
    public interface ResultCallback {
        void onError(String code, String msg);

        void onMsgReceived(Msg msg);
    }

    /**
     * Holds a single callback and is not cleared here, so a later face step replaces the earlier
     * one.
     */
    private static ResultCallback current;

    /** What the SDK's screens report to: the callback of the step started last. */
    public static final ResultCallback DEFAULT = new ResultCallback() {
        @Override
        public void onError(String code, String msg) {
            // Before any face step has started, reports are dropped.
            if (current != null) {
                current.onError(code, msg);
            }
        }

        @Override
        public void onMsgReceived(Msg msg) {
            if (current != null) {
                current.onMsgReceived(msg);
            }
        }
    };

    /** The ID card: photographed on both sides for a mode with OCR and no NFC, else read by NFC. */
    public static void startCardActivity(Context context, Bundle bundle, FastEidSDK.FastEidCallback callback) {
        FastEidSDK.getInstance().setEidCallback(callback);
        String mode = LivenessModeUtils.toBinaryMode(bundle.getString("mode"));
        // The photo screen is chosen only for OCR without NFC; OCR with NFC, or neither, goes to
        // the NFC reader screen.
        start(context, LivenessModeUtils.hasOcr(mode) && !LivenessModeUtils.hasNfc(mode) ? PhotoCardActivity.class : ReadCardActivity.class, bundle);
    }

    public static void startFaceActivity(Context context, Bundle bundle, ResultCallback callback) {
        current = callback;
        start(context, CameraActivity.class, bundle);
    }

    /** The device fingerprint, up to 5 tries. */
    public static void startFingerActivity(Context context, Bundle bundle, final ResultCallback callback) {
        // Errors thrown by the helper are reported as "0000026" with the exception's message
        // appended.
        FingerprintHelper helper = new FingerprintHelper(context, new FingerprintBase.ExceptionListener() {
            @Override
            public void onException(Throwable e) {
                callback.onError("0000026", "指纹识别异常:" + e.getMessage());
            }
        });
        // 5 is the number of tries handed to the helper.
        helper.start(5, new FingerprintBase.IdentifyListener() {
            @Override
            public void onSuccess() {
                callback.onMsgReceived(msg("0000000", ""));
            }

            // A single miss is not reported; only the final outcome reaches the callback.
            @Override
            public void onNotMatch(int availableTimes) {
            }

            @Override
            public void onFailed(boolean isDeviceLocked) {
                // The same code for both cases; only the text tells a locked sensor from failed
                // tries.
                callback.onError("0000026", isDeviceLocked ? "指纹已锁定" : "指纹验证失败");
            }

            @Override
            public void onStartFailed() {
                callback.onError("0000026", "设备不支持指纹或未录入指纹");
            }
        });
    }

    /** Asks for the password; the message of the result is the password entered. */
    public static void startPasswordActivity(Context context, Bundle bundle, final ResultCallback callback) {
        // The dialog needs an Activity context, so any other context fails at once with "0000027".
        if (!(context instanceof Activity)) {
            callback.onError("0000027", "无法显示口令输入");
            return;
        }
        final EditText input = new EditText(context);
        // Digits only, shown masked.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Not cancelable, so the back key and outside touches don't close it; each of the two
        // buttons reports one result.
        new AlertDialog.Builder(context)
                .setTitle("请输入口令")
                .setView(input)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The entered text, possibly empty, travels as the message of a success
                        // result.
                        callback.onMsgReceived(msg("0000000", input.getText().toString()));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onError("-1", "用户取消操作");
                    }
                })
                .show();
    }

    private static void start(Context context, Class<?> screen, Bundle bundle) {
        Intent intent = new Intent(context, screen);
        intent.putExtras(bundle);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Builds results in the same Msg shape that onMsgReceived receives from the SDK.
     */
    private static Msg msg(String status, String text) {
        Msg msg = new Msg();
        msg.setStatus(status);
        msg.setMsg(text);
        return msg;
    }
}
