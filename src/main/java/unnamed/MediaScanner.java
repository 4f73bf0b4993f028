/*
 * Asks the platform media scanner to index files. scanFile records the path and MIME type and
 * opens the connection. Once connected, ScanClient scans the pending path and any pending paths
 * with that MIME type, then clears them. It disconnects after a scan completes.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanner {
    private MediaScannerConnection connection;
    private String[] pendingPaths;
    private ScanClient client;
    private String pendingPath;
    private String pendingMimeType;

    /**
     * The null checks always pass here, since fields start null, so each MediaScanner gets its own
     * client and connection.
     */
    public MediaScanner(Context context) {
        if (client == null) {
            client = new ScanClient();
        }
        if (connection == null) {

            connection = new MediaScannerConnection(context, client);
        }
    }
    /**
     * The path is held in a field until onMediaScannerConnected runs, so a second call before then
     * replaces the earlier pending path.
     */
    public void scanFile(String filePath, String mimeType) {
        this.pendingPath = filePath;
        this.pendingMimeType = mimeType;
        connection.connect();
    }

    class ScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        @Override
        public void onMediaScannerConnected() {
            if (MediaScanner.this.pendingPath != null) {
                MediaScanner.this.connection.scanFile(MediaScanner.this.pendingPath, MediaScanner.this.pendingMimeType);
            }

            if (MediaScanner.this.pendingPaths != null) {
                for (String path : MediaScanner.this.pendingPaths) {
                    MediaScanner.this.connection.scanFile(path, MediaScanner.this.pendingMimeType);
                }
            }

            // Cleared after queuing the scans, so a later reconnect scans nothing unless scanFile
            // runs again.
            MediaScanner.this.pendingPath = null;
            MediaScanner.this.pendingMimeType = null;
            MediaScanner.this.pendingPaths = null;
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Disconnects on the first completed scan, even when several paths were queued.
            MediaScanner.this.connection.disconnect();
        }
    }
}
