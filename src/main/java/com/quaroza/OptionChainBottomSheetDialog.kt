/*
 * Lets the user roll an open option position: the held contract is shown as the leg to close, a
 * nested option chain picks the leg to open, and the sheet shows the net price of doing both.
 * Picks arrive from the child chain fragment through two listeners, and both lead into
 * updateSelectedOptionState. That method stores the pick in selectedOptionDetail and refreshes the
 * new-leg row, the price and the debit/credit label. selectedOptionDetail is shared state, read by
 * the confirm button, the default-finding listener and the chain fragment. The views are bound in
 * onViewCreated, so nothing that touches them may run before it.
 */
package com.quaroza

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.invisible
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionChainSelectedData
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.option.ui.OptionChainDialogFragment
import com.quaroza.option.ui.OptionChainFragment
import com.quaroza.quote.option.OptionCalcUtils
import com.quaroza.stockdetail.R

/**
 * The defaults give the no-argument constructor that the framework recreates the sheet with; a
 * sheet so recreated closes itself in onCreate.
 */
class OptionChainBottomSheetDialog(val contract: IBContract = IBContract.DEFAULT_CONTRACT,
                                   val orderOrientation: OrderOrientation = OrderOrientation.SELL,
                                   selectedData: IBContract? = null) : BottomSheetDialogFragment() {

    /**
     * The new-leg row. It is made invisible when the chain selection is cleared and visible again
     * on the next pick.
     */
    private lateinit var newOptionChainLayout: LinearLayout
    private lateinit var newOptionChainNameView: TextView
    private lateinit var newOptionChainTextView: TextView

    private lateinit var holdOptionChainNameView: TextView
    private lateinit var holdOptionChainTextView: TextView

    /**
     * Shows the absolute rollover amount to two decimals; the sign is carried by label instead.
     */
    private lateinit var rolloverPrice: TextView
    private lateinit var label: TextView

    private lateinit var confirmView: Button

    /**
     * The chosen opening leg, or null when none is chosen. It is seeded from selectedData in init,
     * replaced by every pick and cleared when the chain reports an empty selection.
     */
    private var selectedOptionDetail: OptionDetail? = null

    /**
     * Called with this sheet and the chosen leg when confirm is pressed with a leg other than the
     * held one; the sheet then dismisses itself.
     */
    var onConfirmListener: ((OptionChainBottomSheetDialog, IBContract) -> Unit)? = null

    /**
     * Limits the select-an-opening-leg toast to one showing when the chain finds no default.
     */
    private var isFirstShow = true
    /**
     * Outlined label backgrounds with 2dp corners and a half-dp stroke: the down color marks a
     * debit, the rise color a credit.
     */
    private var debitBackground: Drawable = GradientDrawable().apply {
        cornerRadius = DensityUtil.dp2px(2f).toFloat()
        setStroke(DensityUtil.dp2px(0.5f), ColorConfigs.getDownColor())
    }
    private var creditBackground: Drawable = GradientDrawable().apply {
        cornerRadius = DensityUtil.dp2px(2f).toFloat()
        setStroke(DensityUtil.dp2px(0.5f), ColorConfigs.getRiseColor())
    }

    /**
     * Converts the preselected contract into an OptionDetail through its string form and its
     * region, so the chain can open with that leg marked.
     */
    init {
        if (selectedData != null) {
            selectedOptionDetail = OptionDetail.fromJson(IBContract.toString(selectedData), selectedData.region)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (a turn, a process restore), the sheet has lost the held
        // contract and the page's confirm listener, so it closes; the page opens a new one.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * Opens fully expanded with no title bar. ADJUST_PAN pans the window for the soft keyboard
     * rather than resizing it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        dialog.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ViewUtil.newInstance(context, R.layout.dialog_option_chain_bottom_sheet)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // make the bottom sheet container transparent
        val dialog = dialog
        // design_bottom_sheet is the Material sheet container that wraps the inflated layout.
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.setBackgroundColor(ResourceUtil.getColor(R.color.transparent))

        newOptionChainLayout = view.findViewById(R.id.new_option_chain)
        newOptionChainNameView = view.findViewById(R.id.new_option_chain_name)
        newOptionChainTextView = view.findViewById(R.id.new_option_chain_text)

        holdOptionChainNameView = view.findViewById(R.id.old_option_chain_name)
        holdOptionChainTextView = view.findViewById(R.id.old_option_chain_text)

        rolloverPrice = view.findViewById(R.id.rollover_price)
        label = view.findViewById(R.id.label)

        confirmView = view.findViewById(R.id.confirm)
        // Does nothing when there is no selection. Choosing the held contract itself is refused
        // with a toast, because closing and opening the same leg is no rollover; sameness is
        // decided by trade key.
        confirmView.setOnClickListener {
            if (selectedOptionDetail != null) {
                if (selectedOptionDetail!!.tradeKey == contract.tradeKey) {
                    Toasts.show(R.string.mobile_comm_common_optchain_select_open_leg)
                } else {
                    onConfirmListener?.invoke(this, selectedOptionDetail!!)
                    dismissAllowingStateLoss()
                }
            }
        }

        // new option chain
        val fragment = OptionChainDialogFragment(selectedOptionDetail)
        // The chain gets the current pick so it can mark it, and it is built from the held
        // contract. The commit only schedules the transaction, so the listeners set just after it
        // are in place before the fragment runs.
        fragment.contract = contract
        fragment.setStockDetail(StockDetail(contract))
        fragment.isNestedScrollEnabled = true
        childFragmentManager.beginTransaction()
                .replace(R.id.layout_option, fragment).commitAllowingStateLoss()
        fragment.setOnItemOnClickListener(onItemOnClickListener)
        fragment.setOnFindDefaultOptionChainListener(onFindDefaultOptionChainListener)

        // hold option chain
        holdOptionChainNameView.text = contract.singleOptionChainSymbol
        // A SELL orientation shows sell to close in the down color; any other shows buy to close
        // in the rise color.
        val orderOrientationRes = if (orderOrientation == OrderOrientation.SELL) {
            R.string.mobile_comm_common_sell_to_close
        } else {
            R.string.mobile_comm_common_buy_to_close
        }
        holdOptionChainTextView.text = ResourceUtil.getString(orderOrientationRes)
        holdOptionChainTextView.setTextColor(if (orderOrientation == OrderOrientation.SELL)  ColorConfigs.getDownColor()
        else ColorConfigs.getRiseColor())

        // Applies a leg passed in at construction, now that the views exist.
        if (selectedOptionDetail != null) {
            updateSelectedOptionState(selectedOptionDetail!!)
        }
    }

    private val onItemOnClickListener = object : OptionChainFragment.OptionChainDialogItemOnClickListener {
        override fun onClick(selectedMap: MutableMap<String, OptionChainSelectedData>) {
            // An empty map means the user deselected. Everything resets to dashes and confirm is
            // disabled. Otherwise only the first entry is used, so with several entries the leg
            // shown follows the map's iteration order.
            if (selectedMap.isEmpty()) {
                newOptionChainNameView.text = "--"
                newOptionChainLayout.invisible()
                confirmView.isEnabled = false
                selectedOptionDetail = null
                rolloverPrice.text = "--"
                label.gone()
            } else {
                selectedMap.entries.firstOrNull()?.let {
                    var selectedData = it.value
                    if (selectedData != null) {
                        updateSelectedOptionState(selectedData.data)
                    }
                }
            }
        }
    }

    /**
     * Makes data the current opening leg. It enables confirm, shows the leg's symbol, fills in the
     * rollover amount and its debit or credit label, and labels the new leg in the direction
     * opposite the held one's closing side.
     */
    private fun updateSelectedOptionState(data: OptionDetail) {
        newOptionChainLayout.visible()

        this.selectedOptionDetail = data
        confirmView.isEnabled = true
        newOptionChainNameView.text = data.singleOptionChainSymbol

        val rolloverPrice = getRolloverPrice(data)
        this.rolloverPrice.text = NumberUtil.formatNumber(Math.abs(rolloverPrice), 2)

        label.visible()
        // Zero counts as a debit. For example, SELL with a new target of 2.50 and an old one of
        // 1.80 gives 0.70, shown as 0.70 with the debit label.
        if (rolloverPrice >= 0) {
            label.text = ResourceUtil.getString(R.string.mobile_comm_common_debit)
            label.background = debitBackground
            label.setTextColor(ColorConfigs.getDownColor())
        } else {
            label.text = ResourceUtil.getString(R.string.mobile_comm_common_credit)
            label.background = creditBackground
            label.setTextColor(ColorConfigs.getRiseColor())
        }

        // SELL closes the held leg by selling, so the new leg is bought to open in the rise color;
        // otherwise it is sold to open in the down color.
        val orderOrientationRes = if (orderOrientation == OrderOrientation.SELL) {
            R.string.mobile_comm_common_buy_to_open
        } else {
            R.string.mobile_comm_common_sell_to_open
        }
        newOptionChainTextView.text = ResourceUtil.getString(orderOrientationRes)
        newOptionChainTextView.setTextColor(if (orderOrientation == OrderOrientation.SELL)  ColorConfigs.getRiseColor()
        else ColorConfigs.getDownColor())
    }


    private val onFindDefaultOptionChainListener = object : OptionChainFragment.OnFindDefaultOptionChainListener {

        // Receives the chain's default leg. It only applies while nothing is selected, so a user
        // pick or a preselected leg is never overwritten. With no default, the toast shows once
        // per sheet.
        override fun onFind(data: OptionDetail?) {
            if (selectedOptionDetail == null) {
                if (data == null) {
                    if (isFirstShow) {
                        isFirstShow = false
                        Toasts.show(R.string.mobile_comm_common_optchain_select_open_leg)
                    }
                } else {
                    updateSelectedOptionState(data)
                }
            }
        }

        // Lets the chain read the current pick back.
        override val selectedOptionChain: OptionDetail?
            get() = selectedOptionDetail
    }

    /**
     * Net per-unit cost of the rollover, built from the target price that OptionCalcUtils derives
     * from each leg's ask and bid. A positive result means paying (debit) and a negative one means
     * receiving (credit). For SELL, a new target of 1.20 and an old one of 2.00 gives -0.80, a
     * credit shown as 0.80.
     */
    private fun getRolloverPrice(data: OptionDetail): Double {
        val newPrice = OptionCalcUtils.calcTargetPrice(data.askPrice, data.bidPrice)
        val oldPrice = OptionCalcUtils.calcTargetPrice(contract.askPrice, contract.bidPrice)
        return if (orderOrientation == OrderOrientation.SELL) {
            newPrice - oldPrice // buy to open - sell to close
        } else {
            oldPrice - newPrice // buy to close - sell to open
        }
    }
}
