/*
 * Shows an alert asking whether to use an invite code, worded with the inviter's name when there
 * is one. Callers set the code, the name and the callbacks before showing it. The buttons run the
 * use or ignore callback, and onDismiss then runs the dismiss callback, so a button press triggers
 * two callbacks. All values live only in plain fields, so a dialog recreated by the framework
 * comes back with empty texts and no callbacks.
 */
package com.norvafen.roro.view.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.norvafen.roro.R

/**
 * Asks whether to use an invite code found on the clipboard (MainActivity2): "use" and "ignore"
 * call their callbacks; any way of closing calls the dismiss callback.
 */
class InviteCodePromptDialog : DialogFragment() {

    private var inviteCode = ""
    private var inviterName = ""
    private var onDismissCallback: Runnable? = null
    private var onIgnoreCallback: Runnable? = null
    private var onUseCallback: Runnable? = null

    fun setInviteCode(code: String?) {
        // Null becomes an empty string. An empty inviter name selects the message that has no name
        // in it.
        inviteCode = code.orEmpty()
    }

    fun setInviterName(name: String?) {
        inviterName = name.orEmpty()
    }

    fun setOnDismissCallback(callback: Runnable) {
        onDismissCallback = callback
    }

    fun setOnIgnoreCallback(callback: Runnable) {
        onIgnoreCallback = callback
    }

    fun setOnUseCallback(callback: Runnable) {
        onUseCallback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The "from" string takes the name and then the code as its format arguments. The other
        // string takes only the code.
        val message = if (inviterName.isEmpty()) getString(R.string.invite_code_prompt, inviteCode)
            else getString(R.string.invite_code_prompt_from, inviterName, inviteCode)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.fill_invite_code_title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onUseCallback?.run() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onIgnoreCallback?.run() }
            .create()
    }

    /**
     * This runs after either button, after back, and after a touch outside the dialog, because
     * each of these dismisses it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.run()
    }
}
