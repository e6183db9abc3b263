/*
 * Abstract base for a section group that holds PinnedHolding child sections with a header and
 * footer. Subclasses override updateHoldings, call this version first to record the count, then
 * sort the holdings into their own sections.
 */
package base.stock.trade.ui.portfoliosection.pro.data

import base.stock.data.SegType
import com.quaroza.kernel.data.Holding
import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter
import com.quaroza.stock.ui.recyclerview.section.HeaderFooterMultiSection
import com.quaroza.stock.ui.recyclerview.section.SectionComparators
import java.util.Comparator

abstract class HoldingGroup(val segType: SegType, val secGroupType: String, comparator: Comparator<BaseSectionAdapter.BaseSection> = SectionComparators.nullComparator) :
    HeaderFooterMultiSection<PinnedHolding>(secGroupType, comparator = comparator, viewTypeHead = 3, viewTypeTail = 1024) {
    var showGroupTitle = true
    var holdingCount = 0

    open fun updateHoldings(holdings: MutableList<Holding>?) {
        // A null list counts as zero holdings.
        holdingCount = holdings?.size ?: 0
    }
}
