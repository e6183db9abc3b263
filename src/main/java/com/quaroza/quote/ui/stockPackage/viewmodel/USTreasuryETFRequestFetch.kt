/*
 * Suspend fetch for one page of the global ETF list. It passes its five constructor arguments
 * unchanged to UniversalDiscoveryModel.getGlobalETF and awaits the call.
 */
package com.quaroza.quote.ui.stockPackage.viewmodel

import base.stock.data.Region
import base.stock.discovery.data.GlobalData
import base.stock.discovery.model.UniversalDiscoveryModel
import com.quaroza.kernel.retrofit.ResponseDataDelay
import com.quaroza.kernel.retrofit.await

internal class USTreasuryETFRequestFetch(
    private val region: Region,
    private val id: String,
    private val order: String,
    private val compare: String,
    private val page: Int
) : suspend () -> ResponseDataDelay<GlobalData> {

    override suspend fun invoke(): ResponseDataDelay<GlobalData> {
        // The awaited response, with its data and delay, is returned as is for the success
        // handler.
        return UniversalDiscoveryModel.getGlobalETF(
            region,
            id,
            order,
            compare,
            page
        ).await()
    }
}
