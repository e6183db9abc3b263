/*
 * Points a fragment at its activity's ViewModelStore, making any view model stored there shared
 * across that activity's fragments.
 */
package com.norvafen.roro.view.fragment.trade

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class ActivityViewModelStoreProducer2(val fragment: Fragment): Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Throws when the fragment has no activity.
        return fragment.requireActivity().viewModelStore
    }
}
