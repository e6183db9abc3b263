/*
 * Shows a scrollable risk breakdown for one account segment: a header view followed by rows for
 * excess liquidity, leverage, margin requirements and, for margin securities accounts, buying
 * power. onCreate resolves the segment from the intent. getAssetIndexRISKNew then builds a list of
 * Explain rows from the cached omnibus asset and hands it to AccountRiskAdapterNew, which maps
 * each row's type to one of four view holders. The whole list is rebuilt when the college video
 * exposure arrives on resume, so the expand state goes back to the intent's data_expand title each
 * time. segType is shared by the list builder, the header holder and the tracking page name.
 */
package base.stock.trade.ui

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.omnibus.AccountRisk
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.debounceTextColor
import base.stock.tools.formatFloor
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.view.SafeClickableSpanBuilder
import base.stock.tools.view.ViewUtil
import base.stock.trade.explain.PrimeMarginExplainComments
import base.stock.trade.ui.dialogs.RemarkPopupWindow
import base.stock.trade.ui.widget.AccountRiskHeaderViewNew
import base.stock.trade.utils.TradeUiUtils

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.community.CollegeContentExposure
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockActivity

/**
 * Owns the resolved segType and the college video link, and rebuilds the adapter's data from them
 * through updateExplainList.
 */
class OmnibusAccountRiskActivityNew : BaseStockActivity() {

