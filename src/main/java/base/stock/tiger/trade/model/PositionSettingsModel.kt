/*
 * Holds the shared trade-screen state for how positions are shown. That state covers the portfolio
 * display mode, the cost algorithm chosen per account and segment, and the ordered list of data
 * columns per account, segment and cost algorithm. Each of the three settings is loaded lazily
 * from TradePrefs, falling back to older stored data, and is kept in companion fields. Derived
 * lookups are memoized in two maps that the matching setters clear. Writes go through
 * refactorPortfolio* (drop the matching entries, append the new ones), then the setter or the
 * server call in setCostAlgo, and each setter resets the settingChanged bitmask. Capability checks
 * combine the account kind, the TradeUp build flag and feature flags to decide which settings and
 * defaults apply.
 */
package base.stock.tiger.trade.model

import base.stock.data.SegType
import base.stock.data.contract.Contract
import base.stock.tiger.trade.R
import base.stock.tiger.trade.TradePrefs
import base.stock.tools.ResourceUtil
import base.stock.tools.orFalse
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.PositionCostType
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.account.AccountAbilities
import com.quaroza.kernel.data.config.ConfigAll
import com.quaroza.kernel.data.config.PortfolioCostAlgo
import com.quaroza.kernel.data.config.PortfolioDataField
import com.quaroza.kernel.data.user.BFFModel
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.oauth.AccountKernelModel
import java.util.Locale

/**
 * Only the companion object carries state and behaviour, so every caller shares one set of cached
 * settings.
 */
class PositionSettingsModel : BasePositionSettingsModel() {
    companion object {

        /**
         * Mode strings compared case-insensitively in isPortfolioStrategyMode and
         * isPositionsDisplayZeroSupported; setPortfolioMode stores whatever string it is given.
         */
        const val PORTFOLIO_MODE_CLASSIC = "Classic"
        const val PORTFOLIO_MODE_STRATEGY = "Strategy"

        /**
         * Column codes stored as PortfolioDataField.name; getReadableText turns them into labels
         * and SEQS_SUPPORTED decides which ones getDataField may return.
         */
        const val SEQ_POSITIONS = "Positions"
        const val SEQ_POS_N_MARKET_VALUE = "PositionsAndMarketValue"
        const val SEQ_NAV = "NAV"
        const val SEQ_CURR_PRICE_N_COST = "LatestPriceAndCost"
        const val SEQ_CURR_PRICE_N_AVG = "LatestPriceAndAveragePrice"
        const val SEQ_PNL = "ProfitAndLoss"
        const val SEQ_PNL_TODAY = "TodayProfitAndLoss"
        const val SEQ_PNL_UNREALIZED = "FloatingProfitAndLoss"
        const val SEQ_PNL_REALIZED = "RealizedPnL"
        const val SEQ_PNL_YESTERDAY = "YesterdayProfitAndLoss"
        const val SEQ_HOLDING_RATIO = "ProportionOfPositions"
        const val SEQ_MARGIN_AMOUNT = "MarginAmount"
        const val SEQ_MARGIN_RATIO = "ProportionOfMargin"
        const val SEQ_ACCRUED_INTEREST = "AccruedInterest"

        /**
         * Option greek and volatility columns; isSeqOption recognises exactly these six and
         * hasOptionItemShow uses that to detect option columns.
         */
        const val SEQ_OPTION_IV = "ImpliedVolatility"
        const val SEQ_OPTION_DELTA = "Delta"
        const val SEQ_OPTION_GAMMA = "Gamma"
        const val SEQ_OPTION_VEGA = "Vega"
        const val SEQ_OPTION_THETA = "Theta"
        const val SEQ_OPTION_RHO = "Rho"

        /**
         * Lazily filled caches of the persisted settings; null means not loaded yet, and the
         * getters fill them on first access.
         */
        private var portfolioMode: String? = null
        private var costAlgos: List<PortfolioCostAlgo>? = null
        private var dataFields: List<PortfolioDataField>? = null

        /**
         * Bitmask with one bit per SegType ordinal; a set bit means isSettingChangedOnce has
         * already reported that segment since the last setter call reset it to 0.
         */
        internal var settingChanged = 0

        @JvmStatic
        fun getPositionCalculation(segType: SegType?): String? {
            return if (!isPositionCalculationSupported(segType)) null else TradePrefs.getPositionCalculation()
        }

        @JvmStatic
        fun isPositionsDisplayZero(): Boolean {
            return isPositionsDisplayZeroSupported() && TradePrefs.isCommonTrue("displayZeroPosition")
        }

        /**
         * Maps a column code to its localized label; null or empty gives "", and any code not
         * matched, SEQ_PNL_YESTERDAY included, comes back unchanged.
         */
        fun getReadableText(text: String?): String {
            if (text.isNullOrEmpty()) {
                return ""
            }

            return when (text) {
                SEQ_POSITIONS -> ResourceUtil.getString(R.string.common_positions)
                SEQ_POS_N_MARKET_VALUE -> ResourceUtil.getString(R.string.common_position_mkt_val)
                SEQ_NAV -> ResourceUtil.getString(R.string.common_nav)
                SEQ_CURR_PRICE_N_COST -> ResourceUtil.getString(R.string.common_last_cost)
                SEQ_CURR_PRICE_N_AVG -> ResourceUtil.getString(R.string.common_last_and_price)
                SEQ_PNL -> ResourceUtil.getString(R.string.common_pl_5)
                SEQ_PNL_TODAY -> ResourceUtil.getString(R.string.common_daily_pl)
                SEQ_PNL_UNREALIZED -> ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl)
                SEQ_PNL_REALIZED -> ResourceUtil.getString(R.string.mobile_comm_common_realized_pl)
                SEQ_HOLDING_RATIO -> ResourceUtil.getString(R.string.common_positions_2)
                SEQ_MARGIN_AMOUNT -> ResourceUtil.getString(R.string.common_margin_amount_2)
                SEQ_MARGIN_RATIO -> ResourceUtil.getString(R.string.common_margin_ratio)
                SEQ_ACCRUED_INTEREST -> ResourceUtil.getString(R.string.mobile_comm_common_accrued_int)
                SEQ_OPTION_IV -> ResourceUtil.getString(R.string.common_iv)
                // Greek labels get their first character upper-cased so they read as titles
                // regardless of how the resource string is cased.
                SEQ_OPTION_DELTA -> upperCaseFirstChar(ResourceUtil.getString(R.string.common_delta))
                SEQ_OPTION_GAMMA -> upperCaseFirstChar(ResourceUtil.getString(R.string.common_gamma))
                SEQ_OPTION_VEGA -> upperCaseFirstChar(ResourceUtil.getString(R.string.common_vega))
                SEQ_OPTION_THETA -> upperCaseFirstChar(ResourceUtil.getString(R.string.common_theta))
                SEQ_OPTION_RHO -> upperCaseFirstChar(ResourceUtil.getString(R.string.common_rho))
                else -> text
            }
        }

