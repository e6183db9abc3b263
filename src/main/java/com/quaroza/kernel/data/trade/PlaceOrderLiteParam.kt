package com.quaroza.kernel.data.trade

import base.stock.data.contract.SecType

/**
 *  挂单下单（轻封装）
 *  @property forcePro 是否强制pro下单
 *  @property secType 合约类型
 *  @property isGreyMkt 是否暗盘
 *  @property isModify 是否是改单
 *  @property orderType 改单类型
 */
data class PlaceOrderLiteParam(

                               val forcePro: Boolean,
                               val secType: SecType?,
                               val isGreyMkt: Boolean,
                               val isModify: Boolean,
                               val orderType: OrderType?,
                               val isOddLot: Boolean//碎股
)
