/*
 * Defines the trade categories an account can show, each with a numeric code and an optional
 * segment type, plus a display text resource, a statistics label and whether it accepts push
 * updates. The companion builds the category list from the current account state. It checks
 * tourist, isUsingFdOrNd, omnibus and virtual accounts in that order, and the first match wins.
 * Accounts without a deposit, and accounts matching none of these checks, get UNOPEN_ACCOUNT
 * alone.
 */
package base.stock.tiger.trade.data

import base.stock.data.SegType
import base.stock.tiger.trade.R
import base.stock.tiger.trade.model.PortfolioConfigModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.DigiccyUtils
import base.stock.tools.ResourceUtil

import com.quaroza.kernel.model.ConfigModel
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.oauth.AccountKernelModel

/**
 * Each code is distinct. segType is null for UNOPEN_ACCOUNT, STOCKS_GLOBAL, FUNDS, STOCKS_VIRTUAL
 * and FUTURES_VIRTUAL.
 */
enum class TradeCategory(
        val code: Int,
        val segType: SegType? = null
) {

    UNOPEN_ACCOUNT(99),
    STOCKS_GLOBAL(0),
    STOCKS(1, SegType.SEC),
    FUTURES(2, SegType.FUT),
    DIGITAL_CURRENCIES(3, SegType.DIGI),
    FUNDS(4),
    STOCKS_VIRTUAL(5),
    FUTURES_VIRTUAL(6),
    FUNDS_CONSOLIDATED(7, SegType.FUND),
    STOCK_LITE(8, SegType.CONSOLIDATED);

    val textRes: Int
        get() {
            // This when has no else, so a new constant must get a branch here. Digital currencies
            // take their name resource from DigiccyUtils rather than a fixed string.
            return when (this) {
                STOCKS, STOCKS_GLOBAL, STOCKS_VIRTUAL, STOCK_LITE -> R.string.common_securities
                FUTURES, FUTURES_VIRTUAL -> R.string.common_futures
                DIGITAL_CURRENCIES -> DigiccyUtils.digiccyNameRes
                FUNDS, FUNDS_CONSOLIDATED -> R.string.common_fund_2
                UNOPEN_ACCOUNT -> R.string.common_open_account_6
            }
        }

    val statsCons: String
        get() {
            // Only UNOPEN_ACCOUNT reaches the else. Real and virtual variants share one label, so
            // these stats do not separate them.
            return when (this) {
                STOCKS, STOCKS_GLOBAL, STOCKS_VIRTUAL -> "持仓页-证券"
                STOCK_LITE -> "Lite持仓页"
                FUTURES, FUTURES_VIRTUAL -> "持仓页-期货"
                DIGITAL_CURRENCIES -> "持仓页-数字货币"
                FUNDS, FUNDS_CONSOLIDATED -> "持仓页-基金"
                else -> "持仓页"
            }
        }

    fun acceptPush(): Boolean {
        // STOCK_LITE accepts push only when the account cannot have multiple portfolios. Global,
        // virtual, FUNDS and UNOPEN_ACCOUNT never accept it.
        return when (this) {
            STOCK_LITE -> !TigerAccountModel.canHaveMultiPortfolios()
            STOCKS, FUTURES, DIGITAL_CURRENCIES,
            FUNDS_CONSOLIDATED -> true
            else -> false
        }
    }

    /**
     * The resource is resolved on every read.
     */
    val text: String
        get() = ResourceUtil.getString(textRes)

    companion object {

        // The returned list is never empty, because every branch yields at least one category.
        fun getTradeCategories(): List<TradeCategory> {
            return when {
                AccountKernelModel.isTouristAccount() -> listOf(UNOPEN_ACCOUNT)
                // This branch always yields exactly one entry.
                TigerAccountModel.isUsingFdOrNd() -> listOf(if (!TigerAccountModel.isDeposit()) {
                    UNOPEN_ACCOUNT
                } else {
                    STOCKS_GLOBAL
                })
                TigerAccountModel.isUsingOmnibus() -> {
                    if (!TigerAccountModel.isDeposit()) {
                        listOf(UNOPEN_ACCOUNT)
                    } else {
                        ArrayList<TradeCategory>().apply {
                            when {
                                // Lite mode yields STOCK_LITE only and skips the digital currency,
                                // futures and fund checks.
                                PortfolioConfigModel.isPortfolioLite() -> add(STOCK_LITE)
                                else -> {
                                    // The order of the add calls fixes the list order: STOCKS,
                                    // then digital currencies, then futures, then one fund entry.
                                    add(STOCKS)
                                    if (AccountKernelModel.isDigiccyTradeEnable()) {
                                        add(DIGITAL_CURRENCIES)
                                    }
                                    if (ElmeRioModel.isCurrentAccountHasFutPermission()) {
                                        add(FUTURES)
                                    }
                                    when {
                                        ElmeRioDataModel.hasOmnibusFundAsset() -> add(FUNDS_CONSOLIDATED)
                                        ConfigModel.isShow("me_fund_mall_account") &&
                                                FeaturesConfigModel.isFalse("FundsHide") &&
                                                !AccountKernelModel.getInstance().isTouristMode &&
                                                !TigerAccountModel.isUsingContra() -> add(FUNDS)
                                    }
                                }
                            }
                        }
                    }
                }
                // Unlike the omnibus branch, virtual accounts skip the isDeposit check.
                TigerAccountModel.isUsingVirtual() -> ArrayList<TradeCategory>().apply {
                    when {
                        PortfolioConfigModel.isPortfolioLite() -> add(STOCK_LITE)
                        else -> {
                            add(STOCKS_VIRTUAL)
                            if (ElmeRioModel.isCurrentAccountHasFutPermission()) {
                                add(FUTURES_VIRTUAL)
                            }
                        }
                    }
                }
                else -> listOf(UNOPEN_ACCOUNT)
            }
        }
    }
}
