package com.quaroza.stock.navigation

import android.content.Context
import base.stock.data.contract.Contract
import com.quaroza.kernel.initInterface

/**
 * Screens of the Hong Kong broker-seat module (broker queue detail, broker holdings, institution
 * detail). The module that implements them is found through ServiceLoader; without it every call
 * does nothing. The companion delegates every call to it.
 */
interface IHKBrokerNavigations {

    companion object : IHKBrokerNavigations by initInterface(IHKBrokerNavigations::class.java)

    fun startAskBidBrokerDetailPage(context: Context?, contract: Contract?)

    fun startBrokerHoldPage(context: Context?)

    fun startOrgnizationDetailActivity(context: Context?, contract: Contract?, orgId: String?, orgName: String?, isPositionRatio: Boolean)

    fun startOrgnizationDetailActivity(context: Context?, contract: Contract?, orgId: String?, orgName: String?, period: String?)
}