        /**
         * Upper-cases the whole string but keeps only its first char, e.g. "delta" gives
         * "DELTA"[0] = 'D' plus "elta", which is "Delta". An empty name throws on the [0] index.
         */
        private fun upperCaseFirstChar(name: String): String {
            return name.uppercase(Locale.getDefault())[0] + name.substring(1)
        }

        /**
         * Whitelist applied in getDataField: a stored visible field whose name is not listed here,
         * such as SEQ_PNL_YESTERDAY, is left out of the result.
         */
        val SEQS_SUPPORTED = listOf(
            SEQ_POSITIONS, SEQ_POS_N_MARKET_VALUE, SEQ_NAV, SEQ_CURR_PRICE_N_COST, SEQ_CURR_PRICE_N_AVG,
            SEQ_PNL, SEQ_PNL_TODAY, SEQ_PNL_UNREALIZED, SEQ_PNL_REALIZED,
            SEQ_HOLDING_RATIO, SEQ_MARGIN_AMOUNT, SEQ_MARGIN_RATIO,
            SEQ_ACCRUED_INTEREST,
            SEQ_OPTION_IV, SEQ_OPTION_DELTA, SEQ_OPTION_GAMMA, SEQ_OPTION_VEGA, SEQ_OPTION_THETA, SEQ_OPTION_RHO
        )

        fun isSeqOption(it: String?) = if (it.isNullOrEmpty()) {
            false
        } else {
            it == SEQ_OPTION_IV || it == SEQ_OPTION_DELTA || it == SEQ_OPTION_GAMMA
                    || it == SEQ_OPTION_VEGA || it == SEQ_OPTION_THETA || it == SEQ_OPTION_RHO
        }

        /**
         * Reports true only the first time it is called for a segment after the last reset, and
         * sets that segment's bit as a side effect. Example: a segment with ordinal 2 gives flag
         * 4; with settingChanged 0 it returns true and leaves 4, and a second call sees the bit
         * and returns false.
         */
        fun isSettingChangedOnce(segType: SegType): Boolean {
            val flag = 1 shl segType.ordinal
            return if (settingChanged and flag == 0) {
                settingChanged = settingChanged or flag
                true
            } else {
                false
            }
        }

        /**
         * Builds the persisted cost-algorithm record from setting names, in the constructor order
         * name, account, segment.
         */
        private fun newPortfolioCostAlgo(costAlgoType: PositionCostType, accountType: Account, omnibusSegType: SegType) =
            PortfolioCostAlgo(costAlgoType.getSettingName(), accountType.getSettingName(), omnibusSegType.getSettingName())

