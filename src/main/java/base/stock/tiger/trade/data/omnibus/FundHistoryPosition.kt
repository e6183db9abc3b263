package base.stock.tiger.trade.data.omnibus

import base.stock.tools.GsonHelper

/**
 * The fund positions held between two dates (omnibus history-position request, seg type FUND).
 */
class FundHistoryPosition {
    companion object {
        @JvmStatic
        fun formJson(json: String?): FundHistoryPosition? = GsonHelper.fromJson(json, FundHistoryPosition::class.java)
    }
}
