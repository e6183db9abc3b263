package base.stock.tools;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Files in the shared media store (Android Q and later): downloads, pictures, text reports. */
public class MediaStoreUpdateUtils {

    /** A new, empty media store entry; the caller writes its content to the uri. Null on failure. */
    public static Uri createMediaFile(ContentResolver resolver, String fileName, String description, String mimeType,
            String relativePath, Uri contentUri) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        }
        try {
            return resolver.insert(contentUri, values);
        } catch (Exception e) {
            L.exception(e);
            return null;
        }
    }

    /** Writes text as a file under Download/dirName. */
    public static void insertText(ContentResolver resolver, String text, String fileName, String dirName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return;
        Uri uri = createMediaFile(resolver, fileName, "", "text/plain",
                Environment.DIRECTORY_DOWNLOADS + "/" + dirName + "/", MediaStore.Downloads.EXTERNAL_CONTENT_URI);
        if (uri == null) return;
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out != null) out.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            L.exception(e);
        }
    }
}
