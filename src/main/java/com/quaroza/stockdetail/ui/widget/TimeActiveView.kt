/*
 * Shows a stock's intraday unusual-activity events as a horizontal timeline, plus a vertical list
 * of linked explanation articles. The host passes a Lifecycle through registerLifeCycle and then
 * calls loadTimeActiveSymbol. That call hides the view for unsupported contracts; otherwise it
 * fetches the latest events and feeds the same items to both adapters, and the explanation list
 * keeps only items that carry article data. The inner holders read the outer view's contract and
 * activity: timeline items format times in the contract's zone and open a dialog on tap, while
 * explanation items open a news detail. setDefaultData clears the lifecycle, so later loads do
 * nothing until registerLifeCycle is called again.
 */
package com.quaroza.stockdetail.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.contract.SecType
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.invisible
import base.stock.tools.isNotNull
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.component.ViewBroadCastHelper.OnRegisterEvent
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.discovery.ActiveSymbolLatest
import com.quaroza.kernel.data.discovery.ActiveSymbolLatestResponse
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stockdetail.R

class TimeActiveView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), OnRegisterEvent {

  private val viewBroadCastHelper = ViewBroadCastHelper(this)
  
  /**
   * Read only by ViewHolder.onClick; while it is null, tapping a timeline item does nothing.
   */
  var activity: Activity? = null
  private var lifecycle: Lifecycle? = null
  /**
   * The contract most recently accepted for loading. The response callback compares against it by
   * identity to drop stale results, and timeline items read it to pick the time zone.
   */
  private var contract: IBContract? = null

  private val vDate: TextView
  private val vNone: View
  private val vListContainer: ViewGroup
  private val vList: RecyclerView
  private val adapter: Adapter
  private val explanation: RecyclerView
  private val explanationAdapter: ExplanationAdapter

  init {
    inflate(context, R.layout.view_time_active, this)

    vDate = findViewById(R.id.date)
    vNone = findViewById(R.id.none)
    vListContainer = findViewById(R.id.list_container)
    vList = findViewById(R.id.list)
    // Horizontal so events read left to right as a timeline; explanations below stack vertically.
    vList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    adapter = Adapter()
    vList.adapter = adapter
    explanation = findViewById(R.id.list_explanation)
    explanation.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    explanationAdapter = ExplanationAdapter()
    explanation.adapter = explanationAdapter
  }
  
  /**
   * Must run before loadTimeActiveSymbol, which needs the stored lifecycle to make its request.
   */
  override fun registerLifeCycle(lifecycle: Lifecycle) {
    this.lifecycle = lifecycle
    viewBroadCastHelper.registerLifeCycle(lifecycle)
  }

  override fun registerEvent() {
    // do nothing
  }

