/*
 * Models a GFV status read from JSON through GsonHelper, with a helper mapping a trigger count to
 * a localized label.
 */
package base.stock.tiger.trade.data

import base.stock.tiger.trade.R
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil

class GFVStatus(val liftingTimestamp: Long, val triggerCount: Int, val restricted: Boolean) {
    companion object {
        fun fromJson(string: String?) : GFVStatus? {
            return GsonHelper.fromJson(string, GFVStatus::class.java)
        }
        /**
         * Counts 0 through 2 give normal labels and 3 the restricted one; any other value, such as
         * 4 or -1, falls to the last restricted string.
         */
        fun getGFVStatus(triggerCount: Int) : String {
            return when (triggerCount) {
                0 -> ResourceUtil.getString(R.string.common_normal)
                1 -> ResourceUtil.getString(R.string.common_normal_gfv)
                2 -> ResourceUtil.getString(R.string.common_normal_gfvs)
                3 -> ResourceUtil.getString(R.string.common_restricted_gfvs)
                else -> ResourceUtil.getString(R.string.common_restricted_gfvs_1)
            }
        }
    }
}
