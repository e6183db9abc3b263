/*
 * Shows one coupon category (all, free cards or vouchers) for one order type as a paged list and
 * lets the user pick one voucher and one free card. The category comes from the fragment
 * arguments, while the view model and order type are set through the setters and must be in place
 * before onViewCreated, because the observers are attached there using them. refresh resets paging
 * and issues a new requestId, and loadData asks the view model for a page. The observed result is
 * checked against that requestId, merged with the recommended card placed first, filtered against
 * cards chosen for other order types, and handed to the adapter. Tapping a row toggles the card on
 * the view model's temporary max-discount card and reposts it, so every row re-checks its
 * selection.
 */
package base.stock.trade.ui.couponlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import base.stock.tiger.trade.data.omnibus.CouponCardListResponse
import base.stock.tiger.trade.data.omnibus.CouponOrderType
import base.stock.tiger.trade.data.omnibus.CouponType
import base.stock.tiger.trade.data.omnibus.CouponTypeCategory
import base.stock.tiger.trade.data.omnibus.MaxDiscountCardResponse
import base.stock.tiger.trade.data.omnibus.OrderCoupon
import base.stock.tiger.trade.network.TradeNetworkState
import base.stock.tiger.trade.vm.CouponViewModel
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.observe
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil
import base.stock.trade.ui.R
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.ptr.PtrRecyclerListView

class ChooseCouponFragment : BaseLoaderFragment() {

    private val couponListView: PtrRecyclerListView by lazyFind(R.id.coupon_listview)
    private val couponListEmpty: View by lazyFind(R.id.layout_empty)
    private val couponListEmptyTv: TextView by lazyFind(R.id.list_data_no_text)

    private val couponAdapter = CouponListAdapter()
    /**
     * Read from the arguments in onCreate; for a category other than ALL, FREE_CARD or VOUCHER, no
     * list observer is attached.
     */
    private var couponType: CouponTypeCategory = CouponTypeCategory.ALL
    /**
     * Stays MainOrder unless setOrderType is called before onViewCreated, since the observers and
     * requests are keyed on it.
     */
    private var orderType: CouponOrderType = CouponOrderType.MainOrder

    /**
     * Holds the pages accumulated since the last refresh, including the recommended card; the
     * adapter gets a filtered copy of it.
     */
    private val couponList = mutableListOf<OrderCoupon>()

    /**
     * While this is null, every observer and load is skipped and the list stays empty.
     */
    private var viewModel: CouponViewModel? = null

