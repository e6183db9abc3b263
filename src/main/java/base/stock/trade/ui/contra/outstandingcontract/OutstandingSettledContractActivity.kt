/*
 * Shows the detail page of one contra contract, either still outstanding or already settled,
 * chosen by the boolean "outstanding" extra. Each companion starter serializes its item to JSON in
 * the intent. initViews parses that item back, asks the view model for the contract data and the
 * quote, and wires up the lists and buttons. It then observes contraData, which fills the title,
 * info list, records and sell state, and quoteData, which fills the header, fundamentals grid and
 * ask/bid area. The buy and sell buttons do nothing until quoteData holds a StockDetail.
 */
package base.stock.trade.ui.contra.outstandingcontract

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.tiger.trade.data.contra.ContraOutStandingsDataItem
import base.stock.tiger.trade.data.contra.ContraOutstandingFundamentalData
import base.stock.tiger.trade.data.contra.ContraSettledPositionsDataItem
import base.stock.tiger.trade.model.OutstandingSettledContractViewModel
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.toJson
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.divider.HorizontalDividerDecoration
import com.quaroza.stock.ui.divider.VerticalDividerDecoration
import com.quaroza.stock.ui.dialogs.CurrencyExplainDialog
import com.quaroza.stock.ui.fullheight.FullHeightRecyclerView
import com.quaroza.stock.ui.quote.AskBidBar
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stock.utils.StockLogoHelper
import com.quaroza.stock.utils.UIUtils

/**
 * 待抵消/已平仓 详情页
 */
class OutstandingSettledContractActivity : BaseStockActivity() {

    /**
     * Each view is delegated to lazyFind with its id from activity_outstanding_settled_contract,
     * and these fields are only read after setContentView has run in onCreate.
     */
    private val imvLogo: ImageView by lazyFind(R.id.imv_logo)         // 股票图标
    private val txtName: TextView by lazyFind(R.id.txt_name) // 股票名称
    private val imvRegion: ImageView by lazyFind(R.id.imv_region)     // 地区
    private val txtCode: TextView by lazyFind(R.id.txt_code)         // 股票代码
    private val txtCurrency: TextView by lazyFind(R.id.txt_currency)       // 币种
    private val txtPrice: TextView by lazyFind(R.id.txt_price)          // 实时报价
    private val txtChg: TextView by lazyFind(R.id.txt_chg)            // 涨跌幅度
    private val listFundamental: FullHeightRecyclerView by lazyFind(R.id.list_fundamental) // 基本面数据列表

    private val layoutAskBidPriceAmount: AskBidPriceAmountView by lazyFind(R.id.layout_ask_bid_price_amount)
    private val askBidBar: AskBidBar by lazyFind(R.id.ask_bid_bar)

    private val txtInfoTitle: TextView by lazyFind(R.id.txt_info_title)       // 合约信息
    private val listOutstandingSettledInfo: FullHeightRecyclerView by lazyFind(R.id.list_outstanding_settled_info)       // 合约信息列表
    private val txtContractIdAndTradeDate: TextView by lazyFind(R.id.txt_contract_id_and_trade_date)
    private val txtSideAndPrice: TextView by lazyFind(R.id.txt_side_and_price)
    private val txtAmountAndFees: TextView by lazyFind(R.id.txt_amount_and_fees)
    private val listRecord: RecyclerView by lazyFind(R.id.list_record)         // 记录列表
    private val txtBuy: TextView by lazyFind(R.id.txt_buy)            // 买入
    private val txtSell: TextView by lazyFind(R.id.txt_sell)           // 卖出

    /**
     * The adapters are created on first use in initViews and are refilled from the two observers,
     * never replaced.
     */
    private val fundamentalAdapter by lazy { ContractFundamentalAdapter(context) }
    private val infoAdapter by lazy { ContractInfoAdapter(context) }
    private val recordAdapter by lazy { ContractRecordAdapter(context) }