  fun loadTimeActiveSymbol(contract: IBContract?) {
    // The delay-quote check runs before the null check, so it receives a null region when the
    // contract is null.
    if (AccountKernelModel.isDelayQuote(contract?.region, SecType.STK)) {
      KernelService.getAndroidService().appHandler.post { gone(this@TimeActiveView) }
      return
    }
    // Only US, HK, SI and AU stocks pass. Indices, forex, bond yields, NZ contracts and contracts
    // with BK detail are hidden.
    if (contract == null || !(contract.isUs || contract.isHk || contract.isSi || contract.isAu)
        || !contract.isStock
        || contract.isIndex
        || contract.isForex
        || contract.isBondYield
        || contract.isNz
        || contract.hasBKDetail()) {
      KernelService.getAndroidService().appHandler.post { gone(this@TimeActiveView) }
      return
    }
    // Stored before the request so a response for an earlier contract can be recognised and
    // ignored.
    this.contract = contract
    // With no lifecycle registered, nothing happens: no request is made and the visibility is left
    // as it was.
    lifecycle?.apply {
      post { visible(this@TimeActiveView) }
      // The response is delivered through scheduleUIResumed on this lifecycle, and the callback
      // returns early when the contract has changed since the request.
      KernelService.getDiscoveryService()
          .getActiveSymbolLatest(contract.symbol, contract.region.name)
          .scheduleUIResumed(this)
          .whenComplete { t: ActiveSymbolLatestResponse?, e: Throwable? ->
            if (this@TimeActiveView.contract !== contract) return@whenComplete
            // On failure t is null, so data is null and both adapters get null lists.
            val data = t?.data
            adapter.data = data?.items
            // Only items with articleItemData reach the explanation list, so it can hold fewer
            // rows than the timeline.
            explanationAdapter.data = data?.items?.filter { e -> e.articleItemData != null }
            vDate.text =
                if (contract.isUs) {
                  // US falls back to timestamp 0 when data is missing, while other markets fall
                  // back to the current time. For example, a failed HK request shows today's date
                  // in the contract's zone.
                  ResourceUtil.getString(R.string.common_sedt, TimeUtil.toString(data?.timeStamp
                      ?: 0L, "yyyy/MM/dd", "America/New_York"))
                } else {
                  TimeUtil.toString(data?.timeStamp ?: System.currentTimeMillis(),
                      "yyyy/MM/dd", contract.timeZone)
                }
            // The date is hidden when a response arrived with timeStamp 0, or when a US response is
            // missing. A missing non-US response still shows it.
            visibleOrGone(vDate, !(data != null && data.timeStamp == 0L || data == null && contract.isUs))
            // A response with timeStamp 0 shows the empty state even if it has items.
            if (adapter.data.isEmpty() || data != null && 0L == data.timeStamp) {
              gone(vListContainer)
              visible(vNone)
            } else {
              visible(vListContainer)
              gone(vNone)
            }
          }
    }
  }

  /**
   * Clearing contract makes any pending callback's identity check fail, so a late response is
   * ignored. Visibility is not changed here.
   */
  fun setDefaultData() {
    contract = null
    lifecycle = null
    adapter.clear()
    explanationAdapter.clear()
    vDate.text = ResourceUtil.getString(R.string.common_22)
  }

