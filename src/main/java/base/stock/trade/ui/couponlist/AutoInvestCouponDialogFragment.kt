/*
 * Shows a bottom-sheet dialog for choosing auto-invest coupons: one ViewPager2 page per coupon
 * category, and a horizontal strip of the coupons picked so far. The presenter holds all selection
 * state as a temporary set, and the dialog only reads it and forwards clicks. The dialog registers
 * itself as the presenter's view in onViewCreated, refreshes its controls when
 * onMaxDiscountSelectedTemp or onCouponSelectedTemp is called, and unregisters in onDestroy. OK
 * dismisses the sheet, has the presenter copy the temporary selection, then tells the listener.
 */
package base.stock.trade.ui.couponlist

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import base.stock.tiger.trade.data.omnibus.CouponTypeCategory
import base.stock.tiger.trade.data.omnibus.OrderCoupon
import base.stock.tools.ResourceUtil
import base.stock.tools.component.AndroidUtil
import base.stock.tools.lazyFind
import base.stock.tools.orDefault
import base.stock.tools.orFalse
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import base.stock.widget.PagerSlidingTabStrip
import com.google.android.material.bottomsheet.CustomBottomSheetDialog
import com.quaroza.stock.ui.LoaderDialogFragment
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.widget.ExpandCollapseLayout

class AutoInvestCouponDialogFragment : LoaderDialogFragment(), IAutoInvestCouponView {

    /**
     * Every use is null-safe: with no presenter, counts fall back to 0, lists stay empty and the
     * clicks do nothing.
     */
    var presenter: IAutoInvestCouponPresenter? = null
    var listener: OnAutoInvestCouponDialogListener? = null

    private val vAbHolder: View by lazyFind(R.id.ab_holder)
    private val vMaxSelect: TextView by lazyFind(R.id.max_select)
    private val pagerTabStrip2: PagerSlidingTabStrip by lazyFind(R.id.choose_coupon_card_pager_tab)
    private val viewPager2: ViewPager2 by lazyFind(R.id.choose_coupon_card_view_pager2)
    private val vSelectedTips: TextView by lazyFind(R.id.selected_tips)
    private val vSelectedTipsArrow: View by lazyFind(R.id.selected_tips_arrow)
    private val vSelectedCouponsExpand: ExpandCollapseLayout by lazyFind(R.id.selected_coupons_expand)
    private val vSelectedCoupons: RecyclerView by lazyFind(R.id.selected_coupons)
    private val okButton: Button by lazyFind(R.id.btn_ok)

    private var pagerAdapter: ChooseCouponPagerAdapter? = null
    private var selectedCouponsAdapter: CouponListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ViewUtil.newInstance(requireContext(), R.layout.dialog_fragment_auto_invest_coupon)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registers before the first update calls, so selection callbacks from now on reach this
        // dialog.
        presenter?.addView(this)

        vAbHolder.setOnClickListener {
            dismissAllowingStateLoss()
        }
        vMaxSelect.setOnClickListener {
            // orDefault(true) treats a missing presenter as already selected, so nothing happens;
            // otherwise max discount is only requested when it is not already the selection.
            if (!presenter?.isMaxDiscountSelectedTemp().orDefault(true)) {
                presenter?.selectedMaxDiscountTemp()
            }
        }
        updateMaxSelect()

        (presenter?.getCategories()?.size ?: 0).let {
            pagerTabStrip2.visibleOrGone(it > 1)
        }
        // Uses childFragmentManager and this fragment's lifecycle, so the category pages belong to
        // the dialog.
        pagerAdapter = ChooseCouponPagerAdapter(childFragmentManager, lifecycle)
        viewPager2.adapter = pagerAdapter

        pagerTabStrip2.setViewPager(viewPager2)

        vSelectedTipsArrow.setOnClickListener {
            if (vSelectedCouponsExpand.isExpand) {
                vSelectedCouponsExpand.collapse()
            } else {
                vSelectedCouponsExpand.expand()
            }
        }
        // expandY scales the arrow's turn: 0 leaves it at 0 degrees, 1 turns it to 180.
        vSelectedCouponsExpand.onExpandListener = { _, expandY ->
            vSelectedTipsArrow.rotation = 180 * expandY
        }

