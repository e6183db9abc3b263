/*
 * Builds the app's shared dialogs from one object: a camera source chooser, the privacy agreement
 * prompt, device-switch and kick-out notices, generic bottom sheets, a customer service phone list
 * and a log upload prompt. Centered dialogs go through CommonDialog.Builder or MessageDialogs.
 * Bottom sheets are AddViewCustomBottomDialog instances configured inside a newInstance block and
 * shown through the activity's fragment manager. The Int overloads of showBottomDialog only
 * resolve string resources and hand off to the String versions. In the privacy prompt, a local
 * confirm flag is shared by its click and dismiss listeners so the outcome can be tracked.
 */
package com.quaroza.stock.ui.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.widget.ListView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.Volatiles
import base.stock.tools.view.ViewUtil
import base.stock.widget.dialog.CommonDialog
import com.google.android.material.bottomsheet.AddViewCustomBottomDialog
import com.quaroza.common.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.oauth.AccountStatusModel
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseStockActivity
import kotlin.jvm.JvmStatic

object CommonDialogs {

    @JvmStatic
    fun showCameraDialog(activity: Activity?,
                         choosePicListener: DialogInterface.OnClickListener?,
                         shotPicListener: DialogInterface.OnClickListener?,
                         cancelListener: DialogInterface.OnCancelListener? = null): Dialog {
        // activity!! throws on null, so callers must pass a live activity despite the nullable
        // parameter type.
        val context: Context = activity!!
        val builder = CommonDialog.Builder(context)
        builder.setTitle(R.string.common_select_image)
            .setContent(R.string.common_do_you_want_to_open)
            .setPositiveButton(R.string.common_system_album, choosePicListener)
            .setNegativeButton(R.string.common_take_photo, shotPicListener)
        val dialog = builder.build()
        // Cancelling, as by back press or an outside touch, is wired apart from the two button
        // listeners; passing null leaves no cancel listener.
        dialog.setOnCancelListener(cancelListener)
        ViewUtil.showDialog(context, dialog)
        return dialog
    }

    fun showPrivacyAgreeDialog(
        activity: Activity?,
        onConfirm: DialogInterface.OnClickListener,
        onCancel: DialogInterface.OnClickListener?
    ) {
        // Short form: no extra dismiss listener, no tracking source, and isInst false, so the
        // standard agreement pages are used.
        showPrivacyAgreeDialog(activity, onConfirm, onCancel, null, null, false)
    }

    fun showPrivacyAgreeDialog(
        activity: Activity?,
        onConfirm: DialogInterface.OnClickListener,
        onCancel: DialogInterface.OnClickListener?,
        dismissListener: DialogInterface.OnDismissListener?,
        arriveFrom: String?,
        isInst: Boolean?
    ) {
        // Only the first entry is matched by the link handler below; any other link text falls
        // through to the privacy policy branch.
        val links = ArrayList<String>()
        links.add(ResourceUtil.getString(R.string.common_nan_42))
        links.add(ResourceUtil.getString(R.string.common_privacy_policy))

        val page = "隐私协议弹窗"
        // A page view is logged each time the dialog is built, tagged with the caller-supplied
        // origin.
        TrackUtils.onPageView(page, arriveFrom)

        // Shared by the confirm click and the dismiss listener. The dismiss tracking reads this
        // flag, so it relies on the agree click running before dismissal.
        var isConfirm = false
        val onDismissListener = DialogInterface.OnDismissListener { dialog ->
            dismissListener?.onDismiss(dialog)
            // Any dismissal without agree, including cancel or back, is tracked as the disagree
            // action.
            TrackUtils.onActionClick(page, if (isConfirm) "同意协议按钮" else "不同意协议按钮", null)
        }
        // Wraps onConfirm so the flag is already set when the caller's listener runs.
        val onConfirmClickListener = DialogInterface.OnClickListener { dialog, which ->
            isConfirm = true
            onConfirm.onClick(dialog, which)
        }

        val content = ViewUtil.addLink(
            ResourceUtil.getString(R.string.common_in_order_to_better_protect), links ) { textView, linkText ->
            if (linkText == ResourceUtil.getString(R.string.common_nan_42)) {
                // isInst is a nullable Boolean, so only an explicit true selects the institution
                // pages, and only when not the CHN app; null and false both use the standard
                // pages. Example: isInst true with isCHNApp true still opens the standard
                // agreement.
                if (isInst == true && !KernelService.getAndroidService().isCHNApp) {
                    Navigations.startInstitutionProductAgreement(activity)
                } else {
                    Navigations.startProductAgreement(activity)
                }
            } else {
                if (isInst == true && !KernelService.getAndroidService().isCHNApp) {
                    Navigations.startInstitutionPrivacyPolicy(activity)
                } else {
                    Navigations.startPrivacyPolicy(activity)
                }
            }
        }
        // activity!! throws on null here. The dismiss listener set below runs the caller's
        // dismissListener first, then records the tracking action.
        CommonDialog.Builder(activity!!)
            .setTitle(R.string.common_service_agreement_and_privacy_polic)
            .setContent(content)
            .setNegativeButton(R.string.mobile_comm_common_cancel, onCancel)
            .setPositiveButton(R.string.mobile_comm_common_agree, onConfirmClickListener)
            .setOnDismissListener(onDismissListener)
            .show()
    }

