/*
 * Keeps a shared registry of banner views and fills each one with a server-provided
 * extreme-scenario notice that matches the view's promotion position code or symbol. Binding a
 * view stores its position as a view tag, renders it at once from the cached scenario, and starts
 * a main-thread loop that refetches every two minutes while any bound view is still alive. Each
 * successful fetch replaces the cached scenario on the main thread, re-renders every live view and
 * broadcasts an event. Closing a banner records its gid with a timestamp in preferences, so that
 * item stays hidden until the record is older than two days.
 */
package com.quaroza.stock.model

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.View

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.GsonHelper
import base.stock.tools.L
import base.stock.tools.ResourceUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.network.HttpConnect

import com.quaroza.common.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.QuoteApi
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.fundamental.BannerType
import com.quaroza.kernel.data.quote.fundamental.CompanyAction
import com.quaroza.kernel.network.Responses
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.data.ExtremeScenario
import com.quaroza.stock.data.ExtremeScenarioRead
import com.quaroza.stock.data.ExtremeScenarioResponse
import com.quaroza.stock.ui.widget.IBannerView

import java.lang.ref.WeakReference

/**
 * All state and behaviour sit in the companion object, so every caller shares one cache, one view
 * registry and one polling loop.
 */
class ExtremeScenarioModel {
    companion object {
        /**
         * These codes are compared against each scenario item's promotion_position list; the two
         * mapping methods below produce only codes 2 to 14 and 20.
         */
        const val PROMOTION_POSITION_PORTFOLIO = "1"
        const val PROMOTION_POSITION_STOCK_US = "2"
        const val PROMOTION_POSITION_STOCK_HK = "3"
        const val PROMOTION_POSITION_STOCK_CN = "4"
        const val PROMOTION_POSITION_STOCK_UK = "5"
        const val PROMOTION_POSITION_STOCK_SI = "6"
        const val PROMOTION_POSITION_STOCK_AU = "7"
        const val PROMOTION_POSITION_FUT_DETAIL = "8"
        const val PROMOTION_POSITION_US = "9"
        const val PROMOTION_POSITION_HK = "10"
        const val PROMOTION_POSITION_CN = "11"
        const val PROMOTION_POSITION_UK = "12"
        const val PROMOTION_POSITION_SI = "13"
        const val PROMOTION_POSITION_FUT = "14"
        const val PROMOTION_POSITION_PLACE_ORDER = "15"
        const val PROMOTION_POSITION_CHANGE_ORDER = "16"
        const val PROMOTION_POSITION_HOLD = "17"
        const val PROMOTION_POSITION_ASSETS = "18"
        const val PROMOTION_POSITION_ORDER = "19"
        const val PROMOTION_POSITION_AU = "20"

        private const val TAG = "ExtremeScenarioModel"
        /**
         * In milliseconds (two minutes); used both as the delay between polls and as the staleness
         * threshold for an immediate load.
         */
        private const val POLL_DURATION = 120_000L

        /**
         * Sent with each request; getDepositStatus picks one.
         */
        const val DEPOSIT_STATUS_UNOPENED = "1"
        const val DEPOSIT_STATUS_OPENED = "2"
        const val DEPOSIT_STATUS_DEPOSIT = "3"

        /**
         * Sent with each request; getPushAccount picks one, with "-1" when no account type
         * applies.
         */
        const val PUSH_ACCOUNT_IB_FD = "1"
        const val PUSH_ACCOUNT_IB_ND = "2"
        const val PUSH_ACCOUNT_BS = "3"
        const val PUSH_ACCOUNT_NONE = "-1"


        /**
         * Dismissed gids; null means not yet loaded from preferences, after which the same list is
         * mutated in place and written back whole.
         */
        private var extremeScenarioReads: MutableList<ExtremeScenarioRead>? = null

        /**
         * Null before the first successful fetch or when the response carries no data, and in both
         * cases rendering removes every scenario banner.
         */
        private var sExtremeScenario: ExtremeScenario? = null
        private val sHandler: Handler = Handler(Looper.getMainLooper())
        /**
         * True while a delayed poll is pending, so a second bind cannot start a parallel loop.
         */
        private var sInPolling: Boolean = false
        /**
         * Elapsed-realtime of the last request start; zero at first, so the first staleness check
         * compares against time since boot.
         */
        private var sPollingTime: Long = 0
        /**
         * Weak references keep the registry from holding views alive; cleared entries are pruned
         * on each bind.
         */
        private val sBannerViews = ArrayList<WeakReference<IBannerView>>()

        /**
         * Region flags are tested in order and the first true one wins; digital-currency contracts
         * and contracts without a region give null. A US contract "AAPL" yields
         * PromotionPosition("2", "AAPL"), so scenarios can match it by code or by symbol.
         */
        @JvmStatic
        fun getPromotionPositionForStock(contract: IBContract?): ExtremeScenario.PromotionPosition? {
            val region = contract?.region
            L.d(TAG, "#getPromotionPositionForStock=${region?.name}")
            return if (region == null || contract!!.isDigiccy) null
            else {
                when {
                    region.isUs -> ExtremeScenario.PromotionPosition(PROMOTION_POSITION_STOCK_US, contract.symbol)
                    region.isHk -> ExtremeScenario.PromotionPosition(PROMOTION_POSITION_STOCK_HK, contract.symbol)
                    region.isCn -> ExtremeScenario.PromotionPosition(PROMOTION_POSITION_STOCK_CN, contract.symbol)
                    region.isUk -> ExtremeScenario.PromotionPosition(PROMOTION_POSITION_STOCK_UK, contract.symbol)
                    region.isSi -> ExtremeScenario.PromotionPosition(PROMOTION_POSITION_STOCK_SI, contract.symbol)
                    region.isAu -> ExtremeScenario.PromotionPosition(PROMOTION_POSITION_STOCK_AU, contract.symbol)
                    region.isFuture -> ExtremeScenario.PromotionPosition(PROMOTION_POSITION_FUT_DETAIL, contract.symbol)
                    else -> null
                }
            }
        }

        /**
         * Tab positions carry no symbol, so they match only through an item's position list;
         * Region.NULL is treated like null.
         */
        @JvmStatic
        fun getPromotionPositionForTab(region: Region?): String? {
            L.d(TAG, "#getPromotionPositionForTab=${region?.name}")
            return if (region == null || region == Region.NULL) null
            else {
                when {
                    region.isUs -> PROMOTION_POSITION_US
                    region.isHk -> PROMOTION_POSITION_HK
                    region.isCn -> PROMOTION_POSITION_CN
                    region.isUk -> PROMOTION_POSITION_UK
                    region.isSi -> PROMOTION_POSITION_SI
                    region.isAu -> PROMOTION_POSITION_AU
                    region.isFuture -> PROMOTION_POSITION_FUT
                    else -> null
                }
            }
        }

        /**
         * On first use, drops records whose readTime differs from now by more than 2 * 86400 *
         * 1000 = 172,800,000 ms in either direction; the pruned list is only persisted at the next
         * save.
         */
        @JvmStatic
        private fun getExtremeScenarioReads(): MutableList<ExtremeScenarioRead> {
            if (extremeScenarioReads == null) {
                val list = BaseUIPrefs.getExtremeScenarioRead()
                if (list != null) {
                    val time = System.currentTimeMillis()
                    list.removeAll { Math.abs(it.readTime - time) > 2 * 86400 * 1000 }
                    extremeScenarioReads = list
                } else {
                    extremeScenarioReads = ArrayList()
                }
            }
            return extremeScenarioReads!!
        }

        @JvmStatic
        private fun isExtremeScenarioRead(gid: String?): Boolean {
            return getExtremeScenarioReads().any { it.gid == gid }
        }

        /**
         * Null gids are not recorded; otherwise the whole list, including any pruning done at
         * load, is written to preferences.
         */
        @JvmStatic
        private fun saveExtremeScenarioRead(gid: String?) {
            if (gid != null) {
                val list = getExtremeScenarioReads()
                val read = ExtremeScenarioRead()
                read.gid = gid
                read.readTime = System.currentTimeMillis()
                list.add(read)
                BaseUIPrefs.setExtremeScenarioRead(list)
            }
        }

        /**
         * Runs the action inline on the main thread; from any other thread it is posted, so it
         * runs later.
         */
        @JvmStatic
        private fun runOnUiThread(action: Runnable) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                sHandler.post(action)
            } else {
                action.run()
            }
        }

        @JvmStatic
        private fun isAuthDataReady() : Boolean {
            val data = AccountKernelModel.getInstance().authData
            return data != null && data.isComplete
        }

        /**
         * A deposit outranks an opened account, so data that is both deposited and opened reports
         * "3".
         */
        @JvmStatic
        private fun getDepositStatus() : String {
            val data = AccountKernelModel.getInstance().authData
            return when {
                data != null && data.isAnyLiveDeposit() -> DEPOSIT_STATUS_DEPOSIT
                data != null && data.isAnyLiveOpened -> DEPOSIT_STATUS_OPENED
                else -> DEPOSIT_STATUS_UNOPENED
            }
        }

        /**
         * Checked in the order IB FD, IB ND, omnibus, and the first match wins.
         */
        @JvmStatic
        private fun getPushAccount() : String {
            val data = AccountKernelModel.getInstance().authData
            return when {
                data != null && data.isUsingIbFd()-> PUSH_ACCOUNT_IB_FD
                data != null && data.isUsingIbNd()-> PUSH_ACCOUNT_IB_ND
                data != null && data.isUsingOmnibus()-> PUSH_ACCOUNT_BS
                else -> PUSH_ACCOUNT_NONE
            }
        }

        @JvmStatic
        private fun getLicense() : String? {
            val data = AccountKernelModel.getInstance().authData
            return data?.actualCurrentStatusNullable?.license
        }


        /**
         * Does nothing when isTradeUp is true. A failed response leaves the cached scenario
         * untouched and sends no broadcast, while a parsed response with null data clears it.
         */
        @JvmStatic
        private fun loadExtremeScenario() {
            if (KernelService.getAndroidService().isTradeUp()) return
            val param = QuoteApi.makeExtremeScenarioParam(getDepositStatus(), getPushAccount(), getLicense())
            HttpConnect.getInstance().getString(QuoteApi.API_EXTREME_SCENARIO, param) { successful, result, ex ->
                val resp = Responses.parse(successful, ex, result)
                if (resp.success) {
                    val response = GsonHelper.fromJson(resp.msg, ExtremeScenarioResponse::class.java)
                    runOnUiThread {
                        updateExtremeScenario(response?.data)
                        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.PORTFOLIO_BANNER_EXTREME_SCENARIO, true))
                    }
                }
            }
        }

        @JvmStatic
        private fun updateExtremeScenario(extremeScenario: ExtremeScenario?) {
            sExtremeScenario = extremeScenario
            refreshBannerViews()
        }

        /**
         * Views already collected or lacking the position tag are skipped.
         */
        @JvmStatic
        private fun refreshBannerViews() {
            sBannerViews.forEach { wr ->
                val bannerView = wr.get()
                val promotionPosition = (bannerView as? View)?.getTag(R.id.tag_key_extreme_position) as? ExtremeScenario.PromotionPosition
                if (bannerView != null && promotionPosition != null) {
                    renderBannerView(promotionPosition, bannerView)
                }
            }
        }

        /**
         * Removes every scenario banner except one whose id equals the chosen item's id, then
         * calls makeBanner only when that banner is absent or its content changed, so repeated
         * polls leave an unchanged banner alone. With no match, all scenario banners go.
         */
        @JvmStatic
        private fun renderBannerView(promotionPosition: ExtremeScenario.PromotionPosition, bannerView: IBannerView) {
            val scenario = findExtremeScenario(promotionPosition)
            val action = if (scenario != null) createCompanyAction(scenario, bannerView) else null

            bannerView.removeBanners { it.type == BannerType.EXTREME_SCENARIO && (action == null || it.id != action.id) }
            if (action != null) {
                val oldAction = bannerView.getCompanyAction(action.id)
                if (oldAction == null || oldAction.id != action.id || oldAction.bannerContent != action.bannerContent) {
                    bannerView.makeBanner(action, true)
                }
            }
        }

        /**
         * Returns the first unread item in list order that matches by position code or by symbol.
         * An item with positions ["9"] and symbols ["AAPL"] matches a US tab through "9" and a
         * stock view ("2", "AAPL") through the symbol.
         */
        @JvmStatic
        private fun findExtremeScenario(promotionPosition: ExtremeScenario.PromotionPosition): ExtremeScenario.Item? {
            val scenarios = sExtremeScenario?.list
            if (scenarios != null && scenarios.isNotEmpty()) {
                return scenarios.find { scenario ->
                    if (!isExtremeScenarioRead(scenario.gid)) {
                        val positions = scenario.promotion_position
                        val symbols = scenario.symbols
                        if (positions != null && positions.isNotEmpty() && positions.contains(promotionPosition.position)) {
                            return@find true
                        }
                        if (symbols != null && symbols.isNotEmpty() && promotionPosition.symbol != null && symbols.contains(promotionPosition.symbol!!)) {
                            return@find true
                        }
                    }
                    return@find false
                }
            }
            return null
        }

        /**
         * The view button shows the full content in a dialog using the bound view's context. The
         * close button marks the gid read, removes the banner from every registered view and
         * re-renders, so the next unread match can appear, then broadcasts.
         */
        @JvmStatic
        private fun createCompanyAction(scenario: ExtremeScenario.Item, bannerView: IBannerView): CompanyAction {
            val action = CompanyAction(scenario.gid, BannerType.EXTREME_SCENARIO, null, scenario.content)
            action.setLeftBtnText(R.string.mobile_comm_common_view) {
                MessageDialogs.showMessage(bannerView.context, null, scenario.content, R.string.mobile_comm_common_got_it, null)
            }
            action.setRightBtnRes(ResourceUtil.getDrawableResId(bannerView.context, R.attr.tipsBarClose)) {
                saveExtremeScenarioRead(scenario.gid)
                removeCompanyAction(action)
                refreshBannerViews()
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.PORTFOLIO_BANNER_EXTREME_SCENARIO, true))
            }
            return action
        }

        @JvmStatic
        private fun removeCompanyAction(action: CompanyAction) {
            sBannerViews.forEach { it.get()?.removeBanner(action) }
        }

        /**
         * Null or empty codes are ignored; the wrapper builds a position without a symbol.
         */
        @JvmStatic
        fun bindBannerView(promotionPosition: String?, bannerView: IBannerView?) {
            if (!TextUtils.isEmpty(promotionPosition)) {
                bindBannerView(ExtremeScenario.PromotionPosition(promotionPosition!!), bannerView)
            }
        }

        /**
         * The view must be an android View because its position is kept as a view tag. Binding the
         * same view again only replaces the tag and re-renders; it never adds a second registry
         * entry.
         */
        @JvmStatic
        fun bindBannerView(promotionPosition: ExtremeScenario.PromotionPosition?, bannerView: IBannerView?) {
            if (promotionPosition == null || bannerView == null) return
            if (bannerView !is View) throw IllegalArgumentException("bannerView should be android.view.View")
            cleanBannerViewIfDirty()
            if (sBannerViews.none { it.get() === bannerView }) {
                sBannerViews.add(WeakReference(bannerView))
            }
            bannerView.setTag(R.id.tag_key_extreme_position, promotionPosition)
            renderBannerView(promotionPosition, bannerView)
            startPollingIfNot()
        }

        /**
         * Neither clears the view's banners nor stops polling; the loop ends at its next tick if
         * no live view remains.
         */
        @JvmStatic
        fun unbind(bannerView: IBannerView?) {
            sBannerViews.removeAll { it.get() == bannerView }
        }

        @JvmStatic
        private fun cleanBannerViewIfDirty() {
            sBannerViews.removeAll { it.get() == null }
        }

        /**
         * Loads at once only if the last request started at least 120 s ago; otherwise the first
         * load waits a full period. A bind 30 s after a load makes the next request 150 s after
         * that load.
         */
        @JvmStatic
        private fun startPollingIfNot() {
            if (sInPolling) return
            if (!existBannerView()) return

            //刚进页面或超过间隔长度就立即请求一次
            if (SystemClock.elapsedRealtime() - sPollingTime >= POLL_DURATION) {
                tagAndloadExtremeScenario()
            }

            polling()

        }

        /**
         * Each tick loads, then reschedules while a live view exists; otherwise it clears the flag
         * so a later bind restarts the loop.
         */
        @JvmStatic
        private fun polling() {
            sInPolling = true
            sHandler.postDelayed({
                tagAndloadExtremeScenario()
                if (existBannerView()) {
                    polling()    //递归一次，形成循环
                } else {
                    sInPolling = false
                }
            }, POLL_DURATION)
        }

        /**
         * The timestamp is set even when loading is deferred. If auth data is not complete, one
         * more attempt runs after 6000 ms without checking readiness again.
         */
        @JvmStatic
        fun tagAndloadExtremeScenario() {
            sPollingTime = SystemClock.elapsedRealtime()
            if (isAuthDataReady()) {
                loadExtremeScenario()
            } else {
                sHandler.postDelayed({
                    loadExtremeScenario()
                }, 6000) //6秒后，再重试一次
            }
        }

        /**
         * True if at least one registered reference still points to a view.
         */
        @JvmStatic
        private fun existBannerView(): Boolean {
            return sBannerViews.any { it.get() != null }
        }
    }
}
