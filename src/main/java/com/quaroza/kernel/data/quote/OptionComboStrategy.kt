/*
 * Names an option combination strategy; each predicate tests the key against fixed strings.
 */
package com.quaroza.kernel.data.quote

/**
 * 期权组合-策略
 */
data class OptionComboStrategy(
    val key: String?,
    val name: String?,
    val description: String?,
    val strategyKey: String?
) {
    fun isSingle() = key == "singleOption"
    /** Property form of [isVertical]. */
    @get:JvmName("isVerticalValue")
    val isVertical: Boolean
        get() = isVertical()

    fun isVertical() = key == "bullVertical" || key == "bearVertical"
    fun isStrangle() = key == "strangle"
    fun isCustom() = key == "custom"
    fun isCalendar() = key == "calendarSpread"
    fun isDiagonal() = key == "diagonalSpread"
    /**
     * True for both calendar and diagonal spreads.
     */
    fun isCalendarSpread() = isCalendar() || isDiagonal()
}
