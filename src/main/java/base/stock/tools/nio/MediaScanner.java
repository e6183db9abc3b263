/*
 * Asks the system media scanner to index one file. scan() opens the connection. The connected
 * callback then submits the file with its type, and the completion callback closes the connection,
 * so each instance scans once per scan() call.
 */
package base.stock.tools.nio;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

//System Media Scanner
public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private MediaScannerConnection connection;
    private String file;
    private String fileType;

    public MediaScanner(Context context, String file, String fileType) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        this.file = file;
        this.fileType = fileType;
        connection = new MediaScannerConnection(context, this);
    }

    public void scan() {
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(file, fileType);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }
}
