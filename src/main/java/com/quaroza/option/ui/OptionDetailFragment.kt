package com.quaroza.option.ui

import android.content.BroadcastReceiver
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.lazyFind
import com.quaroza.common.QuickModifyOrderProvider
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.utils.LifeCycleTimer
import com.quaroza.quotechart.TimeCandleChartComboProvider
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stock.ui.widget.ShareGenerateBottomView
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.StockDetailBannerHelper
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.OptionDetailFundamentalPresenter

class OptionDetailFragment: BaseLoaderFragment(), View.OnClickListener, AskBidPriceAmountView.OnClickAskOrBidListener,
                            TimeCandleChartComboProvider, QuickModifyOrderProvider {

    private var isShowPriceOnToolbar: Boolean = false
    private var isRefreshing = false
    private var initOnce = false


    enum class OptStatusActType {
        NULL, BUY, SELL, QUICK, QUICK_BUY, QUICK_SELL, QUICK_CUSTOM;

        /**
         * Enum constants are single instances, so this price is shared by every holder of the same
         * constant and keeps the last value assigned; NaN means no price has been set.
         */
        var price = Double.NaN

        /**
         * Only BUY and QUICK_BUY give BUY, and only SELL and QUICK_SELL give SELL; NULL, QUICK and
         * QUICK_CUSTOM have no orientation and return null.
         */
        fun getOrderOrientation(): OrderOrientation? {
            return when(this)  {
                BUY, QUICK_BUY -> OrderOrientation.BUY
                SELL, QUICK_SELL -> OrderOrientation.SELL
                else -> null
            }
        }
    }

    private var contract: IBContract? = null

    private var contractInfo = ContractInfo()
    private var rootView: ViewGroup? = null
    /**
     * Read once when the fragment is constructed, not on each use.
     */
    private var curAccountName: CharSequence? = KernelService.getTradeService().accountName
    private var autoRefreshMarket = true

    private var permissonGroup: ViewGroup? = null
    private var permissionGroupIcons: RecyclerView? = null

    private val pullToRefreshLayout: View by lazyFind(R.id.ptrl_option_detail_portrait)

    private var commonViewHolder = OptionDetailQuoteViewHolder()
    private val positionAndOrderView: View by lazyFind(R.id.stock_detail_position_orders)
    private val banner: View by lazyFind(R.id.option_banner_exposure)
    private val bannerTips: View by lazyFind(R.id.banner)
    private val relatedContractsView: View by lazyFind(R.id.option_relative_contract)

    private val askBidPriceAmount: AskBidPriceAmountView by lazyFind(R.id.layout_stock_detail_market_price)
    private val askBidBar: View by lazyFind(R.id.ask_bid_bar)

    private val optionPriceEstimate: View by lazyFind(R.id.option_price_estimate)
    private val optionEstimateReset: View by lazyFind(R.id.title_option_reset)
    private val layoutOptionForcastTitle: View by lazyFind(R.id.layout_option_forecast)

    private val optionFold: View by lazyFind(R.id.btn_fold)
    private val textExplain: View by lazyFind(R.id.text_explain)
    private val layoutForecast: View by lazyFind(R.id.layout_forecast)

    //用于展示预测结果
    private val tvEstimatePriceResult: View by lazyFind(R.id.tv_option_price_value)
    private val quotePermissionTips: View by lazyFind(R.id.quote_permission_tips)
    private val tvEstimatePriceMargin: View by lazyFind(R.id.tv_option_price_margin_percent)
    private val ivHistoryView: View by lazyFind(R.id.view_iv_history)
    private val scrollView: View by lazyFind(R.id.scrollview)

    private val listExposure : View by lazyFind(R.id.list_expose)

    private val orderBookView: View by lazyFind(R.id.stock_detail_order_book)
    private val marketTradeTickAndDistribution : View by lazyFind(R.id.stock_detail_trade_tick_and_distribution)
    private val commonBanner : View by lazyFind(R.id.common_banner)

    private var shareGenerateBottomView: ShareGenerateBottomView? = null

    var isFillingQuestionnaire = false
    private val flagDialogNotice = 1
    private val flagDialogTradeLevel = 2
    /**
     * Each dialog owns its own bit, so both start pending: 1 or 2 = 3. Clearing one bit leaves the
     * other intact.
     */
    private var flagDialogs = flagDialogNotice or flagDialogTradeLevel

    /**
     * Starts as NULL, so the orientation is null until another type is assigned.
     */
    private var actType: OptStatusActType = OptStatusActType.NULL

    private var authProfessionalStateReceiver: BroadcastReceiver? = null

    //定时任务
    private var handler: Handler? = null
    private var timer: LifeCycleTimer? = null

    private var fundamentalPresenter: OptionDetailFundamentalPresenter? = null

    private var bannerTipsHelper : StockDetailBannerHelper? = null

    private var optionDetailFragmentCallback: OptionDetailFragmentCallback? = null

    companion object {
        const val KEY_OPTION = "option"
        /**
         * In milliseconds: 60000 is one minute.
         */
        private const val REFRESH_OPTION_SELLING_RETURN_INTERVAL = 60000L
    }
}
