package com.quaroza.common

/**
 * Called once the user has confirmed, or a check has passed, so the guarded action may go on.
 */
fun interface OnOkCallback {
    fun onOK()
}
