package com.quaroza.stock.ui.user.settings

import androidx.appcompat.app.AppCompatActivity
import java8.util.concurrent.CompletableFuture
import java.io.Serializable

/**
 * Checks a code typed in CodeVerifyFragment and acts on the result; the future says whether the
 * code was right. Passed to the page in its arguments, so it is Serializable.
 */
fun interface VerifyPolicy : Serializable {
    fun verify(activity: AppCompatActivity, verifyCode: String): CompletableFuture<Boolean>?
}
