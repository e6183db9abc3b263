/*
 * Binds one fund holding into a card row and opens the fund position actions when the row is
 * tapped. The show flag is passed to every amount and income formatter on the fund position, so
 * the same holder can render values shown or hidden. The text colors are derived from the same
 * flag and the row's context.
 */
package base.stock.trade.ui

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.Currency
import base.stock.tools.softenShadows
import base.stock.tools.visibleOrGone
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.Holding
import com.quaroza.stock.utils.UIUtils

/**
 * activity is kept so that the click listener can launch the fund position action from it.
 */
class FundViewHolder(private val activity: Activity, itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var card: LinearLayout = itemView.findViewById(R.id.layout_card)
    private var currency: ImageView = itemView.findViewById(R.id.image_currency)
    private var name: TextView = itemView.findViewById(R.id.text_fund_name)
    private var tsp: TextView = itemView.findViewById(R.id.text_tsp)
    private var amount: TextView = itemView.findViewById(R.id.text_amount)
    private var yesterdayIncome: TextView = itemView.findViewById(R.id.text_yesterday_income)
    private var positionIncome: TextView = itemView.findViewById(R.id.text_position_income)

    /**
     * Shadow softening runs once per holder at creation, not on every bind.
     */
    init {
        card.softenShadows()
    }

    fun bind(item: Holding, show:Boolean) {
        val fund = item.fundPosition
        UIUtils.setCurrencyIcon(currency, Currency.getCurrencyByName(fund.currency))
        name.text = fund.name
        tsp.visibleOrGone(fund.withTsp)
        amount.text = fund.getAmountString(show)
        yesterdayIncome.text = fund.getYesterdayInterestString(show)
        yesterdayIncome.setTextColor(fund.getYesterdayInterestColor(itemView.context, show))
        positionIncome.text = fund.getHoldingInterestString(show)
        positionIncome.setTextColor(fund.getHoldingInterestColor(itemView.context, show))
        // The listener is replaced on each bind, so a recycled row always acts on the holding it
        // was last bound to.
        itemView.setOnClickListener {
            KernelService.getFundService().showFundPositionAction(activity, item)
        }
    }
}
