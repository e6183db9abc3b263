/*
 * Shows the investment screening result list with its filter, sort and change-period controls, and
 * keeps them in sync through an activity-scoped InvestFilterSortViewModel. Conditions come in
 * through fragment arguments or the filter activity's result, are stored in the view model's
 * selectedFilters and requestBody, and are shown as removable chips. Every change of condition
 * (watchlist toggle, sort, period, chip removal, clear) triggers requestInvestList(true). Results
 * arrive through investResultListData and fill the ListView, which loads the next page when
 * scrolling stops on the last row. Most user actions also dismiss the period popup and broadcast a
 * clear-focus event.
 */
package com.quaroza.quote.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.TextView

import androidx.collection.arrayMapOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.app.BaseFragment
import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.RecyclerViewDslBuilder
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visibleOrGone
import base.stock.tools.visibleOrInvisible
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.clearAndAddAll
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.widget.SimpleViewHolder

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.InvestChoiceItem
import com.quaroza.kernel.data.quote.InvestFilter
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.R
import com.quaroza.quote.data.InvestResultContract
import com.quaroza.quote.model.InvestModel
import com.quaroza.quote.ui.popup.InvestSortSelectDialog
import com.quaroza.quote.ui.viewmodel.InvestFilterSortViewModel
import com.quaroza.quote.ui.widget.InvestSingleChoiceView
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.divider.VerticalDividerDecoration
import com.quaroza.stock.ui.widget.ViewHolder

/**
 * 投资筛选与排序结果页
 */
class InvestFilterSortFragment : BaseFragment() {
  /**
   * Inflated once and kept across view recreation; the lazy view lookups below all read from it,
   * so they must not run before onCreateView.
   */
  private lateinit var rootView: View
  private val ragAllWatchlist by lazy { rootView.findViewById<RadioGroup>(R.id.rag_all_watchlist) }
  private val txtFilter by lazy { rootView.findViewById<TextView>(R.id.txt_filter) }
  private val txtSort by lazy { rootView.findViewById<TextView>(R.id.txt_sort) }
  private val txtChgPeriod by lazy { rootView.findViewById<TextView>(R.id.txt_chg_period) }
  private val listFilters by lazy { rootView.findViewById<RecyclerView>(R.id.list_filters) }
  private val listResult by lazy { rootView.findViewById<ListView>(R.id.list_result) }
  private val txtEmpty by lazy { rootView.findViewById<TextView>(R.id.txt_empty) }
  private val imvScrollTop by lazy { rootView.findViewById<ImageView>(R.id.imv_scroll_top) }

  /**
   * Scoped to the host activity, so selected filters, sort field, watchlist flag and paging state
   * are shared with the activity and survive this fragment's view being rebuilt.
   */
  private val viewModel: InvestFilterSortViewModel by activityViewModels()

  private var chgPeriodWindow: PopupWindow? = null
  private val periodAdapter by lazy { PeriodAdapter(rootView.context) }
  private val filterAdapter by lazy { FilterAdapter() }
  /**
   * The callback passed to the adapter closes the period popup and broadcasts the clear-focus
   * event.
   */
  private val investResultAdapter by lazy {
    InvestListAdapter(rootView.context) {
      chgPeriodWindow?.dismiss()
      clearFocusHideKeyboard()
    }
  }

