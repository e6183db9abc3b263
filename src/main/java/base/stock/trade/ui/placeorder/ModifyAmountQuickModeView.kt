/*
 * Horizontal row for quickly setting a trade amount. A tappable label opens a popup of
 * maximum-trade types, and four buttons report which fraction of the maximum to use. Picking a
 * popup item rewrites the label's text and colour, and the is-flags compare that text with
 * localized strings, so the label text alone records the chosen type. The host supplies behaviour
 * through three nullable callbacks.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.trade.ui.MaxTradeTypePopupWindow
import base.stock.trade.ui.MaxTradeTypePopupWindow.TradeTypeData
import base.stock.trade.ui.R
import kotlin.LazyThreadSafetyMode.NONE

class ModifyAmountQuickModeView @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val maxTradeTypeLayout: FrameLayout by lazyFind(R.id.max_trade_layout)
    internal val maxTradeType: TextView by lazyFind(R.id.max_trade_type)
    internal val tradeCount: AppCompatTextView by lazyFind(R.id.text_trade_count)

    private val quarterBuy: TextView by lazyFind(R.id.btn_one_fourth_count)
    private val aThirdBuy: TextView by lazyFind(R.id.btn_one_third_count)
    private val halfBuy: TextView by lazyFind(R.id.btn_half_count)
    private val allInBuy: TextView by lazyFind(R.id.btn_full_count)


    /**
     * Built on first use with no synchronisation, so it belongs to the UI thread. The listener
     * copies the picked item's text and colour into maxTradeType before forwarding it to the host.
     */
    private val maxTradeTypePopupWindow: MaxTradeTypePopupWindow by lazy(NONE) {
        MaxTradeTypePopupWindow(context).apply {
            setUploadStats(true)
            setOnMaxTradeTypeItemClickListener(object : MaxTradeTypePopupWindow.OnMaxTradeTypeItemClickListener {
                override fun onItemClick(value: MaxTradeTypePopupWindow.TradeTypeData, position: Int) {
                    maxTradeType.apply {
                        text = value.text
                        setTextColor(value.color)
                    }
                    onMaxTradeTypeItemClick?.invoke(value, position)
                }
            })
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // Inflation must come before the listener setup, which reaches into the inflated child
        // views.
        LayoutInflater.from(context).inflate(R.layout.layout_place_order_modify_amount_quick_mode, this)
        maxTradeTypeLayout.setOnClickListener {
            if (!maxTradeTypePopupWindow.isShowing) {
                maxTradeTypePopupWindow.showAsDropDown(maxTradeType)
            }
            // The tracking callback runs on every tap, even when the popup was already showing,
            // and its Boolean result is ignored.
            trackMaxTypeClick?.invoke()
        }

        // The value passed is the divisor of the maximum amount: 1/4, 1/3, 1/2 and all
        quarterBuy.setOnClickListener { onPercentBtnClick?.invoke(4.0) }
        aThirdBuy.setOnClickListener { onPercentBtnClick?.invoke(3.0) }
        halfBuy.setOnClickListener { onPercentBtnClick?.invoke(2.0) }
        allInBuy.setOnClickListener { onPercentBtnClick?.invoke(1.0) }
    }

    /**
     * isSelling and isShortSelling compare against the same string, so they always agree.
     */
    val isSelling: Boolean
        get() = TextUtils.equals(maxTradeType.text.toString(), ResourceUtil.getString(R.string.mobile_comm_common_shortselling))
    val isBp: Boolean
        get() = TextUtils.equals(maxTradeType.text.toString(), ResourceUtil.getString(R.string.mobile_comm_common_bp))
    val isFinancing: Boolean
        get() = TextUtils.equals(maxTradeType.text.toString(), ResourceUtil.getString(R.string.common_financing))
    val isHolding: Boolean
        get() = TextUtils.equals(maxTradeType.text.toString(), ResourceUtil.getString(R.string.common_position_5))
    val isShortSelling: Boolean
        get() = TextUtils.equals(maxTradeType.text.toString(), ResourceUtil.getString(R.string.mobile_comm_common_shortselling))

    val tradeTypeText: String?
        get() = maxTradeType.text?.toString()

    fun setTradeCount(text: String?) {
        tradeCount.text = text
    }

    var onMaxTradeTypeItemClick: ((value: TradeTypeData, position: Int) -> Unit)? = null

    var trackMaxTypeClick: (() -> Boolean)? = null

    /**
     * Receives a divisor of the maximum amount. For a maximum of 1,200, the half button's 2.0
     * gives 600 and the quarter button's 4.0 gives 300.
     */
    var onPercentBtnClick: ((num: Double) -> Unit)? = null

    /**
     * Null or empty data returns early and leaves the previous items in place. An index of 0 or
     * any out-of-range index falls back to row 0; with three items, 2 selects the third row, while
     * 3 or -1 selects the first.
     */
    fun setPopWinData(data: List<TradeTypeData>?, selIndex: Int = -1) {
        if (data.isNullOrEmpty()) return
        maxTradeTypePopupWindow.setData(data)
        if (selIndex > 0 && selIndex < data.size) {
            maxTradeTypePopupWindow.setSelection(selIndex)
        } else {
            maxTradeTypePopupWindow.setSelection(0)
        }
    }
}
