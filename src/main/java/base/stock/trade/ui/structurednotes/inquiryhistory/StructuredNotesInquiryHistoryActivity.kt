/*
 * Shows a history list of structured-note inquiries, with status and time-range filters,
 * pull-to-refresh and loading on scroll, all driven by a view model. onCreate builds the views,
 * then subscribes to the view model's LiveData for the selected status, the time range, the result
 * count and the list. loadDataOnCreate asks the view model for the status options and the list.
 * Filter popups send the user's choice back to the view model, and the observers redraw the labels
 * and the list when its LiveData changes.
 */
package base.stock.trade.ui.structurednotes.inquiryhistory

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.tiger.trade.data.structurednotes.FCNInquiryStatus
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.quickLazy
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.widget.CommonEmptyView
import com.quaroza.stock.ui.widget.FilterOptionsPopupWindow
import com.quaroza.stock.ui.widget.FixedPtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class StructuredNotesInquiryHistoryActivity : BaseStockActivity() {
    companion object {
        /**
         * Page name used for both the page-view event and the status-filter click event.
         */
        const val TRACK_PAGET: String = "询价列表页"
    }

    private val filterStatusText: AppCompatTextView by quickLazy { findViewById(R.id.filterStatusText) }
    private val filterTimeRangeText: AppCompatTextView by quickLazy { findViewById(R.id.filterTimeRangeText) }
    private val listHeader: View by quickLazy { findViewById(R.id.listHeader) }
    private val filterTips: AppCompatTextView by quickLazy { findViewById(R.id.filterTips) }
    /**
     * The lambda reads viewModel only when the adapter calls it, so building the adapter at
     * construction does not touch the lazily created view model early.
     */
    private val listAdapter: StructuredNotesInquiryHistoryListAdapter =
        StructuredNotesInquiryHistoryListAdapter { viewModel.canLoadMore() }
    /**
     * The NoContent icon is set on first access, which happens when the result-count observer
     * first toggles this view.
     */
    private val listLayoutEmptyData: CommonEmptyView by quickLazy {
        val view = findViewById<CommonEmptyView>(R.id.list_layout_empty_data)
        view.setIconType(CommonEmptyView.EmptyType.NoContent)
        view
    }

    private val viewModel: StructuredNotesInquiryHistoryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = ResourceUtil.getString(R.string.mobile_comm_common_history)
        setBackEnabled(true)
        setActionBarBackgroundColor(ResourceUtil.getColorFromTheme(this, R.attr.colorA1))
        setContentView(R.layout.activity_structured_note_inquiry_history)

        initView()

        observeFilterInquiryStatus()
        observeFilterTimeRange()
        observeSearchResultCount()
        observeInquiryList()

        TrackUtils.onPageView(TRACK_PAGET)
    }

    private fun initView() {
        val _recyclerView = findViewById<RecyclerView>(R.id.list)
        _recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        _recyclerView.adapter = listAdapter
        _recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // True once the visible window reaches the end of the content. For example, range
                // 2000, extent 800 and offset 1200 give 2000 >= 2000. It fires on every scroll
                // callback while at the bottom, so loadHistoryList(true) can be called more than
                // once.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    viewModel.loadHistoryList(true)
                }
            }
        })
        val ptrFrameLayout = findViewById<FixedPtrClassicFrameLayout>(R.id.list_ptr_frame)
        ptrFrameLayout.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View, header: View?): Boolean {
                // Checks the RecyclerView instead of the passed content view, so a pull only
                // starts when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, _recyclerView, header)
            }

            override fun onRefreshBegin(view: PtrFrameLayout?) {
                // refreshComplete runs in the load callback so the refresh header stays until
                // loading ends; without it the indicator would never close.
                viewModel.loadHistoryList {
                    ptrFrameLayout.refreshComplete()
                }
            }
        })
        findViewById<AppCompatTextView>(R.id.listHeaderStatusAndTime).text = ResourceUtil.getString(R.string.mobile_comm_common_status) + " | " + ResourceUtil.getString(R.string.mobile_comm_common_time)
        findViewById<AppCompatTextView>(R.id.filterProductTypeText).text = viewModel.productType
        val panel = findViewById<View>(R.id.filterPanel)
        findViewById<View>(R.id.filterStatus).setOnClickListener {
            // Snapshot of the options, so the index the popup returns points into the same list
            // that was shown, even if the LiveData changes meanwhile.
            val statusList = ArrayList<String>()
            statusList.addAll(viewModel.filterInquiryStatusList.value ?: emptyList())
            // No popup opens while the status options are unloaded or empty.
            if (statusList.isNotEmpty()) {
                FilterOptionsPopupWindow(
                    this,
                    statusList,
                    viewModel.getSelectedFilterStatusIdx(),
                    { status ->
                        if (status.isNotBlank()) {
                            // A blank entry stands for All. Other entries are enum names, and a
                            // name that valueOf rejects throws; runCatching turns that into an
                            // empty label.
                            runCatching {
                                ResourceUtil.getString(FCNInquiryStatus.valueOf(status).nameResId)
                            }.getOrDefault("")
                        } else
                            ResourceUtil.getString(R.string.common_all)
                    },
                    {
                        // Blank is sent to the view model as is, but tracked as "All".
                        val status = statusList[it]
                        viewModel.onSelectFilterStatus(status)
                        TrackUtils.onActionClick(
                            TRACK_PAGET,
                            "状态筛选按钮",
                            mapOf("tag_name" to if (status.isBlank()) "All" else status)
                        )
                    }
                ).showAsDropDown(panel)
            }
        }
        // Nothing opens until the view model has a time range; the popup starts from the current
        // from and to values and reports the new pair back.
        findViewById<View>(R.id.filterTimeRange).setOnClickListener { _ ->
            viewModel.filterTimeRange.value?.let {
                FilterTimeRangePopupWindow(
                    this,
                    it.first,
                    it.second,
                    { timeFrom, timeEnd ->
                        viewModel.onSelectFilterTimeRange(timeFrom, timeEnd)
                    }
                ).showAsDropDown(panel)
            }
        }
        // Fills both labels right away; the observers keep them current after that.
        refreshFilterStatusText()
        refreshFilterTimeRangeText()
    }

    private fun refreshFilterStatusText() {
        val status = viewModel.filterInquiryStatus.value
        // With no selected status, the label shows the All text.
        filterStatusText.text = ResourceUtil.getString(status?.nameResId ?: R.string.mobile_comm_common_all)
    }

    private fun refreshFilterTimeRangeText() {
        viewModel.filterTimeRange.value?.let {
            // Both ends are formatted as yy/MM/dd and joined with a hyphen; a null range leaves
            // the label unchanged.
            filterTimeRangeText.text = "${TimeUtil.toString(it.first, "yy/MM/dd")}-${TimeUtil.toString(it.second, "yy/MM/dd")}"
        }
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        // Requests the status options before the history list.
        viewModel.loadInquiryStatus()
        viewModel.loadHistoryList()
    }

    private fun observeFilterInquiryStatus() {
        viewModel.filterInquiryStatus.observe(this) {
            refreshFilterStatusText()
        }
    }

    private fun observeFilterTimeRange() {
        viewModel.filterTimeRange.observe(this) {
            refreshFilterTimeRangeText()
        }
    }

    private fun observeSearchResultCount() {
        viewModel.searchResultCount.observe(this) {
            // The tip is always shown once a count arrives. A positive count shows the header and
            // hides the empty view, and zero does the reverse; for example, a count of 3 shows the
            // header and puts 3 into the found-orders text.
            visible(filterTips)
            visibleOrGone(listHeader, it > 0)
            visibleOrGone(listLayoutEmptyData, it == 0)
            filterTips.text = String.format(ResourceUtil.getString(R.string.mobile_comm_common_orders_are_found), it)
        }
    }

    private fun observeInquiryList() {
        viewModel.inquiryList.observe(this) {
            // Hands the adapter a mutable copy rather than the LiveData's own list.
            listAdapter.setData(it.toMutableList())
        }
    }
}