        private fun newPortfolioDataField(
            name: String,
            isRemovable: Boolean,
            isDisplay: Boolean,
            accountType: Account,
            omnibusSegType: SegType,
            costAlgoType: PositionCostType
        ) = PortfolioDataField(
            name,
            isRemovable,
            isDisplay,
            accountType.getSettingName(), omnibusSegType.getSettingName(), costAlgoType.getSettingName()
        )

        /**
         * Cache key for costAlgoMap, "account_segment" built from setting names.
         */
        private fun costAlgoKey(accountType: Account, omnibusSegType: SegType) =
            accountType.getSettingName() + "_" + omnibusSegType.getSettingName()

        /**
         * Cache key for dataFieldMap; note the order account, cost algorithm, then segment, e.g.
         * setting names A, C, S give "A_C_S".
         */
        private fun dataFieldKey(accountType: Account, omnibusSegType: SegType, costAlgoType: PositionCostType) =
            accountType.getSettingName() + "_" + costAlgoType.getSettingName() + "_" + omnibusSegType.getSettingName()

        fun getPortfolioModeFixed(segType: SegType): String {
            // Falls back to Classic whenever strategy mode is not available for this segment, so a
            // stored Strategy value is ignored there.
            return if (isPortfolioStrategySupported(segType)) getPortfolioMode() else PORTFOLIO_MODE_CLASSIC
        }

        fun isPortfolioStrategyMode(segType: SegType) = PORTFOLIO_MODE_STRATEGY.equals(getPortfolioModeFixed(segType), true)

        /**
         * Needs a US option contract and strategy support on SEC; a null contract yields false
         * through orFalse.
         */
        fun isRolloverSupported(contract: Contract?) = contract?.isUsOption().orFalse() && isPortfolioStrategySupported(
            SegType.SEC
        )

        /**
         * hasCombo is only looked up for omnibus users; otherwise null is passed, which the
         * private overload treats as unsupported. The "DisplayModeHide" feature flag must also be
         * false.
         */
        fun isPortfolioStrategySupported(segType: SegType) = isPortfolioStrategySupported(
            currentAccountType(),
            if (TigerAccountModel.isUsingOmnibus()) AccountAbilities.hasComboAbility() else null,
            segType
        ) && FeaturesConfigModel.isFalse("DisplayModeHide")

        /**
         * TradeUp builds never support strategy mode; otherwise it needs an omnibus account, combo
         * ability that is explicitly true, and the SEC segment.
         */
        private fun isPortfolioStrategySupported(accountType: Account, hasCombo: Boolean?, segType: SegType) =
            when {
                KernelService.getAndroidService().isTradeUp() -> false
                else -> accountType.isOmnibus() && hasCombo != null && hasCombo && segType == SegType.SEC
            }

        fun costAlgoSupported(segType: SegType) = costAlgoSupported(currentAccountType(), segType)

        /**
         * The order of each list matters: getCostAlgo falls back to the first entry, so omnibus
         * SEC defaults to AVERAGE and omnibus FUT to FIFO. DIMINISH is dropped for SEC when the
         * "DilutedCostHide" flag is true.
         */
        private fun costAlgoSupported(accountType: Account, segType: SegType) = when {
            KernelService.getAndroidService().isTradeUp() -> listOf(PositionCostType.FIFO)
            accountType.isOmnibus() -> when (segType) {
                SegType.SEC -> listOfNotNull(
                    PositionCostType.AVERAGE, PositionCostType.FIFO,
                    if (FeaturesConfigModel.isTrue("DilutedCostHide")) null else PositionCostType.DIMINISH
                )
                SegType.FUT -> listOf(PositionCostType.FIFO, PositionCostType.DIMINISH)
                else -> listOf(PositionCostType.FIFO)
            }
            else -> listOf(PositionCostType.FIFO)
        }

        /**
         * Fixed TradeUp SEC layout: three non-removable visible columns, three removable visible
         * ones for non-IB accounts, then the six option columns removable and hidden.
         */
        private fun defaultDataFieldsTradeUp(accountType: Account, costAlgoType: PositionCostType) =
            ArrayList<PortfolioDataField>().also {
                for (name in listOf(SEQ_POS_N_MARKET_VALUE, SEQ_CURR_PRICE_N_COST, SEQ_PNL_UNREALIZED)) {
                    it.add(newPortfolioDataField(name, false, true, accountType, SegType.SEC, costAlgoType))
                }

                if (!accountType.isIb()) {
                    for (name in listOf(SEQ_PNL_TODAY, SEQ_HOLDING_RATIO, SEQ_MARGIN_RATIO)) {
                        it.add(newPortfolioDataField(name, true, true, accountType, SegType.SEC, costAlgoType))
                    }
                }

                for (name in listOf(SEQ_OPTION_GAMMA, SEQ_OPTION_RHO, SEQ_OPTION_THETA, SEQ_OPTION_VEGA, SEQ_OPTION_DELTA, SEQ_OPTION_IV)) {
                    it.add(newPortfolioDataField(name, true, false, accountType, SegType.SEC, costAlgoType))
                }
            }

