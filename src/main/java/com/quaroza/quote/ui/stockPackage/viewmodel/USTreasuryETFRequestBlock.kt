/*
 * Sets up one paged global ETF request. The DSL gets a fetch built from region, id, order, compare
 * and page. It also gets a success handler that posts into the view model and an error handler
 * that only logs.
 */
package com.quaroza.quote.ui.stockPackage.viewmodel

import base.stock.data.Region
import base.stock.discovery.data.GlobalData
import com.quaroza.kernel.retrofit.HttpRequestDsl
import com.quaroza.kernel.retrofit.ResponseDataDelay

internal class USTreasuryETFRequestBlock(
    private val region: Region,
    private val id: String,
    private val order: String,
    private val compare: String,
    private val page: Int,
    private val viewModel: USTreasuryETFViewModel
) : (HttpRequestDsl<ResponseDataDelay<GlobalData>>) -> Unit {

    override fun invoke(api: HttpRequestDsl<ResponseDataDelay<GlobalData>>) {
        api.request(
            USTreasuryETFRequestFetch(region, id, order, compare, page)
        )
        api.onSuccess {
            USTreasuryETFRequestSuccess(viewModel).invoke(it)
        }
        api.onError(USTreasuryETFRequestError)
    }
}
