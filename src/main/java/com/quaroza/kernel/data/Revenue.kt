/*
 * Holds one revenue row, either item, title or divider, and formats its value, yoy and percent for
 * display, with -- standing in for zero.
 */
package com.quaroza.kernel.data

import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.StringUtil

data class Revenue(
    val type: Int = TYPE_ITEM,
    var name: String = "",
    var percent: Double = 0.0,
    var value: Double = 0.0,
    var yoy: Double = 0.0
) {
    companion object {
        //类型
        const val TYPE_ITEM = 0
        const val TYPE_TITLE = 1
        const val TYPE_DIVIDER = 2
    }

    /**
     * Axis 0 selects value, and any other axis, not just 1, selects yoy.
     */
    fun getValueOrYoy(yAxisType: Int): Double {
        if (yAxisType == 0) {
            return value
        }
        return yoy
    }

    fun getFormattedValueOrYoy(yAxisType: Int): String {
        // Only axes 0 and 1 are formatted here; axis 2 returns -- even when both numbers are set,
        // and a zero on the chosen axis also returns --.
        if (yAxisType == 0 && value != 0.0) {
            return NumberUtil.doubleBigToStringWithUnit(value, false)
        } else if (yAxisType == 1 && yoy != 0.0) {
            return NumberUtil.doubleToPercentageString(yoy)
        } else {
            return "--"
        }
    }

    fun getFormattedYoy(): String {
        // The check is on percent, not yoy: with percent 0.0 and yoy 0.12 this still returns --.
        if (percent == 0.0) {
            return "--"
        } else {
            return NumberUtil.doubleToPercentageString(yoy)
        }
    }

    fun getFormattedValue(): String {
        return if (value == 0.0) {
            "--"
        } else {
            NumberUtil.doubleBigToStringWithUnit(value, false)
        }
    }

    fun getColoredYoy(): CharSequence {
        // Unlike the other formatters, a zero yoy is not replaced by --, and the text color is
        // looked up from the yoy value itself.
        val yoyString = NumberUtil.doubleToPercentageString(yoy)
        return StringUtil.getColorIntTextSpannable(yoyString, ColorConfigs.getColor(yoy))
    }

    override fun toString(): String {
        return "Revenue(type=$type, name='$name', percent=$percent, value=$value, yoy=$yoy)"
    }

}
