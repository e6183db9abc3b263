/*
 * Shows a translucent full-screen page holding a share card plus a panel of share platforms,
 * driven by a ShareEditViewData extra. The data is read first, then the panel is set up and the
 * card view is built by reflection from a class name and bound to that data. The isShareLink field
 * starts from the data, changes with the panel's link/picture toggle, and is passed to sharing and
 * tracking. Picking a platform shortens the link, with the original link as fallback, then copies
 * it, opens it, or turns the card into an image file that ShareTask shares or SaveTask saves.
 */
package com.quaroza.stock.ui.editshare

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView

import base.stock.tools.ResourceUtil
import base.stock.tools.invisible
import base.stock.tools.lazyFind
import base.stock.tools.padding
import base.stock.tools.visible
import base.stock.tools.component.AndroidUtil
import base.stock.tools.data.ImageUtil
import base.stock.tools.io.FileUtil
import base.stock.tools.nio.CopyImageTask
import base.stock.tools.nio.StorageImageTask
import base.stock.tools.view.Toasts

import com.quaroza.common.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.SocialPlatform
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.material.util.ShareMaterialUtil
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.dialogs.ShareDialogView2

import java.io.File
import java.lang.ref.SoftReference

class ShareEditViewActivity : BaseStockActivity(), ShareDialogView2.OnSharePlatformClickListener {
    companion object {
        const val stringData = "string_data"
        /**
         * Stores the data under the stringData key, the same key extractData reads it back from
         * when the screen starts.
         */
        fun startShareEditActivity(
            context: Context,
            data: ShareEditViewData?
        ) {
            val intent = Intent(context, ShareEditViewActivity::class.java)
            intent.putExtra(stringData, data)
            Navigations.startActivity(context, intent)
        }

    }

    private val shareDialogView: ShareDialogView2 by lazyFind(R.id.share_panel)
    private val shareViewContent: LinearLayout by lazyFind(R.id.content)
    private val container: LinearLayout by lazyFind(R.id.container)
    private val scrollViewContainer: ScrollView by lazyFind(R.id.scroll_container)

