/*
 * Shows a compact fundamentals table for one contract: a header title above a grid of up to eight
 * key/value cells filled from a presenter. setContract, the data-loaded callbacks and
 * setDefaultData create or update fundamentalPresenter and pass it to updateView. updateView asks
 * the presenter to refill its data on the hosting activity's resumed UI, then updateViewReal
 * builds the grid once and copies text, corner tips and flag icons into the cached cell views. The
 * view hides itself whenever the contract reports the pro version.
 */
package com.quaroza.stockdetail.ui.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import base.stock.data.Region
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.extractMsg
import base.stock.tools.component.isSuccessWithoutError
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.isNotNull
import base.stock.tools.isNull
import base.stock.tools.isShowToUser
import base.stock.tools.isVisible
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockFundamentalData
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.quote.data.USETFDepthData
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stock.ui.table.TableBorderLayout
import com.quaroza.stock.ui.widget.DropdownPopupWindow
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.AbStockFundamentalPresenter
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.ETFStockFundamentalPresenter
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.StockDetailFundamentalPresenter
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.StockDetailGreyTradingFundamentalPresenter
import com.quaroza.stockdetail.utils.isProVersion
import kotlin.math.min

class StockFundamentalLiteView : FrameLayout, View.OnClickListener {

    private lateinit var tableBorderLayout: TableBorderLayout
    private lateinit var titleView: TextView
    private lateinit var titleNoArrowView: TextView
    /**
     * Cell caches indexed [column slot][row]; index 0 is never filled, so slots 1..6 hold
     * key/value pairs for up to three columns and rows start at 1.
     */
    private val textViews = Array(10) { arrayOfNulls<ITextView>(10) }
    private val cornerTips = Array(10) { arrayOfNulls<TextView>(10) }
    private val imageFlag = Array(10) { arrayOfNulls<ImageView>(10) }
    private var reset = true
    /**
     * One of INIT, SHOWN or INVISIBLE; updateViewReal moves between them and skips redrawing while
     * INVISIBLE.
     */
    private var status = INIT
    private var isComplexOption = false

    /**
     * Row count the grid was last built for, compared against the presenter to decide whether
     * initTableView rebuilds.
     */
    private var lastLayoutRowCount = 0
    /**
     * Must be set before setContract for a StockDetailFundamentalPresenter to be created.
     */
    var activity: Activity? = null
    /**
     * Presenter most recently passed to updateView, which initTableView and updateViewReal read;
     * fundamentalPresenter is the one this view creates.
     */
    private var presenter: AbStockFundamentalPresenter<*>? = null

