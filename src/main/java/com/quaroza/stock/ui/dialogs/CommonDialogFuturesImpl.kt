/*
 * Wraps the privacy agreement dialog in a CompletableFuture that resolves true only if the user
 * pressed agree before the dialog was dismissed, and false otherwise.
 */
package com.quaroza.stock.ui.dialogs

import android.content.DialogInterface
import base.stock.tools.component.AndroidUtil
import java8.util.concurrent.CompletableFuture

open class CommonDialogFuturesImpl {
    fun showPrivacyAgreeDialog(arriveFrom: String?, isInst: Boolean = false): CompletableFuture<Boolean> {
        val completableFuture = CompletableFuture<Boolean>()
        // With no current activity nothing is shown, and the future completes false at once.
        val activity = AndroidUtil.getCurrentActivity() ?: run {
            completableFuture.complete(false)
            return completableFuture
        }

        var isConfirm = false
        CommonDialogs.showPrivacyAgreeDialog(
            activity,
            DialogInterface.OnClickListener { dialog, which ->
                isConfirm = true
            },
            null,
            {
                completableFuture.complete(isConfirm)
            },
            arriveFrom,
            isInst
        )

        return completableFuture
    }
}
