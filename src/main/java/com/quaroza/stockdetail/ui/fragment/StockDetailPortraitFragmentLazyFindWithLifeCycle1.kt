/*
 * Finds a view by id in the fragment's created view, and binds it to the fragment lifecycle when
 * it implements OnRegisterEvent.
 */
package com.quaroza.stockdetail.ui.fragment

import android.view.View
import base.stock.app.BaseFragment
import base.stock.tools.component.ViewBroadCastHelper

class StockDetailPortraitFragmentLazyFindWithLifeCycle1(private val fragment: BaseFragment, private val id: Int): () -> View? {
    override fun invoke(): View? {
        return fragment.requireView().findViewById<View?>(id).also {
            // A missing id gives null, which fails this check, so nothing is registered.
            if (it is ViewBroadCastHelper.OnRegisterEvent) {
                (it as ViewBroadCastHelper.OnRegisterEvent).registerLifeCycle(fragment.lifecycle)
            }
        }
    }
}
