package base.stock.tools;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.webkit.WebView;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

/**
 * From Android P a WebView data directory can serve one process only. When the default directory
 * is already locked by another process, this process takes a directory of its own.
 */
public class WebViewFixUtil {

    public static void handleWebviewDir(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || context == null) return;
        File lockFile = new File(context.getDataDir(), "app_webview/webview_data.lock");
        if (!lockFile.exists()) return;
        try (RandomAccessFile file = new RandomAccessFile(lockFile, "rw")) {
            FileLock lock = file.getChannel().tryLock();
            if (lock != null) {
                lock.release();
            } else {
                WebView.setDataDirectorySuffix(Application.getProcessName());
            }
        } catch (Exception e) {
            L.exception(e);
        }
    }
}
