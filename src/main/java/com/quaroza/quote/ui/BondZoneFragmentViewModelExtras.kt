/*
 * Supplies CreationExtras for ViewModel creation, first from the optional producer, then from the
 * owner's defaults, and finally CreationExtras.Empty.
 */
package com.quaroza.quote.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

internal class BondZoneFragmentViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer
        // A missing producer, or one that returns null, falls through to the owner.
        if (extrasProducer != null) {
            val extras = extrasProducer()
            if (extras != null) return extras
        }
        // The Lazy owner is resolved only on this fallback path.
        val owner = ownerDelegate.value
        // An owner without a default factory has no default extras, so Empty is returned.
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
