package unnamed;

import java.io.File;

/**
 * Progress of an ImageCompressor run; all three are called on the main thread.
 */
public interface ImageCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
