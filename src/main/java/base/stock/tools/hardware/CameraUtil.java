/*
 * Starts camera capture (photo or video) and gallery picking from either a Fragment or an
 * Activity, and decodes an image file downsampled toward a target size. Each public overload
 * funnels into one worker that takes both a fragment and an activity. When a fragment is given,
 * its host activity is used for the feature and app checks, and the fragment receives the result.
 * Capture writes into a temp file whose Uri is returned at once, and the camera intent is launched
 * later from the permission callback. The caller must keep that Uri to read the output in
 * onActivityResult. The workers show a toast and stop when the device or installed apps cannot
 * serve the request.
 */
package base.stock.tools.hardware;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import base.stock.Contexts;
import base.stock.R;
import base.stock.tools.io.FileUtil;
import base.stock.tools.permissions.PermissionsAuth;
import base.stock.tools.view.Toasts;

import java.io.File;

/**
 * 摄像机辅助工具
 *
 */
public class CameraUtil extends Contexts {

    /**
     * 头像长款比例
     */
    private final static int AVATAR_ASPECT_X = 3;
    private final static int AVATAR_ASPECT_Y = 2;
    /**
     * 用户头像的最大高
     */
    public static final int USER_ICON_MAX_HEIGHT = 600;
    /**
     * 用户头像的最大宽
     */
    public static final int USER_ICON_MAX_WIDTH = 900;

    public static Uri captureImage(Fragment fragment, int requestCode) {
        return captureImage(fragment, null, requestCode, false);
    }

    public static Uri captureImage(Activity activity, int requestCode) {
        return captureImage(null, activity, requestCode, false);
    }

    /**
     * Video capture shares the photo path; the flag only changes the intent action, the extras and
     * the temp file suffix.
     */
    public static Uri captureVideo(Fragment fragment, int requestCode) {
        return captureImage(fragment, null, requestCode, true);
    }

    /**
     * 图片压缩
     *
     * @param filePath  原始路径
     * @param specHigh  压缩后高度
     * @param specWidth 压缩后宽度
     * @return 压缩后bitmap
     */
    public static Bitmap compressImage(String filePath, int specHigh, int specWidth) {
        Bitmap result;
        BitmapFactory.Options Opts = new BitmapFactory.Options();

        // The first decode reads only the dimensions into outHeight and outWidth, so no pixel
        // memory is allocated just to measure the image.
        Opts.inJustDecodeBounds = true;
        Opts.inDither = false;
        BitmapFactory.decodeFile(filePath, Opts);
        // A sample size of 1 decodes at full size, which is kept when the image already fits both
        // limits.
        int sampleSize = 1;
        /* Figure out the correct Block size */
        if ((Opts.outHeight > specHigh) || (Opts.outWidth > specWidth)) {
            // Taking the larger ratio makes the more oversized side decide the step. For a 3000 by
            // 4000 photo with limits 600 and 900, the height ratio is round(5.0)=5 and the width
            // ratio is round(4.44)=4, so the sample size is 5.
            int HeightRatio = Math.round((float) Opts.outHeight / (float) specHigh);
            int WidthRatio = Math.round((float) Opts.outWidth / (float) specWidth);
            sampleSize = HeightRatio > WidthRatio ? HeightRatio : WidthRatio;
        }
        Opts.inJustDecodeBounds = false;
        Opts.inSampleSize = sampleSize;
        result = BitmapFactory.decodeFile(filePath, Opts);
        // The second decode yields null when the file cannot be read as an image, and that null is
        // passed on to the caller.
        if (result == null) {
            return null;
        }
        // The caller gets an immutable ARGB_8888 copy, whatever config the decoder chose.
        return result.copy(Bitmap.Config.ARGB_8888, false);
    }

