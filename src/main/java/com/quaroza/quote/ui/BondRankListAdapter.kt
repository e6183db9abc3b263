/*
 * Renders a bond ranking list as a table in which row 0 is a pinned header and each later row is
 * one bond, split into a fixed name part and a horizontally scrollable part of metric columns.
 * Column widths are computed once at construction and applied to every holder, so header and
 * content cells line up. For each row, the base adapter calls the init methods to inflate a layout
 * and store its holder in the view's tag, then calls the update methods to read that tag and bind
 * data. Sorting state lives in a RankCompareController that header clicks change. The controller
 * reports each change of rank id or order through rankChangeListener and re-syncs from the view
 * model whenever the header icons are refreshed.
 */
package com.quaroza.quote.ui

import android.graphics.Paint
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.format
import base.stock.tools.ifNullOrEmpty
import base.stock.tools.orZero
import base.stock.tools.visibleOrGone
import base.stock.tools.component.AndroidUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.setTextMedium

import com.quaroza.kernel.data.quote.BondRankItem
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.R
import com.quaroza.quote.ui.viewmodel.BondRankListViewModel
import com.quaroza.stock.ui.hscroll.ItemDraggableLayout
import com.quaroza.stock.ui.hscroll.ItemScrollableRecyclerAdapter
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.utils.UIUtils

import kotlin.math.abs

