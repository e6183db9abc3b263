/*
 * Shows a security's fundamental statistics as a grid of key/value cells, three cells per row.
 * onCreate parses the contract JSON from the intent, builds a presenter at once for plain stocks
 * and futures with a cached detail, and otherwise requests WI, option, grey-trading or
 * complex-option data. The broadcast receivers registered in onCreateEventHandler take each load
 * result, create fundamentalPresenter on the first arrival and give it the detail. They then call
 * updateView, which rebuilds the grid only when the row count changes and copies each presenter
 * cell's text, corner tip, flag icon and click listener onto the views.
 */
package com.quaroza.stockdetail.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.isNotNull
import base.stock.tools.isNull
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.extractMsg
import base.stock.tools.component.isSuccessWithoutError
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockFundamentalData
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.quote.data.USETFDepthData
import com.quaroza.quote.model.OptionModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.WIModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.table.TableBorderLayout
import com.quaroza.stock.ui.widget.DropdownPopupWindow
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.DashedUnderlineSpan
import com.quaroza.stockdetail.ui.widget.ITextView
import com.quaroza.stockdetail.ui.widget.TextViewWrapper
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.AbStockFundamentalPresenter
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.ComplexOptionFundamentalPresenter
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.ETFStockFundamentalPresenter
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.FutureDetailFundamentalPresenter
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.OptionDetailFundamentalPresenter
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.StockDetailFundamentalPresenter
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.StockDetailGreyTradingFundamentalPresenter
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.WIDetailFundamentalPresenter

class StockFundamentalActivity : BaseStockActivity() {
    /**
     * Created by whichever path first has data; later results only replace its detail or
     * fundamentalData, so the presenter type is fixed by the first result.
     */
    private var fundamentalPresenter: AbStockFundamentalPresenter<StockMarket>? = null
    private var contract: IBContract? = null
    private var optionDetail: OptionDetail? = null
    /**
     * Indexed [column][row], and index 0 is never used. Cell column c (1..3) keeps its key view at
     * 2c-1 and its value view at 2c, so cell column 2 uses indexes 3 and 4. Rows start at 1.
     */
    private val textViews = Array(11) { arrayOfNulls<ITextView?>(11) }
    /**
     * Corner tips and flag icons are stored only at odd (key) indexes, so the even slots stay
     * null.
     */
    private val cornerTips = Array(11) { arrayOfNulls<TextView?>(11) }
    private val imageFlag = Array(11) { arrayOfNulls<ImageView?>(11) }
    private var isComplexOption = false

    private val tableBorderLayout: TableBorderLayout by lazyFind(R.id.table_fundamental)

