/*
 * Bottom-sheet dialog where the user picks a commission free card and/or a stock voucher for one
 * order type, with one pager tab per coupon category. Callers set the order type, then the view
 * model, then call show(). show() copies the confirmed choice into a temporary selection. The tab
 * fragments and the max-discount button edit that temporary value, and an observer redraws the
 * selected tips each time it changes. The OK button copies the temporary value back into the
 * confirmed choice only when the checks pass.
 */
package base.stock.trade.ui.couponlist

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import base.stock.tiger.trade.data.omnibus.CouponOrderType
import base.stock.tiger.trade.data.omnibus.CouponTypeCategory
import base.stock.tiger.trade.data.omnibus.MaxDiscountCardResponse
import base.stock.tiger.trade.vm.CouponViewModel
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.visibleOrInvisible
import base.stock.tools.component.AndroidUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.widget.PagerSlidingTabStrip

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseStockActivity

/**
 * @description: 优惠券选择框
 */
class ChooseCouponCardDialog(private val activityContext: Context) : BottomSheetDialog(activityContext) {

    /**
     * Inflated when the dialog is built, before init(), so that init() can stretch it to the full
     * screen height.
     */
    private val contentView = ViewUtil.newInstance(activityContext, R.layout.dialog_choose_coupon_card)

    /**
     * pager tab strip
     */
    private val pagerTabStrip2 by lazyFind<PagerSlidingTabStrip>(R.id.choose_coupon_card_pager_tab)

    /**
     * pager view
     */
    private val viewPager2 by lazyFind<ViewPager2>(R.id.choose_coupon_card_view_pager2)

    /**
     * pager adapter
     */
    private val pagerAdapter: ChooseCouponPagerAdapter = ChooseCouponPagerAdapter(
        // Unwrap wrapper contexts to reach the hosting activity
        when (activityContext) {
            is FontScaleContext -> activityContext.originalContext
            is TigerThemeContext -> activityContext.originalContext
            else -> activityContext
        }.let { activity ->
            if (!BaseStockActivity::class.java.isAssignableFrom(activity.javaClass)) {
                // Construction fails here unless the context, after the font-scale or theme
                // wrapper is removed, is a BaseStockActivity, because the adapter needs that
                // activity's fragment manager.
                throw NullPointerException("null cannot be cast to non-null type com.quaroza.stock.ui.BaseStockActivity")
            }
            activity as BaseStockActivity
        }.supportFragmentManager,
        lifecycleOwner().lifecycle
    )

    /**
     * The hosting activity behind a font-scale or theme wrapper, as the lifecycle owner.
     */
    private fun lifecycleOwner() = when (activityContext) {
        is FontScaleContext -> activityContext.originalContext
        is TigerThemeContext -> activityContext.originalContext
        else -> activityContext
    } as LifecycleOwner

    /**
     * 使用最优惠的卡片
     */
    private val maxSelectTv by lazyFind<TextView>(R.id.max_select)

    /**
     * [已选]
     */
    private val selectedTitleTv by lazyFind<TextView>(R.id.selected_title)

    /**
     * [佣金折扣卡] 已选 ***
     */
    private val commissionSelectedTipsTv by lazyFind<TextView>(R.id.commission_free_card_selected_tips)

    /**
     * [股票代金券] 已选 ***
     */
    private val voucherSelectedTipsTv by lazyFind<TextView>(R.id.voucher_card_selected_tips)

    /**
     * [不使用] 已选
     */
    private val noneSelectedTipsTv by lazyFind<TextView>(R.id.none_selected_tips)

    /**
     * [确定按钮]
     */
    private val okButton by lazyFind<Button>(R.id.btn_ok)

    /**
     * vm
     */
    private var viewModel: CouponViewModel? = null

    /**
     * order type
     */
    private var orderType = CouponOrderType.MainOrder

    /**
     * Holds the categories in page order. The adapter count, titles, fragments and the tab
     * tracking all index into it, so it must be declared above the init block and filled before
     * the adapter is attached.
     */
    private val tabStrings = arrayListOf<CouponTypeCategory>()

