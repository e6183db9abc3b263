/*
 * Decodes, encodes, resizes, rotates and composes Android bitmaps from files, assets, byte arrays,
 * Base64 strings and views. Most decoders share one two-pass pattern: a bounds-only decode fills
 * in the source size, a sample factor is derived from it, and a second decode loads the reduced
 * image. JPEG size limits are met by re-encoding at falling quality, and `compressBitmapBySize`
 * scales pixels before `compressImage` shrinks bytes. Several methods recycle the bitmap passed
 * in, so callers must not use it afterwards. Others write results to the MediaStore or read its
 * newest image.
 */
package base.stock.tools.data;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import base.stock.Contexts;
import base.stock.R;
import base.stock.data.LatestImageDetail;
import base.stock.tools.L;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.AndroidUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.io.FileUtil;
import base.stock.tools.permissions.PermissionsAuth;
import base.stock.widget.ToggleChildView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil extends Contexts {

    /**
     * Upper bound of 1 MiB. It is used only when every JPEG quality has been tried: an output
     * still over the caller's limit is accepted if it stays below this size.
     */
    private static final int MAXIMUM_IMAGE_SIZE = 1024 * 1024;
    /**
     * Starting JPEG quality for the size-targeted compression loops.
     */
    private static final int INITIAL_IMAGE_QUALITY = 100;
    /**
     * Lowest quality the private `compressImage` loop will still try. Steps of 5 from 100 end
     * exactly at this value.
     */
    private static final int MINIMUM_COMPRESS_QUALITY = 5;


    /**
     * Share of the heap budget that `getMaxAvailableImageSize` allows decoded images to use.
     */
    private static final double IMAGE_MEMORY_ALLOCATION_FACTOR = 0.7;


    /**
     * Encodes as PNG, which is lossless, so the quality argument of 100 has no effect on size.
     * Compression must run before the optional recycle, because a recycled bitmap can no longer be
     * read.
     */
    public static byte[] bitmap2ByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            L.exception(e);
        }
        return result;
    }

    private static Bitmap bitmap;


    /**
     * Method for calculating image scale ratio
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Reads `outWidth` and `outHeight`, so `options` must come from a bounds-only decode.
        return calculateScaleRatio(options.outWidth, options.outHeight, reqWidth, reqHeight);
    }


    /**
     * calculate image down-sampling ratio
     *
     * @param srcWidth
     * @param srcHeight
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    private static int calculateScaleRatio(int srcWidth, int srcHeight, int reqWidth, int reqHeight) {
        // Doubles the factor while both dimensions are still larger than requested, and stops as
        // soon as either one fits. Example: 4000x3000 with 1000x1000 requested gives 1, then 2
        // (2000x1500), then 4 (1000x750); height 750 is no longer above 1000, so 4 is returned.
        // Sources already within the request return 1.
        int inSampleSize = 1;
        if (srcHeight > reqHeight || srcWidth > reqWidth) {
            while (srcHeight / inSampleSize > reqHeight && srcWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        L.e("down sampling image", "original size - " + srcHeight + " * " + srcWidth + ", sample ratio - " + inSampleSize);
        return inSampleSize;
    }

    /**
     * decode image from file
     *
     * @param pathName
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeImageFromFile(String pathName, int reqWidth, int reqHeight) {
        // The first pass only fills in the source dimensions, and the second pass decodes at the
        // computed sample size. Returns null if the file cannot be decoded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
        L.e("decoded image size", bitmap != null ? bitmap.getWidth() + " * " + bitmap.getHeight() : 0);
        return bitmap;
    }

    /**
     * check is image file
     *
     * @param file
     * @return
     */
    public static boolean isImageFile(File file) {
        // Decodes only the bounds. BitmapFactory leaves `outWidth` and `outHeight` at -1 when it
        // cannot parse the file, which separates images from other files without loading pixels.
        if (!FileUtil.exists(file)) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options.outWidth != -1 && options.outHeight != -1;
    }

    /**
     * check is gif file
     *
     * @param file
     * @return
     */
    public static boolean isGifFile(File file) {
        if (!FileUtil.exists(file)) {
            return false;
        }
        // Relies on the MIME type the decoder reports from a bounds-only pass, so the file
        // extension plays no part.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options.outMimeType != null && options.outMimeType.toLowerCase().contains("gif");
    }


    static Bitmap rotateImage(String filePath, Bitmap bitmap) {
        // A null or empty path yields null even when a bitmap was supplied. Otherwise the EXIF
        // angle of that file is applied to the given bitmap.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        int degree = getImageDegree(filePath);
        return rotateImage(degree, bitmap);
    }


    public static Bitmap rotateImage(int angle, Bitmap bitmap) {

        // Rotates about the origin. `createBitmap` then places the result in a new bitmap sized to
        // the rotated bounds, with filtering on.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        // We rotate the bitmap
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


    public static int getImageDegree(String path) {

        // Stays 0 for a normal orientation, for mirrored or transposed EXIF values, and when the
        // file cannot be read.
        int degree = 0;

        try {

            // An IOException here, for example a missing file, is logged and 0 is returned.
            ExifInterface exifInterface = new ExifInterface(path);

            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

        } catch (IOException e) {
            L.exception(e);
        }

        return degree;
    }


    /**
     * 根据资源id，获取图片Bitmap
     */
    public static Bitmap getBitmapByResId(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 将bitmap转换为byte数组
     *
     * @param bitmap
     * @return
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int quality) {
        // Encodes JPEG at the given quality, so any alpha channel is lost.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        return bos.toByteArray();
    }


    /**
     * 将bitmap转换为byte数组
     *
     * @param bitmap
     * @param maxSize
     * @return
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, long maxSize) {
        // Re-encodes while the output exceeds `maxSize`. The loop first repeats quality 100 and
        // then steps down 90, 80 … 20. It ends after quality 20, when `options` reaches 10, so the
        // result can still be larger than `maxSize`.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, INITIAL_IMAGE_QUALITY, bos);
        int options = INITIAL_IMAGE_QUALITY;
        while (bos.toByteArray().length > maxSize && options != 10) {
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, bos);
            options -= 10;
        }
        return bos.toByteArray();
    }


    /**
     * 将bitmap转换为byte数组
     *
     * @param bitmap
     * @return
     */

    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        // PNG at full quality, lossless. Null input gives null rather than an exception.
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }

    /**
     * 将byte数组转换为bitmap
     *
     * @param bytes
     * @return
     */
    public static Bitmap bytes2Bitmap(byte[] bytes) {
        // Returns null for null or empty input, and null whenever BitmapFactory cannot decode the
        // bytes.
        if (null == bytes || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 从assets目录中获取图片
     *
     * @param context
     * @param path
     * @return
     */
    public static Bitmap getBitmapFromAsset(Context context, String path) {
        // Decodes at full size. Any failure, such as a missing asset, is logged and gives null;
        // the stream is always closed.
        Bitmap bmp = null;
        InputStream is = null;
        try {
            AssetManager am = context.getAssets(); // Get assets' manager
            is = am.open(path); // Open file through the input flow
            bmp = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            L.exception(e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    L.exception(e);
                }
            }
        }
        return bmp;
    }

    /**
     * 从assets目录中获取图片，并按最大宽高采样
     *
     * @param context
     * @param path
     * @return
     */
    public static Bitmap getBitmapFromAsset(Context context, String path, int maxWidth, int maxHeight) {
        Bitmap bmp = null;
        InputStream is = null;
        // The whole asset is buffered into memory because the sampled decode needs to read the
        // data twice, once for bounds and once for pixels.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            AssetManager am = context.getAssets(); // Get assets' manager
            is = am.open(path.contains("assets://") ? path.replace("assets://", "") : path); // Open file through the input flow
            byte[] buffer = new byte[1024];
            int n;
            // Read file
            while ((n = is.read(buffer)) > 0) {
                outputStream.write(buffer, 0, n);
            }
            // On success this returns from inside the try; `bmp` stays null and is returned only
            // on the failure path.
            return decodeSampledBitmapFromByteArray(outputStream.toByteArray(), maxWidth, maxHeight);
        } catch (Exception e) {
            L.exception(e);
        } finally {
            if (is != null) {
                try {
                    outputStream.close();
                    is.close();
                } catch (Exception e) {
                    L.exception(e);
                }
            }
        }
        return bmp;
    }

    /**
     * Same two-pass sampled decode as `decodeImageFromFile`, but over an in-memory array. `data`
     * must not be null.
     */
    public static Bitmap decodeSampledBitmapFromByteArray(byte[] data, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * 从assets目录中获取图片，宽高不超过maxWH
     *
     * @param context
     * @param path
     * @return
     */
    public static Bitmap getBitmapFromAsset(Context context, String path, int maxWH) {
        // Bounds both width and height by the same value.
        return getBitmapFromAsset(context, path, maxWH, maxWH);
    }

    /**
     * 获取Image以bitmap格式
     *
     * @param path
     * @return
     */

    public static Bitmap getBitmapFromSd(String path) {
        // Full-size decode. Returns null when the file is missing or cannot be decoded.
        File pic = new File(path);
        if (pic.exists()) {
            return BitmapFactory.decodeFile(path);
        }
        return null;
    }

    /**
     * 获取Image以bitmap格式
     *
     * @param path
     * @return
     */
    public static Bitmap getBitmapFromSd(String path, int maxWidth, int maxHeight) {

        // Unlike `calculateScaleRatio`, this picks the smaller of the two rounded ratios. Example:
        // 4000x3000 with max 1000x1000 gives widthRatio 4 and heightRatio 3, so scale is 3.
        // BitmapFactory rounds a sample size down to a power of two, so the decode is 2000x1500.
        int scale = 1;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // An unreadable file leaves both dimensions at -1, which skips scaling. A ratio that
        // rounds to 0, such as 400/1000, is treated by the decoder the same as 1.
        if (opts.outHeight > maxHeight || opts.outWidth > maxWidth) {
            int heightRatio = Math.round((float) opts.outHeight / (float) maxHeight);
            int widthRatio = Math.round((float) opts.outWidth / (float) maxWidth);
            scale = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * 获取Image以bitmap格式
     *
     * @param path
     * @return
     */
    public static Bitmap getBitmapFromSd(String path, int maxWH) {
        // Square bound: both dimensions are limited by `maxWH`.
        return getBitmapFromSd(path, maxWH, maxWH);
    }


    /**
     * save bitmap to file
     *
     * @param bitmap
     * @param format
     * @param file
     * @return absolute path of the saved file, or null on failure
     */
    public static String saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, File file) {
        // Creates the file first through FileUtil so that the stream can open it. Any exception
        // while writing gives null rather than a partial path.
        if (bitmap == null || file == null) {
            return null;
        }
        FileUtil.createFile(file);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            bitmap.compress(format, 100, outputStream);
            outputStream.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
    }


    /**
     * decode image file down-sampled to fit available memory and rotate it by its exif orientation
     *
     * @param srcFile
     * @param numImagesDecode
     * @return
     */
    public static Bitmap rotateImage(File srcFile, int numImagesDecode) {
        // Decodes at a square bound from the memory budget. The budget factor is twice
        // `numImagesDecode`, so each requested image gets a smaller share. The decoded bitmap is
        // then rotated by the file's EXIF angle. Returns null for non-image files or failed
        // decodes.
        if (!isImageFile(srcFile)) {
            return null;
        }
        int imageSize = getMaxAvailableImageSize(numImagesDecode * 2);
        Bitmap bitmap = decodeImageFromFile(srcFile.getPath(), imageSize, imageSize);
        if (bitmap == null) {
            L.e("rotate image", "decode failed - " + srcFile);
            return null;
        }
        int imageDegree = getImageDegree(srcFile.getPath());
        return rotateImage(imageDegree, bitmap);
    }


    /**
     * compress image don't support GIF
     *
     * @param srcFile
     * @param dstFile
     * @param maxFileSize
     */
    public static void compressImage(File srcFile, File dstFile, long maxFileSize) {
        // Files already below `maxFileSize` are copied byte for byte. Larger ones are re-encoded
        // as JPEG whatever their source format. The full-size decode runs before the size check,
        // so an undecodable file is skipped even if it is small.
        if (!isImageFile(srcFile)) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcFile.toString());
        if (bitmap == null) {
            L.e("compress image", "decode failed - " + srcFile);
            return;
        }
        long streamLength = srcFile.length();
        if (streamLength < maxFileSize) {
            FileUtil.copyFile(srcFile, dstFile);
            return;
        }
        compressImage(bitmap, dstFile, maxFileSize);
    }

    /**
     * compress bitmap don't support GIF
     *
     * @param bitmap
     * @param dstFile
     */
    public static void compressImage(Bitmap bitmap, File dstFile, long maxFileSize) {
        // The bitmap is recycled by the helper, and nothing is written when no acceptable output
        // is produced.
        ByteArrayOutputStream stream = compressImage(bitmap, maxFileSize);
        if (stream == null) {
            return;
        }
        FileUtil.writeToFile(stream, dstFile);
    }


    /**
     * Re-encodes as JPEG at quality 100, 95 … 5 until the output fits `maxFileSize`. The input
     * bitmap is recycled in every case except a failed stream reset. Example with a 200 KB limit:
     * if quality 5 still gives 300 KB, the stream is returned because 300 KB is under
     * `MAXIMUM_IMAGE_SIZE`; at 1.5 MB, null is returned.
     */
    private static ByteArrayOutputStream compressImage(Bitmap bitmap, long maxFileSize) {
        int compressQuality = INITIAL_IMAGE_QUALITY;
        // check if needs to compress
        int streamLength = Integer.MAX_VALUE;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        while (streamLength > maxFileSize && compressQuality >= MINIMUM_COMPRESS_QUALITY) {
            try {
                stream.flush();
                stream.reset();
            } catch (IOException e) {
                L.exception(e);
                return null;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, stream);
            byte[] bmpPicByteArray = stream.toByteArray();
            streamLength = bmpPicByteArray.length;
            L.e("compress image", "quality: " + compressQuality + ", size: " + streamLength);
            compressQuality -= 5;
        }
        bitmap.recycle();

        // `compressQuality` drops below the minimum only when the whole quality range has been
        // used up.
        if (compressQuality < MINIMUM_COMPRESS_QUALITY && streamLength < MAXIMUM_IMAGE_SIZE) {
            return stream;
        }
        if (streamLength > maxFileSize) {
            return null;
        }
        return stream;
    }


    public static byte[] compressImage(byte[] bytes, int maxWidthAndHeight, int sizeLimit) {
        // Pixel dimensions are reduced first, then the scaled bitmap is JPEG-compressed toward
        // `sizeLimit`. The scaled bitmap is recycled inside `compressImage`. Null is returned when
        // decoding fails or no output meets the limits.
        Bitmap bmp = compressBitmapBySize(bytes, maxWidthAndHeight);
        if (bmp == null) {
            return null;
        }
        ByteArrayOutputStream stream = compressImage(bmp, sizeLimit);
        if (stream == null) {
            return null;
        }
        try {
            return stream.toByteArray();
        } finally {
            try {
                stream.flush();
                stream.close();
            } catch (IOException e) {
                L.exception(e);
            }
        }
    }

    public static Bitmap compressBitmapBySize(byte[] bytes, int maxWidthAndHeight) {
        // A non-positive bound means no scaling: the bytes are decoded at full size.
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        if (maxWidthAndHeight <= 0) {
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // The truncated ratio only pre-shrinks the decode; exact fitting is done by the Bitmap
        // overload. Example: 4000x3000 with bound 1080 gives 3.70, so 3, which the decoder rounds
        // to 2 (2000x1500). Scaling then gives 1080x810.
        options.inSampleSize = (int) Math.max(options.outWidth * 1.0f / maxWidthAndHeight, options.outHeight * 1.0f / maxWidthAndHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        Bitmap newBitmap = compressBitmapBySize(bitmap, maxWidthAndHeight);
        // The overload returns its input when no scaling was needed. The intermediate bitmap is
        // recycled only when a new one replaced it.
        if (bitmap != newBitmap) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    /**
     * Fits the longer side to `maxWidthAndHeight` and keeps the aspect ratio, with the short side
     * at least 1 pixel. A square image takes the height branch. Returns the same instance when no
     * scaling is needed, so callers can compare references before recycling.
     */
    public static Bitmap compressBitmapBySize(Bitmap bitmap, int maxWidthAndHeight) {
        if (bitmap == null) {
            return null;
        } else if (bitmap.getWidth() > maxWidthAndHeight || bitmap.getHeight() > maxWidthAndHeight) {
            int dstWidth, dstHeight;
            if (bitmap.getWidth() > bitmap.getHeight()) {
                dstWidth = maxWidthAndHeight;
                dstHeight = Math.max(1, (int) (dstWidth * 1.0f / bitmap.getWidth() * bitmap.getHeight()));
            } else {
                dstHeight = maxWidthAndHeight;
                dstWidth = Math.max(1, (int) (dstHeight * 1.0f / bitmap.getHeight() * bitmap.getWidth()));
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, false);
        }
        return bitmap;
    }


    /**
     * calculate max available image size with specified instances
     *
     * @param instanceFactor
     * @return
     */
    public static int getMaxAvailableImageSize(float instanceFactor) {
        // Factors below 1 are raised to 1, so the result never exceeds the single-image budget.
        if (instanceFactor < 1.0f) {
            instanceFactor = 1.0f;
        }
        long maxMemory = Runtime.getRuntime().maxMemory();
        int memoryClass = AndroidUtil.getMemoryClass();
        L.e("app max memory available", "max memory - " + maxMemory + ", memory class - " + memoryClass);
        // Takes the smaller of the VM heap limit and the memory class, converted from MB to bytes.
        long maxSize = Math.min(maxMemory, memoryClass * 1024 * 1024);
        // Returns the side of a square image that fits the budget. Example: 268435456 bytes × 0.7
        // / 2 gives 93952409. Integer division by 3 gives 31317469, and its square root truncates
        // to 5596.
        double sqrt = Math.sqrt((long) (maxSize * IMAGE_MEMORY_ALLOCATION_FACTOR / instanceFactor) / 3);
        L.e("max image size to avoid oom", "instance factor - " + instanceFactor + ", image size - " + ((int) sqrt));
        return (int) sqrt;
    }


    /**
     * create bitmap for multiple views
     *
     * @param bg
     * @param header
     * @param footer
     * @param views
     * @return
     */
    public static Bitmap createBitmap(int bg, Bitmap header, Bitmap footer, View... views) {
        // Stacks the header, every visible view and the footer top to bottom into one ARGB_8888
        // bitmap over a background from `getColor(bg)`. Views that are null or GONE are skipped.
        // Width is the widest part, height the sum of all parts. Any Throwable, including running
        // out of memory, gives null.
        if (views.length == 0) {
            return null;
        }
        int width = 0, height = 0;
        try {
            // compute view size
            for (View view : views) {
                if (view == null || view.getVisibility() == View.GONE) {
                    continue;
                }
                // Tagged scroll views contribute their hidden content height as well. Zero
                // laid-out sizes fall back to the measured sizes.
                int h = view.getHeight() + (isExpandScroll(view) ? getExtraExpandHeight(view) : 0);
                if (h == 0) h = view.getMeasuredHeight();
                int w = view.getWidth();
                if (w == 0) w = view.getMeasuredWidth();
                if (width < w) width = w;
                height += h;
            }
            if (width == 0 || height == 0) {
                return null;
            }
            // add to head & foot view's width & height
            if (header != null) {
                height += header.getHeight();
                width = Math.max(header.getWidth(), width);
            }
            if (footer != null) {
                height += footer.getHeight();
                width = Math.max(footer.getWidth(), width);
            }
            // compose image view
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(getColor(bg));
            Paint paint = new Paint();
            int top = 0;
            if (header != null) {
                canvas.drawBitmap(header, 0, top, paint);
                top += header.getHeight();
            }
            for (View view : views) {
                if (view == null || view.getVisibility() == View.GONE) {
                    continue;
                }
                // Each view is rendered at the full composite width. The offset advances only when
                // a bitmap was produced, and uses the laid-out height rather than the measured
                // fallback.
                Bitmap bmp = (view instanceof ToggleChildView) ? ((ToggleChildView) view).makePureBitmap() : getBitmapFromView(view, width);
                if (bmp != null) {
                    canvas.drawBitmap(bmp, 0, top, paint);
                    top += view.getHeight() + (isExpandScroll(view) ? getExtraExpandHeight(view) : 0);
                }
            }
            if (footer != null) {
                canvas.drawBitmap(footer, 0, top, paint);
            }
            return bitmap;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True only when the view carries a Boolean `true` under `R.id.tag_expand_scroll`, which marks
     * it for full-content capture.
     */
    private static boolean isExpandScroll(View view) {
        if (view != null) {
            Object tag = view.getTag(R.id.tag_expand_scroll);
            return tag != null && tag instanceof Boolean && (Boolean) tag;
        } else {
            return false;
        }
    }

    /**
     * For a ScrollView, returns the content height hidden beyond its viewport: a child of 2000 in
     * a view of 800 gives 1200. Content shorter than the view gives a negative value. Other
     * ViewGroups sum this over their children recursively, and plain views give 0.
     */
    private static int getExtraExpandHeight(View view) {
        int offset = 0;
        if (view instanceof ScrollView) {
            ScrollView scroll = (ScrollView) view;
            int dstHeight = 0;
            for (int i = 0; i < scroll.getChildCount(); i++) {
                dstHeight += scroll.getChildAt(i).getHeight();
            }
            offset += dstHeight - scroll.getHeight();
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                offset += getExtraExpandHeight(viewGroup.getChildAt(i));
            }
        }
        return offset;
    }


    @Deprecated
    public static Bitmap createBitmapFromView(View view) {
        if (view == null) {
            return null;
        }
        // Discards any stale cache so that the returned bitmap reflects the current drawing. The
        // bitmap belongs to the view's drawing cache and is not a separate copy.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache(true);
    }


    /**
     * create bitmap from view
     *
     * @param view view will be save
     * @return bitmap
     */
    public static Bitmap getBitmapFromView(View view) {
        return getBitmapFromView(view, 0);
    }

    /**
     * A non-zero `requireWidth` replaces only the width; the height stays the view's own. Returns
     * null when the view has no laid-out or measured size.
     */
    public static Bitmap getBitmapFromView(View view, int requireWidth) {
        if (view == null) {
            return null;
        }
        int width = view.getWidth() != 0 ? view.getWidth() : view.getMeasuredWidth();
        int height = view.getHeight() != 0 ? view.getHeight() : view.getMeasuredHeight();

        if (width == 0 || height == 0) {
            return null;
        }
        if (requireWidth != 0) {
            width = requireWidth;
        }
        // Tagged scroll views are drawn as they are into a taller bitmap that holds the hidden
        // content, without re-measuring.
        if (isExpandScroll(view) && view instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) view;
            Bitmap bitmap = Bitmap.createBitmap(width, height + getExtraExpandHeight(scrollView), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            scrollView.draw(canvas);
            return bitmap;
        } else {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Measures exactly to the bitmap size and lays the view out at its current position.
            // The view therefore keeps this new size after the call.
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(width,
                            View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height,
                            View.MeasureSpec.EXACTLY));
            view.layout((int) view.getX(), (int) view.getY(), (int) view.getX()
                            + view.getMeasuredWidth(), (int) view.getY()
                            + view.getMeasuredHeight()
            );
            view.draw(canvas);
            return bitmap;
        }


    }

    /**
     * add transparent padding to bitmap
     *
     * @param bmp
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @return
     */
    public static Bitmap addPadding(Bitmap bmp, int left, int top, int right, int bottom) {
        // The new ARGB_8888 bitmap starts fully transparent, so the padding around the drawn
        // source stays clear.
        Bitmap output = Bitmap.createBitmap(bmp.getWidth() + left + right, bmp.getHeight() + top + bottom, Bitmap.Config.ARGB_8888);
        Canvas can = new Canvas(output);
        can.drawBitmap(bmp, left, top, null);
        return output;
    }


    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        // validate width & height
        if (srcHeight > maxHeight || srcWidth > maxWidth) {
            // Uses the power-of-two ratio from `calculateScaleRatio`. Example: 3000x2000 with max
            // 1000x1000 gives ratio 2, so 1500x1000. Returns the input unchanged when it already
            // fits or a side would become 0.
            int ratio = ImageUtil.calculateScaleRatio(srcWidth, srcHeight, maxWidth, maxHeight);
            int dstWidth = srcWidth / ratio;
            int dstHeight = srcHeight / ratio;
            if (dstHeight > 0 && dstWidth > 0) {
                return Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, false);
            }
        }
        return bitmap;
    }


    public static Bitmap resizeBitmap(Bitmap bitmap, int width) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        // Scales to the given width and keeps the aspect ratio: 1080x720 to width 540 gives ratio
        // 0.5 and 540x360. Non-positive widths, equal widths and zero resulting heights return the
        // input.
        if (srcWidth != width && width > 0) {
            float ratio = width * 1f / srcWidth;
            int dstHeight = (int) (srcHeight * ratio);
            if (dstHeight > 0) {
                return Bitmap.createScaledBitmap(bitmap, width, dstHeight, false);
            }
        }
        return bitmap;
    }


    /**
     * insert saved image into media store, so that user can access this image through album
     *
     * @param imageFile
     */
    public static void insertImageFileToPictures(File imageFile) {
        if (imageFile == null || !imageFile.exists()) {
            return;
        }
        // The URI's last path segment, the file name, becomes the MediaStore title.
        Uri uri = Uri.parse("file://" + imageFile.getPath());
        try {
            MediaStore.Images.Media.insertImage(Contexts.getContext().getContentResolver(), imageFile.getAbsolutePath(), uri.getLastPathSegment(), null);
        } catch (FileNotFoundException e) {
            // ignored
        }
        // broadcast file saved event to system
        BroadcastUtil.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    public static Bitmap decodeBase64(String base64) {
        // Accepts raw Base64 or a data URI. When a comma appears after the first character, only
        // the segment after the first comma is decoded. A string such as
        // `data:image/png;base64,AAAA` becomes `AAAA`.
        if (!TextUtils.isEmpty(base64)) {
            if (base64.indexOf(",") > 0) {
                String[] split = base64.split(",");
                if (CollectionUtil.isEmpty(split) || split.length <= 1) {
                    return null;
                }
                base64 = split[1];
            }
            // Base64.decode throws IllegalArgumentException for malformed input, and nothing here
            // catches it.
            byte[] bytes = android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
            return bytes2Bitmap(bytes);
        }
        return null;
    }


    public static String encodeBase64(Bitmap bitmap) {
        if (bitmap != null) {
            // Encodes the PNG bytes with Base64.DEFAULT, which wraps the output with line breaks.
            return android.util.Base64.encodeToString(ImageUtil.bitmap2Bytes(bitmap), android.util.Base64.DEFAULT);
        }
        return null;
    }


    public static Bitmap roundBitmap(Bitmap src, float radius) {
        // Fills a same-size round rectangle with the source as a clamped shader, so the corners
        // outside the radius stay transparent. The source is not recycled.
        Bitmap des = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(des);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), radius, radius, paint);
        return des;
    }

    public static Bitmap roundBitmap(String srcFilePath, float radius) {
        if (TextUtils.isEmpty(srcFilePath)) {
            return null;
        }
        // Only existing regular files are decoded. The full-size source is recycled once the
        // rounded copy exists.
        File srcFile = new File(srcFilePath);
        if (!srcFile.exists() || !srcFile.isFile()) {
            return null;
        }
        Bitmap src = BitmapFactory.decodeFile(srcFile.getPath());
        if (src == null) {
            return null;
        }
        Bitmap roundBmp = roundBitmap(src, radius);
        src.recycle();
        return roundBmp;
    }


    public static Bitmap srcOver(String srcFilePath, View bottomView) {
        if (TextUtils.isEmpty(srcFilePath)) {
            return null;
        }
        File srcFile = new File(srcFilePath);
        if (!srcFile.exists() || !srcFile.isFile()) {
            return null;
        }
        Bitmap src = BitmapFactory.decodeFile(srcFile.getPath());
        if (src == null) {
            return null;
        }
        // Keeps the source size: the bottom view is drawn over the last `share_bottom_height`
        // pixels of the image instead of extending it.
        Bitmap dst = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(dst);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawBitmap(src, 0, 0, paint);
        int bottomWidth = dst.getWidth();
        int bottomHeight = ResourceUtil.getDimensionPixelSize(R.dimen.share_bottom_height);
        // The view is measured and laid out at the image width and the dimension height before
        // drawing, so it renders at exactly the strip size.
        bottomView.measure(View.MeasureSpec.makeMeasureSpec(bottomWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(bottomHeight, View.MeasureSpec.EXACTLY));
        bottomView.layout(0, 0, bottomView.getMeasuredWidth(), bottomView.getMeasuredHeight());
        if (bottomWidth > 0 && bottomHeight > 0) {
            Bitmap bottomBitmap = Bitmap.createBitmap(bottomWidth, bottomHeight, dst.getConfig());
            Canvas bottomCanvas = new Canvas(bottomBitmap);
            bottomView.draw(bottomCanvas);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            canvas.drawBitmap(bottomBitmap, 0, dst.getHeight() - bottomBitmap.getHeight(), paint);
        }
        src.recycle();
        return dst;
    }

    /**
     * 获取最新图片
     *
     * @return
     */
    public static LatestImageDetail getLatestImage(Activity context) {
        if (context == null) {
            return null;
        }
        // Without READ_EXTERNAL_STORAGE granted, returns null before any query.
        PermissionsAuth auth = new PermissionsAuth(context);
        if (!auth.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATE_MODIFIED};
        // Sorts by DATE_TAKEN descending, so the first row is the most recently taken image. Only
        // its id and modified date are read.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor != null && cursor.moveToFirst()) {
            try {
                long id = cursor.getLong(0);
                LatestImageDetail image = new LatestImageDetail();
                long modifiedDecode = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                // MediaStore stores DATE_MODIFIED in seconds; multiplying by 1000 gives
                // milliseconds.
                long modifiedDate = modifiedDecode * 1000;
                image.setModifiedDate(modifiedDate);
                image.setUriWithId(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id).toString());
                cursor.close();
                return image;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when the cursor is empty or reading the row threw; either way the cursor is
        // closed and null is returned.
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }


    public static Bitmap blurBitmap(Bitmap bitmap, int radius) {
        // Blurs a copy shrunk to 30 %, so 1000x600 becomes 300x180, and returns it at that reduced
        // size. The input bitmap is recycled.
        RenderScript rs = RenderScript.create(context);
        Matrix matrix = new Matrix();
        //压缩图片
        matrix.setScale(0.3f, 0.3f);
        Bitmap blurredBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Input and output are built from the shrunk copy, and the blurred pixels are copied back
        // into it.
        Allocation input = Allocation.createFromBitmap(rs, blurredBitmap, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED);
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        //Radius range (0 < radius <= 25)
        script.setRadius(Math.min(radius, 25));
        script.forEach(output);
        output.copyTo(blurredBitmap);
        // All RenderScript objects are released before returning; only the output bitmap remains.
        input.destroy();
        output.destroy();
        script.destroy();
        rs.destroy();
        bitmap.recycle();
        return blurredBitmap;
    }
}
