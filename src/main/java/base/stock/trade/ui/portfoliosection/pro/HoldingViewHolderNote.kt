/*
 * Binds one holding row inside a PlainHolding section: two text lines, a currency icon, market
 * value, a nested list of underlying contracts and a profit-and-loss figure. render looks up the
 * holding at sectionPosition and hands it to bind. Both the row and the contracts adapter get the
 * same click handler, which opens the FCN lifecycle detail screen only for FCN holdings.
 */
package base.stock.trade.ui.portfoliosection.pro

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.SegType
import base.stock.data.contract.SecSubType
import base.stock.tools.NumberUtil
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import base.stock.trade.ui.portfoliosection.pro.data.PlainHolding
import com.quaroza.kernel.data.Holding
import com.quaroza.stock.model.CommonPrefs
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter
import com.quaroza.stock.utils.UIUtils

class HoldingViewHolderNote(view: View, val adapter: TradeHoldingAdapter, segType: SegType? = null) : BaseSectionAdapter.BaseSectionViewHolder(view) {

    private val vPositionName: TextView = itemView.findViewById(R.id.position_name)
    private val vPositionCurrency: ImageView = itemView.findViewById(R.id.position_currency)
    private val vTextPositionCode: TextView= itemView.findViewById(R.id.text_position_code)
    private val vPositionMktValue: TextView = itemView.findViewById(R.id.position_mkt_value)
    private val vPositionPnlValue: TextView = itemView.findViewById(R.id.position_pnl_value)
    private val vContracts: RecyclerView = itemView.findViewById(R.id.contracts)
    /**
     * One nested adapter per view holder. bind replaces its data on every recycle, using FCN as
     * the sub type when the holding has none and an empty list when there is no FCN response.
     */
    private val contractsAdapter = TradeHoldingNoteContractsAdapter()

    init {
        vContracts.layoutManager = LinearLayoutManager(vContracts.context)
        vContracts.adapter = contractsAdapter
        // The nested list is disabled. Clicks are handled through the callback bind gives the
        // contracts adapter, which runs the same handler as the row.
        vContracts.isEnabled = false
    }

    override fun render(section: BaseSectionAdapter.BaseSection?, sectionPosition: Int, position: Int) {
        // If the section is some other type, or there is no holding at sectionPosition, the method
        // returns early and the row keeps whatever it last showed.
        val holdingData = section as? PlainHolding ?: return
        val item = holdingData.getData(sectionPosition) ?: return
        bind(item)
    }

    fun bind(item: Holding) {
        vPositionName.text = item.firstLineInfo
        UIUtils.setCurrencyIcon(vPositionCurrency, item.currency)
        vTextPositionCode.text = item.secondLineInfo
        vPositionMktValue.text = item.marketValueString
        // The listener is replaced on every bind, so a recycled row never opens the previous
        // holding.
        itemView.setOnClickListener { onItemClick(item) }

        // fill contracts
        contractsAdapter.setData(item.secSubType ?: SecSubType.FCN,
                item.getFcnResp()?.getUnderlyingContracts() ?: emptyList()) { onItemClick(item) }

        // fill out the profit and loss
        vPositionPnlValue.visibleOrGone(item.isFCN())
        // Formatted with exactly two decimal places. The color comes from the same positionPnl
        // value, so text and color always describe one number.
        vPositionPnlValue.text = NumberUtil.formatNumber(item.positionPnl, 2, 2, true)
        vPositionPnlValue.setTextColor(CommonPrefs.getDisplayColor(item.positionPnl))
    }

    private fun onItemClick(item: Holding) {
        // Non-FCN holdings ignore the tap; this guard covers both the row click and the
        // contract-list callback.
        if (item.isFCN())
            ITradeNavigations.startFCNLifeCycleDetailActivity(itemView.context, item.contractId)
    }
}
