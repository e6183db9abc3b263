/*
 * Returns the ViewModelStore of the lazily resolved owner; the first call forces ownerDelegate to
 * initialize.
 */
package com.norvafen.roro.view.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class HomeNewFragmentStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
