/*
 * Supplies ViewModel creation extras: the caller's own producer is used when one is given,
 * otherwise the activity's default extras.
 */
package com.norvafen.roro.view.activity.authentication

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
