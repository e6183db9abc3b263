/*
 * Models JSON-parsed PnL config entries and reads the realtime_asset flag from them.
 */
package base.stock.tiger.trade.data.pnl

import base.stock.tools.GsonHelper
import base.stock.tools.orFalse

class PnlConfigItem(
        val config: String?,
        val value: Boolean?
) {
    companion object {
        fun parseFromJson(jsonStr: String): MutableList<PnlConfigItem> {
            return GsonHelper.listFromJson(jsonStr, PnlConfigItem::class.java)
        }

        /**
         * Returns the value of the first item whose config is "realtime_asset", and the inline
         * forEach lets that return end the scan; a null list or no match gives false, and a null
         * value goes through orFalse.
         */
        fun useRealtimeAsset(configList: MutableList<PnlConfigItem>?): Boolean {
            configList?.forEach { configItem ->
                if ("realtime_asset" == configItem.config) {
                    return configItem.value.orFalse()
                }
            }
            return false
        }
    }
}
