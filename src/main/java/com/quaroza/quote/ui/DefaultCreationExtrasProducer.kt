package com.quaroza.quote.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Retrieves [CreationExtras] from the [Fragment]'s activity when [extrasProducer]
 * is not defined or yields nothing.
 */
class DefaultCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : (() -> CreationExtras) {
    /**
     * Falls back only when extrasProducer is null. requireActivity throws when the fragment has no
     * activity.
     */
    override fun invoke() = extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
