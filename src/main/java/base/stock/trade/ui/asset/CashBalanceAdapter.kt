/*
 * Lists one row per currency with its cash balance, a warning icon for negative amounts and an
 * optional payment button. updateCash replaces the rows and updateLoanStatus replaces the filtered
 * loan entries; both redraw every row because binding reads both lists.
 * ElmeRioModel.isUsingFdOrNd() decides whether the button shows and what its click sends. A row
 * tap records tracking for omnibus accounts, then opens a cash-balance page chosen by segment
 * type, or a help page.
 */
package base.stock.trade.ui.asset

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.AppBehaviorCons
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.ForexCurrency
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.ResourceUtil
import base.stock.tools.formatFloor
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils

class CashBalanceAdapter(private val context: Context,
                         private val listener: Listener? = null,
                         private val omnibus: Boolean,
                         private val segType: SegType) : RecyclerView.Adapter<CashBalanceAdapter.ViewHolder>() {

    /**
     * Declared inner so binding can read the adapter's loanStatus, omnibus, segType and context.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textKey: TextView = itemView.findViewById(R.id.text_asset_detail_cash_key)
        private val textValue: TextView = itemView.findViewById(R.id.text_asset_detail_cash_value)
        private val btnPayment: Button = itemView.findViewById(R.id.btn_payment)

        fun bindData(currency: Currency, cashBalance: Double, listener: Listener?) {
            textKey.text = currency.cashBalanceName
            textValue.text = cashBalance.formatFloor()
            // Without FdOrNd, the button appears only when a loan entry's currency equals the
            // row's currency name. With FdOrNd, any negative balance except NZD shows it: USD at
            // -120.5 shows the button, while NZD at -10 shows only the warning icon.
            if (!ElmeRioModel.isUsingFdOrNd()) {
                val data = loanStatus.firstOrNull { it.currency == currency.name }
                btnPayment.visibleOrGone(data != null)
            } else {
                btnPayment.visibleOrGone(cashBalance < 0 && Currency.NZD != currency)
            }
            //负数，有警告ICON
            val nagativeAlert = if (cashBalance < 0.toDouble()) {
                ResourceUtil.getDrawable(R.drawable.ic_alert_serious)
            } else {
                null
            }
            // Passing null for the end slot clears an icon a recycled row may still carry.
            textValue.setCompoundDrawablesWithIntrinsicBounds(null, null, nagativeAlert, null)

            // The mode is checked again at tap time. With FdOrNd, a new ForexCurrency carrying
            // only the currency name is sent; otherwise the matching loan entry is sent, and
            // nothing happens if none matches. A null listener makes the tap do nothing.
            btnPayment.setOnClickListener {
                if (ElmeRioModel.isUsingFdOrNd()) {
                    listener?.let {
                        it.onPaymentButtonClick(ForexCurrency().apply { this.currency = currency.name })
                    }
                } else {
                    val data = loanStatus.firstOrNull { it.currency == currency.name }
                    data?.let {
                        listener?.onPaymentButtonClick(data)
                    }
                }
            }
            itemView.setOnClickListener {
                if (omnibus) {
                    if (segType.isSec) {
                        TrackUtils.onAppBehaviorWithSuffix(TigerAccountModel.getCurrentTradeAccount(), "证券", AppBehaviorCons.Asset.getAction("账户", "现金下字段"))
                    } else if (segType.isFut) {
                        TrackUtils.onAppBehaviorWithSuffix(TigerAccountModel.getCurrentTradeAccount(), "期货", AppBehaviorCons.Asset.getAction("账户", "现金下字段"))
                    }
                }
                // The URLs are fetched on every tap, so the current WebApi values are used.
                val cashBalanceUrl = WebApi.getAssetEstCashBalanceUrl()

                val attFutCashUrl = WebApi.getFutAssetCashUrl()
                val marginAccountAssetEstCashBalanceUrl = WebApi.getFundMarginAccountAssetEstCashBalanceUrl()
                val cashAccountAssetEstCashBalance = WebApi.getFundCashAccountAssetEstCashBalanceUrl()
                // Branches are tried in order. Futures use the futures page. Funds pick the margin
                // page or the cash-account page depending on whether the SEC omnibus asset in the
                // current asset currency is a cash account. If the chosen page's URL is null, the
                // general cash-balance URL is tried, and only when that is also null does the help
                // page open.
                when {
                    segType.isFut && attFutCashUrl != null -> Navigations.startInnerBrowser(context, attFutCashUrl)
                    segType.isFund && marginAccountAssetEstCashBalanceUrl != null && !ElmeRioDataModel.getOmnibusAsset(SegType.SEC, TradePrefs.getAssetCurrency()).isCashAccount() -> Navigations.startInnerBrowser(context, marginAccountAssetEstCashBalanceUrl)
                    segType.isFund && cashAccountAssetEstCashBalance != null && ElmeRioDataModel.getOmnibusAsset(SegType.SEC, TradePrefs.getAssetCurrency()).isCashAccount() -> Navigations.startInnerBrowser(context, cashAccountAssetEstCashBalance)
                    cashBalanceUrl != null -> Navigations.startInnerBrowser(context, cashBalanceUrl)
                    else -> Navigations.startHelp(itemView.context, ResourceUtil.getString(R.string.common_explanation), getExplainByCash(omnibus, currency))
                }
            }
        }
    }

    /**
     * Omnibus accounts get an explanation that includes the currency's detailName; others get a
     * fixed text.
     */
    private fun getExplainByCash(omnibus: Boolean, currency: Currency): String {
        return when {
            omnibus -> ResourceUtil.getString(R.string.common_nan_36, currency.detailName)
            else -> ResourceUtil.getString(R.string.common_nan_35)
        }
    }

    private val listCash = ArrayList<Pair<Currency, Double>>()
    /**
     * Holds only the entries kept by ForexCurrency.filterLoan; rows find theirs by comparing its
     * currency with the row currency's name.
     */
    private val loanStatus = mutableListOf<ForexCurrency>()

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_asset_detail_cash_item,
                    parent, false))

    override fun getItemCount(): Int = listCash.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) =
            viewHolder.bindData(listCash[position].first, listCash[position].second, listener)

    fun updateCash(list: List<Pair<Currency, Double>>) {
        listCash.clear()
        listCash.addAll(list)
        notifyDataSetChanged()
    }

    interface Listener {
        fun onPaymentButtonClick(data: ForexCurrency)
    }

    /**
     * A redraw is needed even though the row count is unchanged, because button visibility depends
     * on this list.
     */
    fun updateLoanStatus(list: List<ForexCurrency>?) {
        val data = ForexCurrency.filterLoan(list)
        loanStatus.clear()
        loanStatus.addAll(data)
        notifyDataSetChanged()
    }
}
