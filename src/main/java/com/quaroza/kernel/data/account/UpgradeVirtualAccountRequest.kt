/*
 * Request body holding an optional account id string, which defaults to null.
 */
package com.quaroza.kernel.data.account

data class UpgradeVirtualAccountRequest(
        val account_id_str: String? = null
)
