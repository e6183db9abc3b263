/*
 * Shows a read-only preview of an order before it is placed or modified, hosted as a child of a
 * fragment that owns a QuickOrderOpViewModel. The order travels as JSON in the arguments through
 * newInstance and is parsed lazily. Back, close and confirm clicks are forwarded to the shared
 * view model rather than handled here. The confirm button is styled once in onViewCreated, while
 * the preview rows, warnings and the optional fee child fragment are refreshed on every resume of
 * the view lifecycle.
 */
package base.stock.trade.ui.order

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import base.stock.app.BaseFragment
import base.stock.data.Currency
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.addLifecycleEventObserver
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.onThrottledClick
import base.stock.tools.quickLazy
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import base.stock.trade.ui.placeorder.PlaceOrderLiteEstimatedFeesFragment
import base.stock.trade.ui.placeorder.PlaceOrderLitePreviewDialogFragment
import base.stock.trade.ui.placeorder.PlaceOrderTrackHelper
import base.stock.trade.ui.placeorder.vm.QuickOrderOpViewModel
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.LeftRightTextView
import com.quaroza.stock.utils.formatCurrency

class OrderPreviewLiteFragment : BaseFragment(R.layout.fragment_order_preview_lite) {
    companion object {
        const val TAG = "OrderPreviewFragment"

        private const val ARGS_ORDER = "order"
        private const val ARGS_IS_MODIFYING = "is_modifying"

        /**
         * The order is serialized to JSON so it can travel in the argument Bundle; isModifying
         * defaults to false, which selects the buy or sell confirm styling.
         */
        fun newInstance(order: Order, isModifying: Boolean = false): OrderPreviewLiteFragment {
            return OrderPreviewLiteFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_ORDER, GsonHelper.toJson(order))
                    putBoolean(ARGS_IS_MODIFYING, isModifying)
                }
            }
        }
    }

    /**
     * Parsed once on first access. It throws if the arguments are missing or the parse returns
     * null, so the fragment must be created through newInstance.
     */
    private val order: Order by quickLazy {
        GsonHelper.fromJson(requireArguments().getString(ARGS_ORDER, ""), Order::class.java)!!
    }

    private val isModifying by quickLazy { requireArguments().getBoolean(ARGS_IS_MODIFYING, false) }

    private val backBtn by lazyFind<ImageButton>(R.id.image_action_back)
    private val dismissBtn by lazyFind<ImageButton>(R.id.image_action_close)

    private val vPreviewTitle by lazyFind<TextView>(R.id.preview_title)
    private val vPreviewAccountTag by lazyFind<ImageView>(R.id.preview_account_tag)
    private val vPreviewPrice by lazyFind<LeftRightTextView>(R.id.preview_price)
    private val vPreviewQuantity by lazyFind<LeftRightTextView>(R.id.preview_quantity)
    private val vPreviewEstimatedCredit by lazyFind<LeftRightTextView>(R.id.preview_estimated_credit)
    private val vWarnContainer by lazyFind<View>(R.id.warn_container)
    private val vDiscountHint by lazyFind<TextView>(R.id.discount_hint)

    /**
     * The click listener is attached in onViewCreated. requireView means it cannot be read before
     * the view exists.
     */
    private val confirm: TextView
        get() = requireView().findViewById(R.id.order_preview_confirm)

    /**
     * Its checked state is what the confirm click passes to updateConfirm.
     */
    internal val checkBox by lazyFind<CheckBox>(R.id.checkbox)

    /**
     * Stays null when the account is FD or ND, which is why updateViews reaches it through a safe
     * call.
     */
    private var estimatedFeesFragment: PlaceOrderLiteEstimatedFeesFragment? = null

    /**
     * Scoped to the parent fragment so the parent and this preview share one instance;
     * requireParentFragment throws if this fragment is not hosted as a child.
     */
    internal val orderOpViewModel by quickLazy {
        ViewModelProvider(requireParentFragment()).get(QuickOrderOpViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty listener makes the root clickable, so taps are consumed here instead of
        // reaching views beneath the preview.
        view.setOnClickListener { }

        if (!TigerAccountModel.isUsingFdOrNd()) {
            PlaceOrderLiteEstimatedFeesFragment().apply {
                // The toggle callback logs a tracking action and returns true.
                trackToggle = {
                    onActionClick("查看佣金")
                    true
                }
                // The fee fragment is added to this fragment's own child manager;
                // commitAllowingStateLoss lets the transaction run even after state has been
                // saved.
                this@OrderPreviewLiteFragment.childFragmentManager
                    .beginTransaction()
                    .replace(R.id.estimated_fees_fragment_container, this)
                    .commitAllowingStateLoss()
                estimatedFeesFragment = this
            }
        }

        backBtn.onThrottledClick {
            orderOpViewModel.updateBack(true)
        }
        dismissBtn.onThrottledClick {
            orderOpViewModel.updateDismiss(true)
        }
        confirm.onThrottledClick {
            // The confirm click passes along whether the checkbox is ticked.
            orderOpViewModel.updateConfirm(checkBox.isChecked)
        }

        // The !! throws if the order has no orientation, whereas updateViews falls back to BUY.
        val orientation = order.orientation!!
        updateConfirmBtn(orientation)

        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Only ticking is tracked; unticking sends nothing.
                onActionClick("点击跳过订单详情")
            }
        }

        // The observer is bound to the view lifecycle, so the rows are rebuilt from the order each
        // time the view resumes.
        viewLifecycleOwner.addLifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                updateViews()
            }
        }
    }

    private fun updateConfirmBtn(orientation: OrderOrientation) {
        // The modification case is checked before orientation, so a sell order being modified
        // still gets the neutral modification button.
        if (isModifying) {
            confirm.setText(R.string.common_confirm_modification_1)
            confirm.setTextColor(ResourceUtil.getColor(R.color.common_dialog_text_color))
            confirm.setBackgroundResource(
                ResourceUtil.getDrawableResId(
                    context,
                    R.attr.btnRoundRectangleBase
                )
            )
        } else if (orientation == OrderOrientation.BUY) {
            // Buy and sell swap colours on KernelPrefs.isRedDown(): when it is false, buy is red
            // and sell green; when it is true, the colours are reversed.
            confirm.setText(R.string.common_place_buy_order)
            confirm.setTextColor(Color.WHITE)
            confirm.setBackgroundResource(
                if (KernelPrefs.isRedDown()) R.drawable.bg_round_rectangle_green_light
                else R.drawable.bg_round_rectangle_red_light
            )
        } else {
            confirm.setText(R.string.common_place_sell_order)
            confirm.setTextColor(Color.WHITE)
            confirm.setBackgroundResource(
                if (KernelPrefs.isRedDown()) R.drawable.bg_round_rectangle_red_light
                else R.drawable.bg_round_rectangle_green_light
            )
        }
    }

    private fun updateViews() {
        val orientation = order.orientation ?: OrderOrientation.BUY
        val currency = Currency.getCurrencyByName(order.getCurrency())

        vPreviewTitle.setTextColor(orientation.displayColor)
        if (order.isOption) {
            // Options show the side followed by the right's name, and other orders the side
            // followed by the pure symbol; a null right would render as "null".
            vPreviewTitle.text = "${orientation.name} ${order.right?.name}"
        } else {
            vPreviewTitle.text = "${orientation.name} ${order.pureSymbol}"
        }
        vPreviewAccountTag.visibleOrGone(TigerAccountModel.isUsingVirtual())

        // The price row is hidden when the order has no limit price.
        if (order.hasLimitPrice()) {
            vPreviewPrice.setTextRight(order.limitPriceOriginInput.formatCurrency(currency))
            vPreviewPrice.visible()
        } else {
            vPreviewPrice.gone()
        }

        if (order.isOption) {
            vPreviewQuantity.setTextLeft(R.string.common_contracts)
        } else {
            // For amount orders the share count is labelled as estimated.
            vPreviewQuantity.setTextLeft(if (order.isAmountOrder) R.string.mobile_comm_common_estimated_shares else R.string.mobile_comm_common_order_page_shares)
        }
        vPreviewQuantity.setTextRight(order.totalQuantityString)

        if (order.isOption) {
            // For options a buy shows an estimated debit and a sell an estimated credit; other
            // orders show an estimated total.
            vPreviewEstimatedCredit.setTextLeft(
                if (orientation == OrderOrientation.BUY)
                    R.string.common_estimated_debit_1
                else
                    R.string.common_estimated_credit_1
            )
        } else {
            vPreviewEstimatedCredit.setTextLeft(R.string.mobile_comm_common_estimated_total)
        }
        vPreviewEstimatedCredit.setTextRight(order.getTotalPriceString().formatCurrency(currency))
        // Futures hide both the estimated total row and, further down, the discount hint.
        vPreviewEstimatedCredit.visibleOrGone(order.isFuture.not())

        // A new holder is built on each refresh to render the order's warnings into the container,
        // with null as the second argument.
        PlaceOrderLitePreviewDialogFragment.WarnViewHolder(vWarnContainer).render(order, null)

        estimatedFeesFragment?.setOrder(order)

        vDiscountHint.visibleOrGone(order.isFuture.not())
    }

    /**
     * Builds tracking properties for this page from the order, the action and a mutable copy of
     * any extras; nothing is sent when the helper returns null.
     */
    private fun onActionClick(action: String, extras: Map<String, String>? = null) {
        val propes = PlaceOrderTrackHelper.generateActionPropes(
            "快捷下单订单详情页",
            order, action, extras?.toMutableMap()
        )
        propes?.let {
            TrackUtils.onActionClick(it)
        }
    }

}
