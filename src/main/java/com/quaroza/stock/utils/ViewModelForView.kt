/*
 * Chooses which delegate backs a view's `by viewModels()` property, from the view model's type.
 */
package com.quaroza.stock.utils

import android.view.View

import androidx.lifecycle.ViewModel

inline fun <reified VM : ViewModel> View.viewModels(): ViewModelForViewDelegate<VM> {
    // View models implementing OnViewModelAttachedToWindowListener get the delegate that forwards
    // attach and detach events.
    return if (OnViewModelAttachedToWindowListener::class.java.isAssignableFrom(VM::class.java)) {
        (ViewModelForViewDelegateWithAttachedToWindowListener(VM::class.java))
    } else {
        ViewModelForViewDelegate(VM::class.java)
    }
}
