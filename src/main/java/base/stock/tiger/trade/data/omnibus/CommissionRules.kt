/*
 * Holds commission group attributes and reports whether they include LIFETIME_FREE; a null list
 * counts as false.
 */
package base.stock.tiger.trade.data.omnibus

import java.util.ArrayList

data class CommissionRules(
        val commissionGroupAttrs: ArrayList<String>?
) {
        fun isLifeTimeFree(): Boolean {
                return commissionGroupAttrs?.contains("LIFETIME_FREE") ?: false
        }
}
