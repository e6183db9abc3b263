/*
 * Shows a stock-detail strip with two parts: a flipper that rotates promoted items for the current
 * contract, and a separate trade-sharing bar the user can dismiss. loadContentExposures is the
 * entry point. It stores the contract, fetches merged exposure data through the community service,
 * and hands the response to onExposureLoadFinished. That method drops items whose links the user
 * closed, builds a mixed list of ContentExposure and CompanyAction items, and feeds it to the
 * inner flipper adapter. A coroutine on the activity's lifecycleScope makes a second request whose
 * first order-sharing entry fills the bar. Both paths report layout changes through
 * listener.onAdd, and activity must be set before loading or no request is made.
 */
package com.quaroza.stockdetail.ui.widget

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterViewFlipper
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import base.stock.data.Gpt
import base.stock.tools.FontScaleContext
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.isGone
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.padding
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.AndroidUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.google.gson.JsonObject
import com.quaroza.stockdetail.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContentExposure
import com.quaroza.kernel.data.ExposureType
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.fundamental.BannerType
import com.quaroza.kernel.data.quote.fundamental.CompanyAction
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.network.Responses
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.ImpressionExposure
import com.quaroza.kernel.utils.TrackMetadata
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.data.ExposureLiveData
import com.quaroza.stock.data.ExposureSymbolMergedData
import com.quaroza.stock.data.ExposureSymbolOrderSharing
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.ui.adapter.AbsListAdapter
import com.quaroza.stock.utils.CustomURLSpan
import com.quaroza.stock.utils.HtmlUtils
import com.quaroza.stockdetail.StockDetailUIPrefs

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONObject

import retrofit2.Response

/**
 * Inflated as a FrameLayout; callers assign activity and listener, then call loadContentExposures
 * once per contract.
 */
