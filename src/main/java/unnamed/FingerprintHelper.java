package unnamed;

import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

/**
 * Fingerprint identification over the system sensor with a limited number of tries.
 */
public class FingerprintHelper {
    private static final int ERROR_CANCELED = 5;
    private static final int ERROR_LOCKOUT = 7;
    private static final int ERROR_LOCKOUT_PERMANENT = 9;

    private final FingerprintManagerCompat manager;
    private final FingerprintBase.ExceptionListener exceptionListener;
    private CancellationSignal cancellationSignal;

    public FingerprintHelper(Context context, FingerprintBase.ExceptionListener exceptionListener) {
        this.manager = FingerprintManagerCompat.from(context);
        this.exceptionListener = exceptionListener;
    }

    /**
     * Listens for up to maxAvailableTimes fingers; after each mismatch onNotMatch gets the tries
     * left, after the last one onFailed(false).
     */
    public void start(final int maxAvailableTimes, final FingerprintBase.IdentifyListener listener) {
        cancel();
        final CancellationSignal signal = new CancellationSignal();
        try {
            if (!manager.isHardwareDetected() || !manager.hasEnrolledFingerprints()) {
                listener.onStartFailed();
                return;
            }
            cancellationSignal = signal;
            manager.authenticate(null, 0, signal, new FingerprintManagerCompat.AuthenticationCallback() {
                private int failedTimes;

                @Override
                public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                    cancellationSignal = null;
                    listener.onSuccess();
                }

                @Override
                public void onAuthenticationFailed() {
                    failedTimes++;
                    if (failedTimes < maxAvailableTimes) {
                        listener.onNotMatch(maxAvailableTimes - failedTimes);
                    } else {
                        cancel();
                        listener.onFailed(false);
                    }
                }

                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    if (errMsgId == ERROR_CANCELED && signal.isCanceled()) {
                        return;
                    }
                    cancellationSignal = null;
                    listener.onFailed(errMsgId == ERROR_LOCKOUT || errMsgId == ERROR_LOCKOUT_PERMANENT);
                }
            }, null);
        } catch (Throwable e) {
            cancellationSignal = null;
            if (exceptionListener != null) {
                exceptionListener.onException(e);
            } else {
                listener.onStartFailed();
            }
        }
    }

    public void cancel() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
