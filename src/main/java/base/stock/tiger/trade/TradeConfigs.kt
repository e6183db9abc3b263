package base.stock.tiger.trade

import base.stock.tiger.trade.model.TigerAccountModel

/**
 * Trade features that depend on the account in use.
 */
object TradeConfigs {

    /**
     * Selling shares held at the Singapore depository (CDP) is offered to omnibus contra accounts
     * under the Singapore licence.
     */
    @JvmStatic
    fun canCDPTrading(): Boolean =
        TigerAccountModel.isUsingOmnibus() && TigerAccountModel.isTBSG() && TigerAccountModel.isUsingContra()
}