class BondRankListAdapter(
    private val viewModel: BondRankListViewModel,
    recyclerView: RecyclerView,
    private val landscape: Boolean = false
) : ItemScrollableRecyclerAdapter(recyclerView),
    PinnedSectionRecyclerView.Adapter {

    /**
     * View types double as row roles: getItemViewType returns HEAD only for position 0 and CONTENT
     * for every other position.
     */
    companion object {
        const val VIEW_TYPE_HEAD = 0
        const val VIEW_TYPE_CONTENT = 1

        /**
         * Indexes into mColumnWidth. Index 0 is the fixed name part, and 1 to 7 are the scrollable
         * columns in the order the holders apply them.
         */
        private const val CONTENT_NAME_INDEX = 0
        private const val CONTENT_YTM_INDEX = 1
        private const val CONTENT_MID_INDEX = 2
        private const val CONTENT_COUPON_RATE_INDEX = 3
        private const val CONTENT_MATURITY_RATE_INDEX = 4
        private const val CONTENT_REGION_RISK_INDEX = 5
        private const val CONTENT_CURRENCY_INDEX = 6
        private const val CONTENT_MIN_PURCHASE_INDEX = 7

        /**
         * A long sample bond label, measured in init so that the name column is never narrower
         * than this text at 16sp.
         */
        private const val TEXT_MAX_LENGTH_DEMO = "美国长期国债 7.555% 2023/09/25"
    }

    private var onBondRankItemClickListener: ((item: BondRankItem) -> Unit)? = null
    private var rankChangeListener: ((itemId: BondRankListViewModel.RankId, order: BondRankListViewModel.RankOrder) -> Unit)? = null

    /**
     * Holds only bond rows. Adapter positions are offset by one because position 0 is the header,
     * so position p maps to mData[p - 1].
     */
    private val mData = mutableListOf<BondRankItem>()
    /**
     * Eight widths in pixels, one per CONTENT_*_INDEX, filled once in init and read by every
     * holder's init.
     */
    private val mColumnWidth = IntArray(8)
    private val rankController: RankCompareController

    init {
        val paint = Paint()
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, context.resources.displayMetrics)
        // The sample text width plus 15dp of padding, with 0.5f added so that toInt rounds to the
        // nearest pixel instead of truncating.
        val nameWidth = (paint.measureText(TEXT_MAX_LENGTH_DEMO) + DensityUtil.dp2px(context, 15f) + 0.5f).toInt()

        // Landscape uses fixed dp widths. Portrait scales a 374-unit design width to the screen.
        if(landscape){
            mColumnWidth[CONTENT_NAME_INDEX] = Math.max(DensityUtil.dp2px(context, 265f), nameWidth)
            mColumnWidth[CONTENT_YTM_INDEX] = DensityUtil.dp2px(context, 106f)
            mColumnWidth[CONTENT_MID_INDEX] = DensityUtil.dp2px(context, 106f)
            mColumnWidth[CONTENT_COUPON_RATE_INDEX] = DensityUtil.dp2px(context, 106f)
            mColumnWidth[CONTENT_MATURITY_RATE_INDEX] = DensityUtil.dp2px(context, 120f)
            mColumnWidth[CONTENT_REGION_RISK_INDEX] = DensityUtil.dp2px(context, 120f)
            mColumnWidth[CONTENT_CURRENCY_INDEX] = DensityUtil.dp2px(context, 106f)
            mColumnWidth[CONTENT_MIN_PURCHASE_INDEX] = DensityUtil.dp2px(context, 106f)
        }else{
            // One design unit in pixels. For example, a 1080px screen gives about 2.888, so an
            // 80-unit column becomes 231px and a 250-unit name column becomes 722px, unless the
            // measured nameWidth is larger.
            val pixel = AndroidUtil.getScreenWidth().toFloat() / 374
            mColumnWidth[CONTENT_NAME_INDEX] = Math.max((250 * pixel).toInt(), nameWidth)
            mColumnWidth[CONTENT_YTM_INDEX] = (80 * pixel).toInt()
            mColumnWidth[CONTENT_MID_INDEX] = (80 * pixel).toInt()
            mColumnWidth[CONTENT_COUPON_RATE_INDEX] = (80 * pixel).toInt()
            mColumnWidth[CONTENT_MATURITY_RATE_INDEX] = (106 * pixel).toInt()
            mColumnWidth[CONTENT_REGION_RISK_INDEX] = (106 * pixel).toInt()
            mColumnWidth[CONTENT_CURRENCY_INDEX] = (80 * pixel).toInt()
            mColumnWidth[CONTENT_MIN_PURCHASE_INDEX] = (80 * pixel).toInt()
        }


        // The width of the fixed part is handed to the base adapter so that its fixed column
        // matches the name cells.
        setHeaderWidth(mColumnWidth[CONTENT_NAME_INDEX])

        // The sort state starts from the view model's current rank id and order.
        rankController = RankCompareController(viewModel.rankId, viewModel.rankOrder)
    }

    fun setRankChangeListener(listener: ((itemId: BondRankListViewModel.RankId, order: BondRankListViewModel.RankOrder) -> Unit)) {
        rankChangeListener = listener
    }

    fun setOnBondRankItemClickListener(listener: ((item: BondRankItem) -> Unit)) {
        onBondRankItemClickListener = listener
    }

    /**
     * Replaces the whole list and redraws every row, including the header.
     */
    fun setData(list: List<BondRankItem>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns null for the header row and for any position whose p - 1 falls outside mData.
     * Callers treat null as "nothing to bind". Example: position 3 returns mData[2], while
     * position 0 or size + 1 returns null.
     */
    operator fun get(position: Int): BondRankItem? {
        if (position == 0) {
            //null代表表头
            return null
        }
        if (mData.size > 0 && position - 1 in mData.indices) {
            return mData[position - 1]
        }
        return null
    }

    /**
     * The extra row is the header, so an empty list still shows one row.
     */
    override fun getItemCount() = mData.size + 1

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) VIEW_TYPE_HEAD else VIEW_TYPE_CONTENT
    }

    /**
     * Inflates the fixed-part layout into the group the base adapter supplies and stores the
     * holder in its tag. updateHeaderView later reads that tag, so this method must run first for
     * each view.
     */
    override fun initHeaderView(viewType: Int, header: ViewGroup, layout: ItemDraggableLayout) {
        when (viewType) {
            VIEW_TYPE_HEAD -> {
                val fixed = View.inflate(header.context, R.layout.item_bond_rank_list_header_fixed, header)
                val holder = HeaderFixedHolder(fixed)
                header.tag = holder
            }
            VIEW_TYPE_CONTENT -> {
                val fixed = View.inflate(header.context, R.layout.item_bond_rank_list_content_fixed, header)
                val holder = ContentFixedHolder(fixed)
                header.tag = holder
            }
        }
    }

    /**
     * Does the same for the scrollable part. The holder stored in the tag decides how
     * updateContentView treats the row.
     */
    override fun initContentView(viewType: Int, content: ViewGroup, layout: ItemDraggableLayout) {
        when (viewType) {
            VIEW_TYPE_HEAD -> {
                val scrollable = View.inflate(content.context, R.layout.item_bond_rank_list_header_scrollable, content)
                val holder = HeaderScrollableHolder(scrollable)
                content.tag = holder
            }
            VIEW_TYPE_CONTENT -> {
                val scrollable = View.inflate(content.context, R.layout.item_bond_rank_list_content_scrollable, content)
                val holder = ContentScrollableHolder(scrollable)
                content.tag = holder
            }
        }
    }

    /**
     * Only content rows bind data here. The header's fixed part holds just the landscape switch
     * and has no per-position data.
     */
    override fun updateHeaderView(position: Int, header: ItemScrollableRecyclerAdapter.ViewHolder) {
        val holder = header.header.tag
        if (holder !is HeaderFixedHolder && holder is ContentFixedHolder) {
            holder.bindView(get(position))
        }
    }

    /**
     * The header's scrollable part only refreshes its sort icons. Content rows bind the bond at
     * this position.
     */
    override fun updateContentView(position: Int, content: ItemScrollableRecyclerAdapter.ViewHolder) {
        val holder = content.content.tag
        when (holder) {
            is HeaderScrollableHolder -> {
                holder.refreshOrderIcon()
            }
            is ContentScrollableHolder -> {
                holder.bindView(get(position))
            }
        }
    }

    override fun onHorizontalPositionChanged(layout: ItemDraggableLayout?, changedView: View?, left: Int, top: Int, dx: Int, dy: Int) {}

    /**
     * The header row stays pinned while content rows scroll under it.
     */
    override fun isPinnedSectionItem(position: Int): Boolean {
        return getItemViewType(position) == VIEW_TYPE_HEAD
    }

    /**
     * Shared by both content holders. It remembers the last bound item so that a tap on either
     * part of the row reports the same bond, and a null item makes the tap do nothing.
     */
    private abstract inner class BaseContentHolder(private val itemView: View) {

        private var item: BondRankItem? = null

        init {
            itemView.setOnClickListener {
                item?.let {
                    onBondRankItemClickListener?.invoke(it)
                }
            }
        }

        open fun bindView(item: BondRankItem?) {
            this.item = item
        }
    }

    /**
     * Fixed part of the header row, holding the button that switches to landscape.
     */
    private inner class HeaderFixedHolder(val itemView: View) {
        private val layoutLandscape: View by lazy { itemView.findViewById<View>(R.id.layout_landscape) }

        init {
            setViewWidth(itemView, mColumnWidth[CONTENT_NAME_INDEX])
            // The button is shown only in portrait, so it disappears once the list is already in
            // landscape.
            layoutLandscape.visibleOrGone(!landscape)
            layoutLandscape.setOnClickListener {
                viewModel.switchLandscape()
                TrackUtils.onActionClick("财富Tab", "二级列表页横屏按钮点击")
            }
            // The touch listener consumes every event and calls performClick only for a tap that
            // stays within touch slop. The click listener above therefore fires on taps and not on
            // drags.
            layoutLandscape.setOnTouchListener(createTouchListenerForClick())
        }
    }

    /**
     * Fixed part of a content row: bond name, currency icon and symbol, sized to the name column.
     */
    private inner class ContentFixedHolder(val itemView: View) :
        BaseContentHolder(itemView) {
        private val tvBondName: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_content_bond_name) }
        private val ivBondCurrency: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_content_bond_currency) }
        private val tvBondSymbol: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_content_bond_symbol) }

        init {
            setViewWidth(itemView, mColumnWidth[CONTENT_NAME_INDEX])
            setTextMedium(tvBondName, true)
        }

        override fun bindView(item: BondRankItem?) {
            super.bindView(item)
            // Header or out-of-range rows bind null. The base class records the null so that taps
            // are ignored, and the text views are left untouched.
            if (item == null) {
                return
            }
            tvBondName.text = item.name
            UIUtils.setCurrencyIcon(ivBondCurrency, item.currency)
            // Only the ".BOND" suffix is removed for display. For example, "XS123.BOND" shows as
            // "XS123".
            tvBondSymbol.text = item.symbol.replace(".BOND", "")
        }
    }


    /**
     * Scrollable part of the header: one sortable title per metric column, each sized to match the
     * content cell below it.
     */
    private inner class HeaderScrollableHolder(val itemView: View) {
        private val tvColumnYtm: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_header_bond_ytm) }
        private val tvColumnMid: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_header_bond_mid) }
        private val tvColumnCouponRate: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_header_bond_coupon_rate) }
        private val tvColumnMaturityDate: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_header_bond_maturity_date) }
        private val tvColumnRegionRisk: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_header_bond_region_risk) }
        private val tvColumnCurrency: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_header_bond_currency) }
        private val tvColumnMinPurchase: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_header_bond_min_purchase) }

        init {
            setViewWidth(tvColumnYtm, mColumnWidth[CONTENT_YTM_INDEX])
            setViewWidth(tvColumnMid, mColumnWidth[CONTENT_MID_INDEX])
            setViewWidth(tvColumnCouponRate, mColumnWidth[CONTENT_COUPON_RATE_INDEX])
            setViewWidth(tvColumnMaturityDate, mColumnWidth[CONTENT_MATURITY_RATE_INDEX])
            setViewWidth(tvColumnRegionRisk, mColumnWidth[CONTENT_REGION_RISK_INDEX])
            setViewWidth(tvColumnCurrency, mColumnWidth[CONTENT_CURRENCY_INDEX])
            setViewWidth(tvColumnMinPurchase, mColumnWidth[CONTENT_MIN_PURCHASE_INDEX])

            // Each title is registered with its rank id. A click then updates the controller's
            // sort state and redraws the arrows on this header.
            listOf(
                tvColumnYtm to BondRankListViewModel.RankId.RANK_YTM,
                tvColumnMid to BondRankListViewModel.RankId.RANK_MID,
                tvColumnCouponRate to BondRankListViewModel.RankId.RANK_COUPON_RATE,
                tvColumnMaturityDate to BondRankListViewModel.RankId.RANK_MATURITY_DATE,
                tvColumnRegionRisk to BondRankListViewModel.RankId.RANK_REGION_RISK,
                tvColumnCurrency to BondRankListViewModel.RankId.RANK_CURRENCY,
                tvColumnMinPurchase to BondRankListViewModel.RankId.RANK_MIN_PURCHASE_AMOUNT
            ).forEach {
                rankController.add(it.first, it.second) {
                    refreshOrderIcon()
                }
            }

            // one listener shared by all header columns
            val touchListener = createTouchListenerForClick()
            listOf(
                tvColumnYtm,
                tvColumnMid,
                tvColumnCouponRate,
                tvColumnMaturityDate,
                tvColumnRegionRisk,
                tvColumnCurrency,
                tvColumnMinPurchase
            ).forEach {
                it.setOnTouchListener(touchListener)
            }
            refreshOrderIcon()
        }

        /**
         * Syncs the controller to the view model before drawing. If the view model's order differs
         * from the controller's, the order is flipped to match. Any change of id or order invokes
         * rankChangeListener from inside update.
         */
        fun refreshOrderIcon() {
            rankController.update(viewModel.rankId, viewModel.rankOrder != rankController.curRankOrder)
            tvColumnYtm.setCompoundDrawablesWithIntrinsicBounds(0, 0, rankController.getViewRankOrderIcon(tvColumnYtm), 0)
            tvColumnMid.setCompoundDrawablesWithIntrinsicBounds(0, 0, rankController.getViewRankOrderIcon(tvColumnMid), 0)
            tvColumnCouponRate.setCompoundDrawablesWithIntrinsicBounds(0, 0, rankController.getViewRankOrderIcon(tvColumnCouponRate), 0)
            tvColumnMaturityDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, rankController.getViewRankOrderIcon(tvColumnMaturityDate), 0)
            tvColumnRegionRisk.setCompoundDrawablesWithIntrinsicBounds(0, 0, rankController.getViewRankOrderIcon(tvColumnRegionRisk), 0)
            tvColumnCurrency.setCompoundDrawablesWithIntrinsicBounds(0, 0, rankController.getViewRankOrderIcon(tvColumnCurrency), 0)
            tvColumnMinPurchase.setCompoundDrawablesWithIntrinsicBounds(0, 0, rankController.getViewRankOrderIcon(tvColumnMinPurchase), 0)
        }
    }

    /**
     * Scrollable part of a content row: one text cell per metric, in the same order and widths as
     * the header titles.
     */
    private inner class ContentScrollableHolder(
        private val itemView: View
    ) : BaseContentHolder(itemView) {
        private val tvContentYtm: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_content_bond_ytm) }
        private val tvContentMid: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_content_bond_mid) }
        private val tvContentCouponRate: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_content_bond_coupon_rate) }
        private val tvContentMaturityRate: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_content_bond_maturity_rate) }
        private val tvContentRegionRisk: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_content_bond_region_risk) }
        private val tvContentCurrency: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_content_bond_currency) }
        private val tvContentMinPurchase: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_content_bond_min_purchase) }

        init {
            init(tvContentYtm, mColumnWidth[CONTENT_YTM_INDEX])
            init(tvContentMid, mColumnWidth[CONTENT_MID_INDEX])
            init(tvContentCouponRate, mColumnWidth[CONTENT_COUPON_RATE_INDEX])
            init(tvContentMaturityRate, mColumnWidth[CONTENT_MATURITY_RATE_INDEX])
            init(tvContentRegionRisk, mColumnWidth[CONTENT_REGION_RISK_INDEX])
            init(tvContentCurrency, mColumnWidth[CONTENT_CURRENCY_INDEX])
            init(tvContentMinPurchase, mColumnWidth[CONTENT_MIN_PURCHASE_INDEX])
        }

        /**
         * Applies the column width and medium text weight that every cell shares.
         */
        private fun init(v: TextView, width: Int) {
            setViewWidth(v, width)
            setTextMedium(v, true)
        }

        override fun bindView(item: BondRankItem?) {
            super.bindView(item)
            if (item == null) {
                return
            }
            // Yield is shown to three decimals with a percent sign, and "--" when missing. For
            // example, 4.5 becomes "4.500%". The colour comes from the numeric value, with a
            // missing yield passed as 0.
            UIUtils.setTextWithColor(tvContentYtm, (item.ytm?.format(3)?.plus("%")).ifNullOrEmpty { "--" }, item.ytm ?: 0.toDouble())
            // When the item gives no precision, five decimal places are used for both the minimum
            // and maximum scale of the price.
            val scale = item.maxScale ?: 5
            tvContentMid.text = NumberUtil.formatPrice(item.mid.orZero(), scale, scale)
            tvContentCouponRate.text = (item.couponRate?.format(3)?.plus("%")).ifNullOrEmpty { "--" }
            // A missing maturity date is formatted from 0L and is not replaced by "--".
            tvContentMaturityRate.text = TimeUtil.toString(item.maturityDate ?: 0L, "yyyy/MM/dd")
            tvContentRegionRisk.text = (item.regionRisk).ifNullOrEmpty { "--" }
            tvContentCurrency.text = (item.currency).ifNullOrEmpty { "--" }
            // The minimum purchase amount is formatted with zero decimal places.
            tvContentMinPurchase.text = item.minPurchaseAmount.format(0)
        }
    }

    /**
     * Tracks which column is sorted and in which direction, and maps header view ids to rank ids.
     * Because the map is keyed by view id, each registered column needs a distinct id.
     */
    private inner class RankCompareController(
        defaultRankId: BondRankListViewModel.RankId,
        defaultRankOrder: BondRankListViewModel.RankOrder
    ) {
        var curRankId = defaultRankId
        var curRankOrder = defaultRankOrder
        private val rankIdViews = mutableMapOf<Int, BondRankListViewModel.RankId>()

        /**
         * The click first changes the sort state, then runs onRefresh so the icons reflect the new
         * state.
         */
        fun add(view: View, rankId: BondRankListViewModel.RankId, onRefresh: () -> Unit) {
            rankIdViews[view.id] = rankId
            view.setOnClickListener {
                triggerChangeBy(it)
                onRefresh.invoke()
            }
        }

        /**
         * An unregistered view id is ignored. The order flips when the same column is clicked
         * again, or when a different column is clicked while the order is ASC. Example: if YTM is
         * DESC, clicking MID keeps DESC, while clicking YTM again gives ASC. A newly chosen column
         * therefore always starts at DESC.
         */
        private fun triggerChangeBy(view: View) {
            val newRankId = rankIdViews[view.id] ?: return
            update(newRankId, curRankId == newRankId || curRankOrder != BondRankListViewModel.RankOrder.DESC)
        }

        /**
         * The listener is called only when the rank id changes or the order flips, so a repeated
         * call with the same id and false does nothing.
         */
        fun update(newRankId: BondRankListViewModel.RankId, changeOrder: Boolean) {
            var needCallback = false
            if (curRankId != newRankId) {
                needCallback = true
            }
            curRankId = newRankId
            if (changeOrder) {
                curRankOrder = if (curRankOrder == BondRankListViewModel.RankOrder.DESC) {
                    BondRankListViewModel.RankOrder.ASC
                } else {
                    BondRankListViewModel.RankOrder.DESC
                }
                needCallback = true
            }
            if (needCallback) {
                rankChangeListener?.invoke(curRankId, curRankOrder)
            }
        }

        /**
         * Columns other than the sorted one show the neutral up-down icon. The sorted column shows
         * the down or up icon according to the current order. Icons are resolved from theme
         * attributes.
         */
        fun getViewRankOrderIcon(view: View): Int {
            val viewRankId = rankIdViews[view.id]
            return when {
                curRankId != viewRankId -> ResourceUtil.getDrawableResId(context, R.attr.sortUpDownIcon)
                curRankOrder == BondRankListViewModel.RankOrder.DESC -> ResourceUtil.getDrawableResId(context, R.attr.sortDownIcon)
                else -> ResourceUtil.getDrawableResId(context, R.attr.sortUpIcon)
            }
        }
    }

    /**
     * Reuses the view's existing layout params when present. Otherwise it creates wrap-content by
     * match-parent params, and in both cases the width is set to the given pixel value.
     */
    private fun setViewWidth(view: View, width: Int) {
        view.layoutParams = view.layoutParams?.apply {
            this.width = width
        } ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            this.width = width
        }
    }

    /**
     * Builds a tap detector for views that should ignore drags. Index 0 holds the down x, index 1
     * the down y, and index 2 is a 1/0 flag meaning "still a tap".
     */
    private fun createTouchListenerForClick(): View.OnTouchListener {
        val x = 0
        val y = 1
        val isClick = 2
        val arr = floatArrayOf(0.0f, 0.0f, 0.0f)
        // Touch slop is the platform's scaled distance a finger may travel before the gesture
        // counts as a move.
        val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        return View.OnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    arr[x] = event.x
                    arr[y] = event.y
                    arr[isClick] = 1.0f
                }
                MotionEvent.ACTION_UP -> {
                    // A click is delivered only if no MOVE event went past the slop since the last
                    // DOWN.
                    if (arr[isClick] == 1f) {
                        v.performClick()
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val moveX = event.x
                    val moveY = event.y
                    val offsetX = moveX - arr[x]
                    val offsetY = moveY - arr[y]
                    // Either axis reaching the slop cancels the tap. For example, with a slop of
                    // 24px, a 30px horizontal drag cancels it even if vertical movement is zero.
                    if (abs(offsetX) >= touchSlop || abs(offsetY) >= touchSlop) {
                        arr[isClick] = 0.0f
                    }
                }
            }
            // Returning true consumes the whole gesture, so the view's own click handling runs
            // only through the performClick call above.
            true
        }
    }

}
