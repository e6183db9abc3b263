/*
 * Sorts CalcResult values from lowest to highest strike, using compareValues, where null ranks
 * lowest.
 */
package com.quaroza.option.ui

import java.util.Comparator

class StrikeSecondComparator : Comparator<OptionAnalysisFragment.CalcResult> {
    override fun compare(calcResult1: OptionAnalysisFragment.CalcResult, calcResult2: OptionAnalysisFragment.CalcResult): Int {
        return compareValues(calcResult1.strike, calcResult2.strike)
    }
}
