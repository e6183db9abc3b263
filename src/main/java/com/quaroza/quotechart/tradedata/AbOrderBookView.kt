/*
 * Decides whether an order book may be shown for a contract, picks a market-specific presenter for
 * it, and drives that presenter's permission refresh and data loading. updateContract is the entry
 * point: it caches the matching StockDetail and, when the symbol changes, builds a new presenter,
 * sets visibility and attaches itself as load listener. onResume and four permission broadcasts
 * lead to presenterPermissionUpdate, which refreshes the presenter's config and default permission
 * before loadData. loadData rechecks showOrderBook and posts the presenter's load to the app
 * handler. The companion holds contract-only checks used by showOrderBook.
 */
package com.quaroza.quotechart.tradedata

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle

import base.stock.consts.Event
import base.stock.tools.isShowToUser
import base.stock.tools.visibleOrGone
import base.stock.tools.component.ViewBroadCastHelper

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.subStockDetail
import com.quaroza.quotechart.tradedata.stockOrderBookPresenter.AUStockOrderBookPresenter
import com.quaroza.quotechart.tradedata.stockOrderBookPresenter.AbStockOrderBookPresenter
import com.quaroza.quotechart.tradedata.stockOrderBookPresenter.CNStockOrderBookPresenter
import com.quaroza.quotechart.tradedata.stockOrderBookPresenter.ComplexOptionOrderBookPresenter
import com.quaroza.quotechart.tradedata.stockOrderBookPresenter.DigiccyStockOrderBookPresenter
import com.quaroza.quotechart.tradedata.stockOrderBookPresenter.FUTStockOrderBookPresenter
import com.quaroza.quotechart.tradedata.stockOrderBookPresenter.HKOptionOrderBookPresenter
import com.quaroza.quotechart.tradedata.stockOrderBookPresenter.HKStockOrderBookPresenter
import com.quaroza.quotechart.tradedata.stockOrderBookPresenter.NZStockOrderBookPresenter
import com.quaroza.quotechart.tradedata.stockOrderBookPresenter.SIStockOrderBookPresenter
import com.quaroza.quotechart.tradedata.stockOrderBookPresenter.UKStockOrderBookPresenter
import com.quaroza.quotechart.tradedata.stockOrderBookPresenter.USOptionOrderBookPresenter
import com.quaroza.quotechart.tradedata.stockOrderBookPresenter.USStockOrderBookPresenter
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.ui.quote.IMarketGroupOrderBook

abstract class AbOrderBookView @JvmOverloads constructor(context: Context, attrs:AttributeSet? = null, defStyleAttr:Int = 0) : FrameLayout(context, attrs, defStyleAttr), IMarketGroupOrderBook, ViewBroadCastHelper.ActivityStateListener, ViewBroadCastHelper.OnRegisterEvent, AbStockOrderBookPresenter.OnLoadFinishListener {
    /**
     * Built with this view as both listener arguments; the same helper is handed to every
     * presenter created in updateContract.
     */
    protected val viewBroadCastHelper = ViewBroadCastHelper(this, this)
    /**
     * Replaced in updateContract only when QuoteModel's cached detail has the new contract's key;
     * read for the OTC check and for preClose.
     */
    var stockDetail: StockDetail? = null
    private var optionDetail: OptionDetail? = null
    private var presenter: AbStockOrderBookPresenter? = null
    /**
     * Starts as DEFAULT_CONTRACT, so the first updateContract whose symbol differs from it builds
     * a presenter.
     */
    var contract: IBContract = IBContract.DEFAULT_CONTRACT
    private var activity: Activity? = null

    protected fun getPresenter(): AbStockOrderBookPresenter? {
        return presenter
    }

    protected fun setPresenter(presenter: AbStockOrderBookPresenter?) {
        this.presenter = presenter
    }