  /**
   * Local copy of viewModel.allFilters, refreshed by the observer, handed to InvestFilterActivity
   * so it can show every available filter.
   */
  private val allFilters = ArrayList<InvestFilter>()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Reusing the existing rootView means initViews and its listeners run only once per fragment
    // instance, even when the view is requested again.
    if (!this::rootView.isInitialized) {
      rootView = inflater.inflate(R.layout.fragment_invest_filter_sort, container, false)
      initViews()
    }
    return rootView
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Initial load; later reloads come from condition changes with requestInvestList(true) and
    // from loadMore with no argument.
    viewModel.requestFilters()
    viewModel.requestInvestList(false)
    // These observers use the view as lifecycle owner, so a recreated view does not add more.
    viewModel.allFilters.observe(viewLifecycleOwner) {
      allFilters.clearAndAddAll(it)
    }
    viewModel.investResultListData.observe(viewLifecycleOwner) {
      // A reset result hides the scroll-top button and moves the list to its first row before the
      // new rows are loaded.
      if (it.reset) {
        imvScrollTop.gone()
        investResultAdapter.clear()
        listResult.setSelection(0)
      }
      investResultAdapter.addAllAfterClear(it.list)
    }
  }

  /**
   * Public so the host can close the period popup.
   */
  fun dismissPeriodWindow() {
    chgPeriodWindow?.dismiss()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only request code 100 with RESULT_OK is handled; anything else is ignored.
    if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
      // 过滤页面返回
      onActivityResult(data)
    }
  }

  /**
   * Reads two JSON lists from the result: "selected_filters" replaces the view model's selection
   * and redraws the chips, and "result_list" replaces the shown rows as a reset, using an empty
   * list when it cannot be parsed.
   */
  fun onActivityResult(data: Intent?) {
    data ?: return
    val investResults: List<InvestResultContract>? = GsonHelper.listFromJson(data.getStringExtra("result_list"), InvestResultContract::class.java)
    val filters = GsonHelper.listFromJson(data.getStringExtra("selected_filters"), InvestFilter::class.java)
    viewModel.selectedFilters.clearAndAddAll(filters)
    updateFilterConditions()
    viewModel.updateInvestResultListData(true, investResults ?: listOf())
  }

  override fun onCreateEventHandler() {
    super.onCreateEventHandler()
    // On a portfolio toggle event the message carried by the intent is shown and all rows are
    // rebound.
    registerEvent(Event.PORTFOLIO_SINGLE_TOGGLE, object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        Toasts.show(IntentUtil.extractMsg(intent))
        investResultAdapter.notifyDataSetChanged()
      }
    })
  }

  override fun onResume() {
    super.onResume()
    // Rebinds rows when the fragment returns to the foreground, such as after a stock detail
    // screen.
    investResultAdapter.notifyDataSetChanged()
  }

  private fun initViews() {
    // Order matters: the argument filters and the default sort field (first of investSortFields)
    // must be set before initFilterSortArea reads the sort label and updateFilterConditions reads
    // selectedFilters.
    val filters = GsonHelper.listFromJson(arguments?.getString("selected_filters"), InvestFilter::class.java)
    if (filters != null)
      viewModel.selectedFilters.addAll(filters)
    viewModel.requestBody.sortField = InvestModel.investSortFields[0]
    initRadioGroup()
    initFilterSortArea()
    initPeriodSelectDialog()
    initResultList()
    updateFilterConditions()
  }

  private fun getGroupId() = arguments?.getString("id") ?: "0"

  private fun initRadioGroup() {
    // Restores the radio choice from the shared view model, so a rebuilt screen keeps All or
    // Watchlist.
    ragAllWatchlist.check(if (viewModel.watchListChecked.value == true) R.id.rab_watchlist else R.id.rab_all)
    ragAllWatchlist.setOnCheckedChangeListener { _, checkedId ->
      chgPeriodWindow?.dismiss()
      clearFocusHideKeyboard()
      if (checkedId == R.id.rab_all) {
        viewModel.setWatchListChecked(false)
        TrackUtils.onActionClick("首页- Invest", "点击全部-结果页")
      } else {
        viewModel.setWatchListChecked(true)
        TrackUtils.onActionClick("首页- Invest", "点击自选")
      }
      viewModel.requestInvestList(true)
    }
  }

  private fun initFilterSortArea() {
    // 筛选
    txtFilter.paintFlags = txtFilter.paintFlags xor Paint.UNDERLINE_TEXT_FLAG
    txtFilter.setOnClickListener {
      TrackUtils.onActionClick("首页- Invest", "点击筛选")
      clearFocusHideKeyboard()
      chgPeriodWindow?.dismiss()
      // The filter activity receives the full filter list, current selection, watchlist state and
      // sort field; its answer returns through onActivityResult.
      InvestFilterActivity.startThisActivity(
            this,
            allFilters,
            viewModel.selectedFilters,
            ragAllWatchlist.checkedRadioButtonId == R.id.rab_watchlist,
            viewModel.requestBody.sortField
      )
    }

    // 排序
    txtSort.text = viewModel.requestBody.sortField?.toContentString()
    txtSort.paintFlags = txtSort.paintFlags xor Paint.UNDERLINE_TEXT_FLAG
    txtSort.setOnClickListener {
      TrackUtils.onActionClick("首页- Invest", "点击排序")
      clearFocusHideKeyboard()
      chgPeriodWindow?.dismiss()
      // After a choice, the sort field is stored, the label updated and the row display type set:
      // marketValue gives 0, changeRate gives 1 and any other field gives 2. The period selector
      // shows only for changeRate, then the list reloads from the start.
      InvestSortSelectDialog.newInstance {
        setSortList(InvestModel.investSortFields)
        setCurrentSort(viewModel.requestBody.sortField)
        onSortSelected { sortField ->
          viewModel.requestBody.sortField = sortField
          // 刷新排序条件
          txtSort.text = sortField.toContentString()
          // 结果列表展示类型
          investResultAdapter.setType(when (sortField.field) {
            "marketValue" -> {
              TrackUtils.onActionClick("首页- Invest", "排序条件-市值")
              0
            }
            "changeRate" -> {
              TrackUtils.onActionClick("首页- Invest", "排序条件-涨跌幅")
              1
            }
            else -> {
              TrackUtils.onActionClick("首页- Invest", "排序条件-股息率")
              2
            }
          })
          // 涨跌幅周期选择
          txtChgPeriod.visibleOrInvisible(sortField.field == "changeRate")
          // 刷新结果列表
          viewModel.requestInvestList(true)
        }
      }.show(childFragmentManager, "sortSelect")
    }

    // 已选中筛选条件列表
    listFilters.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    // A transparent divider of HORIZONTAL_LIST_DIVIDER_HEIGHT dp serves only as spacing between
    // chips.
    val itemDecoration: VerticalDividerDecoration = VerticalDividerDecoration.Builder(context).color(Color.TRANSPARENT).size(DensityUtil.dp2px(HORIZONTAL_LIST_DIVIDER_HEIGHT)).build()
    listFilters.addItemDecoration(itemDecoration)
    listFilters.adapter = filterAdapter
    RecyclerViewDslBuilder.addDslListener(listFilters) {
      onScrollStateChanged { _, newState ->
        if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
          TrackUtils.onActionSlide("首页- Invest", "选中多条件横滑")
        }
      }
    }
  }

  private fun initPeriodSelectDialog() {
    // 涨跌幅 周期选择弹窗
    val layoutPeriod = ViewUtil.newInstance(context, R.layout.layout_chg_period)
    val gridPeriod = layoutPeriod.findViewById<GridView>(R.id.grid_periods)
    // The popup spans the full width and its height wraps the grid; it opens as a dropdown under
    // txtChgPeriod.
    chgPeriodWindow = PopupWindow(layoutPeriod, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    gridPeriod.adapter = periodAdapter
    gridPeriod.setItemChecked(5, true)
    gridPeriod.setOnItemClickListener { parent, _, position, _ ->
      val period = parent.getItemAtPosition(position) as Pair<String, Int>
      TrackUtils.onActionClick("首页- Invest", "涨跌幅周期点击", arrayMapOf<String, String>().apply { put("ChangePeriod", period.first) })
      viewModel.setChgPeriod(period.first)
      viewModel.requestInvestList(true)
      chgPeriodWindow?.dismiss()
      txtChgPeriod.text = ResourceUtil.getString(period.second)
    }
    // The grid is filled from InvestModel.investChgPeriods after the click listener and checked
    // position are set.
    periodAdapter.addAllAfterClear(InvestModel.investChgPeriods)
    txtChgPeriod.setOnClickListener {
      clearFocusHideKeyboard()
      // Tapping the period label toggles the popup: closes it when open, otherwise opens it.
      if (chgPeriodWindow?.isShowing == true) {
        chgPeriodWindow?.dismiss()
      } else {
        chgPeriodWindow?.showAsDropDown(txtChgPeriod)
      }
    }
  }

  private fun initResultList() {
    // 结果列表
    listResult.emptyView = txtEmpty
    listResult.adapter = investResultAdapter
    listResult.setOnScrollListener(object : AbsListView.OnScrollListener {
      override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        when (scrollState) {
          // Paging is checked only when scrolling stops with the last row visible; loadMore then
          // checks the row count and page limit again.
          AbsListView.OnScrollListener.SCROLL_STATE_IDLE ->
            // 加载更多
            if (listResult.lastVisiblePosition >= investResultAdapter.count - 1) {
              loadMore(listResult)
            }

          AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL -> clearFocusHideKeyboard()
        }
      }

      override fun onScroll( view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // The scroll-top button appears once the last visible position is above 10, i.e. from the
        // twelfth row on, and hides again when scrolled back.
        imvScrollTop.visibleOrGone(listResult.lastVisiblePosition > 10)
      }
    })
    listResult.setOnItemClickListener { parent, _, position, _ ->
      TrackUtils.onActionClick("首页- Invest", "点击股票-结果页")
      chgPeriodWindow?.dismiss()
      clearFocusHideKeyboard()
      // Tapping a row builds an IBContract from its symbol and name and opens the stock detail
      // screen.
      val item = parent.getItemAtPosition(position) as? InvestResultContract
      val contract = IBContract(item?.symbol, item?.name)
      Navigations.startStockDetail(rootView.context, contract)
    }

    imvScrollTop.setOnClickListener {
      TrackUtils.onActionClick("首页- Invest", "点击置顶按钮")
      chgPeriodWindow?.dismiss()
      clearFocusHideKeyboard()
      listResult.setSelection(0)
    }
  }

  inner class FilterAdapter : RecyclerArrayAdapter<InvestChoiceItem, RecyclerView.ViewHolder>() {
    /**
     * The last position always holds the clear chip, because updateFilterConditions appends a null
     * item. For example, with chips A, B, C plus null, itemCount is 4 and position 3 gets
     * TYPE_CLEAR.
     */
    override fun getItemViewType(position: Int): Int = if (position == itemCount - 1) TYPE_CLEAR else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      return when (viewType) {
        TYPE_ITEM -> FilterHolder(ViewUtil.newInstance(parent.context, R.layout.layout_home_invest_default))
        else -> ClearHolder(ViewUtil.newInstance(parent.context, R.layout.list_item_invest_filter_clear))
      }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      when (getItemViewType(position)) {
        TYPE_ITEM -> (holder as? FilterHolder)?.bindData(get(position), position)
        TYPE_CLEAR -> (holder as? ClearHolder)?.bindData()
      }
    }

    inner class FilterHolder(itemView: View) : SimpleViewHolder(itemView) {
      val txtTitle: TextView = itemView.findViewById(R.id.txt_title)

      /**
       * The chip's click listener uses the position captured at bind time, so after a removal the
       * remaining items must be rebound to get current positions.
       */
      fun bindData(item: InvestChoiceItem?, position: Int) {
        txtTitle.text = item?.n
        txtTitle.tag = item
        itemView.setOnClickListener {
          TrackUtils.onActionClick("首页- Invest", "点击叉叉")
          clearFocusHideKeyboard()
          filterAdapter.remove(item)
          filterAdapter.notifyItemRemoved(position)
          // Notifying the changed range rebinds the following chips, refreshing the positions
          // their listeners captured.
          filterAdapter.notifyItemRangeChanged(position, filterAdapter.itemCount)
          // 只剩清除项时隐藏列表
          listFilters.visibleOrGone(filterAdapter.itemCount != 1)
          // Removes the tapped choice from each selected filter by comparing the v values, so the
          // view model's selection matches the chips before the reload.
          viewModel.selectedFilters.forEach {
            (it.vs as? ArrayList<InvestChoiceItem>)?.removeAll { it2 -> it2.v == (txtTitle.tag as? InvestChoiceItem)?.v }
          }
          // 刷新结果列表
          viewModel.requestInvestList(true)
        }
      }
    }

    inner class ClearHolder(itemView: View) : SimpleViewHolder(itemView) {
      private val txtClear: TextView = itemView.findViewById(R.id.txt_clear)
      fun bindData() {
        txtClear.text = ResourceUtil.getString(R.string.mobile_comm_common_clear)
        itemView.setOnClickListener {
          TrackUtils.onActionClick("首页- Invest", "点击清除-结果页")
          clearFocusHideKeyboard()
          // Clearing empties the whole selection; updateFilterConditions then hides the chip list.
          viewModel.selectedFilters.clear()
          updateFilterConditions()
          // 刷新结果列表
          viewModel.requestInvestList(true)
        }
      }
    }
  }

  private inner class PeriodAdapter(context: Context) : MyArrayAdapter<Pair<String, Int>>(context, 0) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
      // Reuses convertView when given; each cell shows the label from the resource id in the
      // Pair's second value.
      val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.grid_item_chg_period, parent, false)
      (ViewHolder.get(view, R.id.view_only) as InvestSingleChoiceView).setText(ResourceUtil.getString(getItem(position)!!.second))
      return view
    }
  }

  /**
   * 刷新已选筛选条件列表
   */
  private fun updateFilterConditions() {
    // With no selected filters the chip list is hidden and the adapter is left as is.
    if (viewModel.selectedFilters.isEmpty()) {
      listFilters.gone()
    } else {
      // Flattens every filter's choices into one chip list and drops choices whose v is "ALL". For
      // example, filters with [ALL, A, B] and [C] give chips A, B, C.
      val adapterList = viewModel.selectedFilters.flatMap {
        it.vs ?: listOf()
      }.filter {
        it.v != "ALL"
      }
      filterAdapter.addAll(adapterList, true)
      filterAdapter.add(null)
      // If only "ALL" choices were selected, the list stays hidden even though the clear chip was
      // added.
      listFilters.visibleOrGone(adapterList.isNotEmpty())
    }
  }

  /**
   * 加载更多
   */
  private fun loadMore(listView: ListView) {
    // Fewer than 20 rows is treated as a single page. With 20 or more, the next page is requested
    // only when the last row is visible and page is below totalPage; for example page 1 of 3 with
    // 40 rows and row 39 visible requests more.
    if (investResultAdapter.isEmpty || investResultAdapter.count < 20) {
      // 数据不足一页，不触发加载更多
    } else if (listView.lastVisiblePosition >= investResultAdapter.count - 1 && viewModel.page < viewModel.totalPage) {
      viewModel.requestInvestList()
    }
  }

  private fun clearFocusHideKeyboard() {
    // Sends the INVEST_FRAGMENT_CLEAR_FORCUS event as a broadcast; this fragment does not receive
    // it itself, and any registered receiver handles it.
    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.INVEST_FRAGMENT_CLEAR_FORCUS))
  }

  companion object {
    private const val TYPE_ITEM = 0
    private const val TYPE_CLEAR = 1
    private const val HORIZONTAL_LIST_DIVIDER_HEIGHT = 10f

    /**
     * Writes the "id" and "name" argument keys; "id" is the key getGroupId reads, falling back to
     * "0".
     */
    fun addExtra(bundle: Bundle, groupId: String, groupName: String) {
      bundle.putString("id", groupId)
      bundle.putString("name", groupName)
    }
  }
}
