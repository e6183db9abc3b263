/*
 * Shows a valuation history for one instrument as a chart, a legend and a six-cell summary grid,
 * all inflated from one layout in the constructor. Callers pass data through setData, which stores
 * it, syncs the zone/line switch to the saved preference once, then calls renderChart and
 * renderBrief. renderChart draws one of two charts: a percentile chart with four series per point,
 * or a mean-and-standard-deviation chart, which also serves forward PE and forward EPS. Toggling
 * the switch saves the preference and redraws both the chart and the summary. Toggling the
 * right-axis checkbox redraws only the chart, which then adds a closing-price series for index
 * data or a market-cap series for stock data.
 */
package com.quaroza.analysis.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.view.ViewUtil

import com.quaroza.analysis.data.ValuationDetail
import com.quaroza.chart.Chart
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.legend.FormEle
import com.quaroza.chart.legend.HorizontalLegendView
import com.quaroza.chart.legend.LabelEle
import com.quaroza.chart.legend.LegendElement
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.ZoneChartRenderer
import com.quaroza.chart.renderer.additionRenderer.MaxMinValueRenderer
import com.quaroza.chart.renderer.additionRenderer.ZoneRenderer
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.labelrenderer.LeftYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.RightYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer
import com.quaroza.chart.utils.XClosestEntryToHighlightAlgorithm
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.QuotePrefs
import com.quaroza.stock.ui.table.TableBorderLayout
import com.quaroza.stock.ui.widget.ImageRadioGroup
import com.quaroza.stockdetail.R

