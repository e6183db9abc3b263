package base.stock.trade.ui.asset

import android.graphics.Point

import base.stock.tools.component.AndroidUtil

/** Size of the screen (the app's display metrics), in pixels. */
object ScreenUtils {
    @JvmStatic
    fun getWindowSize(): Point {
        val metrics = AndroidUtil.getContext().resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }
}
