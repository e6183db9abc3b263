/*
 * Models one stock-screener criterion that acts either as a value filter or as a rank sort, and
 * turns it into display text and request parameters. ConditionName supplies, for each criterion,
 * preset labels, preset "lower~upper" range strings and titles; the instance adds user-entered
 * bounds, a language-dependent scale and unit, and a rank range. updateScreenerState and
 * updateSortState switch between filter mode and sort mode, and each wipes the other mode's data;
 * the public setters all go through them. generateFilterParam and generateSortJsonParam read the
 * resulting state, while setScreenCondition and setOrderFilter map incoming numeric ranges back
 * onto preset states or custom values.
 */
package base.stock.discovery.data

import base.stock.data.Region
import base.stock.discovery.R
import base.stock.discovery.data.ScreenerCondition.ConditionState.*
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil.getString
import org.json.JSONObject

/**
 *   选股搜索条件
 */
class ScreenerCondition @JvmOverloads constructor(var name: ConditionName, var region: Region = Region.US) {

    /** 条件名称 */
    enum class ConditionName {
        /**
         * Constant names are sent as they are: generateSortJsonParam puts name.name under
         * "compare", so renaming a constant changes the sort request. The MIN, MID and MAX
         * branches of getDisplayText, getParameterString and title have no else branch, so a new
         * constant has to be added to each of them or those when expressions stop compiling.
         */
        market /** 市场 */, marketValue /** 市值 */, peRate /** 市盈率 */, pbRate /** 市净率 */,
        eps /** 每股收益 */, roa /** 资产收益率 */, roe /** 净资产收益率 */, latestPrice /** 最新价 */,
        changeRate /** 涨跌幅 */, committee /** 委比 */, volumeRatio /** 量比 */, volume, /** 成交量 */
        turnoverRate /** 换手率 */,
        grossMargin /** 毛利率 */, netIncomeMargin /** 净利润率 */, earningsFromContOpsMargin /** 持续经营活动利润率 */,
        totalDebtToEquity /** 总负债与股东权益之比 */, ltDebtToEquity, /** 债务股本率 */
        ebitToInterestExp /** 息税前利润与利息费用之比 */, totalLiabilitiesToTotalAssets, /** 负债总额与资产总额之比 */
        totalAssetTurnover, /** 总资产周转率 */ fixedAssetTurnover, /** 固定资产周转率 */
        accountsReceivableTurnover /** 应收账款周转率 */, inventoryTurnover, /** 存货周转率 */
        currentRatio /** 流动比 */, quickRatio,/** 速动比 */
        totalRevenues1YrGrowth /** 经营收入 */, grossProfit1YrGrowth /** 毛利润 */, netIncome1YrGrowth /** 净收入 */,
        accountsReceivable1YrGrowth /** 应收账款 */,
        inventory1YrGrowth /** 存货 */, totalAssets1YrGrowth /** 总资产 */, tangibleBookValue1YrGrowth /** 有形资产 */,
        cashFromOperations1YrGrowth /** 经营现金流量 */, capitalExpenditures1YrGrowth,/** 资本支出 */
        totalRevenues3YrCagr /** 经营收入 */, grossProfit3YrCagr /** 毛利润 */, netIncome3YrCagr /** 净收入 */,
        accountsReceivable3YrCagr /** 应收账款 */,
        inventory3YrCagr /** 存货 */, totalAssets3YrCagr /** 总资产 */, tangibleBookValue3YrCagr /** 有形资产 */,
        cashFromOps3YrCagr /** 经营现金流量 */, capitalExpenditures3YrCagr /** 资本支出 */;

