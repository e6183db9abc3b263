/*
 * Presents a full-screen bottom sheet where the user orders the stock-detail modules for one
 * region and then saves that order. show builds the fragment with a region and contract, and
 * adapterList builds the list from that region's stored config. saveSequence joins the chosen and
 * recommended modules, writes them locally, then posts the region's data to BFFModel. The region
 * survives recreation through the saved-state bundle under the key "region".
 */
package com.quaroza.stockdetail.ui.fragment

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import base.stock.data.Region
import base.stock.tools.LanguageUtil
import base.stock.tools.view.Toasts
import com.google.android.material.bottomsheet.BaseBottomDialog
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.config.ConfigAll
import com.quaroza.kernel.data.config.ModuleCustomizeItem
import com.quaroza.kernel.data.user.BFFModel
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.StockDetailUIPrefs
import com.quaroza.stockdetail.data.StockDetailModuleItem

/**
 * 标的详情页 - 定制我的模块
 */
class StockDetailModuleCustomizeFragment : ModuleCustomizeFragment() {

    companion object {
        fun show(fragmentManager: FragmentManager, contract: IBContract, onDone: () -> Unit) {
            val fragment = StockDetailModuleCustomizeFragment()
                .apply {
                    this.region = contract.region
                    this.contract = contract
                }
            val bottomDialog = BaseBottomDialog.newInstance(fragment)
            // The caller's onDone runs only after the dialog is dismissed.
            fragment.onDone {
                bottomDialog.dismiss()
                onDone()
            }
            bottomDialog.showFullScreen = true
            bottomDialog.show(fragmentManager, StockDetailModuleCustomizeFragment::class.simpleName)
        }
    }

    override val titleRes: Int get() {
        return R.string.common_customize
    }

    override val trackPage: String get() {
        return "Customize\u9875\u9762"
    }

    override val adapterList: List<ModuleCustomizeItem> get() {
        // Without a region there is nothing to load, so the list is empty.
        val region = this.region ?: return emptyList()
        val preconfiguredModuleConfig =
            StockDetailUIPrefs.getStockDetailModuleConfig(region).filter {
                it.type != null
            }
        // Copies each stored entry's display flag onto the default item of the same type; the list
        // returned is still the filtered stored one.
        StockDetailUIPrefs.getDefaultModuleConfig(region).forEach { targetItem ->
            preconfiguredModuleConfig.forEach { item ->
                if (item.type == targetItem.type) {
                    targetItem.display = item.display
                }
            }
        }
        // 全部使用本地的配置
        return preconfiguredModuleConfig
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        savedInstanceState?.let {
            // Restores the region saved by onSaveInstanceState; a missing or null entry leaves the
            // region set by show unchanged.
            it.getString("region")?.let {
                this.region = Region.fromString(it)
            }
        }
        updateList(false)
        ContractTrackUtils.onPageView(
            "Customize\u9875\u9762",
            "\u6807\u7684\u8be6\u60c5\u9875",
            this.contract
        )
    }

    /**
     * 点击进入帖子详情
     */
    override fun onClickTips() {
        // Opens one of two fixed post ids, chosen by whether LanguageUtil reports a non-Chinese
        // language.
        ICommunityNavigations.startTweetDetailPage(
            requireContext(),
            if (LanguageUtil.isNonChinese()) 614043908L else 614040518L
        )
    }

    override fun saveSequence(): Boolean {
        // Saving is refused unless the chosen list holds at least two children, and the sheet then
        // stays open.
        if (this.listMyModule.childCount <= 1) {
            Toasts.show(R.string.common_select_at_least_two_widge)
            return false
        }

        val region = this.region ?: return false
        // Chosen modules come first, then recommended ones; any item that is not a
        // StockDetailModuleItem makes the cast throw.
        val modules =
            this.myModuleAdapter.data.map { it as StockDetailModuleItem }
                .toMutableList().apply {
                    addAll(this@StockDetailModuleCustomizeFragment.recommendModuleAdapter.data.map { it as StockDetailModuleItem })
                }

        // The local save runs before getPostDataByRegion reads data for the same region.
        StockDetailUIPrefs.setStockDetailModuleConfig(modules, region)
        val ready = StockDetailUIPrefs.getPostDataByRegion(region)

        BFFModel.setConfigByModuleType(
            "quoteDetailModule",
            ConfigAll(quoteDetailModule = ready.takeUnless { it.isEmpty() })
        ).whenComplete { _, u ->
            if (u != null) {
                Toasts.show(R.string.common_save_failed)
            } else {
                Toasts.show(R.string.mobile_comm_common_save_successfully)
            }
        }
        // Returns true at once, before the request ends; the success or failure toast shows later.
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null region is written as a null string, which initViews skips.
        outState.putString("region", this.region?.name)
    }
}
