package base.stock.tools.nio;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

import base.stock.Contexts;
import base.stock.tools.data.ImageUtil;

/**
 * Saves a bitmap as a JPEG in the app's pictures folder and adds it to the album. The result is the
 * file, which does not exist when saving failed.
 */
public class SaveImageStoreTask extends android.os.AsyncTask<Bitmap, Void, File> {

    @Override
    protected File doInBackground(Bitmap... args) {
        File dir = Contexts.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new File(Contexts.getContext().getFilesDir(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        if (args == null || args.length == 0 || args[0] == null) return file;
        if (ImageUtil.saveBitmap(args[0], Bitmap.CompressFormat.JPEG, file) != null) {
            ImageUtil.insertImageFileToPictures(file);
        }
        return file;
    }
}