    private var contract: IBContract? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(
            R.layout.layout_lite_stock_detail_fundamental, this
        ).apply {
            tableBorderLayout = findViewById(R.id.table_fundamental)
            titleView = findViewById(R.id.fundamental_title)
            titleNoArrowView = findViewById(R.id.fundamental_title_no_arrow)
            titleView.setOnClickListener(this@StockFundamentalLiteView)
            tableBorderLayout.setDrawBorder(false)
        }
    }

    private var fundamentalPresenter: AbStockFundamentalPresenter<StockDetail>? = null

    private fun initTableView() {
        val childCount: Int = tableBorderLayout.getChildCount()
        // The table is rebuilt when it is still empty or the row count changed
        val skip: Boolean =
            (childCount != 0 || !presenter.isNotNull()) && lastLayoutRowCount == presenter?.getTotalRowCount()!!
        if (!skip) {
            lastLayoutRowCount = presenter!!.getTotalRowCount(false)
            tableBorderLayout.removeAllViews()
            status = INIT
            // A title with at least 4 rows uses titleView, the clickable variant; with 3 rows only
            // titleNoArrowView shows.
            ViewUtil.setVisibleOrGone(titleView, presenter!!.getTotalRowCount(false) >= 4)
            ViewUtil.setVisibleOrGone(titleNoArrowView, presenter!!.getTotalRowCount(false) < 4)
            if (contract?.isDigiccy() == true) {
                // Digital-currency contracts use two column pairs per row and include the last row
                // of min(quote rows, total rows); other contracts use three pairs and stop one row
                // earlier. Example: quote 5, total 6 gives rows 1..4 times 3 columns, though the
                // cell limit stops adding after 8.
                for (i in 1..min(
                    presenter!!.getQuoteRowCount(),
                    presenter!!.getTotalRowCount(false)
                )) {
                    for (j in 1..2) {
                        initTableView(i, j)
                    }
                }
            } else {
                for (i in 1 until min(
                    presenter!!.getQuoteRowCount(),
                    presenter!!.getTotalRowCount(false)
                )) {
                    for (j in 1..3) {
                        initTableView(i, j)
                    }
                }
            }
        }
        if (reset) {
            reset = false
        }
    }

    private fun initTableView(i: Int, j: Int) {
        val containerView: TableBorderLayout = tableBorderLayout
        // Caps the grid at eight cells no matter how many rows and columns the loops request.
        if ((containerView.getChildCount() >= 8)) return
        val stubView = ViewUtil.newInstance(
            context,
            containerView,
            R.layout.table_cell_text_view_fundamenl_lite
        )
        // Cells added at an odd child index get 15dp on the left, those at an even index get 15dp
        // on the right, so neighbouring cells are spaced apart.
        if (containerView.getChildCount() % 2 == 1) {
            stubView.setPadding(DensityUtil.dp2px(15f), 0, 0, 0)
        } else {
            stubView.setPadding(0, 0, DensityUtil.dp2px(15f), 0)
        }
        containerView.addView(stubView)
        // Column j maps to two slots: key at (j-1)*2+1, value at (j-1)*2+2. Example: j=2 gives key
        // slot 3 and value slot 4, both stored at row i.
        val col: Int = (j - 1) * 2
        textViews[col + 1][i] =
            TextViewWrapper(stubView.findViewById(R.id.table_cell_text_key))
        cornerTips[col + 1][i] = stubView.findViewById(R.id.text_stock_corner_tips)
        textViews[col + 2][i] =
            TextViewWrapper(stubView.findViewById(R.id.table_cell_text_value))
        imageFlag[col + 1][i] = stubView.findViewById(R.id.text_stock_question_flag)
    }

    fun setComplexOption() {
        isComplexOption = true
    }

    /**
     * Unwraps font-scale and theme wrapper contexts and casts the result to [T].
     */
    private inline fun <reified T : Activity> Context.asActivity(): T {
        val original = when (this) {
            is FontScaleContext -> this.originalContext
            is TigerThemeContext -> this.originalContext
            else -> this
        }
        if (!T::class.java.isAssignableFrom(original.javaClass)) {
            throw NullPointerException("null cannot be cast to non-null type " + T::class.java.name)
        }
        return original as T
    }

    fun updateView(presenter: AbStockFundamentalPresenter<*>?) {
        // Pro version only hides the view; the update below still runs.
        if (isProVersion()) {
            visibleOrGone(false)
        }
        if (presenter == null) {
            return
        }
        setOnClickListener(this)
        this.presenter = presenter
        // Clears the change tracking before the refill so valueMap.isChanged reflects only this
        // fill.
        this.presenter!!.valueMap.reset()
        val context: Context = presenter.context.asActivity<Activity>()
        // The refill runs only for an AppCompatActivity host, and its callback is tied to that
        // activity's resumed state.
        if (context is AppCompatActivity) {
            this.presenter!!.fillDataIfChanged(true, false)
                .scheduleUIResumed(presenter.context.asActivity<AppCompatActivity>())
                .whenComplete { result, throwable ->
                    if (throwable == null) {
                        // The table is redrawn only when the refill finished without error and
                        // returned true.
                        if (result) {
                            updateViewReal(presenter)
                        }
                    }
                }
        }
    }

    private fun updateViewReal(presenter: AbStockFundamentalPresenter<*>) {
        initTableView()
        // SHOWN is entered whenever isShowToUser accepts the change flag; a rejected flag after
        // SHOWN drops to INVISIBLE, while a rejected flag in INIT keeps INIT and still draws.
        if (isShowToUser(this.presenter!!.valueMap.isChanged())) {
            status = SHOWN
        } else if (status == SHOWN) {
            status = INVISIBLE
        }
        if (status == INVISIBLE) {
            // While INVISIBLE, only multi-leg contracts continue to be drawn.
            if (contract?.isMLEG() != true) return
        }

        // Bounds match the cache sizes; cells never created are null and every ?. call skips them.
        for (i in 1..6) {
            for (j in 1..9) {
                val text: String? = presenter.getText(i, j)
                if (text != null) {
                    // Skips setText when the text is unchanged, avoiding needless relayout.
                    if (text != textViews[i][j]?.getText()) {
                        textViews[i][j]?.setText(text)
                    }
                    val view: View? = textViews[i][j]?.getSelfView()
                    if (view is TextView) {
                        // Posted so the check runs after layout, when ellipsis can be measured;
                        // ellipsized text is redrawn with a dashed underline in the tertiary text
                        // colour and clicking shows the full text in a popup.
                        view.post {
                            if (TextViewUtil.isTextViewEllipsized(view)) {
                                val spannable: Spannable =
                                    SpannableStringBuilder(text)
                                spannable.setSpan(
                                    DashedUnderlineSpan(
                                        view,
                                        ResourceUtil.getColorFromTheme(
                                            context,
                                            android.R.attr.textColorTertiary
                                        )
                                    ),
                                    0,
                                    text.length,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                                )
                                view.setText(spannable)
                                view.setOnClickListener { v: View ->
                                    showDetailPopWindow(
                                        text,
                                        v
                                    )
                                }
                            }
                        }
                    }
                    textViews[i][j]?.visible()
                    // A null listener entry leaves whatever listener the cell already had.
                    if (presenter.onClickListener[i][j] != null) {
                        textViews[i][j]?.setOnClickListener(presenter.onClickListener[i][j])
                        imageFlag[i][j]?.setOnClickListener(presenter.onClickListener[i][j])
                    }
                } else {
                    textViews[i][j]?.gone()
                }
                if (presenter.getIcon(i, j).isNotEmpty()) {
                    cornerTips[i][j]?.text = presenter.getIcon(i, j)
                    cornerTips[i][j]?.visible()
                } else {
                    cornerTips[i][j]?.gone()
                }
                // A flag of 0 means no icon; any other value is resolved through
                // ResourceUtil.getDrawableResId before being shown.
                if (presenter.getFlag(i, j) != 0) {
                    imageFlag[i][j]?.setImageResource(
                        ResourceUtil.getDrawableResId(
                            context,
                            presenter.getFlag(i, j)
                        )
                    )
                    imageFlag[i][j]?.visible()
                } else {
                    imageFlag[i][j]?.gone()
                }
            }
        }
    }

    private fun showDetailPopWindow(detail: String, view: View) {
        // Ignores repeated taps that ViewUtil.isFastClick reports as too fast.
        if (!ViewUtil.isFastClick(false)) {
            val dropDownWin = DropdownPopupWindow(context)
            val item = DropdownPopupWindow.ItemData(text = detail)
            dropDownWin.setData(
                listOf(
                    item
                ),
                0
            )
            // Shifts the popup left by the same 15dp used as cell padding.
            dropDownWin.xOffset = -DensityUtil.dp2px(15f)
            dropDownWin.showAsDropDown(view)
        }
    }

    /**
     * The view and titleView both register this listener, so their clicks do nothing here.
     */
    override fun onClick(view: View) {
    }

    fun setContract(contract: IBContract) {
        this.contract = contract
        visibleOrGone(!isProVersion())
        // Pro version is hidden and never loads data.
        if (!isVisible()) return
        val detail = QuoteModel.getStockDetail(contract.key)
        // Grey-trading, option and when-issued contracts are not filled here; grey trading is
        // handled by onLoadGreyDetailComplete.
        if (QuoteModel.isGreyTrading(contract.key) || contract.isOption || contract.isWI) {
            return
        }
        if (detail != null) {
            contract.update(detail)
            // The presenter and its base data load happen only once; later calls just swap in the
            // newest detail.
            if (fundamentalPresenter == null && activity != null) {
                fundamentalPresenter = StockDetailFundamentalPresenter.newInstance(
                    detail,
                    activity!!
                )
                fundamentalPresenter?.loadBaseData()
            }
            fundamentalPresenter?.detail = detail
            updateView(fundamentalPresenter)
        }
    }

    fun onLoadStockFundamentalComplete(intent: Intent) {
        if (isProVersion()) {
            return
        }
        if (IntentUtil.isSuccess(intent)) {
            IntentUtil.extractMsg(intent)?.let { json ->
                if (json.isNotEmpty()) {
                    val f: StockFundamentalData? = StockFundamentalData.fromJson(json)
                    f?.let {
                        // Returns from the whole method, not just the let block, so data arriving
                        // before setContract is dropped.
                        if (contract.isNull()) {
                            return
                        }

                        // Price and region come from the contract, not the JSON, before the data
                        // is handed to the presenter.
                        val latestPrice = contract!!.getLatestPrice()
                        f.latestPrice = latestPrice
                        val region: Region = contract!!.getRegion()
                        f.region = region
                        fundamentalPresenter?.fundamentalData = it
                        updateView(fundamentalPresenter)
                    }
                }
            }
        }
    }

    /**
     * intent 拿到了etf数据
     */
    fun onLoadETFFundamentalComplete(intent: Intent) {
        if (isProVersion()) {
            return
        }
        if (intent.isSuccessWithoutError()) {
            val fromJson = USETFDepthData.fromJson(intent.extractMsg())
            // ETF data is applied only when the current presenter is ETF-specific; otherwise it is
            // discarded.
            if (fundamentalPresenter is ETFStockFundamentalPresenter) {
                val etfStockFundamentalPresenter =
                    fundamentalPresenter as ETFStockFundamentalPresenter
                etfStockFundamentalPresenter.usEtfData = fromJson
                updateView(fundamentalPresenter)
            }
        }
    }

    fun onLoadGreyDetailComplete() {
        if (contract.isNull()) return
        val greyMarket = QuoteModel.getGreyDetail(contract!!.getKey())
        if (greyMarket.isNull()) return

        // Uses the view's own context, so no activity needs to be set for grey-trading contracts.
        if (fundamentalPresenter == null) {
            fundamentalPresenter =
                StockDetailGreyTradingFundamentalPresenter(greyMarket!!, context)
            fundamentalPresenter?.loadBaseData()
        }
        fundamentalPresenter?.detail = greyMarket!!
        updateView(fundamentalPresenter)
    }

    fun setDefaultData() {
        // Clears the grid so the next initTableView sees no children; updateView(null) only
        // applies the pro-version hiding and returns.
        reset = true
        tableBorderLayout.removeAllViews()
        fundamentalPresenter = null
        updateView(fundamentalPresenter)
        status = INIT
    }

    fun isProVersion(): Boolean {
        // Without a contract this reports false, so the view stays eligible to show.
        return contract?.isProVersion() == true
    }

    companion object {
        private const val INIT = 0
        private const val SHOWN = 1
        private const val INVISIBLE = 2
    }
}