    /**
     * Scoped to this activity through viewModels(), so it holds status, contraData and quoteData
     * across configuration changes.
     */
    private val viewModel: OutstandingSettledContractViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initViews, because every lazyFind field above resolves inside this
        // layout.
        setContentView(R.layout.activity_outstanding_settled_contract)
        initViews()
    }

    private fun initViews() {
        // The lifecycle is handed to the view model before any request is made.
        viewModel.registerLifeCycle(lifecycle)
        // A missing extra defaults to true, so the outstanding mode is used. status is set to 0
        // here or 1 below before getTackPage and getInfoListTitle are read later in this method.
        if (intent.getBooleanExtra("outstanding", true)) { // 待抵消
            viewModel.status = 0
            // When fromJson gives null, the elvis return leaves initViews early: no page view is
            // tracked, no lists or listeners are set and nothing is observed.
            GsonHelper.fromJson(
                intent.getStringExtra("outstandingItem"),
                ContraOutStandingsDataItem::class.java
            )?.let {
                // The outstanding item passes an empty third argument, while the settled branch
                // passes contraTradeId. Null text fields become empty strings, and offsetOrderId
                // is passed unchanged.
                viewModel.request(it.contraNo.orEmpty(), it.type.orEmpty(), "", it.offsetOrderId)
                viewModel.requestQuote(it.symbol.orEmpty(), it.market.orEmpty())
            } ?: return
        } else { // 已结算
            viewModel.status = 1
            GsonHelper.fromJson(
                intent.getStringExtra("settledItem"),
                ContraSettledPositionsDataItem::class.java
            )?.let {
                viewModel.request(it.contraNo.orEmpty(), it.type.orEmpty(), it.contraTradeId.orEmpty(), it.offsetOrderId)
                viewModel.requestQuote(it.symbol.orEmpty(), it.market.orEmpty())
            } ?: return
        }
        // Reached only after an item was parsed and both requests were started.
        TrackUtils.onPageView(viewModel.getTackPage())

        setActionBarBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorA4))
        setBackEnabled(true)
        // This right icon is handled by onClickIconRight, which opens the chat.
        setIconRight(ResourceUtil.getDrawableResId(context, R.attr.abServiceIcon))

        // Three columns, so the six fundamental cells built in updateQuote form two rows of three,
        // with 12dp and 16dp dividers drawn in colorA1.
        listFundamental.layoutManager = GridLayoutManager(context, 3)
        listFundamental.adapter = fundamentalAdapter
        listFundamental.addItemDecoration(
            HorizontalDividerDecoration.Builder(context)
                .size(DensityUtil.dp2px(12f))
                .color(ResourceUtil.getColorFromTheme(context, R.attr.colorA1))
                .build()
        )
        listFundamental.addItemDecoration(
            VerticalDividerDecoration.Builder(context)
                .size(DensityUtil.dp2px(16f))
                .color(ResourceUtil.getColorFromTheme(context, R.attr.colorA1))
                .build()
        )

        // Restyles the shared ask/bid view for this page by giving it a colorA1 background and 9dp
        // vertical margins around its divider.
        layoutAskBidPriceAmount.findViewById<LinearLayout>(R.id.layout_ask_bid_price_amount_root)
            .setBackgroundColor(ResourceUtil.getColorFromTheme(this, R.attr.colorA1))
        val divider = layoutAskBidPriceAmount.findViewById<View>(R.id.divider)
        // The cast assumes the divider's parent is a LinearLayout. Assigning the params back
        // afterwards makes the view lay out again with the new margins.
        val dividerLp = divider.layoutParams as LinearLayout.LayoutParams
        dividerLp.topMargin = DensityUtil.dp2px(9f)
        dividerLp.bottomMargin = DensityUtil.dp2px(9f)
        divider.layoutParams = dividerLp

        // Depends on status, which was set above.
        txtInfoTitle.text = viewModel.getInfoListTitle()
        listOutstandingSettledInfo.layoutManager = LinearLayoutManager(context)
        listOutstandingSettledInfo.adapter = infoAdapter
        listOutstandingSettledInfo.addItemDecoration(
            HorizontalDividerDecoration.Builder(context)
                .size(DensityUtil.dp2px(0.5f))
                .color(ResourceUtil.getColorFromTheme(context, R.attr.colorA3))
                .build()
        )
        // 两个列表中间
        txtContractIdAndTradeDate.text = StringBuilder().run {
            // These headers only join resource strings, e.g. "<transaction id> | <trade date>".
            // The row values are filled by recordAdapter.
            append(ResourceUtil.getString(R.string.mobile_comm_common_transaction_id)).append(" | ")
            append(ResourceUtil.getString(R.string.mobile_comm_common_trade_date))
            toString()
        }
        txtSideAndPrice.text = StringBuilder().run {
            append(ResourceUtil.getString(R.string.mobile_comm_common_side)).append(" | ")
            append(ResourceUtil.getString(R.string.mobile_comm_common_qty))
            // Produces the form "<side> | <qty>@<price>".
            append("@")
            append(ResourceUtil.getString(R.string.mobile_comm_common_price))
            toString()
        }
        txtAmountAndFees.text = StringBuilder().run {
            append(ResourceUtil.getString(R.string.mobile_comm_common_amount)).append(" | ")
            append(ResourceUtil.getString(R.string.mobile_comm_common_fees))
            toString()
        }
        // 记录列表
        listRecord.layoutManager = LinearLayoutManager(context)
        listRecord.adapter = recordAdapter
        listRecord.addItemDecoration(
            HorizontalDividerDecoration.Builder(context)
                .size(DensityUtil.dp2px(0.5f))
                .color(ResourceUtil.getColorFromTheme(context, R.attr.colorA3))
                .build()
        )
        // 详情点击
        findViewById<ViewGroup>(R.id.layout_quote_info1).setOnClickListener {
            // The symbol and name come from the latest quote, so both are null until quoteData has
            // a value.
            val data = viewModel.quoteData.value
            val stockDetail = data?.first
            Navigations.startStockDetail(context, IBContract(stockDetail?.symbol, stockDetail?.name))
        }
        // The buy button rounds its left corners and the sell button its right corners, so the two
        // read as one split control.
        txtBuy.background = buySellButton(true)
        txtSell.background = buySellButton(false)

        // verifyTrade runs before the order screen opens, and the order is placed against the
        // StockDetail in the current quote.
        txtBuy.setOnClickListener {
            TrackUtils.onActionClick("抵消详情买入按钮", viewModel.getTackPage())
            viewModel.quoteData.value?.let { quote ->
                quote.first?.let {
                    TradeDialogs.verifyTrade(activity) {
                        ITradeNavigations.startPlaceOrder(activity, it, OrderOrientation.BUY)
                    }
                }
            }
        }
        // Whether this button can be pressed is set from contraData in updateContra.
        txtSell.setOnClickListener {
            TrackUtils.onActionClick("待抵消卖出按钮", "待抵消详情页")
            viewModel.quoteData.value?.let { quote ->
                quote.first?.let {
                    TradeDialogs.verifyTrade(activity) {
                        ITradeNavigations.startPlaceOrder(activity, it, OrderOrientation.SELL)
                    }
                }
            }
        }

        // The emitted value is ignored, because updateContra reads everything back through the
        // view model.
        viewModel.contraData.observe(this) {
            updateContra()
        }
        viewModel.quoteData.observe(this) {
            updateQuote(it)
        }
    }

    /**
     * GradientDrawable takes eight values: x and y radii for top-left, top-right, bottom-right and
     * bottom-left. Buy gives 8dp to the first and last pairs, while sell gives it to the middle
     * two.
     */
    private fun buySellButton(buy: Boolean) = GradientDrawable().apply {
        val radius = DensityUtil.dp2px(8f).toFloat()
        cornerRadii = if (buy) {
            floatArrayOf(
                radius, radius,
                0f, 0f,
                0f, 0f,
                radius, radius
            )
        } else {
            floatArrayOf(
                0f, 0f,
                radius, radius,
                radius, radius,
                0f, 0f
            )
        }
        setColor(
            ResourceUtil.getColorStateList(
                context,
                if (buy xor KernelPrefs.isRedDown()) {
                    R.color.color_b7_dis_b22_pre_b20
                } else {
                    R.color.color_b6_dis_b21_pre_b19
                }
            )
        )
    }

    /**
     * 刷新行情数据
     */
    private fun updateQuote(quote: Pair<StockDetail?, String?>) {
        // Without a StockDetail the header, grid and ask/bid area keep their previous content.
        val data = quote.first ?: return
        StockLogoHelper.displayLogo(IBContract(data.symbol, data.nameCN), imvLogo)  // 图标
        txtName.text = data.nameString               // 名称
        UIUtils.setRegionIcon(imvRegion, data.region)     // 地区
        txtCode.text = data.codeString              // 代码
        txtCurrency.text = data.tradeCurrency             // 当地币
        txtPrice.text = data.latestPriceString            // 实时报价
        txtPrice.setTextColor(data.changeColor)     // 涨跌颜色

        // A rising price gets a green up arrow when isRedDown is on and a red one otherwise.
        // Falling prices mirror this, and zero change clears the arrow.
        val drawable: Drawable? = when {
            data.change > 0 -> {
                if (KernelPrefs.isRedDown()) {
                    ResourceUtil.getDrawable(R.drawable.ic_arrow_green_up)
                } else {
                    ResourceUtil.getDrawable(R.drawable.ic_arrow_red_up)
                }
            }
            data.change < 0 -> {
                if (KernelPrefs.isRedDown()) {
                    ResourceUtil.getDrawable(R.drawable.ic_arrow_red_down)
                } else {
                    ResourceUtil.getDrawable(R.drawable.ic_arrow_green_down)
                }
            }
            else -> null
        }
        txtPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)

        // For example, a changeString of "+1.20" and a changeRatioString of "+0.85%" display
        // "+1.20 (+0.85%)".
        txtChg.text = "${data.changeString} (${data.changeRatioString})"            // 涨跌幅度
        txtChg.setTextColor(data.changeColor)

        // Six cells in fixed order. Market cap also carries the trade currency and the icTipsDes
        // icon attribute. EPS takes its value from quote.second rather than from StockDetail,
        // labelled "TTM".
        val list = listOf(
            ContraOutstandingFundamentalData(
                R.string.common_high,
                data.highString
            ),
            ContraOutstandingFundamentalData(
                R.string.common_low,
                data.lowString
            ),
            ContraOutstandingFundamentalData(
                R.string.common_mkt_cap,
                data.marketValueString,
                data.tradeCurrency,
                R.attr.icTipsDes
            ),
            ContraOutstandingFundamentalData(
                R.string.common_vol,
                data.volumeString
            ),
            ContraOutstandingFundamentalData(
                R.string.mobile_comm_common_eps,
                quote.second,
                "TTM"
            ),
            ContraOutstandingFundamentalData(
                R.string.common_to,
                data.turnoverAmountString
            )
        )
        fundamentalAdapter.addAll(list)
        // The click handler is registered again on every quote update, each time capturing that
        // update's data for the dialog.
        fundamentalAdapter.onItemClick {
            // Only the market cap cell reacts to a click. It is matched by its title resource.
            if (it.titleRes == R.string.common_mkt_cap) {
                val dialog = CurrencyExplainDialog.newInstance(data)
                dialog.show(supportFragmentManager, "")
            }
        }
        // When shown, the reference price is preClose for futures and adjPreClose for everything
        // else.
        if (viewModel.isAskBidVisible()) {
            ViewUtil.showViews(layoutAskBidPriceAmount, askBidBar)
            askBidBar.setData(data.askSize, data.bidSize)
            layoutAskBidPriceAmount.shimmer(
                data, if (data.isFuture) data.preClose else data.adjPreClose
            )
        } else {
            ViewUtil.hideViews(layoutAskBidPriceAmount, askBidBar)
        }
    }

    /**
     * Runs on every contraData emission, taking the title and info rows from the view model, which
     * depend on status.
     */
    private fun updateContra() {
        title = viewModel.getTitle()

        infoAdapter.addAll(viewModel.getInfoList(), true)
        // records is read as a nullable value from contraData and passed to the adapter as is.
        recordAdapter.addAll(viewModel.contraData.value?.records, true)

        // When this is disabled, the sell background's state list switches to its disabled colour.
        txtSell.isEnabled = viewModel.setSellEnabled()
    }

    /**
     * Tracking uses the mode's page name, and the chat is opened with the view model's arrive-from
     * value and parameters.
     */
    override fun onClickIconRight() {
        super.onClickIconRight()
        TrackUtils.onActionClick("抵消详情客服按钮", viewModel.getTackPage())
        Navigations.startChat(activity, null, viewModel.getArriveFrom(), viewModel.getChatParams())
    }

    companion object {

        //跳转 待抵消详情页
        fun startThisActivity(context: Context, item: ContraOutStandingsDataItem) {
            val intent = Intent(context, OutstandingSettledContractActivity::class.java)
            intent.putExtra("outstandingItem", item.toJson())
            intent.putExtra("outstanding", true)
            Navigations.startActivity(context, intent)
        }

        //跳转 已平仓详情页
        fun startThisActivity(context: Context, item: ContraSettledPositionsDataItem) {
            val intent = Intent(context, OutstandingSettledContractActivity::class.java)
            intent.putExtra("settledItem", item.toJson())
            intent.putExtra("outstanding", false)
            Navigations.startActivity(context, intent)
        }
    }
}
