/*
 * Static helpers for files the app reads, writes and shares: they build content and file URIs,
 * work out extensions and MIME types, copy streams from any URI into files, create temp files in
 * the app cache or an app-specific external folder, and delete, list, sort, size and read files.
 * The methods reach the content resolver and storage folders through the shared context inherited
 * from Contexts. Writers such as copyFile and writeToFile call createFile first, which makes the
 * parent folders or removes an existing file, so a copy never lands on top of old content.
 * Failures are mostly caught and turned into null, false or an unchanged result; copyFile(Uri,
 * File) is the one that passes IOException on.
 */
package base.stock.tools.io;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import base.stock.Contexts;
import base.stock.tools.L;
import base.stock.tools.NumberUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.data.ImageUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class FileUtil extends Contexts {

    /**
     * Prefix that turns an absolute path into a file URI string; addFileScheme adds it and
     * removeFileScheme strips it.
     */
    public static final String FILE_SCHEME = "file://";

    /**
     * The authority is the package name plus ".fileProvider", which must match the FileProvider
     * declared in the manifest. The file must lie under one of that provider's configured roots,
     * or FileProvider throws IllegalArgumentException.
     */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
    }

    public static Uri getUriForFilePath(Context context, String filePath) {
        File file = new File(filePath);
        return getUriForFile(context, file);
    }

    /**
     * Renames the file to its own path with the current millisecond count appended, then deletes
     * the renamed file. If the rename fails, the renamed path does not exist, the delete does
     * nothing and the original stays. Null or missing files are ignored.
     */
    public static void deleteFile(File file) {
        if (file == null) {
            return;
        }
        if (file.exists()) {
            File to = new File(file.getAbsolutePath() + System.currentTimeMillis());
            final boolean rename = file.renameTo(to);
            to.delete();
            L.e("delete file", "rename " + file + (rename ? " success" : " failed"));
        }
    }

    public static Uri getUriFromPath(String path) {
        return Uri.fromFile(new File(path));
    }

    public static void createFile(File file) {
        createFile(file.getPath());
    }

    /**
     * Prepares a path for writing without creating the file itself. A missing file gets its parent
     * folders made; an existing file is removed with deleteFile. Expects the path to have a parent
     * folder part.
     */
    public static File createFile(String path) {
        File f = new File(path);
        if (!f.exists()) {
            File fileParent = f.getParentFile();
            final boolean mkdirs = fileParent.mkdirs();
            L.e("createFile", "mkdirs " + fileParent + (mkdirs ? " success" : " failed"));
        } else {
            deleteFile(f);
        }
        return f;
    }

    public static String getExtension(Context context, Uri uri) {
        String extension;
        final String path = uri.toString();
        if (!path.startsWith("content://")) {
            extension = getExtension(path);
        } else {
            extension = getContentExtension(context, uri);
        }
        return extension;
    }

    /**
     * Falls back to the extension in the URI's own path when the MIME type maps to nothing, then
     * lower-cases the result.
     */
    private static String getContentExtension(Context context, Uri uri) {
        final MimeTypeMap singleton = MimeTypeMap.getSingleton();
        final String type = context.getContentResolver().getType(uri);
        String extension = singleton.getExtensionFromMimeType(type);
        if (TextUtils.isEmpty(extension)) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.getPath());
        }
        return extension.toLowerCase();
    }

    /**
     * Returns an empty string instead of null when the extension has no known MIME type.
     */
    public static String getMimeTypeFromFile(File file) {
        final String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(file));
        return mimeType != null ? mimeType : "";
    }

    /**
     * Uri.fromFile always gives a "file" scheme URI, so the lookup takes the plain-path branch of
     * getExtension(Context, Uri).
     */
    public static String getExtension(File file) {
        if (file == null) {
            return null;
        }
        return getExtension(context, Uri.fromFile(file));
    }

    /**
     * The dot is searched for over the whole string, and a string with no dot gives an empty
     * extension.
     */
    private static String getExtension(String path) {
        int dotIndex = path.lastIndexOf(".");
        if (dotIndex < 0 || dotIndex >= path.length()) {
            return "";
        }
        return path.substring(path.lastIndexOf(".") + 1).toLowerCase();
    }

    /**
     * Returns false when the source is missing, the destination is null, or the copy throws
     * IOException. createFile clears the destination first. The source is then read back through a
     * file URI, so the same stream copy serves both plain files and content URIs.
     */
    public static boolean copyFile(File srcFile, File destFile) {
        if (!exists(srcFile) || destFile == null) {
            return false;
        }
        createFile(destFile);

        Uri uri = getUriFromPath(srcFile.getPath());
        try {
            copyFile(uri, destFile);
        } catch (IOException e) {
            L.exception(e);
            return false;
        }
        return true;
    }

    /**
     * Streams the source through the content resolver in 1 KB chunks and overwrites the
     * destination, since append is false. A null URI, or a resolver that hands back no stream,
     * returns without opening the destination. Read and write errors reach the caller.
     */
    public static void copyFile(Uri srcUri, File destFile) throws IOException {
        if (srcUri == null) {
            return;
        }
        final ContentResolver resolver = (context).getContentResolver();

        try (InputStream in = resolver.openInputStream(srcUri);) {
            if (in != null) {
                try (FileOutputStream out = new FileOutputStream(destFile, false);) {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    out.flush();
                }
            }
        }
    }

    /**
     * 判断文件,解析uri形式文件 无异常
     */
    public static boolean exists(Uri localUri) {
        // A content URI counts as present when a read-only descriptor opens; the descriptor is
        // closed at once, and any failure to open gives false. Other schemes are turned into a
        // path by StorageUtil.getPath and checked on disk.
        if (localUri.getScheme().equals("content")) {
            ContentResolver contentResolver = context.getContentResolver();
            try {
                ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(localUri, "r");
                if (parcelFileDescriptor != null) {
                    try {
                        parcelFileDescriptor.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                L.exception(e);
                return false;
            }
        } else {
            String path = StorageUtil.getPath(localUri);
            return exists(path);
        }

    }

    /**
     * Null or empty paths give false without touching the disk.
     */
    public static boolean exists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    /**
     * Both files must exist. Absolute paths are compared rather than canonical ones, so "/a/./b"
     * and "/a/b" count as different.
     */
    public static boolean equals(File file1, File file2) {
        return exists(file1) && exists(file2) && file1.getAbsolutePath().equals(file2.getAbsolutePath());
    }

    /**
     * createFile removes any old file first, then the whole buffer is written. The caller's stream
     * is closed in the finally block whether or not the write succeeds, and write errors are
     * caught rather than thrown.
     */
    public static void writeToFile(ByteArrayOutputStream stream, File file) {
        createFile(file);
        L.e("write to file", "file - " + file + ", stream size - " + stream.size());
        try (FileOutputStream fos = new FileOutputStream(file);) {
            stream.writeTo(fos);
            stream.flush();
            fos.flush();
        } catch (IOException e) {
            L.exception(e);
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                L.exception(e);
            }
        }
    }

    /**
     * 保存byte流的文件
     */
    public static File saveFile(byte[] b, String savePath) {
        // Returns the File object even when writing failed, so a non-null result does not prove
        // the bytes were saved. Only a null savePath, which makes new File throw, gives null.
        // Nothing here creates the parent folder, so it must already exist.
        File file = null;
        BufferedOutputStream bos = null;
        try {
            file = new File(savePath);
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bos.write(b);
        } catch (Exception e) {
            L.exception(e);
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    L.exception(e);
                }
            }
        }
        return file;
    }

    public static String addFileScheme(String path) {
        return FILE_SCHEME + path;
    }

    /**
     * The inverse of addFileScheme. Null and strings without the prefix come back unchanged.
     */
    public static String removeFileScheme(String path) {
        if (path != null && path.startsWith(FILE_SCHEME)) {
            return path.substring(FILE_SCHEME.length());
        }
        return path;
    }

    /**
     * 删除文件夹下的文件
     */
    public static void deleteDirFile(File file, File... exceptionFiles) {
        // Removes only the direct children of the folder, skipping those whose absolute path
        // matches an exception file. File.delete cannot remove a non-empty subfolder, so such
        // subfolders stay.
        Set<String> exceptionFilesPath = null;
        if (exceptionFiles != null && exceptionFiles.length > 0) {
            exceptionFilesPath = new HashSet<>();
            for (File exceptionFile : exceptionFiles) {
                exceptionFilesPath.add(exceptionFile.getAbsolutePath());
            }
        }
        if (file != null && file.exists()) {
            final File[] files = file.listFiles();
            if (files != null) {
                for (File fi : files) {
                    if (exceptionFilesPath != null && exceptionFilesPath.contains(fi.getAbsolutePath())) {
                        continue;
                    }
                    fi.delete();
                }
            }
        }
    }

    /**
     * 删除文件夹下的非指定文件
     */
    public static void deleteAnyFileElse(File file) {
        // Keeps the given file and deletes every other direct child of its parent folder.
        if (file != null) {
            final File fileParent = file.getParentFile();
            if (fileParent != null) {
                deleteDirFile(fileParent, file);
            }
        }
    }

    /**
     * 截取文件名 去掉flag字段 去掉后缀
     */
    public static String cutoutFileName(final String flag, final String fileName) {
        // Null names give null. Example with flag "ic_": in "ic_12.png" the last dot is at 5 and
        // the flag at 0, giving substring(3, 5) = "12". The flag may sit anywhere, so "a_ic_3.png"
        // gives "3". With an empty flag, or one that is not found, only the extension is cut, so
        // "report.v2.txt" gives "report.v2".
        if (fileName == null) {
            return null;
        }

        int endIndex;
        // 文件后缀，切断文件后缀
        if (fileName.contains(".")) {
            endIndex = fileName.lastIndexOf(".");
        } else {
            endIndex = fileName.length();
        }

        // 以下是切断flag字段
        if (TextUtils.isEmpty(flag)) {
            return fileName.substring(0, endIndex);
        }
        int flagDex = fileName.indexOf(flag);
        if (flagDex == -1 || flag.length() + flagDex > fileName.length()) {
            return fileName.substring(0, endIndex);
        }

        return fileName.substring(flagDex + flag.length(), endIndex);
    }

    /**
     * 过滤指定文件
     *
     * @param suffix 后缀
     */
    public static File[] filterFile(File filePath, String... suffix) {
        // Keeps folder entries whose names end with any of the suffixes. The match is
        // case-sensitive, so ".PNG" does not match ".png". A missing folder gives null, and a call
        // with no suffixes keeps nothing.
        if (filePath != null && filePath.exists()) {
            return filePath.listFiles(pathname -> {
                boolean result = false;
                for (String suf : suffix) {
                    if (pathname.getName().endsWith(suf)) {
                        result = true;
                    }
                }
                return result;
            });
        } else {
            return null;
        }
    }

    /**
     * 获取指定属性值
     */
    public static String getValueForPropertiesFile(File file, String name) {
        // Loads the whole file with Properties.load, which reads the stream as ISO-8859-1 with
        // backslash escapes, then returns one value. Null means the file is missing, the key is
        // absent or loading failed. The stream is closed in finally in every case.
        if (file != null && file.exists()) {
            FileInputStream is = null;
            try {
                Properties pps = new Properties();
                is = new FileInputStream(file);
                pps.load(is);
                return pps.getProperty(name);
            } catch (Exception e) {
                L.exception(e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        L.exception(e);
                    }
                }
            }
        }
        return null;
    }

    /**
     * 排序文件
     */
    public static void sortFileByName(List<File> list) {
        // Sorts in place by the number in each name. Collections.sort is stable, so files that
        // compare equal keep their list order. An empty list returns at once.
        if (CollectionUtil.isEmpty(list)) {
            return;
        }

        Collections.sort(list, (o1, o2) -> {
            // Whether the "ic_" flag is cut is decided for each name on its own. Names compare
            // as numbers, so "ic_2.png" sorts before "ic_10.png".
            int one, two;
            one = NumberUtil.parseInt(cutoutFileName(o1.getName().startsWith("ic_") ? "ic_" : "", o1.getName()));
            two = NumberUtil.parseInt(cutoutFileName(o2.getName().startsWith("ic_") ? "ic_" : "", o2.getName()));
            if (one < two) {
                return -1;
            } else if (one > two) {
                return 1;
            }
            return 0;
        });
    }

    /**
     * 复制uri内容到file
     */
    public static File savePrivateTempFile(Uri uri) {
        // Copies a readable URI into a new file in the app cache, named with the URI's extension.
        // If createPrivateTempFile returns null, the FileOutputStream throws NullPointerException.
        // That is caught here along with copy errors and turned into null.
        if (!FileUtil.exists(uri)) {
            return null;
        }
        try {
            final String extension = FileUtil.getExtension(context, uri);
            File file = FileUtil.createPrivateTempFile(extension);
            FileUtil.copyFile(uri, file);
            return file;

        } catch (IOException | NullPointerException e) {
            L.exception(e);
        }
        return null;
    }

    /**
     * 保存图片
     */
    public static File savePrivateTempFile(byte[] image) {
        // createTempFile has already made the empty file, so the exists check fails only when
        // creation failed and the file is null. The bytes are decoded into a bitmap and saved
        // again as JPEG. When ImageUtil.bytes2Bitmap yields null, null is returned and the empty
        // temp file stays in the cache.
        try {
            final File file = FileUtil.createPrivateTempFile("jpg");
            if (FileUtil.exists(file)) {
                final Bitmap bitmap = ImageUtil.bytes2Bitmap(image);
                if (bitmap != null) {
                    ImageUtil.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, file);
                    return file;
                }
            }
        } catch (NullPointerException e) {
        }
        return null;
    }

    public static File savePrivateTempFile(Bitmap bitmap) {
        // Works like the byte[] overload but starts from a bitmap, so nothing is decoded. A null
        // bitmap returns before any temp file is made.
        if (bitmap == null) {
            return null;
        }
        try {
            final File file = FileUtil.createPrivateTempFile("jpg");
            if (FileUtil.exists(file)) {
                if (bitmap != null) {
                    ImageUtil.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, file);
                    return file;
                }
            }
        } catch (NullPointerException e) {
        }
        return null;
    }

    /**
     * 保存图片
     */
    public static File saveTempPictureFile(byte[] image) {
        // Writes the bytes as they are, without decoding, so the .jpg name says nothing about the
        // content. A null array throws NullPointerException at image.length. The inner catch turns
        // that into null, and does the same for write errors.
        try {
            final File file = FileUtil.createPrivateTempFile("jpg");
            if (FileUtil.exists(file)) {
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    outputStream.write(image, 0, image.length);
                    outputStream.flush();
                    return file;
                } catch (Exception e) {
                    return null;
                }
            }
        } catch (NullPointerException e) {
        }
        return null;
    }

    public static File saveBitmapToFile(Bitmap image) {
        // Unlike savePrivateTempFile(Bitmap), the null check comes after the temp file is made. A
        // null bitmap therefore leaves an empty file in the cache and returns null.
        try {
            final File file = FileUtil.createPrivateTempFile("jpg");
            if (FileUtil.exists(file)) {
                if (image != null) {
                    ImageUtil.saveBitmap(image, Bitmap.CompressFormat.JPEG, file);
                    return file;
                }
            }
        } catch (NullPointerException e) {
        }
        return null;
    }

    public static File createPublicTempFile(String extension) {
        // Only builds the File object; the folder and its .nomedia marker are the only things made
        // on disk. The name is "temp_" plus the millisecond count, so two calls in the same
        // millisecond with the same extension give the same file.
        String savePath = getTigerDir();
        ensureNoMedia(savePath);
        File file = new File(savePath, createTempFileNamePrefix() + "." + extension);
        L.code("create temp file" + file);
        return file;
    }

    public static void ensureNoMedia(String path) {
        // createFile makes the folder if needed and removes any existing marker, then
        // createNewFile writes an empty one. A .nomedia file tells the Android media scanner to
        // skip the folder, which keeps temp files out of galleries.
        File file = FileUtil.createFile(path + File.separatorChar + ".nomedia");
        FileUtil.createNewFile(file);
    }

    private static boolean createNewFile(File file) {
        // Returns false both when the file already exists and when creation throws.
        try {
            return file.createNewFile();
        } catch (IOException e) {
            L.exception(e);
        }
        return false;
    }

    public static File createPrivateTempFile(String extension) {
        File file = null;
        try {
            // File.createTempFile puts a random number between prefix and suffix and creates the
            // empty file in the cache folder, so names do not clash within one millisecond. On
            // failure the result stays null.
            file = File.createTempFile(createTempFileNamePrefix(), "." + extension, context.getCacheDir());
        } catch (IOException e) {
            L.exception(e);
        }
        L.e("create temp file", file);
        return file;
    }

    public static String createTempFileNamePrefix() {
        return "temp_" + System.currentTimeMillis();
    }

    public static String getTigerDir() {
        // Builds the path of the app-specific Downloads folder on external storage plus a fixed
        // subfolder. An empty string means external storage is not available. The folder is not
        // created here.
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (externalFilesDir == null) {
            return "";
        }
        return externalFilesDir.getAbsolutePath() + File.separatorChar + "tiger";
    }

    public static String getTigerCrashDir() {
        // Uses the shared public Downloads folder rather than the app-specific one used by
        // getTigerDir, with the same subfolder name.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separatorChar + "tiger";
    }

    public static String readFileAsString(String filePath) {
        // Each line is appended with "\n", so CRLF endings come back as LF, the result ends with a
        // newline, and an empty file gives "". A missing file or a read error gives null.
        // FileReader uses the platform default charset.
        if (!FileUtil.exists(filePath)) {
            return null;
        }

        StringBuilder sb = new StringBuilder();

        BufferedReader in = null;
        final File file = new File(filePath);
        try {
            in = new BufferedReader(new FileReader(file));
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            L.exception(e);
            return null;
        } finally {
            closeQuietly(in);
        }

        return sb.toString();
    }

    public static void closeQuietly(Closeable input) {
        // Swallows IOException from close, so cleanup in finally blocks cannot throw.
        if (input != null) {
            try {
                input.close();
            } catch (IOException ioe) {
                // ignore
            }
        }
    }

    public static void clearDir(File parent) {
        // Empties the folder but keeps the folder itself. Each child is cleared first, so the
        // delete that follows finds subfolders empty. A regular file returns at once. For an
        // unreadable folder listFiles returns null, and the catch ends the loop.
        if (parent == null || !parent.isDirectory()) {
            return;
        }
        try {
            for (File file : parent.listFiles()) {
                clearDir(file);
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getFolderSize(File file) {
        // Sums file lengths recursively; folders add nothing of their own. Null gives 0, and a
        // missing path gives 0 from File.length. An unreadable subfolder stops its own loop and
        // returns what was summed so far.
        if (null == file) {
            return 0L;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0L;
        try {
            for (File subFile : file.listFiles()) {
                size += getFolderSize(subFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static byte[] toByteArray(String filename) {
        // Sizes the buffer to the file length up front and reads in 1 KB chunks. A null or empty
        // name gives null, as does any IOException, including a missing file.
        if (TextUtils.isEmpty(filename)) {
            return null;
        }
        BufferedInputStream in = null;
        ByteArrayOutputStream bos = null;
        try {
            final File f = new File(filename);
            bos = new ByteArrayOutputStream((int) f.length());
            in = new BufferedInputStream(new FileInputStream(f));
            int buf_size = 1024;
            byte[] buffer = new byte[buf_size];
            int len = 0;
            while (-1 != (len = in.read(buffer, 0, buf_size))) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(bos);
        }
    }
}
