package base.stock.app

import android.view.View
import androidx.annotation.IdRes
import base.stock.tools.ClearableUnsafeLazyImpl

/**
 * A view of this fragment's layout, looked up on first use after each onCreateView: the value is
 * dropped when the view is destroyed, so a new view is found again.
 */
fun <T : View> BaseFragment.lazyFind(@IdRes id: Int): Lazy<T> = quickLazy { requireView().findViewById<T>(id) }

/** A value built on first use after each onCreateView and dropped when the fragment's view is destroyed. */
fun <T> BaseFragment.quickLazy(initializer: () -> T): Lazy<T> {
    val lazy = ClearableUnsafeLazyImpl(initializer, initializer)
    addOnDestroyViewListener { lazy.clear() }
    return lazy
}
