/*
 * Builds the localized warning text shown when placing an order: a financing alert when a buy
 * would use more cash than the account holds in the market's currency, futures margin notes, and a
 * position-size alert when one order is a large share of net liquidation. getOrderHint and
 * getFinancingHint run the per-market fill functions, keep only the non-empty results and join
 * them with newlines. Each fill function reads balances, holdings and exchange rates from
 * ElmeRioDataModel and ExchangeModel at call time, so results follow whatever state those models
 * hold. isExceedTopLimit separately checks an order against the per-order limit stored in
 * TradePrefs.
 */
package base.stock.tiger.trade.utils

import android.text.TextUtils

import base.stock.data.Currency
import base.stock.tiger.trade.R
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType

/**
 * Holds no instance state; every entry point sits in the companion object, so callers use it
 * without creating an instance.
 */
class OrderFinancingHintGenerator {
    companion object {
        /**
         * 获取下单界面融资及仓位提示
         */
        fun getOrderHint(order: Order, cashByCurrency: Double? = null): String {
            val hint = StringBuilder()
            if (!order.isWI) {
                // Cash accounts skip the financing alerts unless TigerAccountModel.isUsingContra()
                // is true, because the alerts describe borrowing.
                if (!ElmeRioDataModel.getAssets(order).isCashAccount || TigerAccountModel.isUsingContra()) {
                    val hkFinancingHint = fillHkFinancingHint(order, cashByCurrency)
                    val usFinancingHint = fillUsFinancingHint(order, cashByCurrency)
                    val cnFinancingHint = fillCnFinancingHint(order, cashByCurrency)
                    val siFinancingHint = fillSiFinancingHint(order, cashByCurrency)
                    val ukFinancingHint = fillUkFinancingHint(order,cashByCurrency)
                    val auFinancingHint = fillAuFinancingHint(order, cashByCurrency)
                    // Parts are appended in the order HK, US, CN, UK, SI, AU, which is not the
                    // order they are computed in. A newline is added only when text already
                    // exists, so no part starts or ends with a blank line.
                    if (hkFinancingHint.isNotEmpty()) {
                        hint.append(hkFinancingHint)
                    }
                    if (usFinancingHint.isNotEmpty()) {
                        if (hint.isNotEmpty()) {
                            hint.append("\n")
                        }
                        hint.append(usFinancingHint)
                    }
                    if (cnFinancingHint.isNotEmpty()) {
                        if (hint.isNotEmpty()) {
                            hint.append("\n")
                        }
                        hint.append(cnFinancingHint)
                    }
                    if (ukFinancingHint.isNotEmpty()) {
                        if (hint.isNotEmpty()) {
                            hint.append("\n")
                        }
                        hint.append(ukFinancingHint)
                    }
                    if (siFinancingHint.isNotEmpty()) {
                        if (hint.isNotEmpty()) {
                            hint.append("\n")
                        }
                        hint.append(siFinancingHint)
                    }
                    if (auFinancingHint.isNotEmpty()) {
                        if (hint.isNotEmpty()) {
                            hint.append("\n")
                        }
                        hint.append(auFinancingHint)
                    }
                }
            }
            // The position hint sits outside the isWI and account checks and can be the only text
            // returned, for example for a cash account buying half its net liquidation.
            val futureFinancingHint = fillPositionHint(order)
            if (futureFinancingHint.isNotEmpty()) {
                if (hint.isNotEmpty()) {
                    hint.append("\n")
                }
                hint.append(futureFinancingHint)
            }
            return hint.toString()
        }

        /**
         * 获取融资提醒
         */
        fun getFinancingHint(
            order: Order,
            contractInfo: ContractInfo?,
            cashByCurrency: Double? = null
        ): String {
            // Uses the same gate as getOrderHint but returns an empty string when the gate fails.
            // Unlike getOrderHint, it also adds the NZ alert and the futures notes, and it leaves
            // out the position hint, which callers can get from getPositionHint.
            if (!order.isWI) {
                if (!ElmeRioDataModel.getAssets(order).isCashAccount || TigerAccountModel.isUsingContra()) {
                    val hkFinancingHint = fillHkFinancingHint(order, cashByCurrency)
                    val usFinancingHint = fillUsFinancingHint(order, cashByCurrency)
                    val cnFinancingHint = fillCnFinancingHint(order, cashByCurrency)
                    val ukFinancingHint = fillUkFinancingHint(order, cashByCurrency)
                    val siFinancingHint = fillSiFinancingHint(order, cashByCurrency)
                    val auFinancingHint = fillAuFinancingHint(order, cashByCurrency)
                    val nzFinancingHint = fillNZFinancingHint(order, cashByCurrency)
                    // Futures notes come last. They already carry their own warning prefix and
                    // numbering from fillFutureFinancingHint.
                    val futureFinancingHint = fillFutureFinancingHint(order, contractInfo)
                    val hint = StringBuilder()
                    if (hkFinancingHint.isNotEmpty()) {
                        hint.append(hkFinancingHint)
                    }
                    if (usFinancingHint.isNotEmpty()) {
                        if (hint.isNotEmpty()) {
                            hint.append("\n")
                        }
                        hint.append(usFinancingHint)
                    }
                    if (cnFinancingHint.isNotEmpty()) {
                        if (hint.isNotEmpty()) {
                            hint.append("\n")
                        }
                        hint.append(cnFinancingHint)
                    }
                    if (ukFinancingHint.isNotEmpty()) {
                        if (hint.isNotEmpty()) {
                            hint.append("\n")
                        }
                        hint.append(ukFinancingHint)
                    }
                    if (siFinancingHint.isNotEmpty()) {
                        if (hint.isNotEmpty()) {
                            hint.append("\n")
                        }
                        hint.append(siFinancingHint)
                    }
                    if (auFinancingHint.isNotEmpty()) {
                        if (hint.isNotEmpty()) {
                            hint.append("\n")
                        }
                        hint.append(auFinancingHint)
                    }
                    if (nzFinancingHint.isNotEmpty()) {
                        if (hint.isNotEmpty()) {
                            hint.append("\n")
                        }
                        hint.append(nzFinancingHint)
                    }
                    if (futureFinancingHint.isNotEmpty()) {
                        if (hint.isNotEmpty()) {
                            hint.append("\n")
                        }
                        hint.append(futureFinancingHint)
                    }
                    return hint.toString()
                }
            }
            // Reached for isWI orders, or for cash accounts without contra.
            return ""
        }

        /**
         * 获取仓位提示
         */
        fun getPositionHint(order: Order) = fillPositionHint(order)

        //港币融资提醒
        private fun fillHkFinancingHint(order: Order, cashByCurrency: Double?): String {
            // Returns an empty string unless a Hong Kong order adds to a long position and needs
            // more money than the available cash.
            var hkFinancingHint = ""
            val hkdCash: Double
            // Negative or zero cash is clamped to 0, so the shortfall is the full order value. For
            // example, a balance of -200 with an order total of 1500 gives a shortfall of 1500,
            // not 1700.
            if (cashByCurrency != null) {
                val nowHkdCash = cashByCurrency
                hkdCash = if (nowHkdCash <= 0)
                    0.toDouble()
                else nowHkdCash
            } else {
                // The balance is looked up in the order's own currency, with HKD passed as the
                // fallback argument, so CNH-priced Hong Kong orders are compared against CNH cash.
                val assets = ElmeRioDataModel.getAssets(false)
                val nowHkdCash =
                    assets.getCashBalanceByCurrency(Currency.getCurrencyByName(order.currency, Currency.HKD), false)
                hkdCash = if (nowHkdCash <= 0)
                    0.toDouble()
                else nowHkdCash
            }
            // Example: 800 of cash against an order total of 1500 produces a shortfall of 700.
            // Cash equal to the total produces no hint.
            if (order.isHk && isIncreaseLong(order) && hkdCash < order.getTotalPrice()) {
                // Only the currency label differs between these branches: CNH-priced orders are
                // labelled CNH and all others HKD. The amount and message are built the same way.
                if (Currency.CNH.isSameName(order.currency) && order.isHk) {
                    val hkdCashInsufficient: String = NumberUtil.formatPrice(order.getTotalPrice() - hkdCash) + Currency.CNH.getName();
                    // The _tup string variant is chosen when isTradeUp is true. The empty third
                    // argument fills the second format slot of both strings.
                    hkFinancingHint = if (KernelService.getAndroidService().isTradeUp) {
                        ResourceUtil.getString(R.string.mobile_comm_common_loan_daily_interest_alert_tup, hkdCashInsufficient, "")
                    } else {
                        ResourceUtil.getString(R.string.mobile_comm_common_loan_daily_interest_alert, hkdCashInsufficient, "")
                    }
                } else {
                    val hkdCashInsufficient: String = NumberUtil.formatPrice(order.getTotalPrice() - hkdCash) + Currency.HKD.getName();
                    hkFinancingHint = if (KernelService.getAndroidService().isTradeUp) {
                        ResourceUtil.getString(R.string.mobile_comm_common_loan_daily_interest_alert_tup, hkdCashInsufficient, "")
                    } else {
                        ResourceUtil.getString(R.string.mobile_comm_common_loan_daily_interest_alert, hkdCashInsufficient, "")
                    }
                }
            }
            return hkFinancingHint
        }

        //英国股市融资提醒
        private fun fillUkFinancingHint(order: Order, cashByCurrency: Double?): String {
            // Works like the HK check, but compares amounts after converting the order total into
            // the currency used for the cash lookup.
            var hkFinancingHint = ""
            val ukCash: Double
            var currency = order.currency
            if (cashByCurrency != null) {
                val nowHkdCash = cashByCurrency
                ukCash = if (nowHkdCash <= 0)
                    0.toDouble()
                else nowHkdCash
            } else {
                val assets = ElmeRioDataModel.getAssets(false)
                // GBX-priced UK orders are checked against GBP cash, and only when the balance is
                // fetched here. With cashByCurrency supplied, currency stays the order's own.
                if (order.isUk && Currency.GBX.isSameName(order.currency)) {
                    currency = Currency.GBP.getName()
                }

                val nowHkdCash =
                    assets.getCashBalanceByCurrency(Currency.getCurrencyByName(currency), false)
                ukCash = if (nowHkdCash <= 0)
                    0.toDouble()
                else nowHkdCash
            }
            // Converts the order total from its own currency into the lookup currency, so a GBX
            // total is compared with GBP cash and the shortfall is labelled in GBP. When no switch
            // happened, the conversion is between the same currency.
            val orderTotalPrice = ExchangeModel.exchange(order.getTotalPrice(),order.currency,currency)

            // Both branches below build the same message from the same shortfall text.
            if (order.isUk && isIncreaseLong(order) && ukCash < orderTotalPrice) {
                //判断币种是否为欧元
                    val ukCashInsufficient: String = NumberUtil.formatPrice(orderTotalPrice - ukCash) + currency;
                    if (Currency.getCurrencyByName(currency) == Currency.EUR) {
                        hkFinancingHint = if (KernelService.getAndroidService().isTradeUp) {
                            ResourceUtil.getString(R.string.mobile_comm_common_loan_daily_interest_alert_tup, ukCashInsufficient, "")
                        } else {
                            ResourceUtil.getString(R.string.mobile_comm_common_loan_daily_interest_alert, ukCashInsufficient, "")
                        }
                    }else{
                        hkFinancingHint = if (KernelService.getAndroidService().isTradeUp) {
                            ResourceUtil.getString(R.string.mobile_comm_common_loan_daily_interest_alert_tup, ukCashInsufficient, "")
                        } else {
                            ResourceUtil.getString(R.string.mobile_comm_common_loan_daily_interest_alert, ukCashInsufficient, "")
                        }
                    }

            }
            return hkFinancingHint
        }

        //美元融资提醒
        private fun fillUsFinancingHint(order: Order, cashByCurrency: Double?): String {
            // The fetched balance is always USD cash, whatever the order's currency field holds.
            var usFinancingHint = ""
            val usdCash: Double
            if (cashByCurrency != null) {
                val nowUsdCash = cashByCurrency
                usdCash = if (nowUsdCash <= 0)
                    0.toDouble()
                else nowUsdCash
            } else {
                val assets = ElmeRioDataModel.getAssets(false)
                val nowUsdCash = assets.getCashBalanceByCurrency(Currency.USD, false)
                usdCash = if (nowUsdCash <= 0)
                    0.toDouble()
                else nowUsdCash
            }
            // Requires a US order that adds to a long position. The shortfall is the order total
            // minus the clamped USD cash.
            if (order.isUs && isIncreaseLong(order)) {
                if (usdCash < order.getTotalPrice()) {
                    val usdCashInsufficient: String = NumberUtil.formatPrice(order.getTotalPrice() - usdCash) + Currency.USD.getName();
                    usFinancingHint = if (KernelService.getAndroidService().isTradeUp) {
                        ResourceUtil.getString(R.string.mobile_comm_common_loan_daily_interest_alert_tup, usdCashInsufficient, "")
                    } else {
                        ResourceUtil.getString(R.string.mobile_comm_common_loan_daily_interest_alert, usdCashInsufficient, "")
                    }
                }
            }
            return usFinancingHint
        }

        //人民币融资提醒
        private fun fillCnFinancingHint(order: Order, cashByCurrency: Double?): String {
            // Fetches CNH cash for China-market orders and labels the shortfall CNH.
            var cnFinancingHint = ""
            val cnhCash: Double
            if (cashByCurrency != null) {
                val nowCnhCash = cashByCurrency
                cnhCash = if (nowCnhCash <= 0)
                    0.toDouble()
                else nowCnhCash
            } else {
                val assets = ElmeRioDataModel.getAssets(false)
                val nowCnhCash = assets.getCashBalanceByCurrency(Currency.CNH, false)
                cnhCash = if (nowCnhCash <= 0)
                    0.toDouble()
                else nowCnhCash
            }
            if (order.isCn && isIncreaseLong(order) && cnhCash < order.getTotalPrice()) {
                val cnhCashInsufficient: String = NumberUtil.formatPrice(order.getTotalPrice() - cnhCash) + Currency.CNH.getName();
                cnFinancingHint = if (KernelService.getAndroidService().isTradeUp) {
                    ResourceUtil.getString(R.string.mobile_comm_common_loan_daily_interest_alert_tup, cnhCashInsufficient, "")
                } else {
                    ResourceUtil.getString(R.string.mobile_comm_common_loan_daily_interest_alert, cnhCashInsufficient, "")
                }
            }
            return cnFinancingHint
        }

        //新加坡融资提醒
        private fun fillSiFinancingHint(order: Order, cashByCurrency: Double?): String {
            var siFinancingHint = ""
            val siCash: Double
            // The lookup and the label both use the order's currency, with SGD as the fallback
            // argument, so an order priced in another currency is checked against that currency's
            // cash.
            val currency = Currency.getCurrencyByName(order.currency, Currency.SGD)
            if (cashByCurrency != null) {
                val nowSiCash = cashByCurrency
                siCash = if (nowSiCash <= 0)
                    0.toDouble()
                else nowSiCash
            } else {
                val assets = ElmeRioDataModel.getAssets(false)
                val nowSiCash = assets.getCashBalanceByCurrency(currency, false)
                siCash = if (nowSiCash <= 0)
                    0.toDouble()
                else nowSiCash
            }
            if (order.isSi && isIncreaseLong(order) && siCash < order.getTotalPrice()) {
                // Labelled with the same currency used for the lookup, so the amount and the label
                // match.
                val siCashInsufficient: String = NumberUtil.formatPrice(order.getTotalPrice() - siCash) + currency.getName();
                siFinancingHint = if (KernelService.getAndroidService().isTradeUp) {
                    ResourceUtil.getString(R.string.mobile_comm_common_loan_daily_interest_alert_tup, siCashInsufficient, "")
                } else {
                    ResourceUtil.getString(R.string.mobile_comm_common_loan_daily_interest_alert, siCashInsufficient, "")
                }
            }
            return siFinancingHint
        }


        /**
         * Same pattern as the other markets, using AUD cash and an AUD label for orders where isAu
         * is true.
         */
        private fun fillAuFinancingHint(order: Order, cashByCurrency: Double?): String {
            var auFinancingHint = ""
            val auCash: Double
            if (cashByCurrency != null) {
                val nowAuCash = cashByCurrency
                auCash = if (nowAuCash <= 0)
                    0.toDouble()
                else nowAuCash
            } else {
                val assets = ElmeRioDataModel.getAssets(false)
                val nowAuCash = assets.getCashBalanceByCurrency(Currency.AUD, false)
                auCash = if (nowAuCash <= 0)
                    0.toDouble()
                else nowAuCash
            }
            if (order.isAu && isIncreaseLong(order) && auCash < order.getTotalPrice()) {
                val auCashInsufficient: String = NumberUtil.formatPrice(order.getTotalPrice() - auCash) + Currency.AUD.getName();
                auFinancingHint = if (KernelService.getAndroidService().isTradeUp) {
                    ResourceUtil.getString(R.string.mobile_comm_common_loan_daily_interest_alert_tup, auCashInsufficient, "")
                } else {
                    ResourceUtil.getString(R.string.mobile_comm_common_loan_daily_interest_alert, auCashInsufficient, "")
                }
            }
            return auFinancingHint
        }

        /**
         * Same pattern using NZD cash. Only getFinancingHint calls it.
         */
        private fun fillNZFinancingHint(order: Order, cashByCurrency: Double?): String {
            var nzFinancingHint = ""
            val nzCash: Double
            if (cashByCurrency != null) {
                val nowNzCash = cashByCurrency
                nzCash = if (nowNzCash <= 0)
                    0.toDouble()
                else nowNzCash
            } else {
                val assets = ElmeRioDataModel.getAssets(false)
                val nowNzCash = assets.getCashBalanceByCurrency(Currency.NZD, false)
                nzCash = if (nowNzCash <= 0)
                    0.toDouble()
                else nowNzCash
            }
            if (order.isNz && isIncreaseLong(order) && nzCash < order.getTotalPrice()) {
                val nzCashInsufficient: String = NumberUtil.formatPrice(order.getTotalPrice() - nzCash) + Currency.NZD.getName();
                nzFinancingHint = if (KernelService.getAndroidService().isTradeUp) {
                    ResourceUtil.getString(R.string.mobile_comm_common_loan_daily_interest_alert_tup, nzCashInsufficient, "")
                } else {
                    ResourceUtil.getString(R.string.mobile_comm_common_loan_daily_interest_alert, nzCashInsufficient, "")
                }
            }
            return nzFinancingHint
        }

        //期货仓位提示
        private fun fillFutureFinancingHint(order: Order, contractInfo: ContractInfo?): String {
            // Builds numbered notes for futures orders. The currency note needs the order to grow
            // the position and to be priced in a currency different from the futures asset's main
            // currency. The margin note needs contract info with a valid discounted window whose
            // intraday initial margin is below the long initial margin.
            var content = ""
            val futureFinancingHint = StringBuilder()
            // The counter goes up only after the currency note, so the margin note is numbered 1
            // when it is the sole note and 2 otherwise.
            var tip = 1
            if (order.isFuture) {
                val assets = ElmeRioDataModel.getOmnibusFutAsset()
                val mainCurrency: Currency = assets.getCurrency()

                // isFutureIncrease, rather than isIncreaseLong, decides growth here, so selling
                // that opens or extends a short also counts.
                if (isFutureIncrease(order) && !mainCurrency.isSameName(order.currency)) {
                    futureFinancingHint.append(tip).append(".")
                    futureFinancingHint.append(
                        ResourceUtil.getString(
                            R.string.common_this_order_is_expected_to,
                            order.currencyName
                        )
                    )
                    futureFinancingHint.append("\n")
                    tip++
                }
                if (contractInfo != null) {
                    // A null contractInfo, or one outside its discounted window, skips the margin
                    // note without error.
                    if (contractInfo.isDiscountedTimeValid) {
                        if (contractInfo.discountedDayInitialMargin < contractInfo.longInitialMargin) {
                            futureFinancingHint.append(tip).append(".")
                            futureFinancingHint.append(
                                ResourceUtil.getString(
                                    R.string.common_the_intraday_margin_requirement_is_1,
                                    contractInfo.discountedTimeZoneCode,
                                    contractInfo.discountedStartAt,
                                    contractInfo.discountedEndAt
                                )
                            )
                            futureFinancingHint.append("\n")
                        }
                    }
                }
            }
            // Each note ends with a newline. A non-empty result is prefixed with the
            // common_warningn string, and an empty one stays empty so callers drop it.
            content = futureFinancingHint.toString()
            if (content.isNotEmpty()) {
                val notice = ResourceUtil.getString(R.string.common_warningn)
                content = notice + content
            }
            return content
        }

        //仓位提示
        private fun fillPositionHint(order: Order): String {
            // Orders that only reduce a position return an empty string and skip the asset and
            // exchange lookups.
            if (!isIncrease(order)) {
                return ""
            }
            val assets = ElmeRioDataModel.getAssets(order)
            val positionRatio: Double
            val netLiquidation = assets.netLiquidation
            val totalPrice = order.getTotalPrice()
            // Converts using the order currency when it is set and falls back to its region
            // otherwise, so the value is in the account's main currency before it is divided by
            // net liquidation.
            val valueTotalPrice = if (!TextUtils.isEmpty(order.currency)) {
                ExchangeModel.getValueAsMainCurrency(totalPrice, order.currency)
            } else {
                ExchangeModel.getValueAsMainCurrency(totalPrice, order.region)

            }
            // Example: an order worth 60,000 against a net liquidation of 100,000 gives a ratio of
            // 0.6.
            positionRatio = valueTotalPrice / netLiquidation
            val totalPriceText = PriceDisplayHelper.getTotalPriceTextInMainCurrency(order)
            val positionText = NumberUtil.doubleToPercentageString(positionRatio)
            // The limits are strict: stocks need more than 50% and options more than 10%. A stock
            // order at exactly 0.5 or an option at 0.15 follow different paths: the first returns
            // nothing, the second shows the option message. Other instrument types get no hint.
            if (positionRatio > 0.5 && order.isStock) { // positionRatio > 0.5
                return ResourceUtil.getString(
                    R.string.common_the_total_value_of_this_5,
                    totalPriceText,
                    positionText
                )
            } else if (positionRatio > 0.1 && order.isOption) { //positionRatio > 0.1
                return ResourceUtil.getString(
                    R.string.common_the_total_value_of_this_4,
                    totalPriceText,
                    positionText
                )
            }
            return ""
        }

        /**
         * 顶格风控
         */
        fun isExceedTopLimit(order: Order): Boolean {
            // Futures are never checked. The check runs only when orderLimit.isLimitEnable(order)
            // is true, and a configured amount of zero or less disables it.
            if (order.isFuture) return false
            val orderLimit = TradePrefs.getOrderLimit()
            if (orderLimit.isLimitEnable(order)) {
                val limitValue: Double = orderLimit.getLimitAmount(order).toDouble()

                if (limitValue <= 0) return false
                // For options the limit is a contract count compared directly with totalQuantity.
                // A limit of 10 rejects 12 contracts and accepts exactly 10.
                if (order.isOption) {
                    //期权每笔限制张数
                    if (order.totalQuantity > limitValue) {
                        return true
                    }
                    return false
                }

                val currency: Currency = Currency.getCurrencyByName(order.currency)
                val region = order.region
                val limitCurrency = orderLimit.getLimitCurrency(region)
                // For other orders the limit is converted from the region's limit currency into
                // the order currency, so every comparison below is in order-currency units.
                val limitAmount = ExchangeModel.exchange(limitValue, limitCurrency.getName(), currency.getName())
                val orderType = order.getType()
                // Only limit and stop-limit orders compare their own total price. Other types fall
                // through to the attached-order checks.
                if (orderType == OrderType.LMT || orderType == OrderType.STP_LMT) {
                    if (order.getTotalPrice() > limitAmount) {
                        return true
                    }
                }
                // Attached take-profit and stop-loss legs are each valued at their trigger price
                // times the order's total shares. Example: with a converted limit of 50,000, a
                // 200-share stop loss at 260 gives 52,000 and returns true.
                if (order.hasProfitAddiOrder()) {
                    val profitPrice = order.profitTakerPrice
                    if (profitPrice * order.getTotalShares() > limitAmount) {
                        return true
                    }
                }
                if (order.hasLossAddiOrder()) {
                    val lossPrice = order.stopLossPrice
                    if (lossPrice * order.getTotalShares() > limitAmount) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Counts as opening or adding to a short when the order is not a buy and there is no
         * holding or the holding is flat or short. A flat or missing holding therefore counts for
         * both directions, depending on orientation.
         */
        private fun isIncreaseShort(order: Order): Boolean {
            var position: Holding? = null
            position = ElmeRioDataModel.getHolding(order)
            return OrderOrientation.BUY != order.orientation && (position == null || position.position <= 0L)
        }

        /**
         * Starts from true, so an order with no holding or a zero position counts as growth. It
         * becomes false only when the order trims the position without crossing zero.
         */
        private fun isFutureIncrease(order: Order): Boolean {
            var position: Holding? = null
            position = ElmeRioDataModel.getHolding(order)
            var increase = true
            // Long 5: a SELL of 3 leaves 2 and is not growth. A SELL of 8 reaches -3, which flips
            // to short and stays growth. Orientations other than BUY or SELL are treated as
            // reducing.
            if (position != null && position.position != 0L) {
                if (position.position > 0) {
                    if (order.orientation != OrderOrientation.BUY &&
                        (order.orientation != OrderOrientation.SELL || position.position - order.totalQuantity >= 0)
                    ) {
                        increase = false
                    }

                } else {
                    // Short -4: a BUY of 2 leaves -2 and is not growth. A BUY of 6 reaches +2 and
                    // stays growth.
                    if (order.orientation != OrderOrientation.SELL &&
                        (order.orientation != OrderOrientation.BUY || position.position + order.totalQuantity <= 0)
                    ) {
                        increase = false
                    }
                }
            }
            return increase
        }

        /**
         * A buy counts as adding to a long when there is no holding or the position is zero or
         * positive. Buys that cover a short return false, so they get no financing alert.
         */
        private fun isIncreaseLong(order: Order): Boolean {
            var position: Holding? = null
            position = ElmeRioDataModel.getHolding(order)
            return OrderOrientation.BUY == order.orientation && (position == null || position.position >= 0)
        }

        /**
         * True when either check passes. Only orders that reduce an existing position return
         * false, which is what fillPositionHint relies on.
         */
        private fun isIncrease(order: Order): Boolean {
            return isIncreaseLong(order) || isIncreaseShort(order)
        }
    }
}
