/*
 * Shows a coupon entry row on an order screen and fills it from a CouponViewModel. Once config()
 * supplies the order type, view model and config, LiveData observers set the tips text and show or
 * hide both the entry and the lifetime-free tag. For each text, a description sent in
 * order_coupon_combination_desc is matched by type, with a string resource used when none matches.
 * Tapping the entry opens a cached ChooseCouponCardDialog, unless the config reports an order
 * modification. notifyContractChanged hides the entry and drops the cached dialog, and tracking
 * events fire on clicks and on entry exposure.
 */
package base.stock.trade.ui.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import base.stock.tiger.trade.data.omnibus.CouponOrderType
import base.stock.tiger.trade.data.omnibus.MaxDiscountCardResponse
import base.stock.tiger.trade.data.omnibus.OrderCouponCardResponse
import base.stock.tiger.trade.data.omnibus.containsFreeCard
import base.stock.tiger.trade.data.omnibus.containsVoucher
import base.stock.tiger.trade.network.TradeNetworkState
import base.stock.tiger.trade.vm.CouponViewModel
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.orFalse
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import base.stock.trade.ui.couponlist.ChooseCouponCardDialog
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable

class ChooseCouponCardView(context: Context, attributeSet: AttributeSet) : RelativeLayout(context, attributeSet) {

    /**
     * Set only by config(). Until then every observe call and the dialog's setViewModel are
     * skipped through the safe calls.
     */
    private var viewModel: CouponViewModel? = null
    fun getViewModel() = viewModel

    private val selectedCouponWrapperView: View by lazyFind(R.id.select_coupon_wrapper_view)

    private val selectedCouponTips: TextView by lazyFind(base.stock.trade.ui.R.id.selected_coupon_tips)

    private val lifetimeFreeCommissionTagView: View by lazyFind(base.stock.trade.ui.R.id.lifetime_0_commission)

    private val icArrowRight: View by lazyFind(base.stock.trade.ui.R.id.ic_arrow_right)

    private val couponTitle: TextView by lazyFind(base.stock.trade.ui.R.id.coupon)

    /**
     * Reused across taps. It is cleared by notifyContractChanged, so the next tap builds a dialog
     * with the current orderType and viewModel.
     */
    private var chooseCouponCardDialog: ChooseCouponCardDialog? = null

    /**
     * Stays MainOrder until config() runs. observeOrderCoupon acts only for MainOrder.
     */
    private var orderType: CouponOrderType = CouponOrderType.MainOrder

    private var config: ChooseCouponConfig? = null

    private var isLite: Boolean = false

    init {
        // The layout is attached here before any lazyFind field is read, so the lookup on the next
        // line finds the wrapper.
        LayoutInflater.from(context).inflate(base.stock.trade.ui.R.layout.view_choose_coupon_card, this, true)
        selectedCouponWrapperView.setOnClickListener {
            // Rapid repeat taps are dropped, so one tap gives one dialog show and one click event.
            if (ViewUtil.isFastClick(false)) return@setOnClickListener
            if (config?.isModify().orFalse()) {
                // 修改订单时无法修改优惠券
                Toasts.show(ResourceUtil.getString(R.string.common_coupons_cannot_be_modified_when_1))
                return@setOnClickListener
            }
            showCardListDialog()
            TrackUtils.onAppBehavior("全屏下单页",
                    "优惠券入口_点击",
                    mapOf("arriveFrom_component" to getArriveFrom())
            )
        }
    }

    /** The screen that owns this view, under one font-scale or theme wrapper (as getArriveFrom unwraps it). */
    private val owner: LifecycleOwner
        get() = (if (context is FontScaleContext) (context as FontScaleContext).originalContext else
            (if (context is TigerThemeContext) (context as TigerThemeContext).originalContext else context)) as LifecycleOwner

    /**
     * Unwraps the context the same way owner does, but casts it to Activity. It returns an empty
     * string when no source position is found.
     */
    private fun getArriveFrom(): String {
        return TrackPageUtils.getSourcePagePosition(
                (if (context is FontScaleContext) (context as FontScaleContext).originalContext else
                    (if (context is TigerThemeContext) (context as TigerThemeContext).originalContext else
                        (context))) as Activity) ?: ""
    }

    /**
     * The fields are assigned first because ensureProLiteUI and the three observers read isLite,
     * orderType and viewModel. Each call adds new observers alongside any earlier ones.
     */
    fun config(
            orderType: CouponOrderType,
            viewModel: CouponViewModel,
            config: ChooseCouponConfig,
            isLite: Boolean = false
    ) {
        this.orderType = orderType
        this.viewModel = viewModel
        this.config = config
        this.isLite = isLite
        ensureProLiteUI()
        observeMaxDiscount()
        observeOrderCoupon()
        observeLifeTimeFree()
    }

