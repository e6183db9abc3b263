/*
 * Intent handler whose invoke ignores every intent.
 */
package com.quaroza.stock.navigation

import android.content.Intent

internal object EmptyIntentHandler : Function1<Intent, Unit> {
    override fun invoke(intent: Intent) {
    }
}
