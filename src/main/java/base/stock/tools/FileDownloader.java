/*
 * Downloads files from URLs on AsyncTask's thread pool and reports progress, failure and success
 * to listeners. download keys each URL by its md5 in a static map, so a second call for a URL
 * already in flight only adds its listener to the existing Request. A cleanup listener removes the
 * entry when that Request ends, so the URL can be fetched again. On API 29 and above the body is
 * written through MediaStore into Pictures for images or Downloads/acme otherwise; below 29 it
 * goes to StorageUtil's external download directory. downloadBase64 instead decodes inline data
 * and writes it synchronously.
 */
package base.stock.tools;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import androidx.core.content.MimeTypeFilter;

import base.stock.Contexts;
import base.stock.data.config.AuthConfigs;
import base.stock.data.config.UriConfigs;
import base.stock.tools.io.FileUtil;
import base.stock.tools.io.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FileDownloader extends Contexts {

    private static final String TAG = "FileDownloader";

    /**
     * Maps md5(url) to the Request in flight; download adds entries and the cleanup listener
     * removes them, with its callbacks run from onPostExecute or onCancelled.
     */
    private static Map<String, Request> requestMap = new HashMap<>();

    /**
     * Runs on the caller's thread and calls the listener before returning; the file is named as
     * for an image/png response with no title, and onSuccess gets an empty url. Stack traces print
     * only when Volatiles.isOnlineVersion() is false, but onError is called either way.
     */
    public static void downloadBase64(final String base64Code, OnDownloadListener onDownloadListener) {
        byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
        try {
            File file = createDownloadedFile(base64Code, null, "image/png");
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(buffer);
            fos.close();
            onDownloadListener.onSuccess("", file);
        } catch (Exception ignore) {
            if(!Volatiles.isOnlineVersion()) {
                ignore.printStackTrace();
            }
            onDownloadListener.onError(ignore);
        }
    }

    public static void download(String fileUrl, OnDownloadListener onDownloadListener) {
        download(fileUrl, null, null, onDownloadListener);
    }

    /**
     * An empty URL returns without calling the listener. defaultContentType is used only when the
     * response has no Content-Type, and title becomes the file name prefix.
     */
    public static void download(String fileUrl, String defaultContentType, String title, OnDownloadListener onDownloadListener) {
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        final String id = generateId(fileUrl);
        Request request = requestMap.get(id);
        // When the same URL is already downloading, the listener joins that Request and no second
        // connection is made.
        if (request != null) {
            request.addOnDownloadListener(onDownloadListener);
        } else {
            request = new Request(fileUrl, title, defaultContentType);
            // drop the finished request so the same url can be downloaded again
            request.addOnDownloadListener(new SimpleOnDownloadListener() {
                @Override
                public void onError(Throwable throwable) {
                    requestMap.remove(id);
                }

                @Override
                public void onSuccess(String url, File file) {
                    requestMap.remove(id);
                }
            });
            request.addOnDownloadListener(onDownloadListener);

            requestMap.put(id, request);

            request.start();
        }
    }

    /**
     * Only detaches the listener; the download keeps running and other listeners are still
     * notified. Does nothing when no Request exists for the URL.
     */
    public static void remove(String fileUrl, OnDownloadListener onDownloadListener) {
        if (TextUtils.isEmpty(fileUrl) || onDownloadListener == null) {
            return;
        }
        String id = generateId(fileUrl);
        Request request = requestMap.get(id);
        if (request != null) {
            request.removeOnDownloadListener(onDownloadListener);
            L.d(TAG, "remove success");
        }
    }

    private static String generateId(String url) {
        return StringUtil.md5(url);
    }

    /**
     * One download of one URL, fanning its AsyncTask callbacks out to a set of listeners; the
     * HashSet means a listener added twice is notified once, and notification order is not fixed.
     */
    static class Request {

        private final String fileUrl;

        private final String title;

        private final String defaultContentType;

        private final Set<OnDownloadListener> onDownloadListeners;

        Request(String fileUrl, String title, String defaultContentType) {
            this.fileUrl = fileUrl;
            this.title = title;
            this.defaultContentType = defaultContentType;
            onDownloadListeners = new HashSet<>();
        }

        void addOnDownloadListener(OnDownloadListener onDownloadListener) {
            if (onDownloadListener != null) {
                onDownloadListeners.add(onDownloadListener);
            }
        }

        void removeOnDownloadListener(OnDownloadListener onDownloadListener) {
            if (onDownloadListener != null) {
                onDownloadListeners.remove(onDownloadListener);
            }
        }

        private void notifyOnProgress(long progressSize, long totalSize) {
            for (OnDownloadListener onDownloadListener : onDownloadListeners) {
                onDownloadListener.onProgress(progressSize, totalSize);
            }
        }

        private void notifyOnError(Throwable throwable) {
            for (OnDownloadListener onDownloadListener : onDownloadListeners) {
                onDownloadListener.onError(throwable);
            }
        }

        private void notifyOnSuccess(String url, File file) {
            for (OnDownloadListener onDownloadListener : onDownloadListeners) {
                onDownloadListener.onSuccess(url, file);
            }
        }

        private AsyncTask<Void, Long, Object> asyncTask;

        /**
         * Cancels any task this Request already started before creating a new one, so the Request
         * keeps a reference to only one task.
         */
        void start() {
            cancel();

            asyncTask = new AsyncTask<Void, Long, Object>() {
                // Returns the File on success, null when the status is not 200, or the caught
                // exception. onPostExecute turns both null and exceptions into onError, so a 404
                // reaches listeners as onError(null).
                @Override
                protected Object doInBackground(Void... voids) {
                    HttpURLConnection urlConnection = null;
                    InputStream inputStream = null;
                    OutputStream outputStream = null;
                    File file = null;
                    Uri uri = null;
                    try {
                        URL url = new URL(fileUrl);
                        urlConnection = (HttpURLConnection) url.openConnection();
                        // The auth header goes only to the app's own hosts, as in the OkHttp clients.
                        if (UriConfigs.isSafeUrl(fileUrl)) {
                            urlConnection.setRequestProperty("Authorization", AuthConfigs.getAuthHeader());
                        }
                        int statusCode = urlConnection.getResponseCode();
                        if (statusCode != 200) {
                            return null;
                        }

                        inputStream = urlConnection.getInputStream();
                        // Falls back to defaultContentType only when the header is absent; the
                        // type picks the storage folder and the file extension.
                        String contentType = urlConnection.getHeaderField("Content-Type");
                        if (contentType == null) {
                            contentType = defaultContentType;
                        }
                        long totalSize = NumberUtil.parseLong(urlConnection.getHeaderField("Content-Length"));
                        long progressSize = 0;
                        if (Build.VERSION.SDK_INT >= 29) {
                            // scoped storage: write through MediaStore
                            String fileName = createDownloadedFileName(fileUrl, title, contentType);
                            String relativePath;
                            Uri externalContentUri;
                            // Images go to the shared Pictures directory, and anything else to
                            // Downloads/acme with relativePath extended to end in a separator for
                            // MediaStore. file only records the expected path for listeners, since
                            // the bytes are written through the content resolver stream.
                            if (MimeTypeFilter.matches(contentType, "image/*")) {
                                relativePath = Environment.DIRECTORY_PICTURES;
                                file = new File(Environment.getExternalStoragePublicDirectory(relativePath), fileName);
                                externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            } else {
                                relativePath = Environment.DIRECTORY_DOWNLOADS;
                                String appDirName = File.separatorChar + "acme";
                                String absoluteDownloadDirPath = Environment.getExternalStoragePublicDirectory(relativePath).getAbsolutePath();
                                file = new File(absoluteDownloadDirPath + appDirName, fileName);
                                relativePath += appDirName + File.separatorChar;
                                externalContentUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
                            }
                            uri = MediaStoreUpdateUtils.createMediaFile(
                                    Contexts.getContext().getContentResolver(),
                                    fileName,
                                    "",
                                    contentType,
                                    relativePath,
                                    externalContentUri);
                            outputStream = Contexts.getContext()
                                    .getContentResolver()
                                    .openOutputStream(uri);
                        } else {
                            file = createDownloadedFile(fileUrl, title, contentType);
                            outputStream = new FileOutputStream(file);
                        }

                        // Progress is published every 20 reads of up to 1024 bytes each, then once
                        // more for any remainder: 45 reads publish after reads 20, 40 and 45.
                        int publishProgressTime = 0;
                        byte buffer[] = new byte[1024];
                        int len;
                        while ((len = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, len);

                            progressSize += len;
                            publishProgressTime++;
                            if (publishProgressTime == 20) {
                                publishProgressTime = 0;
                                publishProgress(progressSize, totalSize);
                            }
                        }
                        if (publishProgressTime != 0) {
                            publishProgress(progressSize, totalSize);
                        }
                        outputStream.flush();

                        return file;
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileUtil.closeQuietly(outputStream);
                        // The output stream is closed before the partial result is removed: the
                        // MediaStore entry when one was created, otherwise the file on pre-29
                        // devices.
                        if (uri != null) {
                            Contexts.getContext().getContentResolver().delete(uri, null, null);
                        } else if (file != null && Build.VERSION.SDK_INT < 29) {
                            file.delete();
                        }
                        return e;
                    } finally {
                        FileUtil.closeQuietly(inputStream);
                        FileUtil.closeQuietly(outputStream);
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                    }
                }

                // Runs on the main thread; values hold the progress bytes and then the total size,
                // as published above.
                @Override
                protected void onProgressUpdate(Long... values) {
                    super.onProgressUpdate(values);
                    notifyOnProgress(values[0], values[1]);
                }

                @Override
                protected void onPostExecute(Object result) {
                    super.onPostExecute(result);
                    if (result instanceof File) {
                        notifyOnSuccess(fileUrl, (File) result);
                    } else if (result == null || result instanceof Throwable) {
                        notifyOnError((Throwable) result);
                    }
                }

                // Runs instead of onPostExecute after cancel(true), so listeners, including the
                // cleanup one, get onError with DownloadCancelledException.
                @Override
                protected void onCancelled() {
                    super.onCancelled();
                    notifyOnError(new DownloadCancelledException());
                }

            };
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        /**
         * cancel(true) may interrupt the running background work; the reference is cleared so a
         * later start builds a fresh task.
         */
        void cancel() {
            if (asyncTask != null) {
                asyncTask.cancel(true);
                asyncTask = null;
            }
        }

    }

    public interface OnDownloadListener {

        void onProgress(long progressSize, long totalSize);

        void onError(Throwable throwable);

        void onSuccess(String url, File file);

    }

    /**
     * No-op implementation so callers can override only the callbacks they need, as download does
     * for its cleanup listener.
     */
    public static class SimpleOnDownloadListener implements OnDownloadListener {

        @Override
        public void onProgress(long progressSize, long totalSize) {

        }

        @Override
        public void onError(Throwable throwable) {

        }

        @Override
        public void onSuccess(String url, File file) {

        }
    }

    public static class DownloadCancelledException extends Exception {

    }

    /**
     * Returns FileUtil.getTigerDir() plus /file, creating the directory tree when it is missing or
     * not a directory.
     */
    public static File getOrCreateFileDir() {
        String appDirPath = FileUtil.getTigerDir();
        File appDir = new File(appDirPath + File.separator + "file");
        if (!appDir.exists() || !appDir.isDirectory()) {
            appDir.mkdirs();
        }
        return appDir;
    }

    /**
     * Returns the first listed file in that directory whose name contains id, or null. listFiles
     * gives no order, so with several matches any one may be returned.
     */
    private static File findFile(String id) {
        File fileDir = getOrCreateFileDir();
        File[] files = fileDir.listFiles((dir, name) -> {
            return !TextUtils.isEmpty(name) && name.contains(id);
        });
        if (files != null && files.length >= 1) {
            if (files[0].exists()) {
                return files[0];
            }
        }
        return null;
    }

    /**
     * The name depends only on the current time in milliseconds plus a .download suffix, inside
     * getOrCreateFileDir().
     */
    private static File createDownloadingFile(String fileUrl, String contentType) {
        String name = System.currentTimeMillis() + ".download";
        return FileUtil.createFile(getOrCreateFileDir().getAbsolutePath() + File.separator + name);
    }

    /**
     * Builds the title, or the extension when title is empty, then a 14-digit yyyyMMddHHmmss
     * timestamp and the extension: title report with application/pdf gives report-<timestamp>.pdf.
     */
    private static String createDownloadedFileName(String fileUrl, String title, String contentType) {
        String extension = getExtensionFromContentType(contentType);
        return (TextUtils.isEmpty(title) ? extension : title) + "-" + TimeUtil.toString(System.currentTimeMillis(), "yyyyMMddHHmmss") + "." + extension;
    }

    private static File createDownloadedFile(String fileUrl, String title, String contentType) {
        String filename = createDownloadedFileName(fileUrl, title, contentType);
        return new File(StorageUtil.getExternalDownloadDir("acme"), filename);
    }

    /**
     * Drops parameters after ';' before asking MimeTypeMap, so "image/jpeg; charset=x" maps like
     * image/jpeg. Returns null for a null type, an unknown type or any exception.
     */
    private static String getExtensionFromContentType(String contentType) {
        if (contentType != null) {
            try {
                String[] split = contentType.split(";");
                return MimeTypeMap.getSingleton().getExtensionFromMimeType(split[0]);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