        /**
         * IB layout always uses Account.IB_FD and SEC regardless of the caller's account, so the
         * entries match lookups made with IB_FD.
         */
        private fun defaultDataFieldsIB(costAlgoType: PositionCostType) = ArrayList<PortfolioDataField>().also {
            for (name in listOf(SEQ_POS_N_MARKET_VALUE, SEQ_CURR_PRICE_N_COST, SEQ_PNL_UNREALIZED)) {
                it.add(newPortfolioDataField(name, false, true, Account.IB_FD, SegType.SEC, costAlgoType))
            }

            for (name in listOf(SEQ_OPTION_GAMMA, SEQ_OPTION_RHO, SEQ_OPTION_THETA, SEQ_OPTION_VEGA, SEQ_OPTION_DELTA, SEQ_OPTION_IV)) {
                it.add(newPortfolioDataField(name, true, false, Account.IB_FD, SegType.SEC, costAlgoType))
            }
        }

        /**
         * The price column depends on the algorithm: AVERAGE shows latest price with average,
         * others show latest price with cost.
         */
        private fun defaultDataFieldsOmnibusSec(costAlgoType: PositionCostType) =
            ArrayList<PortfolioDataField>().also {
                val unmovable = ArrayList<String>()
                unmovable.add(SEQ_POS_N_MARKET_VALUE)
                if (costAlgoType.isAverage) {
                    unmovable.add(SEQ_CURR_PRICE_N_AVG)
                } else {
                    unmovable.add(SEQ_CURR_PRICE_N_COST)
                }

                for (name in unmovable) {
                    it.add(newPortfolioDataField(name, false, true, Account.OMNIBUS, SegType.SEC, costAlgoType))
                }
                // SEQ_PNL is built with the direct constructor because it takes one more boolean
                // than newPortfolioDataField supplies.
                it.add(PortfolioDataField(SEQ_PNL, false, true, true, Account.OMNIBUS.getSettingName(), SegType.SEC.getSettingName(), costAlgoType.getSettingName()))

                for (name in listOf(SEQ_PNL_TODAY, SEQ_HOLDING_RATIO, SEQ_MARGIN_AMOUNT, SEQ_MARGIN_RATIO)) {
                    it.add(newPortfolioDataField(name, true, true, Account.OMNIBUS, SegType.SEC, costAlgoType))
                }

                val removableNInvisible = ArrayList<String>()
                // Unrealized and realized P&L columns are only offered when the algorithm supports
                // unrealized P&L; they start removable but hidden.
                if (!costAlgoType.unsupportedUnrealPnl()) {
                    removableNInvisible.add(SEQ_PNL_UNREALIZED)
                    removableNInvisible.add(SEQ_PNL_REALIZED)
                }
                removableNInvisible.addAll(listOf(SEQ_OPTION_GAMMA, SEQ_OPTION_RHO, SEQ_OPTION_THETA, SEQ_OPTION_VEGA, SEQ_OPTION_DELTA, SEQ_OPTION_IV))

                for (name in removableNInvisible) {
                    it.add(newPortfolioDataField(name, true, false, Account.OMNIBUS, SegType.SEC, costAlgoType))
                }
            }

        /**
         * Futures layout has no market-value column; it starts from position count and cost, and
         * its removable columns start visible.
         */
        private fun defaultDataFieldsOmnibusFut(costAlgoType: PositionCostType) =
            ArrayList<PortfolioDataField>().also {
                for (name in listOf(SEQ_POSITIONS, SEQ_CURR_PRICE_N_COST)) {
                    it.add(newPortfolioDataField(name, false, true, Account.OMNIBUS, SegType.FUT, costAlgoType))
                }

                it.add(PortfolioDataField(SEQ_PNL, false, true, true, Account.OMNIBUS.getSettingName(), SegType.FUT.getSettingName(), costAlgoType.getSettingName()))

                val removableNVisible = ArrayList<String>()
                if (!costAlgoType.unsupportedUnrealPnl()) {
                    removableNVisible.add(SEQ_PNL_UNREALIZED)
                }
                removableNVisible.addAll(listOf(SEQ_MARGIN_AMOUNT, SEQ_MARGIN_RATIO))

                for (name in removableNVisible) {
                    it.add(newPortfolioDataField(name, true, true, Account.OMNIBUS, SegType.FUT, costAlgoType))
                }
            }

        private fun defaultDataFieldsOmnibusDigi(costAlgoType: PositionCostType) =
            ArrayList<PortfolioDataField>().also {
                for (name in listOf(SEQ_POS_N_MARKET_VALUE, SEQ_CURR_PRICE_N_COST, SEQ_PNL_UNREALIZED)) {
                    it.add(newPortfolioDataField(name, false, true, Account.OMNIBUS, SegType.DIGI, costAlgoType))
                }
            }

