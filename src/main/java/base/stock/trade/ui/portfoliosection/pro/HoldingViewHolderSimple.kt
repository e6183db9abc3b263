/*
 * Binds a holding row that has no contracts list and no profit and loss: name, code line, currency
 * icon and market value. render resolves the holding from a PlainHolding section, and bind fills
 * the views and sets the FCN-only navigation on tap.
 */
package base.stock.trade.ui.portfoliosection.pro

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import base.stock.data.SegType
import base.stock.trade.ui.R
import base.stock.trade.ui.portfoliosection.pro.data.PlainHolding
import com.quaroza.kernel.data.Holding
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter
import com.quaroza.stock.utils.UIUtils

class HoldingViewHolderSimple(view: View, val adapter: TradeHoldingAdapter, segType: SegType? = null) : BaseSectionAdapter.BaseSectionViewHolder(view) {

    val vPositionName: TextView = itemView.findViewById(R.id.position_name)
    val vPositionCurrency: ImageView = itemView.findViewById(R.id.position_currency)
    val vTextPositionCode: TextView= itemView.findViewById(R.id.text_position_code)
    val vPositionMktValue: TextView =itemView.findViewById(R.id.position_mkt_value)

    override fun render(section: BaseSectionAdapter.BaseSection?, sectionPosition: Int, position: Int) {
        val holdingData = section as? PlainHolding ?: return
        // If there is no holding at this index, the method returns early and the recycled views
        // keep their earlier content.
        val item = holdingData.getData(sectionPosition) ?: return
        bind(item)
    }

    fun bind(item: Holding) {
        vPositionName.text = item.firstLineInfo
        UIUtils.setCurrencyIcon(vPositionCurrency, item.currency)
        vTextPositionCode.text = item.secondLineInfo
        vPositionMktValue.text = item.marketValueString
        // The listener is set for every holding, but only FCN holdings open the lifecycle detail
        // screen; other taps do nothing.
        itemView.setOnClickListener { if (item.isFCN()) {
            ITradeNavigations.startFCNLifeCycleDetailActivity(itemView.context, item.contractId) }
        }

    }
}
