/*
 * Builds a multi-section portfolio list for one segment type by splitting a flat holdings list
 * into one HoldingGroup per secGroupType. updateHoldings buckets holdings in input order and
 * creates a group subclass the first time a type appears. It then hands each section its bucket
 * and decides whether group titles show. groupHoldingsMap is only scratch space, emptied before
 * and after each update.
 */
package base.stock.trade.ui.portfoliosection.pro

import base.stock.data.SegType
import base.stock.trade.ui.portfoliosection.PortfolioSectionComparators
import base.stock.trade.ui.portfoliosection.pro.data.HoldingGroup
import base.stock.trade.ui.portfoliosection.pro.data.HoldingGroupBond
import base.stock.trade.ui.portfoliosection.pro.data.HoldingGroupDigi
import base.stock.trade.ui.portfoliosection.pro.data.HoldingGroupFut
import base.stock.trade.ui.portfoliosection.pro.data.HoldingGroupNote
import base.stock.trade.ui.portfoliosection.pro.data.HoldingGroupSec
import base.stock.trade.ui.portfoliosection.pro.data.HoldingGroupSimple
import com.quaroza.kernel.data.Holding
import com.quaroza.stock.ui.recyclerview.section.MultiSection

class PortfolioProSection(val segType: SegType) : MultiSection<HoldingGroup>("", comparator = PortfolioSectionComparators.holdingGroupComparator) {

    private val groupHoldingsMap:MutableMap<String, MutableList<Holding>> = LinkedHashMap()

    fun updateHoldings(holdings:List<Holding>?) {
        groupHoldingsMap.clear()
        Holding.updateHoldingListIndex(holdings)
        if (holdings != null) {
            for (holding in holdings) {
                // Sections are added here but never removed, so a type that no longer appears
                // keeps its section.
                ensureSections(holding)
                // Holdings with a null or empty secGroupType get no section and are left out of
                // every group.
                if (holding.secGroupType.isNullOrEmpty())
                    continue
                var subHoldings = groupHoldingsMap[holding.secGroupType]
                if (subHoldings == null) {
                    subHoldings = ArrayList()
                    groupHoldingsMap[holding.secGroupType] = subHoldings
                }
                subHoldings.add(holding)
            }
        }
        for (section in sections) {
            // A section whose type received no holdings in this update is passed null from the
            // map.
            section.updateHoldings(groupHoldingsMap[section.secGroupType])
        }
        groupHoldingsMap.clear()
        calShowGroupTitle()
    }

    private fun ensureSections(holding: Holding) {
        if (holding.secGroupType.isNullOrEmpty())
            return

        if (getSection(holding.secGroupType!!) == null) {
            addSection(createGroupSection(holding.secGroupType!!))
        }
    }

    private fun createGroupSection(secGroupType:String):HoldingGroup {
        // The five known type strings map to specialized groups; any other string falls back to
        // HoldingGroupSimple.
        return when (secGroupType) {
            "FUT" -> HoldingGroupFut(segType, secGroupType)
            "DIGI" -> HoldingGroupDigi(segType, secGroupType)
            "SECURITY" -> HoldingGroupSec(segType, secGroupType)
            "BOND" -> HoldingGroupBond(segType, secGroupType)
            "NOTE" -> HoldingGroupNote(segType, secGroupType)
            else ->HoldingGroupSimple(segType, secGroupType)
        }
    }

    // Group titles are shown only for SEC accounts holding a non-empty group other than plain securities
    private fun calShowGroupTitle() {
        var showTitle = false
        if (segType == SegType.SEC) {
            // For example, a SEC account whose only non-empty group is SECURITY shows no titles,
            // but one FUT holding turns titles on for every section.
            showTitle = sections.any {
                it.getItemCount() > 0 && it.secGroupType != "SECURITY"
            }
        }
        sections.forEach {
            it.showGroupTitle = showTitle
        }
    }
}