        private fun defaultDataFieldsVirtualSec(costAlgoType: PositionCostType) =
            ArrayList<PortfolioDataField>().also {
                for (name in listOf(SEQ_POS_N_MARKET_VALUE, SEQ_CURR_PRICE_N_COST, SEQ_PNL_UNREALIZED)) {
                    it.add(newPortfolioDataField(name, false, true, Account.VIRTUAL, SegType.SEC, costAlgoType))
                }
            }

        private fun defaultDataFieldsVirtualFut(costAlgoType: PositionCostType) =
            ArrayList<PortfolioDataField>().also {
                for (name in listOf(SEQ_POSITIONS, SEQ_CURR_PRICE_N_COST, SEQ_PNL_UNREALIZED)) {
                    it.add(newPortfolioDataField(name, false, true, Account.VIRTUAL, SegType.FUT, costAlgoType))
                }
            }

        /**
         * Catch-all layout used for any account and segment without a dedicated default, always
         * three fixed visible columns tagged with the given account and segment.
         */
        private fun defaultDataFieldsOther(
            accountType: Account, omnibusSegType: SegType, costAlgoType: PositionCostType
        ) = // Fund Sec Fut Digi
            ArrayList<PortfolioDataField>().also {
            for (name in listOf(SEQ_POS_N_MARKET_VALUE, SEQ_CURR_PRICE_N_COST, SEQ_PNL_UNREALIZED)) {
                it.add(newPortfolioDataField(name, false, true, accountType, omnibusSegType, costAlgoType))
            }
        }

        /**
         * Chooses the default layout when nothing is stored. TradeUp is checked first, and there
         * only SEC for IB or omnibus accounts gets the richer layout. Example: an omnibus FUT
         * account outside TradeUp gets defaultDataFieldsOmnibusFut, while the same account under
         * TradeUp gets defaultDataFieldsOther.
         */
        internal fun defaultDataFields(
            accountType: Account, omnibusSegType: SegType, costAlgoType: PositionCostType
        ): List<PortfolioDataField> = when {
            KernelService.getAndroidService().isTradeUp() -> {
                if (accountType.isIb() || accountType.isOmnibus()) {
                    when (omnibusSegType) {
                        SegType.SEC -> defaultDataFieldsTradeUp(accountType, costAlgoType)
                        else -> defaultDataFieldsOther(accountType, omnibusSegType, costAlgoType)
                    }
                } else {
                    defaultDataFieldsOther(accountType, omnibusSegType, costAlgoType)
                }
            }
            accountType.isIb() -> defaultDataFieldsIB(costAlgoType)
            accountType.isOmnibus() -> when (omnibusSegType) {
                SegType.SEC -> defaultDataFieldsOmnibusSec(costAlgoType)
                SegType.FUT -> defaultDataFieldsOmnibusFut(costAlgoType)
                SegType.DIGI -> defaultDataFieldsOmnibusDigi(costAlgoType)
                else -> defaultDataFieldsOther(accountType, omnibusSegType, costAlgoType)
            }
            accountType.isVirtual() -> when (omnibusSegType) {
                SegType.SEC -> defaultDataFieldsVirtualSec(costAlgoType)
                SegType.FUT -> defaultDataFieldsVirtualFut(costAlgoType)
                else -> defaultDataFieldsOther(accountType, omnibusSegType, costAlgoType)
            }
            else -> defaultDataFieldsOther(accountType, omnibusSegType, costAlgoType)
        }

        /**
         * Migrates a single stored cost type into two omnibus entries, SEC and FUT; with nothing
         * stored the result is an empty list.
         */
        private fun portfolioCostAlgosFromOldData() = TradePrefs.getPositionCostTypeBeanNullable()?.let {
            listOf(
                newPortfolioCostAlgo(it, Account.OMNIBUS, SegType.SEC),
                newPortfolioCostAlgo(it, Account.OMNIBUS, SegType.FUT)
            )
        } ?: emptyList()

        /**
         * Rebuilds columns from the older sequence storage for the three combinations it held:
         * IB_FD FIFO, omnibus FIFO and omnibus DIMINISH, all on SEC. Combinations with no old data
         * add nothing.
         */
        private fun portfolioDataFieldFromOldData() = ArrayList<PortfolioDataField>().also {
            PositionSequenceModel.oldDataFields(Account.IB_FD, SegType.SEC, PositionCostType.FIFO, false)?.also { fields ->
                it.addAll(fields)
            }
            PositionSequenceModel.oldDataFields(Account.OMNIBUS, SegType.SEC, PositionCostType.FIFO, false)?.also { fields ->
                it.addAll(fields)
            }
            PositionSequenceModel.oldDataFields(Account.OMNIBUS, SegType.SEC, PositionCostType.DIMINISH, false)?.also { fields ->
                it.addAll(fields)
            }
        }

