/*
 * Forwards each invoke to ownerProducer without caching, so every call returns whatever that
 * producer returns at that moment.
 */
package com.norvafen.roro.view.fragment.trade

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class ViewModelStoreOwnerProducer(private val ownerProducer: Function0<ViewModelStoreOwner>): Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