        vSelectedCoupons.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            selectedCouponsAdapter = CouponListAdapter()
            adapter = selectedCouponsAdapter
        }
        updateSelectedCoupons()

        // The copy runs before onOKListener, so the listener is called only after the presenter
        // has copied the temporary selection.
        okButton.setOnClickListener {
            dismissAllowingStateLoss()
            presenter?.copyCouponsSelected()
            listener?.onOKListener(this)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The update methods check view == null because the presenter stays registered until here,
     * after the view may already be gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.removeView(this)
        presenter = null
    }

    private fun updateMaxSelect() {
        if (view == null) {
            return
        }
        // A missing result counts as 0 and hides the max-discount toggle; its label switches to
        // the selected text while max discount is the temporary choice.
        val totalCount = presenter?.getResult()?.t?.data?.bestUseCount ?: 0
        vMaxSelect.visibleOrGone(totalCount > 0)
        vMaxSelect.setText(
            if (presenter?.isMaxDiscountSelectedTemp().orFalse()) R.string.common_max_discount_selected else R.string.common_max_discount
        )
    }

    private fun updateSelectedCouponsTips() {
        if (view == null) {
            return
        }
        val selData = presenter?.getCouponsSelectedTemp()
        val selDataCount = selData?.size ?: 0
        val totalCount = presenter?.getResult()?.t?.data?.bestUseCount ?: 0

        // With nothing selected, the arrow stays visible only while the strip is expanded, so an
        // open strip can still be closed but an empty one cannot be opened.
        if (selDataCount == 0) {
            vSelectedTips.text =
                ResourceUtil.getString(R.string.common_you_have_not_selected_any_1)
            vSelectedTips.setTextColor(
                ResourceUtil.getColorFromTheme(
                    vSelectedTips.context,
                    R.attr.colorB10
                )
            )
            vSelectedTipsArrow.visibleOrGone(vSelectedCouponsExpand.isExpand)
        } else {
            // Example: 2 selected with bestUseCount 5 gives "<selected> (2/5)"; indexOf finds
            // "2/5", and both spans cover only the "2", coloured and enlarged 1.2 times.
            val dataCountStr = selDataCount.toString()
            val numStr = "${dataCountStr}/${totalCount}"
            val textStr = "${ResourceUtil.getString(R.string.mobile_comm_common_selected)} (${numStr})"
            val index = textStr.indexOf(numStr)
            val text = SpannableString(textStr)
            if (index >= 0) {
                text.apply {
                    setSpan(
                        ForegroundColorSpan(
                            ResourceUtil.getColorFromTheme(
                                vSelectedTips.context,
                                R.attr.colorB10
                            )
                        ),
                        index,
                        index + dataCountStr.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        RelativeSizeSpan(1.2f),
                        index,
                        index + dataCountStr.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            vSelectedTips.text = text
            vSelectedTips.setTextColor(
                ResourceUtil.getColorFromTheme(
                    vSelectedTips.context,
                    android.R.attr.textColorSecondary
                )
            )
            vSelectedTipsArrow.visible()
        }
    }

    /**
     * Rebuilds the whole strip from the presenter, together with the tips line.
     */
    private fun updateSelectedCoupons() {
        if (view == null) {
            return
        }
        updateSelectedCouponsTips()
        selectedCouponsAdapter?.setData(presenter?.getCouponsSelectedTemp())
    }

    override fun onMaxDiscountSelectedTemp() {
        updateMaxSelect()
        updateSelectedCoupons()
    }

    /**
     * Several changes replace the strip's whole list from the presenter. A single change is
     * applied in place: a newly selected coupon goes in at the front, and a deselected one is
     * removed with remove2. An empty list leaves the strip unchanged.
     */
    override fun onCouponSelectedTemp(states: List<CouponState>) {
        updateMaxSelect()
        updateSelectedCouponsTips()
        selectedCouponsAdapter?.apply {
            if (states.size > 1) {
                setData(presenter?.getCouponsSelectedTemp())
            } else {
                states.firstOrNull()?.let {
                    if (it.state) {
                        add(0, it.orderCoupon)
                    } else {
                        remove2(it.orderCoupon)
                    }
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return CustomBottomSheetDialog(requireContext()).apply {
            // Peek height equal to the screen height means the collapsed sheet already opens at
            // full height.
            behavior.peekHeight = AndroidUtil.getScreenHeight()
            setCanceledOnTouchOutside(true)
            setCancelable(true)
        }
    }

    private inner class ChooseCouponPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle), PagerSlidingTabStrip.IconTabProvider2 {

        /**
         * Starts empty and grows to itemCount when a fragment is cached. It never shrinks; each
         * position keeps the page last built for it.
         */
        private var fragments = arrayOfNulls<AutoInvestCouponFragment>(0)

        /**
         * Grows the array to itemCount and keeps existing entries. Example: an empty array with
         * itemCount 3 and position 1 becomes three slots, with slot 1 filled.
         */
        private fun cacheFragment(position: Int, fragment: AutoInvestCouponFragment) {
            if (fragments.size < itemCount) {
                fragments = fragments.copyInto(arrayOfNulls<AutoInvestCouponFragment>(itemCount))
            }
            fragments[position] = fragment
        }

        override fun getItemCount(): Int {
            // Reads the category list on every call, so the page count follows the presenter's
            // current categories.
            return presenter?.getCategories()?.size ?: 0
        }

        /**
         * Each page gets the pager presenter for its category; a position with no category asks
         * for the CouponTypeCategory.NULL presenter.
         */
        override fun createFragment(position: Int): Fragment {
            // A new page each time the pager asks for one, kept for this position.
            return AutoInvestCouponFragment.newInstance(
                presenter?.getPagerPresenter(getCouponTypeCategory(position))
            ).also {
                cacheFragment(position, it)
            }
        }

        override fun getPageTitleResId(position: Int): Int {
            return getCouponTypeCategory(position).nameResId
        }

        /**
         * Positions outside the list, or a missing presenter, give CouponTypeCategory.NULL instead
         * of throwing.
         */
        fun getCouponTypeCategory(position: Int): CouponTypeCategory {
            return presenter?.getCategories()?.getOrNull(position) ?: CouponTypeCategory.NULL
        }
    }

    /**
     * Backs the strip of selected coupons; onCouponSelectedTemp changes its contents through
     * setData, add and remove2.
     */
    private inner class CouponListAdapter :
        RecyclerArrayAdapter<OrderCoupon, CouponViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
            return CouponViewHolder(
                ViewUtil.newInstance(
                    parent,
                    R.layout.list_item_choose_coupon_selected_simple
                )
            )
        }

        override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
            holder.bindData(get(position))
        }
    }

    private inner class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val vCouponName: TextView = itemView.findViewById(R.id.coupon_name)
        val vCouponClear: View = itemView.findViewById(R.id.coupon_clear)

        var data: OrderCoupon? = null

        init {
            vCouponClear.setOnClickListener(this)
        }

        /**
         * Keeps the coupon so the clear button can deselect that exact item; a null coupon leaves
         * the name empty.
         */
        fun bindData(data: OrderCoupon?) {
            this.data = data
            vCouponName.text = data?.name
        }

        /**
         * Only asks the presenter to deselect; the chip is not removed here, only when the
         * presenter's view callback updates the strip.
         */
        override fun onClick(v: View) {
            if (v.id == R.id.coupon_clear) {
                data?.let {
                    presenter?.selectCouponTemp(it, false)
                }
            }
        }
    }

    companion object {
        /**
         * Returns a dialog whose presenter is set before onViewCreated runs.
         */
        fun newInstance(presenter: IAutoInvestCouponPresenter?): AutoInvestCouponDialogFragment {
            val instance = AutoInvestCouponDialogFragment()
            instance.presenter = presenter
            return instance
        }
    }

    /**
     * Called when OK is pressed, after dismissal and after the presenter has copied the selection.
     */
    interface OnAutoInvestCouponDialogListener {
        fun onOKListener(dialog: AutoInvestCouponDialogFragment)
    }
}
