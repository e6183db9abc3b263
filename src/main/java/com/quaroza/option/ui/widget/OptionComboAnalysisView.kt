/*
 * Shows a combo strategy analysis by hosting an OptionComboAnalysisFragment inside an inflated
 * container. update compares the incoming legs, serialized to JSON, with the legs the current
 * fragment was built from. When they match, it keeps the fragment, passes in the new stock price
 * and clears it without resetting the price mode. Otherwise it builds a new fragment and swaps it
 * into the container.
 */
package com.quaroza.option.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import base.stock.data.contract.ContractLeg
import base.stock.tools.GsonHelper
import com.quaroza.option.ui.OptionComboAnalysisFragment
import com.quaroza.stockdetail.R

/**
 * 期权组合策略分析视图
 *
 */
class OptionComboAnalysisView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var optionComboAnalysisFragment: OptionComboAnalysisFragment? = null

    init {
        // Inflation runs in this init block, which comes before the findViewById property
        // initializers below. Kotlin runs these in declaration order, so the children already
        // exist when they are looked up.
        FrameLayout.inflate(context, R.layout.view_option_combo_analysis, this)
    }

    private val optionComboAnalysisTitle: TextView = findViewById(R.id.option_combo_analysis_title)
    private val optionComboAnalysisFragmentContainer: FrameLayout = findViewById(R.id.option_combo_analysis_fragment_container)

    fun update(fragmentManager: FragmentManager,
               legs: List<ContractLeg>,
               stockLatestPrice: Double,
               onClickRefresh: () -> Unit) {
        if (optionComboAnalysisFragment != null) {
            val initLegsArg1 = GsonHelper.toJson(legs)
            val initLegsArg2 = optionComboAnalysisFragment?.initLegsArg
            // Matching JSON means the same legs in the same order, so the fragment's state is
            // reused instead of being rebuilt.
            if (initLegsArg1 == initLegsArg2) {
                optionComboAnalysisFragment?.stockLatestPrice = stockLatestPrice
                optionComboAnalysisFragment?.clearAll(resetPriceMode = false)
                return
            }
        }

        OptionComboAnalysisFragment.newInstance(
                legs = legs,
                stockLatestPrice = stockLatestPrice,
                onClickRefresh = onClickRefresh
        )?.let {
            // commitAllowingStateLoss lets the swap happen even after the host state is saved; in
            // that case the swap may not survive a state restore. The field is updated only when
            // newInstance returns a fragment, so a null result keeps the old fragment.
            fragmentManager.beginTransaction().replace(R.id.option_combo_analysis_fragment_container, it).commitAllowingStateLoss()
            optionComboAnalysisFragment = it
        }
    }

}
