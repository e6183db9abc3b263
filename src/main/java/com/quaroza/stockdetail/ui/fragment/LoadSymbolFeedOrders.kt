/*
 * Awaits the community service's feed orders for the contract's symbol through awaitOrNull.
 */
package com.quaroza.stockdetail.ui.fragment

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.retrofit.awaitOrNull

suspend fun loadSymbolFeedOrders(fragment: StockDetailPortraitFragment) =
    KernelService.getCommunityService()
        .getFeedSymbolOrders(fragment.contract.symbol)
        .awaitOrNull()
