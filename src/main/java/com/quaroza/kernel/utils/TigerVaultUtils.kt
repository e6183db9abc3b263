package com.quaroza.kernel.utils

import base.stock.tools.Volatiles
import com.quaroza.tigerkernel.R

object TigerVaultUtils {
    fun getTigerVaultName(): Int{
        // Only the TBHK license gets the HK-specific vault name.
        return if (Volatiles.licenseOrHint == "TBHK") {
            R.string.mobile_comm_common_tiger_vault_hk
        } else {
            R.string.common_tiger_vault
        }
    }
}