        /** Display text of given search condition */
        @JvmOverloads
        fun getDisplayText(state: ConditionState, region: Region? = null, formal: Boolean = false): String {
            // Only volume reads this flag. It is checked on each call, so the volume labels follow
            // the language in force when the text is built.
            val langUS = LanguageUtil.isNonChinese()
            return when(state) {
                // CUSTOM has no fixed range text here. For market it shows the region's market
                // string, or an empty string when no region is passed. Every other name shows the
                // generic customize label. The numeric custom text is built by the instance-level
                // getDisplayText from lt and gt instead.
                CUSTOM -> when(this) {
                    market -> region?.marketString ?: ""
                    else -> getString(R.string.common_customize)
                }
                // ANY shows the same label for every name.
                ANY -> getString(R.string.common_any)

                // Preset labels follow getParameterString's ranges but in display units:
                // percent-style metrics as percentages (turnoverRate MIN reads 0%-3% for the
                // 0~0.03 parameter) and ratios as plain numbers. With formal set, most metrics
                // return the bare range text; otherwise they return a resource string, often
                // formatted with that range as its argument.
                MIN -> when(this) {
                    market -> ""
                    // marketValue, peRate and pbRate take both their formal and informal text from
                    // string resources, so their wording lives in the resource files, not in this
                    // table.
                    marketValue -> if (formal) getString(R.string.common_bb_4) else getString(R.string.common_midcapbb)
                    peRate -> if (formal) getString(R.string.common_14) else getString(R.string.common_low_pe_ratio__1)
                    pbRate -> if (formal) getString(R.string.common_13) else getString(R.string.common_low_pe_ratio_)
                    eps -> "＜0"
                    roa, roe -> "＜0%"
                    latestPrice -> "20-50"
                    changeRate -> if (formal) "＜-5%" else getString(R.string.common_drop_more_than_)
                    committee -> "＜-0.3"
                    volumeRatio -> "0-0.1"
                    // Both texts describe the 500000~1000000 parameter. The non-Chinese one counts
                    // in millions; the other uses the unit of the Chinese text.
                    volume -> if (langUS) "0.5M-1M" else "50万-100万"
                    turnoverRate -> "0%-3%"
                    // From here on, the informal text for ratio metrics passes the same range
                    // string into a shared format resource, so both variants show identical
                    // numbers.
                    grossMargin -> if (formal) "0-10%" else getString(R.string.common_moderately_lows, "0-10%")
                    netIncomeMargin, earningsFromContOpsMargin -> if (formal) "0-5%" else getString(R.string.common_moderately_lows, "0-5%")
                    totalDebtToEquity, ltDebtToEquity -> if (formal) "＜0.2" else getString(R.string.common_moderately_lows, "＜0.2")
                    ebitToInterestExp -> if (formal) "＜1" else getString(R.string.common_moderately_lows, "＜1")
                    totalLiabilitiesToTotalAssets -> if (formal) "＜50%" else getString(R.string.common_moderately_lows, "＜50%")
                    totalAssetTurnover -> if (formal) "＜1" else getString(R.string.common_moderately_lows, "＜1")
                    fixedAssetTurnover, accountsReceivableTurnover, inventoryTurnover -> if (formal) "＜5" else getString(R.string.common_moderately_lows, "＜5")
                    currentRatio -> if (formal) "＜1" else getString(R.string.common_moderately_lows, "＜1")
                    quickRatio -> if (formal) "＜0.5" else getString(R.string.common_moderately_lows, "＜0.5")

                    // All eighteen growth and CAGR names share one label per state, and these
                    // labels match their shared ranges in getParameterString (~0.1, 0.1~0.3,
                    // 0.3~).
                    totalRevenues1YrGrowth, grossProfit1YrGrowth, netIncome1YrGrowth, accountsReceivable1YrGrowth,
                    inventory1YrGrowth, totalAssets1YrGrowth, tangibleBookValue1YrGrowth, cashFromOperations1YrGrowth,
                    capitalExpenditures1YrGrowth, totalRevenues3YrCagr, grossProfit3YrCagr, netIncome3YrCagr,
                    accountsReceivable3YrCagr, inventory3YrCagr, totalAssets3YrCagr, tangibleBookValue3YrCagr,
                    cashFromOps3YrCagr, capitalExpenditures3YrCagr ->
                        if (formal) "＜10%" else getString(R.string.common_moderately_lows, "＜10%")
                }

                MID -> when(this) {
                    // Market presets show a bare market code rather than a resource string.
                    market -> "HK"
                    marketValue -> if (formal) getString(R.string.common_bb_3) else getString(R.string.common_large_cap_stkbb)
                    peRate -> if (formal) getString(R.string.common_16) else getString(R.string.common_mid_of_pe_ratio)
                    pbRate -> if (formal) getString(R.string.common_15) else getString(R.string.common_mid_of_pb_1)
                    eps -> "0-5"
                    roa, roe -> "0%-5%"
                    latestPrice -> "50-100"
                    changeRate -> if (formal) "-2%-2%" else getString(R.string.common_less_volatility)
                    committee -> "-0.3-0.3"
                    volumeRatio -> "0.1-1"
                    volume -> if (langUS) "1M-2M" else "100万-200万"
                    turnoverRate -> "3%-10%"
                    grossMargin -> if (formal) "10%-30%" else getString(R.string.common_mediums, "10%-30%")
                    netIncomeMargin, earningsFromContOpsMargin -> if (formal) "5%-20%" else getString(R.string.common_mediums, "5%-20%")
                    totalDebtToEquity, ltDebtToEquity -> if (formal) "0.2-0.5" else getString(R.string.common_mediums, "0.2-0.5")
                    ebitToInterestExp -> if (formal) "1-20" else getString(R.string.common_mediums, "1-20")
                    totalLiabilitiesToTotalAssets -> if (formal) "50%-80%" else getString(R.string.common_mediums, "50%-80%")
                    totalAssetTurnover -> if (formal) "1-2" else getString(R.string.common_mediums, "1-2")
                    fixedAssetTurnover, accountsReceivableTurnover, inventoryTurnover -> if (formal) "5-10" else getString(R.string.common_mediums, "5-10")
                    currentRatio -> if (formal) "1-3" else getString(R.string.common_mediums, "1-3")
                    quickRatio -> if (formal) "0.5-3" else getString(R.string.common_mediums, "0.5-3")

                    totalRevenues1YrGrowth, grossProfit1YrGrowth, netIncome1YrGrowth, accountsReceivable1YrGrowth,
                    inventory1YrGrowth, totalAssets1YrGrowth, tangibleBookValue1YrGrowth, cashFromOperations1YrGrowth,
                    capitalExpenditures1YrGrowth, totalRevenues3YrCagr, grossProfit3YrCagr, netIncome3YrCagr,
                    accountsReceivable3YrCagr, inventory3YrCagr, totalAssets3YrCagr, tangibleBookValue3YrCagr,
                    cashFromOps3YrCagr, capitalExpenditures3YrCagr ->
                        if (formal) "10%-30%" else getString(R.string.common_mediums, "10%-30%")
                }

                MAX -> when(this) {
                    market -> "US"
                    marketValue -> if (formal) getString(R.string.common_b_1) else getString(R.string.common_megab)
                    peRate -> if (formal) getString(R.string.common_11) else getString(R.string.common_high_6)
                    pbRate -> if (formal) getString(R.string.common_10) else getString(R.string.common_high_5)
                    eps -> "＞5"
                    roa, roe -> "＞5%"
                    latestPrice -> "＞100"
                    changeRate -> if (formal) "＞5%" else getString(R.string.common_increase_rate_)
                    committee -> "＞0.3"
                    volumeRatio -> "＞1"
                    volume -> if (langUS) "＞2M" else "＞200万"
                    turnoverRate -> "＞10%"
                    grossMargin -> if (formal) "＞30%" else getString(R.string.common_moderately_highs, "＞30%")
                    netIncomeMargin, earningsFromContOpsMargin -> if (formal) "＞20%" else getString(R.string.common_moderately_highs, "＞20%")
                    totalDebtToEquity, ltDebtToEquity -> if (formal) "＞0.5" else getString(R.string.common_moderately_highs, "＞0.5")
                    ebitToInterestExp -> if (formal) "＞20" else getString(R.string.common_moderately_highs, "＞20")
                    totalLiabilitiesToTotalAssets -> if (formal) "＞80%" else getString(R.string.common_moderately_highs, "＞80%")
                    totalAssetTurnover -> if (formal) "＞2" else getString(R.string.common_moderately_highs, "＞2")
                    fixedAssetTurnover, accountsReceivableTurnover, inventoryTurnover -> if (formal) "＞10" else getString(R.string.common_moderately_highs, "＞10")
                    // In MAX, currentRatio and quickRatio share the same ＞3 text, although their
                    // MIN and MID texts differ.
                    currentRatio, quickRatio -> if (formal) "＞3" else getString(R.string.common_moderately_highs, "＞3")

                    totalRevenues1YrGrowth, grossProfit1YrGrowth, netIncome1YrGrowth, accountsReceivable1YrGrowth,
                    inventory1YrGrowth, totalAssets1YrGrowth, tangibleBookValue1YrGrowth, cashFromOperations1YrGrowth,
                    capitalExpenditures1YrGrowth, totalRevenues3YrCagr, grossProfit3YrCagr, netIncome3YrCagr,
                    accountsReceivable3YrCagr, inventory3YrCagr, totalAssets3YrCagr, tangibleBookValue3YrCagr,
                    cashFromOps3YrCagr, capitalExpenditures3YrCagr ->
                        if (formal) "＞30%" else getString(R.string.common_moderately_highs, "＞30%")
                }
            }
        }

