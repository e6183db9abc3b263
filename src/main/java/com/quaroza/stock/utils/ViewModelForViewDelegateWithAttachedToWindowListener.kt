/*
 * Extends the view delegate for view models that implement OnViewModelAttachedToWindowListener,
 * forwarding the view's attach and detach events to the model. It keeps the last owner found so
 * the finder passed on attach can resolve other view models from the same store.
 */
package com.quaroza.stock.utils

import android.view.View

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelForViewDelegateWithAttachedToWindowListener<T : ViewModel>(clazz: Class<T>) :
    ViewModelForViewDelegate<T>(clazz) {
    private var owner: ViewModelStoreOwner? = null
    override fun findViewModelStoreOwner(view: View): ViewModelStoreOwner? {
        // A null lookup keeps the previous owner rather than losing it.
        owner = super.findViewModelStoreOwner(view) ?: owner
        return owner
    }

    override fun onViewAttachedToWindow(v: View) {
        super.onViewAttachedToWindow(v)
        (viewModel as OnViewModelAttachedToWindowListener).onAttachedToWindow(object : ViewModerFinder {
            override fun <T : ViewModel> findViewModel(clazz: Class<T>): T {
                return ViewModelProvider(owner!!).get(clazz)
            }
        })
    }

    override fun onViewDetachedFromWindow(v: View) {
        super.onViewDetachedFromWindow(v)
        (viewModel as OnViewModelAttachedToWindowListener).onDetachedToWindow()
    }
}
