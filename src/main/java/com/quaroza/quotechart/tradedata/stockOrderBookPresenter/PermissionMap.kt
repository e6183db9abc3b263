/*
 * A linked map of order-book permission entries that keeps insertion order and filters every `put`
 * by the account's current permissions.
 */
package com.quaroza.quotechart.tradedata.stockOrderBookPresenter

import com.quaroza.kernel.data.account.AccountPermission
import com.quaroza.kernel.data.quote.StockOrderBookPermissionData
import com.quaroza.kernel.oauth.AccountKernelModel

class PermissionMap : LinkedHashMap<AccountPermission, StockOrderBookPermissionData>() {
    // Entries are only stored when the account holds the permission
    override fun put(
        key: AccountPermission,
        value: StockOrderBookPermissionData
    ): StockOrderBookPermissionData? {
        // A rejected entry returns null. The caller cannot tell this apart from a new key with no
        // previous value, and any earlier entry for that key stays in place.
        return if (AccountKernelModel.hasPermission(key)){
            super.put(key, value)
        }else{
            null
        }
    }
}
