/*
 * Holds process-wide state for a one-time guide that walks through option screens in a fixed
 * order. prepareGuide decides from a stock detail whether the guide may run. nextStep tells a
 * screen whether its step is the very next one, and step records the step being shown. finish
 * clears the state and marks the guide event fired through GuideHelper. nextStep changes nothing
 * itself, so callers must call step after each accepted check.
 */
package com.quaroza.option.ui.util

import android.content.Context
import android.content.res.Configuration

import base.stock.tools.ResourceUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.account.AccountAbilities
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stockdetail.utils.StockDetailUIUtil

object OptionsPathGuideHelper {
    /**
     * index fixes the order that nextStep enforces; None (0) means no step is showing.
     */
    sealed class GuideStep(val index: Int) {
        object None : GuideStep(0)
        object StepSelectStrategy : GuideStep(1)//选择期权策略
        object StepSelectVertical : GuideStep(2) //选择垂直价差
        object StepConfirmSelectVertical : GuideStep(3) //确认选择垂直价差
        object StepSelectComplexOption : GuideStep(4) //选择复杂期权
        object StepOptionAnalysis : GuideStep(5) //期权分析
        object StepOptionTrade : GuideStep(6) //期权交易
        object StepOptionNewPage : GuideStep(7) //期权新页面
    }

    private var enableOptionsGuide: Boolean = false
    private var isGuiding = false
    private var curGuideStep: OptionsPathGuideHelper.GuideStep = OptionsPathGuideHelper.GuideStep.None

    fun prepareGuide(stockDetail: StockDetail?) {
        // A null detail only disables the guide; the current step and any visible guide stay as
        // they are.
        if (stockDetail == null) {
            enableOptionsGuide = false
            return
        }
        // reset also clears enableOptionsGuide, which is then rebuilt from portrait orientation, a
        // US ETF or stock, the option tab, option permission and combo ability.
        reset()
        enableOptionsGuide = StockDetailUIUtil.showOptionTab(stockDetail) && StockDetailUIUtil.hasOptionPermission(stockDetail) && AccountAbilities.hasComboAbility() &&
                ResourceUtil.getResources().configuration.orientation == Configuration.ORIENTATION_PORTRAIT && stockDetail.isUs &&
                (stockDetail.isEtf || stockDetail.isStock) && !stockDetail.isHk && !stockDetail.isIndex && !KernelService.getAndroidService().isTradeUp
    }

    fun enableOptionsGuide(): Boolean {
        return enableOptionsGuide
    }

    fun isGuiding(): Boolean {
        return isGuiding
    }

    fun nextStep(context: Context, step: OptionsPathGuideHelper.GuideStep): Boolean {
        return if (GuideHelper.hasFired(context, GuideHelper.GuideEvent.MULTI_OPTIONS_PATH_GUIDE)) {
            false
        } else if (!enableOptionsGuide) {
            false
        } else step.index == (curGuideStep.index + 1)
    }

    fun step(step: OptionsPathGuideHelper.GuideStep) {
        curGuideStep = step
        isGuiding = curGuideStep != OptionsPathGuideHelper.GuideStep.None
    }

    fun finish(context: Context) {
        // reset also disables the guide, so nextStep accepts nothing until prepareGuide runs
        // again.
        reset()
        GuideHelper.setFired(context, GuideHelper.GuideEvent.MULTI_OPTIONS_PATH_GUIDE)
    }

    private fun reset() {
        GuideHelper.dismissGuide(GuideHelper.GuideEvent.MULTI_OPTIONS_PATH_GUIDE)
        isGuiding = false
        enableOptionsGuide = false
        curGuideStep = OptionsPathGuideHelper.GuideStep.None
    }

}