  inner class Adapter : RecyclerArrayAdapter<ActiveSymbolLatest, ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
      return ViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_time_active))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      // Position flags drive the first-item highlight and the trailing spacer.
      holder.bind(get(position), position == 0, position == size() - 1)
    }
  }

  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
      View.OnClickListener {
    private val context: Context
    private val vTime: TextView
    private val vLine1: View
    private val vIndicator: View
    private val vTextContainer: ViewGroup
    private val vText: TextView
    private val vSpace: View
    @DrawableRes
    private val bgContentNeutralRes: Int
    /**
     * Set on every bind by updateBackgroundResource; it stays 0 until the first bind.
     */
    @DrawableRes
    private var bgContentLongRes: Int = 0
    @DrawableRes
    private var bgContentShortRes: Int = 0
    @ColorInt
    private val textColorContentNeutral: Int
    @ColorInt
    private var textColorContentLong: Int = 0
    @ColorInt
    private var textColorContentShort: Int = 0
    var data: ActiveSymbolLatest? = null

    init {
      this.context = itemView.context
      this.vTime = itemView.findViewById(R.id.time)
      this.vLine1 = itemView.findViewById(R.id.line1)
      this.vIndicator = itemView.findViewById(R.id.indicator)
      this.vTextContainer = itemView.findViewById(R.id.text_container)
      this.vText = itemView.findViewById(R.id.text)
      this.vSpace = itemView.findViewById(R.id.space)

      // Each item takes a third of the screen width minus a 74dp margin
      val width: Int = AndroidUtil.getScreenWidth()
      this.vTextContainer.layoutParams?.also {
        // For example, a 1080px-wide screen at density 3 gives 74dp = 222px, so each item is (1080
        // - 222) / 3 = 286px.
        it.width = (width - DensityUtil.dp2px(vTextContainer.context, 74f)) / 3
      }
      this.vTextContainer.setOnClickListener(this)
      bgContentNeutralRes = R.drawable.bg_time_active_neutral
      textColorContentNeutral = ResourceUtil.getColorFromTheme(context, R.attr.textColorTimeActiveContentNeutral)
    }

    fun bind(data: ActiveSymbolLatest?, isFirst: Boolean, isLast: Boolean) {
      if (data == null) {
        return
      }
      // Refreshed on every bind, so a change to the red/green preference takes effect the next
      // time items bind.
      updateBackgroundResource()
      this.data = data
      // US contracts use New York time; other contracts use their own zone, which is passed as
      // null if no contract is set.
      vTime.text = contract
          ?.takeIf {
            it.isUs
          }
          ?.let {
            TimeUtil.toString(data.timeStamp, "HH:mm", "America/New_York")
          } ?: TimeUtil.toString(data.timeStamp, "HH:mm", contract?.timeZone)
      vText.text = data.activeName ?: ""
      // Neutral takes precedence over short, and any item that is neither is styled as long.
      if (data.isNeutral) {
        vTextContainer.setBackgroundResource(bgContentNeutralRes)
        vText.setTextColor(textColorContentNeutral)
      } else if (data.isShort) {
        vTextContainer.setBackgroundResource(bgContentShortRes)
        vText.setTextColor(textColorContentShort)
      } else {
        vTextContainer.setBackgroundResource(bgContentLongRes)
        vText.setTextColor(textColorContentLong)
      }
      // Only position 0 is drawn as selected, and its leading line is made invisible rather than
      // gone so its space is kept.
      if (isFirst) {
        vTime.isSelected = true
        vIndicator.isSelected = true
        vTextContainer.isSelected = true
        vText.isSelected = true
        invisible(vLine1)
      } else {
        visible(vLine1)
        vTime.isSelected = false
        vIndicator.isSelected = false
        vTextContainer.isSelected = false
        vText.isSelected = false
      }
      // Every item except the last keeps a spacer after it.
      visibleOrGone(vSpace, !isLast)
    }

    private fun updateBackgroundResource() {
      // When isRedDown is true, long is green and short is red; otherwise the colours are swapped.
      if (KernelPrefs.isRedDown()) {
        bgContentLongRes = R.drawable.bg_time_active_green
        bgContentShortRes = R.drawable.bg_time_active_red
        textColorContentLong = ResourceUtil.getColorFromTheme(context, R.attr.textColorTimeActiveContentGreen)
        textColorContentShort = ResourceUtil.getColorFromTheme(context, R.attr.textColorTimeActiveContentRed)
      } else {
        bgContentLongRes = R.drawable.bg_time_active_red
        bgContentShortRes = R.drawable.bg_time_active_green
        textColorContentLong = ResourceUtil.getColorFromTheme(context, R.attr.textColorTimeActiveContentRed)
        textColorContentShort = ResourceUtil.getColorFromTheme(context, R.attr.textColorTimeActiveContentGreen)
      }
    }

    override fun onClick(v: View) {
      activity?.also {
        // The dialog shows the brief of the item this holder last bound.
        MessageDialogs.showMessage(it, null, data?.brief, R.string.common_ok_4, null)
      }
    }
  }
  inner class ExplanationAdapter : RecyclerArrayAdapter<ActiveSymbolLatest, ExplanationViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExplanationViewHolder {
      return ExplanationViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_explanation))
    }

    override fun onBindViewHolder(holder: ExplanationViewHolder, position: Int) {
      holder.bind(get(position))
    }
  }

  inner class ExplanationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    private val textExplanation: TextView = itemView.findViewById(R.id.text_explanation)
    
    fun bind(data: ActiveSymbolLatest?) {
      // Items without article data leave the holder's text and click listener as they were.
      if (data == null || data.articleItemData == null) {
        return
      }
      textExplanation.text = data.articleItemData!!.title
      // Navigation and click tracking happen only when the item has both article data and an
      // article id.
      textExplanation.setOnClickListener {
        if (data.articleItemData.isNotNull() && data.articleItemData!!.articleId.isNotNull()) {
          ICommunityNavigations.startNewsDetailImportantNews(itemView.context, data.articleItemData!!.articleId!!, false)
          TrackUtils.onActionClick("标的详情页-盘中异动", "异动解读入口点击")
        }
      }
      // The exposure target is added again on every bind, including when the holder is recycled.
      ContractTrackUtils.addExposureTarget(textExplanation, "标的详情页-盘中异动", "资讯入口可见曝光", null, mutableMapOf())
    }
  }
}
