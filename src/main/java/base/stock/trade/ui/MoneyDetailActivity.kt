/*
 * Shows a paged list of an account's fund movements, filtered by segment, fund type, sub-type and
 * time range. onCreate reads the launch extras and builds the segment map. For contra accounts it
 * also builds a month list running from registration to now. loadDataOnCreate then calls
 * selectDate, which works out the range and either loads the fund types once or reloads the
 * details. Every filter change ends in refreshData, which clears the list and stamps a new
 * requestId. loadFundDetails pages by the adapter's current size in steps of 20 and drops any
 * response whose id is no longer the latest.
 */
package base.stock.trade.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.data.FundDetailItem
import base.stock.tiger.trade.data.FundSubType
import base.stock.tiger.trade.data.FundType
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.network.api.TradeOmniApi
import base.stock.tiger.trade.utils.TimePeriod
import base.stock.tiger.trade.utils.getFundDetailsTime
import base.stock.tools.DigiccyUtils
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.dialogs.SelectDateListItemPopWindow
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.dialogs.DataPickerDialogs
import com.quaroza.stock.ui.ptr.PtrRecyclerListView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MoneyDetailActivity : BaseStockActivity(), View.OnClickListener {
    companion object {
        /**
         * Used as the getLongExtra default, so a missing extra reads as "not set" and no real id
         * can be mistaken for it.
         */
        const val INVALID_ID = Long.MIN_VALUE // 非法id值，表示未设置

        private const val EXTRA_SEG_TYPE = "seg_type"
        private const val EXTRA_GROUP_ID = "group_id"
        private const val EXTRA_DETAIL_ID = "detail_id"

        /**
         * 设置入口数据
         * @param groupId 初始选中的资金类型groupId
         * @param detailId 初始选中的资金子类型detailId
         */
        fun putExtras(intent: Intent, segType: SegType, groupId: Long?, detailId: Long?) {
            // Null ids are simply not written, so onCreate falls back to INVALID_ID and the first
            // type and sub-type get selected.
            intent.putExtra(EXTRA_SEG_TYPE, segType)
            if (groupId != null) {
                intent.putExtra(EXTRA_GROUP_ID, groupId)
            }
            if (detailId != null) {
                intent.putExtra(EXTRA_DETAIL_ID, detailId)
            }
        }
    }

    private val segmentSelectView: View by lazyFind(R.id.fl_segment_select)
    private val typeSelectView: View by lazyFind(R.id.fl_type_select)
    private val timeSelectView: View by lazyFind(R.id.fl_time_select)
    private val subTypeRootView: View by lazyFind(R.id.subtype_root)
    private val subTypeListView: RecyclerView by lazyFind(R.id.listview_sub_type)

    private val summaryDate: TextView by lazyFind(R.id.summary_date)
    private val fundDetailListView: PtrRecyclerListView by lazyFind(R.id.list_fund_detail)
    private val emptyView: View by lazyFind(R.id.layout_empty)
    private val segmentSelectTv: TextView by lazyFind(R.id.tv_segment_select)
    private val typeSelectTv: TextView by lazyFind(R.id.tv_type_select)
    private val timeSelectTv: TextView by lazyFind(R.id.tv_date_select)

    private lateinit var segType: SegType
    /**
     * Launch selection ids, read once in loadAllTypes and then reset to INVALID_ID so later type
     * loads fall back to the first entries.
     */
    private var initGroupId = INVALID_ID
    private var initDetailId = INVALID_ID

    private var selectSegmentWindow: SelectStrListItemPopWindow? = null
    private var selectTypeWindow: SelectStrListItemPopWindow? = null
    private var selectDateWindow: SelectDateListItemPopWindow? = null // 非contra账户用
    /**
     * Only one of the two date windows is created, chosen by isUsingContra when initDatePopWindow
     * runs.
     */
    private var contraDateWindow: SelectStrListItemPopWindow? = null // contra账户用

    /**
     * Epoch millis for the non-contra range, set by selectDate for preset periods or by the
     * custom-range dialog; null until one of them runs.
     */
    private var sinceDate: Long? = null
    private var toDate: Long? = null

    /**
     * Stamp of the newest detail request; loadFundDetails compares each response against it to
     * ignore stale ones.
     */
    private var requestId: Long = 0

    private lateinit var selectedSegment: String
    private var selectedType: FundType? = null
    private var selectedSubType: FundSubType? = null

    /**
     * Month label in "MM,yyyy" form; loadFundDetails splits it on the comma to build the request
     * date.
     */
    private var selectedContraDate: String? = null

    private val fundTypeList = arrayListOf<FundType>()
    private val fundDetailAdapter: FundDetailAdapter = FundDetailAdapter()
    private val fundSubTypeAdapter: SubtypeAdapter = SubtypeAdapter()
    private val selectDateList: List<TimePeriod> = getFundDetailsTime()
    /**
     * The initial period is the fifth entry of getFundDetailsTime, so that list must hold at least
     * five periods or construction throws.
     */
    private var selectTimePeriod: TimePeriod = selectDateList[4]

    private val contraDateList = mutableListOf<String>()
    /**
     * Maps each display label to the segment code sent to the API; its keys, in insertion order,
     * are the entries of the segment window.
     */
    private lateinit var segmentMap: Map<String, String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setContentView(R.layout.activity_money_detail)

        // Requires the seg_type extra written by putExtras; the ids fall back to INVALID_ID when
        // absent.
        segType = intent.getSerializableExtra(EXTRA_SEG_TYPE) as SegType
        initGroupId = intent.getLongExtra(EXTRA_GROUP_ID, INVALID_ID)
        initDetailId = intent.getLongExtra(EXTRA_DETAIL_ID, INVALID_ID)
        setTitle(if (isUsingContra()) getString(R.string.mobile_comm_common_cash_transaction_details)
        else getString(R.string.common_fund_details_1))
        setBackEnabled(true)

        // The securities label is a key in both maps below, so segmentMap[selectedSegment]
        // resolves from the start.
        selectedSegment = resources.getString(R.string.common_securities)
        segmentMap = if (isUsingContra()) {
            mapOf(resources.getString(R.string.common_securities) to "SEC")
        } else {
            mutableMapOf<String, String>().apply {
                put(getString(R.string.common_all_segment), "ALL")
                put(getString(R.string.common_securities), "SEC")
                if (AccountKernelModel.isDigiccyTradeEnable()) // 数字资产分段
                    put(getString(DigiccyUtils.getDigiccyNameRes()), "DIGI")
                // 期货分段
                if (ElmeRioModel.isCurrentAccountHasFutPermission()) {
                    put(getString(R.string.common_futures), "FUT")
                }
                put(getString(R.string.common_fund_2), "FUND")
                if (KernelService.getTradeService().isTBSG()) {
                    put(getString(R.string.mobile_comm_common_bank_card), "CARD")
                }
            }
        }
        if (isUsingContra()) {
            // Adds one "MM,yyyy" entry per month from the registration time while it is before
            // now. Example: registered on day 15 of month M and today is day 10 of M+3 gives M,
            // M+1, M+2; the next step lands on day 15 of M+3, after now, so the loop stops and the
            // check below appends M+3.
            val registerDateCal = Calendar.getInstance()
            registerDateCal.timeInMillis = AccountKernelModel.getInstance().registerTimestamp
            val todayTime = System.currentTimeMillis()
            while (registerDateCal.timeInMillis < todayTime) {
                contraDateList.add(TimeUtil.toString(registerDateCal.timeInMillis, "MM,yyyy"))
                registerDateCal.add(Calendar.MONTH, 1)
            }
            val todayCalStr = TimeUtil.toString(todayTime, "MM,yyyy")
            if (!contraDateList.contains(todayCalStr)) {
                contraDateList.add(todayCalStr)
            }
            // Picks the latest month before the reverse, so the default is the current month while
            // the list becomes newest first.
            selectedContraDate = contraDateList.lastOrNull()
            timeSelectTv.text = selectedContraDate
            // 降序排列
            contraDateList.reverse()
        }

        fundDetailListView.setAdapter(fundDetailAdapter)
        // Pull-to-refresh and load-more both end in loadFundDetails, which uses the adapter size
        // as the page offset.
        fundDetailListView.setOnRefreshHandler {
            pullToRefresh()
        }
        fundDetailListView.setLoadMoreHandler {
            loadMore()
        }
        segmentSelectView.setOnClickListener(this)
        typeSelectView.setOnClickListener(this)
        timeSelectView.setOnClickListener(this)

        // Sub-type chips scroll horizontally under the type filter and are filled by selectType.
        subTypeListView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        subTypeListView.adapter = fundSubTypeAdapter
        // The type window is not built here; it is built only after the types load, in
        // initSelectTypeWindow.
        initSegmentPopWindow()
        initDatePopWindow()
    }

    private fun initSegmentPopWindow() {
        val segmentList = segmentMap.keys.toList()
        selectSegmentWindow = SelectStrListItemPopWindow(this, segmentList, selectedSegment) { segment ->
            if (selectedSegment != segment) {
                selectedSegment = segment
                segmentSelectTv.text = selectedSegment
                refreshData()
                TrackUtils.onAppBehavior("交易-更多", selectedType?.desc)
            }
        }
        selectSegmentWindow?.setOnDismissListener {
            setSelectIcon(segmentSelectTv, false)
        }
    }

    /**
     * contra账户与普通账户分别显示不同的datePopWindow
     */
    private fun initDatePopWindow() {
        if (isUsingContra()) {
            // Contra accounts pick a single month from contraDateList instead of a period.
            contraDateWindow = SelectStrListItemPopWindow(this, contraDateList, selectedContraDate
                    ?: "") { date ->
                if (selectedContraDate != date) {
                    selectedContraDate = date
                    timeSelectTv.text = selectedContraDate
                    selectDate()
                }
            }
            contraDateWindow?.setOnDismissListener {
                setSelectIcon(timeSelectTv, false)
            }
            // The range summary is hidden for contra accounts, whose range is the chosen month.
            summaryDate.gone()
        } else {
            selectDateWindow = SelectDateListItemPopWindow(this, selectDateList, selectTimePeriod) { timePeriod ->
                if (selectTimePeriod != timePeriod || timePeriod == TimePeriod.CUSTOM) {
                    if (timePeriod != TimePeriod.CUSTOM) {
                        selectTimePeriod = timePeriod
                        selectDate()
                    } else {
                        //显示自定义日期
                        showSelectDateDialog()
                    }

                    when (timePeriod) {
                        TimePeriod.OneWeek -> {
                            TrackUtils.onAppBehavior("资金明细", "资金明细-近1周")
                        }
                        TimePeriod.OneMonth -> {
                            TrackUtils.onAppBehavior("资金明细", "资金明细-近1月")
                        }
                        TimePeriod.ThreeMonth -> {
                            TrackUtils.onAppBehavior("资金明细", "资金明细-近3月")
                        }
                        TimePeriod.CUSTOM -> {
                            TrackUtils.onAppBehavior("资金明细", "资金明细-自定义")
                        }
                        else -> {
                        }
                    }
                }
            }
            selectDateWindow?.setOnDismissListener {
                setSelectIcon(timeSelectTv, false)
            }
        }
    }

    /**
     * First load: selectDate sets the range and then loads the types, which in turn loads the
     * details.
     */
    override fun loadDataOnCreate() {
        selectDate()
    }

    override fun onClick(v: View?) {
        when (v) {
            segmentSelectView -> {
                setSelectIcon(segmentSelectTv, true)
                selectSegmentWindow?.showAsDropDown(segmentSelectView, 0, DensityUtil.dp2px(1f))
            }
            typeSelectView -> {
                // Stays null until loadAllTypes succeeds, so tapping the type filter before that
                // does nothing.
                selectTypeWindow?.let {
                    setSelectIcon(typeSelectTv, true)
                    it.showAsDropDown(typeSelectView, 0, DensityUtil.dp2px(1f))
                    TrackUtils.onAppBehavior("资金明细", "资金明细-筛选资金类型")
                }
            }
            timeSelectView -> {
                setSelectIcon(timeSelectTv, true)
                if (isUsingContra()) {
                    contraDateWindow?.showAsDropDown(timeSelectView, 0, DensityUtil.dp2px(1f))
                } else {
                    selectDateWindow?.showAsDropDown(timeSelectView, 0, DensityUtil.dp2px(1f))
                }
            }
        }
    }

    private fun setSelectIcon(view: TextView, isUp: Boolean) {
        // The arrow points up while a window is open; each window's dismiss listener turns it back
        // down.
        val id = if (isUp) {
            R.attr.triangleUpLightIcon
        } else {
            R.attr.triangleDownIcon
        }

        ViewUtil.setTextViewDrawableByAttr(view, id, 2)
    }

    private fun showSelectDateDialog() {
        val endDate = System.currentTimeMillis()
        DataPickerDialogs.showChooseDateRangeDialog(activity, Date(endDate), DataPickerDialogs.DateRangePickerCallback { confirm, begin, end ->
            if (confirm) {
                sinceDate = begin
                // 86,399,000 ms is 23h59m59s, so the range runs to the last second of the chosen
                // end day when end is that day's start.
                toDate = end + 86399000   // 持续到当天23:59:59
                selectTimePeriod = TimePeriod.CUSTOM
                selectDateWindow?.setSelectTimePeriod(selectTimePeriod)
                // Updates the period window's highlight to CUSTOM before reloading with the new
                // range.
                selectDate()
            }
        })
    }

    private fun selectDate() {
        if (!isUsingContra()) {
            try {
                if (selectTimePeriod != TimePeriod.CUSTOM) {
                    // Goes back toDays() whole days from today's time, for example 7 days is
                    // 604,800,000 ms, and getInitTimeMills turns that into sinceDate.
                    val sinceTime = selectTimePeriod.getTodayTimeMills() -
                            selectTimePeriod.toDays() * 86400000L
                    sinceDate = selectTimePeriod.getInitTimeMills(sinceTime)
                    toDate = selectTimePeriod.getTodayTimeMills()
                }
                // DateFormat.format accepts a Long. A null sinceDate or toDate throws, which is
                // caught and leaves the summary blank.
                val sinceDateStr = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(sinceDate)
                val toDateStr = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(toDate)
                summaryDate.text = "$sinceDateStr-$toDateStr"
            } catch (e: Exception) {
                summaryDate.text = ""
            }

            // The filter label always shows the current period, including CUSTOM.
            timeSelectTv.text = ResourceUtil.getString(selectTimePeriod.time)
        }

        // Types are fetched only until the first successful load; after that, only the details are
        // reloaded.
        if (fundTypeList.isEmpty()) {
            loadAllTypes()
        } else {
            refreshData()
        }
    }

    private fun selectType() {
        // Null sub-types clear the chips. When selectedType is null, the chip row's visibility is
        // left as it was.
        fundSubTypeAdapter.setData(selectedType?.subTypes)
        if (selectedType != null) {
            if (selectedType?.subTypes != null) {
                if (selectedType?.subTypes!!.isNotEmpty()) {
                    subTypeRootView.visibility = View.VISIBLE
                } else {
                    subTypeRootView.visibility = View.GONE
                }
            } else {
                subTypeRootView.visibility = View.GONE
            }
        }
        refreshData()
    }

    private fun refreshData() {
        // Resets load-more to "more available", the same value a full page sets in
        // loadFundDetails.
        fundDetailListView.onLoadMoreFinish(true)
        fundDetailAdapter.clear()
        // Clearing first makes the next offset 0, and the new stamp makes any in-flight response
        // stale.
        requestId = System.currentTimeMillis()
        loadFundDetails(requestId)
    }

    private fun pullToRefresh() {
        // Once types are loaded, pull-to-refresh moves a preset period's end to now and reloads
        // the details from the first page. Only a type list that was never loaded is fetched
        // again.
        if (fundTypeList.size > 0) {
            selectDate()
        } else {
            loadAllTypes()
        }
    }

    private fun loadMore() {
        // Also takes a new stamp, so an unfinished refresh response is ignored once a load-more
        // starts.
        requestId = System.currentTimeMillis()
        loadFundDetails(requestId)
    }

    private fun loadAllTypes() {
        getActionBarView()?.showActionBarProgress()
        // 获取所有资金类型及其子类型
        var allTypesFuture = if (isUsingContra()) {
            TradeOmniApi.getContraFundAllTypes()
        } else {
            TradeOmniApi.getFundAllTypes()
        }

        // The error is ignored; on failure fundTypeList stays empty, so the next pull-to-refresh
        // calls loadAllTypes again.
        allTypesFuture.scheduleUIResumed(this)
                .whenComplete { it, _ ->
                    getActionBarView()?.hideActionBarProgress()
                    it?.data?.let { list ->
                        fundTypeList.also {
                            it.clear()
                            it.addAll(list)
                        }
                        // Prefers the launch groupId and falls back to the first type when no type
                        // matches it; the sub-type uses the same fallback within the chosen type.
                        selectedType = if (initGroupId != INVALID_ID) {
                            fundTypeList.firstOrNull { it.groupId != null && it.groupId == initGroupId }
                                    ?: fundTypeList.firstOrNull()
                        } else {
                            fundTypeList.firstOrNull()
                        }

                        selectedSubType = if (initDetailId != INVALID_ID) {
                            selectedType
                                    ?.subTypes
                                    ?.firstOrNull {
                                        it.detailId != null && it.detailId == initDetailId
                                    } ?: selectedType?.subTypes?.firstOrNull()
                        } else {
                            selectedType?.subTypes?.firstOrNull()
                        }

                        typeSelectTv.text = selectedType?.desc
                        // Cleared so that the launch selection applies only to this first load.
                        initGroupId = INVALID_ID
                        initDetailId = INVALID_ID
                        // The window is built with the loaded descs and the current selection,
                        // then selectType fills the chips and loads the details.
                        initSelectTypeWindow()
                        selectType()
                    }
                }
    }

    private fun initSelectTypeWindow() {
        if (selectedType != null) {
            val typeStrList = arrayListOf<String>().also {
                for (type in fundTypeList) {
                    // A null desc is shown as an empty entry.
                    it.add(type.desc ?: "")
                }
            }
            selectTypeWindow = SelectStrListItemPopWindow(this, typeStrList, selectedType?.desc
                    ?: "") { fundString ->
                if (selectedType?.desc != fundString) {
                    findFundType(fundString)?.let {
                        selectedType = it
                        // Switching type resets the sub-type to the new type's first one, or null
                        // when it has none.
                        selectedSubType = selectedType?.subTypes?.takeIf { it.isNotEmpty() }?.get(0)
                        typeSelectTv.text = selectedType?.desc
                        selectType()
                        TrackUtils.onAppBehavior("交易-更多", selectedType?.desc)
                    }
                }
            }
            selectTypeWindow?.setOnDismissListener {
                setSelectIcon(typeSelectTv, false)
            }
        }
    }

    private fun findFundType(des: String): FundType? {
        // Returns the first type whose desc equals the label, so types with duplicate descs
        // resolve to the earliest one.
        return fundTypeList.firstOrNull { it.desc == des }
    }

    private fun loadFundDetails(requestId: Long) {
        getActionBarView()?.showActionBarProgress()

        val future = if (isUsingContra()) {
            // 获取contra资金明细
            val dateItems = selectedContraDate?.split(",")!!
            val date = if (dateItems.size == 2) dateItems[1] + "-" + dateItems[0] else null
            // Offset is the number of rows already shown and the page size is 20, the same as in
            // the non-contra call.
            TradeOmniApi.getContraFundDetails(date, segmentMap[selectedSegment],
                    selectedType?.groupId, selectedSubType?.detailId,
                    fundDetailAdapter.data.size, 20)
        } else {// 获取账户资金明细
            TradeOmniApi.getFundDetails(sinceDate,
                    toDate,
                    segmentMap[selectedSegment],
                    selectedType?.groupId,
                    selectedSubType?.detailId,
                    fundDetailAdapter.data.size,
                    20)
        }

        future.scheduleUIResumed(this)
                .whenComplete { detailData, error ->
                    if (requestId != this@MoneyDetailActivity.requestId) {
                        return@whenComplete
                    }
                    getActionBarView()?.hideActionBarProgress()
                    if (detailData?.data != null) {
                        // Page 0 means a fresh list, so rows left from before are cleared before
                        // the new ones are added.
                        if (detailData.data?.pageNum != null && detailData.data?.pageNum == 0) {
                            fundDetailAdapter.clear()
                        }
                        // Elvis binds tighter than ==, so this is (count ?: 0) == 20: exactly 20
                        // rows keeps load-more on, while 13 rows or none turns it off.
                        fundDetailListView.onLoadMoreFinish(detailData.data?.items?.size ?: 0 == 20)
                        // The empty view shows only when the first page is empty; an empty later
                        // page keeps the existing rows visible.
                        isEmptyData(detailData.data?.pageNum != null && detailData.data?.pageNum == 0 &&
                                detailData.data?.items?.isEmpty() ?: true)
                    }
                    fundDetailListView.onRefreshComplete()
                    // 请求失败时允许继续上拉加载
                    if (detailData == null || detailData.data == null) {
                        fundDetailListView.onLoadMoreFinish(true)
                    }

                    detailData?.data?.items?.let {
                        it.forEach {
                            // Each item's transaction time is converted before the items are
                            // added.
                            it.transTransactTime()
                        }
                        fundDetailAdapter.addAll(it)
                    }
                }
    }

    /**
     * Read on every call rather than cached, so each branch follows the account's current state.
     */
    private fun isUsingContra(): Boolean {
        return TigerAccountModel.isUsingContra()
    }

    private fun isEmptyData(empty: Boolean) {
        if (empty) {
            // Only one of the list and the empty view is visible at a time.
            fundDetailListView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        } else {
            fundDetailListView.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
        }
    }

    private inner class FundDetailAdapter : RecyclerArrayAdapter<FundDetailItem, FundDetailAdapter.FundDetailViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FundDetailViewHolder {
            val itemView = LayoutInflater.from(this@MoneyDetailActivity).inflate(R.layout.list_item_fund_details, parent, false)
            return FundDetailViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: FundDetailViewHolder, position: Int) {
            // The amount is shown with two decimals, and a null amount shows as 0 formatted.
            val fundDetail = data[position]
            holder.type.text = fundDetail.type
            holder.des.text = fundDetail.desc
            holder.date.text = fundDetail.businessDate
            holder.time.text = fundDetail.transactTime
            holder.units.text = fundDetail.currency
            holder.fundChange.text = NumberUtil.formatNumber(fundDetail.amount?.toDouble()
                    ?: 0.0, 2).toString()

            // The color comes from ColorConfigs for the amount's value and is set only when an
            // amount exists.
            fundDetail.amount?.let {
                holder.fundChange.setTextColor(ColorConfigs.getColor(it.toDouble()))
            }
        }

        private inner class FundDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var type: TextView = itemView.findViewById(R.id.type)
            var des: TextView = itemView.findViewById(R.id.des)
            var date: TextView = itemView.findViewById(R.id.date)
            var time: TextView = itemView.findViewById(R.id.time)
            var units: TextView = itemView.findViewById(R.id.units)
            var fundChange: TextView = itemView.findViewById(R.id.fund_change)
        }
    }

    private inner class SubtypeAdapter : RecyclerView.Adapter<SubtypeAdapter.SubtypeViewHolder>() {
        /**
         * Holds its own copy of the selected type's sub-types, refilled by setData.
         */
        val subTypeData = arrayListOf<FundSubType>()
        fun setData(data: List<FundSubType>?) {
            subTypeData.clear()
            data?.let {
                subTypeData.addAll(it)
            }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubtypeViewHolder {
            return SubtypeViewHolder(LayoutInflater.from(this@MoneyDetailActivity).inflate(R.layout.list_item_fund_subtype, parent, false))
        }

        override fun getItemCount(): Int = subTypeData.size

        override fun onBindViewHolder(holder: SubtypeViewHolder, position: Int) {
            subTypeData[position].also {
                // The chip is highlighted when it equals the activity's selectedSubType.
                holder.subType.isSelected = it == selectedSubType
                holder.subType.text = it.desc
                holder.subType.setOnClickListener { _: View? ->
                    if (it != selectedSubType) {
                        selectedSubType = it
                        notifyDataSetChanged()
                        refreshData()
                    }
                }
            }

        }

        private inner class SubtypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var subType: TextView = itemView.findViewById(R.id.subtype_des)
        }

    }
}
