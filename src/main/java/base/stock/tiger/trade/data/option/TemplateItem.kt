/*
 * Lists strategy type names for each trend, read from JSON keys that contain spaces. get returns
 * the list for a trend, and any status other than up or down gives stayNeutral.
 */
package base.stock.tiger.trade.data.option

import com.google.gson.annotations.SerializedName

class TemplateItem {
    @SerializedName("Go Up")
    var goUp: List<String>? = null

    @SerializedName("Go Down")
    var goDown: List<String>? = null

    @SerializedName("Stay Neutral")
    var stayNeutral: List<String>? = null

    fun get(trendStatus: TrendStatus) : List<String>? {
        return when(trendStatus) {
            TrendStatus.GO_UP -> goUp
            TrendStatus.GO_DOWN -> goDown
            else -> stayNeutral
        }
    }
}
