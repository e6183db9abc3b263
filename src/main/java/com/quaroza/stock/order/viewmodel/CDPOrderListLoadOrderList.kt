/*
 * Supplies the request setup for one page of CDP orders: invoked with an HTTP request DSL, it
 * registers the API call keyed by lastId and the view model's searchSymbol, and routes every
 * outcome into viewModel.orderList.
 */
package com.quaroza.stock.order.viewmodel

import base.stock.tiger.trade.data.omnibus.OmnibusOrder
import base.stock.tiger.trade.network.api.TradeOmniApi
import com.quaroza.kernel.retrofit.HttpRequestDsl
import com.quaroza.kernel.retrofit.ResponseDataOk

internal class CDPOrderListLoadOrderList(
        private val lastId: Long?,
        private val viewModel: CDPOrderListViewModel
) : (HttpRequestDsl<ResponseDataOk<List<OmnibusOrder>>>) -> Unit {

    override fun invoke(dsl: HttpRequestDsl<ResponseDataOk<List<OmnibusOrder>>>) {
        dsl.request {
            TradeOmniApi.getCDPOrderList(lastId, viewModel.searchSymbol, 20)
        }

        dsl.onSuccess {
            val orders = OmnibusOrder.array2Orders(it.data, it.timestamp)
            viewModel.postValue(viewModel.orderList, orders)
        }

        // Fail and error both post null, so orderList observers receive a value whatever the
        // outcome.
        dsl.onFail {
            viewModel.postValue(viewModel.orderList, null)
        }

        dsl.onError {
            viewModel.postValue(viewModel.orderList, null)
        }
    }


}