        /**
         * Defaults to Classic when unset; this getter itself never reads TradePrefs.
         */
        fun getPortfolioMode(): String {
            if (portfolioMode == null) {
                portfolioMode = PORTFOLIO_MODE_CLASSIC
            }
            return portfolioMode!!
        }

        /**
         * Resetting settingChanged makes isSettingChangedOnce report true again for every segment.
         */
        fun setPortfolioMode(value: String?) {
            portfolioMode = value
            settingChanged = 0
            TradePrefs.setPortfolioMode(value)
        }

        /**
         * Loaded once: stored prefs win, otherwise migrated old data. The result is cached even
         * when empty, so prefs are not read again until the setter runs.
         */
        fun getPortfolioCostAlgos(): List<PortfolioCostAlgo> {
            if (costAlgos == null) {
                costAlgos = TradePrefs.getPortfolioCostAlgos() ?: portfolioCostAlgosFromOldData()
            }
            return costAlgos!!
        }

        /**
         * Clears costAlgoMap because its cached answers were derived from the previous list;
         * passing null makes the next getter reload from prefs.
         */
        fun setPortfolioCostAlgos(value: List<PortfolioCostAlgo>?) {
            costAlgos = value
            costAlgoMap.clear()
            settingChanged = 0
            TradePrefs.setPortfolioCostAlgos(value)
        }

        /**
         * Same lazy load as getPortfolioCostAlgos: stored prefs first, else old sequence data,
         * cached even if empty.
         */
        fun getPortfolioDataField(): List<PortfolioDataField> {
            if (dataFields == null) {
                dataFields = TradePrefs.getPortfolioDataField() ?: portfolioDataFieldFromOldData()
            }
            return dataFields!!
        }

        /**
         * Clears dataFieldMap so the next getDataField rebuilds its visible-name lists from the
         * new fields.
         */
        fun setPortfolioDataField(value: List<PortfolioDataField>?) {
            dataFields = value
            dataFieldMap.clear()
            settingChanged = 0
            TradePrefs.setPortfolioDataField(value)
        }

        private val costAlgoMap = HashMap<String, PositionCostType>()

        fun getCostAlgo(omnibusSegType: SegType) =
            getCostAlgo(currentAccountType(), omnibusSegType)

        /**
         * Resolves and memoizes the effective algorithm for an account and segment. It finds the
         * stored entry for the pair, reads a stored "DILUTED" as DIMINISH's name, and parses it. A
         * missing, unparsable or unsupported value falls back to the first supported type, or
         * FIFO. Example: omnibus FUT stored as AVERAGE is not in [FIFO, DIMINISH], so FIFO is
         * returned and cached.
         */
        fun getCostAlgo(accountType: Account, omnibusSegType: SegType): PositionCostType {
            val key = costAlgoKey(accountType, omnibusSegType)
            val value = costAlgoMap[key]
            if (value != null) {
                return value
            }

            val accountText = accountType.getSettingName()
            val omnibusSegText = omnibusSegType.getSettingName()

            val supportedCostAlgos = costAlgoSupported(accountType, omnibusSegType)
            val costAlgoText = getPortfolioCostAlgos().find {
                it.brokerAccountType == accountText && it.omnibusSegmentType == omnibusSegText
            }?.name?.let {
                if (it == "DILUTED") PositionCostType.DIMINISH.name else it
            }
            var costAlgoType = PositionCostType.from(costAlgoText, null)
            if (costAlgoType == null || !supportedCostAlgos.contains(costAlgoType)) {
                costAlgoType = supportedCostAlgos.firstOrNull() ?: PositionCostType.FIFO
            }
            costAlgoMap[key] = costAlgoType
            return costAlgoType
        }

        /**
         * Sends the whole rebuilt list to the server and updates local state and prefs only if the
         * call completes without an error; on failure the local setting is left unchanged.
         */
        fun setCostAlgo(omnibusSegType: SegType, costAlgoType: PositionCostType) {
            val newCostAlgos = refactorPortfolioCostAlgos(omnibusSegType, costAlgoType)
            val configAll = ConfigAll(portfolioCostAlgo = newCostAlgos)
            BFFModel.putConfigAll(configAll).whenComplete { _, throwable ->
                if (throwable == null) {
                    setPortfolioCostAlgos(newCostAlgos)
                }
            }
        }

        fun getSettingDataField(omnibusSegType: SegType, costAlgoType: PositionCostType) =
            getSettingDataField(currentAccountType(), omnibusSegType, costAlgoType)

        /**
         * Stored fields for the exact account, segment and algorithm triple; if none match, the
         * computed defaults are returned but not persisted.
         */
        fun getSettingDataField(
            accountType: Account, omnibusSegType: SegType, costAlgoType: PositionCostType
        ): List<PortfolioDataField> {
            val accountText = accountType.getSettingName()
            val omnibusSegText = omnibusSegType.getSettingName()
            val costAlgoText = costAlgoType.getSettingName()

            return getPortfolioDataField().filter {
                it.brokerAccountType == accountText && it.omnibusSegmentType == omnibusSegText && it.costAlgoType == costAlgoText
            }.ifEmpty {
                defaultDataFields(accountType, omnibusSegType, costAlgoType)
            }
        }

