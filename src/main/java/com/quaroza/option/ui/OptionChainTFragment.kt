package com.quaroza.option.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.hardware.DensityUtil
import com.quaroza.kernel.data.SingleChoiceWithDefault
import com.quaroza.kernel.data.quote.OptionChainSelectedData
import com.quaroza.option.ui.adapter.OptionChainPortraitAdapter
import com.quaroza.stock.ui.hscroll.HorizontalScrollViewSwitcher
import com.quaroza.stock.ui.hscroll.ItemDraggableLayout
import com.quaroza.stock.ui.recyclerview.RecyclerListView
import com.quaroza.stockdetail.R

class OptionChainTFragment : OptionChainFragment() {
    companion object {
        /**
         * Runs once per process when this class is first loaded, and fills the adapter's shared
         * map of column codes to call-side view ids. A repeated key replaces the earlier id.
         */
        init {
            OptionChainPortraitAdapter.viewIdMapCall.put("ASK", R.id.text_option_item_call_sell_one)
            OptionChainPortraitAdapter.viewIdMapCall.put("BID", R.id.text_option_item_call_buy_one)
            OptionChainPortraitAdapter.viewIdMapCall.put("VOL", R.id.text_option_item_call_volume)
            OptionChainPortraitAdapter.viewIdMapCall.put("CHA", R.id.text_option_item_call_change)
            OptionChainPortraitAdapter.viewIdMapCall.put("CHG", R.id.text_option_item_call_change_ratio)
            OptionChainPortraitAdapter.viewIdMapCall.put("OPE", R.id.text_option_item_call_open_count)
            OptionChainPortraitAdapter.viewIdMapCall.put("ΔOP", R.id.text_option_item_call_text_open_int_change)
            OptionChainPortraitAdapter.viewIdMapCall.put("BRE", R.id.text_option_item_call_breakeven)
            OptionChainPortraitAdapter.viewIdMapCall.put("PRE", R.id.text_option_item_call_text_premium_rate)
            OptionChainPortraitAdapter.viewIdMapCall.put("PRO", R.id.text_option_item_call_profit_rate)
            OptionChainPortraitAdapter.viewIdMapCall.put("IV", R.id.text_option_item_call_implied_volaility)
            OptionChainPortraitAdapter.viewIdMapCall.put("IV/", R.id.text_option_item_call_text_volailty_rate)
            OptionChainPortraitAdapter.viewIdMapCall.put("INT", R.id.text_option_item_call_intrinsic)
            OptionChainPortraitAdapter.viewIdMapCall.put("TIM", R.id.text_option_item_call_time_value)
            OptionChainPortraitAdapter.viewIdMapCall.put("DEL", R.id.text_option_item_call_delta)
            OptionChainPortraitAdapter.viewIdMapCall.put("GAM", R.id.text_option_item_call_gamma)
            OptionChainPortraitAdapter.viewIdMapCall.put("THE", R.id.text_option_item_call_theta)
            OptionChainPortraitAdapter.viewIdMapCall.put("VEG", R.id.text_option_item_call_vega)
            OptionChainPortraitAdapter.viewIdMapCall.put("LAT", R.id.text_option_item_call_price)
            OptionChainPortraitAdapter.viewIdMapCall.put("RHO", R.id.text_option_item_call_rho)
        }
    }

    lateinit var strikeContainer: LinearLayout
    lateinit var callList: RecyclerView
    private var callAdapter: OptionLineAdapter? = null
    lateinit var strikeList: RecyclerListView
    lateinit var putList: RecyclerView
    private var putAdapter: OptionLineAdapter? = null
    private var strikeAdapter: StrikeAdapter? = null
    private val horizontalScrollCalls = mutableListOf<ItemDraggableLayout>()
    private val horizontalScrollPuts = mutableListOf<ItemDraggableLayout>()
    var strikeScrollListener: RecyclerView.OnScrollListener? = null
    var callScrollListener: RecyclerView.OnScrollListener? = null
    var putScrollListener: RecyclerView.OnScrollListener? = null

    private var chainIVNameView: TextView? = null
    private var chainIVValueView: TextView? = null
    private var emptyView: View? = null
    private var horizontalScrollCall: HorizontalScrollViewSwitcher? = null
    private var horizontalScrollPut: HorizontalScrollViewSwitcher? = null
    private var llRelatedOption: LinearLayout? = null
    private var showOptionStrategyEntry: Boolean = false
    private var tvRelatedOption: TextView? = null

    /**
     * Both of these are read when the instance is built. With the secondary constructor, this()
     * runs first, so they hold the values from before it assigns strikeWidthWrapper.
     */
    private var preStrategy: String = strategy
    private var preOptionChainExpiryWidth : SingleChoiceWithDefault<Double>? = strikeWidthWrapper

    /**
     * Fixed at construction: 67dp for "singleOption" or "custom", 96dp for any other strategy. A
     * later change to strategy does not resize it.
     */
    private var strikeWidthForT: Int = DensityUtil.dp2px(if (strategy == "singleOption"
            || strategy == "custom") {
        67f
    } else {
        96f
    })

    private val scrollCallWidth: Int = DensityUtil.dp2px(60f)
    private val offsetXCall = OffsetXCache(0)
    private val offsetXPut = OffsetXCache(0)

    /**
     * The primary constructor runs first, so the initializers above already see the defaults
     * before these arguments are applied.
     */
    constructor(selectedMap: Map<String, OptionChainSelectedData>,
                strikeWidthWrapper: SingleChoiceWithDefault<Double>?,
                showType: Int
    ) : this() {
        // Cleared first so the map holds exactly the passed selection, with no entries left from
        // earlier.
        selectedOptionMap.clear()
        selectedOptionMap.putAll(selectedMap)
        this.strikeWidthWrapper = strikeWidthWrapper
        // Only a differing value calls updateShowType, so an unchanged show type triggers no
        // update.
        if (showType != this.showType) {
            updateShowType(showType)
        }
    }

    override fun getRootLayoutId(): Int = R.layout.fragment_option_chain_landscape

}
