/*
 * Decides which data items the lite holdings view offers for each security group and which one
 * item is selected, and maps item keys to label text and explanation URLs. Field lists are fixed
 * defaults per group, account and cost type, cached in memory under a composite key. The selected
 * item comes from stored preferences or a per-group default, and getDataField calls getDataFields
 * to check that choice against the list. Group strings are compared literally, so any unmatched
 * group falls back to market value alone.
 */
package base.stock.tiger.trade.model

import base.stock.tiger.trade.R
import base.stock.tiger.trade.TradePrefs
import base.stock.tools.ResourceUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.PositionCostType
import com.quaroza.kernel.data.SecGroupType
import com.quaroza.kernel.data.account.Account

class PositionSettingsLiteModel : BasePositionSettingsModel() {

    companion object {

        /**
         * These keys are the values that setDataField stores and that getDataField and
         * getDataFields return; getReadableText and getExplainUrl turn them into labels and links.
         */
        const val POSITION_ITEM_MKT_N_LATEST = "MktNLatest" // 市值/现价

        const val POSITION_ITEM_PNL = "ProfitAndLoss"

        const val POSITION_ITEM_PNL_UNREALIZED = "FloatingProfitAndLoss" // 浮动盈亏
        const val POSITION_ITEM_PNL_TODAY = "TodayProfitAndLoss"
        const val POSITION_ITEM_PNL_DAILY = "DailyPnl"  // 日盈亏
        const val POSITION_ITEM_REALIZEDPNL = "RealizedPnL"
        const val POSITION_ITEM_PNL_ACCUMULATED = "AccumulatedPnl" // 历史持仓盈亏

        const val POSITION_ITEM_PNL_YESTERDAY = "YesterdayPnl" // 昨日盈亏

        const val POSITION_ITEM_ACCRUED_INTEREST = "AccruedInterest"
        const val POSITION_ITEM_AMOUNT_N_NAV = "AmountNNAV"

        const val POSITION_ITEM_MKT = "MarketValue" // 价值

        const val POSITION_ITEM_LATEST_PRICE = "LatestPrice" // 现价


        /**
         * Holds the field lists built by getDataFields, keyed by dataFieldKey. Entries are added
         * on first request and are not removed or replaced in this class.
         */
        private val dataFieldMap = HashMap<String, List<String>>()

        /**
         * Only four items have an explanation page: PnL, unrealized PnL, today's PnL and
         * yesterday's PnL. Any other key, null or empty gives null.
         */
        fun getExplainUrl(string: String?): String? {
            if (string.isNullOrEmpty()) return null
            var url: String? = null
            when (string) {
                POSITION_ITEM_PNL -> WebApi.getLiteHoldingPNLUrl()
                POSITION_ITEM_PNL_UNREALIZED -> WebApi.getLiteHoldingUnrealizedPNLUrl()
                POSITION_ITEM_PNL_TODAY -> WebApi.getLiteHoldingTodayPNLUrl()
                POSITION_ITEM_PNL_YESTERDAY -> WebApi.getLiteHoldingYesterdayPNLUrl()
                else -> null
            }?.let {
                url = it
            }
            return url
        }

        /**
         * Null or empty input gives an empty string, while an unknown key is returned unchanged as
         * its own label.
         */
        fun getReadableText(string: String?): String =
            if (string.isNullOrEmpty()) "" else when (string) {
                POSITION_ITEM_MKT_N_LATEST -> ResourceUtil.getString(R.string.mobile_comm_common_market_value_latest_price)
                POSITION_ITEM_PNL -> ResourceUtil.getString(R.string.mobile_comm_common_holdings_pl)
                POSITION_ITEM_PNL_UNREALIZED -> ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl_ratio)
                POSITION_ITEM_PNL_TODAY -> ResourceUtil.getString(R.string.mobile_comm_common_daily_pl_ratio)
                POSITION_ITEM_PNL_DAILY -> ResourceUtil.getString(R.string.mobile_comm_common_daily_pnl)
                POSITION_ITEM_PNL_YESTERDAY -> ResourceUtil.getString(R.string.mobile_comm_common_yesterday_pnl)
                POSITION_ITEM_PNL_ACCUMULATED -> ResourceUtil.getString(R.string.mobile_comm_common_accum_pl)

                POSITION_ITEM_AMOUNT_N_NAV -> ResourceUtil.getString(R.string.mobile_comm_common_fund_amount_nav)
                POSITION_ITEM_ACCRUED_INTEREST -> ResourceUtil.getString(R.string.mobile_comm_common_accrued_int)
                POSITION_ITEM_MKT -> ResourceUtil.getString(R.string.mobile_comm_common_market_value_full)
                POSITION_ITEM_LATEST_PRICE -> ResourceUtil.getString(R.string.mobile_comm_common_current_price)
                else -> string
            }