    fun getActivity(): Activity? {
        return activity
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    /**
     * Checks run in order and the first match wins: unsupported types are refused, a US contract
     * on a tourist account is accepted before any delay or permission check, and delayed or
     * disabled basic quotes are refused.
     */
    fun showOrderBook(contract: IBContract): Boolean {
        if (notSupportOrderBook(contract)) return false
        if (contract.isUs && AccountKernelModel.isTouristAccount()) return true
        if (AccountKernelModel.isDelayQuote(contract.getRegion(), contract.getSecType())) return false
        if (!AccountKernelModel.isBasicQuoteEnable(contract)) return false
        // Lazy, so each check runs only if its branch reaches it: the pro branch evaluates at most
        // haveInlist, and the non-pro || stops at the first true value.
        val haveBasicQuote: Boolean by lazy { haveBasicDataPermission() }
        val haveBasicPermission: Boolean by lazy { canGetByPurchaseOrDeposit(contract) }
        val haveInlist: Boolean by lazy { havePremiumDataPermission() }
        return if (BaseUIPrefs.isProVersion()) {
            when {
                contract.isSi && KernelService.getTradeService().isTBSG -> true
                // In the pro version an HK contract without HK Lv2 depends only on isTradeUp, not
                // on the presenter's permission list.
                contract.isHk && !AccountKernelModel.isHkQuoteLv2() -> {
                    !KernelService.getAndroidService().isTradeUp
                }
                else -> haveInlist
            }

        } else {
            haveInlist || haveBasicPermission || haveBasicQuote
        }
    }

    /**
     * False while no presenter exists; otherwise true when some entry has permission and a
     * sizeLimit above 1, e.g. limits [1] give false and [1, 5] give true.
     */
    fun havePremiumDataPermission(): Boolean {
        return presenter?.getPermissionList()?.any { it.hasPermission && it.sizeLimit.any { it > 1 } } ?: false
    }

    /**
     * The when order matters: a contract flagged both HK and digiccy uses the HK Lv1 flag. For US,
     * a null stockDetail counts as not OTC and falls through to the option or standard check.
     */
    private fun haveBasicDataPermission(): Boolean {
        return when {
            contract.isCn -> AccountKernelModel.getInstance().isAQuoteLv1
            contract.isHk -> AccountKernelModel.getInstance().isHkLv1
            contract.isUk -> AccountKernelModel.getInstance().isUkLv1
            contract.isDigiccy -> AccountKernelModel.getInstance().isDigiccyQuoteLv2
            contract.isMLEG -> true
            contract.isUs -> {
                when {
                    stockDetail?.isOTC ?: false -> {
                        AccountKernelModel.getInstance().isUSOTCLV1 || AccountKernelModel.getInstance().isUSOTCLV2
                    }
                    contract.isOption -> {
                        AccountKernelModel.getInstance().isOptionQuoteEnable(contract.getRegion())
                    }
                    else -> {
                        AccountKernelModel.getInstance().isUsLv1Standard
                    }
                }

            }

            else -> false
        }
    }

    /**
     * Skips the permission refresh and load while the order book may not be shown.
     */
    override fun onResume() {
        if (!showOrderBook(this.contract)) {
            return
        }
        presenterPermissionUpdate()
    }

    open fun updateContract(contract: IBContract) {
        val stockDetail = QuoteModel.getStockDetail(contract.getKey())
        // This compares against the contract passed in, so the cached
        // detail changes only when its key matches that contract.
        if (contract.key == stockDetail?.key) {
            this.stockDetail = stockDetail
        }
        // Same symbol: the existing presenter is kept and only its preClose and the contract are
        // updated, falling back to the contract's preClose when no detail is cached; visibility
        // and the load listener are left as they are.
        if (this.contract.symbol == contract.symbol) {
            presenter?.preClose = this.stockDetail?.realPreClose ?: contract.preClose
            this.contract = contract
            return
        }
        this.contract = contract
        // Digiccy, future and MLEG are tested before region, so an HK or US future gets
        // FUTStockOrderBookPresenter; a contract matching no case leaves presenter null.
        this.presenter = when {
            contract.isDigiccy -> {
                DigiccyStockOrderBookPresenter(contract, viewBroadCastHelper)
            }
            contract.isFuture -> {
                FUTStockOrderBookPresenter(contract, viewBroadCastHelper)
            }
            contract.isMLEG -> {
                ComplexOptionOrderBookPresenter(contract, viewBroadCastHelper)
            }
            contract.isHk -> {
                if (contract.isHKOption) {
                    HKOptionOrderBookPresenter(contract, viewBroadCastHelper)
                } else {
                    HKStockOrderBookPresenter(contract, viewBroadCastHelper)
                }
            }
            contract.isUs -> {
                if (contract.isUsOption) {
                    USOptionOrderBookPresenter(contract, viewBroadCastHelper)
                } else {
                    USStockOrderBookPresenter(contract, viewBroadCastHelper)
                }
            }
            contract.isAu -> {
                AUStockOrderBookPresenter(contract, viewBroadCastHelper)
            }
            contract.isSi -> {
                SIStockOrderBookPresenter(contract, viewBroadCastHelper)
            }
            contract.isUk -> {
                UKStockOrderBookPresenter(contract, viewBroadCastHelper)
            }
            contract.isCn -> {
                CNStockOrderBookPresenter(contract, viewBroadCastHelper)
            }
            contract.isNz -> {
                NZStockOrderBookPresenter(contract, viewBroadCastHelper)
            }
            else -> null
        }
        // Runs after the assignment so showOrderBook's premium check sees the new presenter; a
        // null presenter hides the view.
        visibleOrGone(this.presenter != null && showOrderBook(contract))
        this.presenter?.setLoadFinishListener(this)
        viewBroadCastHelper.replaceRegisteredEvents(
        )
    }

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        viewBroadCastHelper.registerLifeCycle(lifecycle)
    }

