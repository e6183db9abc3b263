package base.stock.trade.ui.asset

import android.graphics.drawable.Drawable

/**
 * One row of an asset page's risk section: a labelled amount (excess liquidity), optionally the
 * risk ratio with its level balloon, and a warning line.
 */
class RiskItem(
    private val excessLiquidText: String?,
    private val excessLiquidFormat: String?,
    @Suppress("UNUSED_PARAMETER") detailIconDrawable: Int?,
    private val balloonDrawable: Drawable?,
    private val riskRatioFormat: String?,
    private val riskRatioColor: Int?,
    private val riskRating: String?,
    private val riskRatingColor: Int?,
    private val textColor: Int? = null
) {
    /** A label / amount row with an optional warning and no risk ratio. */
    constructor(name: String?, value: String?, textColor: Int?, warning: String?, warningColor: Int?) :
            this(name, value, null, null, null, null, warning, warningColor, textColor)

    fun getName(): String? = excessLiquidText

    fun getValue(): String? = excessLiquidFormat

    /** Colour of the amount; the amount keeps its style when null. */
    fun getTextColor(): Int? = textColor

    fun getExtraValue(): String? = riskRatioFormat

    fun getDrawableStart(): Drawable? = balloonDrawable

    fun getExtraValueTextColor(): Int? = riskRatioColor

    fun getWarning(): String? = riskRating

    fun getWarningColor(): Int? = riskRatingColor
}
