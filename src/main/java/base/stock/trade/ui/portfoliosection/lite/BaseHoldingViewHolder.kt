/*
 * Base view holder for lite holding sections. render keeps the section when it is a
 * PlainHoldingSection, and the text helpers read its secGroupType and showTodayPnlPercent to
 * choose header labels and explanation links. Field names go through PositionSettingsLiteModel
 * unless a section-specific case applies. The two log-name helpers map field names to Chinese
 * tracking labels, one with a button suffix and one without.
 */
package base.stock.trade.ui.portfoliosection.lite

import android.view.View
import base.stock.tiger.trade.model.PositionSettingsLiteModel
import base.stock.tools.orDefault
import base.stock.tools.ResourceUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.portfoliosection.lite.data.PlainHoldingSection
import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter

open class BaseHoldingViewHolder(protected val adapter: PortfolioLiteSectionAdapter, itemView: View)
    : BaseSectionAdapter.BaseSectionViewHolder(itemView) {

    private var section : PlainHoldingSection? = null

    val secGroupType : String?
        get() = section?.secGroupType

    override fun render(section: BaseSectionAdapter.BaseSection?, sectionPosition: Int, position: Int) {
        super.render(section, sectionPosition, position)
        // A section of any other type sets the stored section to null, which makes secGroupType
        // null and sends the later lookups to their default branches.
        this.section = section as? PlainHoldingSection
    }

    fun getReadableText(field: String?): String {
        return when (field) {
            "MarketValue" -> {
                // NOTE groups show an amount label instead of the model's market-value text.
                if (secGroupType == "NOTE") {
                    ResourceUtil.getString(R.string.mobile_comm_common_amount)
                } else {
                    PositionSettingsLiteModel.getReadableText(field)
                }
            }
            "TodayProfitAndLoss" -> {
                // A missing section or flag defaults to true, which keeps the model's label; only
                // an explicit false switches to the daily P/L string.
                if(section?.showTodayPnlPercent.orDefault(true)) {
                    PositionSettingsLiteModel.getReadableText(field)
                }else{
                    ResourceUtil.getString(R.string.common_daily_pl)
                }
            }
            else -> PositionSettingsLiteModel.getReadableText(field)
        }
    }

    fun getExplainUrl(field: String?): String? {
        // HOLDING groups get no explanation URL; any other group, including a null secGroupType,
        // defers to the model.
        return when (secGroupType) {
            "HOLDING" -> null
            else -> PositionSettingsLiteModel.getExplainUrl(field)
        }
    }

    fun getLogName(field: String?): String? {
        // Null or empty fields log as an empty string, and unknown fields log under their own
        // name.
        if(field.isNullOrEmpty()){
            return ""
        }
        return when (field) {
            "YesterdayPnl" -> "昨日收益按钮"
            "ProfitAndLoss" -> "持仓盈亏按钮"
            "AccumulatedPnl" -> "累计收益按钮"
            "AmountNNAV" -> "金额 | 最新净值按钮"
            "MktNLatest" -> "市值 | 现价按钮"
            "FloatingProfitAndLoss" -> "未实现盈亏按钮"
            "TodayProfitAndLoss" -> "今日盈亏按钮"
            "AccruedInterest" -> "应计利息按钮"
            "DailyPnl" -> "日收益按钮"
            "MarketValue" -> "市值按钮"
            "LatestPrice" -> "现价按钮"
            else -> field
        }
    }

    /**
     * Uses the same mapping as getLogName, but the labels have no button suffix.
     */
    fun getLogName2(field: String?): String? {
        if(field.isNullOrEmpty()){
            return ""
        }
        return when (field) {
            "YesterdayPnl" -> "昨日收益"
            "ProfitAndLoss" -> "持仓盈亏"
            "AccumulatedPnl" -> "累计收益"
            "AmountNNAV" -> "金额 | 最新净值"
            "MktNLatest" -> "市值 | 现价"
            "FloatingProfitAndLoss" -> "未实现盈亏"
            "TodayProfitAndLoss" -> "今日盈亏"
            "AccruedInterest" -> "应计利息"
            "DailyPnl" -> "日收益"
            "MarketValue" -> "市值"
            "LatestPrice" -> "现价"
            else -> field
        }
    }
}
