package com.quaroza.stock.interfaces

import android.content.Intent

/**
 * Writes extras into an intent before the target screen is chosen from them.
 */
fun interface IntentExtraProcessor {
    fun process(intent: Intent)
}