		/** Return filter parameter string of given condition, such as 0~15 */
		fun getParameterString(state: ConditionState) = when(state) {
			// Ranges use '~' between the lower and upper bound, and an empty side means that side
			// is open: "~1" means at most 1 and "30~" means at least 30. Values are raw, with
			// percentages written as fractions. CUSTOM and ANY give empty strings here;
			// generateFilterParam builds custom ranges from gt and lt.
			CUSTOM		-> "" //Defined by user input
			ANY			-> ""
			MIN			-> when (this) {
				// Market presets return a code with no '~'. For this reason setScreenCondition
				// skips market before it splits these strings.
				market                                                                                                  -> "CN"
				marketValue                                                                                             -> "2000000000~10000000000"
				// Adjacent presets share their edge value: peRate MIN is 0~15, MID is 15~30 and
				// MAX is 30~.
				peRate                                                                                                  -> "0~15"
				pbRate                                                                                                  -> "~1"
				eps                                                                                                     -> "~0"
				roa, roe                                                                                                -> "~0"
				latestPrice                                                                                             -> "20~50"
				// changeRate bounds are fractions, so "~-0.05" is a drop of more than five
				// percent, matching the ＜-5% formal label.
				changeRate                                                                                              -> "~-0.05"
				committee                                                                                               -> "~-0.3"
				volumeRatio                                                                                             -> "0~0.1"
				// The volume presets are raw counts. MIN 500000~1000000 is the range that
				// non-Chinese text shows as 0.5M-1M.
				volume                                                                                                  -> "500000~1000000"
				turnoverRate                                                                                            -> "0~0.03"
				grossMargin                                                                                             -> "0~0.1"
				netIncomeMargin, earningsFromContOpsMargin                                                              -> "0~0.05"
				totalDebtToEquity, ltDebtToEquity                                                                       -> "~0.2"
				ebitToInterestExp                                                                                       -> "~1"
				totalLiabilitiesToTotalAssets                                                                           -> "~0.5"
				totalAssetTurnover                                                                                      -> "~1"
				fixedAssetTurnover, accountsReceivableTurnover, inventoryTurnover                                       -> "~5"
				currentRatio                                                                                            -> "~1"
				quickRatio                                                                                              -> "~0.5"

				totalRevenues1YrGrowth, grossProfit1YrGrowth, netIncome1YrGrowth, accountsReceivable1YrGrowth,
				inventory1YrGrowth, totalAssets1YrGrowth, tangibleBookValue1YrGrowth, cashFromOperations1YrGrowth,
				capitalExpenditures1YrGrowth, totalRevenues3YrCagr, grossProfit3YrCagr, netIncome3YrCagr,
				accountsReceivable3YrCagr, inventory3YrCagr, totalAssets3YrCagr, tangibleBookValue3YrCagr,
				cashFromOps3YrCagr, capitalExpenditures3YrCagr                                                          -> "~0.1"
			}
			MID			-> when (this) {
				market                                                                                                  -> "HK"
				marketValue                                                                                             -> "10000000000~200000000000"
				peRate                                                                                                  -> "15~30"
				pbRate                                                                                                  -> "1~5"
				eps                                                                                                     -> "0~5"
				roa, roe                                                                                                -> "0~0.05"
				latestPrice                                                                                             -> "50~100"
				changeRate                                                                                              -> "-0.02~0.02"
				committee                                                                                               -> "-0.3~0.3"
				volumeRatio                                                                                             -> "0.1~1"
				volume                                                                                                  -> "1000000~2000000"
				turnoverRate                                                                                            -> "0.03~0.1"
				netIncomeMargin, earningsFromContOpsMargin                                                              -> "0.05~0.2"
				totalDebtToEquity, ltDebtToEquity                                                                       -> "0.2~0.5"
				ebitToInterestExp                                                                                       -> "1~20"
				totalLiabilitiesToTotalAssets                                                                           -> "0.5~0.8"
				totalAssetTurnover                                                                                      -> "1~2"
				fixedAssetTurnover, accountsReceivableTurnover, inventoryTurnover                                       -> "5~10"
				currentRatio                                                                                            -> "1~3"
				quickRatio                                                                                              -> "0.5~3"

				// In MID, grossMargin joins the growth group's 0.1~0.3, which is the same range
				// its display text shows as 10%-30%.
				grossMargin, totalRevenues1YrGrowth, grossProfit1YrGrowth, netIncome1YrGrowth, accountsReceivable1YrGrowth,
				inventory1YrGrowth, totalAssets1YrGrowth, tangibleBookValue1YrGrowth, cashFromOperations1YrGrowth,
				capitalExpenditures1YrGrowth, totalRevenues3YrCagr, grossProfit3YrCagr, netIncome3YrCagr,
				accountsReceivable3YrCagr, inventory3YrCagr, totalAssets3YrCagr, tangibleBookValue3YrCagr,
				cashFromOps3YrCagr, capitalExpenditures3YrCagr                                                          -> "0.1~0.3"
			}
			MAX			-> when (this) {
				market                                                                                                  -> "US"
				// marketValue MAX starts at 2e11. MID covers 1e10~2e11 and MIN covers 2e9~1e10, so
				// no preset covers values below 2e9.
				marketValue                                                                                             -> "200000000000~"
				peRate                                                                                                  -> "30~"
				pbRate                                                                                                  -> "5~"
				eps                                                                                                     -> "5~"
				roa, roe                                                                                                -> "0.05~"
				latestPrice                                                                                             -> "100~"
				changeRate                                                                                              -> "0.05~"
				// In MAX, committee and grossMargin share the growth group's 0.3~. This matches
				// committee's ＞0.3 label and grossMargin's ＞30% label.
				committee, grossMargin, totalRevenues1YrGrowth, grossProfit1YrGrowth, netIncome1YrGrowth,
				accountsReceivable1YrGrowth, inventory1YrGrowth, totalAssets1YrGrowth, tangibleBookValue1YrGrowth,
				cashFromOperations1YrGrowth, capitalExpenditures1YrGrowth, totalRevenues3YrCagr, grossProfit3YrCagr,
				netIncome3YrCagr, accountsReceivable3YrCagr, inventory3YrCagr, totalAssets3YrCagr,
				tangibleBookValue3YrCagr, cashFromOps3YrCagr, capitalExpenditures3YrCagr                                -> "0.3~"
				volumeRatio                                                                                             -> "1~"
				volume                                                                                                  -> "2000000~"
				turnoverRate                                                                                            -> "0.1~"
				netIncomeMargin, earningsFromContOpsMargin                                                              -> "0.2~"
				totalDebtToEquity, ltDebtToEquity                                                                       -> "0.5~"
				ebitToInterestExp                                                                                       -> "20~"
				totalLiabilitiesToTotalAssets                                                                           -> "0.8~"
				totalAssetTurnover                                                                                      -> "2~"
				fixedAssetTurnover, accountsReceivableTurnover, inventoryTurnover                                       -> "10~"
				currentRatio, quickRatio                                                                                -> "3~"
			}
		}