    /**
     * Replaced in observeCardSelectedChanged by the view model's LiveData. Until then it is a
     * private holder with no value, so row taps change nothing.
     */
    private var selectedCard: MutableLiveData<MaxDiscountCardResponse> = MutableLiveData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // If arguments exist but lack this key, the null result fails the cast to the non-null
            // type; newInstance always puts it.
            couponType = getSerializable(ARG_DATA_COUPON_TYPE) as CouponTypeCategory
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_choose_coupon, container, false)
    }

    fun setViewModel(viewModel: CouponViewModel?) {
        this.viewModel = viewModel
    }

    fun setOrderType(orderType: CouponOrderType) {
        this.orderType = orderType
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh is off and the load-more view is a blank View, so only paging is used;
        // each load-more fetches the current pageNumber.
        couponListView.apply {
            setAdapter(couponAdapter)
            setRefreshEnabled(false)
            loadMoreContainer.setLoadMoreView(View(this@ChooseCouponFragment.context))
            setLoadMoreHandler { loadData() }
        }


        // Each observer reads viewModel and orderType at this point, so later setter calls do not
        // re-attach them.
        observeCouponList()
        observeCardSelectedChanged()
        observeMaxDiscountCard()
        observeLifeTimeFree()
        addFooterTipsView()
    }

    /**
     * With true the list reloads at once, even while hidden; with false the reload waits for the
     * next onResume.
     */
    fun setRefreshStatus(refreshNow: Boolean) {
        shouldRefreshOnResume = !refreshNow
        if (refreshNow) {
            refresh(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag starts true, so the first resume loads the list; refresh still returns early if
        // isVisible is false, and the flag is already cleared by then.
        if (shouldRefreshOnResume) {
            shouldRefreshOnResume = false
            refresh()
        }
    }

    private fun observeCouponList() {
        (when (couponType) {
            CouponTypeCategory.ALL -> {
                viewModel?.getCardList(orderType, CouponTypeCategory.ALL)
            }
            CouponTypeCategory.FREE_CARD -> {
                viewModel?.getCardList(orderType, CouponTypeCategory.FREE_CARD)
            }
            CouponTypeCategory.VOUCHER -> {
                viewModel?.getCardList(orderType, CouponTypeCategory.VOUCHER)
            }
            else -> null
        })?.observe(viewLifecycleOwner) {
            when (it) {
                is TradeNetworkState.Success -> {
                    // A response whose requestId differs from the current one comes from before
                    // the last refresh and is dropped, so stale pages never mix into the new list.
                    if ((it.data as CouponCardListResponse?)?.requestId != requestId) return@observe


                    val couponListResult = (it.data as CouponCardListResponse?)?.coupon_list
                    // A null or empty coupon_list switches to the empty view and leaves pageNumber
                    // unchanged.
                    if (couponListResult.isNullOrEmpty()) {
                        // 空
                        showEmptyView()
                        return@observe
                    }

                    visible(couponListView)
                    gone(couponListEmpty)

                    if (pageNumber == 1) {
                        couponList.clear()
                    }

                    // If nothing is kept yet on a later page, paging restarts at 1, so
                    // filterRecommendCard still puts the recommended card in front.
                    if (couponList.isEmpty()) {
                        pageNumber = 1
                    }

                    // 单独处理推荐项，放在列表的顶部
                    val recommendFreeCard = viewModel?.getMaxDiscountCardValue(orderType)?.free_card
                    val recommendVoucher = viewModel?.getMaxDiscountCardValue(orderType)?.stock_voucher
                    // filterRecommendCard edits the response list in place. Example: page 1
                    // returns [A, R, B] with R recommended, so couponList becomes [R], then addAll
                    // makes it [R, A, B].
                    when (couponType) {
                        CouponTypeCategory.ALL -> {
                            filterRecommendCard((it.data as CouponCardListResponse?)?.coupon_list as MutableList<OrderCoupon>?, recommendFreeCard)
                            filterRecommendCard((it.data as CouponCardListResponse?)?.coupon_list as MutableList<OrderCoupon>?, recommendVoucher)
                        }
                        CouponTypeCategory.FREE_CARD -> filterRecommendCard((it.data as CouponCardListResponse?)?.coupon_list as MutableList<OrderCoupon>?, recommendFreeCard)
                        CouponTypeCategory.VOUCHER -> filterRecommendCard((it.data as CouponCardListResponse?)?.coupon_list as MutableList<OrderCoupon>?, recommendVoucher)
                        else -> {}
                    }

                    // This is the same list object that filterRecommendCard already edited.
                    val coupon_list = (it.data as CouponCardListResponse?)?.coupon_list ?: mutableListOf()
                    couponList.addAll(coupon_list)
                    refreshCouponListView()
                    // Elvis binds tighter than >, so more pages exist while (total_page ?: 0) >
                    // pageNumber. Example: with total_page 3, loading page 2 gives true and
                    // loading page 3 gives false; pageNumber then moves to the next page.
                    couponListView.onLoadMoreFinish(false, (it.data as CouponCardListResponse?)?.total_page ?: 0 > pageNumber)
                    pageNumber++
                }
                is TradeNetworkState.Loading -> {
                }
                else -> {
                    // ERROR
                    couponListView.onLoadMoreFinish(false, true)
                }
            }
        }
    }

    private var pageNumber = 1
    private var shouldRefreshOnResume = true
    /**
     * Identifies the current load; refresh replaces it with a new timestamp.
     */
    private var requestId: Long = System.currentTimeMillis()

    /**
     * Filters a copy so couponList keeps every fetched card. It returns without a view because the
     * list view is looked up from it.
     */
    fun refreshCouponListView() {
        if (view == null) return
        val list = ArrayList(couponList)
        list.removeAll { shouldFilterCard(it) }
        couponAdapter.setData(list)
    }

    private fun showEmptyView() {
        couponListView.onLoadMoreFinish(true, false)
        gone(couponListView)
        visible(couponListEmpty)

        // A lifetime-free user on the free-card tab sees a dedicated message and drawable instead
        // of the generic empty text.
        if (couponType == CouponTypeCategory.FREE_CARD && viewModel?.isLifeTimeFree?.value == true) {
            couponListEmptyTv.text = getString(R.string.common_lifetime_commissions)
            couponListEmptyTv.setCompoundDrawablesWithIntrinsicBounds(
                    null, ResourceUtil.getDrawableFromTheme(context, R.attr.lifeTime0Tips), null, null)
            return
        } else {
            couponListEmptyTv.text = getString(R.string.common_no_coupons_available)
            couponListEmptyTv.setCompoundDrawablesWithIntrinsicBounds(
                    null, ResourceUtil.getDrawableFromTheme(context, R.attr.stockPoolEmpty), null, null)
            return
        }
    }

    /**
     * Removes only the first item equal to card. Because couponList gets the card only on page 1,
     * before that page's items are added, it appears once, at the top.
     */
    private fun filterRecommendCard(list: MutableList<OrderCoupon>?, card: OrderCoupon?) {
        if (list == null || card == null) return
        for (item in list) {
            if (item == card) {
                list.remove(item)
                break
            }
        }

        if (pageNumber == 1) {
            couponList.add(card)
        }
    }

    /**
     * Null entries are hidden, and nothing is hidden while couponOrderTypes is null. A voucher is
     * hidden once any other order type has selected it.
     */
    private fun shouldFilterCard(card: OrderCoupon?): Boolean {
        if (card == null) {
            return true
        }
        val otherTypes = viewModel?.couponOrderTypes ?: return false

        if (card.category == CouponType.VOUCHER.tag) {
            for (type in otherTypes) {
                if (type != orderType && viewModel?.getSelectedDiscountCard(type)?.stock_voucher == card) {
                    return true
                }
            }
        } else if (card.category == CouponType.FREE_CARD.tag) {
            // Counts the other order types whose selected free card equals this card. Example:
            // with 2 remaining uses, one other selection keeps it shown (1 < 2), and two hide it.
            var times = 0
            for (type in otherTypes) {
                times += if (type != orderType && viewModel?.getSelectedDiscountCard(type)?.free_card == card) 1 else 0
            }
            if (times >= card.getRemainTimes()) {
                return true
            }
        }
        return false
    }

    private fun addFooterTipsView() {
        val footerWrapper = LinearLayout(context)
        val footerTextView = TextView(context).apply {
            text = context.getString(R.string.common_after_the_order_is_filled)
        }
        footerWrapper.addView(footerTextView)
        footerTextView.textSize = 10f
        footerTextView.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
        (footerTextView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = DensityUtil.dp2px(10f)
            bottomMargin = DensityUtil.dp2px(20f)
            footerTextView.layoutParams = this
        }

        couponListView.addFooterView(footerWrapper)
    }

    /**
     * Swaps selectedCard for the view model's LiveData for this order type. Each change, including
     * the repost after a tap, redraws all rows so the selection marks update.
     */
    private fun observeCardSelectedChanged() {
        viewModel?.getTempMaxDiscountCard(orderType)?.apply {
            selectedCard = this
            base.stock.tools.observe(viewLifecycleOwner, selectedCard) {
                couponAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun observeMaxDiscountCard() {
        // A successful max-discount result reloads the list, so the recommended card can be moved
        // to the top.
        viewModel?.getMaxDiscountCard(orderType)?.observe(viewLifecycleOwner) {
            when (it) {
                is TradeNetworkState.Success -> {
                    refresh()
                }
                is TradeNetworkState.Loading -> {
                }
                else -> {}
            }
        }
    }

    private fun observeLifeTimeFree() {
        // Only a change to true reloads, since loadData then passes the extra flag or shows the
        // empty free-card state.
        viewModel?.isLifeTimeFree?.observe(viewLifecycleOwner) {
            if (it) {
                refresh()
            }
        }
    }

    private fun refresh(forceRefresh: Boolean = false) {
        // Unless forced, it does nothing while the fragment is not visible. The new requestId
        // makes results from in-flight requests get ignored.
        if (!isVisible && !forceRefresh) return

        couponListView.onLoadMoreFinish(true)
        couponList.clear()
        couponAdapter.setData(couponList)
        pageNumber = 1
        requestId = System.currentTimeMillis()
        loadData()
    }

    /**
     * Requests pages of 20; results arrive through the LiveData observed in observeCouponList, not
     * as a return value.
     */
    private fun loadData() {
        if (viewModel?.isLifeTimeFree?.value == true) {
            when (couponType) {
                CouponTypeCategory.ALL -> {
                    viewModel?.getCouponCardList(orderType, couponType, 20, pageNumber, requestId, true)
                }
                CouponTypeCategory.FREE_CARD -> {
                    // A lifetime-free user gets no free-card request, only the empty state.
                    showEmptyView()
                }
                CouponTypeCategory.VOUCHER -> {
                    viewModel?.getCouponCardList(orderType, couponType, 20, pageNumber, requestId, true)
                }
                else -> {}
            }
        } else {
            viewModel?.getCouponCardList(orderType, couponType, 20, pageNumber, requestId)
        }
    }

    private inner class CouponListAdapter : RecyclerArrayAdapter<OrderCoupon, CouponViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
            return CouponViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_choose_coupon,
                    parent, false))
        }

        override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
            holder.bindData(get(position))
        }
    }

    private inner class CouponViewHolder internal constructor(itemView: View) : BaseCouponViewHolder(itemView) {

        /**
         * A row is selected when its coupon equals the card in the matching slot of selectedCard;
         * coupons of other categories never are.
         */
        override fun isSelected(): Boolean {
            val coupon = data ?: return false
            var isSelected = false
            if (coupon.category == CouponType.VOUCHER.tag) {
                isSelected = coupon == selectedCard.value?.stock_voucher
            } else if (coupon.category == CouponType.FREE_CARD.tag) {
                isSelected = coupon == selectedCard.value?.free_card
            }

            return isSelected
        }

        /**
         * Tapping the chosen coupon clears its slot; tapping another replaces it and logs a
         * tracking event. Nothing changes when selectedCard has no value.
         */
        override fun onContentViewClick(v: View) {
            val coupon = data ?: return
            if (coupon.category == CouponType.VOUCHER.tag) {
                selectedCard.value?.apply {
                    this.stock_voucher = if (this.stock_voucher == coupon) {
                        null
                    } else {
                        TrackUtils.onAppBehavior("优惠券明细页", "优惠券卡片_点击选中", mapOf("card_infos" to coupon.name.orEmpty()))
                        coupon
                    }
                }
            } else if (coupon.category == CouponType.FREE_CARD.tag) {
                selectedCard.value?.apply {
                    this.free_card = if (this.free_card == coupon) {
                        null
                    } else {
                        TrackUtils.onAppBehavior("优惠券明细页", "优惠券卡片_点击选中", mapOf("card_infos" to coupon.name.orEmpty()))
                        coupon
                    }
                }
            }
            // Assigning the mutated value back notifies the observers, which triggers
            // notifyDataSetChanged.
            selectedCard.value = selectedCard.value
        }
    }

    companion object {

        private const val ARG_DATA_COUPON_TYPE = "coupon_type"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param couponType coupon category.
         * @return A new instance of fragment ChooseCouponFragment.
         */
        @JvmStatic
        fun newInstance(couponType: CouponTypeCategory): ChooseCouponFragment {
            // The order type and view model are not stored in the arguments, so they are set on
            // each instance through the setters.
            val fragment = ChooseCouponFragment()
            val args = Bundle()
            args.putSerializable(ARG_DATA_COUPON_TYPE, couponType)
            fragment.arguments = args
            return fragment
        }
    }
}