        /**
         * Builds the ordered list of items offered for a group. For BOND, and for SECURITY on a
         * non-virtual account outside TradeUp, a diminish cost type drops unrealized PnL. A bond
         * therefore gets five items normally and four under diminish.
         */
        private fun defaultDataFields(
            account: Account,
            secGroupType: String,
            costType: PositionCostType
        ): List<String> {
            if (secGroupType == "BOND") {
                // 债券：市值/现价，涨跌幅，浮动涨跌幅，盈亏，应计利息
                return listOfNotNull(
                    POSITION_ITEM_MKT_N_LATEST,
                    POSITION_ITEM_PNL_TODAY,
                    if (!costType.isDiminish) POSITION_ITEM_PNL_UNREALIZED else null,
                    POSITION_ITEM_PNL,
                    POSITION_ITEM_ACCRUED_INTEREST
                )
            }

            if (secGroupType == "NOTE") {
                // 小金库：小金库价值
                return listOf(POSITION_ITEM_MKT)
            }

            if (secGroupType == "FUND") {
                // 基金：金额(份额)/净值，昨日盈亏，浮动盈亏
                return listOf(
                    POSITION_ITEM_AMOUNT_N_NAV,
                    POSITION_ITEM_PNL_YESTERDAY,
                    POSITION_ITEM_PNL_UNREALIZED
                )
            }

            if (secGroupType == "VAULT") {
                // 股权：累计盈亏，昨日盈亏
                return listOf(POSITION_ITEM_PNL_ACCUMULATED, POSITION_ITEM_PNL_YESTERDAY)
            }

            if (secGroupType == "SECURITY") {
                // 证券：市值/现价，涨跌幅，浮动涨跌幅，盈亏
                // 证券（TradeUp）：只有市值/现价，浮动涨跌幅
                return if (KernelService.getAndroidService().isTradeUp) {
                    listOf(POSITION_ITEM_MKT_N_LATEST, POSITION_ITEM_PNL_UNREALIZED)
                } else {
                    // 模拟盘 -> (市值/现价，涨跌幅，浮动涨跌幅)
                    if (account.isVirtual) {
                        listOf(
                            POSITION_ITEM_MKT_N_LATEST,
                            POSITION_ITEM_PNL_TODAY,
                            POSITION_ITEM_PNL_UNREALIZED
                        )
                    } else {
                        listOfNotNull(
                            POSITION_ITEM_MKT_N_LATEST,
                            POSITION_ITEM_PNL_TODAY,
                            if (!costType.isDiminish) POSITION_ITEM_PNL_UNREALIZED else null,
                            POSITION_ITEM_PNL
                        )
                    }
                }
            }

            if (secGroupType == "HOLDING") {
                // 期权：市值/现价，日盈亏，浮动盈亏
                return listOf(
                    POSITION_ITEM_MKT_N_LATEST,
                    POSITION_ITEM_PNL_DAILY,
                    POSITION_ITEM_PNL_UNREALIZED
                )
            }

            // 其他: 市值
            return listOf(POSITION_ITEM_MKT)
        }

