/*
 * Screen that confirms an account upgrade, with one of two flows chosen by the "old_margin_user"
 * intent flag. The flag also picks the title, the agreement text and whether the tips view is
 * shown. loadDataOnCreate asks for the user's real name, and its receiver stores it in name and
 * pre-fills the signature field. Clicking upgrade checks that the typed signature equals that
 * name, then sends the matching request and shows progress. The matching receiver hides progress
 * and closes the screen on success.
 */
package base.stock.trade.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import base.stock.consts.Event
import base.stock.tiger.trade.model.OmnibusUpgradeModel
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.Toasts

import com.quaroza.kernel.KernelService
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.utils.HtmlUtils

class OmnibusUpgradeActivity : BaseStockActivity(), View.OnClickListener {

    private lateinit var btnUpgrade: Button
    private lateinit var textDetail: TextView
    private lateinit var textName: TextView
    /**
     * Stays null until GET_USER_REAL_NAME succeeds, so until then isSameName fails for any typed
     * text.
     */
    private var name: String? = null
    private var checkBox1: CheckBox? = null
    private var checkBox2: CheckBox? = null
    private var editName: EditText? = null


    companion object {

        /**
         * Callers set the flag that isOldMarginUser reads; if it is left unset, the screen runs
         * the non-old flow.
         */
        fun addExtras(intent: Intent, isOldMarginUser: Boolean){
            intent.putExtra("old_margin_user", isOldMarginUser)
        }
    }


    /**
     * The flag is read from the intent on every call and not cached; a missing intent or extra
     * gives false.
     */
    private fun isOldMarginUser() : Boolean {
        val intent = intent
        return intent?.getBooleanExtra("old_margin_user", false) ?: false
    }

    /**
     * Both boxes must be ticked; a box that was never bound counts as unticked.
     */
    private fun isAllChecked() = checkBox1?.isChecked == true && checkBox2?.isChecked == true

    /**
     * A mismatch shows an error toast and returns false, which stops onClick before any request is
     * sent.
     */
    private fun isSameName() : Boolean {
        if (TextUtils.equals(name, editName?.text?.toString())) {
            return true
        }else {
            Toasts.show(R.string.common_you_have_entered_an_incorrect)
            return false
        }
    }

    private fun getTitleRes() : Int {
        return if (isOldMarginUser()) {
            R.string.common_open_short_permission
        } else R.string.common_upgrade_to_margin_account_3
    }

    private fun getAgreement() : Int {
        return if (isOldMarginUser()) {
            R.string.common_margin_upgrade_short_agreement
        } else R.string.common_upgrade_omnibus_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_omnibus_upgrade)
        setBackEnabled(true)
        setTitle(getTitleRes())
        btnUpgrade = findViewById(R.id.btn_omnibus_upgrade)
        checkBox1 = findViewById(R.id.checkbox_upgrade_agreed_1)
        checkBox2 = findViewById(R.id.checkbox_upgrade_agreed_2)
        textDetail = findViewById(R.id.text_omnibus_upgrade_detail)
        // The inherited progressBar is set here; the receivers and onClick toggle it through
        // showProgressBar and hideProgressBar.
        progressBar = findViewById(R.id.progress_container_solid)
        editName = findViewById(R.id.edit_text_sign_name)
        textName = findViewById(R.id.text_user_name)
        btnUpgrade.setOnClickListener(this)
        findViewById<View>(R.id.btn_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.text_date)?.text = ResourceUtil.getString(R.string.common_dates_2, TimeUtil.currentDateCn())
        findViewById<View>(R.id.text_tips).visibleOrGone(!isOldMarginUser())
        // Each change re-checks both boxes, so the button is enabled only while both are ticked.
        // Before the first change, its state comes from the layout.
        checkBox1?.setOnCheckedChangeListener { buttonView, isChecked -> btnUpgrade.isEnabled = isAllChecked() }
        checkBox2?.setOnCheckedChangeListener { buttonView, isChecked -> btnUpgrade.isEnabled = isAllChecked() }
        textDetail.text = HtmlUtils.fromHtml(ResourceUtil.getString(getAgreement()))
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Reply to the non-old upgrade. On success it shows the server message, returns RESULT_OK
        // and closes. On failure only progress is hidden, so the user can try again.
        registerEvent(Event.UPGRADE_OMNIBUS_CASH_TO_MARGIN, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                hideProgressBar()
                if (IntentUtil.isSuccess(intent)) {
                    Toasts.show(IntentUtil.extractMsg(intent))
                    setResult(RESULT_OK)
                    finish()
                }
            }
        })
        // The label and the signature field both get the fetched name. isSameName therefore passes
        // unless the user edits the field.
        registerEvent(Event.GET_USER_REAL_NAME, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                hideProgressBar()
                if (IntentUtil.isSuccess(intent)) {
                    val realName = IntentUtil.extractMsg(intent)
                    textName.text = ResourceUtil.getString(R.string.common_names, realName)
                    editName?.setText(realName)
                    name = realName
                }
            }
        })
        // Unlike the other upgrade reply, this one finishes without setResult, so the caller
        // receives RESULT_CANCELED.
        registerEvent(Event.OMNIBUS_OLD_USER_UPGRADE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                hideProgressBar()
                if (IntentUtil.isSuccess(intent)) {
                    Toasts.show(IntentUtil.extractMsg(intent))
                    finish()
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The flag picks the request and its reply event, and progress stays visible until the
            // matching receiver hides it.
            R.id.btn_omnibus_upgrade -> if (isSameName()) {
                if(isOldMarginUser()){
                    OmnibusUpgradeModel.oldUserUpgrade(Event.OMNIBUS_OLD_USER_UPGRADE)
                }else{
                    KernelService.getOpenAccountService().upgrade(Event.UPGRADE_OMNIBUS_CASH_TO_MARGIN)
                }
                showProgressBar()
            }
            R.id.btn_cancel -> finish()
        }
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        // The customerId comes from the trade service's current status, and the reply arrives as
        // GET_USER_REAL_NAME.
        KernelService.getOpenAccountService().getUserRealName(KernelService.getTradeService().getActualCurrentStatus().customerId, Event.GET_USER_REAL_NAME)
    }
}