        fun refactorPortfolioCostAlgos(
            omnibusSegType: SegType, costAlgoType: PositionCostType
        ) = refactorPortfolioCostAlgos(currentAccountType(), omnibusSegType, costAlgoType)

        /**
         * Replaces the entry for this account and segment: all other entries keep their order and
         * the new one is appended at the end, so at most one entry per pair comes out of it. The
         * result is returned for the caller to save; nothing is stored here.
         */
        fun refactorPortfolioCostAlgos(
            accountType: Account, omnibusSegType: SegType, costAlgoType: PositionCostType
        ): List<PortfolioCostAlgo> {
            val newData = ArrayList<PortfolioCostAlgo>()
            val accountText = accountType.getSettingName()
            val omnibusSegText = omnibusSegType.getSettingName()
            val costAlgoText = costAlgoType.getSettingName()

            getPortfolioCostAlgos().forEach {
                if (!(it.brokerAccountType == accountText && it.omnibusSegmentType == omnibusSegText)) {
                    newData.add(it)
                }
            }
            newData.add(PortfolioCostAlgo(costAlgoText, accountText, omnibusSegText))
            return newData
        }

        fun refactorPortfolioDataField(
            omnibusSegType: SegType, costAlgoType: PositionCostType, value: List<PortfolioDataField>
        ) = refactorPortfolioDataField(currentAccountType(), omnibusSegType, costAlgoType, value)

        /**
         * Same replace-by-key pattern for columns: every entry of the matching triple is removed
         * and the given list is appended as-is, keeping its order. The result is not persisted
         * here.
         */
        fun refactorPortfolioDataField(
            accountType: Account,
            omnibusSegType: SegType,
            costAlgoType: PositionCostType,
            dataFields: List<PortfolioDataField>
        ): List<PortfolioDataField> {
            val accountText = accountType.getSettingName()
            val omnibusSegText = omnibusSegType.getSettingName()
            val costAlgoText = costAlgoType.getSettingName()

            val newData = ArrayList<PortfolioDataField>()
            getPortfolioDataField().forEach {
                if (!(it.brokerAccountType == accountText && it.omnibusSegmentType == omnibusSegText && it.costAlgoType == costAlgoText)) {
                    newData.add(it)
                }
            }
            newData.addAll(dataFields)
            return newData
        }

        private val dataFieldMap = HashMap<String, List<String>>()

        /**
         * secGroupType only decides whether PositionFieldSettingModel handles the request; the
         * local path ignores it and keys purely on account, segment and the effective cost
         * algorithm.
         */
        fun getDataField(holdingType: SegType, secGroupType: String?): List<String> {
            if (PositionFieldSettingModel.shouldUseThisApi(holdingType, secGroupType)) {
                return PositionFieldSettingModel.getDataField(holdingType, secGroupType)
            }

            val accountType = currentAccountType()
            val omnibusSegType = holdingType
            val costAlgoType = getCostAlgo(accountType, omnibusSegType)
            return getDataField(accountType, omnibusSegType, costAlgoType)
        }

        /**
         * Returns the names of visible, whitelisted columns in stored order and memoizes them per
         * triple. An empty result is cached too and stays until setPortfolioDataField clears the
         * map.
         */
        fun getDataField(
            accountType: Account, omnibusSegType: SegType, costAlgoType: PositionCostType
        ): List<String> {
            val key = dataFieldKey(accountType, omnibusSegType, costAlgoType)
            return dataFieldMap[key] ?: run {
                val newValue = getSettingDataField(accountType, omnibusSegType, costAlgoType)
                    .filter { it.visible && SEQS_SUPPORTED.contains(it.name) }.mapNotNull { it.name }
                dataFieldMap[key] = newValue
                newValue
            }
        }

        fun hasOptionItemShow(omnibusSegType: SegType): Boolean {
            // Passes a null group type, so the delegation check in getDataField sees no security
            // group.
            return getDataField(omnibusSegType, null).any { isSeqOption(it) }
        }

        fun isPositionSettingsSupported(): Boolean {
            return false
        }

        /**
         * SEC only, for omnibus users or TradeUp builds, with the smart-sorting feature not hidden
         * and no Contra account in use.
         */
        fun isOptionsExpirePrioritizeSupported(segType: SegType): Boolean {
            return segType == SegType.SEC
                    && (KernelService.getTradeService().isUsingOmnibus() || KernelService.getAndroidService().isTradeUp())
                    && FeaturesConfigModel.isFalse("OptionsSmartSortingHide")
                    && !TigerAccountModel.isUsingContra()
        }

