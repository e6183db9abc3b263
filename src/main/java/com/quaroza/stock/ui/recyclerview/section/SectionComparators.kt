/*
 * Supplies the comparators MultiSection accepts: one treats every pair as equal and serves as the
 * "do not sort" marker, and the other orders sections by sectionName.
 */
package com.quaroza.stock.ui.recyclerview.section

import java.util.Comparator

class SectionComparators {
    companion object {
        val nullComparator: Comparator<BaseSectionAdapter.BaseSection> = Comparator { _, _ -> 0 }
        val defaultComparator: Comparator<BaseSectionAdapter.BaseSection> = Comparator { o1, o2 ->
            val strDif =  o1.sectionName.compareTo(o2.sectionName);
            if (strDif > 0) {
                1;
            } else if (strDif < 0) {
                -1;
            } else {
                0;
            }
        }

    }

}
