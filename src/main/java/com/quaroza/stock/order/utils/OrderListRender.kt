/*
 * Sets the market badge next to an order in a list. Note orders hide it. Future orders get a
 * future icon, and digiccy orders get one of two icons depending on the trade service's isTBHK.
 * Any other order gets the icon UIUtils picks for its region.
 */
package com.quaroza.stock.order.utils

import android.widget.ImageView

import base.stock.tools.gone
import base.stock.tools.visible

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.trade.Order
import com.quaroza.stock.order.R
import com.quaroza.stock.utils.UIUtils

/**
 *   desc   : 订单的市场角标
 */
class OrderListRender {

    companion object {

        @JvmStatic
        fun renderRegion(item: Order, region: ImageView) {
            if (item.isNOTE()){ // 票据
                region.gone()
            }else {
                // Without this call, a badge on the same view that an earlier gone() hid would
                // stay hidden.
                region.visible()
                // The checks run in order, so an order flagged as both future and digiccy gets the
                // future icon.
                if (item.isFuture()) {
                    region.setImageResource(R.drawable.ic_region_future)
                } else if (item.isDigiccy()) {
                    //数字货币
                    if (KernelService.getTradeService().isTBHK()) {
                        // 数字货币HK
                        region.setImageResource(R.drawable.ic_region_digiccy_hk)
                    } else {
                        region.setImageResource(R.drawable.ic_region_digiccy)
                    }
                } else {
                    UIUtils.setRegionIcon(region, item.region)
                }
            }
        }
    }

}
