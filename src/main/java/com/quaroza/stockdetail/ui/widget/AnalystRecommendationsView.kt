/*
 * Shows an analyst rating card for one contract. bindData fetches the recommendation for the
 * contract's symbol and market and hides the whole view when no label comes back; otherwise
 * updateUI fills in the rating, percentage, analyst count and chart. Related news is requested
 * only after a recommendation has been shown, and updateInformation lists it in a RecyclerView
 * capped at three rows. bindData also keeps the contract and isFromAnalysis so that later click
 * and exposure tracking can report which screen holds the card. The views are looked up lazily, so
 * none of them may be touched before the constructor inflates the layout.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.Event
import base.stock.tools.gone
import base.stock.tools.isNotNull
import base.stock.tools.lazyFind
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.toJson
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.community.AnalystRelevantInformation
import com.quaroza.kernel.data.quote.RecommendationResponse
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stockdetail.R

import kotlin.math.roundToInt

class AnalystRecommendationsView : FrameLayout {
    private val tvTitle by lazyFind<TextView>(R.id.tv_analyst_recommendations_title)
    private val tvDate by lazyFind<TextView>(R.id.tv_analyst_recommendations_date)
    private val tvAnalystCount by lazyFind<TextView>(R.id.tv_analyst_recommendations_count)
    private val tvLabel by lazyFind<TextView>(R.id.tv_analyst_recommendations_label)
    private val tvLabelPercent by lazyFind<TextView>(R.id.tv_analyst_recommendations_label_percent)
    private val llLabel by lazyFind<LinearLayout>(R.id.ll_analyst_recommendations_label)
    private val analystRecommendationChart by lazyFind<AnalystRecommendationChart>(R.id.chart_analyst_recommendations)

    private val llRelevantContainer by lazyFind<LinearLayout>(R.id.ll_analyst_recommendations_relevant)
    private val ivTitleRelevant by lazyFind<ImageView>(R.id.iv_analyst_recommendations_relevant)
    private val flTitleRelevant by lazyFind<FrameLayout>(R.id.fl_analyst_recommendations_relevant)
    private val rvRelevant by lazyFind<RecyclerView>(R.id.rv_analyst_recommendations_relevant)

    /**
     * Set by bindData and read later by the news click tracking; it stays null until bindData
     * runs.
     */
    private var contract: IBContract? = null
    /**
     * Chooses between the two tracking labels in the click and exposure calls; it defaults to the
     * overview variant.
     */
    private var isFromAnalysis: Boolean = false

    /**
     * The layout is inflated before any lazyFind view is used, since those views are children of
     * this one; tapping the title opens a dialog about the data source.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.layout_stock_detail_analyst_recommendations, this)
        tvTitle.setOnClickListener {
            MessageDialogs.showMessage(
                AndroidUtil.getCurrentActivity(), R.string.mobile_comm_common_analystrecommendations,
                R.string.common_the_information_comes_from_the, R.string.common_ok_4, null
            )
        }
    }

    /**
     * When the AnalysisTabModuleHide feature flag is on, the view is hidden and no request is
     * sent. Otherwise the recommendation is requested with market "US" for US contracts and "HK"
     * for every other contract, and the result is handled through scheduleUIResumed with the given
     * fragment.
     */
    fun bindData(contract: IBContract, context: Fragment, isFromAnalysis: Boolean = false) {
        this.isFromAnalysis = isFromAnalysis
        this.contract = contract
        if (FeaturesConfigModel.isTrue("AnalysisTabModuleHide")) {
            this.gone()
        } else {
            UniversalQuoteModel.getAnalystRecommend(
                contract.symbol,
                if (contract.isUs) "US" else "HK"
            ).scheduleUIResumed(context).whenComplete { res, _ ->
                if (res.isNotNull() && !res.body()?.data?.label.isNullOrEmpty()) {
                    this.visibleOrGone(true)
                } else {
                    // A missing response or a null or empty label hides the view and skips both
                    // the UI update and the news request.
                    this.visibleOrGone(false)
                    return@whenComplete
                }
                res.body()?.data.let {
                    updateUI(res.body()?.data)
                }
                // Related news is fetched only after the recommendation was shown, so a hidden
                // card never requests it.
                getRelevantInformation(contract.symbol, context)
            }
        }
    }

    /**
     * A failed call or a null items list leaves the news section as it was, while an empty list
     * reaches updateInformation and hides the section.
     */
    private fun getRelevantInformation(symbol: String, context: Fragment) {
        KernelService.getCommunityService().getAnalystRelevantInformation(symbol).scheduleUIResumed(context).whenComplete { res, _ ->
            if (res.isNotNull() && res.items.isNotNull()) {
                updateInformation(res.items)
            }
        }
    }

    private fun updateUI(data: RecommendationResponse.RecommendationData?) {
        // A null payload leaves every field unchanged.
        data ?: return
        tvDate.text = (ResourceUtil.getString(R.string.mobile_comm_common_datalastupdated) +
            ResourceUtil.getString(R.string.common_colon) + TimeUtil.toDate(data.updateTime))
        analystRecommendationChart.setRecommendationData(data)
        // Long labels are shrunk and broken over two lines
        tvLabel.text = if (LanguageUtil.isNonChinese()) {
            // For example, "Strong Buy" has ten characters, so it is drawn at 16sp as "Strong"
            // over "Buy". A label of four or fewer characters keeps its current size but still has
            // its spaces turned into line breaks.
            if (data.label.length > 4) {
                tvLabel.textSize = 16f
            }
            data.label.replace(" ", "\n")
        } else {
            // Chinese labels longer than two characters become two lines of up to two, and anything
            // after the fourth character is dropped. For example, a four-character label "ABCD" is
            // shown as "AB" over "CD".
            if (data.label.length > 2) {
                tvLabel.textSize = 16f
                val joinTo = data.label.subSequence(0, 2)
                val subjoinTo = data.label.subSequence(2, minOf(4, data.label.length))
                "$joinTo\n$subjoinTo"
            } else {
                data.label
            }
        }
        // meanPercent is a fraction: 0.756 becomes 75.6, rounds to 76 and shows as "76%".
        tvLabelPercent.text = "${(data.meanPercent * 100).roundToInt()}%"
        // The same label-derived color goes on the label, the percentage and the analyst count,
        // and the chart also picks the circle background from the label.
        tvLabel.setTextColor(ResourceUtil.getColor(analystRecommendationChart.getColor(data.label)))
        tvLabelPercent.setTextColor(ResourceUtil.getColor(analystRecommendationChart.getColor(data.label)))
        llLabel.setBackgroundResource(analystRecommendationChart.getCircleDrawable(data.label))
        // The count is padded with spaces before formatting. The first occurrence of its digits is
        // then located so that only the number is colored; with 12 analysts the span covers the
        // two characters of "12".
        val format = ResourceUtil.getString(R.string.mobile_comm_common_basedonanalysts, " ${data.analysts} ")
        val indexStart = format.indexOf(data.analysts.toString())
        val strBuilder = SpannableString(format)
        strBuilder.setSpan(
            ForegroundColorSpan(ResourceUtil.getColor(analystRecommendationChart.getColor(data.label))),
             indexStart,  indexStart + data.analysts.toString().length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tvAnalystCount.text = strBuilder
    }

    /**
     * Created anew on every updateInformation call with a non-empty list, and not initialized
     * before that.
     */
    private lateinit var informationAdapter: InformationAdapter
    /**
     * An empty list hides the news section. Otherwise at most the first three items are shown, and
     * the arrow icon and the header's expand broadcast are enabled only when there are more than
     * three.
     */
    private fun updateInformation(list: MutableList<AnalystRelevantInformation.RelevantInformation>) {
        if (list.isEmpty()) {
            this.llRelevantContainer.gone()
        } else {
            this.llRelevantContainer.visible()
            informationAdapter = InformationAdapter(object : InformationListener {
                override fun onClick() {
                    // Item clicks are tracked with the contract from the last bindData and a label
                    // chosen by isFromAnalysis.
                    ContractTrackUtils.onActionClick("标的详情页",
                        if (isFromAnalysis) "分析-分析师推荐模块评级新闻点击"
                        else "概览分析师推荐模块评级新闻点击",
                        contract)
                }
            })
            rvRelevant.adapter = informationAdapter
            rvRelevant.layoutManager = LinearLayoutManager(context)
            if (list.size > 3) {
                this.ivTitleRelevant.visible()
                informationAdapter.addAll(list.subList(0, 3))
            } else {
                this.ivTitleRelevant.gone()
                informationAdapter.addAll(list)
            }
            // The header stays clickable for short lists but sends Event.EXPAND_CHILD_INFORMATION
            // only when items were cut off.
            this.flTitleRelevant.setOnClickListener {
                if (list.size > 3) {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.EXPAND_CHILD_INFORMATION))
                }
            }
            addInformationExposure()
        }
    }


    /**
     * Registers the news container for exposure tracking with a label chosen by isFromAnalysis;
     * this runs on each non-empty update.
     */
    private fun addInformationExposure() {
        KernelService.getAndroidService().addExposureTarget(llRelevantContainer,
            "行情",
            "标的详情页",
            if (isFromAnalysis) "分析-分析师推荐评级新闻曝光"
            else "分析师推荐评级新闻曝光")
    }

    /**
     * Hides the card without fetching anything.
     */
    fun setDefaultData() {
        this.visibleOrGone(false)
    }

    /**
     * Rows come from the adapter's own list, filled through addAll, and every row shares the one
     * listener.
     */
    class InformationAdapter(val listener: InformationListener)
        : RecyclerArrayAdapter<AnalystRelevantInformation.RelevantInformation, InformationHolder>() {
        override fun onCreateViewHolder(view: ViewGroup, viewType: Int): InformationHolder {
            val view = ViewUtil.newInstance(view, R.layout.item_analyst_relevant_information)
            return InformationHolder(view, listener)
        }

        override fun onBindViewHolder(holder: InformationHolder, position: Int) {
            holder.bind(this[position])
        }
    }

    class InformationHolder(itemView: View, val listener: InformationListener)
        : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_analyst_relevant_information)
        /**
         * The click handler is replaced on each bind, so a recycled row opens the news item it
         * currently shows; navigation happens before the listener is told.
         */
        fun bind(item: AnalystRelevantInformation.RelevantInformation) {
            title.text = item.title
            itemView.setOnClickListener {
                ICommunityNavigations.startNewsDetailForNewsInfo(itemView.context, item.toJson())
                listener.onClick()
            }
        }
    }

    interface InformationListener {
        fun onClick()
    }
}
