/*
 * Holds one filter option: a display value, a nullable code (null for the "all" entry that
 * RankList adds), a key and a mutable selected flag.
 */
package com.quaroza.kernel.data.fund

import java.io.Serializable

class RankType(val value: String,
               val code: String?,
               val key: String = "",
               var selected: Boolean = false) : Serializable {

    fun isTigerVaultFund(): Boolean {
        return "Vault".equals(key, ignoreCase = true)
    }

    fun getTypeString(): String? {
        // Only codes "1", "3" and "44" get this label; any other code, null included, gives null.
        return when (code) {
            "1",
            "3",
            "44" -> "债券型icon"
            else -> null
        }
    }


}