        /**
         * A null segment counts as SEC; the stored preference must be non-empty, which also gates
         * getPositionCalculation.
         */
        fun isPositionCalculationSupported(segType: SegType?) =
            (segType == null || segType == SegType.SEC) && !TigerAccountModel.isUsingFdOrNd() && !TradePrefs.getPositionCalculation().isNullOrEmpty()

        /**
         * The Classic-mode requirement can be skipped with ignorePortfolioMode; the
         * "displayZeroPosition" preference must exist, while its value is checked by
         * isPositionsDisplayZero.
         */
        fun isPositionsDisplayZeroSupported(ignorePortfolioMode: Boolean = false) =
            if (!TigerAccountModel.isUsingFdOrNd() && (ignorePortfolioMode || PORTFOLIO_MODE_CLASSIC.equals(getPortfolioModeFixed(SegType.SEC), true))) {
                !TradePrefs.getCommon("displayZeroPosition").isNullOrEmpty()
            } else {
                false
            }

        /**
         * TradeUp is checked before account kind, so a TradeUp omnibus user follows the TradeUp
         * rule; outside TradeUp only omnibus or FD/ND users get column settings, and only for SEC.
         */
        fun isDataFieldSettingsSupported(omnibusSegType: SegType): Boolean {
            val isTradeUp = KernelService.getAndroidService().isTradeUp()
            return when {
                isTradeUp -> {
                    if (TigerAccountModel.isUsingVirtual()) {
                        false
                    } else {
                        omnibusSegType == SegType.SEC
                    }
                }
                TigerAccountModel.isUsingOmnibus() -> {
                    omnibusSegType == SegType.SEC
                }
                TigerAccountModel.isUsingFdOrNd() -> {
                    omnibusSegType == SegType.SEC
                }
                else -> {
                    false
                }
            }
        }

        /**
         * True only for a non-virtual SEC list whose holdings all share the first holding's
         * security group; an empty list also returns true.
         */
        fun showOuterSettingEntry(list: Collection<Holding>, segType: SegType): Boolean {
            if (TigerAccountModel.isUsingVirtual() || (segType != SegType.SEC)) {
                return false
            }
            val secGroupType = list.firstOrNull()?.secGroupType
            list.forEach {
                if (it.secGroupType != secGroupType) {
                    return false
                }
            }
            return true
        }

        /**
         * The order of pairs is the order the entries are offered. Omnibus always starts with SEC,
         * adds a SEC "BOND" entry only if a bond is held, then adds FUT, DIGI and FUND when their
         * permission, feature or asset checks pass.
         */
        fun getPositionSettingsSegTypes(): List<Pair<SegType, String?>> = when {
            KernelService.getAndroidService().isTradeUp() -> {
                if (TigerAccountModel.isUsingVirtual()) {
                    listOf()
                } else {
                    listOf(SegType.SEC to null)
                }
            }
            TigerAccountModel.isUsingOmnibus() ->  mutableListOf<Pair<SegType, String?>>().apply {
                add(SegType.SEC to null)
                if (hasBondPosition()) {
                    add(SegType.SEC to "BOND")
                }
                if (ElmeRioModel.isCurrentAccountHasFutPermission() && FeaturesConfigModel.isFalse("FutPositionSettingHide")) {
                    add(SegType.FUT to null)
                }
                if (AccountKernelModel.isDigiccyTradeEnable()) {
                    add(SegType.DIGI to null)
                }
                if (ElmeRioDataModel.hasOmnibusFundAsset()) {
                    add(SegType.FUND to null)
                }
            }
            TigerAccountModel.isUsingFdOrNd() -> {
                listOf(SegType.SEC to null)
            }

            else -> listOf()
        }
        /**
         * Scans every SEC omnibus holding and stops at the first bond.
         */
        private fun hasBondPosition(): Boolean {
            val holdings = ElmeRioDataModel.getOmnibusHoldings(SegType.SEC)
            holdings.values.forEach { if (it.isBond()) return true }
            return false
        }
        /**
         * The "BOND" marker in the pair selects the bond label for SEC; segments without a
         * dedicated label get the generic text joined to the segment name with "-".
         */
        fun getPositionSettingsSegTypeText(segTypePair: Pair<SegType, String?>): String = when(segTypePair.first) {
            SegType.SEC -> if (segTypePair.second == "BOND") {
                ResourceUtil.getString(R.string.mobile_comm_common_bonds_position_setting)
            } else {
                ResourceUtil.getString(R.string.common_securities_position_setting)
            }
            SegType.FUT -> ResourceUtil.getString(R.string.common_futures_position_setting)
            SegType.FUND -> ResourceUtil.getString(R.string.common_funds_position_setting)
            else -> ResourceUtil.getString(R.string.common_position_setting) + "-" + segTypePair.first.getName()
        }

        /**
         * Outside TradeUp builds, omnibus users only.
         */
        fun isPositionPnlSupported()= TigerAccountModel.isUsingOmnibus() && !KernelService.getAndroidService().isTradeUp()
    }
}
