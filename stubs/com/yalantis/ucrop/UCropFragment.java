// Stand-in for uCrop's crop fragment (com.yalantis.ucrop; the served ucrop 2.2.0 has only the
// activity, built on the old support library). It shows 2.2.0's UCropView for the input and
// output Uris and the UCrop.Options given in its arguments, and crops with it on request.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.CropImageView;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

public class UCropFragment extends Fragment {

    private static final int DEFAULT_COMPRESS_QUALITY = 90;
    /** gesture flags of UCrop.Options.setAllowedGestures */
    private static final int SCALE = 1;
    private static final int ROTATE = 2;
    private static final int ALL = 3;

    /** the result of a crop: Activity.RESULT_OK with the output Uri, or UCrop.RESULT_ERROR */
    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }

    private UCropFragmentCallback callback;
    private GestureCropImageView cropImageView;

    /**
     * @param uCrop UCrop.EXTRA_INPUT_URI and UCrop.EXTRA_OUTPUT_URI with the bundle of a UCrop.Options
     */
    public static UCropFragment newInstance(Bundle uCrop) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(uCrop);
        return fragment;
    }

    public void setCallback(UCropFragmentCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Only the bare UCropView is shown here, without uCrop's bottom controls for aspect ratio,
        // rotation and scale, and the overlay's colour, grid, frame and circle options are not
        // applied.
        UCropView uCropView = new UCropView(inflater.getContext(), null);
        cropImageView = uCropView.getCropImageView();
        OverlayView overlayView = uCropView.getOverlayView();

        int[] gestures = args.getIntArray(UCrop.Options.EXTRA_ALLOWED_GESTURES);
        // Only the first entry of the array is used here, while uCrop keeps one entry per tab and
        // applies the entry of the tab that is selected.
        int gesture = gestures == null || gestures.length == 0 ? ALL : gestures[0];
        cropImageView.setScaleEnabled(gesture == ALL || gesture == SCALE);
        cropImageView.setRotateEnabled(gesture == ALL || gesture == ROTATE);
        overlayView.setFreestyleCropEnabled(args.getBoolean(UCrop.Options.EXTRA_FREE_STYLE_CROP, false));

        float ratioX = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        cropImageView.setTargetAspectRatio(ratioX > 0 && ratioY > 0 ? ratioX / ratioY : CropImageView.SOURCE_IMAGE_ASPECT_RATIO);
        int maxX = args.getInt(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxY = args.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0);
        if (maxX > 0 && maxY > 0) {
            cropImageView.setMaxResultImageSizeX(maxX);
            cropImageView.setMaxResultImageSizeY(maxY);
        }

        cropImageView.setTransformImageListener(new TransformImageView.TransformImageListener() {
            @Override
            public void onLoadComplete() {
                if (callback != null) {
                    callback.loadingProgress(false);
                }
            }

            @Override
            public void onLoadFailure(@NonNull Exception e) {
                finishWithError(e);
            }

            @Override
            public void onRotate(float currentAngle) {
            }

            @Override
            public void onScale(float currentScale) {
            }
        });

        Uri input = args.getParcelable(UCrop.EXTRA_INPUT_URI);
        Uri output = args.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        if (input == null || output == null) {
            finishWithError(new NullPointerException("no input or output Uri"));
        } else {
            if (callback != null) {
                callback.loadingProgress(true);
            }
            try {
                cropImageView.setImageUri(input, output);
            } catch (Exception e) {
                finishWithError(e);
            }
        }
        return uCropView;
    }

    /** Crops the shown part of the image into the output Uri; the result goes to onCropFinish. */
    public void cropAndSaveImage() {
        if (cropImageView == null) {
            return;
        }
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String formatName = args.getString(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME);
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if (formatName != null) {
            try {
                format = Bitmap.CompressFormat.valueOf(formatName);
            } catch (IllegalArgumentException ignored) {
                // unknown names keep JPEG
            }
        }
        int quality = args.getInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY, DEFAULT_COMPRESS_QUALITY);
        if (callback != null) {
            callback.loadingProgress(true);
        }
        cropImageView.cropAndSaveImage(format, quality, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(@NonNull Uri resultUri, int imageWidth, int imageHeight) {
                Intent data = new Intent()
                        .putExtra(UCrop.EXTRA_OUTPUT_URI, resultUri)
                        .putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, cropImageView.getTargetAspectRatio())
                        .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, imageWidth)
                        .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, imageHeight);
                if (callback != null) {
                    callback.loadingProgress(false);
                    callback.onCropFinish(new UCropResult(Activity.RESULT_OK, data));
                }
            }

            @Override
            public void onCropFailure(@NonNull Throwable t) {
                finishWithError(t);
            }
        });
    }

    private void finishWithError(Throwable t) {
        if (callback != null) {
            callback.loadingProgress(false);
            callback.onCropFinish(new UCropResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, t)));
        }
    }
}
