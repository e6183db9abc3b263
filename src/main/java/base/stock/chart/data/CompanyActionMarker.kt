/*
 * Wraps a CompanyAction as a chart marker. Its tag, colour, date and type are read once at
 * construction, and it holds showing and touch-area state for the drawing code to set.
 */
package base.stock.chart.data

import android.graphics.RectF

import com.quaroza.kernel.data.quote.fundamental.BannerType
import com.quaroza.kernel.data.quote.fundamental.CompanyAction

class CompanyActionMarker(val action: CompanyAction) {
    var isShowing = false
    var touchArea: RectF? = null

    val actionContent: String
        get() = "${action.actionEvent} $date ${action.actionContent}"

    val tag = action.drawableTag

    val color = action.tagColor

    val date = action.dateString

    private  val type = action.type

    /**
     * False when the action has no type.
     */
    val isEarning: Boolean
        get() = type != null && type == BannerType.EARNING

    val isDividend: Boolean
        get() = type != null && type == BannerType.DIVIDEND
}
