package unnamed;

/**
 * Listener types of FingerprintHelper.
 */
public final class FingerprintBase {

    private FingerprintBase() {
    }

    public interface ExceptionListener {
        /** The fingerprint service threw. */
        void onException(Throwable e);
    }

    public interface IdentifyListener {
        void onSuccess();

        /** Not a fingerprint mismatch: availableTimes tries are left. */
        void onNotMatch(int availableTimes);

        /** Identification ended without success; isDeviceLocked after too many tries. */
        void onFailed(boolean isDeviceLocked);

        /** There is no usable sensor or no enrolled fingerprint, or identification did not start. */
        void onStartFailed();
    }
}
