/*
 * Shows a bottom sheet that lists order types, keeps the one picked, and reports picks to a
 * listener. Callers pass a list through setData, which can also set the picked type.
 * updateAdapterData then fills one list, or splits it into a basic and an advanced list when
 * switching is on and the contract info names advanced types. Row taps and setSelection both check
 * the value against the stored list, store it, then notify the listener and redraw both lists.
 * show() opens the sheet fully and points the switcher at the tab that holds the picked type.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.data.contract.Contract
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.visibleOrInvisible
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.tools.ResourceUtil

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.trade.AdditionalOrderType
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.widget.SingleChoiceView

/**
 * 选择订单类型弹窗
 *
 * @property isLite 是否为Pro的Lite模式
 * */
class PlaceOrderSelectOrderTypeDialog<T>(
    context: Context,
    private val isLite: Boolean = false,
    private val isOmnibusAdditional: Boolean = false,
    private val isAttachedOca: Boolean = false,
    /**
     * 支持高低级类型的切换的功能, 默认不支持
     * */
    private val supportSwitchBasicAndAdvanced: Boolean = false,
    private val getContractInfo: (() -> ContractInfo?)? = null,
    private val contract: Contract? = null
) : BottomSheetDialog(context) {

    /**
     * Shown only when switching is on and the advanced list has items. Position 0 is the basic
     * list and any other position is the advanced list.
     */
    private val orderTypeGroupSwitcher: SingleChoiceView by lazyFind(R.id.order_type_group_switcher)

    private val vList: RecyclerView by lazyFind(R.id.list)
    private val vForAdavancedOrders: TextView by lazyFind(R.id.for_advanced_orders)
    /**
     * Holds every row when there is no split, and only the basic rows when there is one.
     */
    private val adapter = OrderTypeAdapter()

    private val vAdvancedList: RecyclerView by lazyFind(R.id.advanced_list)
    /**
     * Created only when supportSwitchBasicAndAdvanced is true, so it stays null otherwise and
     * every call on it is skipped.
     */
    private var advancedAdapter: OrderTypeAdapter? = null

    /**
     * The full list from the last setData call. Selections are checked against this list, not
     * against what either adapter shows.
     */
    private val orderTypeList: MutableList<T> = mutableListOf()
    val orderTypes: List<T> get() = orderTypeList

    /**
     * 当前选中的订单类型
     * */
    var selOrderType: T? = null
        /**
         * Set only through the private setSelection, so it is always null or an item of
         * orderTypeList at the time it was set.
         */
        private set

    /**
     * 选择项改变的回调
     * */
    @set:JvmName("assignOnOrderTypeSelectedListener")
    var onOrderTypeSelectedListener: OnOrderTypeSelectedListener<T>? = null

    /**
     * Call form of the order pages. They may pass a listener typed for the nullable order type
     * (`OnOrderTypeSelectedListener<OrderType?>` on a dialog of OrderType): the type argument is
     * erased at run time and the listener receives the same values.
     */
    @Suppress("UNCHECKED_CAST")
    fun setOnOrderTypeSelectedListener(listener: OnOrderTypeSelectedListener<*>?) {
        // Assigns the property. Its setter has another JVM name because the default setter name
        // with its erased parameter would clash with this function.
        onOrderTypeSelectedListener = listener as OnOrderTypeSelectedListener<T>?
    }

    init {
        val contentView = ViewUtil.newInstance(context, R.layout.layout_place_order_select_order_type)
        // Clears the background of the sheet view that holds the layout so that the layout's own
        // background shows.
        setContentView(contentView)
        try {
            (contentView.parent as View).setBackgroundColor(Color.TRANSPARENT)
        } catch (e: Throwable) {

        }

        // list
        vList.layoutManager = LinearLayoutManager(context)
        vList.adapter = adapter

        // advanced list
        if (supportSwitchBasicAndAdvanced) {
            advancedAdapter = OrderTypeAdapter()
            vAdvancedList.layoutManager = LinearLayoutManager(context)
            vAdvancedList.adapter = advancedAdapter

            // The advanced list starts hidden. The switcher's choice listener later decides which
            // of the two lists shows.
            vAdvancedList.gone()

            orderTypeGroupSwitcher?.apply {
                visible()
                setData(
                    listOf(
                        ResourceUtil.getString(R.string.mobile_comm_common_basic_orders),
                        ResourceUtil.getString(R.string.mobile_comm_common_advanced_orders)
                    )
                )
                setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
                    override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                        // Only one list shows at a time: position 0 shows the basic list and
                        // position 1 shows the advanced one.
                        vList.visibleOrInvisible(pos == 0)
                        vAdvancedList.visibleOrInvisible(pos != 0)
                    }

                })
            }
        }

        // link
        if (isLite) {
            // The link shows only when the feature flag is false and the contract is neither a
            // bond nor a digiccy. A null contract counts as neither.
            val needProMode = FeaturesConfigModel.isFalse("OrderPagePLSwitchHide") && contract?.isBond().orFalse().not() && contract?.isDigiccy().orFalse().not()
            vForAdavancedOrders.visibleOrGone(needProMode)
            val xMode = ResourceUtil.getString(R.string.common_pro_mode)
            val str = ResourceUtil.getString(R.string.common_you_may_place_conditional_orders, xMode)
            // LinkMovementMethod lets the clickable span in the text receive taps.
            vForAdavancedOrders.movementMethod = LinkMovementMethod.getInstance()
            // Only the mode word is a link. Tapping it calls onProModeClick on the current
            // listener.
            vForAdavancedOrders.text = ViewUtil.addLinkByColor(str, xMode, ResourceUtil.getColor(R.color.text_link2), false) { view, text ->
                onOrderTypeSelectedListener?.onProModeClick(this@PlaceOrderSelectOrderTypeDialog)
            }
        }
    }

    override fun show() {
        super.show()
        // Opens the sheet at full height. With skipCollapsed set, dragging it down hides it rather
        // than stopping half open.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        var selectedPos: Int = 0
        if (supportSwitchBasicAndAdvanced) {
            val advancedTypes = getAllAdvancedOrderTypes()
            // The advanced tab is preselected only when the picked value is an OrderType in the
            // advanced set. For example, TWAP is always in that set, so a picked TWAP opens tab 1.
            if (advancedTypes != null && selOrderType is OrderType && advancedTypes.contains(selOrderType as OrderType)) {
                selectedPos = 1
            }
        }
        orderTypeGroupSwitcher.setSelectedPos(selectedPos, false)
    }

    private fun getAllAdvancedOrderTypes(): List<OrderType>? {
        // Returns null when no supplier was given, when it returns null, or when the contract has
        // no advanced list. Any of these turns the split off.
        val contractInfo = getContractInfo?.invoke() ?: return null
        if (contractInfo.advancedOrderTypes == null) {
            return null
        }
        // Works on a new list and appends TWAP and VWAP when they are missing. For example,
        // advanced types [X] become [X, TWAP, VWAP].
        val list = contractInfo.advancedOrderTypes.toMutableList()
        if (list.contains(OrderType.TWAP).not()) { list.add(OrderType.TWAP) }
        if (list.contains(OrderType.VWAP).not()) { list.add(OrderType.VWAP) }
        return list
    }

    fun setData(orderTypes: List<T>) {
        orderTypeList.clear()
        orderTypeList += orderTypes
        // No selection is applied, so selOrderType keeps its old value. That value may no longer
        // be in the new list.
        updateAdapterData()
    }

    fun setData(orderTypes: List<T>, selOrderTypeIdx: Int) {
        // An out-of-range index, such as -1 or the list size, loads the list without a selection.
        if (selOrderTypeIdx < 0 || selOrderTypeIdx >= orderTypes.size) {
            setData(orderTypes)
        } else {
            setData(orderTypes, orderTypes[selOrderTypeIdx])
        }
    }

    fun setData(orderTypes: List<T>, selOrderType: T?) {
        orderTypeList.clear()
        orderTypeList += orderTypes

        // Rows redraw here, so new items show even when no selection is applied. setSelection
        // also notifies the listener with byHand false.
        updateAdapterData()

        selOrderType?.let {
            setSelection(it)
        }
    }

    fun setSelection(index: Int) {
        setSelection(index, true)
    }

    fun setSelection(selOrderType: T) {
        setSelection(selOrderType, true, false)
    }

    /**
     * Unlike the other overloads, this one can update the selection silently. With notify false,
     * neither the listener nor the rows are told.
     */
    fun setSelection(index: Int, notify: Boolean) {
        if (index < 0 || index >= orderTypes.size) {
            return
        }
        setSelection(orderTypes[index], notify, false)
    }

    private fun setSelection(selOrderType: T?, notify: Boolean, byHand: Boolean) {
        // Values that are not in the stored list are ignored, so a tap on a stale row or a wrong
        // index changes nothing.
        if (orderTypeList.contains(selOrderType).not()) {
            return
        }
        this.selOrderType = selOrderType
        if (notify) {
            // The listener runs before the rows redraw, so it sees the new selOrderType while the
            // checkboxes still show the old one.
            onOrderTypeSelectedListener?.onOrderTypeSelected(this, selOrderType, byHand)
            adapter.notifyDataSetChanged()
            advancedAdapter?.notifyDataSetChanged()
        }
    }

    private fun updateAdapterData(notifyDataSetChanged: Boolean = true) {
        val advancedOrderTypes = getAllAdvancedOrderTypes()
        // The list splits only when all three hold. Otherwise everything goes into the basic
        // adapter and the switcher is hidden.
        if (supportSwitchBasicAndAdvanced && advancedAdapter != null && advancedOrderTypes != null) {
            val basicItems: MutableList<T> = mutableListOf()
            val advancedItems: MutableList<T> = mutableListOf()
            orderTypeList.forEach {
                // In split mode, items that are not OrderType, null included, go into neither
                // list. For example, [A, TWAP, null] with advanced types [TWAP, VWAP] gives basic
                // [A] and advanced [TWAP].
                val orderType = it as? OrderType
                if (orderType != null) {
                    if (advancedOrderTypes.contains(orderType)) {
                        advancedItems.add(it)
                    } else {
                        basicItems.add(it)
                    }
                }
            }
            adapter.setDirectly(basicItems)
            advancedAdapter?.setDirectly(advancedItems)
            // The switcher hides when no item falls into the advanced set, leaving only the basic
            // list.
            orderTypeGroupSwitcher.visibleOrGone(advancedItems.isNotEmpty())
        } else {
            orderTypeGroupSwitcher.gone()
            adapter.setDirectly(orderTypeList)
        }

        if (notifyDataSetChanged) {
            adapter.notifyDataSetChanged()
            advancedAdapter?.notifyDataSetChanged()
        }
    }

    interface OnOrderTypeSelectedListener<T> {
        fun onOrderTypeSelected(dialog: PlaceOrderSelectOrderTypeDialog<T>, data: T?, byHand: Boolean)

        fun onProModeClick(dialog: PlaceOrderSelectOrderTypeDialog<T>)
    }

    private inner class OrderTypeAdapter : RecyclerArrayAdapter<T, OrderTypeAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = ViewUtil.newInstance(parent, R.layout.item_list_common_order_type)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Every row except the last shows a divider. With 3 rows, positions 0 and 1 show one
            // and position 2 does not.
            holder.bind(get(position), position != size() - 1)
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
            private val vLayout: View = itemView.findViewById(R.id.layout)
            private val vIcon: ImageView = itemView.findViewById(R.id.icon)
            private val vTitle: TextView = itemView.findViewById(R.id.title)
            private val vDesc: TextView = itemView.findViewById(R.id.desc)
            private val vCheckBox: CheckBox = itemView.findViewById(R.id.check_box)
            private val vDivider: View = itemView.findViewById(R.id.divider)

            private var data: T? = null

            init {
                vLayout.setOnClickListener(this)
            }

            fun bind(data: T?, showDivider: Boolean) {
                this.data = data

                // A null item is drawn as the "none" row. AdditionalOrderType.NULL gets the same
                // icon but its own text.
                if (data == null) {
                    vIcon.setImageDrawable(ResourceUtil.getDrawableFromTheme(this@PlaceOrderSelectOrderTypeDialog.context, R.attr.iconOrderTypeNone))
                    vTitle.text = ResourceUtil.getString(R.string.mobile_comm_common_none)
                    vDesc.text = ""
                } else if (data is OrderType) {
                    vIcon.setImageResource(data.icon(itemView.context))
                    vTitle.text = data.text(isOmnibusAdditional, isAttachedOca)
                    vDesc.text = data.description(isAttachedOca)
                } else if (data is AdditionalOrderType) {
                    if (data == AdditionalOrderType.NULL) {
                        vIcon.setImageDrawable(ResourceUtil.getDrawableFromTheme(this@PlaceOrderSelectOrderTypeDialog.context, R.attr.iconOrderTypeNone))
                    } else {
                        vIcon.setImageResource(data.icon(itemView.context))
                    }
                    vTitle.text = data.text()
                    vDesc.text = data.description()
                }

                // An empty description hides its view so the title does not sit above a blank
                // line.
                vDesc.text.isNotEmpty().also { vDesc.visibleOrGone(it) }

                // Rows are checked by equality with the dialog's selection, so only a redraw moves
                // the check mark.
                vCheckBox.isChecked = this@PlaceOrderSelectOrderTypeDialog.selOrderType == data
                vDivider.visibleOrGone(showDivider)
            }

            override fun onClick(v: View) {
                // Taps always notify, with byHand true, so the listener can tell them apart from
                // calls in code.
                setSelection(data, true, true)
            }
        }
    }
}
