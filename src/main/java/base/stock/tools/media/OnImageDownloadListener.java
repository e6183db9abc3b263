package base.stock.tools.media;

import java.io.File;

/** The end of an image download: the file it was saved to, or the failure. */
public interface OnImageDownloadListener {

    void onDownloadSuccess(String url, File file);

    void onDownloadFail(String url);
}
