package com.quaroza.stock.order

import android.content.Context

import androidx.fragment.app.Fragment

import base.stock.tools.SimpleInterface

import com.quaroza.stock.navigation.IFundNavigations
import com.quaroza.stock.navigation.IOrderNavigations
import com.quaroza.stock.order.activity.TBSGFundTradeLogActivity
import com.quaroza.stock.order.fragment.FundOrdersFragment

/**
 * The fund orders that the app holds: the fund order list, a fund order's detail and the fund
 * trade records. Every other request goes to the no-op SimpleInterface instance, as when nothing
 * was registered.
 */
class FundNavigationsImpl :
    IFundNavigations by SimpleInterface.createInstance(IFundNavigations::class.java) {

    override fun createFundOrdersFragment(): Fragment = FundOrdersFragment.newInstance()

    override fun startTBSGFundOrderDetailPage(context: Context?, orderId: String?) {
        IOrderNavigations.startTBSGFundOrderDetailPage(context, orderId ?: "")
    }

    override fun startTBSGFundTradeRecordPage(context: Context?) {
        IOrderNavigations.startTBSGFundTradeRecordPage(context, TBSGFundTradeLogActivity.TAB_INDEX_ALL, null)
    }
}
