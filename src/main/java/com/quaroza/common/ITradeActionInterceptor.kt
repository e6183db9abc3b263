package com.quaroza.common

import base.stock.data.Region
import base.stock.data.contract.SecType
import com.quaroza.kernel.data.trade.TradeContractInfo

/**
 * 交易相关动作拦截
 */
interface ITradeActionInterceptor {
    /**
     * 交易按钮点击时callBack
     * @param symbol 当前标的
     * @param market 市场
     * @param secType 标的类型
     * @param contractInfo 合约信息
     * @param onPass 通过单笔下单风险控制
     */
    fun onClickTradeCallBack(symbol: String, market: Region, secType: SecType, contractInfo: TradeContractInfo, onPass: () -> Unit)

    /**
     * 交易错误事件回调，用户参与的事件
     */
    fun onErrorCallBack(msg: String) {}

    /**
     * 跳转到资产界面
     */
    fun onOpenAssetsPage() {}

    /**
     * 跳转到入金界面
     */
    fun onOpenDepositPage(): Boolean = false
}
