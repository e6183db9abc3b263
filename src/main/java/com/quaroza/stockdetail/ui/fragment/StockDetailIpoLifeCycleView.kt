/*
 * Finds a view by id in the fragment's root view and ties it to the fragment lifecycle.
 */
package com.quaroza.stockdetail.ui.fragment

import android.view.View
import base.stock.app.BaseFragment
import base.stock.tools.component.ViewBroadCastHelper

/**
 * 查找View, 若其需要生命周期则注册当前Fragment的生命周期
 */
internal class StockDetailIpoLifeCycleView(private val fragment: BaseFragment, private val id: Int) : () -> View? {
    override fun invoke(): View? {
        // requireView throws if the fragment currently has no view, so invoke only while the view
        // exists.
        val ipoLifeCycleView = fragment.requireView().findViewById<View>(id)
        (ipoLifeCycleView as? ViewBroadCastHelper.OnRegisterEvent)?.registerLifeCycle(fragment.lifecycle)
        return ipoLifeCycleView
    }

}
