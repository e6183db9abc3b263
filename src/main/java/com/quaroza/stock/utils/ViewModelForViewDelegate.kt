/*
 * Property delegate that gives a View a ViewModel from its nearest ViewModelStoreOwner. On first
 * read it looks up the owner and the model, and it also registers itself as the view's
 * attach-state listener. After a detach it marks the model stale and clears the view tree owner.
 * The next read while the view has a parent then looks the model up again.
 */
package com.quaroza.stock.utils

import android.view.View

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner

import base.stock.tools.findAndSetViewTreeViewModelStoreOwner

import kotlin.reflect.KProperty

open class ViewModelForViewDelegate<T : ViewModel>(private val clazz: Class<T>) :
    View.OnAttachStateChangeListener {
    private var isAddOnAttachStateChangeListener = false
    protected var viewModel: T? = null
    private var needUpdateViewModel: Boolean = true
    operator fun getValue(view: View, property: KProperty<*>): T {
        // Example: read before attach (no parent) fetches because viewModel is null; after detach
        // and re-add, parent is set and the flag is true, so it refetches.
        if (viewModel == null || (view.parent != null && needUpdateViewModel)) {
            val store = findViewModelStoreOwner(view)
            if (store != null) {
                try {
                    viewModel = ViewModelProvider(store)[clazz]
                } catch (e: Throwable) {
                    // This fallback instance is returned without caching and is not tied to any
                    // store.
                    return clazz.newInstance()
                }
            }
            // The flag is cleared even when no owner is found, so no retry happens until the next
            // detach.
            needUpdateViewModel = false
        }
        // Registered only once per delegate, on the first read.
        if (!isAddOnAttachStateChangeListener) {
            isAddOnAttachStateChangeListener = true
            view.addOnAttachStateChangeListener(this)
        }
        return viewModel!!
    }

    /**
     * 获得ViewModelStoreOwner，可以在子类修改这个方法，手动配置ViewModelStoreOwner
     */
    protected open fun findViewModelStoreOwner(view: View): ViewModelStoreOwner? {
        return view.findAndSetViewTreeViewModelStoreOwner()
    }

    override fun onViewAttachedToWindow(v: View) {

    }

    override fun onViewDetachedFromWindow(view: View) {
        needUpdateViewModel = true
        // Clearing the tree owner forces the next lookup to find the owner afresh.
        view.setViewTreeViewModelStoreOwner(null)
    }
}
