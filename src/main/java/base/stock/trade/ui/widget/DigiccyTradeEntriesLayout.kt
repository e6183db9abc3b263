/*
 * Shows six digital-currency trade entry tiles in one of two modes. Config mode fills the tiles in
 * order from a string list in TradePrefs; it applies when the account is not omnibus FA and the
 * list is non-empty. Default mode shows each tile's own entry, with region rules on top.
 * Config-mode clicks report `onClickEntry(entry)`, while default-mode clicks go through `onClick`
 * by view id. `useBff()` reloads the list on each call, so `refresh()` picks up a changed config.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentActivity
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil
import base.stock.trade.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.guide.PopupButtonComponent
import kotlin.math.min

class DigiccyTradeEntriesLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseTradeEntriesLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Each lazy view is bound to its default entry on first access, which happens at the
     * `viewList` line in init after `inflate`, so `findViewById` can find it.
     */
    private val order: TradeEntryView by lazy {
        findViewById<TradeEntryView>(R.id.stock_trade_entry_order).setTradeEntryDefault(TradeEntry.Order)
    }
    private val transfer: TradeEntryView by lazy {
        findViewById<TradeEntryView>(R.id.stock_trade_entry_transfer).setTradeEntryDefault(TradeEntry.Transfer)
    }
    private val deposit: TradeEntryView by lazy {
        findViewById<TradeEntryView>(R.id.stock_trade_entry_deposit).setTradeEntryDefault(TradeEntry.Deposit)
    }
    private val withdraw: TradeEntryView by lazy {
        findViewById<TradeEntryView>(R.id.stock_trade_entry_withdraw).setTradeEntryDefault(TradeEntry.Withdraw)
    }
    private val exchange: TradeEntryView by lazy {
        findViewById<TradeEntryView>(R.id.stock_trade_entry_exchange).setTradeEntryDefault(TradeEntry.Convert)
    }
    private val account: TradeEntryView by lazy {
        findViewById<TradeEntryView>(R.id.stock_trade_entry_account).setTradeEntryDefault(TradeEntry.Account)
    }

    /**
     * Reassigned by every `useBff()` call; init sets it first so the lateinit read in
     * `getEntryNum()` cannot fail.
     */
    private lateinit var bffConfig: List<String>

    private lateinit var viewList: List<TradeEntryView>

    init {
        bffConfig = TradePrefs.getProPortfolioDigiccyEntryBff()
        orientation = LinearLayout.VERTICAL

        inflate(context, R.layout.widget_trade_entries_layout_digiccy, this)

        // Fixed at construction and capped at 5. For example, seven supported config items give 5
        // columns. `refresh()` does not recompute it.
        setColumnNum(min(getEntryNum(), 5))
        // This order is the slot order that config mode fills.
        viewList = mutableListOf(order, transfer, deposit, withdraw, exchange, account)

        refresh()
    }

    override fun refresh() {
        if (!useBff()) {
            resetEntries()
        } else {
            // Hiding and clearing tags first means slots with no configured item stay gone, and no
            // old tag can match the deposit lookup.
            viewList.forEach {
                it.gone()
                it.tag = null
            }

            var index = 0
            // `index` advances only for non-empty, known and supported items. With the list ["",
            // unknown, "Deposit"], Deposit lands in slot 0. Items after the sixth filled slot are
            // ignored.
            bffConfig.forEach { item ->
                if (!TextUtils.isEmpty(item) && index < viewList.size) {
                    val entry = getEntryByBff(item)
                    if (entry != null && entry.isSupported) {
                        viewList[index].visible()
                        viewList[index].text = ResourceUtil.getString(entry.nameRes)
                        viewList[index].icon = ResourceUtil.getDrawableFromTheme(context, entry.iconRes)
                        viewList[index].tag = entry
                        // Replaces any `this` listener set by default mode, so `onClick` is not
                        // reached for this view.
                        viewList[index].setOnClickListener {
                            it.visible()
                            onStockTradeEntryClickListener?.onClickEntry(entry)
                        }
                        index++
                    }
                }
            }
        }
    }

    private fun getEntryNum(): Int {
        return if (useBff()) {
            bffConfig.filter {
                val entry = getEntryByBff(it)
                entry != null && entry.isSupported
            }.size
        } else {
            // These counts match `resetEntries()`. TBHK hides deposit and withdraw, leaving 4 of
            // 6, and any other region shows 5.
            if (KernelService.tradeService.isTBHK()) 4 else 5
        }
    }

    private fun useBff(): Boolean {
        bffConfig = TradePrefs.getProPortfolioDigiccyEntryBff()
        // The omnibus FA check comes first in the result but after the reload, so the prefs are
        // read even when config mode is off.
        return !TigerAccountModel.isUsingOmnibusFA() && bffConfig.isNotEmpty()
    }

    /**
     * Returns in config mode so it never overwrites the configured tiles.
     */
    override fun resetEntries() {
        if (useBff()) {
            return
        }
        viewList.forEach {
            val entry = it.tradeEntryDefault
            if (entry != null) {
                it.text = ResourceUtil.getString(entry.nameRes)
                it.icon = ResourceUtil.getDrawableFromAttr(it, entry.iconRes)
                it.tag = entry
                it.setOnClickListener(this)
                it.visible()
            } else {
                it.gone()
            }
        }
        // Runs after the loop and overrides the visibility set there for these three tiles.
        if (KernelService.tradeService.isTBSG()) {
            transfer.gone()
            deposit.visible()
            withdraw.visible()
        } else if (KernelService.tradeService.isTBHK()) {
            transfer.visible()
            deposit.gone()
            withdraw.gone()
        }
    }

    override fun onClick(v: View?) {
        // Dispatches by view id; this listener is only installed by default mode.
        when (v?.id) {
            R.id.stock_trade_entry_order -> {
                onStockTradeEntryClickListener?.onClickOrder()
            }
            R.id.stock_trade_entry_transfer -> {
                onStockTradeEntryClickListener?.onClickTransfer()
            }
            R.id.stock_trade_entry_deposit -> {
                onStockTradeEntryClickListener?.onClickDeposit()
            }
            R.id.stock_trade_entry_withdraw -> {
                onStockTradeEntryClickListener?.onClickWithdraw()
            }
            R.id.stock_trade_entry_exchange -> {
                onStockTradeEntryClickListener?.onClickExchange()
            }
            R.id.stock_trade_entry_account -> {
                onStockTradeEntryClickListener?.onClickAccount()
            }
        }
    }

    fun showDepositWithdrawGuide(activity: FragmentActivity?) {
        if (activity == null) return

        // Works in both modes because each sets `tag` to the shown entry. The null check guards
        // the cast.
        val entryView = viewList.firstOrNull { it.tag != null && it.tag as TradeEntry == TradeEntry.Deposit }
        if (entryView == null) {
            return
        }

        // Defers the popup to a later turn of the UI thread's message queue instead of showing it
        // during the current call.
        post {
            val arrowBubble = PopupButtonComponent(
                    context,
                    R.drawable.guide_pop_top_left,
                    ResourceUtil.getString(R.string.common_you_can_only_deposit),
                    4,
                    16,
                    DensityUtil.dp2px(3f), DensityUtil.dp2px(5f))

            arrowBubble.setTextGravity(GravityCompat.START)

            GuideHelper.showButtonPopupGuide(GuideHelper.GuideEvent.DIGICCY_DEPOSIT, activity, entryView, arrowBubble, 120, false, false)
        }
    }
}
