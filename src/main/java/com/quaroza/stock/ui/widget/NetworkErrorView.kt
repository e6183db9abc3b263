/*
 * Shows a network-error placeholder with a static icon, an animation slot and one of two refresh
 * labels, laid out either as a full page or as a compact module. The constructor inflates the
 * layout, reads the type, page and component attributes, and then sets the padding, icon sizes,
 * text margin and which refresh label is visible. Tapping either label records a click event when
 * component is set, runs the callback given through onRefresh, and calls play. play swaps the icon
 * for a PAG animation and starts a countdown whose finish calls stop, which brings the icon back.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.visible
import base.stock.widget.TigerPAGView

import com.quaroza.common.ui.R
import com.quaroza.kernel.utils.TrackUtils

import org.libpag.PAGFile

class NetworkErrorView @JvmOverloads constructor(context: Context, attr: AttributeSet) :
    LinearLayout(context, attr) {

    /**
     * Stays null until onRefresh(action) is called; until then a tap only records the event and
     * animates.
     */
    private var onRefresh: (() -> Unit)? = null

    /**
     * These lookups are lazy, so they resolve on first use, which comes after the inflate in init
     * has added these children.
     */
    private val imvError by lazy { findViewById<ImageView>(R.id.imv_error) }
    private val pagError by lazy { findViewById<TigerPAGView>(R.id.pag_error) }
    private val txtTop by lazy { findViewById<TextView>(R.id.txt_top) }
    private val txtRefreshPage by lazy { findViewById<TextView>(R.id.txt_refresh_page) }
    private val txtRefreshModule by lazy { findViewById(R.id.txt_refresh_module) as TextView }

    private var page = ""
    private var component = ""
    /**
     * Read once in init, defaulting to TYPE_PAGE; it only shapes the layout during construction,
     * so a later change would not re-layout the view.
     */
    private var type = TYPE_PAGE

    companion object {
        const val TYPE_PAGE = 0
        const val TYPE_MODULE = 1
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_network_error_2, this, true)
        // The typed array is recycled after reading; a missing page or component attribute becomes
        // an empty string.
        context.obtainStyledAttributes(attr, R.styleable.NetworkErrorView).apply {
            type = getInt(R.styleable.NetworkErrorView_type, TYPE_PAGE)
            page = getString(R.styleable.NetworkErrorView_page) ?: ""
            component = getString(R.styleable.NetworkErrorView_component) ?: ""
            recycle()
        }
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // The page variant gets 80dp top padding, a 77x58dp icon and animation, and a 30dp text
        // margin; any other type value gets the compact 60x45dp module sizes.
        if (type == TYPE_PAGE) {
            setPadding(0, DensityUtil.dp2px(context, 80f), 0, 0)
            // The casts to LinearLayout.LayoutParams hold because inflate attached the layout's
            // children directly to this LinearLayout.
            imvError.layoutParams = (imvError.layoutParams as LayoutParams).apply {
                width = DensityUtil.dp2px(context, 77f)
                height = DensityUtil.dp2px(context, 58f)
            }
            pagError.layoutParams = (pagError.layoutParams as LayoutParams).apply {
                width = DensityUtil.dp2px(context, 77f)
                height = DensityUtil.dp2px(context, 58f)
            }
            visible(txtRefreshPage)
            gone(txtRefreshModule)
            txtTop.layoutParams = (txtTop.layoutParams as LayoutParams).apply {
                topMargin = DensityUtil.dp2px(context, 30f)
            }
        } else {
            setPadding(0, DensityUtil.dp2px(context, 20f), 0, DensityUtil.dp2px(context, 20f))
            imvError.layoutParams = (imvError.layoutParams as LayoutParams).apply {
                width = DensityUtil.dp2px(context, 60f)
                height = DensityUtil.dp2px(context, 45f)
            }
            pagError.layoutParams = (pagError.layoutParams as LayoutParams).apply {
                width = DensityUtil.dp2px(context, 60f)
                height = DensityUtil.dp2px(context, 45f)
            }
            visible(txtRefreshModule)
            gone(txtRefreshPage)
            txtTop.layoutParams = (txtTop.layoutParams as LayoutParams).apply {
                topMargin = DensityUtil.dp2px(context, 5f)
            }
        }
        // Both labels run the same steps: record the event, invoke the callback, then animate.
        txtRefreshPage.setOnClickListener {
            if (component.isNotEmpty()) {
                TrackUtils.onActionClick(page, "$component-立即刷新")
            }
            onRefresh?.invoke()
            play()
        }
        txtRefreshModule.setOnClickListener {
            if (component.isNotEmpty()) {
                TrackUtils.onActionClick(page, "$component-立即刷新")
            }
            onRefresh?.invoke()
            play()
        }
    }

    fun onRefresh(action: () -> Unit) {
        this.onRefresh = action
    }

    fun play() {
        // Returning while the animation plays stops repeated taps from reloading the file and
        // restarting the countdown.
        if (pagError.isPlaying) return
        // The asset path comes from the pagNetworkError theme attribute, so each theme can supply
        // its own animation.
        val pagFile = PAGFile.Load(context.assets, ResourceUtil.getTypedValue(context, R.attr.pagNetworkError).string.toString())
        pagError.setComposition(pagFile)
        pagError.setRepeatCount(0)
        pagError.play()
        // The countdown, not the end of the composition, decides when the icon comes back.
        timer.start()
        visible(pagError)
        gone(imvError)
    }

    // Hides the animation again after five seconds
    private val timer = object : CountDownTimer(5000, 5000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            stop()
        }
    }

    /**
     * Undoes the swap made by play; it is also public, so callers can end the animation early.
     */
    fun stop() {
        pagError.stop()
        gone(pagError)
        visible(imvError)
    }
}
