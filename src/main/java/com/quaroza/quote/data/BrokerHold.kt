/*
 * Mutable, serializable holding record for one org, carrying market value, shares held and net buy
 * amounts, whose equality and hash depend only on orgId.
 */
package com.quaroza.quote.data

import java.io.Serializable

class BrokerHold : Serializable {
    var orgName: String? = null
    var orgId: String? = null

    /**
     * 市值
     */
    var marketValue = 0.0

    /**
     * 持有份数
     */
    var sharesHold: Long = 0

    /**
     * 买卖净额
     */
    var buyAmount: Long = 0
    var buyAmount5: Long = 0
    var buyAmount20: Long = 0
    var buyAmount60: Long = 0
    /**
     * Only a non-null orgId can make two holds equal, and every other field is ignored.
     */
    override fun equals(obj: Any?): Boolean {

        return if (obj is BrokerHold) orgId != null && orgId == obj.orgId else false
    }

    override fun hashCode(): Int {
        return orgId?.hashCode() ?: 0
    }
}
