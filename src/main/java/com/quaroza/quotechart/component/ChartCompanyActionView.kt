/*
 * Shows a popup describing the company action under a touched chart marker. The layout is inflated
 * once in init, and the season label's original text size is saved then. bindData fills one of two
 * layouts. An earnings event with at least one indicator gets the title, season and currency plus
 * the revenue, net income and EPS rows. Any other action gets a title and content line only.
 */
package com.quaroza.quotechart.component

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import base.stock.chart.data.CompanyActionMarker
import base.stock.data.Currency
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.quote.fundamental.BannerType
import com.quaroza.quote.FinanceTextUtils
import com.quaroza.quotechart.R
import com.quaroza.stock.ui.widget.LeftRightTextView

class ChartCompanyActionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val rootViewContainer by lazyFind<View>(R.id.company_action_root_view)
    private val textActionTitle : TextView by lazyFind(R.id.text_action_title)
    private val textActionSeason: LeftRightTextView by lazyFind(R.id.text_action_season)
    private val textRevenue : LeftRightTextView by lazyFind(R.id.text_revenue)
    private val textNetIncome: LeftRightTextView by lazyFind(R.id.text_net_income)
    private val textEps : LeftRightTextView by lazyFind(R.id.text_eps)
    /**
     * Saved from the inflated layout because the non-earnings branch shrinks the season text to
     * 11. The earnings branch restores it when the same view is bound again.
     */
    private val defaultSeasonTextSize: Float

    init {
        LayoutInflater.from(context).inflate(R.layout.chart_company_action_popup, this)
        // Semi-transparent popup background
        rootViewContainer.background.alpha = 214
        // Must run after inflate, because the lazy lookups find children of the inflated layout.
        defaultSeasonTextSize = textActionSeason.textLeft.textSize
    }

    fun bindData(touchedCompanyAction: CompanyActionMarker) {
        // Only the first indicator is used. A null or empty list gives null, which sends even an
        // earnings action to the plain branch.
        val details = touchedCompanyAction.action.indicators?.getOrNull(0)
        if (touchedCompanyAction.action.type == BannerType.EARNING && details != null) {
            textActionTitle.text = "${touchedCompanyAction.action.actionEvent} ${details.date}"
            // The year "2023" becomes "23". That gives "23/" plus the quarter text in non-Chinese
            // locales, or "23 " plus the quarter text otherwise.
            textActionSeason.setTextLeft("${details.year.takeLast(2)}${if (LanguageUtil.isNonChinese()) "/" else " "}${FinanceTextUtils.getQuarterText(details.quarter)}")
            textActionSeason.setTextRight("(${Currency.getCurrencyNameByRegion(touchedCompanyAction.action.contract?.region)})")
            // textSize returns pixels, so the saved value is reapplied in px units to match
            // exactly.
            textActionSeason.textLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSeasonTextSize)
            // These rows may have been hidden by an earlier non-earnings bind of this same view.
            textRevenue.visibility = View.VISIBLE
            textNetIncome.visibility = View.VISIBLE
            textEps.visibility = View.VISIBLE
            textRevenue.setTextRight(NumberUtil.doubleBigToStringWithUnit(details.revenue, false))
            textNetIncome.setTextRight(NumberUtil.doubleBigToStringWithUnit(details.netIncome, false))
            textEps.setTextRight(NumberUtil.formatNumber(details.eps, 3))
        } else {
            textActionTitle.text = "${touchedCompanyAction.action.actionEvent} ${touchedCompanyAction.action.date}"
            textActionSeason.setTextLeft(touchedCompanyAction.action.actionContent)
            // The plain property setter takes the value in sp, unlike the px restore above.
            textActionSeason.textLeft.textSize = 11f
            ViewUtil.hideViews(textRevenue, textNetIncome, textEps)
        }
    }
}
