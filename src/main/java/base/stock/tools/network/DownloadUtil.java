/*
 * Fetches a zip over HTTP with OkHttp and unpacks it into a directory on a background thread.
 * DownloadZipTask.doInBackground takes the url and the target path as its two arguments, streams
 * the response body straight into unzip and reports success as a Boolean. onPostExecute then calls
 * one of the listener's two methods on the main thread. Any exception, including an entry that
 * would land outside the target, becomes a logged false.
 */
package base.stock.tools.network;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import base.stock.tools.L;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Downloads of packed resources. */
public class DownloadUtil {

    public interface DownloadListener {
        void onFailed();

        void onFinished();
    }

    /**
     * execute(url, directory): downloads a zip and unpacks it into the directory, then tells the
     * listener on the main thread.
     */
    public static class DownloadZipTask extends AsyncTask<String, Void, Boolean> {
        private final DownloadListener listener;

        public DownloadZipTask(DownloadListener listener) {
            this.listener = listener;
        }

        @Override
        protected Boolean doInBackground(String... args) {
            // With fewer than two arguments there is no url or no target, so the task fails
            // without sending a request.
            if (args == null || args.length < 2) return false;
            File dir = new File(args[1]);
            Request request = new Request.Builder().url(args[0]).build();
            // try-with-resources closes the response, and with it the body stream, on every exit
            // path.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) return false;
                // An existing directory is reused, so files already in it stay unless an entry
                // overwrites them.
                if (!dir.exists() && !dir.mkdirs()) return false;
                unzip(response.body().byteStream(), dir);
                return true;
            } catch (Exception e) {
                L.exception(e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            if (listener == null) return;
            // Anything but TRUE, null included, calls onFailed.
            if (Boolean.TRUE.equals(ok)) listener.onFinished(); else listener.onFailed();
        }
    }

    static void unzip(InputStream in, File dir) throws Exception {
        // The trailing separator stops a sibling such as /data/out2 from passing the prefix check
        // meant for /data/out.
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                // Canonical paths resolve ".." and symlinks, so an entry named ../x lands outside
                // root and aborts the whole unzip, leaving the entries already written in place.
                if (!file.getCanonicalPath().startsWith(root)) throw new SecurityException("zip entry outside target: " + entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                File parent = file.getParentFile();
                // An entry may arrive without its directory entries, so parents are created before
                // each file.
                if (parent != null) parent.mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int read;
                    while ((read = zip.read(buffer)) > 0) out.write(buffer, 0, read);
                }
            }
        }
    }
}
