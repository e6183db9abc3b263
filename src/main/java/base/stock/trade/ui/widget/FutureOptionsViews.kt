/*
 * Abstract frame-layout base for segment-specific views; subclasses implement both updateViews
 * overloads, with or without an explicit segment.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import base.stock.data.SegType

abstract class FutureOptionsViews @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Stays SEC until a caller assigns another segment.
     */
    var segType: SegType = SegType.SEC
    abstract fun updateViews(segType: SegType)
    abstract fun updateViews()
}
