/*
 * Bottom tab bar for the option chain screen: it inflates five tab items, gives each a themed icon
 * and a label, and passes their clicks to a single OnTabItemClickListener by view id. Selection
 * lives in each tab's isSelected flag: the tabs are reset as a group before a new one is marked,
 * and the chain tab is selected at start. The contract passed to bindDataToView is kept so that
 * each click and each setMoreTabLight call can reapply the rule that decides whether the screener
 * tab is shown.
 */
package com.quaroza.option.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.stockdetail.R

class OptionBottomMenu : LinearLayout, View.OnClickListener {
    /**
     * Set by setOnTabItemClickListener; while it is null, clicks still change which tab is
     * selected but nothing is notified.
     */
    private var onTabItemClickListener: OnTabItemClickListener? = null
    private val optionTabChain: OptionTabItemView by lazyFind(R.id.tab_chain)
    private val optionTabBulkOrder: OptionTabItemView by lazyFind(R.id.tab_bulk_order)
    private val optionTabScreen: OptionTabItemView by lazyFind(R.id.tab_screener)
    private val optionTabAnalyse: OptionTabItemView by lazyFind(R.id.tab_analyse)
    private val optionTabMore: OptionTabItemView by lazyFind(R.id.tab_more)
    /**
     * Null until bindDataToView runs; until then updateUi is never called, so the screener tab
     * keeps its inflated visibility.
     */
    private var contract : IBContract? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setPadding(0, ResourceUtil.getDimensionPixelSize(R.dimen.dp_8), 0, 0)
        // The tab fields below resolve child views of this layout, so the inflate has to come
        // before any of them is touched.
        LayoutInflater.from(context).inflate(R.layout.layout_option_tab_view, this)
        optionTabChain.setOnClickListener(this)
        optionTabBulkOrder.setOnClickListener(this)
        optionTabScreen.setOnClickListener(this)
        optionTabAnalyse.setOnClickListener(this)
        optionTabMore.setOnClickListener(this)

        optionTabChain.isSelected = true
        optionTabChain.updateUI(ResourceUtil.getDrawableFromTheme(context, R.attr.option_chain_bottom_icon), ResourceUtil.getString(R.string.common_chain))
        optionTabBulkOrder.updateUI(ResourceUtil.getDrawableFromTheme(context, R.attr.option_chain_blur_bottom_icon), ResourceUtil.getString(R.string.common_bulk_order))
        optionTabScreen.updateUI(ResourceUtil.getDrawableFromTheme(context, R.attr.option_chain_screener), ResourceUtil.getString(R.string.common_option_screener))
        optionTabAnalyse.updateUI(ResourceUtil.getDrawableFromTheme(context, R.attr.option_chain_analyse_bottom_icon), ResourceUtil.getString(R.string.common_statistics))
        optionTabMore.updateUI(ResourceUtil.getDrawableFromTheme(context, R.attr.option_chain_more_bottom_icon), ResourceUtil.getString(R.string.common_more))
    }

    fun bindDataToView(contract: IBContract) {
        this.contract = contract
        updateUi(contract)
    }

    fun setOnTabItemClickListener(onTabItemClickListener: OnTabItemClickListener) {
        this.onTabItemClickListener = onTabItemClickListener
    }

    /**
     * Marks only the more tab as selected and clears the others, which a tap on the more tab
     * itself does not do.
     */
    fun setMoreTabLight() {
        resetTabItem()
        optionTabMore.isSelected = true
        contract?.let {
            updateUi(it)
        }
    }

    override fun onClick(v: View?) {
        // The screener tab is handled before any selection change, so tapping it notifies the
        // listener but leaves the current tab highlighted.
        if (v?.id == R.id.tab_screener) {
            onTabItemClickListener?.onItemTabClick(R.id.tab_screener)
            return
        }
        // The more tab skips the reset, so the tab that was selected before stays highlighted.
        if (v?.id != R.id.tab_more) {
            resetTabItem()
        }
        v?.let {
            v.isSelected = true
            when (v.id) {
                R.id.tab_chain -> {
                    onTabItemClickListener?.onItemTabClick(v.id)
                }

                R.id.tab_bulk_order -> {
                    onTabItemClickListener?.onItemTabClick(v.id)
                }

                R.id.tab_analyse -> {
                    onTabItemClickListener?.onItemTabClick(v.id)
                }

                R.id.tab_more -> {
                    // Undoes the selection set just above, so a tap on more leaves it
                    // unhighlighted; only setMoreTabLight lights it.
                    v.isSelected = false
                    onTabItemClickListener?.onItemTabClick(v.id)
                }
            }
        }

        contract?.let {
            updateUi(it)
        }
    }

    private fun resetTabItem() {
        optionTabChain.isSelected = false
        optionTabBulkOrder.isSelected = false
        optionTabScreen.isSelected = false
        optionTabAnalyse.isSelected = false
        optionTabMore.isSelected = false
    }

    private fun updateUi(contract: IBContract) {
        // The screener tab shows only when the contract has isUs set, isTradeUp is false, and at
        // least one of the four trade-service flags is true. For example, a US contract with
        // isUsingVirtual true shows it.
        if (contract.isUs && !KernelService.androidService.isTradeUp && (KernelService.tradeService.isUsingVirtual || KernelService.tradeService.isTBSG || KernelService.tradeService.isTBNZ || KernelService.tradeService.isTBAU)) {
            optionTabScreen.visibility = View.VISIBLE
        } else {
            optionTabScreen.visibility = View.GONE
        }
    }


    interface OnTabItemClickListener {
        fun onItemTabClick(id: Int)
    }
}
