/*
 * Reports tracking events for the pro order page through TrackUtils. The edit, click and dropdown
 * helpers each wrap the same page label and the caller's component in ActionPropes. The page-view
 * helper instead passes component and arriveFrom straight to TrackUtils. All four attach the
 * shared parameters built by getPlaceOrderCommonParams, and @JvmStatic lets Java code call them on
 * the class.
 */
package base.stock.trade.ui.placeorder

import base.stock.tiger.trade.model.TigerAccountModel

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.utils.ActionPropes
import com.quaroza.kernel.utils.TrackUtils

import kotlin.jvm.JvmStatic

class PlaceOrderProHelper {
    companion object {

        @JvmStatic
        fun onActionContentEdit(contract: IBContract?, component: String, extras:MutableMap<String,String>? = null ) {
            TrackUtils.onActionContentEdit(
                    ActionPropes("pro版下单页",
                            component
                    ).setParams(getPlaceOrderCommonParams(contract, extras))
            )
        }

        @JvmStatic
        fun onActionClick(contract: IBContract?, component: String,extras:MutableMap<String,String>? = null) {
            TrackUtils.onActionClick(
                    ActionPropes(
                            "pro版下单页",
                            component
                    ).setParams(getPlaceOrderCommonParams(contract, extras))
            )
        }

        @JvmStatic
        fun onActionDropDownSelection(contract: IBContract?, component: String,extras:MutableMap<String,String>? = null) {
            TrackUtils.onActionDropdownSelection(
                    ActionPropes(
                            "pro版下单页",
                            component
                    ).setParams(getPlaceOrderCommonParams(contract, extras))
            )
        }

        /**
         * Unlike the other helpers, this one uses no page-label constant, and the component
         * argument goes to TrackUtils.onPageView as its first argument.
         */
        @JvmStatic
        fun onPageView(contract: IBContract?, component: String, arriveFrom: String,extras:MutableMap<String,String>? = null) {
            TrackUtils.onPageView(
                    component, arriveFrom, getPlaceOrderCommonParams(contract, extras)
            )
        }

        /**
         * When extras is non-null, that same map is written into and returned, so the caller's map
         * gains these keys and loses any earlier values under them. A null extras gets a fresh map
         * instead.
         */
        private fun getPlaceOrderCommonParams(contract: IBContract?,extras:MutableMap<String,String>? = null): Map<String, String> {
            val params = extras?: mutableMapOf()
            // account_type is always set from the current account type.
            params["account_type"] = TrackUtils.getNameByAccount(TigerAccountModel.currentAccountType())
            // symbol_type is added only when both the contract and its secType are non-null; with
            // extras {"a":"1"} and a null contract, the result is {"a":"1", "account_type": …}.
            contract?.let {
                contract.secType?.let {
                    params["symbol_type"] = it.name
                }

            }
            return params
        }
    }


}