    /**
     * The presenter last passed to updateView. The title click reads it, and the complex-option
     * receiver assigns it directly.
     */
    var presenter: AbStockFundamentalPresenter<*>? = null
    /**
     * Row count of the last grid build; initTableView compares it with the presenter's count to
     * decide whether to rebuild.
     */
    private var lastLayoutRowCount = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_fundamental)

        val contractString = intent.getStringExtra("contract")
        val ibContract = GsonHelper.fromJson(contractString, IBContract::class.java)
        // The same JSON is parsed a second time as OptionDetail; a non-null strikes list marks a
        // multi-leg option.
        optionDetail = GsonHelper.fromJson(contractString, OptionDetail::class.java)
        if(optionDetail?.strikes != null){
            isComplexOption = true
            // The strategy arrives later through the STOCK_DETAIL_COMPLEX_OPTION_STRATEGY
            // receiver.
            QuoteModel.loadComplexOptionStrategy(optionDetail!!,Event.STOCK_DETAIL_COMPLEX_OPTION_STRATEGY)
        }

        // setContract only creates a presenter for non-grey, non-option, non-WI, non-complex
        // contracts whose detail is already cached.
        if (ibContract != null) {
            setContract(ibContract)
        }

        tableBorderLayout.setDrawBorder(false)
        setTitle(R.string.mobile_comm_common_stats)
        setBackEnabled(true)
        useA1Mode()
        showNoticeIcon(
            ResourceUtil.getDrawableResId(
                this,
                R.attr.explanationIcon
            )
        )
        getTitleView().setOnClickListener {
            presenter?.onClickIndexExplain()
        }
        // At most one request is issued, chosen in this order: WI, then single option, then grey
        // trading. Plain stocks get no request here.
        if (ibContract != null && ibContract.isWI) {
            WIModel.loadWIDetailData(ibContract, Event.WI_DETAIL_DATA_ON_RESUME)
        } else if (ibContract != null && ibContract.isOption && !isComplexOption) {
            QuoteModel.loadStockDetailData(ibContract, Event.STOCK_DETAIL_DATA)
        } else if (QuoteModel.isGreyTrading(if (ibContract != null) ibContract.key else null)) {
            QuoteModel.loadGreyDetail(ibContract, Event.STOCK_GREY_DETAIL_DATA)
        }
    }

    private fun initTableView() {
        // Skips the rebuild while the grid has children and the row count is unchanged;
        // setDefaultData empties the grid, which makes the next call rebuild.
        if (tableBorderLayout.childCount != 0
            && (presenter == null || lastLayoutRowCount == presenter!!.getTotalRowCount())
        ) {
            return
        }

        lastLayoutRowCount = presenter!!.getTotalRowCount()

        tableBorderLayout.removeAllViews()

        run {
            var row = 1
            val rowEnd: Int = presenter!!.getTotalRowCount()
            // Rows run from 1 to count-1, so a total row count of 5 builds 4 rows of 3 cells each.
            while (row < rowEnd) {
                for (column in 1..3) {
                    // Column 3 uses the right-aligned cell layout; columns 1 and 2 use the plain
                    // one.
                    val cell: View = if (column % 3 == 0) {
                        ViewUtil.newInstance(
                            context,
                            tableBorderLayout,
                            R.layout.table_cell_text_view_fundamenl_right
                        )
                    } else {
                        ViewUtil.newInstance(
                            context,
                            tableBorderLayout,
                            R.layout.table_cell_text_view_fundamenl
                        )
                    }
                    if (column % 3 == 2) {
                        // The middle cell gets a left padding of 7% of the screen width, with
                        // integer division first: a width of 1080 gives 1080/100 = 10, then 10*7 =
                        // 70 px.
                        cell.setPadding(DensityUtil.getScreenWidth() / 100 * 7, 0, 0, 0)
                    }
                    tableBorderLayout.addView(cell)
                    // Each inflated cell contributes its key, value, tip and flag views to the
                    // index slots described at the arrays.
                    textViews[(column - 1) * 2 + 1][row] =
                        TextViewWrapper(cell.findViewById(R.id.table_cell_text_key)as View)
                    cornerTips[(column - 1) * 2 + 1][row] =
                        cell.findViewById<TextView>(R.id.text_stock_corner_tips)
                    textViews[(column - 1) * 2 + 2][row] =
                        TextViewWrapper(cell.findViewById(R.id.table_cell_text_value)as View)
                    imageFlag[(column - 1) * 2 + 1][row] =
                        cell.findViewById<ImageView>(R.id.text_stock_question_flag)
                }
                row++
            }
        }
    }

    private fun showDetailPopWindow(detail: String, view: View){
        // Rapid repeat taps are ignored.
        if (ViewUtil.isFastClick(false)) {
            return
        }
        val dropDownWin: DropdownPopupWindow = DropdownPopupWindow(context)
        // A single-item dropdown that shows the full, untruncated text.
        dropDownWin.setData(listOf<DropdownPopupWindow.ItemData>(
            DropdownPopupWindow.ItemData(null,0, detail, null, false)
        ),0)
        // Shifted 15dp to the left of the anchor view.
        dropDownWin.xOffset = -DensityUtil.dp2px(15f)
        dropDownWin.showAsDropDown(view)
    }

    fun updateView(presenter: AbStockFundamentalPresenter<*>?) {
        if (null == presenter) {
            return
        }
        this.presenter = presenter

        // The presenter fills its cell data before initTableView reads its row count.
        presenter.fillData(false, true)
        initTableView()
        // Loops over columns 1..6 and rows 1..10, matching the array bounds. Slots that were never
        // inflated are null, so the ?. calls on them do nothing.
        for (column in 1 until 7) {
            for (row in 1 until 11) {
                val text = presenter.getText(column, row)
                if (null != text) {
                    // Assigns text only when it differs from what is already shown.
                    if (text != textViews.get(column).get(row)?.text) {
                        textViews.get(column).get(row)?.text = text
                    }
                    val selfView: View? = textViews.get(column).get(row)?.selfView
                    if(selfView is TextView) {
                        // Posted so the check runs after layout, when ellipsizing can be measured.
                        selfView.post {
                            // Ellipsized text gets a dashed underline and shows the full text on click
                            if (TextViewUtil.isTextViewEllipsized(selfView)) {
                                val builder = SpannableStringBuilder(text)
                                builder.setSpan(
                                    DashedUnderlineSpan(selfView,
                                    ResourceUtil.getColorFromTheme(
                                        context,
                                        android.R.attr.textColorTertiary
                                    )),
                                    0,
                                    text.length,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                                )
                                selfView.text = builder
                                selfView.setOnClickListener {
                                    showDetailPopWindow(text, it)
                                }
                            }
                        }
                    }
                    textViews.get(column).get(row)?.visible()
                    // The same listener goes on the value view and the flag icon. With no
                    // listener, any listener set earlier stays in place.
                    if (null != presenter.onClickListener.get(column).get(row)) {
                        textViews.get(column).get(row)
                            ?.setOnClickListener(presenter.onClickListener.get(column).get(row))
                        imageFlag.get(column).get(row)?.setOnClickListener(
                            presenter.onClickListener.get(column).get(row)
                        )
                    }
                } else {
                    textViews.get(column).get(row)?.gone()
                }
                // A non-empty icon string is shown as the corner tip text; an empty one hides the
                // tip.
                if (presenter.getIcon(column, row).isNotEmpty()) {
                    cornerTips.get(column).get(row)?.text = presenter.getIcon(column, row)
                    cornerTips.get(column).get(row)?.visible()
                } else {
                    cornerTips.get(column).get(row)?.gone()
                }
                // getFlag gives a theme attribute, which is resolved to a drawable here; 0 hides
                // the icon.
                if (presenter.getFlag(column, row) != 0) {
                    imageFlag.get(column).get(row)?.setImageResource(
                        ResourceUtil.getDrawableResId(
                            context,
                            presenter.getFlag(column, row)
                        )
                    )
                    imageFlag[column][row]?.visible()
                } else {
                    imageFlag.get(column).get(row)?.gone()
                }
            }
        }
    }

    private fun setContract(contract: IBContract) {
        this.contract = contract
        val detail: StockDetail? =
            QuoteModel.getStockDetail(contract.key)
        // Grey-trading, option, WI and complex-option contracts are handled by their own receivers
        // instead.
        if (!QuoteModel.isGreyTrading(contract.key) && !contract.isOption && !contract.isWI && !isComplexOption) {
            if (null != detail) {
                contract.update(detail)

                if (null == fundamentalPresenter) {
                    // Futures get the future presenter; all other details go through
                    // StockDetailFundamentalPresenter.newInstance.
                    fundamentalPresenter = (if (detail.isFuture) FutureDetailFundamentalPresenter(
                        detail,
                        this
                    ) else StockDetailFundamentalPresenter.newInstance(detail, this)) as AbStockFundamentalPresenter<StockMarket>

                    // First the grid is cleared and drawn with whatever the new presenter has, and
                    // then loadBaseData is called on it.
                    setDefaultData()

                    fundamentalPresenter?.loadBaseData()
                }
                // On repeat calls only the detail is replaced and the view refreshed.
                fundamentalPresenter?.detail = detail
                updateView(fundamentalPresenter)
            }
        }
    }

    fun setDefaultData() {
        // Removing all children sets childCount to 0, which forces initTableView to rebuild the
        // grid.
        tableBorderLayout.removeAllViews()
        updateView(fundamentalPresenter)
    }

    private fun onLoadStockFundamentalComplete(intent: Intent) {
        val success: Boolean = IntentUtil.isSuccess(intent)
        if (success) {
            val msg = IntentUtil.extractMsg(intent)
            if (!TextUtils.isEmpty(msg)) {
                // Parse failure, or a contract that is still null, drops the result without
                // changing the view.
                val stockFundamentalData = StockFundamentalData.fromJson(msg) ?: return
                if (contract.isNull()) {
                    return
                }
                // The price and region come from the contract, not from the fundamental payload.
                stockFundamentalData.latestPrice = contract!!.latestPrice
                stockFundamentalData.region = contract!!.region
                fundamentalPresenter?.fundamentalData = stockFundamentalData
                updateView(fundamentalPresenter)
            }
        }
    }

    private fun onLoadETFFundamentalComplete(intent: Intent) {
        if (intent.isSuccessWithoutError() && contract.isNotNull()) {
            val detail: StockDetail? =
                QuoteModel.getStockDetail(contract!!.key)
            if (detail.isNull()) {
                return
            }
            if (null == fundamentalPresenter) {
                fundamentalPresenter =
                    StockDetailFundamentalPresenter.newInstance(detail!!, this) as AbStockFundamentalPresenter<StockMarket>
                setDefaultData()
            }
            val data: USETFDepthData? =
                USETFDepthData.fromJson(intent.extractMsg())
            (fundamentalPresenter as ETFStockFundamentalPresenter).usEtfData = data
            fundamentalPresenter?.detail = detail!!
            updateView(fundamentalPresenter)
        }
    }

    /**
     * The broadcast intent is not inspected; the detail is read from the grey-trading cache by
     * contract key.
     */
    private fun onLoadGreyDetailComplete() {
        if (contract.isNull()) {
            return
        }
        val detail: StockDetail? =
            QuoteModel.getGreyDetail(contract!!.key)
        if (detail.isNull()) {
            return
        }
        if (null == fundamentalPresenter) {
            fundamentalPresenter =
                StockDetailGreyTradingFundamentalPresenter(detail!!, context) as AbStockFundamentalPresenter<StockMarket>
            setDefaultData()
            fundamentalPresenter?.loadBaseData()
        }
        fundamentalPresenter?.detail = detail!!
        updateView(fundamentalPresenter)
    }

    private fun onLoopWIDetailDataComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent) && contract.isNotNull()) {
            // WI details are looked up by symbol, unlike the other handlers, which use the
            // contract key.
            val detail: WIDetail? = WIModel.getWIDetail(contract!!.symbol)
            if (detail.isNull()) return
            if (null == fundamentalPresenter) {
                fundamentalPresenter = WIDetailFundamentalPresenter(detail!!, context) as AbStockFundamentalPresenter<StockMarket>
                setDefaultData()
                fundamentalPresenter?.loadBaseData()
            }
            fundamentalPresenter?.detail = detail!!
            updateView(fundamentalPresenter)
        }
    }

    /**
     * Serves both STOCK_DETAIL_DATA and OPTION_DETAIL_SELL_MARGIN; either one re-reads the cached
     * option detail by key.
     */
    private fun onLoadOptionDetailComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent) && contract.isNotNull()) {
            val detail: OptionDetail? = OptionModel.getOptionDetail(contract!!.key)
            if (detail.isNull()) return
            if (null == fundamentalPresenter) {
                fundamentalPresenter = OptionDetailFundamentalPresenter(detail!!, context) as AbStockFundamentalPresenter<StockMarket>
                setDefaultData()
                fundamentalPresenter?.loadBaseData()
            }
            fundamentalPresenter?.detail = detail!!
            updateView(fundamentalPresenter)
        }
    }

    /**
     * Each event below maps to one completion handler. The two option events share a handler.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.STOCK_FUNDAMENTAL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadStockFundamentalComplete(intent)
            }
        })

        registerEvent(Event.STOCK_DETAIL_STOCK_ETF_DEPTH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadETFFundamentalComplete(intent)
            }
        })

        registerEvent(Event.STOCK_GREY_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadGreyDetailComplete()
            }
        })

        registerEvent(Event.WI_DETAIL_DATA_ON_RESUME, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoopWIDetailDataComplete(intent)
            }
        })

        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOptionDetailComplete(intent)
            }
        })

        registerEvent(Event.OPTION_DETAIL_SELL_MARGIN, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOptionDetailComplete(intent)
            }
        })

        // A new complex-option presenter replaces presenter each time a strategy arrives;
        // fundamentalPresenter is left unchanged.
        registerEvent(Event.STOCK_DETAIL_COMPLEX_OPTION_STRATEGY, object :BroadcastReceiver(){
            override fun onReceive(context: Context, intent: Intent) {
                val strategy = intent.getStringExtra("strategy")
                if(strategy != null && optionDetail != null){
                    presenter = ComplexOptionFundamentalPresenter(optionDetail!!,this@StockFundamentalActivity,strategy)
                    (presenter as ComplexOptionFundamentalPresenter).setUpdateListener(object :AbStockFundamentalPresenter.UpdateListener{
                        override fun updateUI() {
                            updateView(presenter)
                        }
                    })
                    updateView(presenter)
                }
            }

        })
    }
}