    /**
     * Only lite mode restyles the row: the right arrow is hidden, and the tips become a 198x36 dp
     * box with a 4 dp corner and a 1 dp colorA3 stroke. It also gets 8 dp left and 15 dp right
     * padding and a dropdown arrow. Calling config() again with isLite false does not undo this.
     */
    private fun ensureProLiteUI() {
        if (isLite) {
            couponTitle.setTextColor(ResourceUtil.getColorFromTheme(context,android.R.attr.textColorPrimary))
            icArrowRight.gone()
            selectedCouponTips.background = RoundedRectColorDrawable(
                    Color.TRANSPARENT,
                    DensityUtil.dp2px(4f),
                    ResourceUtil.getColorFromTheme(context,R.attr.colorA3),
                    DensityUtil.dp2px(1f)
            )
            ViewUtil.setViewWH(selectedCouponTips, DensityUtil.dp2px(198f), DensityUtil.dp2px(36f))
            selectedCouponTips.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
            selectedCouponTips.setTextColor(ResourceUtil.getColorFromTheme(context,android.R.attr.textColorPrimary))
            selectedCouponTips.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ResourceUtil.getDrawableFromTheme(context, R.attr.arrowDownIcon),
                    null
            )
            selectedCouponTips.setPadding(DensityUtil.dp2px(8f), 0, DensityUtil.dp2px(15f), 0)
            ViewUtil.setMarginRightPixel(selectedCouponTips, 0)
        }
    }

    /**
     * Re-reads the lifetime flag from the LiveData's current value. Nulling the dialog makes
     * getCouponListDialog build a fresh one.
     */
    fun notifyContractChanged() {
        setSelectEntryVisible(false)
        setLifeTimeFreeTagVisible()
        chooseCouponCardDialog = null
    }

    private fun showCardListDialog() {
        getCouponListDialog().show()
    }

    /**
     * Builds the dialog only when none is cached. The view model is passed only if config() has
     * set it.
     */
    private fun getCouponListDialog() : ChooseCouponCardDialog {
        return chooseCouponCardDialog ?: ChooseCouponCardDialog(context).apply {
            setOrderType(orderType)
            viewModel?.let {
                setViewModel(it)
            }
        }.also { chooseCouponCardDialog = it }
    }

    private fun observeMaxDiscount() {
        // Each config() call registers these observers again; nothing here removes the earlier ones.
        viewModel?.getUserChooseMaxDiscountCard(orderType)?.observe(owner, {
            setSelectedCardTips(it)
        })


        // On Success the shown card comes from getSelectedDiscountCard, not from the emitted
        // value. Loading leaves the row unchanged, and any other state hides the entry.
        viewModel?.getMaxDiscountCard(orderType)?.observe(owner, {
            if (it is TradeNetworkState.Success) {
                setSelectedCardTips(viewModel?.getSelectedDiscountCard(orderType))
            } else if (it !is TradeNetworkState.Loading) {
                setSelectEntryVisible(false)
            }
        })
    }

    private fun observeOrderCoupon() {

        // Only main orders show coupons already attached to an order. Other types never observe
        // orderCouponCard.
        if (orderType != CouponOrderType.MainOrder)
            return

        viewModel?.orderCouponCard?.observe(owner, {
            if (it is TradeNetworkState.Success) {
                setModifyOrderText(it.data as OrderCouponCardResponse)
            } else if (it !is TradeNetworkState.Loading) {
                // A non-Loading, non-Success state hides this whole view, not just the entry.
                gone()
            }
        })
    }

    private fun observeLifeTimeFree() {
        viewModel?.isLifeTimeFree?.observe(owner, {

            setLifeTimeFreeTagVisible()

        })
    }

    /**
     * Picks the tips text by coupon count. Two or more coupons give the combination text;
     * otherwise the free-card check is tried first, then the voucher check.
     */
    private fun setModifyOrderText(orderCouponCardResponse: OrderCouponCardResponse) {
        if (orderCouponCardResponse.coupons.isNullOrEmpty()) {
            setSelectEntryVisible(false)
            return
        }
        val couponCardList = orderCouponCardResponse.coupons
        if (couponCardList!!.size >= 2) {
            selectedCouponTips.text = orderCouponCardResponse.order_coupon_combination_desc?.find {
                it.type == "OfferCombinationSelected"
            }?.desc ?: context.getString(R.string.common_offer_combination_selected)
        } else if (couponCardList?.containsFreeCard() != null) {
            selectedCouponTips.text = orderCouponCardResponse.order_coupon_combination_desc?.find {
                it.type == "FreecardOnly"
            }?.desc ?: with(couponCardList.first()) {
                val commissionContainTransactionFee = scopeContainTradingFee()
                context.getString(if (commissionContainTransactionFee) R.string.mobile_comm_common_transactionfee_card_selected else R.string.common_commissionfree_trade_selected_1)
            }
        } else if (couponCardList?.containsVoucher() != null) {
            val voucher = couponCardList.containsVoucher()
            val orderCoupon = orderCouponCardResponse.order_coupon_combination_desc?.find {
                it.type == "VoucherOnly"
            }?.desc?.replace("%@", "%s")
                    ?: context.getString(R.string.common_stock_voucher_worth_s)
            selectedCouponTips.text = String.format(orderCoupon, voucher?.amountString + " " + voucher?.currency)
        }
        // Runs for any non-empty list, so the entry is shown and recoloured even when no branch
        // above set new text.
        setSelectEntryVisible(true)
        selectedCouponTips.setTextColor(ResourceUtil.getColorFromTheme(context,android.R.attr.textColorTertiary))
        // Fires on every Success while the entry is visible. setSelectedCardTips fires only on a
        // hidden-to-visible change.
        if (selectedCouponWrapperView.isVisible()) {
            TrackUtils.onAppBehavior("全屏下单页",
                    "优惠券入口_曝光",
                    mapOf("arriveFrom_component" to getArriveFrom())
            )
        }
    }

    /**
     * Chooses the text from the given card and falls back to the view model's max-discount value.
     * If neither has a free card or voucher, the entry is hidden. If only the max has one, a "not
     * selected" prompt shows. If the card has both kinds, userChoose picks between the
     * "combination selected" and "best combination" texts.
     */
    private fun setSelectedCardTips(card: MaxDiscountCardResponse?) {
        // Read before any change so the exposure event at the end fires only when the entry goes
        // from hidden to visible.
        val oldVisible = selectedCouponWrapperView.isVisible()
        val userChoose = viewModel?.isUseUserChooseCard(orderType) ?: false
        if (card?.free_card == null && card?.stock_voucher == null) {
            if (viewModel?.getMaxDiscountCardValue(orderType)?.free_card == null
                    && viewModel?.getMaxDiscountCardValue(orderType)?.stock_voucher == null) {
                setSelectEntryVisible(false)
                return
            }
            setSelectEntryVisible(true)
            // card may be null on this path, and then the string resource is used.
            val notSelected = card?.order_coupon_combination_desc?.find {
                it.type == "NoCouponSelected"
            }?.desc ?: context.getString(R.string.common_you_have_not_selected_any_1)
            selectedCouponTips.text = notSelected
        } else {
            setSelectEntryVisible(true)
            if (card?.free_card != null &&
                    card.stock_voucher != null) {
                if (userChoose) {
                    selectedCouponTips.text = card.order_coupon_combination_desc?.find {
                        it.type == "OfferCombinationSelected"
                    }?.desc ?: context.getString(R.string.common_offer_combination_selected)
                } else {
                    selectedCouponTips.text = card.order_coupon_combination_desc?.find {
                        it.type == "BestOfferCombinationSelected"
                    }?.desc ?: context.getString(R.string.common_best_offer_combination_selected_1)
                }
            } else if (card?.stock_voucher != null) {
                // Safe to assert here because the branch condition has just checked stock_voucher
                // for null.
                val voucher = card.stock_voucher!!
                val orderCoupon = card.order_coupon_combination_desc?.find {
                    it.type == "VoucherOnly"
                }?.desc?.replace("%@", "%s")
                        ?: context.getString(R.string.common_stock_voucher_worth_s)
                selectedCouponTips.text = String.format(orderCoupon, voucher.amountString + " " + voucher.currency)
            } else if (card?.free_card != null) {
                selectedCouponTips.text = card.order_coupon_combination_desc?.find {
                    it.type == "FreecardOnly"
                }?.desc ?: card.free_card!!.scopeContainTradingFee().let {
                    context.getString(if (it) R.string.mobile_comm_common_transactionfee_card_selected else R.string.common_commissionfree_trade_selected_1)
                }
            }
        }
        if (!oldVisible && selectedCouponWrapperView.isVisible()) {
            TrackUtils.onAppBehavior("全屏下单页",
                    "优惠券入口_曝光",
                    mapOf("arriveFrom_component" to getArriveFrom())
            )
        }
    }

    /**
     * Reports the wrapper's current state, which the observers and notifyContractChanged change at
     * any time.
     */
    val isSelectEntryVisible: Boolean
        get() = selectedCouponWrapperView.isVisible()

    fun setSelectEntryVisible(visible: Boolean) {
        selectedCouponWrapperView.visibleOrGone(visible)
    }

    fun setSelectEntryBackground(background: Drawable?) {
        selectedCouponWrapperView.background = background
    }

    fun setSelectEntryBackgroundResource(resid: Int) {
        selectedCouponWrapperView.setBackgroundResource(resid)
    }

    private fun setLifeTimeFreeTagVisible() {
        // A missing view model, LiveData or value counts as false and hides the tag.
        lifetimeFreeCommissionTagView.visibleOrGone(viewModel?.isLifeTimeFree?.value ?: false)
    }

    companion object {
        /**
         * The getter always returns false.
         */
        val isDiscountCardSupported: Boolean
            get() = false
    }

    /**
     * Supplied through config(). When isModify is true, tapping the entry shows a toast instead of
     * the dialog.
     */
    interface ChooseCouponConfig {
        fun isModify(): Boolean
    }

    /**
     * Default config whose isModify always returns false, so the dialog can always open.
     */
    class SimpleChooseCouponConfig : ChooseCouponConfig {
        override fun isModify(): Boolean = false
    }
}
