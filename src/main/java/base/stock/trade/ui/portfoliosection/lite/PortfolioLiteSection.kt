/*
 * Groups a trading account's holdings and sub-portfolios into nested list sections for a compact
 * portfolio screen. Main-account holdings (portfolio id 0) go through setHoldings, which buckets
 * them by security group type into HoldingSection children and creates a section for any type not
 * yet seen. Sub-portfolios become PortfolioSection children of one nested container.
 * setPortfolioConsolidatedAssets rebuilds that container and feeds the cash section,
 * setPortfolioPositions fills holdings, and setPendingOrders stores per-section order counts. Both
 * set methods end with resetExtraData, which derives visibility flags and the single
 * holding-column red dot from those counts and item counts.
 */
package base.stock.trade.ui.portfoliosection.lite

import base.stock.data.Region
import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.data.omnibus.PortfolioConsolidatedAsset
import base.stock.tiger.trade.data.omnibus.PortfolioConsolidatedPosition
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.trade.ui.portfoliosection.PortfolioSectionComparators
import base.stock.trade.ui.portfoliosection.lite.data.CashSection
import base.stock.trade.ui.portfoliosection.lite.data.HoldingSection
import base.stock.trade.ui.portfoliosection.lite.data.PortfolioSection

import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.PortfolioId
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.trade.Order
import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter
import com.quaroza.stock.ui.recyclerview.section.MultiSection

