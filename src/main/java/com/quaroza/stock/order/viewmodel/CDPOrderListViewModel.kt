package com.quaroza.stock.order.viewmodel

import android.content.Context
import base.stock.tiger.trade.data.omnibus.OmnibusOrder
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ResponseDataOk
import com.quaroza.kernel.utils.api

/**
 * The CDP orders (Singapore depository sells), a page of 20 at a time after the last order shown,
 * filtered by the searched symbol. A failed page posts null.
 */
class CDPOrderListViewModel : BaseViewModel() {

    var searchSymbol: String = ""

    val orderList = createLiveData<List<Order>>()

    /** Loads the page after [lastId] (the first page for null). */
    fun loadOrderList(context: Context?, lastId: Long?) {
        api<ResponseDataOk<List<OmnibusOrder>>>(CDPOrderListLoadOrderList(lastId, this))
    }
}
