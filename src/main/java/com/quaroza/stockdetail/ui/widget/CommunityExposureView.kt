/*
 * Shows at most one promotional item for a stock contract on the detail page: either a GPT preset
 * question or a community content link. loadContentExposures must run first; it stores the
 * contract, asks the community service for a GPT entry, and falls back to the community exposure
 * list when that entry is absent, invalid or already closed. The adapter draws the single item,
 * and its close button and GPT click mark every listed link as closed in StockDetailUIPrefs, clear
 * the adapter and reload, so the next load filters that item out. The list, divider and whole view
 * are shown or hidden together, depending on whether an item was found.
 */
package com.quaroza.stockdetail.ui.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import base.stock.consts.Event
import base.stock.data.Gpt
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContentExposure
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.ImpressionExposure
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.fullheight.FullHeightListView
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.StockDetailUIPrefs

/** Unwraps font-scale/theme wrappers and returns the context as [T], or null if it is not one. */
private inline fun <reified T : Activity> Context.asActivity(): T? {
    // Only one wrapper layer is removed before the type check.
    val activity = when (this) {
        is FontScaleContext -> originalContext
        is TigerThemeContext -> originalContext
        else -> this
    }
    // isAssignableFrom accepts subclasses, so asking for Activity matches any activity and asking
    // for AppCompatActivity matches only that type and its subclasses.
    return if (T::class.java.isAssignableFrom(activity.javaClass)) activity as T else null
}

