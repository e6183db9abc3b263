/*
 * Starts a camera capture through CameraUtil, with request code 1111, from the fragment or
 * activity the helper was built with, and keeps the Uri that call returned for getPhotoUri.
 */
package com.quaroza.stock.ui.imagePicker.imagePicker;

import android.app.Activity;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import base.stock.tools.hardware.CameraUtil;

public class CapturePhotoHelper {
    private Fragment fragment;
    private Activity activity;
    public static final int CAPTURE_PHOTO_REQUEST_CODE = 1111;
    private Uri photoFile;

    public CapturePhotoHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public CapturePhotoHelper(Activity activity) {
        this.activity = activity;
    }

    public void capture() {
        // Each constructor sets just one host, so the fragment is used when present and the
        // activity otherwise.
        if (fragment != null) photoFile = CameraUtil.captureImage(fragment, CAPTURE_PHOTO_REQUEST_CODE);
        else photoFile = CameraUtil.captureImage(activity, CAPTURE_PHOTO_REQUEST_CODE);
    }

    public Uri getPhotoUri() {
        return photoFile;
    }
}
