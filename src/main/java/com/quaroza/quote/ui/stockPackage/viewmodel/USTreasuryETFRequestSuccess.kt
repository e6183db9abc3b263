/*
 * Success handler that copies the response's delay onto each item, then posts the data to the view
 * model's liveData, so the posted items already carry it.
 */
package com.quaroza.quote.ui.stockPackage.viewmodel

import base.stock.discovery.data.GlobalData
import com.quaroza.kernel.retrofit.ResponseDataDelay

internal class USTreasuryETFRequestSuccess(
    private val viewModel: USTreasuryETFViewModel
) : (ResponseDataDelay<GlobalData>) -> Unit {

    override fun invoke(it: ResponseDataDelay<GlobalData>) {
        it.data?.items?.forEach { item ->
            item.delay = it.delay
        }
        viewModel.postValue(viewModel.liveData, it.data!!)
    }
}
