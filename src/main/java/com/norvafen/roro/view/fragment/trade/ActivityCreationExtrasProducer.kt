/*
 * Builds the CreationExtras for a fragment's view model, preferring the supplied producer's result
 * and otherwise using the host activity's default extras.
 */
package com.norvafen.roro.view.fragment.trade

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class ActivityCreationExtrasProducer(private val extrasProducer: Function0<CreationExtras?>?, private val fragment: Fragment):
    Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // A null producer, or one that returns null, falls back to the activity; requireActivity
        // throws if the fragment is not attached.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
