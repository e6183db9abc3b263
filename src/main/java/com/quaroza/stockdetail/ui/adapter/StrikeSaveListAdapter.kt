/*
 * Shows option-selling premium items in a RecyclerView. setData replaces the whole list and
 * rebinds every row. Each row shows a logo, a "symbol strike right" title, a profit probability
 * and a formatted premium-and-days text. Tapping a row opens OptionSellScenarioActivity for that
 * item and then calls onItemClick. The last row gets extra bottom padding while hasNextPage
 * reports more data.
 */
package com.quaroza.stockdetail.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.Currency
import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.visibleOrInvisible
import base.stock.tools.hardware.DensityUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.quote.model.PremiumsItem
import com.quaroza.stock.model.CommonPrefs
import com.quaroza.stock.utils.StockLogoHelper
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.activity.OptionSellScenarioActivity
import java.util.Locale

/**
 * hasNextPage is asked again each time the last row binds; showDividerLine set to false hides
 * every row's divider.
 */
class StrikeSaveListAdapter(
        val onItemClick:(() -> Unit)? = null,
        val hasNextPage: (() -> Boolean)? = null,
        val showDividerLine: Boolean = true
) : RecyclerView.Adapter<StrikeSaveListAdapter.ViewHolder>() {

    private val list = ArrayList<PremiumsItem>()

    /**
     * Items are copied into the adapter's own list, so later changes to the caller's list show
     * only after another setData.
     */
    fun setData(list: List<PremiumsItem>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_strike_save, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // isLast is true for the final position; the || short-circuit keeps list[position + 1]
        // from reading past the end.
        holder.bind(list[position], position == list.size - 1 || list[position + 1] == null)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val logo: ImageView = itemView.findViewById(R.id.logo)
        private val leftTopTxt: TextView = itemView.findViewById(R.id.left_top_txt)
        private val leftBottomTxt: TextView = itemView.findViewById(R.id.left_bottom_txt)
        private val rightTopTxt: TextView = itemView.findViewById(R.id.right_top_txt)
        private val divider: View = itemView.findViewById(R.id.divider)

        fun bind(data: PremiumsItem?, isLast: Boolean) {
            // A null item hides the row but keeps its space, because the view is made invisible
            // rather than gone.
            itemView.visibleOrInvisible(data != null)
            if (data == null) return
            divider.visibleOrGone(showDividerLine && !isLast)

            StockLogoHelper.displayLogo(IBContract(data.symbol ?: "", ""), logo)
            // The title needs all three fields, for example symbol "AAPL", strike "150", right
            // "put" gives "AAPL 150 PUT"; if any field is null or empty it shows "--".
            leftTopTxt.text = if (!data.symbol.isNullOrEmpty() && !data.strike.isNullOrEmpty() && !data.right.isNullOrEmpty()) "${data.symbol} ${data.strike} ${data.right!!.uppercase(Locale.ROOT)}" else "--"
            rightTopTxt.text = data.bxmProfitProbability ?: "--"
            rightTopTxt.setTextColor(CommonPrefs.getDisplayColor(true))
            // The currency symbol comes from the region derived from market and symbol and is
            // prepended even when premium is missing, giving for example "$--".
            leftBottomTxt.text = ResourceUtil.getString(R.string.mobile_comm_common_chance_to_earn_in_days,
                    Currency.getCurrencyByRegion(Region.fromString(data.market, data.symbol)).symbol + (data.premium
                            ?: "--"), data.leftDays ?: "--")

            // Rows are recycled, so the bottom padding is set on every bind: 40dp on the last row
            // while another page exists, otherwise 0.
            itemView.setPadding(itemView.paddingLeft, itemView.paddingTop, itemView.paddingRight, if (isLast && hasNextPage?.invoke() == true) {
                DensityUtil.dp2px(40f)
            } else 0)

            // The listener is replaced on each bind so it captures the item currently shown.
            itemView.setOnClickListener {
                OptionSellScenarioActivity.startThisActivity(itemView.context, data)
                onItemClick?.invoke()
            }
        }
    }
}