		/** Return string name of given search condition */
		fun title(): String = when(this) {
			market                                                                                          -> getString(R.string.common_markets)
			marketValue                                                                                     -> getString(R.string.common_mkt_cap)
			peRate                                                                                          -> getString(R.string.common_pe)
			pbRate                                                                                          -> getString(R.string.common_pb)
			eps                                                                                             -> getString(R.string.common_epsttm)
			roa                                                                                             -> getString(R.string.common_roa)
			roe                                                                                             -> getString(R.string.common_roe)
			latestPrice                                                                                     -> getString(R.string.common_latest_price)
			changeRate                                                                                      -> getString(R.string.common_chg)
			committee                                                                                       -> getString(R.string.common_committee)
			volumeRatio                                                                                     -> getString(R.string.common_volume)
			volume                                                                                          -> getString(R.string.common_vol)
			turnoverRate                                                                                    -> getString(R.string.common_to_rate)
			grossMargin                                                                                     -> getString(R.string.common_gross_margin)
			netIncomeMargin                                                                                 -> getString(R.string.common_net_profit_margin)
			earningsFromContOpsMargin                                                                       -> getString(R.string.common_earnings_from_cont_ops_margi)
			totalDebtToEquity                                                                               -> getString(R.string.common_total_libilitiesstockholders_equity)
			ltDebtToEquity                                                                                  -> getString(R.string.common_longterm_liabilitiesshareholders_equity)
			ebitToInterestExp                                                                               -> getString(R.string.common_ebtiinterest_expense)
			totalLiabilitiesToTotalAssets                                                                   -> getString(R.string.common_total_liabilitiestotal_assets)
			totalAssetTurnover                                                                              -> getString(R.string.common_total_assets_turnover)
			fixedAssetTurnover                                                                              -> getString(R.string.common_fixed_assets_turnorver_ratio)
			accountsReceivableTurnover                                                                      -> getString(R.string.common_accounts_receivable_turnover)
			inventoryTurnover                                                                               -> getString(R.string.common_inventory_turnover_ratio)
			currentRatio                                                                                    -> getString(R.string.common_current_ratio)
			quickRatio                                                                                      -> getString(R.string.common_quick_ratio)
			// Each 1Yr growth name shares its title with the matching 3Yr CAGR name, so the title
			// alone does not tell the two apart.
			totalRevenues1YrGrowth, totalRevenues3YrCagr                                                    -> getString(R.string.common_operating_income)
			grossProfit1YrGrowth, grossProfit3YrCagr                                                        -> getString(R.string.common_gross_profit)
			netIncome1YrGrowth, netIncome3YrCagr                                                            -> getString(R.string.mobile_comm_common_net_income)
			accountsReceivable1YrGrowth, accountsReceivable3YrCagr                                          -> getString(R.string.common_accounts_receivable)
			inventory1YrGrowth, inventory3YrCagr                                                            -> getString(R.string.common_inventory)
			totalAssets1YrGrowth, totalAssets3YrCagr                                                        -> getString(R.string.common_total_assets_2)
			tangibleBookValue1YrGrowth, tangibleBookValue3YrCagr                                            -> getString(R.string.common_tangible_assets)
			cashFromOperations1YrGrowth, cashFromOps3YrCagr                                                 -> getString(R.string.common_operating_cash_flow)
			capitalExpenditures1YrGrowth, capitalExpenditures3YrCagr                                        -> getString(R.string.common_capital_expenditures)
		}
	}