class CommunityExposureView constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val listExposure: FullHeightListView by lazyFind(R.id.layout_exposure)
    private val divider: View by lazyFind(R.id.divider_line)

    /**
     * Set by loadContentExposures; the item click and close handlers read it, and items only exist
     * after a load has stored it.
     */
    private lateinit var contract: IBContract

    /**
     * Resource id 0 is passed because getView inflates its own layout.
     */
    private val exposeAdapter = object : MyArrayAdapter<ContentExposure>(context, 0) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // `convertView` is reused as is, so the theme icon is set shown or gone for every item.
            val itemView = convertView ?: ViewUtil.newInstance(parent.context, this@CommunityExposureView, R.layout.list_item_quote_content_exposure)
            val data = getItem(position)
            val themeIv = itemView.findViewById<View>(R.id.ic_theme)
            val contentView: TextView = itemView.findViewById(R.id.tv_exposure_content)
            // Page position tracking is set again on every bind of a financial-theme item, and
            // only when not running as TradeUp.
            if (data.isJumpFinancialTheme && !KernelService.androidService.isTradeUp) {
                context.asActivity<Activity>()?.also {
                    val pageName = TrackPageUtils.getPageName(it)
                    val pagePosition = TrackPageUtils.generatePagePosition(pageName, "个股推广位")
                    TrackPageUtils.setPagePosition(it, { pagePosition.orEmpty() })
                }
                themeIv.visible()
            } else {
                themeIv.gone()
            }
            contentView.text = data.content
            // Closing marks every listed link as closed and reloads, so the reload's filter skips
            // them and may pick another exposure or hide the view.
            itemView.findViewById<View>(R.id.btn_close).setOnClickListener {
                closeAllExposure()
                loadContentExposures(contract)
            }
            itemView.findViewById<ImageView>(R.id.ic_exposure_content)?.apply {
                setImageDrawable(data.getIconDrawable(context))
            }
            itemView.setOnClickListener {
                TrackUtils.onAppBehavior("标的详情页", "行情Tab-社区导流栏")
                context.asActivity<AppCompatActivity>()?.also {
                    TrackPageUtils.setPagePosition(it, { "行情Tab-社区导流栏" })
                }
                // A GPT item is closed and reloaded after its click as well, so the same question
                // is not offered again; missing preset question or id is sent as an empty string.
                if (data.isGptType()) {
                    KernelService.gptService.addGptClick(context, data.stockGpt?.presetQuestion
                            ?: "", data.stockGpt?.presetQuestionId ?: "", contract.symbol, Gpt.SymbolPage.pageCh)
                    closeAllExposure()
                    loadContentExposures(contract)
                    // mapValues turns null fields into empty strings before tracking.
                    TrackUtils.onActionClick("标的详情页", "TigerGPT标的页推广位点击", mapOf(
                            "symbol_name" to contract.symbol,
                            "rec_question_type" to data.stockGpt?.presetQuestionScene,
                            "rec_question_id" to data.stockGpt?.presetQuestionId,
                            "rec_question_variation" to data.stockGpt?.presetQuestionRelationId,
                            "rec_question_text" to data.stockGpt?.presetQuestion
                    ).mapValues { it.value ?: "" })
                } else if (!TextUtils.isEmpty(data.link)) {
                    // Non-GPT items with an empty link only record the tracking events.
                    Navigations.handleInnerUrlLoading(data.link, context, Navigations.InnerUrlLoadingExtra.openInBrowser())
                }
            }
            return itemView
        }
    }

    init {
        inflate(context, R.layout.layout_stock_expose, this)
        listExposure.adapter = exposeAdapter
    }

    /**
     * Links that are null are stored as empty strings in the closed set.
     */
    private fun closeAllExposure() {
        exposeAdapter.list.forEach {
            StockDetailUIPrefs.addExposureNewsClosed(it.link.orEmpty())
        }
        exposeAdapter.clear()
    }

    /**
     * isOption replaces the contract's region with "OPTION" as the market for the community
     * exposure request.
     */
    fun loadContentExposures(contract: IBContract, isOption: Boolean = false) {
        // Returns before storing the contract, so nothing is loaded or changed while these flags
        // are on.
        if (KernelService.androidService.isTradeUp || FeaturesConfigModel.isTrue("CommunityHide")) {
            return
        }
        this.contract = contract
        val symbol = contract.symbol
        val market = contract.region?.name
        // A contract without a region gives a null market and stops here.
        if (TextUtils.isEmpty(symbol) || TextUtils.isEmpty(market)) {
            return
        }
        // The closed set is read once here and used by both the GPT check and the list filter.
        val closedExposure = StockDetailUIPrefs.getExposureNewsClosed()
        if (KernelService.androidService.isTradeUp.not()) {
            // The context must resolve to an AppCompatActivity, because the result of asActivity
            // is cast to one for scheduleUIResumed.
            KernelService.communityService.loadStockGpt(contract.symbol)
                    ?.scheduleUIResumed(context.asActivity<AppCompatActivity>() as AppCompatActivity)
                    ?.whenComplete { gptBean, e ->
                        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_GPT))
                        // Falls back to the community list when showAccess is false or null, the
                        // entry is not valid, or its link was closed before; for example, a null
                        // gptBean from a failed request takes this branch.
                        if (gptBean?.showAccess != true || gptBean.isValid().not() || closedExposure.contains(gptBean.toContentExposure().link.toString())) {
                            KernelService.communityService.run {
                                // The non-null assertion holds because an empty market returned
                                // earlier.
                                val marketStr = if (isOption) "OPTION" else market!!
                                this.loadContextExpose(symbol, marketStr)
                            }.scheduleUIResumed(context.asActivity<AppCompatActivity>() as AppCompatActivity).whenComplete { t, _ ->
                                val list = t?.filterNot { closedExposure.contains(it.link.toString()) }
                                // Prefer symbol-level exposures and show one of them at random
                                if (!list.isNullOrEmpty()) {
                                    // Picks at random among symbol-level items if any exist, else
                                    // among all; for example, three items with one symbol-level
                                    // item always show that one, and three with none show any of
                                    // the three.
                                    exposeAdapter.addAllAfterClear(listOf((list.filter { it.symbolExposure }.takeUnless { CollectionUtil.isEmpty(it) }
                                            ?: list).random()))
                                    listExposure.visible()
                                    divider.visible()
                                    visible()
                                } else {
                                    // A null or fully filtered result hides the whole view.
                                    listExposure.gone()
                                    divider.gone()
                                    gone()
                                }
                            }
                        } else {
                            // The GPT entry replaces any earlier item as the only row.
                            exposeAdapter.addAllAfterClear(listOf(gptBean.toContentExposure()))
                            listExposure.visible()
                            divider.visible()
                            visible()
                            // Unlike the click event, null question fields are passed to the
                            // impression as they are.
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
    }
}
