package com.quaroza.kernel.services

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.view.View

import base.stock.app.BasicActivity
import base.stock.data.AppShareBundle

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.SocialPlatform
import com.quaroza.kernel.data.quote.StockDetail

import java.io.File

/**
 * Sharing (screenshots, share links, share panels) that the app side provides to the other modules
 * through KernelService.getShareService().
 */
interface IShareService {

    /**
     * Called with the platform the user picked in the share panel.
     */
    fun interface OnShareListener {
        fun onShare(platform: SocialPlatform)
    }

    /**
     * Joins the given views into one picture, saves it and offers it on the share panel. The task
     * gives the picture file.
     */
    fun makeScreenShot(
        activity: BasicActivity?,
        title: String? = null,
        appShareBundle: AppShareBundle? = null,
        contract: IBContract? = null,
        stockDetail: StockDetail? = null,
        isSharePicture: Boolean = false,
        saveToAlbum: Boolean = false,
        showShareBoard: Boolean = true,
        shareLink: String? = null,
        shareText: String? = null,
        addQRCode: Boolean = false,
        showShareTitle: Boolean = true,
        showShareContent: Boolean = true,
        isNative: Boolean = false,
        page: String? = null,
        buttonName: String? = null,
        shareType: String? = null,
        symbol: String? = null,
        miniProgramPath: String? = null,
        miniProgramImage: String? = null,
        miniProgramTitle: String? = null,
        vararg views: View?,
        longImage: Boolean = false,
        addWatermark: Boolean = false
    ): AsyncTask<Void, Void, File>

    /** [makeScreenShot] without a long image or watermark, in the positional form Java callers use. */
    fun makeScreenShot(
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

    fun makeShareBottomView(activity: Activity?): View

    fun makeShareBottomView(activity: Activity?, link: String?, symbol: String?, utmSource: String?): View

    fun makeShareStockHeaderView(activity: Activity?, stockDetail: StockDetail?): View

    fun makeShareHeaderView(activity: Activity?, title: String?): View

    fun createShareLink(type: String?, shareTo: SocialPlatform?, utmCampaign: String?, utmSource: String?): String

    fun createShareLink(link: String?, type: String?, shareTo: SocialPlatform?, utmCampaign: String?, utmSource: String?): String

    fun getShareLinkString(): String

    fun showShareDialog(
        activity: Activity?,
        title: String?,
        content: String?,
        imageUrl: String?,
        url: String?,
        imagePath: String?,
        platforms: List<SocialPlatform>?,
        onShareListener: OnShareListener?,
        onDismiss: Runnable?
    )

    fun shareLocalImage(activity: Activity?, platform: SocialPlatform, path: String, isShareLink: Boolean)

    fun shareImage(activity: Activity, uri: Uri?)

    fun checkErrorCode(intent: Intent?, activity: Activity)

    fun onShareActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
}
