package com.quaroza.stock.ui.user.settings;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;

import base.stock.Contexts;

/**
 * Saves a picture to the device's gallery off the main thread; onPostExecute gets the saved
 * image's address, or null when it could not be saved.
 */
public class PhotoSaveTask extends AsyncTask<Bitmap, Void, String> {

    @Override
    protected String doInBackground(Bitmap... bitmaps) {
        if (bitmaps == null || bitmaps.length == 0 || bitmaps[0] == null) {
            return null;
        }
        try {
            return MediaStore.Images.Media.insertImage(Contexts.getContext().getContentResolver(), bitmaps[0],
                    "image_" + System.currentTimeMillis(), null);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String url) {
    }
}
