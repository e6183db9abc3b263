package base.stock.community.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.quaroza.kernel.data.IBContract

/** The quote line of the stock an option or warrant is based on, shown in order and detail pages. */
abstract class AbRelativeStockDetailQuoteView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Hides the link to the option chain (pages that are already part of it). */
    abstract fun hideOptionChainEnter()

    abstract fun setStockQuoteInfo(contract: IBContract)
}
