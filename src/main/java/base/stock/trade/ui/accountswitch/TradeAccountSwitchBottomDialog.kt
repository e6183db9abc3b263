/*
 * Shows a bottom sheet that hosts the account-switch fragment declared in its layout, with an
 * edit/save button that toggles the fragment's edit mode. onCreateDialog builds the sheet,
 * onViewCreated wires the child fragment's callbacks, and onResume sizes the window. The fragment
 * reports each edit-mode change so the button label follows. The sheet closes itself on an
 * account-type switch event or a tap on a not-opened account card.
 */
package base.stock.trade.ui.accountswitch

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import base.stock.consts.Event
import base.stock.tools.component.AndroidUtil
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaroza.stock.ui.LoaderDialogFragment
import com.quaroza.stock.ui.dialogs.BottomSheetDialogBuilder

class TradeAccountSwitchBottomDialog : LoaderDialogFragment(R.layout.dialog_trade_account_switch) {

    companion object {
        fun newInstance(): TradeAccountSwitchBottomDialog {
            return TradeAccountSwitchBottomDialog()
        }

        /**
         * editable decides whether the button is shown, and containVirtualAccount is handed to the
         * child fragment in onViewCreated.
         */
        fun newInstance(editable: Boolean, containVirtualAccount: Boolean): TradeAccountSwitchBottomDialog {
            return TradeAccountSwitchBottomDialog().also {
                it.editable = editable
                it.containVirtualAccount = containVirtualAccount
            }
        }
    }

    var editable: Boolean = true

    var containVirtualAccount: Boolean = true

    private lateinit var bottomSheetDialog: BottomSheetDialog

    private lateinit var editOrSaveBtn: AppCompatTextView

    private lateinit var tradeAccountSwitchFragment: TradeAccountSwitchFragment

    private var onDismissListener: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The built dialog is kept in bottomSheetDialog because onResume reads its window, and
        // skipCollapsed keeps the sheet from stopping at the collapsed state.
        return BottomSheetDialogBuilder.newBottomSheet(requireContext(), null, R.style.BottomDialog, true).apply {
            setCanceledOnTouchOutside(true)
            this@TradeAccountSwitchBottomDialog.isCancelable = true
            behavior.skipCollapsed = true
            setOnDismissListener { onDismissListener?.invoke() }
            bottomSheetDialog = this
        }
    }

    fun show(manager: FragmentManager) {
        // Showing after state is saved or the manager is destroyed would make the transaction
        // throw, so the call is dropped then.
        if (!manager.isDestroyed && !manager.isStateSaved) {
            show(manager, "TradeAccountSwitchBottomDialog")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)

        editOrSaveBtn = requireView().findViewById(R.id.edit_or_save_btn)
        // The fragment is only read on click, after it is assigned below.
        editOrSaveBtn.setOnClickListener {
            tradeAccountSwitchFragment.toggleSaveOrEdit()
        }

        tradeAccountSwitchFragment = childFragmentManager.findFragmentById(R.id.trade_account_switch_fragment) as TradeAccountSwitchFragment
        tradeAccountSwitchFragment.onEditModeChanged = {
            updateEditOrSaveBtn()
        }
        tradeAccountSwitchFragment.onAccountNotOpenedCardClick = {
            dismissAllowingStateLoss()
        }
        tradeAccountSwitchFragment.containVirtualAccount = containVirtualAccount

        // This call must come last because it needs both the button and the fragment.
        updateEditOrSaveBtn()
    }

    override fun onResume() {
        super.onResume()
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        windowManager.defaultDisplay.getRealSize(size)
        val maxHeight = size.y
        bottomSheetDialog.window?.let { window ->
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                maxHeight - AndroidUtil.getStatusBarHeight() - AndroidUtil.getActionBarHeight(window.context)
            )
            window.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.ACCOUNT_TYPE_SWITCH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Allowing state loss keeps the dismissal from throwing if the broadcast arrives
                // after state is saved.
                dismissAllowingStateLoss()
            }
        })
    }

    private fun updateEditOrSaveBtn() {
        // The label reads Save in edit mode and Edit otherwise, and the button is gone when
        // editable is false.
        editOrSaveBtn.text = getString(if (tradeAccountSwitchFragment.isEdit()) R.string.common_save_2 else R.string.common_edit_2)
        editOrSaveBtn.visibleOrGone(editable)
    }
}
