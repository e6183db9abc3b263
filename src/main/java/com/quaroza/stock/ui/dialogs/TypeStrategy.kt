package com.quaroza.stock.ui.dialogs

import android.os.Bundle

/**
 * How PeriodSelectDialog reads its periods from its arguments and shows them: as strings, or as
 * string resource ids (IntStrategy).
 */
abstract class TypeStrategy<T> {

    abstract fun getPeriodText(t: T): String

    abstract fun parseCurPeriod(arguments: Bundle?): T

    abstract fun parsePeriodList(arguments: Bundle?): List<T>

    abstract fun parseCurTitle(arguments: Bundle?): String
}
