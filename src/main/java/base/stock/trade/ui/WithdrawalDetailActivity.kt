/*
 * Shows one withdrawal request, first from the JSON put in the launching intent by addExtra, then
 * from a fresh copy fetched by id each time the activity resumes. onCreate binds the rows, parses
 * the extra into withdrawalInfo and draws it with updateViews. The GET_SINGLE_WITHDRAWAL_INFO
 * receiver replaces withdrawalInfo and redraws. Cancelling goes through a confirmation dialog and
 * trade verification, then posts POST_WITHDRAWAL_CANCEL; on success that receiver triggers a
 * reload so the new status shows.
 */
package base.stock.trade.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import base.stock.consts.Event
import base.stock.tiger.trade.data.WithdrawalInfo
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.GsonHelper
import base.stock.tools.format
import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil

import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.widget.LeftRightTextView

/**
 * 出金详情界面
 */
class WithdrawalDetailActivity : BaseTradeActivity() {

    /**
     * updateViews addresses rows by position, so the add order in onCreate (date, name, bank,
     * account, area, bic, currency, amount, fee, remitting date) must match indices 0 to 9.
     */
    private val lrDetail = ArrayList<LeftRightTextView>()
    private lateinit var textStatus: TextView
    private lateinit var additional: LeftRightTextView

    /**
     * Null when the extra is missing or does not parse; then every row shows the placeholder, the
     * cancel area is hidden and doLoad fetches nothing.
     */
    private var withdrawalInfo: WithdrawalInfo? = null
    private lateinit var layoutCancel: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdrawal_detail)
        setBackEnabled(true)
        setTitle(R.string.common_withdrawal_details)
        lrDetail.apply {
            add(findViewById(R.id.left_right_date))
            add(findViewById(R.id.left_right_name))
            add(findViewById(R.id.left_right_bank))
            add(findViewById(R.id.left_right_account))
            add(findViewById(R.id.left_right_area))
            add(findViewById(R.id.left_right_bic))
            add(findViewById(R.id.left_right_currency))
            add(findViewById(R.id.left_right_amount))
            add(findViewById(R.id.left_right_fee))
            add(findViewById(R.id.left_right_remitting_date))
        }
        textStatus = findViewById(R.id.text_status)
        additional = findViewById(R.id.left_right_additional)
        progressBar = findViewById(R.id.progress_container_solid)
        // Parsed before updateViews at the end of onCreate, which needs it to fill the rows.
        withdrawalInfo = extractInfo()
        layoutCancel = findViewById(R.id.layout_cancel)
        findViewById<View>(R.id.btn_cancel).setOnClickListener {
            // Taps do nothing without an id; this only checks for null, while doLoad also skips
            // blank ids.
            if (withdrawalInfo?.id != null) {
                MessageDialogs.showMessage(this, null,
                        ResourceUtil.getString(R.string.common_confirm_to_cancel_this_withdrawa),
                        ResourceUtil.getString(R.string.common_ok_4),
                        ResourceUtil.getString(R.string.mobile_comm_common_cancel),
                        DialogInterface.OnClickListener { _, _ ->
                            ITradeNavigations.verifyTrade(this@WithdrawalDetailActivity) {
                                // The progress bar stays up until the POST_WITHDRAWAL_CANCEL
                                // receiver hides it.
                                showProgressBar()
                                ElmeRioModel.postWithdrawalCancel(withdrawalInfo?.id!!, ElmeRioModel.isUsingOmnibus(), Event.POST_WITHDRAWAL_CANCEL)
                            }
                        }, null)
            }
        }
        updateViews()
    }

    private fun extractInfo(): WithdrawalInfo? {
        val infoJson = intent.getStringExtra(EXTRA_INFO)
        // A missing extra is not passed to fromJson as null.
        return WithdrawalInfo.fromJson(infoJson ?: "")
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()
        doLoad()
    }

    private fun doLoad() {
        // Fetches only for a non-blank id; otherwise no progress bar appears and the intent data
        // stays on screen.
        withdrawalInfo?.id?.let {
            if (it.isNotBlank()) {
                showProgressBar()
                ElmeRioModel.getSingleWithdrawalInfo(it, Event.GET_SINGLE_WITHDRAWAL_INFO)
            }
        }
    }

    private fun updateViews() {
        // Every row goes through setText, so empty values show a placeholder instead of blank
        // text.
        setText(lrDetail[0], withdrawalInfo?.getCreatedTime())
        setText(lrDetail[1], withdrawalInfo?.payeeInfo?.holderName)
        setText(lrDetail[2], withdrawalInfo?.payeeInfo?.bankName)
        setText(lrDetail[3], withdrawalInfo?.getBankCardNo())
        setText(lrDetail[4], withdrawalInfo?.payeeInfo?.bankCountry)
        setText(lrDetail[5], withdrawalInfo?.payeeInfo?.swiftCode)
        setText(lrDetail[6], withdrawalInfo?.currency)
        // Amount and fee go through format even when withdrawalInfo is null.
        setText(lrDetail[7], withdrawalInfo?.amount.format())
        setText(lrDetail[8], withdrawalInfo?.fee.format())
        setText(lrDetail[9], withdrawalInfo?.getPayTime())
        textStatus.text = withdrawalInfo?.statusDesc
        // The reason row is shown only when isRejected is true; a null withdrawalInfo hides it.
        if (withdrawalInfo?.isRejected() == true) {
            additional.setVisibility(View.VISIBLE)
            additional.setTextLeft(R.string.common_reason_for_rejection)
            additional.setTextRight(withdrawalInfo?.rejectReason)
        } else {
            additional.setVisibility(View.GONE)
        }
        // The cancel area is visible only when cancelable is exactly true; null counts as false.
        visibleOrGone(layoutCancel, withdrawalInfo?.cancelable == true)
    }

    /**
     * Null, empty or whitespace-only values show the common_22 string.
     */
    private fun setText(textView: LeftRightTextView, str: String?) {
        textView.setTextRight(if (str.isNullOrBlank()) ResourceUtil.getString(R.string.common_22) else str)
    }

    companion object {
        private const val EXTRA_INFO: String = "info"

        /**
         * The JSON written here is what extractInfo reads back through WithdrawalInfo.fromJson.
         */
        fun addExtra(intent: Intent, withdrawalInfo: WithdrawalInfo) {
            intent.putExtra(EXTRA_INFO, GsonHelper.toJson(withdrawalInfo))
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.POST_WITHDRAWAL_CANCEL, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                hideProgressBar()
                // A failed cancel only hides the progress bar; the screen keeps its old data.
                if (IntentUtil.isSuccess(intent)) {
                    doLoad()
                }
            }
        })
        registerEvent(Event.GET_SINGLE_WITHDRAWAL_INFO, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                hideProgressBar()
                if (IntentUtil.isSuccess(intent)) {
                    // The whole object is replaced by the server copy, and every row is redrawn
                    // from it.
                    withdrawalInfo = WithdrawalInfo.fromJson(IntentUtil.extractMsg(intent))
                    updateViews()
                }
            }
        })
    }
}
