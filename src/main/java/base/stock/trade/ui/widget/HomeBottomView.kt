/*
 * Footer view that inflates its layout and, as an observer, keeps the click callback from the
 * latest HomeBottomViewData; a null emission clears it.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.lifecycle.Observer

import base.stock.trade.ui.R

class HomeBottomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), Observer<HomeBottomViewData?> {

    init {
        inflate(context, R.layout.footer_main_home_fragment, this)
    }

    /**
     * Never invoked inside this class; it holds only the last observed callback.
     */
    var onClick: (() -> Unit)? = null

    override fun onChanged(t: HomeBottomViewData?) {
        onClick = t?.onClick
    }

}