    var shareEditViewData: ShareEditViewData? = null
    var isShareLink = false
    var shareView: BaseShareView? = null
    /**
     * Scroll offset taken at ACTION_DOWN, compared at ACTION_UP to tell a tap from a scroll.
     */
    private var touchDownScrollY = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        enableTranslucentStatusAndNotPadding()
        supportActionBar!!.hide()
        actionBarView.visibility = View.GONE
        // Must run before setContentView and initView, because initView reads shareEditViewData
        // and isShareLink.
        extractData()
        setContentView(R.layout.activity_share_edit_view)
        initView()
    }

    private fun initView() {
        initShareDialogView()
        addShareView()
    }

    private fun addShareView() {
        try {
            // The card is built only when a class name is given; if it is missing, or anything in
            // this block throws, the exception is caught and ignored and the content area stays
            // empty.
            if (!shareEditViewData?.shareViewClassString.isNullOrEmpty()) {
                // The share view is instantiated by reflection from its class name
                var clazz = Class.forName(shareEditViewData!!.shareViewClassString!!)
                // The named class needs a constructor taking one Context; making it accessible
                // also allows a non-public constructor.
                val constructor = clazz.getDeclaredConstructor(Context::class.java)
                constructor.isAccessible = true
                shareView = constructor.newInstance(context) as BaseShareView
                shareEditViewData?.shareData?.let {
                    shareView!!.bindDataToView(
                        it,
                        shareEditViewData!!.utmSource!!,
                        shareEditViewData?.shareUuid
                    )
                }
                // All four padding values are unwrapped with !!, so the data must carry each of
                // them.
                shareViewContent.padding(
                    shareEditViewData!!.paddingLeft!!,
                    shareEditViewData!!.paddingTop!!,
                    shareEditViewData!!.paddingRight!!,
                    shareEditViewData!!.paddingBottom!!
                )
                shareViewContent.addView(shareView)
                // In link mode the card starts hidden; the panel's link/picture toggle in
                // initShareDialogView shows it again.
                if (shareEditViewData?.isShareLink == true) {
                    shareViewContent.invisible()
                }
                shareEditViewData?.shareBgColor?.let { container.setBackgroundColor(it) }
                // Tapping the card or the area around it closes the screen.
                shareViewContent.setOnClickListener {
                    finish()
                }
                container.setOnClickListener {
                    finish()
                }
                // Returning false leaves the touch unconsumed so scrolling still works; a touch
                // release closes the screen only when that touch did not scroll the content.
                scrollViewContainer.setOnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        // Example: down at scrollY 120 and up at 120 closes the screen; up at 300
                        // means the user scrolled, so it stays open.
                        touchDownScrollY = v.scrollY
                    } else if (event.action == MotionEvent.ACTION_UP && v.scrollY == touchDownScrollY) {
                        finish()
                    }
                    false
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun initShareDialogView() {
        (shareViewContent.layoutParams as FrameLayout.LayoutParams).apply {
            // Top margin is the status bar height plus dp_5, so the card sits below the
            // translucent status bar. The cast requires the content's parent to be a FrameLayout.
            topMargin = (AndroidUtil.getStatusBarHeight() + ResourceUtil.getDimensionPixelSize(
                context, R.dimen.dp_5
            ))
        }
        shareDialogView.setListener(this)
        shareEditViewData?.apply {
            // Which share items appear comes from the data's flags, each unwrapped with !!.
            shareDialogView.updateShareItems(
                shareDialogView, isSharePic!!, isShareLink!!, false,
                isShowCopy!!, isShowSaveImage!!, isShowBrowser!!, isShowMore!!
            )
        }
        shareDialogView.setOnLinkOrPicSelectListener(object :
            ShareDialogView2.OnLinkOrPicSelectListener {
            override fun onLinkSelect(isLinkSelect: Boolean) {
                if (isLinkSelect) {
                    shareViewContent.invisible()
                } else {
                    shareViewContent.visible()
                }
                // Saves the mode so a later share and its tracking event use link or image to
                // match the current choice.
                this@ShareEditViewActivity.isShareLink = isLinkSelect
            }
        })
    }

    private fun extractData() {
        // From TIRAMISU on, the typed getSerializableExtra overload is used; older versions use
        // the untyped call and a cast.
        shareEditViewData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                stringData,
                ShareEditViewData::class.java
            )
        } else {
            intent.getSerializableExtra(stringData) as ShareEditViewData?
        }
        isShareLink = shareEditViewData?.isShareLink!!
    }

    override fun onClickShare(view: View, platform: SocialPlatform): Boolean {
        var link = shareEditViewData?.shareLink
        // The shortening request is tied to this activity's lifecycle. Success shares the short
        // link, and onFailure falls back to the original link, which may be null.
        ShareMaterialUtil.getShortLink(lifecycle, ShareMaterialUtil.getShareShortRequest(link, platform), object : ShareMaterialUtil.OnShortLinkResponseListener {
            override fun onShortLinkResponse(shortLink: String) {
                share(shortLink)
            }

            override fun onFailure() {
                share(link)
            }

            fun share(link: String?) {
                when (platform) {
                    SocialPlatform.Copy -> {
                        AndroidUtil.copyToClipboard(link)
                        Toasts.show(R.string.common_copied_to_clipboard)
                    }
                    SocialPlatform.Browser -> {
                        Navigations.startAppBrowser(this@ShareEditViewActivity.context, link)
                    }
                    else -> {
                        // Example: prefix "See " and link "L" give "See L"; no prefix with link
                        // "L" gives "L"; with no link the text is "" even when a prefix is set.
                        platform.descriptionAndShortLink =
                            if (!shareEditViewData?.textBeforeShareLink.isNullOrEmpty() && !link.isNullOrEmpty()) {
                                shareEditViewData?.textBeforeShareLink + link
                            } else if (shareEditViewData?.textBeforeShareLink.isNullOrEmpty() && !link.isNullOrEmpty()) {
                                link
                            } else ""
                        // The card is drawn to a bitmap here on the main thread, and
                        // StorageImageTask writes it to a file on the thread pool. Even in link
                        // mode an image is made, and isShareLink is passed through.
                        ShareTask(activity, platform, isShareLink).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            ImageUtil.getBitmapFromView(shareView)
                        )
                    }
                }
                // A tracking event is sent for every platform, Copy and Browser included, tagged
                // "link" or "image" from the current mode.
                TrackUtils.onAppShare(
                    shareEditViewData?.shareUuid,
                    shareEditViewData?.utmSource,
                    platform.toShareParam(),
                    KernelService.getAndroidService().shareId,
                    if (isShareLink) "link" else "image"
                )
            }
        })
        return true
    }

    /**
     * Keeps the activity only through a SoftReference, so the pending task does not hold it
     * strongly while the image is stored.
     */
    class ShareTask(activity: Activity, val platform: SocialPlatform, val isShareLink: Boolean) :
        StorageImageTask() {
        val softReference = SoftReference(activity)
        override fun onPostExecute(file: File?) {
            super.onPostExecute(file)
            // Sharing goes on only when the activity is still reachable and the stored file
            // exists; otherwise the screenshot-failure toast is shown.
            if (softReference.get() != null && file != null && file.exists()) {
                when (platform) {
                    SocialPlatform.MoreShare -> {
                        // MoreShare passes the image as a Uri built by FileUtil.getUriForFile
                        // rather than as a path.
                        KernelService.getShareService()
                            .shareImage(softReference.get()!!, FileUtil.getUriForFile(softReference.get()!!, file))
                    }
                    SocialPlatform.Save -> {
                        // Save copies the stored file again through SaveTask, using its absolute
                        // path.
                        SaveTask(softReference.get()!!).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, file.absolutePath
                        )
                    }
                    else -> {
                        KernelService.getShareService().shareLocalImage(
                            softReference.get(), platform, file.absolutePath, isShareLink
                        )
                    }
                }
            } else {
                Toasts.show(R.string.common_fail_to_create_screenshot)
            }
        }
    }

    /**
     * Shows the saved path and closes the screen when the copied file exists; otherwise it shows
     * an error toast and the screen stays open.
     */
    private class SaveTask(
        activity: Activity
    ) : CopyImageTask() {
        private val softReference: SoftReference<Activity> = SoftReference(activity)
        override fun onPostExecute(result: File?) {
            super.onPostExecute(result)
            if (FileUtil.exists(result)) {
                Toasts.show(
                    ResourceUtil.getString(R.string.mobile_comm_common_save_successfully)+" "+result!!.absolutePath
                )
                softReference.get()!!.finish()
            } else {
                Toasts.show(ResourceUtil.getString( R.string.common_save_error))
            }
        }
    }

}
