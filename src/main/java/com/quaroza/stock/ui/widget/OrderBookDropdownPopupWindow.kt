/*
 * Shows a dropdown list of order-book choices where a row can also carry an underlined upgrade
 * button, driven by permission data held in the row's tag. The popup opens above or below the
 * anchor, whichever side has more visible room. When opening upward, it trims the list to fit the
 * space. newAdapter hands the button listener to the Adapter. The Adapter passes it, with the
 * row-click listener, into each ViewHolder it creates. The ViewHolder uses these listeners to
 * forward row clicks and button clicks.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.view.ViewUtil
import com.quaroza.common.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.account.AccountPermission
import com.quaroza.kernel.data.quote.StockOrderBookPermissionData
import com.quaroza.kernel.oauth.AccountKernelModel
import kotlin.math.min

class OrderBookDropdownPopupWindow<T>(context: Context, val buttonListener: OnClickButtonListener? = null) : BaseDropdownPopupWindow<OrderBookDropdownPopupWindow.ItemData>(context) {

    interface OnClickButtonListener {
        fun onClick(url: String)
    }

    /**
     * The button listener is set right after construction, before RecyclerView asks for holders.
     * Each ViewHolder copies it when created, so a later change would not reach holders that
     * already exist.
     */
    override fun newAdapter(list: List<ItemData>, listener: ((ItemData, Int) -> Unit)?, indexSelected: Int): BaseDropdownAdapter<ItemData, *> {
        val adapter = Adapter(list, listener, indexSelected)
        adapter.buttonListener = buttonListener
        return adapter
    }

    /**
     * Compares the space above and below the anchor inside the root view's visible frame. Example:
     * frame 0..2000, anchor 1500..1600 gives 1500 above and 400 below, so the popup opens upward.
     * On a tie it opens downward.
     */
    override fun showAsDropDown(anchor: View) {
        val appRootView = anchor.rootView
        val displayFrame = Rect()
        val anchorRect = Rect()
        appRootView.getGlobalVisibleRect(displayFrame)
        anchor.getGlobalVisibleRect(anchorRect)

        val heightAbove = anchorRect.top - displayFrame.top
        val heightBelow = displayFrame.bottom - anchorRect.bottom
        val needLeftUp = heightAbove > heightBelow
        if (needLeftUp) {
            listContainer.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgLeftUp)
            animationStyle = R.style.dropdown_menu_left_up_anim_style
            // Measuring with UNSPECIFIED yields the content's natural height. It is then clamped
            // to the room above; for example, a natural height of 1800 with 1500 above gives 1500.
            rootView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val popHeight = min(heightAbove, rootView.measuredHeight)
            listContainer.layoutParams.height = popHeight
            // PopupWindow puts the popup's top at the anchor's bottom plus the y offset.
            // Subtracting the anchor height and the popup height therefore makes the popup end at
            // the anchor's top edge.
            super.showAsDropDown(anchor, xOffset, -popHeight - anchor.height)
        } else {
            listContainer.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgLeftDown)
            animationStyle = R.style.dropdown_menu_left_anim_style
            super.showAsDropDown(anchor, xOffset, 0)
        }
    }

    private class Adapter(list: List<ItemData>, listener: ((t: ItemData, position: Int) -> Unit)?, indexSelected: Int) : BaseDropdownAdapter<ItemData, ViewHolder>(list, listener, indexSelected) {
        var buttonListener: OnClickButtonListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ViewUtil.newInstance(parent, R.layout.layout_stock_order_book_pop_window_item), listener, buttonListener)
        }

        /**
         * Binding comes before setSelect, so the selected typeface wins over anything onBind sets.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.onBind(list[position], position)
            holder.setSelect(position == indexSelected)
        }
    }

    private class ViewHolder(view: View, val listener: ((t: ItemData, position: Int) -> Unit)?, val buttonListener: OnClickButtonListener?) : RecyclerView.ViewHolder(view) {
        private val textView: TextView = itemView.findViewById(R.id.item_text)
        private val buttonView: TextView = itemView.findViewById(R.id.item_button)
        /**
         * Kept from the inflated layout so that setSelect can restore it after a row stops being
         * selected.
         */
        private val normalTypeface = textView.typeface

        init {
            // The underline flag is added to the existing paint flags, which are kept.
            buttonView.paint.flags = buttonView.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        }

        fun onBind(data: ItemData, position: Int) {
            // Null or empty text becomes an empty string, so a recycled row never shows stale
            // text.
            if (!TextUtils.isEmpty(data.text)) {
                textView.text = data.text
            } else {
                textView.text = ""
            }
            // The button can appear only when the tag is StockOrderBookPermissionData and
            // isTradeUp is false. Every other case hides it, which matters because holders are
            // reused.
            if (data.tag is StockOrderBookPermissionData && !KernelService.getAndroidService().isTradeUp) {
                // && binds tighter than ||. So AU_STOCK_QUOTE_LV0 alone shows the button, while
                // US_STOCK_QUOTE also needs the user not to be US Lv1 Plus and the data not to be
                // permissionLimited.
                if (!AccountKernelModel.isUsQuoteLv1Plus() && !(data.tag as StockOrderBookPermissionData).permissionLimited && (data.tag as StockOrderBookPermissionData).permissionLevel == AccountPermission.US_STOCK_QUOTE || (data.tag as StockOrderBookPermissionData).permissionLevel == AccountPermission.AU_STOCK_QUOTE_LV0) {
                    // US_STOCK_QUOTE gets the NBBO upgrade label; the only other level reaching
                    // here, AU_STOCK_QUOTE_LV0, gets the level upgrade label.
                    val text = if ((data.tag as StockOrderBookPermissionData).permissionLevel == AccountPermission.US_STOCK_QUOTE) R.string.common_upgrade_to_nbbo else R.string.common_upgrade_to_level_
                    buttonView.text = ResourceUtil.getString(text)
                    buttonView.visible()
                    buttonView.setOnClickListener {
                        // A null url is passed on as an empty string, so the listener always
                        // receives a non-null value.
                        buttonListener?.onClick(((data.tag as StockOrderBookPermissionData).url ?: ""))
                    }
                } else {
                    buttonView.gone()
                }
            } else {
                buttonView.gone()
            }
            // The click listener is replaced on every bind, so it reports the data and position of
            // the current binding.
            itemView.setOnClickListener { listener?.invoke(data, position) }
        }

        fun setSelect(isSelect: Boolean) {
            itemView.isSelected = isSelect
            if (isSelect)
                textView.typeface = ResourceUtil.getMediumFont(textView.context)
            else
                textView.typeface = normalTypeface
        }
    }

    /**
     * Only url, text and tag take part in equals, hashCode and copy. The red flag lives in the
     * class body and is left out.
     */
    data class ItemData(val url: String?, val text: String = "", val tag: Any? = null) {
        var red = false
        /**
         * Builds an item with no url, from text plus a non-null tag.
         */
        constructor(text: String, tag: Any) : this(null, text, tag)
        constructor(url: String?) : this(url, "")
        constructor(url: String?, text: String) : this(url, text, null)
    }
}