	/**
	 * ANY means no constraint and sends an empty filter. MIN, MID and MAX select the preset ranges
	 * from ConditionName. CUSTOM means the bounds come from the instance's lt and gt.
	 */
	enum class ConditionState { MAX /** 大 */, MID, /** 中 */ MIN, /** 小 */ CUSTOM, /** 自定义 */ ANY /**不限 */ }

	/**
	 * These are the rank-sort choices. In generateSortJsonParam, TOP_DESCENDING and
	 * BOTTOM_DESCENDING map to fixed rank windows 1..100 and -100..-1, CUSTOM uses start and end,
	 * and ANY sends no sort.
	 */
	enum class ConditionSort { //排序
		TOP_DESCENDING /** 从大到小 */, BOTTOM_DESCENDING, /** 从小到大 */ CUSTOM /** 自定义 */, ANY /** 不限 */;

		/**
		 * CUSTOM returns empty here because the instance-level getDisplayText builds the
		 * rank-range text itself and does not call this for CUSTOM.
		 */
		fun getDisplayText(): String = when(this) {
			TOP_DESCENDING -> getString(R.string.common_top_descending_1)
			BOTTOM_DESCENDING -> getString(R.string.common_bottom_descending_1)
			ANY -> getString(R.string.common_any)
			CUSTOM -> ""
		}
	}