    init {
        // Runs after the property initializers above it, so contentView, pagerAdapter and
        // tabStrings already exist here.
        init()
    }

    private fun init() {
        activityContext.also {
            setContentView(contentView)
            // Makes the Material sheet container transparent and sets the peek height to the
            // screen height, so the sheet opens at full height instead of half-collapsed.
            window?.findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                bottomSheet.background = ColorDrawable(Color.TRANSPARENT)
                BottomSheetBehavior.from(bottomSheet).apply {
                    val screenHeight = AndroidUtil.getScreenHeight()
                    peekHeight = screenHeight
                    contentView.layoutParams.let { layoutParams ->
                        layoutParams.height = screenHeight
                        contentView.layoutParams = layoutParams
                    }
                }
            }
        }

        // The isTradeUp flag gives a single voucher tab; otherwise there are three tabs: all, free
        // card, voucher.
        if (KernelService.getAndroidService().isTradeUp) {
            tabStrings.add(CouponTypeCategory.VOUCHER)
        } else {
            tabStrings.add(CouponTypeCategory.ALL)
            tabStrings.add(CouponTypeCategory.FREE_CARD)
            tabStrings.add(CouponTypeCategory.VOUCHER)
        }

        contentView.findViewById<View>(R.id.ab_holder).setOnClickListener {
            dismiss()
        }

