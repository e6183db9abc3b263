/*
 * Lists brokers with their holding rate as a percentage and a bar whose width is that rate divided
 * by the row-0 rate, times barMaxWidth. barMaxWidth is public and starts at 0, so bars have no
 * width until a caller sets it. The header is inflated lazily and cached. Tapping a row opens the
 * organization detail screen for that broker.
 */
package com.quaroza.stockdetail.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.stock.data.contract.Contract
import base.stock.tools.NumberUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.fundamental.HKOrganizationPositionRatio
import com.quaroza.stock.navigation.IHKBrokerNavigations
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stockdetail.R

class PositionRatioAdapter(context: Context, val contract: IBContract) : MyArrayAdapter<HKOrganizationPositionRatio.ItemBean.BrokerPositionsBean>(context, 0) {
    /**
     * Captured when row 0 binds and used to scale every row bound after it.
     */
    private var maxValue = 0.0
    /**
     * Full bar length in pixels, set from outside.
     */
    var barMaxWidth = 0
    var headerView: View? = null
        get() {
            if (field == null) {
                field = ViewUtil.newInstance(context, R.layout.list_item_analysis_tab_position_ratio_header)
            }
            return field
        }

    override fun getView(position: Int, convertView0: View?, parent: ViewGroup): View {
        var convertView0 = convertView0
        val item = getItem(position)
        var viewHolder: ViewHolder?
        if (convertView0 == null) {
            viewHolder = ViewHolder()
            convertView0 = LayoutInflater.from(context).inflate(R.layout.list_item_analysis_tab_position_ratio, parent, false)
            convertView0!!.tag = viewHolder
            // The item is looked up from the holder position at click time, so recycled rows open
            // their current entry.
            convertView0.setOnClickListener(View.OnClickListener {
                val bean = getItem(viewHolder!!.position)
                IHKBrokerNavigations.Companion.startOrgnizationDetailActivity(context, contract as Contract, bean.orgId, bean.orgName, true)
            })
        }
        viewHolder = convertView0.tag as ViewHolder
        // Views are found again on every bind, not only when the row is inflated.
        viewHolder.bindView(convertView0)
        // The first row holds the largest rate; bars are scaled against it
        if (position == 0) {
            maxValue = item.positionRate
        }
        viewHolder.position = position
        viewHolder.name!!.setText(item.orgName)
        viewHolder.textPercent!!.setText(NumberUtil.doubleToPercentageString(item.positionRate))
        val layoutParams: ViewGroup.LayoutParams = viewHolder.ratioBar!!.getLayoutParams()
        // Example: maxValue 0.12, a rate of 0.03 and barMaxWidth 400 give 0.25 × 400 = 100 px.
        layoutParams.width = (item.positionRate / maxValue * barMaxWidth).toInt()
        viewHolder.ratioBar!!.setLayoutParams(layoutParams)
        return convertView0
    }

    inner class ViewHolder {
        var name: TextView? = null
        var ratioBar: View? = null
        var textPercent: TextView? = null
        var position = 0
        fun bindView(root: View) {
            name = root.findViewById(R.id.name)
            ratioBar = root.findViewById(R.id.ratio_bar)
            textPercent = root.findViewById(R.id.text_percent_p)
        }
    }
}