    /**
     * This is the factor between the number a user types and the raw value stored in lt and gt.
     * marketValue uses units of 1e9 in non-Chinese languages and 1e8 otherwise, volume uses 1e6 or
     * 1e4, and percent-style metrics use 0.01, so typing 15 stores 0.15. The language is read on
     * each access, so stored raw values are shown back in the units of the current language.
     */
    private val scale: Double get() {
        val langEN = LanguageUtil.isNonChinese()
        return when(name) {
            ConditionName.marketValue -> if (langEN) 1e9 else 1e8
            ConditionName.volume -> if (langEN) 1e6 else 1e4
            ConditionName.roa,
            ConditionName.roe,
            ConditionName.changeRate,
            ConditionName.turnoverRate,
            ConditionName.grossMargin,
            ConditionName.netIncomeMargin,
            ConditionName.earningsFromContOpsMargin,
            ConditionName.totalLiabilitiesToTotalAssets,
            ConditionName.totalRevenues1YrGrowth,
            ConditionName.grossProfit1YrGrowth,
            ConditionName.netIncome1YrGrowth,
            ConditionName.accountsReceivable1YrGrowth,
            ConditionName.inventory1YrGrowth,
            ConditionName.totalAssets1YrGrowth,
            ConditionName.tangibleBookValue1YrGrowth,
            ConditionName.cashFromOperations1YrGrowth,
            ConditionName.capitalExpenditures1YrGrowth,
            ConditionName.totalRevenues3YrCagr,
            ConditionName.grossProfit3YrCagr,
            ConditionName.netIncome3YrCagr,
            ConditionName.accountsReceivable3YrCagr,
            ConditionName.inventory3YrCagr,
            ConditionName.totalAssets3YrCagr,
            ConditionName.tangibleBookValue3YrCagr,
            ConditionName.cashFromOps3YrCagr,
            ConditionName.capitalExpenditures3YrCagr -> 0.01
            else -> 1.0
        }
    }

    /**
     * This suffix is appended to unscaled numbers in custom display text and pairs with scale. "%"
     * goes to exactly the names scaled by 0.01, and the marketValue and volume units switch on the
     * same language test as their scale.
     */
    val unit: String get() {
        val langUS = LanguageUtil.isNonChinese()
        return when(name) {
            ConditionName.marketValue -> getString(if (langUS) R.string.common_b_2 else R.string.common_m)
            ConditionName.peRate -> getString(R.string.common_x)
            ConditionName.pbRate -> getString(R.string.common_x)
            ConditionName.roa,
            ConditionName.roe,
            ConditionName.changeRate,
            ConditionName.turnoverRate,
            ConditionName.grossMargin,
            ConditionName.netIncomeMargin,
            ConditionName.earningsFromContOpsMargin,
            ConditionName.totalLiabilitiesToTotalAssets,
            ConditionName.totalRevenues1YrGrowth,
            ConditionName.grossProfit1YrGrowth,
            ConditionName.netIncome1YrGrowth,
            ConditionName.accountsReceivable1YrGrowth,
            ConditionName.inventory1YrGrowth,
            ConditionName.totalAssets1YrGrowth,
            ConditionName.tangibleBookValue1YrGrowth,
            ConditionName.cashFromOperations1YrGrowth,
            ConditionName.capitalExpenditures1YrGrowth,
            ConditionName.totalRevenues3YrCagr,
            ConditionName.grossProfit3YrCagr,
            ConditionName.netIncome3YrCagr,
            ConditionName.accountsReceivable3YrCagr,
            ConditionName.inventory3YrCagr,
            ConditionName.totalAssets3YrCagr,
            ConditionName.tangibleBookValue3YrCagr,
            ConditionName.cashFromOps3YrCagr,
            ConditionName.capitalExpenditures3YrCagr -> "%"
            ConditionName.volume -> getString(if (langUS) R.string.common_m_19 else R.string.common_thousand_1)
            else -> ""
        }
    }

	// User customization value
	var lt = ""; var gt = ""
    /**
     * These convert the stored raw bounds back to display units by dividing by scale; for roe, a
     * stored 0.15 divided by 0.01 gives 15. A value that fails NumberUtil.isDoubleValid is
     * returned as stored. gt holds the lower bound and lt the upper, as the "$gt~$lt" in
     * generateFilterParam shows.
     */
    val unscaledLt: String get() = if (NumberUtil.isDoubleValid(lt)) NumberUtil.formatNumber(NumberUtil.parseDouble(lt) / scale, 2, 4) else lt
    val unscaledGt: String get() = if (NumberUtil.isDoubleValid(gt)) NumberUtil.formatNumber(NumberUtil.parseDouble(gt) / scale, 2, 4) else gt

	/** 条件状态 */
	var state = ConditionState.ANY
		/**
		 * The state changes only inside this class, through clearAll, updateScreenerState,
		 * updateSortState and setScreenCondition.
		 */
		private set

