/*
 * Supplies the host activity's default ViewModelProvider.Factory, so view models requested through
 * it are created with the same factory the activity itself uses.
 */
package com.norvafen.roro.view.fragment.trade

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * An [Activity]-scoped [ViewModelProvider.Factory] based on defaults providers from [Activity].
 */
private class ActivityViewModelFactoryProducer(val fragment: Fragment): Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Resolved on each invoke; requireActivity throws if the fragment is not attached at that
        // moment.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