    /**
     * All four broadcasts lead to presenterPermissionUpdate; presenter events are added only if a
     * presenter already exists when this runs.
     */
    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_SWITCH_QUOTE_TYPE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                presenterPermissionUpdate()
            }
        })
        viewBroadCastHelper.registerEvent(Event.QUOTE_PERMISSION_US_HK_LV_DOWN, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                presenterPermissionUpdate()
            }
        })

        viewBroadCastHelper.registerEvent(Event.QUOTE_PERMISSION_CHANGE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                presenterPermissionUpdate()
            }
        })
        viewBroadCastHelper.registerEvent(Event.ORDER_BOOK_UPDATE_PERMISSION, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                presenterPermissionUpdate()
            }
        })

        presenter?.registerEvent()
    }

    /**
     * Config and default permission are set before loadData so the load uses the refreshed
     * permission state.
     */
    open fun presenterPermissionUpdate() {
        presenter?.updateConfig()
        presenter?.initDefaultPermission()
        loadData()
    }

    /**
     * Repeats the showOrderBook gate, since broadcasts reach here without passing through
     * onResume.
     */
    open fun loadData() {
        if (!showOrderBook(this.contract)) {
            return
        }
        // The stock-detail subscription is made only while the view is shown to the user; loading
        // still proceeds otherwise.
        if (isShowToUser(false)) {
            subStockDetail(this.contract, 16)
        }
        // The lambda reads presenter when it runs, so a presenter replaced or cleared before then
        // is the one that loads, or nothing loads.
        KernelService.getAndroidService().getAppHandler().post {presenter?.loadData()}

    }


    /**
     * Clears the data fields only; visibility and registered broadcasts keep their current state.
     */
    open fun setDefaultData() {
        contract = IBContract.DEFAULT_CONTRACT
        stockDetail = null
        optionDetail = null
        presenter = null
    }

    companion object {
        /**
         * True only for a US ARCA contract when the account lacks ARCA permission and the
         * professional questionnaire is not done.
         */
        fun showGiftMask(contract: IBContract): Boolean {
            return (contract.isUs && QuoteModel.isArca(contract.overnightSupported) && !AccountKernelModel.getInstance().hasArcaPermission()
                    && !AccountKernelModel.getInstance().isProfessionalQuestionnaireDone)
        }

        /**
         * Earlier cases win, so a delisted HK option returns true; other options are supported
         * only for HK or US.
         */
        fun notSupportOrderBook(contract: IBContract): Boolean {
            return when {
                contract.isDelisted -> true
                contract.isBondYield -> true
                contract.isForex -> true
                contract.isIndex -> true
                contract.hasBKDetail() -> true
                contract.isOption -> !contract.isHk && !contract.isUs
                else -> false
            }
        }

        /**
         * The HighLevelQuoteHide feature flag overrides every market. Among the rest, HK depends
         * on isTradeUp, US, AU, SI, NZ and futures return true, and CN, UK or digiccy contracts
         * return false.
         */
        fun canGetByPurchaseOrDeposit(contract: IBContract): Boolean {
            if (FeaturesConfigModel.isTrue("HighLevelQuoteHide")) return false
            return if (contract.isUs || contract.isHk || contract.isAu || contract.isSi || contract.isFuture || contract.isNz) {
                if (contract.isHk) !KernelService.getAndroidService().isTradeUp else true
            } else {
                false
            }
        }
    }
}