    @JvmStatic
    fun showQuotePermissionDialog(
        activity: Activity,
        callback: QuoteSwitchCallback? = null
    ): AddViewCustomBottomDialog {
        val dialog = AddViewCustomBottomDialog()
        dialog.setTitle(ResourceUtil.getString(R.string.common_prompt_1))
        dialog.setPositiveText(ResourceUtil.getString(R.string.common_ok_4))

        // Maps each clickable phrase in the subtitle to its action; the keys are resolved strings,
        // so link text is matched as plain text.
        val map = HashMap<String, ViewUtil.OnClickHyperlinkListener>()
        map[ResourceUtil.getString(R.string.common_mda_switch_manage)] =
            ViewUtil.OnClickHyperlinkListener { _, _ ->
                dialog.dismiss()
                // Dismisses before navigating to device management; the callback is not invoked on
                // this path.
                Navigations.startDeviceManager(activity)
            }
        map[ResourceUtil.getString(R.string.common_mda_switch_quote)] =
            ViewUtil.OnClickHyperlinkListener { _, _ ->
                AccountStatusModel.activateCurrentDevice()
                dialog.dismiss()
                callback?.onSwitch()
            }
        val text = ViewUtil.addLink(ResourceUtil.getString(R.string.common_mda_switch), map)
        dialog.setSubTitle(text)
        if (!activity.isFinishing) {

        }
        return dialog
    }

    @JvmStatic
    fun showKickOutDialog(activity: BaseStockActivity, timestamp: Long?, device: String?) {
        val view = ViewUtil.newInstance(activity, R.layout.dialog_kick_out)
        val contentTextView = view.findViewById<TextView>(R.id.text_content)
        // A null timestamp is formatted as 0L, the epoch.
        contentTextView.text = ResourceUtil.getString(
            R.string.common_mda_not_supported,
            TimeUtil.toFullTime(timestamp ?: 0L),
            device
        )
        AddViewCustomBottomDialog.newInstance {
            setTitle(ResourceUtil.getString(R.string.common_prompt_1))
            addView = view
            setPositiveText(ResourceUtil.getString(R.string.common_ok_4))
            // The positive button only dismisses; releasing the quit wait happens in the dismiss
            // listener below.
            onPositiveClick { dismiss() }
            // Held until the dialog goes away, so quitting waits for the user
            AccountKernelModel.waitingForQuit(true)
            setOnDismissListener { AccountKernelModel.waitingForQuit(false) }
        }.show(activity.supportFragmentManager, "")
    }

    @JvmStatic
    fun showBottomDialog(activity: BaseStockActivity,
                         @StringRes textTitle: Int,
                         @StringRes textSubTitle: Int,
                         @StringRes textContent: Int,
                         @StringRes textPositiveBtn: Int
    ) {
        // Resolves each resource to text and delegates to the String overload that has a single
        // positive button.
        showBottomDialog(
            activity,
            ResourceUtil.getString(textTitle),
            ResourceUtil.getString(textSubTitle),
            ResourceUtil.getString(textContent),
            ResourceUtil.getString(textPositiveBtn)
        )
    }