	/** 排序状态 */
    var sortState = ConditionSort.ANY
		/**
		 * The sort state changes only through clearAll, updateScreenerState and updateSortState,
		 * which setSortRange and setOrderFilter call.
		 */
		private set

	/**
	 * Selects the mode. true means sortState and start/end apply; false means state and lt/gt
	 * apply. getDisplayText, isActive and isSortActive branch on it.
	 */
	var isSort: Boolean = false

	/**
	 * In filter mode this is true unless state is ANY; in sort mode it is true unless sortState is
	 * ANY. So a MIN filter counts as active, and so does a TOP_DESCENDING sort.
	 */
	val isActive get() = if (!isSort && state != ANY) true else isSort && sortState != ConditionSort.ANY
	/**
	 * Unlike isActive, this is false for every condition in filter mode.
	 */
	val isSortActive get() = isSort && sortState != ConditionSort.ANY
	// Start/End rank of search result
	var start: Int? = null; var end: Int? = null

	/** Clear all data and change into ANY case */
	fun clearAll() {
		// Resets both modes to ANY, drops the rank range and custom bounds, and leaves the
		// condition in filter mode.
		sortState = ConditionSort.ANY
		state = ConditionState.ANY
		start = null; end = null
		clearCondition()
		isSort = false
	}

	/** Clear customize data */
	private fun clearCondition() { lt = ""; gt = "" }

	/**
	 *	User defines condition by themself, such as PE ratio 20~50
	 *	The values are scaled before they are stored
	 */
	fun setCustomRange(gt: String, lt: String) {
        // Inputs are in display units and are stored multiplied by scale. For example, marketValue
        // "5" in a non-Chinese language stores 5 × 1e9, formatted by NumberUtil.formatNumber. A
        // blank input is stored as given. A non-blank input that is not a valid double leaves the
        // previous bound unchanged.
        val s = scale
        if (gt.isBlank())
            this.gt = gt
        else if (NumberUtil.isDoubleValid(gt))
            this.gt = NumberUtil.formatNumber(NumberUtil.parseDouble(gt) * s, 2, 4)
        if (lt.isBlank())
            this.lt = lt
        else if (NumberUtil.isDoubleValid(lt))
            this.lt = NumberUtil.formatNumber(NumberUtil.parseDouble(lt) * s, 2, 4)
        // The bounds must be stored before this call, because updateScreenerState wipes lt and gt
        // for any state other than CUSTOM. So two empty bounds resolve to ANY with nothing left
        // over, and otherwise CUSTOM keeps them.
        updateScreenerState(if (this.gt.isEmpty() && this.lt.isEmpty()) ANY else CUSTOM)
	}

	/**
	 * Enters filter mode: the rank range, sort state and sort flag are reset. Custom bounds
	 * survive only for CUSTOM, so a caller moving to CUSTOM sets lt and gt first, as
	 * setCustomRange does.
	 */
	fun updateScreenerState(screener: ConditionState) {
		state = screener
		start = null; end = null
		sortState = ConditionSort.ANY
		isSort = false
		if (state != ConditionState.CUSTOM) clearCondition()
	}

	/**
	 * Enters sort mode: the filter state becomes ANY and the custom bounds are cleared. start and
	 * end survive only for CUSTOM, so setSortRange assigns them before calling this.
	 */
	fun updateSortState(sort: ConditionSort) {
		sortState = sort
		isSort = true
		clearCondition()
		state = ConditionState.ANY
		if (sortState != ConditionSort.CUSTOM) { start = null; end = null }
	}

	/**
	 * Returns the text for the current mode.
	 */
	fun getDisplayText(formal: Boolean = false): String = when (isSort) {
		true -> when(sortState) {
			// A custom rank shows start-end, using 1 for a missing start and nothing for a missing
			// end. For example, start null with end 50 gives "1-50", and start 10 with end null
			// gives "10-".
			ConditionSort.CUSTOM -> "${start ?: 1}-${end ?: ""}"
			else -> sortState.getDisplayText()
		}
		// Separate custom text
		false -> when (state) {
            // Custom market conditions reuse the enum text, which is the region's market string.
            ConditionState.CUSTOM -> if (name == ConditionName.market)
                name.getDisplayText(state, region, formal)
            else when {
				// Other names format the unscaled bounds with the unit. Both bounds give
				// "lower-upper", an empty gt gives "＜upper", and otherwise the result is "＞lower".
				gt.isNotEmpty() && lt.isNotEmpty() ->"$unscaledGt$unit-$unscaledLt$unit"
				gt.isEmpty() -> "＜$unscaledLt$unit"
				else -> "＞$unscaledGt$unit"
			}
			else -> name.getDisplayText(state, region, formal)
		}
	}

	// Parameter for request from api, such as 0~20
	fun generateFilterParam(): String = when (state) {
		// Only the filter state is read, so in sort mode, where updateSortState has forced the
		// state to ANY, this returns empty.
		ConditionState.ANY -> ""
		// CUSTOM joins the stored raw bounds. For example, gt "" and lt "0.15" give "~0.15", an
		// open lower side in the same format as the presets.
		ConditionState.CUSTOM -> "$gt~$lt"
		else -> name.getParameterString(state)
	}

