package com.quaroza.stock.ui.viewModel

import android.view.View
import androidx.lifecycle.ViewModel
import com.quaroza.stock.utils.ViewModelForViewDelegate
import kotlin.reflect.KProperty

/**
 * Property delegate of a row view: the row's item from the list ViewModel found in the view tree
 * (like ViewModelForViewDelegate), made with [createItem] the first time and made again when the
 * view lands under another ViewModel.
 */
class ViewModelItemForViewDelegate<VM : ViewModel, T>(
    clazz: Class<VM>,
    private val createItem: (VM) -> T
) {
    private val viewModelDelegate = ViewModelForViewDelegate(clazz)
    private var viewModel: VM? = null
    private var item: T? = null

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(view: View, property: KProperty<*>): T {
        val vm = viewModelDelegate.getValue(view, property)
        if (vm !== viewModel || item == null) {
            viewModel = vm
            item = createItem(vm)
        }
        return item as T
    }
}
