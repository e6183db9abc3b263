package com.quaroza.stock.order.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * An implementation of [Function0] that returns a [CreationExtras] instance, using
 * the provided [extrasProducer] if it yields a value, or else using the default [CreationExtras]
 * of the fragment's activity.
 *
 * @property extrasProducer A function that returns a [CreationExtras] object to be used
 * @property thisActivityViewModels The fragment whose activity supplies the default extras
 */
class ActivityViewModelsCreationExtras(private val extrasProducer: (() -> CreationExtras)?,
                               private val thisActivityViewModels: Fragment) : Function0<CreationExtras> {
    /**
     * With a null producer, as BaseConditionOrderFragment passes, the activity's default extras
     * are used. requireActivity throws IllegalStateException while the fragment is detached.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()?: thisActivityViewModels.requireActivity().defaultViewModelCreationExtras
}
