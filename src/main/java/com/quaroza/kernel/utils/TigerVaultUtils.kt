package com.quaroza.kernel.utils

import base.stock.tools.Volatiles
import com.quaroza.tigerkernel.R

object TigerVaultUtils {
    /** Property form of [getTigerVaultName] (the string resource of the vault's name). */
    val tigerVaultName: Int
        @JvmName("tigerVaultNameValue") get() = getTigerVaultName()

    @JvmStatic
    fun getTigerVaultName(): Int{
        // Only the TBHK license gets the HK-specific vault name.
        return if (Volatiles.getLicenseOrHint() == "TBHK") {
            R.string.mobile_comm_common_tiger_vault_hk
        } else {
            R.string.common_tiger_vault
        }
    }
}
