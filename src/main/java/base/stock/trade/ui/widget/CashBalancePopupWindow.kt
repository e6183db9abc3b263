/*
 * Shows a dropdown listing each currency with a non-zero cash balance in the securities-segment
 * omnibus asset. The list is built once at construction by generateList and handed to the base
 * popup through setData. newAdapter wraps whatever list it is given in a CashBalanceAdapter, whose
 * view holders fill the icon, name and balance and toggle spacing by row position. showAsDropDown
 * overrides placement: the window opens above the anchor when there is more room above it than
 * below, with its height capped to the room available.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.ResourceUtil
import base.stock.tools.formatFloor
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R

import com.quaroza.kernel.KernelService
import com.quaroza.stock.ui.widget.BaseDropdownAdapter
import com.quaroza.stock.ui.widget.BaseDropdownPopupWindow
import com.quaroza.stock.utils.UIUtils

class CashBalancePopupWindow(context: Context) : BaseDropdownPopupWindow<CashBalancePopupWindow.DataItem>(context) {

    init {
        // Balances are read only here, so an open window does not reflect later balance changes.
        setData(generateList())
    }

    /**
     * cashBalance holds text that is already formatted, and iconResId is the flag drawable
     * resource for the currency's region.
     */
    data class DataItem(val iconResId: Int, val currencyName: String, val cashBalance: String)

    companion object {

        fun generateList(): List<DataItem> {
            // Balances come from the SEC segment, expressed in the asset currency stored in
            // TradePrefs.
            val omnibusAsset = ElmeRioDataModel.getOmnibusAsset(SegType.SEC, TradePrefs.getAssetCurrency())
            val currencyList = mutableListOf(Currency.USD, Currency.HKD)
            // Because && binds tighter than ||, this reads as omnibus OR (virtual AND not
            // TradeUp). USD and HKD are always candidates, and the seven extra currencies are
            // added only when that condition holds.
            if (ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual() && !KernelService.getAndroidService().isTradeUp()) {
                currencyList.addAll(listOf(Currency.CNH, Currency.SGD, Currency.AUD, Currency.EUR, Currency.JPY, Currency.GBP, Currency.NZD))
            }
            val list = arrayListOf<DataItem>()
            for (currency in currencyList) {
                // Only a balance of exactly 0.0 is skipped, so negative or tiny balances still get
                // a row.
                if (omnibusAsset.getCashBalanceByCurrency(currency) == 0.0) continue
                list += DataItem(
                    UIUtils.getNationalFlag(currency.region),
                    currency.detailName,
                    omnibusAsset.getCashBalanceByCurrency(currency).formatFloor()
                )
            }
            // The list is empty when every candidate balance is zero.
            return list
        }
    }

    override fun showAsDropDown(anchor: View) {
        val appRootView = anchor.rootView
        val displayFrame = Rect()
        val anchorRect = Rect()
        appRootView.getGlobalVisibleRect(displayFrame)
        anchor.getGlobalVisibleRect(anchorRect)
        // popupHeight starts as the free space above the anchor, and eachRemainHeight is the free
        // space below it. For example, with a root frame from 0 to 2000 and an anchor from 1200 to
        // 1300, that gives 1200 above against 700 below, so the window opens upward.
        var popupHeight = anchorRect.top - displayFrame.top
        val eachRemainHeight = displayFrame.bottom - anchorRect.bottom
        // Show above the anchor when there is more room above than below
        if (popupHeight > eachRemainHeight) {
            listContainer.background = ResourceUtil.getDrawableFromAttr(anchor, com.quaroza.common.ui.R.attr.DropDownMenuBkgLeftUp)
            animationStyle = com.quaroza.common.ui.R.style.dropdown_menu_left_up_anim_style
            rootView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Measuring with UNSPECIFIED gives the content's natural height, so a short list
            // shrinks the window instead of filling all 1200 px.
            rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            popupHeight = Math.min(popupHeight, rootView.measuredHeight)
            listContainer.layoutParams.height = popupHeight
            // Offsets are applied from the anchor's bottom edge, so shifting up by the popup
            // height plus the anchor height puts the window's bottom at the anchor's top. For
            // example, a 400 px popup over a 100 px anchor gives -500.
            super.showAsDropDown(anchor, xOffset, -popupHeight - anchor.height)
        } else {
            listContainer.background = ResourceUtil.getDrawableFromAttr(anchor, com.quaroza.common.ui.R.attr.DropDownMenuBkgLeftDown)
            animationStyle = com.quaroza.common.ui.R.style.dropdown_menu_left_anim_style
            // The downward case neither measures nor caps the height.
            super.showAsDropDown(anchor, xOffset, 0)
        }
    }

    /**
     * The listener and indexSelected are not passed on, so the adapter receives only the list.
     */
    override fun newAdapter(list: List<DataItem>, listener: ((DataItem, Int) -> Unit)?, indexSelected: Int): BaseDropdownAdapter<DataItem, *> {
        return CashBalanceAdapter(list)
    }

    private class CashBalanceAdapter(list: List<DataItem>) : BaseDropdownAdapter<DataItem, CashBalanceAdapter.ViewHolder>(list) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_cash_balance_pop_window_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The first and last flags come from the adapter position, so a one-item list is both
            // first and last.
            holder.bind(list[position], position == 0, position == itemCount - 1)
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val icon: ImageView = itemView.findViewById(R.id.icon)
            private val currency: AppCompatTextView = itemView.findViewById(R.id.currency)
            private val cashBalance: AppCompatTextView = itemView.findViewById(R.id.cash_balance)
            private val dividerLine = itemView.findViewById<View>(R.id.divider_line)
            private val topSpace = itemView.findViewById<View>(R.id.top_space)
            private val bottomSpace = itemView.findViewById<View>(R.id.bottom_space)

            fun bind(dataItem: DataItem, isFirst: Boolean, isLast: Boolean) {
                icon.setImageResource(dataItem.iconResId)
                currency.text = dataItem.currencyName
                cashBalance.text = dataItem.cashBalance
                // Dividers appear only between rows, and the extra spaces pad the top of the first
                // row and the bottom of the last. A single row shows both spaces and no divider.
                dividerLine.visibleOrGone(!isLast)
                topSpace.visibleOrGone(isFirst)
                bottomSpace.visibleOrGone(isLast)
            }
        }
    }
}