	/**
	 * Sends nothing for ANY. Otherwise "compare" is the enum constant's name and "order" is
	 * "desc".
	 */
	fun generateSortJsonParam(): JSONObject = JSONObject().apply {
		if (sortState != ConditionSort.ANY) {
			put("compare", name.name)
			put("order", "desc")
			when (sortState) {
				// TOP and BOTTOM add fixed ranks as strings: 1..100 and -100..-1. These are the
				// same pairs that setOrderFilter maps back to those states. The CUSTOM branch
				// below puts Int values instead.
				ConditionSort.TOP_DESCENDING -> { put("start", "1"); put("end", "100") }
				ConditionSort.BOTTOM_DESCENDING -> { put("start", "-100"); put("end", "-1") }
                else -> {}
			}
		}
		when (sortState) {
			ConditionSort.CUSTOM -> {
				// org.json's put removes the key when the value is null, so a missing start or end
				// is simply absent from the object.
				put("start", start)
				put("end", end)
			}
            else -> {}
		}
	}

    /**
     * A missing rank gives an empty string, which matches setSortRange's rule that an empty string
     * means null.
     */
    val startString: String get() = start?.let { it.toString() } ?: ""
    val endString: String get() = end?.let { it.toString() } ?: ""

	// Customize rank sort start and end
	fun setSortRange(startString: String, endString: String) {
		// Nothing changes unless at least one string passes NumberUtil.isIntValid.
		if (!NumberUtil.isIntValid(startString) && !NumberUtil.isIntValid(endString)) return
		// An empty string becomes null, which leaves that side of the rank range open.
		start = if (startString.isEmpty()) null else NumberUtil.parseInt(startString)
		end = if (endString.isEmpty()) null else NumberUtil.parseInt(endString)
		// This call comes after start and end are assigned, because updateSortState(CUSTOM) keeps
		// them.
		updateSortState(ConditionSort.CUSTOM)
	}

	// Set rank condition by MF range such 1~50
	fun setOrderFilter(start: Int?, end: Int?) {
		// Market conditions ignore rank input.
		if (name == ConditionName.market) return
		when {
			// A range matching the TOP or BOTTOM window becomes that preset, so a round trip
			// through generateSortJsonParam keeps the preset instead of turning it into CUSTOM.
			// Any other pair goes to setSortRange as strings, with null passed as an empty string.
			start == null && end == null -> updateSortState(ConditionSort.ANY)
			start == 1 && end == 100 -> updateSortState(ConditionSort.TOP_DESCENDING)
			start == -100 && end == -1 -> updateSortState(ConditionSort.BOTTOM_DESCENDING)
			else -> setSortRange(start?.let { it.toString() } ?: "", end?.let { it.toString() } ?: "")
		}
		// Leaves the condition in sort mode, whichever branch ran.
		isSort = true
	}

	// Set predefined condition by MF range such 100~1000
	fun setScreenCondition(min: Double?, max: Double?) {
		// Market's parameter strings have no '~', so the split below would give one element and
		// indexing [1] would throw. That is why market is skipped first.
		if (name == ConditionName.market) return
		when {
			// When both are null, this assigns ANY directly rather than through
			// updateScreenerState, so custom bounds and rank data are left as they were; the final
			// line still sets filter mode.
			min == null && max == null -> state = ConditionState.ANY
            else -> {
                // Convert MF predefined condition range to system state
                val maxRange = name.getParameterString(ConditionState.MAX).split("~")
                val midRange = name.getParameterString(ConditionState.MID).split("~")
                val minRange = name.getParameterString(ConditionState.MIN).split("~")
                when {
                    // Matching uses exact double equality against the presets, tried in the order
                    // MAX, MID, MIN. A range that equals none of them becomes a custom range.
                    min == maxRange[0].toDoubleOrNull() && max == maxRange[1].toDoubleOrNull() -> updateScreenerState(ConditionState.MAX)
                    min == midRange[0].toDoubleOrNull() && max == midRange[1].toDoubleOrNull() -> updateScreenerState(ConditionState.MID)
                    min == minRange[0].toDoubleOrNull() && max == minRange[1].toDoubleOrNull() -> updateScreenerState(ConditionState.MIN)
                    else -> {
                        // Divides by scale to return raw values to display units, because
                        // setCustomRange multiplies by scale again. For example, peRate 20.0 and
                        // 50.0 pass through as "20.0" and "50.0", and null becomes an empty, open
                        // side. min goes into gt and max into lt.
                        val s = scale
                        val minStr = min?.let { it / s }?.let { it.toString() } ?: ""
                        val maxStr = max?.let {it / s }?.let { it.toString() } ?: ""
                        setCustomRange(minStr, maxStr)
                    }
                }
            }
        }
		// Leaves the condition in filter mode on every path after the market check, including the
		// branch for two null values, which does not call updateScreenerState.
		isSort = false
	}
}
