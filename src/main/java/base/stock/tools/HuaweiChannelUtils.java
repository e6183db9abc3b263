/*
 * Looks up a channel string for this app's package in a content provider and returns it, or null
 * on any failure. The number of cursor columns picks the format: a JSON column yields its
 * "channel" field, while a narrower row yields the referrer column.
 */
package base.stock.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从华为应用市场的 ContentProvider 获取渠道号
 */
public class HuaweiChannelUtils {
    private static final String TAG = "HuaweiChannelUtils";

    /**
     * Only INDEX_REFERRER and INDEX_TRACKID are read; INDEX_START_DOWNLOAD_TIME serves only as a
     * column-count threshold.
     */
    private static final int INDEX_REFERRER = 0;
    private static final int INDEX_ENTER_AG_TIME = 1;
    private static final int INDEX_START_DOWNLOAD_TIME = 2;
    private static final int INDEX_TRACKID = 4;   //返回结果中的trackid是JSONObject，此处只取channel字段。

    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";

    public static String getChannel(Context context) {
        String result = null;
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // The package name is the only selection argument, with no selection clause.
            cursor = contentResolver.query(Uri.parse(PROVIDER_URI), null, null, new String[]{
                    context.getPackageName()}, null);
            if (cursor != null) {
                // On an empty cursor, getString throws, and the outer catch logs it and returns
                // null.
                cursor.moveToFirst();
                // Five or more columns means column 4 holds JSON; three or four columns means
                // column 0 holds the referrer.
                if (cursor.getColumnCount() > INDEX_TRACKID) {
                    String trackid = cursor.getString(INDEX_TRACKID);
                    try {
                        // Malformed JSON or a missing "channel" key throws JSONException, which
                        // leaves result null.
                        JSONObject json = new JSONObject(trackid);
                        result = json.getString("channel");
                    } catch (JSONException e) {
                        L.exception(e);
                    }
                } else if (cursor.getColumnCount() > INDEX_START_DOWNLOAD_TIME) {
                    result = cursor.getString(INDEX_REFERRER);
                } else {
                    L.e(TAG, "appgallery not support");
                }
            }
        } catch (Exception e) {
            L.exception(e);
        } finally {
            // Closing in finally releases the cursor even when a read throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        L.d(TAG, "#getChannel = " + result);
        return result;
    }
}
