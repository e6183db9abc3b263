/*
 * Shows the company actions for the fragment's contract, loading them when the page first becomes
 * visible and again on each pull-to-refresh. loadCompanyAction requests the actions, sorts them by
 * date through BannerManager, and passes the result to the adapter only when it is non-empty.
 */
package com.quaroza.action.ui.fragment

import base.stock.tools.data.CollectionUtil

import com.quaroza.action.ui.adapter.CompanyActionAdapter
import com.quaroza.kernel.data.quote.fundamental.BannerManager
import com.quaroza.kernel.data.quote.fundamental.CompanyAction
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.quote.model.FundamentalModel
import com.quaroza.stock.ui.recyclerview.WithHeaderFooterRecyclerView

import java8.util.concurrent.CompletableFuture

class CompanyActionAllFragment :
    CompanyActionBaseFragment<CompanyAction, CompanyActionAdapter.ViewHolder, CompanyActionAdapter>() {
    override fun onRecyclerViewCreated(recyclerView: WithHeaderFooterRecyclerView) {
        super.onRecyclerViewCreated(recyclerView)
    }

    override fun createAdapter(): CompanyActionAdapter {
        return CompanyActionAdapter()
    }

    override fun onRefresh() {
        super.onRefresh()
        loadCompanyAction()
    }

    override fun loadDataOnceOnVisible() {
        super.loadDataOnceOnVisible()
        // First visibility goes through the refresh path, so the first load and a pull-to-refresh
        // run the same code.
        onRefresh()
    }

    /**
     * 获取公司行动
     */
    private fun loadCompanyAction() {
        val future: CompletableFuture<List<CompanyAction>> =
            FundamentalModel.loadStockCompanyAction(contract, -1)

        // The throwable is not read; on failure actions is null, and whatever getDateSortedActions
        // returns for it is added only if non-empty.
        future.scheduleUIResumed(this).whenComplete { actions: List<CompanyAction>?, throwable ->
            val at = BannerManager.getDateSortedActions(
                actions,
                contract
            )
            if (!CollectionUtil.isEmpty(at)) {
                getAdapter().addAll(at, true)
            }
        }
    }
}