        viewPager2.adapter = pagerAdapter
        pagerTabStrip2.setViewPager(viewPager2)
        pagerTabStrip2.setOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The position maps to tabStrings, so the tracked tab_type is the tag of the
                // category that was just selected.
                TrackUtils.onAppBehavior(
                    "优惠券明细页",
                    "券类型tab_点击",
                    mapOf("tab_type" to tabStrings[position].tag)
                )
            }
        })

        // implement dialog ok button function.
        okButton.setOnClickListener {
            // Commits only when the temporary card differs from the confirmed one and both
            // usability checks return true. With no view model, orFalse() yields false and nothing
            // is written.
            this@ChooseCouponCardDialog.dismiss()
            val tempMaxDiscountCard = viewModel?.getTempMaxDiscountCard(orderType)?.value
            if (viewModel?.getUserChooseMaxDiscountCard(orderType)?.value != tempMaxDiscountCard &&
                viewModel?.canFreeCardBeUsed(orderType, tempMaxDiscountCard).orFalse()
                && viewModel?.canStockVoucherBeUsed(orderType, tempMaxDiscountCard).orFalse()) {

                viewModel?.getUserChooseMaxDiscountCard(orderType)?.value = tempMaxDiscountCard
            }

            TrackUtils.onAppBehavior(
                "优惠券明细页",
                "确定按钮_点击"
            )
        }

        // implement max discount card select function.
        maxSelectTv.setOnClickListener {
            // Acts only while the label reads as unselected. Once the temporary card equals the
            // max card, updateMaxSelectTv() switches the label, so a second tap does nothing. A
            // copy is stored rather than the same instance.
            if (maxSelectTv.text == context.getString(R.string.common_max_discount)) {
                viewModel?.getTempMaxDiscountCard(orderType)?.value =
                    viewModel?.getMaxDiscountCardValue(orderType)?.copy()
                TrackUtils.onAppBehavior(
                    "优惠券明细页",
                    "最优权益按钮_点击"
                )
            }
        }
    }

    override fun show() {
        super.show()
        // Reset this button status
        updateMaxSelectTvVisibility()
        // Marks only the cached fragment on the current page for refresh and clears the flag on
        // the others.
        pagerAdapter.resetRefreshStatus()
        // Seeds the temporary selection from the confirmed choice. If nothing is confirmed, it
        // uses an all-null response, which onSelectChanged shows as "none selected".
        viewModel?.getTempMaxDiscountCard(orderType)?.also {
            it.value = viewModel?.getUserChooseMaxDiscountCard(orderType)?.value?.copy()
                ?: MaxDiscountCardResponse(null, null, null)
        }
    }

    /**
     * With no view model the button stays visible. With no max card it is hidden but keeps its
     * space. Otherwise it is visible only when both usability checks accept the max card.
     */
    private fun updateMaxSelectTvVisibility() {
        viewModel?.also { viewModel ->
            viewModel.getMaxDiscountCardValue(orderType)?.let { value ->
                visibleOrInvisible(
                    maxSelectTv,
                    viewModel.canFreeCardBeUsed(orderType, value) && viewModel.canStockVoucherBeUsed(orderType, value)
                )
            } ?: visibleOrInvisible(maxSelectTv, false)
        } ?: visibleOrInvisible(maxSelectTv, true)
    }

    /**
     * Must be called before setViewModel() and show(), because both look up the LiveData by the
     * order type current at call time.
     */
    fun setOrderType(orderType: CouponOrderType) {
        this.orderType = orderType
    }

    fun setViewModel(viewModel: CouponViewModel) {
        this.viewModel = viewModel
        // The observer is bound to the hosting activity's lifecycle, not the dialog's, so it keeps
        // firing after dismiss. Each call to this method adds another observer.
        viewModel.getTempMaxDiscountCard(orderType).observe(lifecycleOwner()) {
            onSelectChanged(it)
            updateMaxSelectTv()
        }
    }

    private fun updateMaxSelectTv() {
        // When there is no view model, both sides are null, so the label reads as selected.
        val txt = if (viewModel?.getMaxDiscountCardValue(orderType) == viewModel?.getTempMaxDiscountCard(orderType)?.value) {
            context.getString(R.string.common_max_discount_selected)
        } else {
            context.getString(R.string.common_max_discount)
        }
        maxSelectTv.text = txt
    }

    /**
     * Inner class, so it reads the dialog's tabStrings, viewModel and orderType at the moment each
     * fragment is created.
     */
    private inner class ChooseCouponPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fm, lifecycle),
        PagerSlidingTabStrip.IconTabProvider2 {
        override fun getItemCount(): Int = tabStrings.size

        override fun createFragment(position: Int): Fragment {
            val category = tabStrings[position]
            return ChooseCouponFragment.newInstance(category)
                .also {
                    // Fragments take the view model and order type as they are at creation.
                    // Fragments already created are not updated by later setter calls.
                    it.setViewModel(viewModel)
                    it.setOrderType(orderType)
                    cacheFragment(position, it)
                }
        }

        override fun getPageTitleResId(position: Int): Int {
            return tabStrings.get(position).nameResId
        }

        private var fragments: Array<ChooseCouponFragment?> = arrayOf()
        /**
         * Grows the cache to itemCount and keeps existing entries. For example, an empty array
         * with three tabs and createFragment(1) gives [null, fragment, null].
         */
        private fun cacheFragment(position: Int, fragment: ChooseCouponFragment) {
            if (fragments.size < itemCount) {
                fragments = fragments.copyInto(Array(itemCount, init = { null }))
            }
            fragments[position] = fragment
        }

        /**
         * Only fragments that have been created and cached are touched; pages not yet built are
         * skipped.
         */
        fun resetRefreshStatus() {
            fragments.forEachIndexed { index, fragment ->
                fragment?.setRefreshStatus(viewPager2.currentItem == index)
            }
        }
    }

    /**
     * selected changed
     *
     * @param selectedCard  selected card
     */
    private fun onSelectChanged(selectedCard: MaxDiscountCardResponse?) {
        // A null card, or one with both parts null, shows only the "none" tip. Otherwise each tip
        // shows its name when that part exists. For example, a free card with no voucher shows the
        // commission tip and hides the voucher tip.
        if (selectedCard?.free_card == null && selectedCard?.stock_voucher == null) {
            gone(selectedTitleTv)
            gone(commissionSelectedTipsTv)
            gone(voucherSelectedTipsTv)
            visible(noneSelectedTipsTv)
        } else {
            visible(selectedTitleTv)
            gone(noneSelectedTipsTv)
            commissionSelectedTipsTv.text = selectedCard?.free_card?.name
            visibleOrGone(commissionSelectedTipsTv, selectedCard?.free_card != null)
            voucherSelectedTipsTv.text = selectedCard?.stock_voucher?.name
            visibleOrGone(voucherSelectedTipsTv, selectedCard?.stock_voucher != null)
        }
    }
}