    @JvmStatic
    fun showBottomDialog(activity: BaseStockActivity,
                         @StringRes textTitle: Int,
                         @StringRes textSubTitle: Int,
                         @StringRes textContent: Int,
                         @StringRes textPositiveBtn: Int,
                         @StringRes textNegativeBtn: Int,
                         positiveListener: (() -> Unit)?,
                         negativeListener: (() -> Unit)?
    ) {
        // Same resolution for the two-button form; the listeners are passed through unchanged and
        // may be null.
        showBottomDialog(
            activity,
            ResourceUtil.getString(textTitle),
            ResourceUtil.getString(textSubTitle),
            ResourceUtil.getString(textContent),
            ResourceUtil.getString(textPositiveBtn),
            ResourceUtil.getString(textNegativeBtn),
            positiveListener,
            negativeListener
        )
    }

    @JvmStatic
    fun showBottomDialog(activity: BaseStockActivity,
                         textTitle: String,
                         textSubTitle: String,
                         textContent: String,
                         textPositiveBtn: String
    ) {
        // The content text goes into an inflated layout view added to the sheet, while the title
        // and subtitle are set on the dialog directly.
        val view = ViewUtil.newInstance(activity, R.layout.dialog_bottom_sheet)
        val contentTextView = view.findViewById<TextView>(R.id.text_content)
        contentTextView.text = textContent
        AddViewCustomBottomDialog.newInstance {
            setTitle(textTitle)
            setSubTitle(textSubTitle)
            addView = view
            setPositiveText(textPositiveBtn)
        }.show(activity.supportFragmentManager, "")
    }

    @JvmStatic
    fun showBottomDialog(activity: BaseStockActivity,
                         textTitle: String,
                         textSubTitle: String,
                         textContent: String,
                         textPositiveBtn: String,
                         textNegativeBtn: String,
                         positiveListener: (() -> Unit)?,
                         negativeListener: (() -> Unit)? = null
    ) {
        val view = ViewUtil.newInstance(activity, R.layout.dialog_bottom_sheet)
        val contentTextView = view.findViewById<TextView>(R.id.text_content)
        contentTextView.text = textContent
        AddViewCustomBottomDialog.newInstance {
            setTitle(textTitle)
            setSubTitle(textSubTitle)
            addView = view
            setPositiveText(textPositiveBtn)
            setNegativeText(textNegativeBtn)
            // A null listener leaves that button without a registered handler instead of adding an
            // empty one.
            positiveListener?.let {
                onPositiveClick(it)
            }
            negativeListener?.let {
                onNegativeClick(it)
            }
        }.show(activity.supportFragmentManager, "")
    }

    @JvmStatic
    fun showCustomerService(activity: FragmentActivity) {
        // Which phone numbers are listed depends on the Android service's isTradeUp flag.
        val phones = Volatiles.getCustomerServicePhoneNumberV2(KernelService.getAndroidService().isTradeUp)

        val view = ViewUtil.newInstance(activity, R.layout.dialog_customer_service_multi)
        val viewList = view.findViewById<ListView>(R.id.list_view)
        val adapter = CustomerServiceAdapter(activity, 0)
        // The adapter serves as both the list's data source and its item click listener, so row
        // taps are handled by the adapter itself.
        viewList.adapter = adapter
        viewList.onItemClickListener = adapter
        adapter.clear()
        adapter.addAll(phones)
        AddViewCustomBottomDialog.newInstance {
            setTitle(ResourceUtil.getString(R.string.mobile_comm_common_contact_information))
            addView = view
            setPositiveText(ResourceUtil.getString(R.string.common_i_know))
        }
            .show(activity.supportFragmentManager, "")
    }

    @JvmStatic
    fun showUploadLogDialog(context: Context) {
        // Only the agree button carries an action, asking the Android service to upload logs; the
        // trailing null gives disagree no action.
        MessageDialogs.showMessage(context,
            R.string.mobile_comm_common_upload_logs,
            R.string.mobile_comm_common_upload_logs_tips,
            R.string.mobile_comm_common_agree,
            R.string.mobile_comm_common_disagree,
            { _, _ -> KernelService.getAndroidService().uploadLog() },
            null)
    }
}
