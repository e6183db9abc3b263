/*
 * Reads the ViewModelStore from a lazily resolved owner; the owner is resolved only when invoke
 * first reads ownerDelegate.value, not at construction.
 */
package com.norvafen.roro.view.fragment.trade

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class OwnerLazyStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
