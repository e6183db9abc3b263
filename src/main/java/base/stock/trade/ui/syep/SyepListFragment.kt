/*
 * Provides the shared SYEP list screen: a date-range bar, a symbol filter box and a load-more
 * recycler list, all bound in onViewCreated. User actions become open hooks that subclasses
 * override to load data, reading startTime, endTime and textFilterCode for the query. The range
 * starts as the past year up to now and is shown in the two date labels.
 */
package base.stock.trade.ui.syep

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import base.stock.tools.ResourceUtil
import base.stock.tools.getDayOfMonth
import base.stock.tools.getMonth
import base.stock.tools.getYear
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.widget.RightClearEditText
import com.quaroza.kernel.KernelService
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.dialogs.DataPickerDialogs
import com.quaroza.stock.ui.loadmore.LoadMoreRecyclerContainer
import com.quaroza.stock.ui.recyclerview.RecyclerListView
import com.quaroza.stock.ui.widget.LoadMoreView
import java.util.Calendar

abstract class SyepListFragment : BaseLoaderFragment() {

    // 底部按钮区域
    protected var layoutChooseDate: View? = null
    // 开始时间/结束时间
    protected var textStartTime: TextView? = null
    protected var textEndTime: TextView? = null
    // 过滤区域
    protected var textFilterCode: RightClearEditText? = null

    // 下拉+上拉更多
    protected var vLoadMoreContainer: LoadMoreRecyclerContainer? = null
    protected var vList: RecyclerListView? = null

    // 选择时间
    protected var startTime: Calendar = Calendar.getInstance().apply {
        add(Calendar.YEAR, -1)
    }
    protected var endTime: Calendar = Calendar.getInstance()

    // 收益详情底部横幅
    private var vRevenueDetails: View? = null

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_syep_list, container, false)
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // bottom bar
        layoutChooseDate = view.findViewById(R.id.layout_choose_date)

        // list
        vLoadMoreContainer = view.findViewById(R.id.load_more_container)
        vList = view.findViewById(R.id.list)
        // Ties the container to this list. The load-more view and handler set further down attach
        // to the same container.
        vLoadMoreContainer?.setUp(vList)

        // 布局选择日期回调
        layoutChooseDate?.setOnClickListener { onClickTime() }
        textStartTime = view.findViewById(R.id.text_start_time)
        textEndTime = view.findViewById(R.id.text_end_time)
        // Fills the labels with the default range before the user ever opens the picker.
        updateDateTextView()

        // 过滤
        textFilterCode = view.findViewById(R.id.text_order_filter_name)
        textFilterCode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
        // Search and Done both run the subclass filter and hide the keyboard. Returning false
        // leaves the action unconsumed, so the editor's default handling still runs.
        textFilterCode?.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_DONE -> {
                    onTextFilter()
                    ViewUtil.hideKeyboard(textFilterCode)
                }
            }
            false
        }

        val loadMoreView = LoadMoreView.setLoadMoreView(context, vLoadMoreContainer)
        loadMoreView?.emptyString = ""
        vLoadMoreContainer?.setLoadMoreHandler { onLoadMore() }

        // 下方横幅
        vRevenueDetails = view.findViewById(R.id.layout_revenue_details)
        // The revenue banner's visibility follows the isTradeUp flag from the Android service.
        vRevenueDetails.visibleOrGone(KernelService.getAndroidService().isTradeUp)
    }

    open fun onPullToRefresh() {
    }

    /**
     * Offers dates from 1 January 2014 up to five days after today, with the current range
     * preselected. Only a confirmed choice overwrites both times, refreshes the labels and fires
     * onTimeSelected; a cancel leaves the query unchanged.
     */
    protected open fun onClickTime() {
        val currentDate = Calendar.getInstance()
        currentDate.add(Calendar.DAY_OF_MONTH, 5)
        val rangEndTime = currentDate.time
        // Calendar months are zero-based, so 0 is January. The current time of day is kept.
        currentDate.set(2014, 0, 1)
        val rangStartTime = currentDate.time
        DataPickerDialogs.showChooseDateRangeDialog(activity, rangStartTime, rangEndTime, startTime.time, endTime.time, true
        ) { ok: Boolean, start: Long, end: Long ->
            if (ok) {
                startTime.timeInMillis = start
                endTime.timeInMillis = end
                updateDateTextView()
                onTimeSelected()
            }
        }
    }

    /**
     * Month is shifted by 1 before formatting, matching the zero-based month numbering used with
     * set(2014, 0, 1).
     */
    private fun updateDateTextView() {
        textStartTime?.text = ResourceUtil.getString(R.string.common_sss_1,
                getYear(startTime),
                getMonth(startTime) + 1,
                getDayOfMonth(startTime)
        )
        textEndTime?.text = ResourceUtil.getString(R.string.common_sss_1,
                getYear(endTime),
                getMonth(endTime) + 1,
                getDayOfMonth(endTime)
        )
    }

    /**
     * No-op hooks. Subclasses override the ones they need, as SyepDetailsFragment does after
     * calling super.
     */
    protected open fun onTimeSelected() {
    }

    protected open fun onTextFilter() {
    }

    protected open fun onLoadMore() {
    }
}
