/*
 * Supplies a comparator that orders holding sections by a fixed ranking of section names. Sections
 * with the same rank are ordered by the shared default section comparator.
 */
package base.stock.trade.ui.portfoliosection

import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter
import com.quaroza.stock.ui.recyclerview.section.SectionComparators
import java.util.Comparator

class PortfolioSectionComparators {

    companion object{
        val holdingGroupComparator: Comparator<BaseSectionAdapter.BaseSection> =
            object : Comparator<BaseSectionAdapter.BaseSection> {
                override fun compare(
                    o1: BaseSectionAdapter.BaseSection,
                    o2: BaseSectionAdapter.BaseSection
                ): Int {
                    // sectionName must not be null here; a null name throws.
                    val o1Index = getIndex(o1.sectionName!!)
                    val o2Index = getIndex(o2.sectionName!!)
                    return if (o1Index > o2Index) 1 else if (o1Index < o2Index) -1 else
                        SectionComparators.defaultComparator.compare(o1, o2)
                }

                // Maps known group names to ranks 0 to 8, and any other name ranks 9. Unknown
                // groups therefore sort after BOND and are ordered among themselves by the default
                // comparator. For example, FUND (5) sorts before NOTE (7).
                private fun getIndex(o: String): Int {
                    return when (o) {
                        "CASH" -> 0
                        "VAULT" -> 1
                        "SECURITY" -> 2
                        "DIGI" -> 3
                        "FUT" -> 4
                        "FUND" -> 5
                        "PORTFOLIO" -> 6
                        "NOTE" -> 7
                        "BOND" -> 8
                        else -> 9
                    }
                }
            }
    }
}
