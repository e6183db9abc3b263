/*
 * Saves a bitmap as a JPEG in a new public temp file on a background thread. It returns that file,
 * or null when no bitmap was passed or saveBitmap returns an empty path.
 */
package base.stock.tools.nio;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import base.stock.tools.data.ImageUtil;
import base.stock.tools.io.FileUtil;

import java.io.File;

public class StorageImageTask extends AsyncTask<Bitmap, Void, File> {

    @Override
    protected File doInBackground(Bitmap... args) {
        boolean success;
        if (args != null && args.length > 0) {
            // Only the first argument is saved. Any more bitmaps are ignored.
            final Bitmap bitmap = args[0];
            final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            final File dest = FileUtil.createPublicTempFile(format.name());
            String path = ImageUtil.saveBitmap(bitmap, format, dest);
            success = !TextUtils.isEmpty(path);
            return success ? dest : null;
        }
        return null;
    }
}
