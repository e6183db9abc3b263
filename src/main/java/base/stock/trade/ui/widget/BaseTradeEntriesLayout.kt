/*
 * Base row of trade shortcut entries laid out in a FlexboxLayout with id layout_flex, which a
 * subclass's content must supply. Subclasses fill and update the entries through the empty open
 * hooks. setColumnNum sizes the existing children into a fixed number of columns. The two lookups
 * turn either an enum constant name or a server-side key into a TradeEntry.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.google.android.flexbox.FlexboxLayout

import base.stock.trade.ui.R

open class BaseTradeEntriesLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The lookup runs once, on first access, and its result is cached, null included. Reading it
     * before the flexbox is in the view tree therefore keeps it null for good.
     */
    private val layoutFlex: FlexboxLayout? by lazy { findViewById<FlexboxLayout>(R.id.layout_flex) }

    var onStockTradeEntryClickListener: OnStockTradeEntryClickListener? = null

    open fun resetEntries() {}

    open fun refresh() {}

    open fun updateViewByI18nConfig() {}

    /**
     * Gives every current child the same flex basis. For num = 3, 0.99 / 3 = 0.33, so each child
     * takes 33% of the width, three fit per row and 1% is left as slack. A num of 0 or less is
     * ignored. Children added later are not resized, and each child must carry
     * FlexboxLayout.LayoutParams or the cast throws.
     */
    fun setColumnNum(num: Int) {
        if (num > 0) {
            val percent = (0.99 / num).toFloat()
            layoutFlex?.let {
                for (i in 0 until it.childCount) {
                    val c = it.getChildAt(i)
                    if (c != null) {
                        val params = c.layoutParams as FlexboxLayout.LayoutParams
                        params.setFlexBasisPercent(percent)
                    }
                }
            }
        }
    }

    /**
     * Case-sensitive linear match on the enum constant name; returns null instead of throwing when
     * nothing matches.
     */
    fun getEntryByName(name: String): TradeEntry? {
        for (entry in TradeEntry.values()) {
            if (entry.name == name)
                return entry
        }
        return null
    }

    /**
     * Maps a server-side item key to an entry; the keys often differ from the enum names.
     */
    fun getEntryByBff(item: String): TradeEntry? {
        // Two keys can share one entry ("Analysis" and "ProfitAndLoss", "TradingHistory" and
        // "TradeRecord"); an unknown key gives null.
        return when (item) {
            "HotList" -> TradeEntry.HotList //热门话题
            "RiskRating" -> TradeEntry.RiskRanking //风险能力排名
            // 账户
            "Account" -> TradeEntry.Account
            "MoreFunction" -> TradeEntry.MoreFunction
            "Statements" -> TradeEntry.Statements
            "Notes" -> TradeEntry.Notes
            "MyFundsRsp" -> TradeEntry.MyAutoInvest
            // 交易
            "Trade" -> TradeEntry.Trade
            "OutstandingPosition" -> TradeEntry.OutstandingPosition
            "Order" -> TradeEntry.Order
            "OptionsChannel" -> TradeEntry.OptionList
            "Transfer" -> TradeEntry.Transfer
            "ContraAccount" -> TradeEntry.ContraAccount
            "CurrencyExchange" -> TradeEntry.Convert
            "OpenAccount" -> TradeEntry.OpenAccount
            "Analysis" -> TradeEntry.ProfitAndLoss
            "ProfitAndLoss" -> TradeEntry.ProfitAndLoss
            "FundsPnL" -> TradeEntry.IncomeDetail

            "TradingHistory" -> TradeEntry.TradeRecord
            "TradeRecord" -> TradeEntry.TradeRecord
            "IPO" -> TradeEntry.IPO
            "TSP" -> TradeEntry.TargetPlan
            "Academy" -> TradeEntry.School
            "Deposit" -> TradeEntry.Deposit
            "Autolnvest" -> TradeEntry.AutoInvest
            "MaxPurchasingPower" -> TradeEntry.MaxPurchasingPower
            "Withdrawl" -> TradeEntry.Withdraw
            else -> null
        }
    }
}