class ValuationAnalysisBriefView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  /**
   * Six summary cells, created on the first renderBrief and reused afterwards. Indexes 0 to 5 are
   * always bound in the same fixed order.
   */
  private val vBriefItems = ArrayList<BriefItem>()
  private val vSwitchChart : ImageRadioGroup
  private val vShowRightY : CheckBox
  private val vYContainer: View
  private val vYLeft: TextView
  private val vYRight: TextView
  /**
   * Exposed to callers along with vValuation, the container that holds the summary cells.
   */
  val vChart : Chart
  private val vLegend : HorizontalLegendView
  val vValuation: TableBorderLayout

  /**
   * factorText labels the main series in the legend and in the marker. data is read by every
   * render pass, and it also picks the preference key and which right-axis overlay is offered.
   */
  private var factorText : String?= null
  private var periodText : String?= null
  private var data : ValuationDetail.BaseValuationDatail?= null
  /**
   * A criteria of exactly "deviation" selects the standard-deviation chart and summary; any other
   * value, null included, selects percentiles.
   */
  private var criteria: String? = null
  /**
   * Set by the first setData. Until then checkChartStyle does nothing.
   */
  private var isSwitchChartInited = false
  /**
   * The forward modes read the stock detail's forward point lists and forward briefs instead of
   * quantilePoints and brief, and they always draw the deviation chart.
   */
  private var isForwardPe:Boolean = false
  /**
   * Also switches numberToString to its separate formatting at each call that passes this flag.
   */
  internal var isForwardEps:Boolean = false

  init {
    orientation = VERTICAL
    LayoutInflater.from(context).inflate(R.layout.view_valuation_analysis_brief, this)
    vSwitchChart = findViewById(R.id.switch_chart)
    vShowRightY = findViewById(R.id.show_right_y)
    vYContainer = findViewById(R.id.y_container)
    vYLeft = findViewById(R.id.left_y)
    vYRight = findViewById(R.id.right_y)
    vChart = findViewById(R.id.chart_va)
    vLegend = findViewById(R.id.legend_va)
    vValuation = findViewById(R.id.v_valuation)

    vSwitchChart.setData(intArrayOf(
        ResourceUtil.getDrawableResId(context, R.attr.iconValueChartZone),
        ResourceUtil.getDrawableResId(context, R.attr.iconValueChartLine)
    ))

    // data is still null at this point, so getChartStylePrefKey returns null and the preference is
    // read with a null key. initSwitchChartIfNot reads it again after the first setData.
    val isLine = QuotePrefs.getValuationChartStyle(getChartStylePrefKey())
    val toPos = if (isLine) 1 else 0
    vSwitchChart.setSelectedPos(toPos)
    // Position 0 is the zone icon and position 1 the line icon, in the order passed to setData
    // above. The preference stores true for line.
    vSwitchChart.onChoiceChangedListener = (object: ImageRadioGroup.OnChoiceChangedListener{
      override fun onChoiceChanged(pos: Int) {
        val isLine = pos == 1
        QuotePrefs.putValuationChartStyle(getChartStylePrefKey(), isLine)
        // Redraws the chart and the summary, then records a tracking event that names the chosen
        // style.
        renderChart()
        renderBrief()
        TrackUtils.onAppBehavior("标的详情页", if(isLine) "估值分析-线图" else "估值分析-面积图")
      }
    })
    // Only the chart reads the checkbox, so the summary is not redrawn here.
    vShowRightY.setOnCheckedChangeListener { _, isChecked ->
      renderChart()
      TrackUtils.onAppBehavior("标的详情页", if(isChecked) "估值分析-叠加总市值" else "估值分析-不叠加总市值")
    }
  }

  /**
   * Runs its body once per view, from the first setData, when data is already set and the
   * preference key can resolve. Later calls return early, so later setData calls leave the switch
   * as it is.
   */
  private fun initSwitchChartIfNot(){
    if (isSwitchChartInited){
      return
    }
    isSwitchChartInited = true

    val isLine = QuotePrefs.getValuationChartStyle(getChartStylePrefKey())
    val toPos = if (isLine) 1 else 0
    vSwitchChart.setSelectedPos(toPos)
  }

  /**
   * Re-syncs the switch with the stored style, but only after initialisation and only when the two
   * differ. For example, a stored true (line) while position 0 (zone) is selected moves the switch
   * to position 1.
   */
  fun checkChartStyle() {
    if (!isSwitchChartInited) {
      return
    }
    val isLine = QuotePrefs.getValuationChartStyle(getChartStylePrefKey())
    val currentPos = if (isLine) 1 else 0
    if(currentPos != vSwitchChart.selectedPos) {
      vSwitchChart.setSelectedPos(currentPos)
    }
  }


  /**
   * All three detail subtypes map to the same key, so they share one stored style. Any other type,
   * or null data, gives null.
   */
  private fun getChartStylePrefKey(): String? {
    var prefKey:String?= null
    if (data is ValuationDetail.StockValuationDatail){
      prefKey = "valuation_chart_style_stock"
    }else if (data is ValuationDetail.IndexValuationDatail){
      prefKey = "valuation_chart_style_stock"
    } else if (data is ValuationDetail.IndustryValuationDatail) {
      prefKey = "valuation_chart_style_stock"
    }
    return prefKey
  }

  /**
   * The entry point for callers, with both forward modes off by default. The fields are stored
   * first because the switch sync and both renders read them.
   */
  fun setData(
      factorText: String?,
      periodText: String?,
      data : ValuationDetail.BaseValuationDatail?,
      criteria: String?,
      isForwardPe: Boolean = false,
      isForwardEps: Boolean = false) {
    this.factorText = factorText
    this.periodText = periodText
    this.data = data
    this.criteria = criteria
    this.isForwardPe = isForwardPe
    this.isForwardEps = isForwardEps

    initSwitchChartIfNot()

    renderChart()
    renderBrief()
  }

  /**
   * A null input stays null, so BriefItem can fall back to "--". Forward EPS values go through
   * formatPrice with its own arguments; all other values go through doubleToString.
   */
  internal fun numberToString(value: Double?, isForwardEps: Boolean? = false): String? = if (value==null) {
    null
  } else {
    if (isForwardEps == true) {
      NumberUtil.formatPrice(value, 3, 3)
    } else {
      NumberUtil.doubleToString(value)
    }
  }

  /**
   * True selects percentile rendering. Only the exact string "deviation" turns it off.
   */
  private fun isHundredth(): Boolean {
    return criteria != "deviation"
  }

  /**
   * Read from the switch rather than the preference, so colors, series and legend all follow the
   * current selection.
   */
  internal fun isChartZone(): Boolean =  vSwitchChart.isSelectPos(0)

  /**
   * A point with a null or empty date yields 0. Otherwise the date is parsed with the "yyyy/MM/dd"
   * pattern.
   */
  private fun getTimestamp(quantilePoint: ValuationDetail.QuantilePoint?): Long
  = if (quantilePoint?.date?.isNotEmpty() == true) TimeUtil.fromString(quantilePoint.date, "yyyy/MM/dd") else 0

  /**
   * The forward modes always take the deviation path, whatever criteria says. The switch is made
   * visible here only outside the forward modes, and renderChartDeviation hides it for forward
   * data that has points.
   */
  private fun renderChart(){
    if (!isForwardPe && !isForwardEps) visible(vSwitchChart)
    if (isHundredth()) {
      if (isForwardPe == false && isForwardEps == false) {
        renderChartQuantile()//分位图
      } else {
        renderChartDeviation()//预期或预估PE
      }
    } else {
      renderChartDeviation()//标准差
    }
  }



  /**
   * The three color getters resolve different theme attributes for zone style and line style, so
   * they follow whatever the switch shows when they are called.
   */
  private fun getChartColorValueHigh() = ResourceUtil.getColorFromTheme(context,
      if (isChartZone()) R.attr.chartColorValueHighZone else R.attr.chartColorValueHighLine)

  private fun getChartColorValueRegular() = if (isChartZone())
    ResourceUtil.getColorFromTheme(context, R.attr.chartColorValueRegularZone)
  else ResourceUtil.getColorFromTheme(context, R.attr.chartColorValueRegularLine)

  private fun getChartColorValueLow() = ResourceUtil.getColorFromTheme(context,
      if (isChartZone()) R.attr.chartColorValueLowZone else R.attr.chartColorValueLowLine)

  //视图信息 分位
  private fun renderChartQuantile(){
    // Each point supplies current, eighty, median and twenty values. These become parallel series
    // that share x = point index.
    val quantilePoints = data?.quantilePoints
    // The main line color comes from a fixed color resource, not from the theme.
    val colorFactor = ResourceUtil.getColor(R.color.blue_44)
    val colorValueHigh = getChartColorValueHigh()
    val colorValueRegular =getChartColorValueRegular()
    val colorValueLow = getChartColorValueLow()
    val colorMarketCap = ResourceUtil.getColorFromTheme(context, R.attr.chartColorValueMarket)
    val closeStrokeWidth = 4f
    // Index data offers a closing-price overlay and stock data a market-cap overlay; industry data
    // offers neither. The overlay is drawn only while the checkbox is checked.
    val isRightYClose = data is ValuationDetail.IndexValuationDatail
    val isRightY = data is ValuationDetail.StockValuationDatail

    val isShowRightY =  vShowRightY.isChecked
    val showClose = isRightYClose && isShowRightY
    val showMarketCap = isRightY && isShowRightY

    // Starts at opposite extremes so the first point replaces both. With non-empty points, both
    // always end as real values.
    var minFactor = Double.MAX_VALUE
    var maxFactor = -Double.MAX_VALUE

    if (quantilePoints?.isNotEmpty() == true) {

      if (isRightYClose){
        visible(vShowRightY)
        vShowRightY.setText(ResourceUtil.getString(R.string.common_closing_price))
      } else if (isRightY){
        visible(vShowRightY)
        vShowRightY.setText(ResourceUtil.getString(R.string.common_mkt_cap))
      } else {
        gone(vShowRightY)
      }

      val xVal = mutableListOf<String>()
      val factorValue = mutableListOf<Entry>()
      val value80 = mutableListOf<Entry>()
      val value50 = mutableListOf<Entry>()
      val value20 = mutableListOf<Entry>()

      // The date string doubles as the x label. A null date becomes an empty label.
      quantilePoints.forEachIndexed { index, quantilePoint ->
        xVal.add(quantilePoint.date ?: "")

        factorValue.add(Entry(index, quantilePoint.current))
        value80.add(Entry(index, quantilePoint.eighty))
        value50.add(Entry(index, quantilePoint.median))
        value20.add(Entry(index, quantilePoint.twenty))

        // The range covers all four series. For example, a point with current 12, eighty 15,
        // median 10 and twenty 8 gives min 8 and max 15.
        minFactor = minOf(minFactor, minOf(quantilePoint.current,
            minOf(quantilePoint.eighty, minOf(quantilePoint.median, quantilePoint.twenty))))
        maxFactor = maxOf(maxFactor, maxOf(quantilePoint.current,
            maxOf(quantilePoint.eighty, maxOf(quantilePoint.median, quantilePoint.twenty))))
      }

      val zoneEntries = Data<Entry>()
      val factorEntries = Data<Entry>()

      // Zone style hands the twenty and eighty series to the zone renderer, colored low and
      // regular, with the high color as alternateColor. Line style instead draws twenty, median
      // and eighty as dashed lines beside the thick main line.
      if (isChartZone()) {
        zoneEntries.add(DataSet(value20, colorValueLow))
        zoneEntries.add(DataSet(value80, colorValueRegular))
        factorEntries.add(DataSet(factorValue, colorFactor).apply {
          setStrokeWidth(closeStrokeWidth)
        })
      } else {
        factorEntries.add(DataSet(value20, colorValueLow).apply {
          setDotLineDash(8f)
        })
        factorEntries.add(DataSet(value50, colorValueRegular).apply {
          setDotLineDash(8f)
        })
        factorEntries.add(DataSet(value80, colorValueHigh).apply {
          setDotLineDash(8f)
        })
        factorEntries.add(DataSet(factorValue, colorFactor).apply {
          setStrokeWidth(closeStrokeWidth)
        })
      }

      // Both renderers get the same fixed y range, so the zone series and the line series share
      // one scale.
      val mRenderZone = ZoneChartRenderer(zoneEntries)
      mRenderZone.alternateColor = colorValueHigh
      mRenderZone.customMinY = minFactor.toFloat()
      mRenderZone.customMaxY = maxFactor.toFloat()

      val mRenderFactor = LineChartRenderer(factorEntries)
      mRenderFactor.customMinY = minFactor.toFloat()
      mRenderFactor.customMaxY = maxFactor.toFloat()
      mRenderFactor.topBottomSpace = 0f

      val xRender = XLabelRenderer(xVal)
      // Uses integer division: 100 points give a step of 25, and fewer than 4 points give 0.
      xRender.setStep(xVal.size / 4)
      mRenderFactor.addLabelRenderer(xRender)
      // Blanks any tick that falls outside the data range, so labels are printed only within
      // min..max.
      mRenderFactor.addLabelRenderer(LeftYLabelRenderer(4) { value ->
        if (value > maxFactor || value < minFactor) "" else NumberUtil.doubleToString(value)
      })
      mRenderFactor.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())

      // colors and shapes stay parallel with the lines that refreshContent writes. They hold a
      // transparent entry for the date line, then current, eighty, median (line style only),
      // twenty, and one overlay entry when an overlay is shown. That gives four entries in zone
      // style and five in line style, plus one for an overlay.
      val colors = mutableListOf<Int>()
      val shapes = mutableListOf<Shape>()
      colors.add(Color.TRANSPARENT)
      shapes.add(Shape.LINE)
      colors.add(colorFactor)
      shapes.add(Shape.LINE)

      colors.add(colorValueHigh)
      if (!isChartZone()) {
        shapes.add(Shape.LINE)
        colors.add(colorValueRegular)
      }
      shapes.add(Shape.LINE)
      colors.add(colorValueLow)

      shapes.add(Shape.LINE)
      if (showClose) {
        colors.add(colorMarketCap)
        shapes.add(Shape.LINE)
      }else if (showMarketCap){
        colors.add(colorMarketCap)
        shapes.add(Shape.LINE)
      }

      mRenderFactor.setClosestEntryToHighlightAlgorithm(XClosestEntryToHighlightAlgorithm())
      mRenderFactor.addHighlightRenderer(object :
          FloatMarkerHighlightRenderer(colors.toIntArray(), shapes.toTypedArray()) {
        override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry,
                                    lines: MutableList<in CharSequence>) {
          // x is the point index, so it maps straight back into quantilePoints. getOrNull leaves
          // the marker empty for an index past the end.
          val index = touchPointValue.x.toInt()
          val qp = quantilePoints.getOrNull(index)
          if (qp != null) {
            lines.add(qp.date?:"")
            lines.add((factorText?:"")+": " + numberToString(qp.current))
            lines.add(ResourceUtil.getString(R.string.mobile_comm_common_analysisfpe_1std)+": " + numberToString(qp.eighty))
            if (!isChartZone()) {
              lines.add(ResourceUtil.getString(R.string.common_average_1)+": " + numberToString(qp.median))
            }
            lines.add(ResourceUtil.getString(R.string.mobile_comm_common_analysisfpe_1std_reverse)+": " + numberToString(qp.twenty))
            if (showClose) {
              lines.add(ResourceUtil.getString(R.string.common_closing_price)+": " + numberToString(qp.close)
              )
            }else if (showMarketCap) {
              lines.add(ResourceUtil.getString(R.string.common_mkt_cap)+": " + NumberUtil.doubleBigToStringWithUnit(qp.marketCap, false))
            }
          }
        }
      })
      // The zone renderer is installed as the chart's main renderer first. The overlay renderer
      // and the main line renderer are added to it afterwards.
      vChart.setChartRenderer(mRenderZone)
      if (showClose) {
        // The overlay gets its own renderer, with no custom y range and with labels on the right
        // axis. The right-axis caption names the overlay.
        val valueClose = mutableListOf<Entry>()
        quantilePoints.forEachIndexed { index, quantilePoint ->
          valueClose.add(Entry(index, quantilePoint.close))
        }
        val mRenderClose = LineChartRenderer(DataSet(valueClose, colorMarketCap))
        mRenderClose.addLabelRenderer(RightYLabelRenderer(4) { value ->
          numberToString(value)
        })
        vYRight.setText(ResourceUtil.getString(R.string.common_closing_price))
        vChart.addRenderer(mRenderClose)
      }else if (showMarketCap) {
        val valueMarketCap = mutableListOf<Entry>()
        quantilePoints.forEachIndexed { index, quantilePoint ->
          valueMarketCap.add(Entry(index, quantilePoint.marketCap))
        }
        val mRenderMarketCap = LineChartRenderer(DataSet(valueMarketCap, colorMarketCap))
        mRenderMarketCap.addLabelRenderer(RightYLabelRenderer(4) { value ->
          NumberUtil.doubleBigToStringWithUnit(value, false)
        })
        vYRight.setText(ResourceUtil.getString(R.string.common_mkt_cap))
        vChart.addRenderer(mRenderMarketCap)
      }else {
        vYRight.setText("")
      }

      mRenderFactor.addAdditionRenderer(MaxMinValueRenderer(3, context, 2, true))
      vChart.addRenderer(mRenderFactor)
    }else{
      // With no points: hide the overlay checkbox, clear both axis captions and reset the chart.
      // The legend below is still rebuilt.
      gone(vShowRightY)
      vYLeft.setText("")
      vYRight.setText("")
      vChart.reset()
    }

    // The legend mirrors the chart style. Zone style uses rectangles labelled overvalued, regular
    // and undervalued; line style uses lines with the band labels. An overlay entry is added when
    // an overlay is shown, and the legend is cleared before refilling so repeated renders do not
    // stack entries.
    val legendElements = mutableListOf<LegendElement>()

    legendElements.add(FormEle(Shape.LINE, colorFactor))
    legendElements.add(LabelEle(factorText?:""))

    legendElements.add(FormEle(if (isChartZone()) Shape.RECT else Shape.LINE, colorValueHigh))
    legendElements.add(LabelEle(ResourceUtil.getString(
        if(isChartZone()) R.string.common_overvalued else R.string.mobile_comm_common_analysisfpe_1std)))

    if (!isChartZone()) {
      legendElements.add(FormEle(Shape.LINE, colorValueRegular))
      legendElements.add(LabelEle(ResourceUtil.getString(R.string.common_average_1)))
    }else{
      legendElements.add(FormEle(Shape.RECT, colorValueRegular))
      legendElements.add(LabelEle(ResourceUtil.getString(R.string.common_regular)))
    }

    legendElements.add(FormEle(if (isChartZone()) Shape.RECT else Shape.LINE, colorValueLow))
    legendElements.add(LabelEle(ResourceUtil.getString(
        if(isChartZone()) R.string.common_undervalued else R.string.mobile_comm_common_analysisfpe_1std_reverse)))

    if (showClose){
      legendElements.add(FormEle(Shape.LINE, colorMarketCap))
      legendElements.add(LabelEle(ResourceUtil.getString(R.string.common_closing_price)))
    }else if (showMarketCap){
      legendElements.add(FormEle(Shape.LINE, colorMarketCap))
      legendElements.add(LabelEle(ResourceUtil.getString(R.string.common_mkt_cap)))
    }

    vLegend.resetLegendElement()

    for (element in legendElements) {
      vLegend.addElement(element)
    }
  }
  //标准差图
  private fun renderChartDeviation(){
    // The forward modes take their points only from stock details. For any other data type the
    // cast yields null and the empty branch runs.
    val stdDeviations =
        if (isForwardPe) (data as? ValuationDetail.StockValuationDatail)?.forwardPePoints
        else if (isForwardEps) (data as? ValuationDetail.StockValuationDatail)?.forwardEpsPoints
        else data?.quantilePoints
    // A missing brief makes avg and sd fall back to 0.0, so avg + sd and avg - sd both evaluate to
    // 0.
    val avg =
        if (isForwardPe) (data as? ValuationDetail.StockValuationDatail)?.forwardPeBrief?.avg?:0.0
        else if (isForwardEps) (data as? ValuationDetail.StockValuationDatail)?.forwardEpsBrief?.avg?:0.0
        else data?.brief?.avg?:0.0
    val sd =
        if (isForwardPe) (data as? ValuationDetail.StockValuationDatail)?.forwardPeBrief?.sd?:0.0
        else if (isForwardEps) (data as? ValuationDetail.StockValuationDatail)?.forwardEpsBrief?.sd?:0.0
        else data?.brief?.sd?:0.0

    val colorFactor = ResourceUtil.getColor(R.color.blue_44)
    val colorSdPlus = getChartColorValueHigh()
    val colorAvg = getChartColorValueRegular()
    val colorSdReduce = getChartColorValueLow()
    val colorMarketCap = ResourceUtil.getColorFromTheme(context, R.attr.chartColorValueMarket)
    val colorClose = colorMarketCap
    val closeStrokeWidth = 4f
    val isRightYClose = data is ValuationDetail.IndexValuationDatail
    val isRightYMarketCap = data is ValuationDetail.StockValuationDatail

    val isShowRightY =  vShowRightY.isChecked
    val showClose = isRightYClose && isShowRightY
    val showMarketCap = isRightYMarketCap && isShowRightY

    var minFactor = Double.MAX_VALUE
    var maxFactor = -Double.MAX_VALUE

    if (stdDeviations?.isNotEmpty() == true) {
      //预估PE，预期EPS不需要叠加总市值
      if (isForwardPe||isForwardEps) {
        gone(vShowRightY)
      }else if (isRightYClose){
        visible(vShowRightY)
        vShowRightY.setText(ResourceUtil.getString(R.string.common_closing_price))
      } else if (isRightYMarketCap){
        visible(vShowRightY)
        vShowRightY.setText(ResourceUtil.getString(R.string.common_mkt_cap))
      } else {
        gone(vShowRightY)
      }
      if (isForwardEps||isForwardPe) {
        gone(vSwitchChart)
      } else {
        visible(vSwitchChart)
      }

      val xVal = mutableListOf<String>()
      val factorValue = mutableListOf<Entry>()

      // Only the current value is plotted for each point, so the range starts from current alone.
      stdDeviations.forEachIndexed { index, stdDeviation ->
        xVal.add(stdDeviation.date ?: "")
        factorValue.add(Entry(index, stdDeviation.current))
        minFactor = minOf(minFactor, stdDeviation.current)
        maxFactor = maxOf(maxFactor, stdDeviation.current)
      }

      //标准差 - 值
      val ratio = 1.2f
      // Widens the range to at least 1.2 standard deviations around the average. For example, avg
      // 20 and sd 5 give at least 14..26, and points spanning 16..30 end as 14..30.
      minFactor = minOf(minFactor, avg-sd*ratio)
      maxFactor = maxOf(maxFactor, avg+sd*ratio)

      val zoneEntries = Data<Entry>()
      val factorEntries = Data<Entry>()

      // Zone style outside the forward modes gives the zone renderer two single-entry series at x
      // 0, holding avg - sd and avg + sd, rather than per-point values.
      if (isChartZone()&&!isForwardPe&&!isForwardEps) {
        zoneEntries.add(DataSet(mutableListOf(Entry(0f, avg-sd)), colorSdReduce))
        zoneEntries.add(DataSet(mutableListOf(Entry(0f, avg+sd)), colorAvg))
        factorEntries.add(DataSet(factorValue, colorFactor).apply {
          setStrokeWidth(closeStrokeWidth)
        })
      } else {
        factorEntries.add(DataSet(factorValue, colorFactor).apply {
          setStrokeWidth(closeStrokeWidth)
        })
      }

      val mRenderZone = ZoneChartRenderer(zoneEntries)
      mRenderZone.alternateColor = colorSdPlus
      mRenderZone.customMinY = minFactor.toFloat()
      mRenderZone.customMaxY = maxFactor.toFloat()

      val mRenderFactor = LineChartRenderer(factorEntries)
      mRenderFactor.customMinY = minFactor.toFloat()
      mRenderFactor.customMaxY = maxFactor.toFloat()
      mRenderFactor.topBottomSpace = 0f

      val xRender = XLabelRenderer(xVal)
      // Forward charts divide by 3 instead of 4. For example, 30 points give a step of 10 instead
      // of 7.
      if (!isForwardEps&&!isForwardPe) {
        xRender.setStep(xVal.size / 4)
      } else {
        xRender.setStep(xVal.size / 3)
      }
      mRenderFactor.addLabelRenderer(xRender)
      // Same blanking rule as the percentile chart, but values use the forward EPS formatting when
      // that mode is on.
      mRenderFactor.addLabelRenderer(LeftYLabelRenderer(4) { value ->
        if (value > maxFactor || value < minFactor) "" else numberToString(value, isForwardEps)
      })

      // Line style, and every forward chart whatever the switch shows, draw the average and the
      // one-sd lines with ZoneRenderer instead of zone data sets. The renderer's average text is
      // turned off.
      if(!isChartZone()){
        //标准差 - 线
        val zoneRenderer = ZoneRenderer(avg, colorAvg, sd, 0, colorSdPlus, colorSdReduce)
        zoneRenderer.setYValueFormatter { value ->
          NumberUtil.doubleToString(value)
        }
        zoneRenderer.setDrawAvgText(false)
        mRenderFactor.addAdditionRenderer(zoneRenderer)
      }else if (isForwardPe || isForwardEps) {
        val zoneRenderer = ZoneRenderer(avg, colorAvg, sd, 0, colorSdPlus, colorSdReduce)
        zoneRenderer.setYValueFormatter { value ->
          NumberUtil.doubleToString(value)
        }
        zoneRenderer.setDrawAvgText(false)
        mRenderFactor.addAdditionRenderer(zoneRenderer)
      }

      mRenderFactor.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())

      // Kept parallel with the marker lines below, as in the percentile chart: a transparent date
      // entry, current, +1 sd, average (line style only), -1 sd, then an optional overlay entry.
      val colors = mutableListOf<Int>()
      val shapes = mutableListOf<Shape>()
      colors.add(Color.TRANSPARENT)
      shapes.add(Shape.LINE)
      colors.add(colorFactor)
      shapes.add(Shape.LINE)

      shapes.add(Shape.LINE)
      colors.add(colorSdPlus)
      if(!isChartZone()) {
        shapes.add(Shape.LINE)
        colors.add(colorAvg)
      }
      shapes.add(Shape.LINE)
      colors.add(colorSdReduce)

      if (showClose) {
        colors.add(colorClose)
        shapes.add(Shape.LINE)
      }else if (showMarketCap){
        colors.add(colorMarketCap)
        shapes.add(Shape.LINE)
      }

      mRenderFactor.setClosestEntryToHighlightAlgorithm(XClosestEntryToHighlightAlgorithm())
      mRenderFactor.addHighlightRenderer(
          object : FloatMarkerHighlightRenderer(colors.toIntArray(), shapes.toTypedArray()) {
            override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry,
                                        lines: MutableList<in CharSequence>) {
              val index = touchPointValue.x.toInt()
              // The band values are the same at every point, since avg and sd come from the brief
              // and not from the point.
              val stdDev = stdDeviations.getOrNull(index)
              if (stdDev != null) {
                lines.add(stdDev.date?:"")
                lines.add((factorText?:"")+": " + numberToString(stdDev.current, isForwardEps))
                lines.add(ResourceUtil.getString(R.string.mobile_comm_common_analysisfpe_1std)+": " + numberToString(avg + sd, isForwardEps))
                if(!isChartZone()) {
                  lines.add(ResourceUtil.getString(R.string.common_average_1)+": " + numberToString(avg, isForwardEps))
                }
                lines.add(ResourceUtil.getString(R.string.mobile_comm_common_analysisfpe_1std_reverse)+": " + numberToString(avg - sd, isForwardEps))
                if (showClose){
                  lines.add(ResourceUtil.getString(R.string.common_closing_price)+": " + numberToString(stdDev.close)
                  )
                }else if (showMarketCap){
                  lines.add(ResourceUtil.getString(R.string.common_mkt_cap)+": " + NumberUtil.doubleBigToStringWithUnit(stdDev.marketCap, false)
                  )
                }
              }
            }
          })
      vChart.setChartRenderer(mRenderZone)
      // Overlays are added only outside the forward modes, even when showClose or showMarketCap is
      // true.
      if (showClose&&!isForwardPe&&!isForwardEps){
        val valueClose = mutableListOf<Entry>()
        stdDeviations.forEachIndexed { index, quantilePoint ->
          valueClose.add(Entry(index, quantilePoint.close))
        }
        val mRenderClose = LineChartRenderer(DataSet(valueClose, colorClose))
        mRenderClose.addLabelRenderer(RightYLabelRenderer(4) { value ->
          numberToString(value)
        })
        vYRight.setText(ResourceUtil.getString(R.string.common_closing_price))
        vChart.addRenderer(mRenderClose)
      }else if (showMarketCap&&!isForwardPe&&!isForwardEps){
        val valueMarketCap = mutableListOf<Entry>()
        stdDeviations.forEachIndexed { index, quantilePoint ->
          valueMarketCap.add(Entry(index, quantilePoint.marketCap))
        }
        val mRenderMarketCap = LineChartRenderer(DataSet(valueMarketCap, colorMarketCap))
        mRenderMarketCap.addLabelRenderer(RightYLabelRenderer(4) { value ->
          NumberUtil.doubleBigToStringWithUnit(value, false)
        })
        vYRight.setText(ResourceUtil.getString(R.string.common_mkt_cap))
        vChart.addRenderer(mRenderMarketCap)
      }else {
        vYRight.setText("")
      }

      // The third argument is 3 for forward EPS and 2 otherwise.
      mRenderFactor.addAdditionRenderer(MaxMinValueRenderer(3, context, if (isForwardEps) 3 else 2, true))
      vChart.addRenderer(mRenderFactor)
    }else{
      gone(vShowRightY)
      vYLeft.setText("")
      vYRight.setText("")
      vChart.reset()
    }

    // Unlike the percentile legend, the average entry here is a rectangle labelled regular in zone
    // style.
    val legendElements = mutableListOf<LegendElement>()

    legendElements.add(FormEle(Shape.LINE, colorFactor))
    legendElements.add(LabelEle(factorText?:""))

    legendElements.add(FormEle(if (isChartZone()) Shape.RECT else Shape.LINE, colorSdPlus))
    legendElements.add(LabelEle(ResourceUtil.getString(if (isChartZone()) R.string.common_overvalued else R.string.mobile_comm_common_analysisfpe_1std)))

    legendElements.add(FormEle(if (isChartZone()) Shape.RECT else Shape.LINE, colorAvg))
    legendElements.add(LabelEle(ResourceUtil.getString(if (isChartZone()) R.string.common_regular else R.string.common_average_1)))

    legendElements.add(FormEle(if (isChartZone()) Shape.RECT else Shape.LINE, colorSdReduce))
    legendElements.add(
        LabelEle(ResourceUtil.getString(if (isChartZone()) R.string.common_undervalued else R.string.mobile_comm_common_analysisfpe_1std_reverse)))

    if (showClose){
      legendElements.add(FormEle(Shape.LINE, colorClose))
      legendElements.add(LabelEle(ResourceUtil.getString(R.string.common_closing_price)))
    }else if (showMarketCap){
      legendElements.add(FormEle(Shape.LINE, colorMarketCap))
      legendElements.add(LabelEle(ResourceUtil.getString(R.string.common_mkt_cap)))
    }

    vLegend.resetLegendElement()

    for (element in legendElements) {
      vLegend.addElement(element)
    }
  }

  /**
   * Builds the six cells once, clearing whatever the container held before, then rebinds them on
   * every call.
   */
  private fun renderBrief(){
    if(vBriefItems.isEmpty()) {
      vValuation.removeAllViews()
      for (i in 0..5) {
        val briefItem = createBriefItem()
        vBriefItems.add(briefItem)
        vValuation.addView(briefItem.itemView)
      }
    }

    // Uses the same source as the chart: the forward briefs from stock details, or data.brief
    // otherwise.
    val brief =
        if (isForwardPe) (data as? ValuationDetail.StockValuationDatail)?.forwardPeBrief
        else if (isForwardEps) (data as? ValuationDetail.StockValuationDatail)?.forwardEpsBrief
        else data?.brief

    // Shows the percentile summary only outside the forward modes, matching the choice renderChart
    // makes.
    val isHundredth = isHundredth() && !isForwardPe && !isForwardEps

    vValuation.setDrawBorder(false)
    if (isHundredth) {
      // Shows current and percent joined by a slash, with percent as a percentage string. A null
      // brief shows "--".
      vBriefItems[0].bind(R.string.common_currentpercentile, brief?.let{
        NumberUtil.doubleToString(it.current) + "/"+NumberUtil.doubleToPercentageString(it.percent)
      })
    } else {
      vBriefItems[0].bind(R.string.common_current_1, numberToString(brief?.current, isForwardEps))
    }
    vBriefItems[1].bind(R.string.common_maximum, numberToString(brief?.high, isForwardEps))

    // The band edges are eighty/twenty in percentile mode and avg ± sd otherwise; for example, avg
    // 20 and sd 5 give 25 and 15. Both stay null without a brief and show as "--".
    var hi : Double? = null
    var lo : Double? = null
    if (brief!=null) {
      if (isHundredth) {
        hi = brief.eighty
        lo = brief.twenty
      }else{
        hi = brief.avg + brief.sd
        lo = brief.avg - brief.sd
      }
    }
    vBriefItems[2].bind(R.string.mobile_comm_common_analysisfpe_1std, numberToString(hi, isForwardEps))
    vBriefItems[3].bind(R.string.common_minimum, numberToString(brief?.low, isForwardEps))
    vBriefItems[4].bind(R.string.mobile_comm_common_analysisfpe_1std_reverse, numberToString(lo, isForwardEps))
    vBriefItems[5].bind(R.string.common_average_1, numberToString(brief?.avg, isForwardEps))
  }

  /**
   * Inflates one cell for vValuation. renderBrief adds it to the container.
   */
  private fun createBriefItem(): BriefItem {
    return BriefItem(ViewUtil.newInstance(vValuation, R.layout.item_valuation_brief))
  }

  /**
   * Holds the key and value text views of one summary cell.
   */
  private class BriefItem(val itemView: View){
    val vKey: TextView = itemView.findViewById(R.id.key)
    val vValue: TextView = itemView.findViewById(R.id.value)

    /**
     * A key of 0 clears the label instead of looking up a resource. A null value shows "--".
     */
    fun bind(key: Int, value: String?){
      vKey.text = if(key==0) "" else ResourceUtil.getString(key)
      vValue.text = value?:"--"
    }
  }
}
