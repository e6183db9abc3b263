/*
 * A filter bar for an order list: it writes the chosen status, second category and date range into
 * a BaseOrderListViewModel and asks the host to reload. Callers first attach the view model and
 * both code lists with the chaining setters, then call initFilterMenu. That call wires the search
 * box, builds the bar's options and seeds their labels from the view model's current values.
 * Tapping an option hides the keyboard if needed and opens a popup below the filter panel. A pick
 * updates the view model and the label, saves user picks in TradePrefs, then calls reloadListener.
 */
package com.quaroza.stock.order.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import base.stock.data.SegType
import base.stock.data.contract.Contract
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.lazyFind
import base.stock.tools.hardware.KeyboardUtil
import base.stock.widget.RightClearEditText
import com.quaroza.stock.order.R
import com.quaroza.stock.order.viewmodel.BaseOrderListViewModel
import com.quaroza.stock.order.viewmodel.FundOrderListViewModel
import com.quaroza.stock.ui.widget.FilterDateRangePopupWindow
import com.quaroza.stock.ui.widget.FilterOption
import com.quaroza.stock.ui.widget.FilterOptionsBar2Line
import com.quaroza.stock.ui.widget.FilterOptionsPopupWindow
import java.util.Calendar

class OrderFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Label string resource ids for the first two options. They stay 0 until the setMenu*CodeList
     * calls and are read only in initFilterMenu, so those calls must come first.
     */
    private var menu1NameResId: Int = 0
    private var menu2NameResId: Int = 0

    private var viewModel: BaseOrderListViewModel? = null

    private val filterPanel by lazyFind<View>(R.id.filter_panel)
    private val searchInput by lazyFind<RightClearEditText>(R.id.search_input)
    private val filterOptionsBar by lazyFind<FilterOptionsBar2Line>(R.id.filter_options_bar)

    /**
     * Codes listed by each popup. A code's position here is the index given to the choose
     * callbacks.
     */
    private var menu1CodeList : List<String> = emptyList()
    private var menu2CodeList : List<String> = emptyList()

    private var dateMenuIndex : Int = 2

    lateinit var defaultStartDate: Calendar
    lateinit var defaultEndDate: Calendar
    /**
     * Bounds for the date popup: January 1, 2014 (Calendar months start at 0) through five days
     * after construction, keeping the current time of day.
     */
    private var minDate: Calendar = Calendar.getInstance().apply { set(2014, 0, 1) }
    private var maxDate: Calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 5) }

    init {
        // The start is one year before construction. The date popup's reset action applies it with
        // the current time as the end.
        defaultStartDate = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }
        defaultEndDate = Calendar.getInstance()
        // Inflating into this view during init makes the lazily found children resolvable
        // afterwards.
        LayoutInflater.from(context).inflate(R.layout.widget_order_filter, this, true)
    }

    /**
     * Must run before initFilterMenu, which wires nothing while the view model is null.
     */
    fun setViewModel(viewModel: BaseOrderListViewModel) : OrderFilterView {
        this.viewModel = viewModel
        return this
    }

    fun setMenu1CodeList(nameResId: Int, list: List<String>) : OrderFilterView {
        this.menu1NameResId = nameResId
        this.menu1CodeList = list
        return this
    }

    fun setMenu2CodeList(nameResId: Int, list: List<String>) : OrderFilterView {
        this.menu2NameResId = nameResId
        this.menu2CodeList = list
        return this
    }

    /**
     * Once initFilterMenu has added its watcher, this also replaces viewModel.searchContract.
     */
    fun setSearchText(text: String) {
        searchInput.setText(text)
    }

    /**
     * Disabling also clears the text, which resets searchContract through the watcher, and swaps
     * the hint and left icon for the disabled theme attribute.
     */
    fun setSearchEnable(enable : Boolean) {
        searchInput.isEnabled = enable
        if (!enable) {
            searchInput.setText("")
            searchInput.setHint(R.string.mobile_comm_common_order_no_search)
            searchInput.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getDrawableFromTheme(context, R.attr.searchBarDisableIcon), null, null, null)
        } else {
            searchInput.setHint(R.string.common_symbol)
            searchInput.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getDrawableFromTheme(context, R.attr.searchBarIcon), null, null, null)
        }
    }

    // 在初始化过滤器后再调用Reload事件
    fun initFilterMenu(segType: SegType, getMenu1ShowStr:(String)->String, getMenu2ShowStr:(String)->String,
                       reloadListener: () -> Unit, chooseMenu1Item: ((index: Int) -> Unit)? = null, isConditionOrder:Boolean=false) {
        // The later callbacks use viewModel!! and rely on this check.
        if (viewModel == null) return

        searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every edit replaces the search contract with the trimmed text and an empty
                // second argument. The list reloads only on the keyboard's search action.
                viewModel!!.searchContract = Contract(s?.toString()?.trim()?.toString() ?: "", "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        searchInput.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    reloadListener()
                    KeyboardUtil.hideSoftKeyboard(searchInput)
                }
            }
            // Returning false leaves the editor's default handling of the action in place.
            false
        }

        val menu1Name = ResourceUtil.getString(menu1NameResId)
        // A status pick stores the code in the view model and prefs, then passes the index to the
        // optional chooseMenu1Item.
        val menu1Choose : (index: Int, code: String, showStr: String) -> Unit = { index: Int, code: String, showStr: String ->
            setMenu1SelectItem(code, showStr, true)
            chooseMenu1Item?.invoke(index)
        }
        val menu1DoAction : () -> Unit = {
            filterOptionsBar.selectOnlyOneFilterOption(0)
            if (searchInput.hasFocus()) {
                KeyboardUtil.hideSoftKeyboard(searchInput)
                searchInput.clearFocus()
                searchInput.postDelayed({
                    showMenuPopWindow(menu1CodeList, getMenu1SelectedCode(), getMenu1ShowStr, menu1Choose, reloadListener)
                }, 300)
            }
            else {
                showMenuPopWindow(menu1CodeList, getMenu1SelectedCode(), getMenu1ShowStr, menu1Choose, reloadListener)
            }
        }
        val option1 = FilterOption(menu1Name, menu1DoAction)

        val menu2Name = ResourceUtil.getString(menu2NameResId)
        val menu2Choose : (index: Int, code: String, showStr: String) -> Unit = { index: Int, code: String, showStr: String ->
            setMenu2SelectItem(code, showStr, true)
        }
        val menu2DoAction : () -> Unit = {
            filterOptionsBar.selectOnlyOneFilterOption(1)
            if (searchInput.hasFocus()) {
                KeyboardUtil.hideSoftKeyboard(searchInput)
                searchInput.clearFocus()
                searchInput.postDelayed({
                    showMenuPopWindow(menu2CodeList, getMenu2SelectedCode(), getMenu2ShowStr, menu2Choose, reloadListener)
                }, 300)
            }
            else {
                showMenuPopWindow(menu2CodeList, getMenu2SelectedCode(), getMenu2ShowStr, menu2Choose, reloadListener)
            }
        }

        // This local index of the date option shadows the field: it is 2 when the second menu is
        // shown and 1 otherwise. dateMenuAction captures it, so highlighting and relabeling use
        // the final value.
        var dateMenuIndex = 1
        // 仅证券和基金（非条件单、非Contra账户）显示第二个过滤选项，否则品种传ALL
        if ((segType == SegType.SEC || segType == SegType.FUND) && !isConditionOrder && !TigerAccountModel.isUsingContra()) {
            dateMenuIndex = 2
        } else {
            // Without the second menu, the type filter is fixed to ALL.
            viewModel?.orderSecType = "ALL"
        }

        val option2 = FilterOption(menu2Name, menu2DoAction)

        val dateMenuName = ResourceUtil.getString(R.string.mobile_comm_common_date)
        val dateMenuAction: () -> Unit = {
            val firstTimeRange = Pair(viewModel!!.startDate.timeInMillis, viewModel!!.endDate.timeInMillis)
            val secondTimeRange = Pair(minDate.timeInMillis, maxDate.timeInMillis)
            filterOptionsBar.selectOnlyOneFilterOption(dateMenuIndex)
            if (searchInput.hasFocus()) {
                KeyboardUtil.hideSoftKeyboard(searchInput)
                searchInput.clearFocus()
                searchInput.postDelayed({
                    showDatePickPopWindow(firstTimeRange, secondTimeRange, reloadListener, dateMenuIndex)
                }, 300)
            }
            else {
                showDatePickPopWindow(firstTimeRange, secondTimeRange, reloadListener, dateMenuIndex)
            }
        }
        val option3 = FilterOption(dateMenuName, dateMenuAction)

        // With three options the date sits at position 2. The second label is seeded from side for
        // fund lists and from orderSecType otherwise; fromUser stays false, so no prefs are
        // written.
        if (dateMenuIndex == 2) {
            filterOptionsBar.setFilterOptions(listOf(option1, option2, option3))
            viewModel?.let {
                val initMenu2Code = if (it is FundOrderListViewModel)
                    it.side
                else
                    it.orderSecType
                setMenu2SelectItem(initMenu2Code, getMenu2ShowStr(initMenu2Code))
            }
        } else {
            filterOptionsBar.setFilterOptions(listOf(option1, option3))
        }
        viewModel?.let {
            setMenu1SelectItem(it.orderStatus, getMenu1ShowStr(it.orderStatus))
        }
        // Seeds the date label from the view model's range.
        filterOptionsBar.setFilterOptionName(dateMenuIndex, getFormatTimeString(viewModel!!.startDate.timeInMillis, viewModel!!.endDate.timeInMillis))
    }

    // 显示菜单弹窗，选中项变化时回调并刷新列表
    private fun showMenuPopWindow(menuCodeList : List<String>, initCode: String, getMenuShowStr: (String) -> String,
                                  chooseMenuItem: (index: Int, code: String, showStr: String) -> Unit, reloadListener: () -> Unit) {
        // The popup starts on the index of the current code, which is -1 if the list lacks it.
        // Example: the current code is at index 1 of three. Picking 1 only clears the bar
        // highlight. Picking 2 calls chooseMenuItem(2, code, label) and then reloadListener.
        // Negative indices are ignored.
        FilterOptionsPopupWindow(context, menuCodeList, menuCodeList.indexOf(initCode), getMenuShowStr, { chooseIndex ->
            if (chooseIndex >= 0) {
                filterOptionsBar.cancelAllFilterOptionSelected()
                if (initCode == menuCodeList[chooseIndex]) {
                    //do nothing
                } else {
                    chooseMenuItem(chooseIndex, menuCodeList[chooseIndex], getMenuShowStr(menuCodeList[chooseIndex]))
                    reloadListener()
                }
            }
        }).showAsDropDown(filterPanel)
    }

    private fun showDatePickPopWindow(startEndTimeRangePair: Pair<Long, Long>, startEndTimeRangePair2: Pair<Long, Long>,
                                      reloadListener: () -> Unit, optionIndex: Int) {
        // The first pair is the preselected range and the second is the allowed bounds. The
        // callbacks apply the picked range, apply the default start through now, or only clear the
        // option highlight.
        FilterDateRangePopupWindow(context, startEndTimeRangePair.first,
                startEndTimeRangePair.second, startEndTimeRangePair2.first, startEndTimeRangePair2.second,
                { timeFrom: Long, timeEnd: Long ->
                    filterOptionsBar.setFilterOptionName(optionIndex, getFormatTimeString(timeFrom, timeEnd))
                    // Both ends become fresh Calendar instances built from the picked millis
                    // before the reload.
                    viewModel!!.setDatePeriod(Calendar.getInstance().apply { timeInMillis = timeFrom }, Calendar.getInstance().apply { timeInMillis = timeEnd })
                    reloadListener()
                }, {
            filterOptionsBar.setFilterOptionName(optionIndex, getFormatTimeString(defaultStartDate.timeInMillis, Calendar.getInstance().timeInMillis))
            // The reset action uses the current time as the end, not defaultEndDate.
            viewModel!!.setDatePeriod(defaultStartDate, Calendar.getInstance())
            reloadListener()
        }, {
            filterOptionsBar.cancelAllFilterOptionSelected()
        }
        ).showAsDropDown(filterPanel)

    }

    /**
     * Positions 0 and 1 are fixed. When only two options are shown, position 1 is the date option.
     */
    fun setMenu1ShowStr(showStr: String) {
        filterOptionsBar.setFilterOptionName(0, showStr)
    }

    fun setMenu2ShowStr(showStr: String) {
        filterOptionsBar.setFilterOptionName(1, showStr)
    }

    /**
     * Falls back to an empty string without a view model.
     */
    private fun getMenu1SelectedCode() = viewModel?.orderStatus ?: ""

    /**
     * Fund lists keep this menu's value in side; other lists keep it in orderSecType.
     */
    private fun getMenu2SelectedCode() = viewModel?.let {
        if (it is FundOrderListViewModel) it.side else it.orderSecType
    } ?: ""

    /**
     * fromUser separates user picks from seeding. Only picks save the code to TradePrefs, under
     * the fund key or the order-list key depending on the view model's type.
     */
    fun setMenu1SelectItem(code: String, showStr: String, fromUser: Boolean = false) {
        viewModel?.orderStatus = code
        setMenu1ShowStr(showStr)
        if (fromUser) {
            if (viewModel is FundOrderListViewModel)
                TradePrefs.setFundOrderListSelectedStatus(code)
            else
                TradePrefs.setOrderListSelectedStatus(code)
        }
    }

    fun setMenu2SelectItem(code: String, showStr: String, fromUser: Boolean = false) {
        // This runs even with a null view model, in which case only the label changes.
        viewModel.let {
            if (it is FundOrderListViewModel) {
                it.side = code
                if (fromUser) TradePrefs.setFundOrderListSelectedSide(code)
            } else {
                it?.orderSecType = code
                if (fromUser) TradePrefs.setOrderListSelectedType(code)
            }
        }
        setMenu2ShowStr(showStr)
    }

    private fun getFormatTimeString(start: Long, end: Long): String {
        // If either timestamp is 0 the label is empty. Otherwise both ends are formatted as
        // yyyy/MM/dd and joined by a hyphen.
        return if (start != 0L && end != 0L) "${TimeUtil.toString(start, "yyyy/MM/dd")}-${TimeUtil.toString(end, "yyyy/MM/dd")}" else ""
    }
}
