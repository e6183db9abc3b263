package com.quaroza.option.ui

import android.graphics.PointF
import androidx.lifecycle.lifecycleScope
import base.stock.data.Region
import base.stock.tools.L
import base.stock.tools.NumberUtil
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.stock.ui.BaseLoaderFragment
import com.elmerio.optionCalculation.CalcOptionComboStrategyParam
import com.elmerio.optionCalculation.CalcOptionComboStrategyResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class OptionComboAnalysisFragment : BaseLoaderFragment() {
    var pnlLineInitParam : CalcOptionComboStrategyParam? =null
    var expPnlLineInitParam : CalcOptionComboStrategyParam? =null
    private var expPnlUnderLyingStep : Double?=null
    private var pnlUnderLyingStep : Double?=null

    private var hasNoMoreChartDataRight = false
    private var hasNoMoreChartDataLeft = false
    private var pnlChartDateTime:Long? = null

    private var lastExpLineParam: CalcOptionComboStrategyParam? = null
    private var lastExpPnlLineResult: CalcOptionComboStrategyResult? = null
    private var lastPnlLineParam: CalcOptionComboStrategyParam? = null
    private var lastPnlLineResult: CalcOptionComboStrategyResult? = null
    private val legsOptionDetailMap: MutableMap<String, OptionDetail> = mutableMapOf()

    private var calcOptionComboStrategyJob: Job?=null
    private fun calcOptionComboStrategy(){
        // Cancel any running calculation so an older run cannot overwrite the chart after a newer
        // one starts.
        calcOptionComboStrategyJob?.cancel()
        calcOptionComboStrategyJob = lifecycleScope.launch {
            val optionDetail = legsOptionDetailMap[getLegOptionDetailMapKey(legs[0])]
            // Only the first leg's detail is checked. Without it or a chart time there is nothing
            // to calculate, and earlier results are left as they are.
            if(optionDetail == null || pnlChartDateTime == null){
                return@launch
            }
            // Take a local non-null copy so later changes to the field cannot affect this run.
            val pnlChartDateTime = this@OptionComboAnalysisFragment.pnlChartDateTime!!
            // The sampling range is rebuilt below, so the chart's edge flags start again as false.
            hasNoMoreChartDataRight = false
            hasNoMoreChartDataLeft = false
            var finalParam: CalcOptionComboStrategyParam? = null
            //用于计算盈亏平衡点的采样点, 先采5个点
            val tmpUnderLyingList = buildPnlChartUnderlyingList(5, emptyList())
            var breakEvens:List<Double> = emptyList()
            expPnlLineInitParam = null
            var expPnlLineResult: CalcOptionComboStrategyResult? = null
            val pageSize = expPnlLinePageSize
            pnlLineInitParam = null
            var pnlLineResult: CalcOptionComboStrategyResult? = null
            val pnlPageSize = pnlLinePageSize
            // 先尝试非末日结算参数：找盈亏平衡点
            val param = buildOptionComboStrategyParamOfExpPnlLine(pnlChartDateTime - 86400000L, tmpUnderLyingList)
            if (param != null) {
                param.isNeedSetBreakEvens = true
                L.d("option_calculation_jni","-\n-\n-\n-\n--------- 先用非末日先参数算一遍 找出盈亏点 ---------")
                val start = tmpUnderLyingList.firstOrNull()
                val end = tmpUnderLyingList.lastOrNull()
                val len = tmpUnderLyingList.size
                L.d("option_calculation_jni","采样点范围: $start ~ $end  ${len}个点")
                val validResult = doCalcOptionComboStrategy(optionDetail.openAndCloseTimeList, Region.getRegionBySymbol(legs[0].symbol), param)
                // Drop NaN and other invalid break-even values that the calculation returns.
                breakEvens = validResult.breakEvens?.filter { !NumberUtil.invalid(it)} ?: emptyList()
                if(breakEvens.isNotEmpty()){
                    finalParam = param
                }
            }
            //如果breakEvens什么都没找到，那么先使用图线末日线的点位，然后再试一遍
            if(breakEvens.isEmpty()){
                // This fallback sets finalParam whenever a param is built, even if it still finds
                // no break-evens, so the chart is still drawn.
                val expPointParam = buildOptionComboStrategyParamOfExpPnlLine(pnlChartLastDateTime, tmpUnderLyingList)?.also {
                    finalParam = it
                    it.isNeedSetBreakEvens = true
                }
                if(expPointParam!=null){
                    L.d("option_calculation_jni","-\n-\n-\n-\n--------- 非末日线找不到盈亏平衡点，那么再用末日线的时间参数再找一次 ---------")
                    val start = tmpUnderLyingList.firstOrNull()
                    val end = tmpUnderLyingList.lastOrNull()
                    val len = tmpUnderLyingList.size
                    L.d("option_calculation_jni","采样点范围: $start ~ $end   ${len}个点")
                    val validResult = doCalcOptionComboStrategy(optionDetail.openAndCloseTimeList, Region.getRegionBySymbol(legs[0].symbol), expPointParam)
                    breakEvens = validResult.breakEvens?.filter { !NumberUtil.invalid(it)} ?: emptyList()
                }
            }

            //计算图表1，最后再过滤掉负值点位
            var expPnlUnderLyingList = buildPnlChartUnderlyingList(pageSize, breakEvens)
            //计算图表2
            var pnlUnderLyingList = buildPnlChartUnderlyingList(pnlPageSize, breakEvens)
            // The range is taken before padding. It falls back to 0f when both lists are empty.
            var underlyingStart:Float = (expPnlUnderLyingList + pnlUnderLyingList).minOrNull()?.toFloat() ?: 0f
            var underlyingEnd:Float = (expPnlUnderLyingList + pnlUnderLyingList).maxOrNull()?.toFloat() ?: 0f
            if(expPnlUnderLyingList.size>1 && pageSize>1){
                // The step divides by pageSize-1. Example: first 100, last 140, pageSize 5 gives a
                // step of 10.
                val expPnlUnderLyingStep2 = (expPnlUnderLyingList.last() - expPnlUnderLyingList.first()) / (pageSize-1)
                expPnlUnderLyingStep = expPnlUnderLyingStep2
                //左右平移点数和点的间隔一致
                for (i in (0 until pageSize)) {
                    // Each insert reads the new first element, so the list grows left one step at
                    // a time. In the example, pageSize 5 on each side turns 100..140 into 50..190.
                    expPnlUnderLyingList.add(0,expPnlUnderLyingList.first()-expPnlUnderLyingStep2)
                }
                for (i in (0 until pageSize)) {
                    expPnlUnderLyingList.add(expPnlUnderLyingList.last()+expPnlUnderLyingStep2)
                }
            }else{
                // With fewer than two points there is no spacing, so the step is cleared.
                expPnlUnderLyingStep = null
            }
            if(pnlUnderLyingList.size>1 && pnlPageSize>1){
                val pnlUnderLyingStep2 = (pnlUnderLyingList.last() - pnlUnderLyingList.first()) / (pnlPageSize-1)
                pnlUnderLyingStep = pnlUnderLyingStep2
                //左右平移点数和点的间隔一致
                for (i in (0 until pnlPageSize)) {
                    pnlUnderLyingList.add(0,pnlUnderLyingList.first()-pnlUnderLyingStep2)
                }
                for (i in (0 until pnlPageSize)) {
                    pnlUnderLyingList.add(pnlUnderLyingList.last()+pnlUnderLyingStep2)
                }
            }else{
                pnlUnderLyingStep = null
            }
            // Left padding can go to zero or below, so those underlying values are dropped here.
            expPnlUnderLyingList = expPnlUnderLyingList.filter {  it > 0.0}.toMutableList()
            pnlUnderLyingList = pnlUnderLyingList.filter{ it > 0.0}.toMutableList()
            // 并行计算末日线和盈亏线
            val expPnlLineResultD = async {
                expPnlLineResult = calcExp(expPnlUnderLyingList, optionDetail)
            }
            val pnlLineResultD = async {
                pnlLineResult = calcPnl(optionDetail, pnlChartDateTime, pnlUnderLyingList)
            }
            //末日线 盈亏线
            expPnlLineResultD.await()
            pnlLineResultD.await()
            // Each x value is taken by index from the init param's underlyingArray, so the
            // performances must line up with that array. NaN and infinite points are dropped.
            var pnlLineChartDataList = expPnlLineInitParam?.underlyingArray?.let {
                expPnlLineResult?.performances?.mapIndexed { index, strategyPerformance ->
                    PointF(
                        it[index].toFloat(),
                        strategyPerformance.pnl.toFloat()
                    )
                }?.filter { !it.x.isInfinite() && !it.x.isNaN() && !it.y.isInfinite() && !it.y.isNaN()}
            }?: emptyList()
            var pnlLineChartDataList2 = pnlLineInitParam?.underlyingArray?.let {
                pnlLineResult?.performances?.mapIndexed { index, strategyPerformance ->
                    PointF(
                        it[index].toFloat(),
                        strategyPerformance.pnl.toFloat()
                    )
                }?.filter { !it.x.isInfinite() && !it.x.isNaN() && !it.y.isInfinite() && !it.y.isNaN()}
            }?:emptyList()

            //计算结果只有一个点，那么不画图线
            if(pnlLineChartDataList.size==1){
                pnlLineChartDataList = emptyList()
            }
            if(pnlLineChartDataList2.size==1){
                pnlLineChartDataList2 = emptyList()
            }
            // With no drawable points, a negative start is raised to 0, and a positive end below
            // is lowered to 0.
            if((pnlLineChartDataList + pnlLineChartDataList2).map { it.x }.minOrNull()==null){
                if(underlyingStart < 0){
                    underlyingStart = 0f
                }
            }
            if((pnlLineChartDataList + pnlLineChartDataList2).map { it.x }.maxOrNull()==null){
                if(underlyingEnd > 0){
                    underlyingEnd = 0f
                }
            }
            // A null finalParam means neither pass built a param, so the chart and greeks are
            // cleared.
            if(finalParam == null){
                setPnlChart(emptyList(), emptyList(), 0f, 0f)
                setGreekAlphabet(null)
            }else{
                // The cached last results change only on a successful run.
                lastExpLineParam = expPnlLineInitParam
                lastExpPnlLineResult = expPnlLineResult
                lastPnlLineParam = pnlLineInitParam
                lastPnlLineResult = pnlLineResult
                setPnlChart(pnlLineChartDataList, pnlLineChartDataList2, underlyingStart, underlyingEnd)
                calcGreekAlphabet()
            }
            // The PNL card is updated in both branches, possibly with null.
            setPNLCardData(expPnlLineResult)
        }
    }

   }
