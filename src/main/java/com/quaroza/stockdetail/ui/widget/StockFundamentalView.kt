/*
 * Shows a presenter's fundamentals as a grid of up to ten rows, each holding three key/value cell
 * pairs. The grid is split into a quote section that is always visible and a foldable section
 * below it. updateView stores the presenter and has it fill its values. It then builds or reuses
 * the cells through initTableView, copies texts, corner tips, flags and listeners into them, and
 * ends with setUIVisible to show or hide the foldable rows. A click flips the stored expand state
 * and refreshes, and startAnimator sizes the foldable container from the measured row height,
 * which onMeasure repeats while expanded.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.isShowToUser
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.ui.table.TableBorderLayout
import com.quaroza.stock.ui.widget.DropdownPopupWindow
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.StockDetailUIPrefs
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.AbStockFundamentalPresenter

/**
 * The view is its own click listener: updateView registers it, so a tap on the view outside cells
 * with their own listeners toggles folding.
 */
class StockFundamentalView @JvmOverloads constructor
    (context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), View.OnClickListener {

    private lateinit var containerLayout2: LinearLayout
    private lateinit var tableBorderLayout: TableBorderLayout
    private lateinit var tableBorderLayout2: TableBorderLayout
    private lateinit var icFoldExpand: ImageView
    private lateinit var btnIndexExplain: TextView
    // Starts expanded only on the pro version and when the stored fold state says so;
    // onClickExpand writes the state back.
    private var expand = BaseUIPrefs.isProVersion() && StockDetailUIPrefs.prefKeyFundamentalViewExpandState
    // When true, the next initTableView hides the foldable table and the explain button once;
    // setDefaultData sets it again.
    private var reset = true
    private var presenter : AbStockFundamentalPresenter<*>? = null
    private var rightArrow: View? = null
    // Row count the cells were last built for; a different count from the presenter makes
    // initTableView rebuild.
    private var lastLayoutRowCount = 0
    private var restoreExpand = false

    // Cells are indexed [column][row]. For cell pair j (1..3) the key sits in column 2j-1 and the
    // value in column 2j, so columns 1..6 and rows 1..10 are used and index 0 stays empty.
    // Example: the second pair of row 4 is textViews[3][4] and textViews[4][4].
    private val textViews = Array(11) { arrayOfNulls<ITextView>(11) }
    // Corner tips and flag icons fill only the key columns 1, 3 and 5, with the same indexing.
    private val cornerTips = Array(11) { arrayOfNulls<TextView?>(11) }
    private val imageFlag = Array(11) { arrayOfNulls<ImageView?>(11) }

    // One of INIT, SHOWN or INVISIBLE; while INVISIBLE, updateView returns before copying values
    // into the cells.
    private var status = INIT
    init {
        init(context)
    }

    private fun init(ctx: Context) {
        val layoutInflater = LayoutInflater.from(ctx)
        val view = layoutInflater.inflate(R.layout.layout_stock_detail_fundamental, this)
        btnIndexExplain = view.findViewById(R.id.btn_index_explain)
        tableBorderLayout = view.findViewById(R.id.table_fundamental)
        tableBorderLayout2 = view.findViewById(R.id.table_fundamental2)
        containerLayout2 = view.findViewById(R.id.ll_container_table_fundamental2)
        icFoldExpand = view.findViewById(R.id.ic_arrow_fold_expand)
        tableBorderLayout.setDrawBorder(false)
        tableBorderLayout2.setDrawBorder(false)
        // Forwards to the presenter and logs a tracking event with the presenter's contract.
        btnIndexExplain.setOnClickListener {
            presenter?.onClickIndexExplain()
            ContractTrackUtils.onActionClick("标的详情页", "基本面信息释义", presenter?.contract)
        }
    }

    private fun setUIVisible() {
        if (expand) {
            icFoldExpand.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.arrowUpIcon))
        } else {
            icFoldExpand.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.arrowDownIcon))
        }

        // Row 0 is never used, so rows run from 1 to totalRowCount - 1, as in initTableView.
        val intValue = presenter?.getTotalRowCount()!!
        for (i in 1 until intValue) {
            for (j in 1..3) {
                // rows below the quote rows are only shown when expanded
                if (i > presenter?.getQuoteRowCount()!!) {
                    // An empty key text hides the whole cell pair even when expanded; a flag also
                    // needs a drawable to be shown.
                    val sign = textViews[(j - 1) * 2 + 1][i]?.text.isNullOrEmpty()
                    textViews[(j - 1) * 2 + 1][i]?.visibleOrGone(expand && !sign)
                    textViews[(j - 1) * 2 + 2][i]?.visibleOrGone(expand && !sign)
                    cornerTips[(j - 1) * 2 + 1][i]?.let {
                        visibleOrGone(it, expand && !sign) }
                    imageFlag[(j - 1) * 2 + 1][i]?.let {
                        visibleOrGone(it, (expand && imageFlag[(j - 1) * 2 + 1][i]?.drawable != null && !sign)) }
                }
            }
        }
    }

    private fun initTableView() {
        val tableBorderLayout = tableBorderLayout
        // Cells are rebuilt only when none exist or the presenter's row count has changed;
        // otherwise the existing views and the arrays that point at them are reused.
        if (tableBorderLayout.getChildCount() == 0 || lastLayoutRowCount != presenter!!.getTotalRowCount()) {
            lastLayoutRowCount = presenter!!.getTotalRowCount()
            tableBorderLayout.removeAllViews()
            tableBorderLayout2.removeAllViews()
            for (i in 1 until lastLayoutRowCount) {
                for (j in 1..3) {
                    // Rows past the quote row count go into the second, foldable table. Example:
                    // with 4 quote rows and a total of 8, rows 1-4 land in the first table and
                    // rows 5-7 in the second.
                    val tableBorderLayout = if (i > presenter!!.getQuoteRowCount()) tableBorderLayout2 else tableBorderLayout
                    // The third pair of each row uses the right-hand cell layout.
                    val textViewLayout = if (j % 3 == 0) {
                        if (BaseUIPrefs.isProVersion()) {
                            ViewUtil.newInstance(tableBorderLayout.context, tableBorderLayout, R.layout.table_cell_text_view_fundamenl_right_pro)
                        } else {
                            ViewUtil.newInstance(tableBorderLayout.context, tableBorderLayout, R.layout.table_cell_text_view_fundamenl_right)
                        }
                    } else {
                        if (BaseUIPrefs.isProVersion()) {
                            ViewUtil.newInstance(tableBorderLayout.context, tableBorderLayout, R.layout.table_cell_text_view_fundamenl_pro)
                        } else {
                            ViewUtil.newInstance(tableBorderLayout.context, tableBorderLayout,
                                    R.layout.table_cell_text_view_fundamenl)
                        }
                    }
                    if (!BaseUIPrefs.isProVersion() && j % 3 == 2) {
                        // The integer division runs first: a 1080-pixel screen gives 1080 / 100 *
                        // 7 = 70 pixels of left padding.
                        textViewLayout.setPadding(DensityUtil.getScreenWidth() / 100 * 7, 0, 0, 0)
                    }

                    tableBorderLayout.addView(textViewLayout)
                    // Each cell layout must contain the key, value, corner-tip and question-flag
                    // ids; key and value views are wrapped so they can be reached through
                    // ITextView.
                    textViews[(j - 1) * 2 + 1][i] = TextViewWrapper(textViewLayout.findViewById(R.id.table_cell_text_key))
                    cornerTips[(j - 1) * 2 + 1][i] = textViewLayout.findViewById(R.id.text_stock_corner_tips)
                    textViews[(j - 1) * 2 + 2][i] = TextViewWrapper(textViewLayout.findViewById(R.id.table_cell_text_value))
                    imageFlag[(j - 1) * 2 + 1][i] = textViewLayout.findViewById(R.id.text_stock_question_flag)
                }
            }
        }
        // After a reset, the foldable table and the explain button stay hidden until startAnimator
        // shows them.
        if (reset) {
            visibleOrGone(tableBorderLayout2, false)
            visibleOrGone(btnIndexExplain, false)
            reset = false
        }
    }

    fun loadBaseData() {
        presenter?.loadBaseData()
    }

    private fun loadExpandData() {
        presenter?.loadExpandData()
    }

    private fun showDetailPopWindow(showText: String, showView: View) {
        if (!ViewUtil.isFastClick(false)) {
            val dropDownWin = DropdownPopupWindow(context)
            dropDownWin.setData(listOf(DropdownPopupWindow.ItemData(null, 0, showText, null)), 0)
            dropDownWin.xOffset = -DensityUtil.dp2px(15f)
            dropDownWin.showAsDropDown(showView)
        }
    }

    // Does nothing for a null presenter or outside the pro version. The presenter's value map is
    // reset and refilled with the current expand state before the grid is built from its row
    // counts.
    fun updateView(presenter: AbStockFundamentalPresenter<*>?) {
        if (presenter == null || !BaseUIPrefs.isProVersion()) {
            return
        }
        this.setOnClickListener(this)
        this.presenter = presenter
        this.presenter!!.valueMap.reset()
        this.presenter!!.fillData(expand, true)
        initTableView()
        visibleOrGone(icFoldExpand, presenter.showFoldArrow() && BaseUIPrefs.isProVersion())
        // isShowToUser decides from the value map's change flag. Once the state is SHOWN, a false
        // result turns it INVISIBLE, and while INVISIBLE the cells keep their old contents.
        if (this.isShowToUser(this.presenter!!.valueMap.isChanged)) {
            status = SHOWN
        } else if (status == SHOWN) {
            status = INVISIBLE
        }
        if (status == INVISIBLE) {
            return
        }
        // Here i is the column (1..6) and j is the row (1..10), the reverse of the loop names in
        // initTableView.
        for (i in 1 until 7) {
            for (j in 1 until 11) {
                val text = presenter.getText(i, j)
                if (text != null){
                    // Text is set only when it differs, so unchanged cells are not laid out again.
                    if (text != textViews[i][j]?.getText()) {
                        textViews[i][j]?.text = text
                    }
                    val selfView = textViews[i][j]?.getSelfView()

                    if (selfView is TextView) {
                        // The check is posted so that it runs after layout, when the ellipsis
                        // state is known.
                        selfView.post {
                            // truncated text gets a dashed underline and shows the full text on click
                            if (TextViewUtil.isTextViewEllipsized(selfView)) {
                                val spannableString = SpannableStringBuilder(text)
                                val colorAccent = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary)
                                spannableString.setSpan(DashedUnderlineSpan(selfView, colorAccent), 0, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                                selfView.text = spannableString
                                selfView.setOnClickListener {
                                    showDetailPopWindow(text, it)
                                }
                            }
                        }
                    }

                    textViews[i][j]?.visible()
                    // The cell and its flag share the presenter's listener for that position.
                    if (presenter.onClickListener[i][j] != null) {
                        textViews[i][j]?.setOnClickListener(presenter.onClickListener[i][j])
                        imageFlag[i][j]?.setOnClickListener(presenter.onClickListener[i][j])
                    }
                } else {
                    textViews[i][j]?.gone()
                }

                // A non-empty icon string is shown as the corner tip text; an empty one hides the
                // tip.
                if (presenter.getIcon(i, j).isNotEmpty()) {
                    cornerTips[i][j]?.text = presenter.getIcon(i, j)
                    cornerTips[i][j]?.let { visible(it) }
                } else {
                    cornerTips[i][j]?.let { gone(it) }
                }
                // The flag is a theme attribute id resolved to a drawable; 0 means no flag.
                if (presenter.getFlag(i, j) != 0) {
                    imageFlag[i][j]?.setImageResource(ResourceUtil.getDrawableResId(context, presenter.getFlag(i, j)))
                    imageFlag[i][j]?.let { visible(it) }
                } else {
                    imageFlag[i][j]?.let { gone(it) }
                }
            }
        }
        if (presenter.showFoldArrow()) {
            rightArrow?.let { visible(it) }
        } else {
            gone(rightArrow)
        }
        // Runs last so that the visibility of the foldable rows depends on the texts just copied
        // in.
        setUIVisible()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // While expanded, the foldable container is sized again after each measure, so its height
        // follows the measured row height.
        if (isShown && expand) {
            startAnimator()
        }
    }

    override fun onClick(v: View) {
        // Compares the state before and after because onClickExpand may return without toggling;
        // only a real change is tracked.
        val wasExpand = expand
        onClickExpand()
        if (expand == wasExpand) return
        if (expand) {
            ContractTrackUtils.onActionClick("标的详情页", "基本面信息展开", presenter?.contract)
        } else {
            ContractTrackUtils.onActionClick("标的详情页", "基本面信息收起", presenter?.contract)
        }
    }

    private fun onClickExpand() {
        // Folding works only while the fold arrow is on screen.
        if (!icFoldExpand.isShown) {
            return
        }
        expand = !expand
        // Refreshes before sizing so the rows match the new state; the new state is then stored.
        updateView(presenter)
        startAnimator()
        StockDetailUIPrefs.prefKeyFundamentalViewExpandState = expand
    }

    private fun startAnimator() {
        if (presenter == null) return
        // Uses the first cell of the quote table as the height of one row.
        val itemHeight = tableBorderLayout.getChildAt(0).measuredHeight
        if (itemHeight != 0)
            restoreExpand = true
        val addExplainHeight = if (presenter!!.showIndexExplain())  DensityUtil.dp2px(tableBorderLayout.context, 30f) else 0
        // Foldable rows run from quoteRowCount + 1 to totalRowCount - 1. Example: a total of 8 and
        // 4 quote rows give 3 rows; with a row height of 100 and the explain button, the container
        // gets 300 plus 30dp.
        val addStockCount = presenter!!.getTotalRowCount() - presenter!!.getQuoteRowCount() - 1
        val containerHeight = addStockCount * itemHeight + addExplainHeight
        visible(tableBorderLayout2)

        visibleOrGone(btnIndexExplain, presenter != null && presenter!!.showIndexExplain())
        // Collapsed means zero height and fully transparent; expanded sets the computed height and
        // full opacity.
        if (expand) {
            containerLayout2.layoutParams.height = containerHeight
            containerLayout2.alpha = 1f
            containerLayout2.requestLayout()
        } else {
            containerLayout2.layoutParams.height = 0
            containerLayout2.alpha = 0f
            containerLayout2.requestLayout()
        }
    }

    fun setDefaultData(presenter: AbStockFundamentalPresenter<*>?) {
        // Clearing both tables forces initTableView to rebuild, and reset hides the foldable
        // parts. status goes back to INIT after the refresh, so the next updateView starts from
        // the initial visibility state.
        reset = true
        tableBorderLayout.removeAllViews()
        tableBorderLayout2.removeAllViews()
        updateView(presenter)
        restoreExpand = false
        status = INIT
    }

    companion object {
        /**
         * Values for status.
         */
        private val INIT = 0
        private val SHOWN = 1
        private val INVISIBLE = 2
    }
}