class PortfolioLiteSection : MultiSection<BaseSectionAdapter.BaseSection>(
    "",
    comparator = PortfolioSectionComparators.holdingGroupComparator
) {

    /**
     * Not among the children added in init; it only receives the main account's asset in
     * setPortfolioConsolidatedAssets.
     */
    val cashSection = CashSection()
    val holdingSectionVault = HoldingSection("VAULT")
    val holdingSectionSec = HoldingSection("SECURITY")
    val holdingSectionFund = HoldingSection("FUND")
    /**
     * Container whose children are one PortfolioSection per sub-portfolio; getSectionsAnchorable
     * and resetExtraData reach into it instead of treating it as one section.
     */
    val portfolioSections = MultiSection<PortfolioSection>("PORTFOLIO")
    val holdingSectionBond = HoldingSection("BOND")
    val holdingSectionNote = HoldingSection("NOTE")

    /**
     * Scratch map used only inside setHoldings and cleared at both ends, so no holdings are kept
     * between calls.
     */
    private val secGroupTypeToHoldings = mutableMapOf<String, MutableList<Holding>>()
    /**
     * Scratch list shared by both set methods; in setPortfolioConsolidatedAssets it collects
     * sections in input order before they replace the container's children.
     */
    private val portfolioSectionList = mutableListOf<PortfolioSection>()

    /**
     * The SECURITY columns follow position settings: today's P&L percent is off in strategy mode,
     * and yesterday's P&L is on only when the calculation is "Overnight". resetExtraData reapplies
     * both, so a settings change takes effect on the next data update.
     */
    init {
        holdingSectionSec.plainSection.showTodayPnlPercent =
            !PositionSettingsModel.isPortfolioStrategyMode(SegType.SEC)
        holdingSectionSec.plainSection.showYesterdayPnl =
            PositionSettingsModel.getPositionCalculation(SegType.SEC) == "Overnight"
        addAllSections(
            listOf(
                holdingSectionVault,
                holdingSectionSec,
                holdingSectionFund,
                portfolioSections,
                holdingSectionNote,
                holdingSectionBond
            )
        )
    }

    /**
     * Flattens the tree into sections usable as anchors: the portfolio container is replaced by
     * its own children, and any section with zero items is dropped.
     */
    fun getSectionsAnchorable(): List<BaseSectionAdapter.BaseSection> {
        val list: MutableList<BaseSectionAdapter.BaseSection> = ArrayList()
        sections.forEach { section ->
            if (section === portfolioSections) {
                portfolioSections.sections.forEach {
                    if (it.getItemCount() > 0) {
                        list.add(it)
                    }
                }
            } else {
                if (section.getItemCount() > 0) {
                    list.add(section)
                }
            }
        }
        return list
    }

    /**
     * Id 0 means the main account, so lookup is by group type, with null becoming an empty name.
     * Any other id is looked up among the portfolio children by the name
     * PortfolioId.getSectionName gives it.
     */
    fun getSection(secGroupType: String?, portfolioId: Long): BaseSectionAdapter.BaseSection? {
        return if (portfolioId == 0L) getSection(secGroupType.orEmpty()) else portfolioSections.getSection(
            PortfolioId.getSectionName(
                portfolioId
            )
        )
    }

    fun setPortfolioConsolidatedAssets(
        independentAsset: OmnibusAsset?,
        portfolioAssets: List<PortfolioConsolidatedAsset>?
    ) {
        // Prefers the standalone asset and falls back to the portfolio entry with id 0; if neither
        // exists, the cash section keeps its previous asset.
        val mainAsset = independentAsset ?: portfolioAssets?.
            firstOrNull { it.portfolioId == 0L }?.assetDetails
        if (mainAsset != null) {
            cashSection.setAsset(mainAsset, true)
        }

        portfolioSectionList.clear()
        // Ids 0 and -1 are skipped because they are not sub-portfolios. Existing sections are
        // reused by name so their state carries over; an entry without asset details is still
        // listed but keeps its old title and asset.
        portfolioAssets?.forEach { pAsset ->
            if (pAsset.portfolioId != -1L && pAsset.portfolioId != 0L) {
                val name = pAsset.sectionName
                val ps = portfolioSections.getSection(name) ?: PortfolioSection(pAsset.portfolioId)
                if (pAsset.assetDetails != null) {
                    ps.text = pAsset.portfolioName
                    ps.setAsset(pAsset.assetDetails!!, false)
                }
                portfolioSectionList.add(ps)
            }
        }
        // Replacing all children drops portfolios missing from this input and orders the rest as
        // the input does.
        portfolioSections.clear()
        portfolioSections.addAllSections(portfolioSectionList)

        resetExtraData()
    }

    fun setPortfolioPositions(
        independentPosition: Collection<Holding>?,
        portfolioPositions: List<PortfolioConsolidatedPosition>?
    ) {
        // Same main-account choice as for assets: the standalone collection wins, otherwise the
        // holdings of the id 0 entry are used.
        val mainPositions = independentPosition ?: portfolioPositions?.
            firstOrNull { it.portfolioId == 0L }?.holdings
        setHoldings(mainPositions)

        // sub portfolio section
        portfolioSectionList.clear()
        // Unlike the asset update, new sections are added here right away, and sections absent
        // from the input are left in place.
        portfolioPositions?.forEach { pPosition ->
            if (pPosition.portfolioId != -1L && pPosition.portfolioId != 0L) {
                val name = pPosition.sectionName
                val ps = portfolioSections.getSection(name.orEmpty())
                    ?: PortfolioSection(pPosition.portfolioId).apply {
                        portfolioSections.addSection(this)
                    }
                ps.text = pPosition.portfolioName
                ps.setHoldings(pPosition.holdings)
            }
        }
        resetExtraData()
    }

    /**
     * Null input empties every HoldingSection, since each one is then given a null list.
     */
    fun setHoldings(holdings: Collection<Holding>?) {
        secGroupTypeToHoldings.clear()
        holdings?.apply {
            forEach { holding ->
                ensureSections(holding)
                // Holdings with a null or empty group type get no section and are not placed in
                // any list.
                holding.secGroupType?.apply {
                    if (this.isNotEmpty()) {
                        secGroupTypeToHoldings.getOrPut(this) { mutableListOf() }.add(holding)
                    }
                }
            }
        }

        // Every HoldingSection is set, including ones with no holdings this time, so a group that
        // disappeared is emptied rather than left stale.
        sections.forEach {
            if (it is HoldingSection) {
                val ls = secGroupTypeToHoldings[it.secGroupType]
                // Only SECURITY holdings are reordered by open market.
                if (it.secGroupType == "SECURITY") {
                    it.setHoldings(ls?.run { rankHolding(this) })
                } else {
                    it.setHoldings(ls)
                }
            }
        }
        secGroupTypeToHoldings.clear()
    }

    /**
     * Creates and adds a HoldingSection named after a group type not yet present, so the loop in
     * setHoldings can then find it by that type.
     */
    private fun ensureSections(holding: Holding) {
        val secGroupType = holding.secGroupType
        if (!secGroupType.isNullOrEmpty()) {
            var hs = getSection(secGroupType)
            if (hs == null) {
                hs = HoldingSection(secGroupType)
                addSection(hs)
            }
        }
    }

    /**
     * Puts holdings from markets currently in session first, in the fixed order US, HK, SI, AU,
     * CN, NZ, then the rest in input order. Example: with only the HK market open, [US A, HK B, SI
     * C] becomes [B, A, C].
     */
    private fun rankHolding(list: Collection<Holding>): List<Holding> {
        val rankList: MutableList<Holding> = ArrayList()
        if (BaseQuoteTime.isDuringUsMarket()) {
            addMarketPortfolio(list, rankList, Region.US)
        }
        if (BaseQuoteTime.isDuringHkMarket()) {
            addMarketPortfolio(list, rankList, Region.HK)
        }
        if (BaseQuoteTime.isDuringSgMarket()) {
            addMarketPortfolio(list, rankList, Region.SI)
        }
        if (BaseQuoteTime.isDuringAuMarket()) {
            addMarketPortfolio(list, rankList, Region.AU)
        }
        if (BaseQuoteTime.isDuringCnMarket()) {
            addMarketPortfolio(list, rankList, Region.CN)
        }
        if (BaseQuoteTime.isDuringNzMarket()) {
            addMarketPortfolio(list, rankList, Region.NZ)
        }
        // The contains check stops holdings already placed by a market pass from being added
        // twice.
        list.forEach { // ...others
            if (!rankList.contains(it)) {
                rankList.add(it)
            }
        }
        return rankList
    }

    private fun addMarketPortfolio(
        originList: Collection<Holding>,
        rankList: MutableList<Holding>,
        region: Region
    ) {
        originList.forEach {
            // For CN, any region flagged isCn also counts.
            if (it.region == region || (region == Region.CN && it.region.isCn)) {
                rankList.add(it)
            }
        }
    }

    /**
     * Main-account sections count orders with portfolio id 0 and their own group type; portfolio
     * sections count every order carrying their id. goneWhenEmpty is not recomputed here; these
     * counts are used on the next asset or position update.
     */
    fun setPendingOrders(orders: List<Order>) {
        sections.forEach {
            if (it is HoldingSection) {
                it.orderCount =
                    orders.count { o -> o.portfolioId == 0L && o.secGroupType == it.secGroupType }
            }
        }
        portfolioSections.sections.forEach {
            it.orderCount = orders.count { o -> o.portfolioId == it.portfolioId }
        }
    }

    /**
     * At most one section gets the holding-column red dot: the first non-empty, non-NOTE section
     * in child order, whether a main-account section or a portfolio child. No section gets it once
     * the stored preference is set.
     */
    private fun resetExtraData() {
        val isFa = TigerAccountModel.isUsingOmnibusFA()
        var holdingColumnRedDotFound = false
        if (TradePrefs.getPortfolioLiteHoldingColumnRedDot()) {
            holdingColumnRedDotFound = true
        }
        sections.forEach {
            if (it is HoldingSection) {
                if (it === holdingSectionSec) {
                    // goneWhenEmpty is true for SECURITY only on omnibus FA accounts with no
                    // orders, for FUND only on non-FA accounts with no orders, and for every other
                    // section whenever it has no orders.
                    it.goneWhenEmpty = isFa && it.orderCount <= 0
                } else if (it === holdingSectionFund) {
                    it.goneWhenEmpty = !isFa && it.orderCount <= 0
                } else {
                    it.goneWhenEmpty = it.orderCount <= 0
                }
                // handle the positions hide dot tip
                if (holdingColumnRedDotFound || it.plainSection.getItemCount() <= 0 || it.secGroupType == "NOTE") {
                    it.plainSection.holdingColumnRedDot = false
                } else {
                    it.plainSection.holdingColumnRedDot = true
                    holdingColumnRedDotFound = true
                }
            } else if (it === portfolioSections) {
                it.sections.forEach { ps ->
                    ps.goneWhenEmpty = ps.orderCount <= 0
                    if (holdingColumnRedDotFound || ps.holdingSection.getItemCount() <= 0 || ps.holdingSection.secGroupType == "NOTE") {
                        ps.holdingSection.holdingColumnRedDot = false
                    } else {
                        ps.holdingSection.holdingColumnRedDot = true
                        holdingColumnRedDotFound = true
                    }
                }
            }
        }
        holdingSectionSec.plainSection.showTodayPnlPercent =
            !PositionSettingsModel.isPortfolioStrategyMode(SegType.SEC)
        holdingSectionSec.plainSection.showYesterdayPnl =
            PositionSettingsModel.getPositionCalculation(SegType.SEC) == "Overnight"
    }

}
