/*
 * Watches the device's image media tables for new screenshots while a lifecycle owner is resumed,
 * and reports them to listeners. startListen records a start time and registers two
 * ContentObservers on the main-looper handler. Each change posts a MediaChangeTask 300 ms later,
 * which reads the newest matching row on a background thread, filters it by time, size and path,
 * and calls back on the main thread. stopListen unregisters both observers, drops pending posts
 * and clears the path listener. A separate static helper renders an image plus a watermark into a
 * JPEG file.
 */
package base.stock.tools.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import base.stock.Contexts;
import base.stock.R;
import base.stock.tools.L;
import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.component.AndroidUtil;
import base.stock.tools.data.ImageUtil;
import base.stock.tools.io.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * start listen when onResume
 * stop listen when onPause
 */
public class ScreenShotListenManager implements DefaultLifecycleObserver {

    private static final String TAG = "ScreenShotListenManager";
    /**
     * Columns read from the changed row; the task looks them up by name, so their order here does
     * not matter.
     */
    private static final String[] MEDIA_PROJECTIONS = {
            Media.DATA,
            Media.DATE_TAKEN,
            Media.WIDTH,
            Media.HEIGHT
    };
    /**
     * Lowercase fragments matched against the lowercased file path; one match is enough for the
     * path test.
     */
    private static final String[] KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap"
    };

    /**
     * Observers deliver onChange here and the delayed tasks are posted here, so
     * removeCallbacksAndMessages in stopListen can cancel tasks that have not started yet.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;

    // screen real width
    private final int mScreenWidth;
    // screen real height
    private final int mScreenHeight;
    // record start listen time, callback only the screen shot after this time
    private long mStartListenTime;
    // internal observer
    private MediaContentObserver mInternalObserver;
    // external observer
    private MediaContentObserver mExternalObserver;
    private OnScreenShotListener mListener;
    private OnSafeScreenShotListener mSafeListener;

    /**
     * ScreenShotListen private construction
     */
    private ScreenShotListenManager(Context context) {
        // Keeps the application context rather than the passed one, so the instance does not hold
        // on to it.
        mContext = context.getApplicationContext();
        // real screen size
        final Point point = AndroidUtil.getScreenSize(context);
        mScreenWidth = point.x;
        mScreenHeight = point.y;
    }

    /**
     * creates a new instance, need call startListen and stopListen method
     */
    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    /**
     * Once this object is added as an observer of a Lifecycle, listening follows resume and pause
     * without explicit calls.
     */
    @Override
    public void onResume(LifecycleOwner owner) {
        startListen();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        stopListen();
    }

    /**
     * start listen, must call on onResumed()
     */
    public void startListen() {
        // Lower bound for checkScreenShot: images with an earlier DATE_TAKEN are ignored.
        mStartListenTime = System.currentTimeMillis();
        mInternalObserver = new MediaContentObserver(mUiHandler);
        mExternalObserver = new MediaContentObserver(mUiHandler);
        // notifyForDescendants is true, so changes to single item URIs under the table are
        // reported as well.
        mContext.getContentResolver().registerContentObserver(
                Media.INTERNAL_CONTENT_URI, true,
                mInternalObserver);
        mContext.getContentResolver().registerContentObserver(
                Media.EXTERNAL_CONTENT_URI, true,
                mExternalObserver);
    }

    /**
     * stop listen, must call on onPaused()
     */
    public void stopListen() {
        // The null checks let stopListen run repeatedly, or before startListen, without touching
        // the resolver.
        if (mInternalObserver != null) {
            try {
                mContext.getContentResolver().unregisterContentObserver(mInternalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mInternalObserver = null;
        }
        if (mExternalObserver != null) {
            try {
                mContext.getContentResolver().unregisterContentObserver(mExternalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mExternalObserver = null;
        }
        // Only tasks still waiting out their 300 ms delay are dropped; a task already created
        // keeps the listeners it captured and still calls them.
        mUiHandler.removeCallbacksAndMessages(null);
        mStartListenTime = 0L;
        // Only the path listener is cleared; mSafeListener survives, while setListener must be
        // called again after restarting to get path callbacks.
        mListener = null;
    }

    /**
     * set listener
     */
    public void setListener(OnScreenShotListener listener) {
        mListener = listener;
    }

    public void setSafeListener(OnSafeScreenShotListener listener) {
        mSafeListener = listener;
    }

    /**
     * screenShotFilePath is parsed as a URI, such as the content URI string passed to onShot.
     * watermark must be non-null. The result is whatever ImageUtil.saveBitmap returns for a JPEG
     * temp file.
     */
    public static String createScreenShotBitmap(Context context, String screenShotFilePath, Bitmap watermark) {
        Point point = AndroidUtil.getScreenSize(context.getApplicationContext());
        int screenWidth = point.x;
        int screenHeight = point.y;
        View screenShotLayout = LayoutInflater.from(context).inflate(R.layout.share_screenshot_layout, null);
        ImageView screenShotImageView = screenShotLayout.findViewById(R.id.iv);
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(Uri.parse(screenShotFilePath));
            // If opening or decoding fails, bitmap stays null and the image view is left empty,
            // but the background and watermark are still drawn and saved.
            bitmap = BitmapFactory.decodeStream(is, null, null);
        } catch (Exception e) {
            L.e("BitmapFactory", "Unable to decode stream: " + e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Ignore.
                }
            }
        }
        screenShotImageView.setImageBitmap(bitmap);
        // 测量使得view指定大小
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(
                screenWidth, View.MeasureSpec.EXACTLY);
        // A detached inflated view has no size until it is measured and laid out; without these
        // steps getWidth and getHeight would be zero.
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(
                screenHeight, View.MeasureSpec.EXACTLY);
        // 调用layout方法布局后，可以得到view的尺寸大小
        screenShotLayout.measure(measuredWidth, measuredHeight);
        screenShotLayout.layout(0, 0, screenWidth, screenHeight);
        // Extra height below the layout for the watermark: with a 1080 by 2340 screen and a 200 px
        // high watermark, the bitmap is 1080 by 2540.
        Bitmap screenBitmap = Bitmap.createBitmap(screenShotLayout.getWidth(), screenShotLayout.getHeight() + watermark.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenBitmap);
        final int backgroundColor = ResourceUtil.getColorFromTheme(Contexts.getContext(), android.R.attr.colorBackground);
        // Fills the whole bitmap first, so areas the layout leaves transparent, including under
        // the watermark, show the theme background.
        canvas.drawColor(backgroundColor);
        screenShotLayout.draw(canvas);
        // Drawn at y = total height minus watermark height, which with the numbers above is 2340,
        // directly below the layout.
        canvas.drawBitmap(watermark, 0, screenBitmap.getHeight() - watermark.getHeight(), new Paint());
        Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;
        File outputFile = FileUtil.createPublicTempFile(outputFormat.name());
        return ImageUtil.saveBitmap(screenBitmap, outputFormat, outputFile);
    }

    private class MediaContentObserver extends ContentObserver {

        MediaContentObserver(Handler handler) {
            super(handler);
        }

        /**
         * Each notification, even a repeat for the same item, schedules its own task; the lambda
         * reads mStartListenTime and both listeners when it runs, not when the change arrived.
         */
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            mUiHandler.postDelayed(() -> new MediaChangeTask(
                    mContext, mStartListenTime, mListener, mSafeListener).execute(uri), 300);
        }

    }

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    public interface OnSafeScreenShotListener {
        void onShot();
    }

    /**
     * Runs once per change notification. Its constructor copies the start time and listeners, so
     * later setListener calls do not affect a task already created.
     */
    static class MediaChangeTask extends AsyncTask<Uri, Void, String> {

        /**
         * Static, so the duplicate filter is shared by all tasks of all managers; it is only
         * touched from onPostExecute, which runs on the main thread.
         */
        private static final List<String> sHasCallbackPaths = new ArrayList<>();

        ContentResolver contentResolver;
        OnScreenShotListener listener;
        OnSafeScreenShotListener safeListener;
        int screenWidth;
        int screenHeight;
        private final long startListenTime;

        MediaChangeTask(Context context, long startListenTime,
                        OnScreenShotListener listener, OnSafeScreenShotListener safeListener) {
            this.contentResolver = context.getContentResolver();
            final Point point = AndroidUtil.getScreenSize(context);
            this.screenWidth = point.x;
            this.screenHeight = point.y;
            this.startListenTime = startListenTime;
            this.listener = listener;
            this.safeListener = safeListener;
        }

        @Override
        protected String doInBackground(Uri... contents) {
            Cursor cursor = null;
            try {
                // Sorting by DATE_ADDED descending makes the first row the newest image when the
                // notified URI is a whole table.
                cursor = contentResolver.query(contents[0],
                        MEDIA_PROJECTIONS, null, null,
                        Media.DATE_ADDED + " desc");
                if (cursor == null) {
                    Log.e(TAG, "Cursor is null");
                    return null;
                }
                // No rows gives a null result, which in onPostExecute still triggers the safe
                // listener.
                if (!cursor.moveToFirst()) {
                    Log.d(TAG, "Cursor no data");
                    return null;
                }
                final int dataIndex =
                        cursor.getColumnIndexOrThrow(Media.DATA);
                final int dateTakenIndex =
                        cursor.getColumnIndexOrThrow(Media.DATE_TAKEN);
                final int widthIndex =
                        cursor.getColumnIndexOrThrow(Media.WIDTH);
                final int heightIndex =
                        cursor.getColumnIndexOrThrow(Media.HEIGHT);
                final String data = cursor.getString(dataIndex);
                final long dateTaken = cursor.getLong(dateTakenIndex);
                int width = 0;
                int height = 0;
                if (widthIndex >= 0 && heightIndex >= 0) {
                    width = cursor.getInt(widthIndex);
                    height = cursor.getInt(heightIndex);
                } else {
                    // No width/height columns, decode the picture bounds instead
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true; // only decode the picture bounds, no image content stored
                    BitmapFactory.decodeFile(data, options);
                    width = options.outWidth;
                    height = options.outHeight;
                }
                // Handling picture data
                if (checkScreenShot(data, dateTaken, width, height)) {
                    Log.d(TAG, "ScreenShot: path = " + data
                            + "; size = " + width + " * " + height
                            + "; date = " + dateTaken);
                    // Returns the notified URI string, not the file path in data, so listeners
                    // receive a content URI.
                    return contents[0].toString();
                }
            } catch (Exception e) {
                // Any failure, such as a missing column, ends in a null result, which still
                // triggers the safe listener.
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String imagePath) {
            // The path listener gets each URI string once, as long as it stays in
            // sHasCallbackPaths.
            if (listener != null && !TextUtils.isEmpty(imagePath)) {
                boolean hasCallback = checkCallback(imagePath);
                if (!hasCallback) {
                    listener.onShot(imagePath);
                }
            }
            // Called after every task, whether or not a screenshot was detected.
            if (safeListener != null) {
                safeListener.onShot();
            }
        }

        /**
         * Whether the image is a screen shot taken after listening started
         */
        private boolean checkScreenShot(String data, long dateTaken,
                                        int width, int height) {
            // Accepts only images taken at or after startListen and at most 10 s before this
            // check: start 1,000,000, taken 1,005,000, now 1,012,000 gives an age of 7,000 ms and
            // passes.
            if (dateTaken < startListenTime || System.currentTimeMillis() - dateTaken > 10 * 1000) {
                return false;
            }
            // Rejects only images too large for the screen in both orientations. On a 1080 by 2340
            // screen, 2340 by 1080 passes through the landscape test, while 3000 by 1000 fails
            // because 3000 exceeds 2340.
            if (width > screenWidth || height > screenHeight) {
                if (height > screenWidth || width > screenHeight) {
                    return false;
                }
            }
            boolean media = false;
            if (TextUtils.isEmpty(data)) {
                return false;
            }
            final String lowerCasePath = data.toLowerCase();
            // Picture path key
            for (String keyWork : KEYWORDS) {
                if (lowerCasePath.contains(keyWork)) {
                    media = true;
                    break;
                }
            }
            if (!media) {
                return false;
            }

            // Collects every digit in the whole path, directory names included, into one string.
            StringBuilder time = new StringBuilder();
            for (int i = 0; i < lowerCasePath.length(); i++) {
                if (lowerCasePath.charAt(i) >= '0' && lowerCasePath.charAt(i) <= '9') {
                    time.append(lowerCasePath.charAt(i));
                }
            }
            String timeString = time.toString();
            // The digits must contain the current month, day, hour and minute, or those of 5 s
            // later, so a shot taken near the end of a minute still matches when the name already
            // carries the next minute.
            String nowString = TimeUtil.toString(System.currentTimeMillis(), "MMddHHmm");
            String nextString = TimeUtil.toString(System.currentTimeMillis() + 5000, "MMddHHmm");
            // Paths containing ".pending" are rejected even when the other tests pass.
            if (lowerCasePath.contains(".pending")) {
                return false;
            }
            return (timeString.contains(nowString) || timeString.contains(nextString));
        }

        /**
         * Whether to callback has been completed
         */
        private boolean checkCallback(String imagePath) {
            // Exact string match against URIs already reported.
            if (sHasCallbackPaths.contains(imagePath)) {
                Log.d(TAG, "ScreenShot: imgPath has done; imagePath = " + imagePath);
                return true;
            }
            // Container size judgment
            if (sHasCallbackPaths.size() >= 20) {
                sHasCallbackPaths.subList(0, 5).clear();
            }
            sHasCallbackPaths.add(imagePath);
            return false;
        }
    }
}
