package com.quaroza.quote.ui.market

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Provider for CreationExtras with an optional custom producer.
 *
 * Falls back to the activity's default CreationExtras when the producer is absent or yields null.
 *
 * @param extrasProducer A lambda that creates and returns the CreationExtras.
 */
class FcnActivityExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * requireActivity throws IllegalStateException when the fragment has no activity, so the
     * fallback only works while the fragment is attached.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
