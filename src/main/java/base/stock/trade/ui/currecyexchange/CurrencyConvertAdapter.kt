/*
 * Displays currency conversion rows in a RecyclerView. setData swaps in a whole list and redraws
 * it, onCreateViewHolder inflates one row layout, and each ViewHolder writes the currency name and
 * the before and after amounts exactly as given. Amounts that start with a minus sign are tinted
 * with the theme's colorB7 attribute. All other amounts, including the "--" placeholder, use the
 * theme's secondary text color.
 */
package base.stock.trade.ui.currecyexchange

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.ResourceUtil
import base.stock.trade.ui.R

class CurrencyConvertAdapter : RecyclerView.Adapter<CurrencyConvertAdapter.ViewHolder>() {

    private var dataList: List<Data> = emptyList()

    data class Data(val currencyName: String, val beforeConvert: String, val afterConvert: String)

    /**
     * Keeps the passed list reference without copying it and redraws every row, because no
     * per-item diff is computed.
     */
    fun setData(dataList: List<Data>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_currency_convert, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    override fun getItemCount() = dataList.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val currencyTv: AppCompatTextView = view.findViewById(R.id.currency)
        private val beforeConvertTv: AppCompatTextView = view.findViewById(R.id.before_convert)
        private val afterConvertTv: AppCompatTextView = view.findViewById(R.id.after_convert)

        fun bind(data: Data) {
            currencyTv.text = data.currencyName

            beforeConvertTv.text = data.beforeConvert
            // A value such as "-12.50" gets colorB7, but "--" also starts with '-' and is excluded
            // so it keeps the secondary color; the else branch must set a color because recycled
            // row views still carry the previous row's tint, and the after-convert text below
            // follows the same rule.
            if (data.beforeConvert.startsWith("-") && "--" != data.beforeConvert) {
                beforeConvertTv.setTextColor(ResourceUtil.getColorFromTheme(beforeConvertTv.context, R.attr.colorB7))
            } else {
                beforeConvertTv.setTextColor(ResourceUtil.getColorFromTheme(beforeConvertTv.context, android.R.attr.textColorSecondary))
            }

            afterConvertTv.text = data.afterConvert
            if (data.afterConvert.startsWith("-") && "--" != data.afterConvert) {
                afterConvertTv.setTextColor(ResourceUtil.getColorFromTheme(afterConvertTv.context, R.attr.colorB7))
            } else {
                afterConvertTv.setTextColor(ResourceUtil.getColorFromTheme(afterConvertTv.context, android.R.attr.textColorSecondary))
            }
        }
    }
}
