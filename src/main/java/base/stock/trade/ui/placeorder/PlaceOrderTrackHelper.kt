/*
 * Builds tracking properties for order pages and sends click events through TrackUtils.
 */
package base.stock.trade.ui.placeorder

import base.stock.tiger.trade.model.TigerAccountModel

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.utils.ActionPropes
import com.quaroza.kernel.utils.TrackUtils

class PlaceOrderTrackHelper {
    companion object {
        @JvmStatic
        fun generateActionPropes(page: String?, contract: IBContract?, component: String, extras: MutableMap<String, String>? = null): ActionPropes {
            // A map passed in is filled in place, so the caller's extras also gain these keys.
            val params: MutableMap<String, String> = extras ?: mutableMapOf()
            params["account_type"] = TrackUtils.getNameByAccount(TigerAccountModel.currentAccountType())

            val secType = contract?.secType?.name
            // symbol_type is added only when the contract and its sec type are known. account_type
            // is always set.
            if (secType != null) {
                params["symbol_type"] = secType
            }

            return ActionPropes(page, component).setParams(params)
        }

        @JvmStatic
        fun onActionClick(page: String?, contract: IBContract?, component: String, extras: MutableMap<String, String>? = null) {
            // Builds the properties as above and reports them as a click action.
            generateActionPropes(page, contract, component, extras)?.let {
                TrackUtils.onActionClick(it)
            }
        }
    }
}
