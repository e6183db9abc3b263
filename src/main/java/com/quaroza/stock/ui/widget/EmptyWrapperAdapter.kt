/*
 * Pairs the given adapter with an EmptyAdapter built from emptyViewCreator, leaving
 * AlternativeAdapter and the selector to pick between them.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup

class EmptyWrapperAdapter @JvmOverloads constructor(adapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>,
                          emptyViewCreator: (Context, ViewGroup) -> View = ::createEmptyView,
                          selector: (androidx.recyclerview.widget.RecyclerView.Adapter<*>, androidx.recyclerview.widget.RecyclerView.Adapter<*>) -> Boolean = AlternativeAdapter.EMPTY_SWITCH_SELECTOR)
    : AlternativeAdapter(adapter, EmptyAdapter(emptyViewCreator), selector) {

}