    public static Uri captureImage(Fragment fragment, Activity activity, int requestCode,
                                    boolean video) {
        // A non-null fragment takes precedence, and the activity argument is replaced by the
        // fragment's host.
        if (null != fragment) {
            activity = fragment.getActivity();
        }

        // FEATURE_CAMERA_ANY accepts a front or an external camera as well as a rear one.
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            // 设备无照相功能
            Toasts.show(R.string.common_your_device_does_not_have);
            return null;
        }

        Intent intent;
        String formatName;
        if (video) {
            // 录像功能
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // 画质 1=high 0=low
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            // 设置录像格式
            intent.putExtra("mime_type", "video/mp4");
            // 作为下面取文件的后缀
            formatName = "mp4";
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 设置拍照格式
            intent.putExtra("mime_type", "image/jpeg");
            formatName = "jpeg";
        }

        // A null result means no installed app handles the capture action, so launching it would
        // fail.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            // 未安装想要的照相应用
            Toasts.show(R.string.common_camera_application_not_found);
            return null;
        }

        // The temp file and its Uri are created before permission is asked. The Uri is returned
        // even if permission is later denied, and in that case nothing is written to it.
        File tempPhotoFile = FileUtil.createPublicTempFile(formatName);
        Uri uri = FileUtil.getUriForFile(context, tempPhotoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write its output through the Uri passed in
        // EXTRA_OUTPUT.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // activity is reassigned above, so final copies are needed for the lambda to capture them.
        final Activity finalActivity = activity;
        final Intent finalIntent = intent;
        // The intent is started only from the permission callback, and only when the permission
        // is granted.
        PermissionsAuth.requestCamera(activity, (granted, list) -> {
            if (granted) {
                startActivityForResult(fragment, finalActivity, requestCode, finalIntent);
            }
        });

        return uri;
    }

    public static void chooseImage(Fragment fragment, int requestCode) {
        chooseImage(fragment, null, requestCode, false);
    }

    public static void chooseImage(Activity activity, int requestCode) {
        chooseImage(null, activity, requestCode, false);
    }

    /**
     * Picking a video reuses the image picker path with a video MIME filter.
     */
    public static void chooseVideo(Activity activity, int requestCode) {
        chooseImage(null, activity, requestCode, true);
    }

    /**
     * 通过ACTION_PICK从系统相册选择图片
     */
    public static void chooseImage2(Activity activity, int requestCode) {
        chooseImage2(null, activity, requestCode);
    }

    /**
     * 通过ACTION_PICK从系统相册选择图片
     */
    public static void chooseImage2(Fragment fragment, int requestCode) {
        chooseImage2(fragment, null, requestCode);
    }

    /**
     * ACTION_GET_CONTENT with a MIME filter needs no permission request here, so the picker is
     * started directly once an app resolves.
     */
    public static void chooseImage(Fragment fragment, Activity activity, int requestCode,
                                    boolean video) {
        if (null != fragment) {
            activity = fragment.getActivity();
        }
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        if (video) {
            intent.setType("video/*");
        } else {
            intent.setType("image/*");
        }

        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            // 未安装想要的图库应用
            Toasts.show(R.string.common_image_gallery_application_not_foun);
            return;
        }

        startActivityForResult(fragment, activity, requestCode, intent);
    }

    /**
     * This variant asks for the external image collection through ACTION_PICK instead of a generic
     * content chooser, and it has no video option.
     */
    private static void chooseImage2(Fragment fragment, Activity activity, int requestCode) {
        if (null != fragment) {
            activity = fragment.getActivity();
        }
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");

        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            // 未安装想要的图库应用
            Toasts.show(R.string.common_image_gallery_application_not_foun);
            return;
        }

        startActivityForResult(fragment, activity, requestCode, intent);
    }

    /**
     * A fragment launch routes the result to the fragment's onActivityResult, and otherwise it
     * goes to the activity's.
     */
    private static void startActivityForResult(Fragment fragment, Activity activity,
                                               int requestCode, Intent intent) {
        if (null != fragment) {
            fragment.startActivityForResult(intent, requestCode);
            return;
        }

        activity.startActivityForResult(intent, requestCode);
    }

}
