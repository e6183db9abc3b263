/*
 * Loads company material data for one contract and renders it into table and chart views.
 * loadMaterialTabData, which onRefresh also calls, starts three asynchronous requests: related
 * contracts, the plates the stock belongs to, and company actions. Results are stored in protected
 * fields, and the first two trigger renderUI. Two broadcast receivers registered in
 * onCreateEventHandler feed the same fields, so network replies and events share one render path.
 * The holder classes render related contracts as a cell grid and plates through an adapter.
 * ReturnRateViewHolder draws either a return-rate table or monthly rise charts, switched by a
 * two-option choice view, and can share a screenshot of itself.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.app.BaseFragment
import base.stock.app.BasicActivity
import base.stock.consts.Event
import base.stock.data.AppShareBundle
import base.stock.data.config.ColorConfigs
import base.stock.tools.ColorUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.getMonth
import base.stock.tools.gone
import base.stock.tools.toJson
import base.stock.tools.visible
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.AdapterLinearLayout

import com.google.gson.JsonObject
import com.quaroza.chart.Chart
import com.quaroza.chart.data.BarEntry
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.legend.FormEle
import com.quaroza.chart.legend.HorizontalLegendView
import com.quaroza.chart.legend.LabelEle
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.listener.SimpleChartHighlightChangedListener
import com.quaroza.chart.renderer.BarChartRenderer
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.additionRenderer.DotZeroLineRenderer
import com.quaroza.chart.renderer.backgroundRenderer.BgGridRenderer
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.labelrenderer.GridYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer
import com.quaroza.chart.utils.RendererAlign
import com.quaroza.chart.utils.XClosestEntryToHighlightAlgorithm
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.fundamental.BannerManager
import com.quaroza.kernel.data.quote.fundamental.CompanyAction
import com.quaroza.kernel.data.quote.fundamental.CompanyContracts
import com.quaroza.kernel.data.quote.fundamental.CompanyProfile
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.FundamentalModel
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.ui.table.TableBorderLayout
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.adapter.PlateAdapter

import java.util.Calendar
import java.util.TimeZone

abstract class StockDetailMaterialFragment : BaseStockDetailFragment() {

  /**
   * Refresh only reloads the data; subclasses that override loadMaterialTabData change what a
   * refresh fetches.
   */
  override fun onRefresh() = loadMaterialTabData()

  /**
   * The network path sets this only when the parsed result has items, but the broadcast receiver
   * assigns whatever fromJson returns, with no such check.
   */
  protected var companyContract: CompanyContracts? = null
  protected var companyProfile: CompanyProfile? = null
  /**
   * Replaced on every load but never followed by renderUI here, so new actions appear only when
   * something else triggers a render.
   */
  protected var dateSortedActions: List<CompanyAction> = emptyList()

  protected open fun loadMaterialTabData() {
    // 相关标的
    val market = if (contract.region.isCn) "CN" else contract.region.name
    // The completion block ignores the error argument and acts only on a successful response.
    scheduleUIResumed(UniversalQuoteModel.getCompanyContracts(
        contract.symbol, market
    ), this).whenComplete { data, _ ->
      if (data?.isSuccessful == true) {
        // The body is cast to JsonObject, serialized back to a JSON string and parsed again; a
        // null body passes null into fromJson.
        val apiData = CompanyContracts.fromJson((data.body() as JsonObject?)?.let { it.toJson() })
        // An empty or unparsable reply keeps the previous companyContract and skips the re-render.
        if (apiData != null && !CollectionUtil.isEmpty(apiData.items)) {
          companyContract = apiData
          renderUI()
        }
      }
    }

    // 所属板块
    if (!StockDetail.isIndex(stockDetail, contract)) {
      // Index contracts never request plates, so belongedPlates keeps whatever value it already
      // had.
      scheduleUIResumed(UniversalQuoteModel.getMarketPlate(contract.symbol), this)
          .whenComplete { data, _ ->
            if (data != null && data.isSuccessful) {
              // Unlike the contracts reply, any successful reply replaces belongedPlates, even one
              // with no items.
              belongedPlates = MarketDataset.Board.fromJson((data.body() as JsonObject?)?.let { it.toJson() }, false)
              renderUI()
            }
          }
    }

    // 公司行动
    scheduleUIResumed(FundamentalModel.loadStockCompanyAction(contract, -1), this)
        .whenComplete { response, _ ->
          dateSortedActions = BannerManager.getDateSortedActions(response, contract)
        }
  }

  /**
   * Both receivers end in renderUI, so an event reply and a network reply for the same data simply
   * overwrite each other, and the last one wins.
   */
  override fun onCreateEventHandler() {
    super.onCreateEventHandler()
    registerEvent(Event.STOCK_COMPANY_CONTRACTS, object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
          val msg = IntentUtil.extractMsg(intent)
          companyContract = CompanyContracts.fromJson(msg)
          renderUI()
        }
      }
    })
    // Delegates to a protected method so subclasses can reuse the same plate handling.
    registerEvent(Event.STOCK_DETAIL_STOCK_BELONGED_PLATE, object : BroadcastReceiver() {
      override fun onReceive(context: Context?, intent: Intent?) {
        onLoadBelongedPlateComplete(intent)
      }
    })
  }

  protected var belongedPlates: MarketDataset.Board? = null

  /**
   * The intent must report success and carry a non-empty message; otherwise the current plates and
   * UI stay unchanged.
   */
  protected fun onLoadBelongedPlateComplete(intent: Intent?) {
    if (IntentUtil.isSuccessWithoutError(intent)) {
      val msg = IntentUtil.extractMsg(intent)
      if (!TextUtils.isEmpty(msg)) {
        belongedPlates = MarketDataset.Board.fromJson(msg, false)
        renderUI()
      }
    }
  }


  /*
   * 所属板块
   */
  inner class BelongedPlatesViewHolder(val itemView: View) {
    private val adapterLinearLayout: AdapterLinearLayout = itemView.findViewById(R.id.list_belonged_plates)

    /**
     * Each bind builds a new PlateAdapter with all the board items, replacing the previous adapter
     * instead of updating it.
     */
    fun bindData(item: MarketDataset.Board) {
      adapterLinearLayout.setAdapter(PlateAdapter(
          this@StockDetailMaterialFragment.activity,
          contract.region).apply { addAll(item.items) }
      )
    }
  }

    /*
     * 相关标的
     */
  inner class CompanyContractViewHolder(val itemView: ViewGroup) {

    private val tableBorderLayout: TableBorderLayout = itemView.findViewById(R.id.layout_company_contracts)

    init {
      // Turns off border drawing for this table.
      tableBorderLayout.setDrawBorder(false)
    }

    /**
     * The grid has one column per header and one row per item, plus one header row. With 5 headers
     * and 3 items, it is 4 rows by 5 columns, or 20 cells. Each item row below always adds exactly
     * five cells.
     */
    fun bindData(data: CompanyContracts) {
      val head = data.headers
      val items = data.items
      var col = 0
      var row = 0
      // If headers or items are missing, the method returns before clearing, so the old table
      // stays on screen.
      if (head == null || items == null) {
        return
      } else {
        col = head.size
        row = items.size + 1
      }

      // The size is set before the cells are cleared and re-added. Cells are added in row-major
      // order: all header cells first, then five cells per item.
      tableBorderLayout.setRowColCount(row, col)
      tableBorderLayout.removeAllViews()
      head.forEachIndexed { index, s ->
        val tableCell: View
        tableCell = when {
          // The first two header columns are left-aligned, the last uses the question layout, and
          // the rest are right-aligned. With 5 headers, indexes 0 and 1 are left, index 4 gets the
          // question layout, and 2 and 3 are right. With 2 or fewer headers, the first branch
          // matches before the last-column check.
          index <=1 ->
            ViewUtil.newInstance(context, R.layout.table_cell_text_view_13sp_align_left)
          index == col - 1 -> ViewUtil.newInstance(context, R.layout.table_cell_text_view_13sp_align_right_question)
              .apply {
                // Only the text view inside the last header cell is clickable. Tapping it opens a
                // message dialog built from the premium string resources.
                findViewById<View>(R.id.table_cell_text).setOnClickListener {
                  MessageDialogs.showMessage(
                      this@StockDetailMaterialFragment.context,
                      R.string.common_premium_1,
                      R.string.common_the_price_of_each_row_1,
                      0, null
                  )
                }
              }
          else -> ViewUtil.newInstance(context, R.layout.table_cell_text_view_13sp_align_right)
        }
        val textView: TextView = tableCell.findViewById(R.id.table_cell_text)
        // Header text uses the theme's secondary text color, while item cells keep their layout's
        // default color except for the two rate cells.
        textView.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary))
        setViewText(tableCell, s, null)
      }

      // The five cells of a row share one listener, so tapping any of them opens the same
      // contract.
      items.forEachIndexed { _, itemsBean ->
        val listener = object : View.OnClickListener {
          override fun onClick(view: View?) {
            // A row for the symbol already shown does nothing. Any other row opens stock detail
            // for an IBContract built from the row's symbol and market. The local contract shadows
            // the fragment's contract only inside this block.
            if (contract.symbol == itemsBean.symbol) {
              return
            }
            val contract = IBContract(itemsBean.symbol, "").apply { this.market = itemsBean.market }
            Navigations.startStockDetail(context, contract)
          }
        }
        setViewText(ViewUtil.newInstance(context, R.layout.table_cell_text_view_13sp_align_left), itemsBean.marketName, listener)
        setViewText(ViewUtil.newInstance(context, R.layout.table_cell_text_view_13sp_align_left), itemsBean.symbol, listener)
        setViewText(ViewUtil.newInstance(context, R.layout.table_cell_text_view_13sp_align_right), NumberUtil.formatPrice(itemsBean.latestPrice), listener)
        val chg = ViewUtil.newInstance(context, R.layout.table_cell_text_view_13sp_align_right)
        setViewText(chg, NumberUtil.doubleToSignedPercentageString(itemsBean.changeRate), listener)
        val chgTextView: TextView = chg.findViewById(R.id.table_cell_text)
        // The change-rate text is colored by ColorConfigs from its value; the premium cell below
        // is colored the same way.
        chgTextView.setTextColor(ColorConfigs.getColor(itemsBean.changeRate))
        val pre = ViewUtil.newInstance(context, R.layout.table_cell_text_view_13sp_align_right)
        setViewText(pre, NumberUtil.doubleToSignedPercentageString(itemsBean.premiumValue), listener)
        val color = ColorConfigs.getColor(itemsBean.premiumValue)
        // The premium text view is passed to TextViewUtil.adjustWidth before its color is set.
        TextViewUtil.adjustWidth(pre.findViewById(R.id.table_cell_text))
        val preTextView: TextView = pre.findViewById(R.id.table_cell_text)
        preTextView.setTextColor(color)
      }
    }

    /**
     * A listener is attached only when one is given, so header cells, which pass null, are not
     * clickable as whole cells. The cell is then appended to the table.
     */
    private fun setViewText(tableCell: View, s: String?, listener: View.OnClickListener?) {
      if (null != listener) {
        tableCell.setOnClickListener(listener)
      }
      tableCell.findViewById<TextView>(R.id.table_cell_text).run {
        text = s
      }
      tableBorderLayout.addView(tableCell)
    }
  }

  /**
   * A nested class, not an inner one: it reaches nothing in the fragment, gets the fragment, view
   * and contract through its constructor, and accepts a null fragment, which disables sharing.
   */
  class ReturnRateViewHolder(val fragment: BaseFragment?, val itemView: View, val contract: IBContract) {
    private val mColumnTitle: TextView = itemView.findViewById(R.id.column_title)
    private val mSingleChoice: SingleChoiceView = itemView.findViewById(R.id.single_choice)
    private val mTableBorderLayout: TableBorderLayout = itemView.findViewById(R.id.table_border_layout)
    private val mPerformanceOverSamePeriodLayout: ViewGroup = itemView.findViewById(R.id.performance_over_same_period_layout)
    private val mRiseProbabilityText: TextView = itemView.findViewById(R.id.rise_probability_text)
    private val mRiseProbability: TextView = itemView.findViewById(R.id.rise_probability)
    private val mAverageIncreaseText: TextView = itemView.findViewById(R.id.average_increase_text)
    private val mAverageIncrease: TextView = itemView.findViewById(R.id.average_increase)
    private val mChartProbability: Chart = itemView.findViewById(R.id.chart_probability)
    private val mChartIncrease: Chart = itemView.findViewById(R.id.chart_increase)
    private val mChartLegend: HorizontalLegendView = itemView.findViewById(R.id.chart_legend)

    fun bindData(item: CompanyProfile) {
      // With both data sets, the toggle is shown and its current position is reapplied. With
      // earnings only, the toggle is hidden and forced to 0, the table. With year quotes only, it
      // is forced to 1, the performance view. With neither, nothing changes.
      when {
        !item.isEarningsEmpty && !item.isYearQuotesEmpty -> {
          mColumnTitle.setText(R.string.common_market_review)
          visible(mSingleChoice)
          mSingleChoice.setSelectedPos(mSingleChoice.selectedPos, false)
          renderReturnRate(item)
          renderPerformance(item)
        }
        !item.isEarningsEmpty -> {
          mColumnTitle.setText(R.string.common_roi)
          gone(mSingleChoice)
          mSingleChoice.setSelectedPos(0, false)
          renderReturnRate(item)
        }
        !item.isYearQuotesEmpty -> {
          mColumnTitle.setText(R.string.common_chg_statistics)
          gone(mSingleChoice)
          mSingleChoice.setSelectedPos(1, false)
          renderPerformance(item)
        }
      }
    }

    /**
     * ETF的行情回顾，回报数据和涨跌统计各自有数据时渲染
     */
    fun bindEtfData(item: CompanyProfile) {
      // Unlike bindData, this always shows the toggle and titles the section market review, then
      // renders each part only if its data exist.
      mColumnTitle.setText(R.string.common_market_review)
      visible(mSingleChoice)
      mSingleChoice.setSelectedPos(mSingleChoice.selectedPos, false)
      if (!item.isEarningsEmpty) {
        renderReturnRate(item)
      }
      if (!item.isYearQuotesEmpty) {
        renderPerformance(item)
      }
    }

    init {
      // Clicks are handled by the title's own listener set below.
      itemView.isEnabled = false
      //行情回顾分享
      mColumnTitle.setOnClickListener {
        // Sharing needs a fragment with an attached activity, and isFastClick drops repeated taps.
        if (!ViewUtil.isFastClick() && fragment != null && fragment.activity != null) {
          // The share image is made from three views in order: a stock header, this whole item
          // view, and a bottom view carrying the share link.
          val shareHeaderView = KernelService.getShareService().makeShareStockHeaderView(
              fragment.requireActivity(), KernelService.getQuoteService().getStockDetail(contract.key))
          val link = KernelService.getShareService().createShareLink(null, null, contract.key, "company_quote_review")
          val shareBottomView = KernelService.getShareService().makeShareBottomView(
              fragment.requireActivity(), link, contract.symbol, "company_quote_review")
          val appShareBundle = AppShareBundle(contract.key, "行情回顾")
          val task = KernelService.getShareService().makeScreenShot(
              fragment.activity as BasicActivity,
              appShareBundle = appShareBundle,
              isSharePicture = true,
              shareText = ResourceUtil.getString(R.string.mobile_comm_common_others_share_content),
              showShareTitle = true,
              showShareContent = true,
              page = "标的详情页",
              buttonName = "公司Tab行情回顾分享按钮",
              shareType = "company_quote_review",
              symbol = contract.symbol,
              views = *arrayOf(shareHeaderView, itemView, shareBottomView)
          )
          // The screenshot task is handed to the fragment through addAsyncTasks.
          fragment.addAsyncTasks(task)
          TrackUtils.onActionClick("标的详情页", "公司Tab行情回顾分享按钮")
          TrackUtils.onAppBehavior("标的详情页", "行情回顾分享")
        }
      }
      //view切换
      mSingleChoice.setData(listOf(
          ResourceUtil.getString(R.string.common_roi),
          ResourceUtil.getString(R.string.common_chg_statistics)
      ))
      // Position 0 means the return-rate table and position 1 the performance charts; bindData
      // sets one of them directly.
      mSingleChoice.initReselect(0)
      mSingleChoice.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
        override fun onChoiceChanged(pos: Int, byUser: Boolean) {
          // Each choice shows one section and hides the other. Tracking events fire only for
          // changes made by the user, not for programmatic selections.
          if (pos == 0) {
            visible(mTableBorderLayout)
            gone(mPerformanceOverSamePeriodLayout)
            if (byUser) {
              ContractTrackUtils.onImpressionExposure(
                  "标的详情页-公司",
                  "公司-资料-行情回顾-回报数据曝光", contract, mutableMapOf()
              )
              TrackUtils.onAppBehavior("标的详情页", "行情回顾-回报数据")
            }
          } else {
            gone(mTableBorderLayout)
            visible(mPerformanceOverSamePeriodLayout)
            if (byUser) {
              ContractTrackUtils.onImpressionExposure(
                  "标的详情页-公司",
                  "公司-资料-行情回顾-涨跌统计曝光", contract, mutableMapOf()
              )
              TrackUtils.onAppBehavior("标的详情页", "公司行动-涨跌统计")
            }
          }
        }
      })
    }

    /*
     * 公司行动和回顾 > 收益率
     */
    private fun renderReturnRate(item: CompanyProfile) {
      // The table is rebuilt each time. It starts with three header cells, then every row that
      // fillLine keeps adds three more: period, company value, compare value.
      mTableBorderLayout.removeAllViews()
      fillTableTextColorSecondary(ResourceUtil.getString(R.string.common_profit_range))
      fillTableTextColorSecondary(contract.nameCN)
      // The comparison header cell is always added, left blank when no compare stock name exists.
      fillTableTextColorSecondary(item.compareStock?.name ?: "")

      // The min and max come from the profile and are passed to each row, so fillTable can tint
      // the column's extreme values.
      val minCompanyEarning = item.minCompanyEarning
      val maxCompanyEarning = item.maxCompanyEarning
      val minIndexEarning = item.minIndexEarning
      val maxIndexEarning = item.maxIndexEarning

      fillLine(item.weekEarning, ResourceUtil.getString(R.string.common_7days), minCompanyEarning, maxCompanyEarning, minIndexEarning, maxIndexEarning)
      fillLine(item.monthEarning, ResourceUtil.getString(R.string.common_d), minCompanyEarning, maxCompanyEarning, minIndexEarning, maxIndexEarning)
      fillLine(item.get3MonthEarning(), ResourceUtil.getString(R.string.common_days_2), minCompanyEarning, maxCompanyEarning, minIndexEarning, maxIndexEarning)
      fillLine(item.get6MonthEarning(), ResourceUtil.getString(R.string.common_d_2), minCompanyEarning, maxCompanyEarning, minIndexEarning, maxIndexEarning)
      fillLine(item.get1YearEarning(), ResourceUtil.getString(R.string.common_year_1), minCompanyEarning, maxCompanyEarning, minIndexEarning, maxIndexEarning)
      fillLine(item.get3YearEarning(), ResourceUtil.getString(R.string.common_y_14), minCompanyEarning, maxCompanyEarning, minIndexEarning, maxIndexEarning)
      fillLine(item.ytdEarning, ResourceUtil.getString(R.string.common_ytd), minCompanyEarning, maxCompanyEarning, minIndexEarning, maxIndexEarning)
    }

    private fun fillLine(value: Pair<Double, Double>, rowName: String,
                         minCompanyEarning: Double, maxCompanyEarning: Double,
                         minIndexEarning: Double, maxIndexEarning: Double) {
      // A row is dropped when either side is null. If the week company value is 0.05 but the
      // compare value is missing, the whole week row is skipped.
      if (value.first != null && value.second != null) {
        fillTable(rowName) //时间
        fillTable(value.first, minCompanyEarning, maxCompanyEarning) //公司
        fillTable(value.second, minIndexEarning, maxIndexEarning) //指数
      }
    }

    /**
     * 填字
     */
    private fun fillTableTextColorSecondary(value: String) {
      // Header cells use the theme's secondary text color, while period cells from
      // fillTable(String) keep the layout default.
      val tableCell = ViewUtil.newInstance(itemView.context, R.layout.table_cell_text_view_13sp)
      val textView: TextView = tableCell.findViewById(R.id.table_cell_text)
      textView.text = value
      textView.setTextColor(ResourceUtil.getColorFromTheme(itemView.context, android.R.attr.textColorSecondary))
      mTableBorderLayout.addView(tableCell)
    }

    private fun fillTable(value: String) {
      val tableCell = ViewUtil.newInstance(itemView.context, R.layout.table_cell_text_view_13sp)
      val textView: TextView = tableCell.findViewById(R.id.table_cell_text)
      textView.text = value
      mTableBorderLayout.addView(tableCell)
    }

    /**
     * 填百分百数字，该行最大最小设置alpha为25的涨跌色背景
     */
    private fun fillTable(value: Double, min: Double, max: Double) {
      val tableCell = ViewUtil.newInstance(itemView.context, R.layout.table_cell_text_view_13sp)
      // Matching uses exact equality and checks min first. With company values -0.1, 0.02 and 0.3,
      // the -0.1 cell gets a down-color background at alpha 25 and the 0.3 cell a rise-color
      // background. If min equals max, only the down tint is used.
      when (value) {
        min -> tableCell.setBackgroundColor(ColorUtil.getAlphaColor(25, ColorConfigs.getDownColor()))
        max -> tableCell.setBackgroundColor(ColorUtil.getAlphaColor(25, ColorConfigs.getRiseColor()))
      }
      val textView: TextView = tableCell.findViewById(R.id.table_cell_text)
      textView.text = NumberUtil.doubleToSignedPercentageString(value)
      // The text color also follows the value's sign through ColorConfigs, independent of the
      // background tint.
      textView.setTextColor(ColorConfigs.getColor(value))
      mTableBorderLayout.addView(tableCell)
    }

    private fun renderPerformance(item: CompanyProfile) {
      //涨跌概况
      val calendar = Calendar.getInstance(TimeZone.getTimeZone(contract.timeZone))
      val nowMonth = calendar.getMonth() + 1
      // nowMonth is getMonth() + 1, and the quote at index nowMonth - 1 is used. A missing list or
      // a short list gives null, which shows "--".
      val curMonthItem = item.yearOnYearQuotes?.getOrNull(nowMonth - 1)
      //涨跌概况
      mRiseProbabilityText.text = ResourceUtil.getString(R.string.common_s_increase_probability, nowMonth)
      mRiseProbability.text = if (curMonthItem != null) NumberUtil.doubleToPercentageString(curMonthItem.riseRate) else "--"
      mAverageIncreaseText.text = ResourceUtil.getString(R.string.common_s_average_increase, nowMonth)
      mAverageIncrease.text = if (curMonthItem != null) NumberUtil.doubleToPercentageString(curMonthItem.avgChangeRate) else "--"
      // Without a current-month item, the color is computed for 0.0.
      mAverageIncrease.setTextColor(ColorConfigs.getColor(curMonthItem?.avgChangeRate ?: 0.0))

      val mPrimaryColor = ResourceUtil.getColor(R.color.blue_44)
      //涨跌概率
      val entries = mutableListOf<Entry>()
      //平均涨幅
      val barEntries = mutableListOf<BarEntry>()
      //yearQuotes idx is month - 1
      item.yearOnYearQuotes?.forEachIndexed { index, yearQuote ->
        entries.add(Entry(index, yearQuote.riseRate))
        // Entry x values are list indexes, not month numbers; the label formatter and marker map
        // them back through each quote's month field.
        barEntries.add(BarEntry(index, yearQuote.avgChangeRate))
      }
      //顶部涨跌概率
      val probabilityRender = LineChartRenderer(DataSet<Entry>(entries, mPrimaryColor)).apply {
        setLeftRightChartMargin(0f)
        addBackGroundRenderer(BgGridRenderer(1, 2))
        addLabelRenderer(GridYLabelRenderer(2).apply {
          setValueFormatter { value -> NumberUtil.doubleToPercentageString(value) }
        })
        addLabelRenderer(object : XLabelRenderer() {
          override fun generateLabels(min: Float, max: Float) {
            val step = 3
            // Labels fall every 3 indexes from min, with the last one clamped to max. For min 0
            // and max 11: ceil(11 / 3) = 4, plus 1 gives 5 labels, at 0, 3, 6, 9 and 11, since 12
            // is clamped to 11.
            val labelSize = Math.ceil(((max - min) / step).toDouble()).toFloat().toInt() + 1
            labels = FloatArray(labelSize)
            for (i in 0 until labelSize) {
              // do not overflow
              labels[i] = Math.min(min + i * step, max)
            }
          }
        }.apply {
          setLabelMarginFromChart(DensityUtil.dp2px(15f))
          // The label value is cast to an index to look up the month. With no quote at that index,
          // only the month suffix is shown.
          setValueFormatter { value -> "${item.yearOnYearQuotes?.getOrNull(value.toInt())?.month ?: ""}${ResourceUtil.getString(R.string.common_month)}" }
        })
        setClosestEntryToHighlightAlgorithm(XClosestEntryToHighlightAlgorithm())
        addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
        // The marker gets three colors and three shapes, one pair per line the marker builds
        // below.
        addHighlightRenderer(object : FloatMarkerHighlightRenderer(
            intArrayOf(Color.TRANSPARENT, mPrimaryColor, mPrimaryColor),
            arrayOf(Shape.LINE, Shape.LINE, Shape.RECT)
        ) {
          // Adds three lines for the touched index: the month, its rise probability, and its
          // average increase. It adds nothing if no quote exists at that index.
          override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
            item.yearOnYearQuotes?.getOrNull(touchPointValue.x.toInt())?.apply {
              lines.add("$month${ResourceUtil.getString(R.string.common_month)}")
              lines.add("${ResourceUtil.getString(R.string.common_increase_probability_1)}:${NumberUtil.doubleToPercentageString(riseRate)}")
              lines.add("${ResourceUtil.getString(R.string.common_average_increase)}:${NumberUtil.doubleToPercentageString(avgChangeRate)}")
            }
          }
        })
      }

      //底部平均涨幅
      val gainsRender = BarChartRenderer(DataSet<BarEntry>(barEntries, mPrimaryColor)).apply {
        // Bar values are not drawn on the bars.
        drawValue = false
        addBackGroundRenderer(BgGridRenderer(1, 2))
        addLabelRenderer(GridYLabelRenderer(2).apply {
          setValueFormatter { value -> NumberUtil.doubleToPercentageString(value) }
        })
        setClosestEntryToHighlightAlgorithm(XClosestEntryToHighlightAlgorithm())
        addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
        // DotZeroLineRenderer is added only to the bar chart of average increases.
        addAdditionRenderer(DotZeroLineRenderer())
      }

      // One listener instance, built with both charts, is set on both, so a highlight change on
      // either chart reaches the same listener.
      val listener = SimpleChartHighlightChangedListener(listOf(mChartProbability, mChartIncrease))
      mChartProbability.setHighlightChangedListener(listener)
      mChartIncrease.setHighlightChangedListener(listener)

      mChartProbability.setChartRenderer(probabilityRender)
      mChartIncrease.setChartRenderer(gainsRender)
      // RendererAlign binds the bar renderer with the line renderer, and the connector is added
      // only to the probability chart.
      mChartProbability.addConnector(RendererAlign().bind(gainsRender, probabilityRender))

      //legend
      mChartLegend.resetLegendElement()
      with(mChartLegend) {
        addElement(FormEle(Shape.LINE, mPrimaryColor))
        addElement(LabelEle(ResourceUtil.getString(R.string.common_increase_probability_1)))
        addElement(FormEle(Shape.RECT, mPrimaryColor))
        addElement(LabelEle(ResourceUtil.getString(R.string.common_average_increase)))
      }
    }
  }
}
