package base.stock.tools.io;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import base.stock.Contexts;

/** Where the app keeps downloaded files, and clean-up of its cache. */
public class StorageUtil {

    private static Context context() {
        return Contexts.getContext();
    }

    /** The folder for an unpacked download (absolute paths are taken as they are). */
    public static File getDownloadZipPath(String dir) {
        if (dir != null && dir.startsWith(File.separator)) return new File(dir);
        return new File(new File(context().getFilesDir(), "download"), dir == null ? "" : dir);
    }

    /** A folder under the app's external download directory (internal storage when there is none). */
    public static File getExternalDownloadDir(String name) {
        File base = context().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (base == null) base = new File(context().getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        File dir = new File(base, name);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /** The file system path of a file uri. */
    public static String getPath(Uri uri) {
        return uri == null ? null : uri.getPath();
    }

    /** Deletes everything in the app's cache folders. */
    public static void clearAppCacheFiles() {
        deleteContents(context().getCacheDir());
        deleteContents(context().getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) deleteContents(f);
            f.delete();
        }
    }
}
