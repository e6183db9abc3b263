/*
 * Request body for resetting a virtual account by its id string, with a share flag defaulting to
 * false.
 */
package com.quaroza.kernel.data.account

data class ResetVirtualAccountRequest(
        val account_id_str :String? = null,
        val share_success:Boolean?=false
)