class CommunityExposureView2(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * These constants are both the adapter's view types and the value passed to
     * OnAddBannerListener.onAdd.
     */
    companion object {
        private const val TYPE_EXPOSURE = 0
        private const val TYPE_LIVE = 1
    }

    /**
     * Assigned on every load and read by adapter callbacks, so touching it before the first
     * loadContentExposures throws UninitializedPropertyAccessException.
     */
    private lateinit var contract: IBContract
    /**
     * The lazyFind views are looked up on first access, which comes after init has inflated the
     * layout into this view.
     */
    private val divider: View by lazyFind(this, R.id.divider_line)
    private val dividerOrderSharing: View by lazyFind(this, R.id.divider_order_sharing)
    private val viewSymbolOrderSharing: View by lazyFind(this, R.id.view_symbol_order_sharing)
    private val communityExposeFlipper: AdapterViewFlipper by lazyFind(this, R.id.community_expose_flipper)
    private val textOrderSharingTips: TextView by lazyFind(this, R.id.text_order_sharing_tips)
    private val btnOrderSharingClose: View by lazyFind(this, R.id.btn_order_sharing_close)
    /**
     * Host for both requests and for dialogs; while null, loadContentExposures sends nothing and
     * launches no order-sharing job.
     */
    var activity: FragmentActivity? = null

    /**
     * Ids whose impression was already logged, so binding the same item again does not log it
     * twice.
     */
    private val exposedIds = mutableListOf<String>()

    /**
     * Built on first use in init; NONE mode does no locking around creation.
     */
    private val exposeAdapter: EventsFlipperAdapter by lazy(LazyThreadSafetyMode.NONE) { EventsFlipperAdapter() }
    /**
     * A non-null value means the bar was already requested for the current contract; it is cleared
     * only when the contract key changes, so reloading the same stock does not refetch the bar.
     */
    private var orderSharingJob: Job? = null
    /**
     * Set only by the bar's close button and never reset, so after one close no further
     * order-sharing request starts from this view, even for another contract.
     */
    private var hideExposureOrderSharingView = false // 是否隐藏了orderSharingView
    /**
     * Rewritten on every ExposureViewHolder bind, so it reflects the last bound item;
     * go2TweetDetail reads it.
     */
    private var isSystemExposureStrategy = false // 是否系统策略

    /**
     * Created once here and reused for every settings tap, with the exposure id set just before
     * each show.
     */
    var communityExposureSettingDialog: CommunityExposureSettingDialog?=null

    init {
        // The pro and lite layouts must both contain every id the lazyFind fields and the flipper
        // use.
        View.inflate(context, if (BaseUIPrefs.isProVersion()) R.layout.layout_stock_expose2_pro else R.layout.layout_stock_expose2_lite, this)

        communityExposeFlipper.adapter = exposeAdapter
        // The flipper advances every 3000 ms, i.e. three seconds per item.
        communityExposeFlipper.flipInterval = 3000
        divider.visible()
        communityExposureSettingDialog = CommunityExposureSettingDialog()
    }

    /**
     * Refreshes both parts for a contract; the responses arrive later through
     * onExposureLoadFinished and onOrderSharingLoadFinished.
     */
    fun loadContentExposures(contract: IBContract) {
        // Returns before any state changes, so under isTradeUp nothing is shown and the listener
        // is not called.
        if (KernelService.getAndroidService().isTradeUp) {
            return
        }
        // A different contract key cancels the pending bar job so it can be launched again below;
        // the same key keeps it and skips a second bar request.
        if (this::contract.isInitialized) {
            val lastContract = this@CommunityExposureView2.contract
            if (lastContract.key != contract.key) {
                orderSharingJob?.cancel()
                orderSharingJob = null
            }
        }
        this.contract = contract
        val symbol = contract.symbol
        val market = contract.region?.name
        // A blank symbol or missing region skips both requests, but the listener still receives
        // TYPE_EXPOSURE at the end.
        if (!TextUtils.isEmpty(symbol) && market != null) {
            activity?.let {
                // scheduleUIResumed ties delivery to the activity; the result goes to
                // onExposureLoadFinished.
                scheduleUIResumed(KernelService.getCommunityService().getExposureSymbolMerged(
                    symbol,
                    market,
                    ICommunityNavigations.getTradeFeedMergeGrayTestPermission()
                ),it
                ).whenComplete(::onExposureLoadFinished)
            }
            // The bar loads only when no job exists for this contract, the star-investor entry is
            // allowed, and the user has not closed the bar.
            if (orderSharingJob == null &&
                ICommunityNavigations.isAllowShowStarInvestorEntry() &&
                !hideExposureOrderSharingView
            ) {
                orderSharingJob = activity?.lifecycleScope?.launch {
                    // Checked again inside the coroutine because the close button can be pressed
                    // between launch and the coroutine's first run.
                    if (hideExposureOrderSharingView) return@launch
                    requestExposureSymbolOrderSharing(symbol, market)
                }
            }
        }
        // Reports TYPE_EXPOSURE at once; each response may report again with a different value.
        listener?.onAdd(TYPE_EXPOSURE)
    }

    /**
     * Uses the same merged endpoint as the flipper, but its response is read only for the
     * orderSharingV2 list.
     */
    private fun requestExposureSymbolOrderSharing(symbol: String, market: String) {
        activity?.let {
            scheduleUIResumed(
                KernelService.getCommunityService().getExposureSymbolMerged(
                    symbol, market,
                    ICommunityNavigations.getTradeFeedMergeGrayTestPermission()),
                it
            ).whenComplete(::onOrderSharingLoadFinished)
        }
    }

    /**
     * On an error or a non-success response the bar keeps its current state. Only the first
     * orderSharingV2 entry is used.
     */
    private fun onOrderSharingLoadFinished(r: Response<JsonObject>?, e: Throwable?) {
        if (e == null) {
            val result = r?.body()?.toString() ?: ""
            val response = Responses.parse(result, null)
            if (response.isSuccess) {
                val item = response.optJsonObjectFromData("data")
                val mergedData = GsonHelper.fromJson(item?.toString(), ExposureSymbolMergedData::class.java)
                val orderSharingList = mergedData?.orderSharingV2
                val orderSharingBean = orderSharingList?.getOrNull(0)
                if (orderSharingBean != null) {
                    // The symbol is overwritten with the current contract's symbol, so the
                    // closed-map lookup and a later close are keyed by this stock.
                    orderSharingBean.symbol = contract.symbol
                    // The closed map holds symbol to tweetId. With {"X":"t1"} stored, a bean for X
                    // with tweetId t1 is skipped and the bar stays as it was; tweetId t2 is
                    // rendered.
                    if (StockDetailUIPrefs.getTradeShareExposureClosed()[orderSharingBean.symbol] != orderSharingBean.tweetId
                    ) {
                        renderExposureSymbolOrderSharing(orderSharingBean)
                    }
                } else {
                    goneExposureOrderSharingView()
                }
            }
        }
    }

    /**
     * Persists the symbol and tweet pair read by onOrderSharingLoadFinished; if either is null,
     * nothing is stored.
     */
    private fun closeTradeShareExposure(symbol: String?, tweetId: String?) {
        if (symbol != null && tweetId != null) {
            StockDetailUIPrefs.addTradeShareExposureClosed(symbol, tweetId)
        }
    }

    /**
     * Hides the bar and its divider, then reports TYPE_LIVE if the flipper still holds items,
     * otherwise TYPE_EXPOSURE.
     */
    private fun goneExposureOrderSharingView() {
        dividerOrderSharing.gone()
        viewSymbolOrderSharing.gone()
        listener?.onAdd(if (exposeAdapter.count > 0) TYPE_LIVE else TYPE_EXPOSURE)
    }

    // 交易分享
    private fun renderExposureSymbolOrderSharing(orderSharingBean: ExposureSymbolOrderSharing?) {
        // A null bean or empty content hides the bar; only non-empty content makes it visible and
        // reports TYPE_LIVE.
        if (orderSharingBean == null) {
            goneExposureOrderSharingView()
        } else {
            if (orderSharingBean.content.isNullOrEmpty()) {
                goneExposureOrderSharingView()
            } else {
                dividerOrderSharing.visible()
                viewSymbolOrderSharing.visible()
                listener?.onAdd(TYPE_LIVE)

                // Close hides the bar, cancels the job and persists the tweet, so this tweet stays
                // hidden on later loads of the symbol.
                btnOrderSharingClose.setOnClickListener {
                    hideExposureOrderSharingView = true
                    goneExposureOrderSharingView()
                    orderSharingJob?.cancel()
                    closeTradeShareExposure(orderSharingBean.symbol, orderSharingBean.tweetId)
                }
                // A tap on the text outside a link opens the tweet detail page; taps on links go
                // to the span listener below.
                textOrderSharingTips.setOnClickListener {
                    go2TweetDetail(orderSharingBean)
                    TrackUtils.onActionClick("标的详情页",
                            "个股页信息条-交易分享",
                            mapOf(Pair("behavior_details",
                                    "点击信息条内容"),
                                    Pair("requirement_id", 150),
                                    Pair("track_sign",
                                            "adetails.b15889.d15907.behavior.action"))
                    )
                }
                // The content is parsed as HTML, then its URL spans are swapped for clickable
                // custom spans.
                val ssb = SpannableStringBuilder()
                ssb.append(HtmlUtils.fromHtml(orderSharingBean.content))

                // Before a link opens, the page position and the tweet's postID are recorded on
                // the activity. Returning true tells the span that the click was handled.
                clearInnerHtmlSpanStyle(context, ssb, object : CustomURLSpan.OnUrlClickListener {
                    override fun onUrlClick(widget: View?, url: String?, content: String?): Boolean {
                        activity?.let { activity ->
                            TrackPageUtils.setPagePosition(activity, { "个股推广位" })
                            TrackPageUtils.setPageExtra(activity) {
                                JSONObject().also { json ->
                                    json.put("postID", orderSharingBean.tweetId)
                                }.toString()
                            }
                        }
                        Navigations.handleInnerUrlLoading(url, context, null)
                        return true
                    }
                })

                textOrderSharingTips.text = ssb
                // LinkMovementMethod is what delivers touches to the URL spans; without it the
                // links would not react.
                textOrderSharingTips.movementMethod = LinkMovementMethod.getInstance()
            }

        }
        val exposureOrderSharingBean = orderSharingBean
        // Registered after both branches, so the lambda reads the bean null-safely and builds
        // impression metadata with the tweet id, symbol and author.
        KernelService.getAndroidService().addExposureTarget(textOrderSharingTips) {
            JSONObject().let { json ->
                json.put("component", "个股推广位-交易分享")
                json.put("uuid", exposureOrderSharingBean?.tweetId)
                json.put("stockSymbol", exposureOrderSharingBean?.symbol)
                json.put("author", exposureOrderSharingBean?.authorId)
                json.put("type", "交易分享贴")
                json.put("actionType", "page_view")
                json.put("requirement_id", "207")
                json.put("track_sign", "aquote.b15457.c16036.exposure.impression")
                TrackMetadata("impression", json)
            }
        }
    }

    /**
     * Replaces each URLSpan with a CustomURLSpan over the same range and stores the URL and the
     * linked text on it. The range is read before removeSpan because Android returns -1 for a
     * removed span. getSpans returns an array, so removing spans inside the loop does not disturb
     * the iteration.
     */
    private fun clearInnerHtmlSpanStyle(context: Context,
                                        spanned: SpannableStringBuilder,
                                        onUrlClickListener: CustomURLSpan.OnUrlClickListener) {
        val objs = spanned.getSpans(0, spanned.length, URLSpan::class.java)
        objs.forEach {
            val start = spanned.getSpanStart(it)
            val end = spanned.getSpanEnd(it)
            val url = it.url
            spanned.removeSpan(it)
            val custom = CustomURLSpan(context, url)
            custom.onUrlClickListener = onUrlClickListener
            custom.content = spanned.subSequence(start, end).toString()
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
            spanned.setSpan(custom, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    //跳转动态详情
    private fun go2TweetDetail(orderSharingBean: ExposureSymbolOrderSharing) {
        // Records the page position first, then opens the tweet. It passes a marker when the last
        // bound item came from the system strategy, otherwise an empty string.
        activity?.let {
            TrackPageUtils.setPagePosition(it, { "个股推广位" })
        }
        ICommunityNavigations.startTweetDetailPage(viewSymbolOrderSharing.context, orderSharingBean.tweetId,
                arrayListOf(if (isSystemExposureStrategy) "systemExposureStrategy" else ""),
                contract.symbol)
    }

    /**
     * Tags the current foreground activity with the source position and tweet id as its page
     * extra.
     */
    private fun setStockDetailPageExtra(tweetId: String?) {
        val currentActivity = AndroidUtil.getCurrentActivity()
        currentActivity?.let {
            TrackPageUtils.setPageExtra(it) {
                JSONObject().also { json ->
                    json.put("pageFromPosition", "个股推广位")
                    json.put("arriveFromUuid", tweetId)
                }.toString()
            }
        }
    }

    /**
     * Builds the flipper list in a fixed order: all labeled exposures, then at most one GPT item,
     * then one random plain exposure, then at most one live ad. For example, 2 labeled items, a
     * valid GPT item, 3 plain exposures and a live ad give 2+1+1+1 = 5 items.
     */
    private fun onExposureLoadFinished(r: Response<JsonObject>?, e: Throwable?) {
        if (e == null) {
            // A new list is built for each response and replaces the adapter data entirely.
            val exposureDataList: MutableList<Any> = mutableListOf()

            val result = r?.body()?.toString() ?: ""
            val response = Responses.parse(result, null)
            if (response.isSuccess) {
                // Links the user closed earlier are read once here and filter the labeled items,
                // the plain exposures and the GPT item.
                val exposureClosed = StockDetailUIPrefs.getExposureNewsClosed()

                val item = response.optJsonObjectFromData("data")
                val mergedData = GsonHelper.fromJson(item?.toString(), ExposureSymbolMergedData::class.java)

                val gptBeans = mergedData?.tigerGPT ?: emptyList()
                val exposureBeans = mergedData?.exposure?.filter{!exposureClosed.contains(it.link.toString())} ?: emptyList()
                val labeledBeans = mergedData?.labeledExposure?.filter{!exposureClosed.contains(it.link.toString())} ?: emptyList()
                val liveAdBeans = mergedData?.live ?: emptyList()
                // 标签推广
                if (labeledBeans.isNotEmpty()) {
                    exposureDataList.addAll(labeledBeans)
                }

                if (gptBeans.isNotEmpty()) {
                    val gptBean = gptBeans[0]
                    // The GPT item needs showAccess, a valid bean and a link that was not closed.
                    // Its impression is logged here, when the list is built, not when the item is
                    // displayed.
                    if (gptBean.showAccess) {
                        if (gptBean.isValid() && !exposureClosed.contains(gptBean.toContentExposure().link.toString())) {
                            exposureDataList.add(gptBean.toContentExposure())
                            TrackUtils.onImpressionExposure(ImpressionExposure("标的详情页", "TigerGPT标的页推广位曝光", mapOf(
                                "symbol_name" to contract.symbol,
                                "rec_question_type" to gptBean.presetQuestionScene,
                                "rec_question_id" to gptBean.presetQuestionId,
                                "rec_question_variation" to gptBean.presetQuestionRelationId,
                                "rec_question_text" to gptBean.presetQuestion
                            )))
                        }
                    }
                }
                if (exposureBeans.isNotEmpty()) {
                    // One plain exposure is chosen at random per response, so reloading can show a
                    // different one.
                    exposureDataList.add(exposureBeans.random())
                }
                if (liveAdBeans.isNotEmpty()) {
                    val liveAdBean = liveAdBeans[0]
                    // newLiveAd returns null for an unusable or closed live entry, and that entry
                    // is then skipped.
                    newLiveAd(liveAdBean)?.let { liveAd ->
                        exposureDataList.add(liveAd)
                    }
                }
                exposeAdapter.setData(exposureDataList)

                // Flipping starts even on an empty list; in that case the flipper is hidden on the
                // next line.
                communityExposeFlipper.startFlipping()
                communityExposeFlipper.visibleOrGone(!CollectionUtil.isEmpty(exposureDataList))
                // Reports TYPE_LIVE when the flipper has items or the bar is visible, otherwise
                // TYPE_EXPOSURE.
                listener?.onAdd(if (exposeAdapter.count > 0) TYPE_LIVE else if (viewSymbolOrderSharing.isVisible) TYPE_LIVE else TYPE_EXPOSURE)
            }
        }
    }

    /**
     * Returns null when the bean or activity is missing, the text is empty, or the user has
     * already closed this live id. The left button is added only when a source URL exists; the
     * right close button is always added.
     */
    private fun newLiveAd(liveBean: ExposureLiveData?): CompanyAction? {
        val activity = activity
        if (liveBean != null && activity != null) {
            if (TextUtils.isEmpty(liveBean.text)) {
                return null
            }
            if (BaseUIPrefs.isCompanyActionClosed(liveBean.live_id)) {
                return null
            }
            val companyAction = CompanyAction(
                liveBean.live_id,
                BannerType.LIVE_AD,
                TimeUtil.currDateToString(),
                liveBean.text
            )
            if (!TextUtils.isEmpty(liveBean.source_url)) {
                // The left button opens the source URL with the open-in-browser extra, then logs
                // the click.
                companyAction.setLeftBtnText(com.quaroza.common.ui.R.string.mobile_comm_common_view) {
                    Navigations.handleInnerUrlLoading(
                        liveBean.source_url,
                        this@CommunityExposureView2.activity,
                        Navigations.InnerUrlLoadingExtra.openInBrowser()
                    )
                    TrackUtils.onActionClick("标的详情页",
                            "个股页信息条-直播",
                            mapOf(Pair("behavior_details",
                                    "点击查看按钮"),
                                Pair("requirement_id", 150),
                                    Pair("track_sign",
                                            "adetails.b15889.d15907.behavior.action"))
                    )
                }
            }
            // Closing persists the live id, so newLiveAd rejects it on later loads, and removes
            // the action from the current list.
            companyAction.setRightBtnRes(ResourceUtil.getDrawableResId(activity, com.quaroza.common.ui.R.attr.icBannerClose)) {
                BaseUIPrefs.putCompanyActionClosed(liveBean.live_id)
                removeExposeData(companyAction)
            }
            return companyAction
        }
        return null
    }

    /**
     * Removes the first adapter item equal to exposeData from a copy of the data. If the item is
     * absent, nothing changes.
     */
    private fun removeExposeData(exposeData: Any?) {
        val list: MutableList<Any> = exposeAdapter.mDatas!!.toMutableList()
        val index: Int = list.indexOf(exposeData)
        if (index >= 0) {
            list.removeAt(index)
            exposeAdapter.setData(list)
            // When the last item goes, the flipper is hidden and the listener is told from the
            // bar's visibility alone.
            communityExposeFlipper.visibleOrGone(list.isNotEmpty())
            if (communityExposeFlipper.isGone) {
                listener?.onAdd(if (viewSymbolOrderSharing.isVisible) TYPE_LIVE else TYPE_EXPOSURE)
            }
        }

    }

    /**
     * Receives TYPE_LIVE or TYPE_EXPOSURE whenever the visible content of the strip may have
     * changed.
     */
    var listener: OnAddBannerListener? = null

    /* 布置个股完，界面变化时回调 */
    interface OnAddBannerListener {
        /**
         * Despite its name, count carries one of the TYPE_ constants, not a number of items.
         */
        fun onAdd(count: Int)
    }

    /**
     * Holds ContentExposure and CompanyAction items together; each item's class decides its view
     * type and view holder.
     */
    inner class EventsFlipperAdapter : AbsListAdapter<Any, AbsListAdapter.ViewHolder>(), View.OnClickListener {

        override fun getItemViewType(position: Int): Int {
            // Any item that is not a CompanyAction, including a null one, gets the exposure view
            // type.
            if (mDatas?.getOrNull(position) is CompanyAction) {
                return TYPE_LIVE
            }
            return TYPE_EXPOSURE
        }

        /**
         * Every view type other than TYPE_LIVE gets the exposure layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsListAdapter.ViewHolder {
            return when (viewType) {
                TYPE_LIVE -> {
                    val itemView = ViewUtil.newInstance(parent, R.layout.banner_tips_double_button_quote)
                    LiveViewHolder(itemView)
                }
                else -> {
                    val itemView = ViewUtil.newInstance(parent, R.layout.list_item_quote_content_exposure)
                    ExposureViewHolder(itemView)
                }
            }
        }

        /**
         * A cast that fails yields null, and both bindData methods return early on null.
         */
        override fun onBindViewHolder(holder: AbsListAdapter.ViewHolder, position: Int) {
            when (holder) {
                is LiveViewHolder -> {
                    holder.bindData(mDatas?.getOrNull(position) as? CompanyAction)
                }
                is ExposureViewHolder -> {
                    holder.bindData(mDatas?.getOrNull(position) as? ContentExposure)
                }
            }
        }

        /**
         * Adds the contract symbol only when the item asks for it; "a?id=1" becomes
         * "a?id=1&symbol=<symbol>".
         */
        private fun appendQueryParameter(link: String, data: ContentExposure): String {
            val uri = Uri.parse(link)
            val builder = uri.buildUpon()
            if (data.symbolExposure) {
                builder.appendQueryParameter("symbol", contract.symbol)
            }
            return builder.build().toString()
        }

        /**
         * Persists the link, or an empty string when it is null, so later responses filter the
         * item out, then removes it from the current list.
         */
        private fun closeAllExposure(data: ContentExposure) {
            StockDetailUIPrefs.addExposureNewsClosed(data.link.orEmpty())
            removeExposeData(data)
        }

        override fun onClick(v: View?) {
            if (v?.context == null) {
                return
            }
        }

        inner class ExposureViewHolder(itemView: View) : AbsListAdapter.ViewHolder(itemView) {
            private val themeIv: View = itemView.findViewById(R.id.ic_theme)
            private val tvExposureContent: TextView = itemView.findViewById(R.id.tv_exposure_content)

            private val btnClose: View = itemView.findViewById(R.id.btn_close)
            private val icExposureContent: ImageView = itemView.findViewById(R.id.ic_exposure_content)
            private val imageSetting: ImageView = itemView.findViewById(R.id.image_setting)

            init {
                // Each item is sized to the screen width so that one item fills the flipper.
                ViewUtil.setViewWidth(itemView, AndroidUtil.getScreenWidth() )
            }

            fun bindData(data: ContentExposure?) {
                // Padding is reset on each bind. Here context still means the outer view's
                // context, because the local variable is declared only below.
                itemView.padding(left = itemView.paddingStart,top = DensityUtil.dp2px(context,8f),
                    right = DensityUtil.dp2px(context,15f), bottom = DensityUtil.dp2px(context, 8f))
                var context: Context = itemView.context
                // Unwraps one level of font-scale or theme wrapper; binding continues only if the
                // result is a ComponentActivity.
                context = when (context) {
                    is FontScaleContext -> {
                        context.originalContext
                    }
                    is TigerThemeContext -> {
                        context.originalContext
                    }
                    else -> {
                        context
                    }
                }

                var activity: ComponentActivity? = null
                if (ComponentActivity::class.java.isAssignableFrom(context::class.java)) {
                    activity = context as ComponentActivity
                }
                // On early return the holder keeps whatever a previous bind put in it.
                if (data == null || activity == null) {
                    return
                }
                themeIv.visibleOrGone(data.isJumpFinancialTheme)
                tvExposureContent.text = data.content
                btnClose.setOnClickListener {
                    closeAllExposure(data)
                    TrackUtils.onActionClick("标的详情页",
                            getComponentString(data),
                            mapOf(Pair("behavior_details",
                                    "点击关闭按钮"),
                                    Pair("requirement_id", 150),
                                    Pair("track_sign",
                                            "adetails.b15889.d15907.behavior.action"))
                    )
                }
                val labels = data.labels
                // Announcement and news items with labels take their icon from the first label;
                // all other items use the item's generic icon.
                val icionDrawable = when {
                    data.isAnnouncementType() && !labels.isNullOrEmpty() -> {
                        data.getAnnouncementIconDrawable(itemView.context, labels[0])
                    }
                    data.isNewsType() && !labels.isNullOrEmpty() -> {
                        data.getNewsIconDrawable(itemView.context, labels[0])
                    }
                    else -> {
                        data.getIconDrawable(this@CommunityExposureView2.context)
                    }
                }
                icExposureContent.setImageDrawable(icionDrawable)

                itemView.setOnClickListener {
                    onClickExposureView(itemView.context, data)
                }

                val curUser = KernelService.getCommunityService().getUser()
                // The flag is reset first, then set only for a super moderator viewing a
                // system-sourced item (dataSource 1); the settings icon follows the same rule.
                isSystemExposureStrategy = false
                if (curUser?.superModerator == true && data.dataSource == 1) {
                    imageSetting.visible()
                    isSystemExposureStrategy = true
                } else {
                    imageSetting.gone()
                }

                // Opens the shared dialog for this exposure id; nothing happens while activity is
                // null.
                imageSetting.setOnClickListener {
                    this@CommunityExposureView2.activity?.let {
                        communityExposureSettingDialog?.setExposureId( data.exposureId)
                        communityExposureSettingDialog?.show(it.supportFragmentManager, "communityExposureSettingDialog")
                    }
                }

                // 曝光
                if (!exposedIds.contains(data.exposureId)) {
                    val type = data.exposureType
                    if (type == ExposureType.TWEET.value) {
                        TrackUtils.onImpressionExposure(ImpressionExposure("标的详情页", "", mapOf(
                            "uuid" to data.objectId,
                            "title" to data.content,
                            "arriveFrom" to "个股推广位",
                            "stockSymbol" to contract.symbol,
                            "strategy" to if (data.dataSource == 1) "系统" else "人工",
                            "length" to data.length,
                            "author" to data.author,
                            "type" to data.getTypeDescription()
                        )))
                    }else if (type == ExposureType.NEWS.value || type == ExposureType.ANNOUNCEMENT.value) {
                        TrackUtils.onImpressionExposure(ImpressionExposure(
                            "标的详情页",
                             getComponentString(data),
                            mapOf(
                                "stock_symbol" to contract.symbol,
                                "uuid" to data.objectId,
                                "title" to data.content,
                                "content_tag" to data.labels.toString()
                            )))
                    } else {
                        KernelService.getAndroidService().addExposureTarget(tvExposureContent, "标的详情页", getComponentString(data), mapOf(
                            Pair("requirement_id", 150),
                            Pair("track_sign",
                                "adetails.b15889.d15907.exposure.impression"))
                        )
                    }

                    exposedIds.add(data.exposureId)
                }

            }

            /**
             * Builds the component label as a fixed prefix plus the item's type string.
             */
            private fun getComponentString(data: ContentExposure): String {
                val stringBuilder = StringBuilder("个股页信息条-")
                stringBuilder.append(data.getExposureTypeString())
                return stringBuilder.toString()
            }

            /**
             * Logs the click, sets the page position on the host activity, then acts on the item.
             * GPT items trigger the GPT question and are closed; other items open their link in a
             * browser.
             */
            private fun onClickExposureView(context: Context, data: ContentExposure) {
                TrackUtils.onAppBehavior("标的详情页", "行情Tab-社区导流栏")
                val type = data.exposureType
                if (type == ExposureType.NEWS.value || type == ExposureType.ANNOUNCEMENT.value) {
                    TrackUtils.onActionClick("标的详情页", getComponentString(data), mapOf(
                        "stock_symbol" to contract.symbol,
                        "uuid" to data.objectId,
                        "title" to data.content,
                        "content_tag" to data.labels.toString()
                    ).mapValues { it.value ?: "" })

                } else {
                    TrackUtils.onActionClick("标的详情页",
                            getComponentString(data),
                            mapOf(Pair("behavior_details",
                                    "点击信息条内容"),
                                    Pair("requirement_id", 150),
                                    Pair("track_sign",
                                            "adetails.b15889.d15907.behavior.action"))
                    )
                }

                // Unwraps the click context the same way bindData does, and sets the page position
                // only when the result is an Activity.
                var activity: Activity? = null
                val originalContext = when (context) {
                    is FontScaleContext -> {
                        context.originalContext
                    }
                    is TigerThemeContext -> {
                        context.originalContext
                    }
                    else -> {
                        context
                    }
                }
                if (Activity::class.java.isAssignableFrom(originalContext::class.java)) {
                    activity = originalContext as Activity
                }
                activity?.let {
                    // Financial-theme items get a position generated from the current page name;
                    // all others get the fixed position.
                    if (data.isJumpFinancialTheme) {
                        var pageName = TrackPageUtils.getPageName(it)
                        val pagePosition = TrackPageUtils.generatePagePosition(pageName, "个股推广位")
                        TrackPageUtils.setPagePosition(it, { pagePosition.orEmpty() })
                    } else {
                        TrackPageUtils.setPagePosition(it, { "个股推广位" })
                    }
                }

                val link: String? = data.link
                // A GPT item is closed right after its click, so it leaves the flipper and stays
                // filtered on later loads.
                if (data.isGptType()) {
                    KernelService.getGptService().addGptClick(context, data.stockGpt?.presetQuestion ?: "",
                        data.stockGpt?.presetQuestionId ?: "", contract.symbol, Gpt.SymbolPage.pageCh)
                    closeAllExposure(data)
                    TrackUtils.onActionClick("标的详情页",  "TigerGPT标的页推广位点击",  mapOf(
                        "symbol_name" to contract.symbol,
                        "rec_question_type" to data.stockGpt?.presetQuestionScene,
                        "rec_question_id" to data.stockGpt?.presetQuestionId,
                        "rec_question_variation" to data.stockGpt?.presetQuestionRelationId,
                        "rec_question_text" to data.stockGpt?.presetQuestion
                    ).mapValues { it.value ?: "" })
                } else {
                    if (!link.isNullOrEmpty()) {
                        if (data.isAnnouncementType()) {
                            // Announcements open only for US contracts; for others the method
                            // returns after tracking and nothing opens.
                            if (!contract.isUs) {
                                return
                            }
                        }
                        Navigations.handleInnerUrlLoading(appendQueryParameter(link, data), context, Navigations.InnerUrlLoadingExtra.openInBrowser())
                    }
                }
            }


        }

        /**
         * Renders CompanyAction banners with an icon, text and optional left and right controls.
         */
        inner class LiveViewHolder(itemView: View) : AbsListAdapter.ViewHolder(itemView) {
            private val bannerIcon: ImageView = itemView.findViewById(R.id.ic_banner)
            private val tipsTxt: TextView = itemView.findViewById(R.id.text_tips)
            private val buttonLeft: TextView = itemView.findViewById(R.id.tips_button_left)
            private val buttonRight: TextView = itemView.findViewById(R.id.tips_button_right)
            private val imageRight: ImageView = itemView.findViewById(R.id.tips_image_right)
            fun bindData(companyAction: CompanyAction?) {
                if (companyAction == null) {
                    return
                }

                bannerIcon.setImageDrawable(ResourceUtil.getDrawableFromTheme(context, R.attr.icQuoteExposureLive))
                bannerIcon.visible()
                tipsTxt.text = companyAction.bannerContent
                // The left button is shown only when a left listener exists, with a 43 dp minimum
                // height.
                ViewUtil.setVisibleOrGone(buttonLeft, companyAction.onClickLeftListener != null)
                if (companyAction.onClickLeftListener != null) {
                    buttonLeft.text = companyAction.leftButtonString
                    buttonLeft.setOnClickListener(companyAction.onClickLeftListener)
                    buttonLeft.minHeight = DensityUtil.dp2px(context, 43f)
                }
                ViewUtil.setVisibleOrGone(buttonRight, companyAction.onClickRightListener != null)
                if (companyAction.onClickRightListener != null) {
                    // A non-zero drawable id shows the image close control in place of the text
                    // button; otherwise the text button carries the right listener.
                    if (companyAction.rightButtonResId != 0) {
                        imageRight.visible()
                        imageRight.setImageResource(companyAction.rightButtonResId)
                        imageRight.setOnClickListener(companyAction.onClickRightListener)
                        buttonRight.gone()
                    } else {
                        buttonRight.text = companyAction.rightButtonString
                        buttonRight.visible()
                        imageRight.gone()
                        buttonRight.setOnClickListener(companyAction.onClickRightListener)
                    }
                }
                // The item view is registered as an exposure target on every bind, unlike exposure
                // items, which use exposedIds.
                KernelService.getAndroidService().addExposureTarget(itemView, "标的详情页", "个股页信息条-直播", mapOf(
                    Pair("requirement_id", 150),
                    Pair("track_sign",
                            "adetails.b15889.d15907.exposure.impression"))
                )
            }
        }
    }

}
