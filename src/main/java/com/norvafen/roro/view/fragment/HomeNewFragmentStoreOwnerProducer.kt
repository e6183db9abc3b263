/*
 * Calls the given owner producer anew on every invocation, without caching its result.
 */
package com.norvafen.roro.view.fragment

import androidx.lifecycle.ViewModelStoreOwner

internal class HomeNewFragmentStoreOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
