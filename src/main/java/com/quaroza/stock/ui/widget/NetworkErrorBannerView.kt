/*
 * Shows a dismissible banner for two network states, no connection and unstable connection, each
 * filling the two text views with its own message and making the second text an action link.
 * onNoNetwork's link opens a bottom dialog, while onNetworkError's link runs the caller's refresh
 * lambda and plays a refreshing animation that a five-second timer ends. Both go through show(),
 * which shares lastShowTime with the close button so the banner reappears at most once per five
 * minutes. Every visibility change is reported to an optional listener and logged.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil
import base.stock.tools.L
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.widget.OnVisibilityChangedListener
import base.stock.widget.TigerPAGView
import com.google.android.material.bottomsheet.SimpleBottomDialog
import com.quaroza.common.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.utils.TrackUtils
import java.util.concurrent.TimeUnit
import org.libpag.PAGFile

/**
 * The superclass receives the context from FontScaleUtil.createContextWithMaxScale, and init
 * inflates with that same context, so the layout's views use it too.
 */
class NetworkErrorBannerView(context: Context, attrs: AttributeSet) :
    LinearLayout(FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal), attrs
) {

    private val text1 by lazy { findViewById<TextView>(R.id.txt_text1) }
    private val text2 by lazy { findViewById<TextView>(R.id.txt_text2) }
    private val pagRefreshing by lazy { findViewById<TigerPAGView>(R.id.pag_refreshing) }
    private val close by lazy { findViewById<ImageView>(R.id.image_close) }

    /**
     * Time of the last show or close in milliseconds; starting at 0 lets the first show() pass the
     * five-minute check.
     */
    private var lastShowTime = 0L

    /**
     * The tick interval equals the duration, so only onFinish matters, and it ends the refreshing
     * animation.
     */
    private val timer = object : CountDownTimer(5000, 5000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            stop()
        }
    }

    var onVisibilityChangedListener: OnVisibilityChangedListener<NetworkErrorBannerView>? =
        null

    init {
        // Inflate with the font-scaled context passed to the superclass
        LayoutInflater.from(this.context).inflate(R.layout.layout_network_error_banner, this as ViewGroup, true)
        // Recording the close time makes show() keep the banner hidden for the next five minutes
        // even if errors keep arriving.
        close.setOnClickListener {
            lastShowTime = System.currentTimeMillis()
            gone()
        }
    }

    /**
     * Both arguments are string resource ids resolved through ResourceUtil.
     */
    fun setText(text1: Int, text2: Int) {
        this.text1.text = ResourceUtil.getString(text1)
        this.text2.text = ResourceUtil.getString(text2)
    }

    fun onNoNetwork(fragmentManager: FragmentManager) {
        // Frame 0 is this method, so frame 1 names the caller that reported the failure.
        val stackTraceElements = Throwable().stackTrace
        if (stackTraceElements.size > 2) {
            L.code("onNoNetwork Failed, id:" + hashCode() + " method:" + stackTraceElements[1].methodName + " file:" + stackTraceElements[1].fileName)
        } else {
            L.code("onNoNetwork Failed, id:" + hashCode())
        }
        text1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_no_network, 0, 0, 0)
        text1.text = ResourceUtil.getString(R.string.mobile_comm_common_loading_failed)
        text2.text = ResourceUtil.getString(R.string.mobile_comm_common_check_settings_link)
        // Replaces any listener set by onNetworkError or setOnClickListener2.
        text2.setOnClickListener {
            val page = tag as? String?
            TrackUtils.onActionClick(page, "${page}断网提示条-立即链接")
            SimpleBottomDialog.newInstance {
                setTitle(ResourceUtil.getString(R.string.mobile_comm_common_no_network))
                setSubTitle(
                    ResourceUtil.getString(
                        R.string.mobile_comm_common_ensure_network,
                        KernelService.getAndroidService().getAppName()
                    )
                )
                setPositiveText(ResourceUtil.getString(R.string.mobile_comm_common_reconnect))
                setNegativeText(ResourceUtil.getString(R.string.mobile_comm_common_cancel))
                // The reconnect button only dismisses the dialog; no retry starts here.
                onPositiveClick {
                    dismiss()
                }
            }.show(fragmentManager, "")
        }
        // Hides any refreshing animation left over from the unstable state.
        pagRefreshing.gone()
        show()
    }

    fun onNetworkError(refresh: () -> Unit) {
        L.code("onNoNetwork Unstable, id:" + hashCode())
        text1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        text1.text = ResourceUtil.getString(R.string.mobile_comm_common_network_unstable)
        text2.text = ResourceUtil.getString(R.string.mobile_comm_common_refresh_link)
        text2.setOnClickListener {
            val page = tag as? String?
            TrackUtils.onActionClick(page, "${page}刷新提示条-立即刷新")
            // Started before refresh so feedback appears at once.
            playRefreshingAnim()
            refresh()
        }
        pagRefreshing.gone()
        show()
    }

    private fun show() {
        val now = System.currentTimeMillis()

        // Example: shown at 0, closed at 1 min, another error at 4 min gives 3 min elapsed, so it
        // stays hidden though the texts were already replaced; at 6.5 min it reappears.
        if (now - lastShowTime > TimeUnit.MINUTES.toMillis(5)) {
            visible()
            lastShowTime = now
        }
    }

    /**
     * Leaves lastShowTime alone, so an error within five minutes of the last show or close stays
     * hidden.
     */
    fun onNetworkSuccess() {
        gone()
    }

    /**
     * onNoNetwork or onNetworkError called afterwards overwrites this listener.
     */
    fun setOnClickListener2(onClick: View.OnClickListener) {
        text2.setOnClickListener(onClick)
    }

    private fun playRefreshingAnim() {
        // Repeated taps then neither restart the animation nor the timer, though refresh() still
        // runs each time.
        if (pagRefreshing.isPlaying) {
            return
        }
        pagRefreshing.composition =
            PAGFile.Load(context.assets, "pag_network_error_banner_refreshing.pag")
        pagRefreshing.setRepeatCount(0)
        pagRefreshing.play()
        // The timer hides the animation after five seconds regardless of how long refresh takes.
        timer.start()
        pagRefreshing.visible()
    }

    private fun stop() {
        pagRefreshing.stop()
        pagRefreshing.gone()
    }

    /**
     * Each call notifies the listener and logs, even when the value is unchanged.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        onVisibilityChangedListener?.onVisibilityChanged(this, visibility)
        L.code("NetworkErrorBanner setVisibility:$visibility, id:" + hashCode())
    }
}
