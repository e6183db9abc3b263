/*
 * Shows the extended-hours price change of a StockDetail: a coloured change-and-ratio text, a
 * session tag, an up or down change icon, and an expand arrow. setData picks one source of
 * figures. Overnight data wins whenever isOvernight is set. Otherwise hour-trading data is used,
 * with KCB stocks showing their regular change under a post-market tag. updateChangeIcon turns the
 * sign of the chosen change into an icon. hideArrow and switchArrow come from
 * PrePostMarketInterface and drive only imageUpDown, which setData hides first and then shows
 * again in each filled branch.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import base.stock.data.config.ColorConfigs
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.PrePostMarketInterface

class PrePostMarketView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs), PrePostMarketInterface {

    /**
     * Holds the change text, for example "change (ratio)", coloured by the stock's change colour.
     */
    private val changeValueView: TextView
    private val tagView: TextView
    private val changeIcon: ImageView
    private val imageUpDown: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_pre_post_market, this)
        this.changeValueView = findViewById(R.id.text_stock_detail_pre_post_market)
        this.tagView = findViewById(R.id.text_stock_detail_pre_post_more)
        this.changeIcon = findViewById(R.id.iv_stock_detail_pre_post_change_icon)
        this.imageUpDown = findViewById(R.id.iv_stock_detail_pre_post_icon)
    }

    /**
     * A null detail sets both texts to "--" and leaves the icons as they were. When the flag is
     * off and the stock is not in hour trading, only imageUpDown is hidden, and the texts and
     * colour from the previous call remain.
     */
    fun setData(stockDetail: StockDetail?, isOvernight: Boolean) {
        if (stockDetail == null) {
            changeValueView.text = "--"
            tagView.text = "--"
            return
        }
        hideArrow()

        if (isOvernight) {
            changeValueView.text = "${stockDetail.overnightTradingChangeString} (${stockDetail.overnightTradingChangeRatio})"
            val color = stockDetail.overnightTradingChangeColor
            tagView.text = ResourceUtil.getString(R.string.mobile_comm_common_overnight)
            changeValueView.setTextColor(color)
            ViewUtil.setVisibleOrGone(imageUpDown, true)
            updateChangeIcon(stockDetail.overnightTradingChange)
        } else if (stockDetail.isHourTrading) {
            // KCB stocks reuse the regular change fields, labelled with the post-market string,
            // instead of the hour-trading fields.
            if (stockDetail.isKCB) {
                tagView.setText(R.string.mobile_comm_common_post_market)
                changeValueView.text = stockDetail.changeString
                changeValueView.text = "${stockDetail.changeString} (${stockDetail.changeRatioString})"
                val color = stockDetail.changeColor
                changeValueView.setTextColor(color)
                ViewUtil.setVisibleOrGone(imageUpDown, true)
                updateChangeIcon(stockDetail.change)
            } else {
                changeValueView.text = "${stockDetail.hourTradingChangeString} (${stockDetail.hourTradingChangeRatioString})"
                val color = stockDetail.hourTradingChangeColor
                // The tag comes from the session flags, not from a fixed string.
                tagView.text = getHourTradingTagString(stockDetail)
                changeValueView.setTextColor(color)
                ViewUtil.setVisibleOrGone(imageUpDown, true)
                updateChangeIcon(stockDetail.hourTradingChange)
            }
        }
    }

    /**
     * The sign alone decides the icon. isRedDown chooses which coloured drawable is used, and the
     * tint is then set from the rise or down colour. For example, 1.5 gives an up arrow with the
     * rise tint, -0.3 gives a down arrow with the down tint, and 0.0 or NaN fails both comparisons
     * and hides the icon.
     */
    private fun updateChangeIcon(change: Double) {
        ViewUtil.setVisibleOrGone(changeIcon, true)
        when {
            change > 0 -> {
                if (KernelPrefs.isRedDown()) {
                    changeIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_arrow_green_up))
                } else {
                    changeIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_arrow_red_up))
                }
                changeIcon.imageTintList = ColorStateList.valueOf(ColorConfigs.getRiseColor())
            }
            change < 0 -> {
                if (KernelPrefs.isRedDown()) {
                    changeIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_arrow_red_down))
                } else {
                    changeIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_arrow_green_down))
                }
                changeIcon.imageTintList = ColorStateList.valueOf(ColorConfigs.getDownColor())
            }
            else -> changeIcon.gone()
        }
    }

    override fun hideArrow() {
        ViewUtil.setVisibleOrGone(imageUpDown, false)
    }

    /**
     * The icon is a theme attribute resolved against this view's context, so it follows the
     * current theme.
     */
    override fun switchArrow(isDown: Boolean) {
        val resId = if (isDown) {
            R.attr.prePostArrowDownIcon
        } else {
            R.attr.prePostArrowUpIcon
        }
        imageUpDown.setImageResource(ResourceUtil.getResIdByAttr(context, resId))
        ViewUtil.setVisibleOrGone(imageUpDown, true)
    }

    /**
     * Pre-market is checked before post-market. If neither flag is set, the detail's own
     * hourTradingTagString is used, and "--" appears only when the detail or that string is null.
     */
    private fun getHourTradingTagString(stockDetail: StockDetail?): String {
        return when {
            stockDetail != null && stockDetail.isPreMarket ->
                ResourceUtil.getString(R.string.mobile_comm_common_pre_market)
            stockDetail != null && stockDetail.isPostMarket ->
                ResourceUtil.getString(R.string.mobile_comm_common_post_market)
            else -> stockDetail?.hourTradingTagString ?: "--"
        }
    }
}
