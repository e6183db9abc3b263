/*
 * Adds a contract to or removes it from the watchlist, choosing a path by contract type and
 * account state. Options are re-created from seven of their fields and toggled through navigation.
 * Other contracts are removed directly when already watched. Otherwise they are either toggled
 * directly or sent to a multi-group picker dialog, depending on whether custom groups exist.
 */
package com.quaroza.stock.ui.quote

import android.content.Context

import base.stock.tools.view.Toasts

import com.quaroza.common.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.PortfolioGroup
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.interfaces.UiCallbackWithData
import com.quaroza.stock.navigation.IQuoteNavigations

object ToggleWatchlistDialog {

    /**
     * A null contract returns at once, with no toggle and no tracking.
     */
    fun toggleWatchlist(context: Context, contract: IBContract?) {
        if (contract == null) {
            return
        }
        if (contract.isOption()) {
            // The copy keeps only symbol, name, region, type, expiry, strike and right, and that
            // copy is what gets toggled and tracked.
            val ibContract = IBContract(
                contract.symbol,
                contract.nameCN,
                contract.region,
                contract.secType,
                contract.expiry,
                contract.strike,
                contract.right,
            )
            // The watch event is logged only outside the CHN app, and only when the original
            // contract's key is not yet watched.
            if (!KernelService.getAndroidService()
                    .isCHNApp && !KernelService.getQuoteService().isInPortfolio(contract.key)
            ) {
                KernelService.getAndroidService().logAfAddWatchlistEvent(context)
            }
            IQuoteNavigations.togglePortfolio(context, ibContract) //关注期权
            // The flag passed to tracking is read after the toggle call, so it reflects the state
            // the navigation call left behind.
            TrackUtils.onTogglePortfolio(
                "标的详情页",
                !KernelService.getQuoteService().isInPortfolio(ibContract.key),
                ibContract
            )
            return
        }
        if (KernelService.getQuoteService().isInPortfolio(contract.key)) { //取关标的
            KernelService.getQuoteService().togglePortfolio(contract, false)
        } else { //关注
            if (KernelService.getQuoteService().hasCustomGroup()) {
                val isTouristMode: Boolean = AccountKernelModel.getInstance().isTouristMode
                // In tourist mode the group dialog is skipped, and this path returns before any
                // tracking call.
                if (isTouristMode) {
                    KernelService.getQuoteService().togglePortfolio(contract, false)
                    return
                }
                addToGroup(null, true, context, contract)
                TrackUtils.onTogglePortfolio(
                    "标的详情页",
                    !KernelService.getQuoteService().isInPortfolio(contract.key),
                    contract
                )
            } else {//如果没有任何自定义分组，直接切换自选
                IQuoteNavigations.togglePortfolio(context, contract)
                TrackUtils.onTogglePortfolio(
                    "标的详情页",
                    !KernelService.getQuoteService().isInPortfolio(contract.key),
                    contract
                )
            }
        }
    }

    /**   弹出添加到自选分组对话框
     * @param selectedGroup 已选分组
     * @param allowRemove 是否允许移除
     * @param contract 标的对象
     */
    private fun addToGroup(
        selectedGroup: PortfolioGroup?,
        allowRemove: Boolean,
        context: Context,
        contract: IBContract?,
    ) {
        // The group id stays "0" unless the selected group is custom. In that case the current
        // custom group must be non-null, or the !! throws.
        var groupId = "0"
        if (KernelService.getQuoteService().isSelectGroupCustom()) {
            groupId = KernelService.getQuoteService().getCurrentCustomGroup()!!.id
        }
        val stockMarket = StockMarket(contract)
        // Carries the contract's log sid tag over to the wrapper passed to the dialog. If contract
        // is null, the tag value is null.
        stockMarket.setTag(
            R.id.tag_key_portolio_log_sid,
            contract?.getTag(R.id.tag_key_portolio_log_sid)
        )
        val stockCodes: MutableList<StockMarket> = ArrayList()
        stockCodes.add(stockMarket)
        // The list holds this single stock.
        IQuoteNavigations.showAddToMultiGroupDialog(context, groupId, true, stockCodes, selectedGroup, allowRemove, object: UiCallbackWithData{
            override fun onPositiveBtnClick(o: Any) {
                if (o is PortfolioGroup) {
                    Toasts.show(context, R.string.common_added_to_watchlist_succeeded)
                }
            }

            override fun onNegativeBtnClick(o: Any) {
            }

            override fun onDismiss(o: Any) {
            }
        }, object: UiCallbackWithData{
            // Picking a group reopens this dialog with that group preselected, keeping the same
            // allowRemove and contract.
            override fun onPositiveBtnClick(o: Any) {
                if (o is PortfolioGroup) {
                    addToGroup(o, allowRemove, context, contract)
                }
            }

            override fun onNegativeBtnClick(o: Any) {
            }

            override fun onDismiss(o: Any) {
            }
        })
    }
}
