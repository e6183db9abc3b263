package com.norvafen.roro.sdk

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.view.View

import base.stock.app.BasicActivity
import base.stock.data.AppShareBundle
import base.stock.tools.SimpleInterface
import base.stock.tools.data.ImageUtil
import base.stock.tools.io.FileUtil

import com.norvafen.roro.R
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.SocialPlatform
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.services.IShareService

import java.io.File

/**
 * The SDK's share panel is the system chooser: a share dialog offers its title, text and link,
 * which counts as shared (MoreShare) once the chooser is offered; a screenshot joins the given
 * views into one picture in the cache and offers the picture. Headers, footers and links of the
 * SDK's own share design go to the no-op SimpleInterface instance, as when nothing was registered.
 */
class ShareServiceImpl :
    IShareService by SimpleInterface.createInstance(IShareService::class.java) {

    override fun showShareDialog(
        activity: Activity?, title: String?, content: String?, imageUrl: String?, url: String?,
        imagePath: String?, platforms: List<SocialPlatform>?, onShareListener: IShareService.OnShareListener?,
        onDismiss: Runnable?
    ) {
        activity ?: return
        val text = listOfNotNull(title, content, url).filter { it.isNotEmpty() }.joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)))
        onShareListener?.onShare(SocialPlatform.MoreShare)
        onDismiss?.run()
    }

    override fun makeScreenShot(
        activity: BasicActivity?, title: String?, appShareBundle: AppShareBundle?, contract: IBContract?,
        stockDetail: StockDetail?, isSharePicture: Boolean, saveToAlbum: Boolean, showShareBoard: Boolean,
        shareLink: String?, shareText: String?, addQRCode: Boolean, showShareTitle: Boolean,
        showShareContent: Boolean, isNative: Boolean, page: String?, buttonName: String?, shareType: String?,
        symbol: String?, miniProgramPath: String?, miniProgramImage: String?, miniProgramTitle: String?,
        vararg views: View?
    ): AsyncTask<Void, Void, File> = makeScreenShot(activity, title, appShareBundle, contract, stockDetail,
        isSharePicture, saveToAlbum, showShareBoard, shareLink, shareText, addQRCode, showShareTitle,
        showShareContent, isNative, page, buttonName, shareType, symbol, miniProgramPath, miniProgramImage,
        miniProgramTitle, *views, longImage = false, addWatermark = false)

    override fun makeScreenShot(
        activity: BasicActivity?, title: String?, appShareBundle: AppShareBundle?, contract: IBContract?,
        stockDetail: StockDetail?, isSharePicture: Boolean, saveToAlbum: Boolean, showShareBoard: Boolean,
        shareLink: String?, shareText: String?, addQRCode: Boolean, showShareTitle: Boolean,
        showShareContent: Boolean, isNative: Boolean, page: String?, buttonName: String?, shareType: String?,
        symbol: String?, miniProgramPath: String?, miniProgramImage: String?, miniProgramTitle: String?,
        vararg views: View?, longImage: Boolean, addWatermark: Boolean
    ): AsyncTask<Void, Void, File> {
        // The views are drawn here, on the main thread; only the file is written in the background.
        val bitmap = ImageUtil.createBitmap(Color.WHITE, null, null, *views)
        val file = File(activity?.cacheDir, "share_screenshot.png")
        return object : AsyncTask<Void, Void, File>() {
            override fun doInBackground(vararg params: Void?): File? =
                ImageUtil.saveBitmap(bitmap, Bitmap.CompressFormat.PNG, file)?.let { file }

            override fun onPostExecute(result: File?) {
                if (result != null && activity != null && !activity.isFinishing) {
                    shareImage(activity, FileUtil.getUriForFile(activity, result))
                }
            }
        }.execute()
    }

    override fun shareImage(activity: Activity, uri: Uri?) {
        val intent = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)))
    }
}
