/*
 * Returns a view supplied through setPreLoadedView once, then inflates layoutId normally. The
 * stored view is cleared on use, so it is never returned twice.
 */
package base.stock.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.stock.tools.L

class PreLoadFragmentInflater(val layoutId: Int) {
    private var preLoadedView: View? = null

    fun inflate(inflater: LayoutInflater, container: ViewGroup?): View {
        preLoadedView?.let {
            preLoadedView = null
            L.d("AsyncLayoutInflaterUtil", "preLoadedView:$it")
            return it
        }
        // attachToRoot is false, so the container only supplies layout params and the caller adds
        // the view.
        val view = inflater.inflate(layoutId, container, false)
        L.d("AsyncLayoutInflaterUtil", "inflateView:$view")
        return view
    }

    fun setPreLoadedView(preLoadedView: View?) {
        this.preLoadedView = preLoadedView
    }
}