    /**
     * RecyclerView view types. TYPE_HEADER is returned only for adapter position 0 and is never
     * stored in an Explain; the other three select the holder for a list row.
     */
    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_EXPLAIN = 1
        const val TYPE_TITLE = 2
        const val TYPE_SIMPLE = 3
    }

    /**
     * One list row. title is the row label, spannableString is the expandable explanation, value
     * is the main right-hand text, and type picks the view holder.
     */
    class Explain(
        var title: CharSequence,
        var spannableString: SpannableStringBuilder?,
        var value: String,
        var type: Int = TYPE_EXPLAIN
    ) {
        /**
         * Shown only when isSpannable is false; every row built here keeps isSpannable true, so
         * the spannable text is used instead.
         */
        var explain: String = ""
        var drawableRight: Drawable? = null
        /**
         * Overwritten for every row at the end of getAssetIndexRISKNew, so this default of true
         * never reaches the screen.
         */
        var opened: Boolean = true
        var isSpannable: Boolean = true
        /**
         * Secondary value (a liquidation ratio) drawn in value2Color; the row hides it when it is
         * null or empty.
         */
        var value2: String? = null
        var value2Color = 0
        /**
         * Tracking label that is sent only when the user expands the row, not when they collapse
         * it.
         */
        var trackEvent: String? = null
        /**
         * Used only by TYPE_SIMPLE rows, where SimpleViewHolder forwards title taps to it.
         */
        var titleClickListener: View.OnClickListener? = null

        companion object {
            /**
             * Short resource-to-string helper that keeps the long explain-text expressions in the
             * list builder readable.
             */
            @JvmStatic
            fun Str(res: Int): String = ResourceUtil.getString(res)
        }
    }

    /**
     * Must be assigned in onCreate before logPage, updateExplainList or the header holder read it,
     * or lateinit access throws.
     */
    private lateinit var segType: SegType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        // Resolves the segment from the "seg_type" extra. A fund segment is shown and queried as
        // SEC, with a title icon and dialog explaining that buying power is shared.
        val segType = SegType.fromString(intent.getStringExtra("seg_type"))
        if (segType.isFund) {
            // Storing SEC rather than the fund segment means the asset lookup, tracking name and
            // header all treat this screen as the securities page.
            this.segType = SegType.SEC
            title = ResourceUtil.getString(R.string.common_risk_state) + "-" + SegType.SEC.getName()
            // 2 = drawable on the right of the title
            ViewUtil.setTextViewDrawable(titleView, ResourceUtil.getDrawableResId(context, R.attr.explanationIcon), 2)
            titleView.setOnClickListener {
                MessageDialogs.showMessage(context, 0, R.string.mobile_comm_common_buying_power_shared)
            }
        } else {
            this.segType = segType
            title = ResourceUtil.getString(R.string.common_risk_state) + "-" + this.segType.getName()
        }
        setBackEnabled(true)
        setContentView(R.layout.activity_omnibus_account_risk)
        // The "learn more" action is only added when a URL exists at creation time;
        // onClickTextRight checks the URL again before navigating.
        if (WebApi.getRiskLearnMoreUrl() != null) {
            setActionTextRight(ResourceUtil.getString(R.string.mobile_comm_common_learn_more))
            setActionTextRightColor(ResourceUtil.getColorRes(this, android.R.attr.textColorLink))
        }

        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The adapter is attached before updateExplainList fills it, so setData's
        // notifyDataSetChanged refreshes a list that is already bound.
        recyclerView.adapter = adapter
        vDeposit.setOnClickListener {
            ITradeNavigations.startDepositPage(it.context, WebApi.URL_WEB_DEPOSIT)
            TrackUtils.onActionClick(logPage, "入金按钮")
        }
        // Deposit entry is hidden for virtual accounts and when the "DepositEntryHide" feature
        // flag is not false.
        vDeposit.visibleOrGone(!TigerAccountModel.isUsingVirtual() && FeaturesConfigModel.isFalse("DepositEntryHide"))
        // Builds the first list without the college video link; renderCollegeExposure rebuilds it
        // later if a link becomes available.
        updateExplainList()

        TrackUtils.onPageView(logPage, TrackPageUtils.getSourcePagePosition(this), mapOf(
            "type" to "风控详情页",
            "param1" to TrackPageUtils.getSourcePageExtra(this),
            "name" to "页面曝光",
            "model" to "交易"
        ) as Map<String, Any>)
    }

    override fun onClickTextRight() {
        // Re-reads the URL so a null value at tap time does nothing instead of opening an empty
        // browser.
        val riskLearnMoreUrl = WebApi.getRiskLearnMoreUrl()
        riskLearnMoreUrl?.let { Navigations.startInnerBrowser(context, it) }
    }

    /**
     * Computed on each access from segType: securities, futures, or a generic name for other
     * segments. It is therefore valid only after onCreate has set segType.
     */
    private val logPage: String
        get() = segType.let {
            if (it.isSec) "证券风控页"
            else if (it.isFut) "期货风控页"
            else "风控页"
        }

    private val vDeposit: View by lazyFind(R.id.deposit)
    private fun updateExplainList() {
        // Replaces the whole adapter list. Every call also re-applies the expand state from the
        // "data_expand" extra, so rows the user opened or closed by hand revert.
        adapter.setData(getAssetIndexRISKNew(segType, intent.getStringExtra("data_expand")))
    }

    private val recyclerView: RecyclerView by lazyFind(R.id.account_risk_recycler)
    private val adapter: AccountRiskAdapterNew by lazy { AccountRiskAdapterNew() }

    override fun onResume() {
        super.onResume()
        // Passes a lambda so the page position reads logPage lazily rather than capturing a value.
        TrackPageUtils.setPagePosition(this, { logPage }, true)
    }

    /**
     * Stay empty until renderCollegeExposure accepts a valid exposure; while the name is empty,
     * getAssetIndexRISKNew appends only an empty link.
     */
    private var collegeVideoName = ""
    private var collegeVideoUrl = ""

    override fun loadDataOnResume() {
        super.loadDataOnResume()
        // The completion handler ignores the error argument. A null result reaches
        // renderCollegeExposure, which leaves the list unchanged.
        scheduleUIResumed(KernelService.getCommunityService().loadContentExposure(), this)
            .whenComplete { data, _ -> renderCollegeExposure(data) }
    }

    private fun renderCollegeExposure(data: CollegeContentExposure?) {
        val riskStock = data?.riskStock
        // The link is taken only for simplified Chinese outside Trade-Up; the builder separately
        // requires non-English, so both language checks must pass before it is shown.
        if (riskStock?.isValid() == true &&
            LanguageUtil.isSimplifiedChinese(LanguageUtil.getAppLanguage()) &&
            !KernelService.getAndroidService().isTradeUp) {
            // The !! assertions assume isValid() guarantees a non-null name and url; a null value
            // would throw here.
            collegeVideoName = riskStock.name!!
            collegeVideoUrl = riskStock.url!!
            // Rebuilds the list so the new link text is appended to the excess liquidity
            // explanation.
            updateExplainList()
        }
    }

    /**
     * Builds the row list in display order. Sections are added conditionally, so the row count
     * varies. For example, a non-margin securities account gets profile title, excess liquidity,
     * leverage, margin title, initial margin and maintenance margin, which is six rows.
     */
    private fun getAssetIndexRISKNew(segType: SegType, expandTitle: String?): List<Explain> {
        val res = arrayListOf<Explain>()
        // Asset figures come from the cached model in the user's chosen asset currency; nothing
        // here fetches fresh data.
        val asset = ElmeRioDataModel.getOmnibusAsset(segType, TradePrefs.getAssetCurrency())
        val isFutureTrade = segType.isFut
        val isMarginTrade = asset.isMarginAccount()
        // Defaults to an empty link span, so appending it adds nothing visible when no video is
        // available.
        var moreTextSpannable = StringUtil.getColorTextSpannable("", R.color.text_link)
        if (!collegeVideoName.isNullOrEmpty() && !LanguageUtil.isEnglish() && !KernelService.getAndroidService().isTradeUp) {
            moreTextSpannable = StringUtil.getColorTextSpannable(collegeVideoName, R.color.text_link2)
            // Makes the whole video name clickable. The span covers index 0 to length, and the
            // row's TextView uses LinkMovementMethod so the click is delivered.
            moreTextSpannable.setSpan(object : SafeClickableSpanBuilder() {
                override fun onClick(widget: View) {
                    Navigations.handleInnerUrlLoading(collegeVideoUrl, context, Navigations.InnerUrlLoadingExtra.openInBrowser())
                }
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Keeps the link colored but not underlined.
                    ds.isUnderlineText = false
                }
            }.build(), 0, moreTextSpannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        /** 基本 */
        res.add(Explain(
            ResourceUtil.getString(R.string.common_account_risk_profile),
            null,
            "(" + asset.currency.getName() + ")",
            TYPE_TITLE))
        ElmeRioDataModel.hasOmnibusFundAsset()
        // 当前剩余流动性
        val excessLiquidityMsg = if (isFutureTrade) SpannableStringBuilder(ResourceUtil.getString(R.string.common_when_the_current_excess_liquidity))
                        else RemarkPopupWindow.popupRemarkSpannable(Explain.Str(R.string.mobile_comm_common_excess_liquidity_explain), PrimeMarginExplainComments.textCurrentExcessLiquidityMap(), 0)
                            .append("\n").append(moreTextSpannable)
        val dayExplainName = ResourceUtil.getString(if (isFutureTrade) R.string.common_current_excess_liquidity else R.string.mobile_comm_common_excess_liqudity)
        val dayProgress = asset.formatExcessLiquidationFloorString()
        // The ratio in value2 and its color come from the intraday risk level, while value shows
        // the floored excess liquidity amount.
        val excessLiquidityItem = Explain(dayExplainName, excessLiquidityMsg, dayProgress).apply {
            val accountRisk = AccountRisk.accountRiskIntradayFrom(asset)
            this.drawableRight = TradeUiUtils.getBalloonDrawable(accountRisk)
            this.value2 = asset.formatIntradayLiquidationRatioString()
            this.value2Color = accountRisk.getRiskColor(context)
            this.trackEvent = "点击当前剩余流动性字段"
        }
        res.add(excessLiquidityItem)
        // Futures also show overnight excess liquidity, rated by the overnight risk level rather
        // than the intraday one.
        if (isFutureTrade) {
            // 隔夜超额流动性
            val excessLiquidityMsg = if (isFutureTrade) SpannableStringBuilder(ResourceUtil.getString(R.string.common_if_the_overnight_excess_liquidity))
            else RemarkPopupWindow.popupRemarkSpannable(Explain.Str(R.string.mobile_comm_common_overnight_excess_liquidity_explain), PrimeMarginExplainComments.textOvernightMarginMap())
                .append("\n").append(moreTextSpannable)
            val dayExplainName = ResourceUtil.getString(R.string.mobile_comm_common_overnight_excess_liquidty)
            val dayProgress = asset.formatOvernightLiquidationFloorString()
            val excessLiquidityItem = Explain(dayExplainName, excessLiquidityMsg, dayProgress).apply {
                val accountRisk = AccountRisk.accountRiskFrom(asset)
                this.drawableRight = TradeUiUtils.getBalloonDrawable(accountRisk)
                this.value2 = asset.formatOvernightLiquidationRatioString()
                this.value2Color = accountRisk.getRiskColor(context)
                this.trackEvent = "点击隔夜剩余流动性字段"
            }
            res.add(excessLiquidityItem)
        }

        // Leverage is shown only for non-futures segments. Its explanation is one of four strings,
        // chosen by whether the account is TBHK and whether a fund asset is open.
        if (!isFutureTrade)
        // 杠杆倍数
            res.add(Explain(ResourceUtil.getString(R.string.common_leverage),
                    RemarkPopupWindow.popupRemarkSpannable(
                        Explain.Str(if (TigerAccountModel.isTBHK()) if (ElmeRioDataModel.hasOmnibusFundAsset()) R.string.mobile_comm_common_mobile_comm_common_leverage_explain_fund_opened_tbhk else R.string.mobile_comm_common_mobile_comm_common_leverage_explain_fund_no_open_tbhk
                        else if (ElmeRioDataModel.hasOmnibusFundAsset()) R.string.common_leverage_is_an_important_indicator_1 else R.string.common_leverage_is_an_important_indicator_2),
                        PrimeMarginExplainComments.textOvernightMarginMap()),
                    asset.leverageText).apply { trackEvent = "点击杠杆字段" })

        /** 保证金维持要求（一级标题） */
        res.add(Explain(ResourceUtil.getString(R.string.common_margin_requirement), null, "", TYPE_TITLE))

        /** 初始保证金 */
        res.add(Explain(
            Explain.Str(R.string.common_initial_margin),
            RemarkPopupWindow.popupRemarkSpannable(
                Explain.Str(if (isFutureTrade) R.string.common_the_sum_of_the_initial_1 else R.string.common_the_sum_of_the_initial),
                emptyMap()
            ),
            asset.initMarginReq.formatFloor()
        ).apply { trackEvent = "点击初始保证金字段" })

        //期货隔夜维持要求
        if (isFutureTrade) {
            // Overnight margin requirement is a futures-only row, placed between initial and
            // maintenance margin.
            res.add(Explain(
                    Explain.Str(R.string.common_overnight_margin_req),
                    RemarkPopupWindow.popupRemarkSpannable(
                            Explain.Str(R.string.common_the_sum_of_the_maintenance_3),
                            emptyMap()
                    ),
                    asset.formatOvernightMarginReqFloorString()
            ).apply { trackEvent = "点击隔夜保证金字段"})
        }
        /** 维持保证金 */
        res.add(Explain(
            ResourceUtil.getString(R.string.common_maintenance_margin),
            RemarkPopupWindow.popupRemarkSpannable(
                Explain.Str(if (isFutureTrade) R.string.common_the_sum_of_the_maintenance else if (isMarginTrade) R.string.common_the_sum_of_the_maintenance_4 else R.string.common_the_sum_of_the_maintenance_1),
                PrimeMarginExplainComments.textOvernightMarginMap()
            ),
            asset.formatMaintainMarginReqFloorString()
        ).apply { trackEvent = "点击维持保证金字段" })

        /** 只针对融资融券的购买力数据 */
        if (isMarginTrade && segType.isSec) {
            // Whether fund assets are consolidated only changes the explanation text for max
            // buying power and available funds; frozen funds show in both cases.
            val isFundConsolidated = asset.isConsolidated(SegType.FUND)
            /** 购买力相关信息（一级标题） */
            res.add(Explain(ResourceUtil.getString(R.string.mobile_comm_common_buying_power), null, "", TYPE_TITLE))
            /** 最大购买力 */
            res.add(Explain(ResourceUtil.getString(R.string.common_max_bp), RemarkPopupWindow.popupRemarkSpannable(Explain.Str(if (isFundConsolidated) R.string.mobile_comm_common_max_bp_explain else R.string.mobile_comm_common_maximum_bp_explain), PrimeMarginExplainComments.textBPMap()), asset.tradeBuyingPower.formatFloor()).apply { trackEvent = "最大购买力展开按钮" })
            /** 可用资金 */
            res.add(Explain(
                ResourceUtil.getString(R.string.mobile_comm_common_available_funds),
                RemarkPopupWindow.popupRemarkSpannable(
                    Explain.Str(
                        if (isFundConsolidated)
                            R.string.mobile_comm_common_available_funds_explain2
                        else R.string.mobile_comm_common_available_funds_explain1
                    ),
                    PrimeMarginExplainComments.textBPMap()
                ),
                asset.availableFunds.formatFloor()
            ).apply { trackEvent = "可用资金展开按钮" })
            /** 合并/未合并 均显示冻结资金 */
            res.add(Explain(
                ResourceUtil.getString(R.string.mobile_comm_common_frozen_funds),
                RemarkPopupWindow.popupRemarkSpannable(Explain.Str(R.string.mobile_comm_common_frozen_funds_explain), PrimeMarginExplainComments.textBPMap()),
                asset.lockedEE.formatFloor()
            ).apply { trackEvent = "冻结资金展开按钮" })
            // 应计利息入口，Trade-Up 与模拟账户不展示
            if (!KernelService.getAndroidService().isTradeUp && !TigerAccountModel.isUsingVirtual()) {
                // Builds link-colored title text for a TYPE_SIMPLE row. The row has no explanation
                // or value, and its tap opens the accrued interest page.
                val realExplain = SpannableString(ResourceUtil.getString(R.string.mobile_comm_common_view_accrued_interest)).also { spannable ->
                    val linkColor = ResourceUtil.getColor(R.color.text_link2)
                    spannable.setSpan(ForegroundColorSpan(linkColor), 0, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            res.add(Explain(realExplain, null, "", TYPE_SIMPLE).apply {
                    this.titleClickListener = View.OnClickListener {
                        ITradeNavigations.startAccruedInterest(it.context)
                        TrackUtils.onActionClick(logPage, "查看应计利息按钮")
                    }
            })
            }
        }

        // Expands only the row whose title text equals the "data_expand" extra. A null extra
        // matches no title, so every row starts collapsed.
        res.forEach { item ->
            item.opened = TextUtils.equals(expandTitle, item.title)
        }

        return res
    }

    /**
     * Inner class, so holders can read segType and logPage from the activity. Adapter position 0
     * is always the header, and the rows from setData follow it, shifted by one.
     */
    inner class AccountRiskAdapterNew : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val explains = arrayListOf<Explain>()
        /**
         * Copies the list rather than keeping the caller's reference, then redraws everything.
         */
        fun setData(explainData: List<Explain>) {
            explains.clear()
            explains.addAll(explainData)
            notifyDataSetChanged()
        }

        inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * The header is created in code as this view type, so the cast matches what
             * onCreateViewHolder produces for TYPE_HEADER.
             */
            private val headerView: AccountRiskHeaderViewNew = view as AccountRiskHeaderViewNew
            fun bind() {
                headerView.update(segType)
            }
        }

        inner class ARViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val titleLayout: RelativeLayout = view.findViewById(R.id.index_title_layout)
            private val name: TextView = view.findViewById(R.id.tv_index_name)
            private val explainTV: TextView = view.findViewById(R.id.tv_index_explain)
            private val valueTV: TextView = view.findViewById(R.id.tv_index_value)
            private val valueTV2: TextView = view.findViewById(R.id.tv_index_value2)
            private val indicator: ImageView = view.findViewById(R.id.iv_state_indicator)

            init {
                // Required for the clickable spans in explanation text (popup remarks and the
                // video link) to respond to taps.
                explainTV.movementMethod = LinkMovementMethod.getInstance()
                explainTV.debounceTextColor()
            }

            private fun bindOpened(opened: Boolean) {
                indicator.setImageResource(ResourceUtil.getResIdByAttr(itemView.context, if (opened) R.attr.arrowUpIcon else R.attr.arrowDownIcon))
                explainTV.visibleOrGone(opened)
            }

            /**
             * Toggling writes item.opened back into the shared Explain, so the state survives
             * scrolling and rebinds until setData replaces the list.
             */
            fun bind(item: Explain?, position: Int) {
                item ?: return
                name.text = item.title
                if (item.isSpannable) {
                    // A null spannableString leaves the explanation empty; rows built here always
                    // supply one.
                    explainTV.setText(item.spannableString, TextView.BufferType.SPANNABLE)
                } else {
                    explainTV.text = item.explain
                }
                bindOpened(item.opened)
                titleLayout.setOnClickListener {
                    item.opened = !item.opened
                    bindOpened(item.opened)
                    if (item.opened) item.trackEvent?.let { TrackUtils.onActionClick(logPage, it) }
                }
                valueTV.text = item.value
                ViewUtil.setTextViewDrawable(valueTV, item.drawableRight, 2)
                // Rows with an empty value, such as the accrued interest link, hide the value view
                // entirely.
                ViewUtil.setVisibleOrGone(valueTV, !TextUtils.isEmpty(item.value))
                valueTV2.text = item.value2 ?: ""
                // The color is always applied; it has no visible effect while value2 is empty and
                // hidden.
                valueTV2.setTextColor(item.value2Color)
                valueTV2.visibleOrGone(!item.value2.isNullOrEmpty())
            }
        }

        /**
         * Section header row. value is shown as a side tag, for example the "(currency)" text on
         * the profile title; an empty value shows nothing.
         */
        inner class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val titleLayout: TextView = view.findViewById(R.id.text_risk_subtitle)
            private val titleTag: TextView = view.findViewById(R.id.text_risk_subtitle_tag)

            fun bind(item: Explain?) {
                // Bold is applied only in English; other languages use the default typeface.
                titleLayout.typeface = if (LanguageUtil.isEnglish()) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                titleLayout.text = item?.title
                titleTag.text = item?.value ?: ""
            }
        }

        inner class SimpleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val titleLayout: RelativeLayout = view.findViewById(R.id.index_title_layout)
            private val name: TextView = view.findViewById(R.id.tv_index_name)

            /**
             * Tapping forwards to titleClickListener; a row without a listener ignores taps.
             */
            fun bind(item: Explain?) {
                item ?: return
                name.text = item.title
                titleLayout.setOnClickListener {
                    item.titleClickListener?.onClick(it)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_TITLE -> {
                    TitleViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_account_risk_title_new))
                }
                TYPE_SIMPLE -> {
                    SimpleViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_account_risk_simple_new))
                }
                // The header view is built directly from the activity instead of being inflated
                // into the parent.
                TYPE_HEADER -> HeaderViewHolder(AccountRiskHeaderViewNew(activity))
                else -> ARViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_account_risk_new))
            }
        }

        override fun getItemCount(): Int {
            // Adds one for the header. For example, 6 rows give 7 items: the header at 0 and the
            // rows at 1 to 6.
            return explains.size + 1
        }

        fun getItem(position: Int): Explain? {
            // Maps an adapter position to a row by subtracting one; position 3 returns
            // explains[2]. It returns null for the header position or anything out of range.
            return if (position in 1 until itemCount) explains[position - 1] else null
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Dispatches on the same view type that chose the holder, so each cast matches the
            // holder created for that position.
            if (getItemViewType(position) == TYPE_HEADER) (holder as HeaderViewHolder).bind()
            else if (getItemViewType(position) == TYPE_TITLE) (holder as TitleViewHolder).bind(getItem(position))
            else if (getItemViewType(position) == TYPE_SIMPLE) (holder as SimpleViewHolder).bind(getItem(position))
            else (holder as ARViewHolder).bind(getItem(position), position)
        }

        override fun getItemViewType(position: Int): Int {
            if (position == 0) return TYPE_HEADER
            // Any position from 1 up has a row, so the !! holds while the position is within
            // itemCount.
            return getItem(position)!!.type
        }
    }

}
