/*
 * Dropdown popup for picking a currency, which can be headed by a non-clickable "display in"
 * caption row. AssetItemBuilder produces the item list with ready-made rate strings and finds the
 * current item's index. newAdapter wraps those items in Adapter, which picks a caption or currency
 * row layout per item. showAsDropDown opens the popup above or below the anchor, whichever side
 * has more room.
 */
package com.quaroza.stock.ui.dialogs

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.Currency
import base.stock.data.ExchangeType
import base.stock.data.SegType
import base.stock.tools.ResourceUtil
import base.stock.tools.debounceTextColor
import base.stock.tools.format
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.common.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.stock.ui.widget.BaseDropdownAdapter
import com.quaroza.stock.ui.widget.BaseDropdownPopupWindow
import kotlin.jvm.functions.Function2

/**
 * 货币选择弹出窗
 */
/** [context] must be given (a fragment's context may be passed while the fragment is attached). */
class AssetExchangeWindow(context: Context?) : BaseDropdownPopupWindow<AssetExchangeWindow.AssetItem>(requireNotNull(context)) {

    /**
     * Skips the override's placement logic and uses the base class's default drop-down position.
     */
    fun showAsDropDownNotCenter(anchor: View) {
        super.showAsDropDown(anchor)
    }

    override fun showAsDropDown(anchor: View) {
        val appRootView = anchor.rootView
        val windowRect = Rect()
        val anchorRect = Rect()
        appRootView.getGlobalVisibleRect(windowRect)
        anchor.getGlobalVisibleRect(anchorRect)
        // Resets sizes to wrap content before measuring, so measuredHeight is the natural list
        // height rather than a height capped when the popup was last shown upward.
        rootView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        listContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        //屏幕方向处理
        var topY = anchorRect.top - windowRect.top
        // The left edge sits 135dp left of the anchor's right edge, but is clamped to the window's
        // left edge; it is then passed as an offset from the anchor's left.
        var enableLeft = anchorRect.right - DensityUtil.dp2px(135F)
        enableLeft = if (enableLeft > windowRect.left) enableLeft else windowRect.left
        // Example: root rect from 0 to 2000 and anchor from 1500 to 1600 gives 1500 above and 400
        // below, so the popup opens upward.
        if (topY > windowRect.bottom - anchorRect.bottom) {
            animationStyle = R.style.dropdown_menu_up_anim_style
            listContainer.background = ResourceUtil
                .getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgCenterUp)
            // The upward list is limited to the room above the anchor; a list measured at 900px
            // with 1500px of room stays 900px.
            topY = Math.min(topY, rootView.measuredHeight)
            listContainer.layoutParams.height = topY
            // The y offset is measured from the anchor's bottom, so subtracting topY plus the
            // anchor height puts the popup's bottom at the anchor's top.
            super.showAsDropDown(anchor, enableLeft - anchorRect.left, -topY - anchor.height)
        } else {
            animationStyle = R.style.dropdown_menu_anim_style
            listContainer.background = ResourceUtil
                .getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgCenterDown)
            super.showAsDropDown(anchor, enableLeft - anchorRect.left, 0)
        }
    }

    /**
     * Overrides newAdapter so the items are shown through this window's two-layout Adapter.
     */
    override fun newAdapter(list: List<AssetItem>, listener: ((AssetItem, Int) -> Unit)?, indexSelected: Int): BaseDropdownAdapter<AssetItem, *> {
        return Adapter(list, listener, indexSelected)
    }

    /**
     * Common holder type that carries the click listener; subclasses fill in the row.
     */
    private open class ViewHolder(view: View, val listener: ((AssetItem, Int) -> Unit)?)
        : RecyclerView.ViewHolder(view) {
        @CallSuper
        open fun onBind(data: AssetItem, position: Int, isSelected: Boolean) {
        }
    }

    private class ViewHolderText(view: View, listener: ((AssetItem, Int) -> Unit)?)
        : ViewHolder(view, listener) {
        private val text: TextView = itemView.findViewById(R.id.text)

        /**
         * Three styles: display-in rows are centered at 16sp primary, highlighted captions 12sp
         * primary, and other captions 10sp tertiary; caption rows set no click listener.
         */
        override fun onBind(data: AssetItem, position: Int, isSelected: Boolean) {
            text.text = data.text ?: ""
            if (data.displayIn) {
                text.gravity = Gravity.CENTER
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                text.setTextColor(ResourceUtil.getColorFromTheme(itemView.context, android.R.attr.textColorPrimary))
            } else if (data.isTextHighlight) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                text.setTextColor(ResourceUtil.getColorFromTheme(itemView.context, android.R.attr.textColorPrimary))
            } else {
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
                text.setTextColor(ResourceUtil.getColorFromTheme(itemView.context, android.R.attr.textColorTertiary))
            }
        }

    }

    private class ViewHolderContent(view: View, listener: ((AssetItem, Int) -> Unit)?)
        : ViewHolder(view, listener) {
        private val background: View = itemView.findViewById(R.id.background)
        private val imageView: ImageView = itemView.findViewById(R.id.image_region)
        private val textCurrency: CheckedTextView = itemView.findViewById(R.id.text_currency_name)
        private val textRate: CheckedTextView = itemView.findViewById(R.id.text_currency_rate)

        init {
            textCurrency.debounceTextColor()
            textRate.debounceTextColor()
        }

        /**
         * The selected row marks its background and hides its rate; the click listener is set
         * again on each bind so it reports the current item and position.
         */
        override fun onBind(data: AssetItem, position: Int, isSelected: Boolean) {
            background.isSelected = isSelected
            imageView.visibility = View.VISIBLE
            imageView.setImageDrawable(ResourceUtil.getDrawable(data.currencyIcon))
            textCurrency.text = data.currency.detailName
            textRate.text = data.currencyRate
            textRate.visibleOrGone(!isSelected)

            itemView.setOnClickListener {
                listener?.invoke(data, position)
            }
        }
    }

    private class Adapter(list: List<AssetItem>,
                          listener: ((AssetItem, Int) -> Unit)?,
                          indexSelected: Int)
        : BaseDropdownAdapter<AssetItem, ViewHolder>(list, listener, indexSelected) {
        private val viewTypeText = 1
        private var viewTypeContent = 0

        /**
         * Captions (non-empty text) use the text layout; all other items use the currency layout.
         */
        override fun getItemViewType(position: Int): Int {
            val holder = list[position]
            return if (holder.isTextStyle()) viewTypeText else viewTypeContent
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return if (viewType == viewTypeText) {
                ViewHolderText(ViewUtil.newInstance(parent, R.layout.list_item_asset_exchange_window_text), listener)
            } else {
                ViewHolderContent(ViewUtil.newInstance(parent, R.layout.list_item_asset_exchange_window), listener)
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Only the row whose position equals indexSelected is drawn as selected.
            holder.onBind(list[position], position, position == indexSelected)
        }
    }

    /**
     * Only icon, currency and rate are constructor properties, so equals, hashCode and copy ignore
     * text, isTextHighlight and displayIn.
     */
    data class AssetItem(@DrawableRes val currencyIcon: Int,
                         val currency: Currency,
                         val currencyRate: String) {
        var text: String? = null
        var isTextHighlight = false
        var displayIn = false

        fun isTextStyle(): Boolean = text?.isNotEmpty() == true
    }

    class AssetItemBuilder {
        private var segType: SegType? = null
        private var exchange: ExchangeRate? = null

        /**
         * Supplies the multiplier from orgCurrency to dstCurrency; when set, it replaces the trade
         * service's rate.
         */
        interface ExchangeRate {
            /**
             * 获取汇率
             */
            fun exchange(orgCurrency: Currency, dstCurrency: Currency): Double
        }


        fun setSegType(segType: SegType?): AssetItemBuilder {
            this.segType = segType
            return this
        }

        fun setExchange(exchange: ExchangeRate?): AssetItemBuilder {
            this.exchange = exchange
            return this
        }


        /**
         * Always three currency rows, with CNH or SGD as the third depending on the trade service;
         * showDisplayIn adds a caption at index 0 that moves every currency row down by one.
         */
        fun getAssetItem(current: Currency, showDisplayIn: Boolean = false): ArrayList<AssetItem> {
            val assetItem: ArrayList<AssetItem> = if (KernelService.getTradeService().isUsingFdOrNd()) {
                arrayListOf(*arrayOf(
                        AssetItem(R.drawable.ic_market_index_us, Currency.USD, getRate(current, Currency.USD)),
                        AssetItem(R.drawable.ic_market_index_hk, Currency.HKD, getRate(current, Currency.HKD)),
                        AssetItem(R.drawable.ic_market_index_cn, Currency.CNH, getRate(current, Currency.CNH))
                ))
            } else {
                arrayListOf(*arrayOf(
                        AssetItem(R.drawable.ic_market_index_us, Currency.USD, getRate(current, Currency.USD)),
                        AssetItem(R.drawable.ic_market_index_hk, Currency.HKD, getRate(current, Currency.HKD)),
                        AssetItem(R.drawable.ic_market_index_sgp, Currency.SGD, getRate(current, Currency.SGD))
                ))
            }
            if (showDisplayIn) {
                // The caption row has icon 0, Currency.NULL and an empty rate, so it gets the
                // caption layout.
                with(AssetItem(0, Currency.NULL, "")) {
                    text = ResourceUtil.getString(R.string.mobile_comm_common_display_in)
                    displayIn = true
                    assetItem.add(0, this)
                }
            }
            return assetItem
        }

        /**
         * For the current currency itself this returns a label. Otherwise it builds "1 <current> =
         * <rate> <target>", where the rate comes from the ExchangeRate if one is set. With no
         * ExchangeRate set, it comes from the trade service for segType, defaulting to SEC.
         */
        private fun getRate(current: Currency, toCurrency: Currency): String {
            return if (current.isSameName(toCurrency)) {
                ResourceUtil.getString(R.string.common_current_currency)
            } else {
                ("1 " + current.detailName + " = " + ((exchange?.exchange(current, toCurrency)
                        ?: KernelService.getTradeService().getAssetExchangeRate(segType ?: SegType.SEC, ExchangeType(current, toCurrency))).format(4, 4, true))
                        + " " + toCurrency.detailName);
            }
        }

        /**
         * Returns the index of the first item whose currency matches current by name, counting any
         * caption row, or -1 if none matches.
         */
        fun getCurrentIndex(assetItem: List<AssetItem>, current: Currency): Int {
            assetItem.forEachIndexed { index, item ->
                if (item.currency.isSameName(current)) {
                    return index
                }
            }
            return -1
        }
    }
}
