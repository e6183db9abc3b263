package com.quaroza.stock.utils

import android.view.View
import androidx.lifecycle.ViewModel

/** `val owner by lifeCycleOwner()` in a view: a lifecycle that follows the view's attachment, made on first use. */
fun View.lifeCycleOwner(): Lazy<LifeCycleOwnerForView> = lazy { LifeCycleOwnerForView(this) }

/**
 * A ViewModel of a view that wants to know when the view is attached to or detached from its
 * window (see ViewModelForViewDelegateWithAttachedToWindowListener).
 */
interface OnViewModelAttachedToWindowListener {
    /** [finder] gives the other ViewModels of the view's owner. */
    fun onAttachedToWindow(finder: ViewModerFinder)

    fun onDetachedToWindow()
}

/** Finds a ViewModel of the owner a view belongs to. */
interface ViewModerFinder {
    fun <T : ViewModel> findViewModel(clazz: Class<T>): T
}

/** An item of the home list that may be left out of it. */
interface ItemVisibleController {
    fun isVisible(): Boolean
}
