/*
 * Provides setting-name keys for accounts, segments and cost types, with all IB accounts sharing
 * "IB".
 */
package base.stock.tiger.trade.model

import base.stock.data.SegType
import com.quaroza.kernel.data.PositionCostType
import com.quaroza.kernel.data.account.Account

open class BasePositionSettingsModel {

    companion object {

        private const val IB = "IB"
        const val DILUTED = "DILUTED"

        internal fun Account.getSettingName(): String = if (isIb) IB else name

        internal fun SegType.getSettingName() = name

        /**
         * Diminishing cost types all map to "DILUTED".
         */
        internal fun PositionCostType.getSettingName(): String = if (isDiminish) DILUTED else name

        /**
         * Falls back to OMNIBUS when there is no current account.
         */
        fun currentAccountType(): Account {
            return TigerAccountModel.currentAccountTypeCompat() ?: Account.OMNIBUS
        }
    }

}
