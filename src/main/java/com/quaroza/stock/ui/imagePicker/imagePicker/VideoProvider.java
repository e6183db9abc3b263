/*
 * Queries MediaStore's external video table, newest modification first, and wraps each row whose
 * MIME type ends in mp4, 3gp, mov or flv as a LocalVideo inside an IssueMediaItem. When built with
 * a MediaProvider, each kept item is also filed under its bucket display name, and refreshEnd is
 * called once the kept count reaches the number of rows not skipped. Setting hasCancel ends the
 * row loop early. Exceptions are printed and the items gathered so far are returned.
 */
package com.quaroza.stock.ui.imagePicker.imagePicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoProvider implements AbstructProvider {

    private static final String TAG = VideoProvider.class.getSimpleName();
    private final Context context;
    /**
     * Checked at the top of each row, so a cancel takes effect before the next row is read.
     */
    private boolean hasCancel = false;
    private MediaProvider mediaProvider;
    private final Uri mVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    /**
     * requestVideoList2 reads columns by position 0 to 10, so reordering this array breaks the
     * mapping.
     */
    private final String[] projection = {
            MediaStore.Video.VideoColumns._ID,
            MediaStore.Video.VideoColumns.TITLE,
            MediaStore.Video.VideoColumns.ALBUM,
            MediaStore.Video.VideoColumns.MIME_TYPE,
            MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.SIZE,
            MediaStore.Video.VideoColumns.DATE_MODIFIED,
            MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Video.VideoColumns.WIDTH,
            MediaStore.Video.VideoColumns.HEIGHT,
            MediaStore.Video.VideoColumns.DURATION};

    public VideoProvider(Context context) {
        this.context = context;
    }

    /**
     * Without this constructor mediaProvider stays null, and the query only builds the returned
     * list.
     */
    public VideoProvider(Context context, MediaProvider mediaProvider) {
        this(context);
        this.mediaProvider = mediaProvider;
    }


    @Override
    public List<IssueMediaItem> requestVideoList2() {
        List<IssueMediaItem> videoItems = new ArrayList<>();
        String sortOrder = MediaStore.Video.VideoColumns.DATE_MODIFIED + " DESC";
        try (Cursor cursor = context.getContentResolver().query(mVideoUri,
                projection,
                null,
                null,
                sortOrder)) {
            if (cursor != null) {
                // Starts at the row count and drops by one for each skipped row, so the target
                // becomes rows minus skips. Example: 5 rows with the last lacking a MIME type:
                // four kept rows bring videoCount to 4, the skip lowers the target to 4, and
                // refreshEnd fires. With zero rows refreshEnd is never called.
                int allVideoCount = cursor.getCount();
                int videoCount = 0;
                while (cursor != null && cursor.moveToNext()) {
                    if (hasCancel) {
                        // Stops reading immediately; refreshEnd is not called for a cancelled
                        // scan.
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                        break;
                    }
                    int id = cursor.getInt(0);
                    String videoName = cursor.getString(1);
                    String videoAlbum = cursor.getString(2);
                    String videoMIME = cursor.getString(3);
                    String videoPath = cursor.getString(4);
                    long videoSize = cursor.getLong(5);
                    long videoDate = cursor.getLong(6);
                    String videoBucketDisplayName = cursor.getString(7);
                    // Width, height and duration are read as int and widened to long.
                    long width = cursor.getInt(8);
                    long height = cursor.getInt(9);
                    long videoDuration = cursor.getInt(10);
                    // The skip branches repeat the end check because the last row may be a skipped
                    // one, and only a skip lowers the target.
                    if (TextUtils.isEmpty(videoMIME)) {
                        allVideoCount--;
                        if (mediaProvider != null && videoCount == allVideoCount) {
                            mediaProvider.refreshEnd();
                        }
                        continue;
                    }
                    // A plain suffix test on the MIME string: "video/mp4" passes, "video/webm" is
                    // skipped.
                    boolean isAllowVideo = videoMIME.endsWith("mp4")
                            || videoMIME.endsWith("3gp")
                            || videoMIME.endsWith("mov")
                            || videoMIME.endsWith("flv");
                    if (!isAllowVideo) {
                        allVideoCount--;
                        if (mediaProvider != null && videoCount == allVideoCount) {
                            mediaProvider.refreshEnd();
                        }
                        continue;
                    }

                    // Values above 10^10 are treated as milliseconds and scaled to seconds, e.g.
                    // 20000000000 becomes 20000000.
                    if (videoDate > 10000000000L) {
                        //ms
                        videoDate = videoDate / 1000;
                    }
                    LocalVideo video = new LocalVideo();
                    video.setId(id);
                    video.setDate(videoDate);
                    video.setAlbum(videoAlbum);
                    video.setSize(videoSize);
                    video.setMimeType(videoMIME);
                    video.setTitle(videoName);
                    video.setWidth(width);
                    video.setHeight(height);
                    video.setDuration(videoDuration);
                    video.setPath(videoPath);
                    IssueMediaItem item = new IssueMediaItem(2);
                    item.localVideo = video;
                    item.date = videoDate;
                    videoItems.add(item);
                    // Only rows passed to mediaProvider count toward videoCount, so the completion
                    // check runs only when a provider is set.
                    if (mediaProvider != null) {
                        mediaProvider.putAllData(videoBucketDisplayName, item);
                        videoCount++;
                        if (videoCount == allVideoCount) {
                            mediaProvider.refreshEnd();
                        }
                    }
                }
            } else {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } catch (Exception e) {
            // Any failure in the query or row reads ends the scan here and returns the partial
            // list without calling refreshEnd.
            e.printStackTrace();
        }
        return videoItems;
    }
}
