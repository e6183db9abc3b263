/*
 * Orders CalcResult values by ascending strike through compareValues, which ranks null below any
 * value.
 */
package com.quaroza.option.ui

import java.util.Comparator

class StrikeFirstComparator : Comparator<OptionAnalysisFragment.CalcResult> {
    override fun compare(calcResult1: OptionAnalysisFragment.CalcResult, calcResult2: OptionAnalysisFragment.CalcResult): Int {
        return compareValues(calcResult1.strike, calcResult2.strike)
    }
}
