package com.quaroza.common

/**
 * A host activity that coordinates the dialogs its fragments want to show, so that only one shows
 * at a time.
 */
interface FragmentHostDialogListener {
    fun allowFragmentShowDialog(): Boolean

    /**
     * Told when a fragment's dialog shows (true) and when it closes (false).
     */
    fun notifyHostMyDialogStatus(showing: Boolean)

    /**
     * Asks the host to show its own dialog named by [tag] (e.g. "show_otp_dialog").
     */
    fun notifyHostShowDialog(tag: String)
}
