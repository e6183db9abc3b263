package base.stock.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import base.stock.tools.view.StatusBarUtil

/** An empty view as tall as the status bar, for pages drawn behind a transparent status bar. */
open class StatusBarHeightView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), StatusBarUtil.getStatusBarHeight(context))
    }
}
