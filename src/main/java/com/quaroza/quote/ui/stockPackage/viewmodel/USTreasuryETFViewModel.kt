package com.quaroza.quote.ui.stockPackage.viewmodel

import base.stock.data.Region
import base.stock.discovery.data.GlobalData

import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ResponseDataDelay
import com.quaroza.kernel.utils.api

/**
 * Loads the pages of a treasury-ETF topic for USTreasuryETFActivity: each loaded page is posted
 * to [liveData] (the page's ETFs, page and totalPage); failures are only logged.
 */
class USTreasuryETFViewModel : BaseViewModel() {

    val liveData = createLiveData<GlobalData>()

    /** Loads [page] (zero-based) of topic [id] in [region], sorted by [order]/[compare]. */
    fun request(region: Region, id: String, order: String, compare: String, page: Int) {
        api<ResponseDataDelay<GlobalData>>(USTreasuryETFRequestBlock(region, id, order, compare, page, this))
    }
}
