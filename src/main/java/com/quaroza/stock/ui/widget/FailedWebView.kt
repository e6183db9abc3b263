/*
 * Shows a full-size error panel inside a parent view group when a web page fails to load, and
 * removes it again. The companion's show builds the panel, fills its title, description and
 * refresh action through init, then adds it to the parent. Hide removes it. Both find the panel
 * only among the parent's direct children, so show adds at most one panel per parent.
 */
package com.quaroza.stock.ui.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import base.stock.tools.L
import base.stock.tools.ResourceUtil
import base.stock.tools.component.AndroidUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.common.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stock.ui.dialogs.CommonDialogs
import com.quaroza.stock.utils.getDp
import kotlin.jvm.JvmStatic

class FailedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val emptyView: CommonEmptyView
    private val btnConfirm: View

    init {
        orientation = LinearLayout.VERTICAL
        setPadding(15.getDp(), 0, 15.getDp(), 0)
        // Inflating with attachToRoot true makes the layout's views children of this panel, so the
        // findViewById lookups below need this call to come first.
        LayoutInflater.from(context).inflate(R.layout.widget_failed_web_view, this, true)
        emptyView = findViewById(R.id.empty_view)
        btnConfirm = findViewById(R.id.btn_refresh)
        setBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorA1))
    }

    /**
     * The title changes only when isNetWorkDetect is false and errorUrl is non-empty; otherwise
     * the title from the layout stays.
     */
    fun init(errorUrl: String?, isNetWorkDetect: Boolean, onRefresh: () -> Unit) {
        if (!isNetWorkDetect && !TextUtils.isEmpty(errorUrl)) {
            emptyView.setTitle(ResourceUtil.getString(R.string.mobile_comm_common_h5_cannot_opened))
        }
        // When isTradeUp is false, the description ends in a clickable link. It opens the log
        // upload dialog in network-detect mode and the network test page otherwise.
        if (!KernelService.getAndroidService().isTradeUp) {
            val description: CharSequence
            if (isNetWorkDetect) {
                description = ViewUtil.addLink(
                    ResourceUtil.getString(R.string.mobile_comm_common_try_upload_local_logs),
                    arrayListOf<String>(ResourceUtil.getString(R.string.mobile_comm_common_upload_local_logs))
                ) { view: View?, link: String? ->
                    CommonDialogs.showUploadLogDialog(
                        context
                    )
                }
            } else {
                // With a null errorUrl the text is the feedback string alone; with a URL it is
                // that string, a newline, then the URL.
                val text =
                    ResourceUtil.getString(R.string.mobile_comm_common_feedback_network_test) +
                        (if (errorUrl == null) "" else "\n" + errorUrl)
                description = ViewUtil.addLink(
                    text,
                    arrayListOf<String>(ResourceUtil.getString(R.string.mobile_comm_common_network_test_page))
                ) { view: View?, link: String? ->
                    Navigations.startNetworkDetectionPage(
                        context,
                        errorUrl
                    )
                }
            }
            emptyView.setDescription(description)
        } else {
            // This shows the raw errorUrl with no link, which may be null.
            emptyView.setDescription(errorUrl)
        }

        // Each call replaces any earlier click listener.
        btnConfirm.setOnClickListener {
            onRefresh()
        }
    }

    companion object {

        @JvmStatic
        fun show(
            parentView: ViewGroup,
            errorUrl: String?,
            isNetWorkDetect: Boolean,
            onRefresh: () -> Unit
        ) {
            // With no current activity, nothing is shown and no log is written. The panel is built
            // with the activity, not the parent's context.
            val activity = AndroidUtil.getCurrentActivity() ?: return
            // If a panel is already present, show returns without updating its text or callback,
            // so this onRefresh is never attached.
            val targetView = parentView.children.filterIsInstance<FailedWebView>().firstOrNull()
            if (targetView != null) {
                return
            }
            val view = FailedWebView(activity)
            view.init(errorUrl, isNetWorkDetect, onRefresh)
            parentView.addView(
                view,
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            )
            L.code("show FailedWebView, view:" + parentView.hashCode() + ", url:" + errorUrl)
        }

        @JvmStatic
        fun hide(parentView: ViewGroup) {
            // Only the first panel found among the direct children is removed.
            val targetView = parentView.children.filterIsInstance<FailedWebView>().firstOrNull()
            if (targetView != null) {
                parentView.removeView(targetView)
                L.code("show FailedWebView, view:" + parentView.hashCode())
            }
        }
    }
}
