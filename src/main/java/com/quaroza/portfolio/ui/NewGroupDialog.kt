/*
 * Presents a bottom dialog where the user types a name for a new custom portfolio group. Confirm
 * stays disabled until the field holds text; pressing it validates the name and asks
 * PortfolioModel to add the group. The result comes back as a PORTFOLIO_ADD_CUSTOM_GROUP
 * broadcast, which the receiver registered in onCreateDialog handles until onDismiss unregisters
 * it. On success the receiver dismisses the dialog, finds the new group by its typed name,
 * switches to it and notifies both the lambda callback and the listener.
 */
package com.quaroza.portfolio.ui

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import base.stock.consts.Event
import base.stock.tools.ResourceUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.ViewUtil
import com.google.android.material.bottomsheet.BaseBottomDialog
import com.quaroza.kernel.data.quote.PortfolioGroup
import com.quaroza.portfolio.R
import com.quaroza.quote.model.PortfolioModel

class NewGroupDialog : BaseBottomDialog(), View.OnClickListener {

    /**
     * Lazy lookup reads customView on first access, so onCreateDialog must inflate customView
     * before either view property is touched.
     */
    private val edtGroupName by lazy { customView.findViewById<EditText>(R.id.edt_group_name) }
    private val confirmView by lazy { customView.findViewById<TextView>(R.id.txt_confirm) }
    private var listener: NewGroupDialogListener? = null
    /**
     * Reacts only to successful results; a failed add leaves the dialog open so the user can
     * retry.
     */
    private val addGroupReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (IntentUtil.isSuccess(intent)) {
                dismiss()
                val newGroupName = edtGroupName.text.toString()
                // Matching is by name alone, so if several custom groups share the typed name,
                // each one is switched to and reported to both callbacks.
                PortfolioModel.getCustomGroupList().forEach { item ->
                    item?.let {
                        if (item.name == newGroupName) {
                            PortfolioModel.switchGroup(item, false)
                            onPositiveClick?.invoke(item)
                            listener?.onPositiveClick(item)
                        }
                    }
                }
            }
        }
    }
    /**
     * Receives the matched PortfolioGroup, typed as Any, and is set through
     * onPositiveClick(action), typically inside newInstance's init block.
     */
    private var onPositiveClick: ((Any) -> Unit)? = null

    fun onPositiveClick(action: (Any) -> Unit ) {
        this.onPositiveClick = action
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // style 0: normal dialog style
        setStyle(0, R.style.NewGroupDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Must come first, because the lazy properties used on the following lines resolve their
        // views from customView.
        customView = View.inflate(context, R.layout.dialog_new_group, null)
        confirmView.setOnClickListener(this@NewGroupDialog)
        customView.findViewById<TextView>(R.id.txt_cancel).setOnClickListener(this@NewGroupDialog)
        ViewUtil.showKeyboardAndFocusEdit(activity, edtGroupName)
        ViewUtil.validOnTextChange(edtGroupName, ResourceUtil.getResIdByAttr(context, android.R.attr.textColorPrimary))
        // Paired with the unregister in onDismiss; each dialog creation registers the receiver
        // again.
        BroadcastUtil.registerReceiver(Event.PORTFOLIO_ADD_CUSTOM_GROUP, addGroupReceiver)
        // Caps the name at 10 characters, so typing or pasting beyond that is truncated.
        edtGroupName.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
        confirmView.isEnabled = false
        ViewUtil.setViewHorizontalPadding(edtGroupName, 0)
        edtGroupName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The button is enabled for any non-empty text; the fuller name check runs only on
                // confirm.
                confirmView.isEnabled = !TextUtils.isEmpty(s)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_confirm -> {
                if (ViewUtil.verifyGroupNameWithHint(edtGroupName)) {
                    val groups = arrayListOf(edtGroupName.text.toString())
                    // The call does not dismiss the dialog; closing waits for the success
                    // broadcast handled by addGroupReceiver.
                    PortfolioModel.addCustomPortfolioGroup(groups)
                }
            }
            R.id.txt_cancel -> {
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        BroadcastUtil.unregisterReceiver(addGroupReceiver)
    }

    fun setNewGroupDialogListener(listener: NewGroupDialogListener) {
        this.listener = listener
    }

    interface NewGroupDialogListener {
        fun onPositiveClick(item: PortfolioGroup)
    }



    companion object {
        @JvmStatic
        inline fun newInstance(init: NewGroupDialog.() -> Unit) : NewGroupDialog {
            val result = NewGroupDialog()
            result.init()
            return result
        }
    }
}
