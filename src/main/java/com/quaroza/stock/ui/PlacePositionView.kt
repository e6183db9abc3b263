package com.quaroza.stock.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * A layout placeholder: StockLayoutInflaterFactory inflates, in its place, the view class that was
 * registered under the tag's viewName attribute (registerShareView). Without a registration it stays
 * an empty view.
 */
class PlacePositionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /** viewName -> class name of the view that replaces the placeholder. */
        @JvmStatic
        val viewServer: MutableMap<String, String> = HashMap()

        @JvmStatic
        fun registerShareView(viewName: String, viewClass: Class<out View>) {
            viewServer[viewName] = viewClass.name
        }
    }
}