        /**
         * Picks the initially selected item for a group. For every branch, the result is one of
         * the items that defaultDataFields lists for the same inputs. For example, a diminish bond
         * gets PNL, because unrealized PnL is missing from its list.
         */
        private fun defaultDataField(
            account: Account,
            secGroupType: String,
            costType: PositionCostType
        ): String {
            if (secGroupType == "BOND") {
                return if (costType.isDiminish) {
                    POSITION_ITEM_PNL
                } else {
                    POSITION_ITEM_PNL_UNREALIZED
                }
            }
            // 小金库：金额
            if (secGroupType == "NOTE") {
                return POSITION_ITEM_MKT
            }

            // 基金：金额/份额
            if (secGroupType == "FUND") {
                return POSITION_ITEM_AMOUNT_N_NAV
            }

            // 股权：累计盈亏
            if (secGroupType == "VAULT") {
                return POSITION_ITEM_PNL_ACCUMULATED
            }

            // 证券：盈亏
            if (secGroupType == "SECURITY") {
                // 证券（TradeUp）：浮动涨跌幅
                return if (KernelService.getAndroidService().isTradeUp) {
                    POSITION_ITEM_PNL_UNREALIZED
                } else {
                    // 模拟盘 -> (浮动涨跌幅）
                    if (account.isVirtual) {
                        POSITION_ITEM_PNL_UNREALIZED
                    } else {
                        if (costType.isDiminish) {
                            POSITION_ITEM_PNL
                        } else {
                            POSITION_ITEM_PNL_UNREALIZED
                        }
                    }
                }
            }

            // 期权：市值/现价
            if (secGroupType == "HOLDING") {
                return POSITION_ITEM_MKT_N_LATEST
            }

            // 其他: 市值
            return POSITION_ITEM_MKT
        }

        /**
         * Joins the account setting name, the group and the cost type setting name with
         * underscores, so a different account or cost algorithm gets its own cached list.
         */
        private fun dataFieldKey(
            account: Account,
            secGroupType: String,
            costType: PositionCostType
        ): String =
            "${account.getSettingName()}_${secGroupType}_${costType.getSettingName()}"

        /**
         * Resolves the current account and the group's cost algorithm, then returns the cached
         * list for that combination or builds the default one and caches it. The list returned is
         * the cached instance itself.
         */
        fun getDataFields(secGroupType: String): List<String> {
            val account = currentAccountType()
            val secType = SecGroupType.segType(secGroupType)
            val costType = PositionSettingsModel.getCostAlgo(account, secType)
            val key = dataFieldKey(account, secGroupType, costType)
            var fields = dataFieldMap[key]
            if (null == fields) {
                defaultDataFields(
                    account,
                    secGroupType,
                    costType
                ).also { fields = it }.let {
                    dataFieldMap[key] = it
                }
            }
            return fields!!
        }

        /**
         * Reads the stored choice for this group under the current account's setting name, and
         * falls back to defaultDataField when nothing is stored or the stored value is empty.
         */
        fun getDataField(secGroupType: String): String {
            val account = currentAccountType()
            val secType = SecGroupType.segType(secGroupType)
            val costType = PositionSettingsModel.getCostAlgo(account, secType)
            var setting = TradePrefs.getPortfolioLiteHoldingItem(
                secGroupType,
                account.getSettingName()
            )
            if (setting.isNullOrEmpty()) {
                setting = defaultDataField(
                    account,
                    secGroupType,
                    costType
                )
            }
            // Where a diminish cost type leaves unrealized PnL out of the group's fields, a stored
            // or default choice of it is shown as PNL.
            if (costType.isDiminish && setting == POSITION_ITEM_PNL_UNREALIZED &&
                !getDataFields(secGroupType).contains(POSITION_ITEM_PNL_UNREALIZED)
            ) {
                setting = POSITION_ITEM_PNL
            }

            return setting
        }

        /**
         * Writes under the same group and account setting name that getDataField reads. The field
         * is stored as given, without checking it against getDataFields.
         */
        fun setDataField(field: String, secGroupType: String) {
            TradePrefs.setPortfolioLiteHoldingItem(
                field,
                secGroupType,
                currentAccountType().getSettingName()
            )
        }
    }
}
