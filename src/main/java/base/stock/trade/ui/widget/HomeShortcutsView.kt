/*
 * Home-screen holder that inflates a placeholder layout and lazily adds one ShortcutsView once
 * shortcut data is observed.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import base.stock.trade.data.HomeShortcutsData
import base.stock.trade.ui.R

import com.quaroza.kernel.data.user.DefaultObserver

class HomeShortcutsView @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), DefaultObserver<HomeShortcutsData> {

    init {
        inflate(context, R.layout.layout_home_holder, this)
    }

    /**
     * The default observer handling runs first, then a ShortcutsView is added only while the
     * container is empty, so repeated emissions add nothing.
     */
    override fun onChanged(t: HomeShortcutsData) {
        super.onChanged(t)
        if (childCount == 0) {
            addView(ShortcutsView(context, attrs))
        }
    }
}
