/*
 * Lets the user turn a trading fingerprint lock on or off and choose how long an unlock stays
 * valid. Tapping the other of two FingerprintLockPage views marks it checked first, and
 * verifyFingerprint then asks for proof. A recent unlock, a fingerprint dialog or, after a failed
 * scan, a six-digit trading password can confirm the choice. Only verifySuccess writes the choice
 * to TradePrefs. Each failure or dismissal calls updatePage, which re-checks the page matching the
 * stored setting, so the screen falls back to what is saved. currentPage holds the checked page
 * and is shared by the click handlers and updatePage.
 */
package base.stock.trade.ui.fingerprint

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.Event
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.FingerprintModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.FontScaleType
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.component.IntentUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.ui.dialogs.SixPasswordDialog

import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.utils.DslAdapter
import com.quaroza.stock.utils.DslBindableInflater
import com.quaroza.stock.utils.notifyOnFinishInflate

class FingerprintLockOpenActivity : BaseStockActivity() {

    private lateinit var pageOff: FingerprintLockPage
    private lateinit var pageOn: FingerprintLockPage
    private lateinit var messageView: TextView
    internal lateinit var durationList: RecyclerView
    private lateinit var layoutDuration: View

    /**
     * Null until updatePage runs at the end of setup, so that first call always goes through.
     */
    private var currentPage: FingerprintLockPage? = null

    override fun getMaxFontScaleType(): FontScaleType = FontScaleType.Normal

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setBackEnabled(true)
        setTitle(R.string.common_fingerprint_verification)
        setContentView(R.layout.activity_fingerpint_lock_open)

        pageOff = findViewById(R.id.page_off)
        pageOn = findViewById(R.id.page_on)

        messageView = findViewById(R.id.message)
        durationList = findViewById(R.id.duration_list)
        layoutDuration = findViewById(R.id.layout_duration)

        // Tapping the page that is already checked makes onCheckPage return false, so nothing
        // happens. Tapping the other page checks it before verification, so a failed check has to
        // be undone through updatePage.
        pageOff.setOnClickListener {
            if (onCheckPage(it as FingerprintLockPage)) {
                verifyFingerprint()
            }
        }
        pageOn.setOnClickListener {
            if (onCheckPage(it as FingerprintLockPage)) {
                verifyFingerprint()
            }
        }
        // Selects the page from the stored preference, which also sets the message and whether the
        // duration list is visible.
        updatePage()

        val durationArray = TradePrefs.fingerLockDurationArray
        // Rows come straight from the stored duration values. Each one is shown as its number with
        // a minute label, and 0 is shown as always needing verification.
        val adapter = DslAdapter(durationArray.toList())
        val resId = R.layout.list_item_checked_text
        // Each duration row is a CheckedTextView, built from the layout or, without one, by reflection
        adapter.onInvoked { parent ->
            val view: View = if (resId == -1) {
                CheckedTextView::class.java.getConstructor(Context::class.java, AttributeSet::class.java)
                        .newInstance(parent.context, null)
            } else {
                LayoutInflater.from(parent.context).inflate(resId, parent, false) as CheckedTextView
            }
            val inflater = DslBindableInflater<Int, View, Any?>(view, ArrayList())
            val checked = view as CheckedTextView
            // If the stored duration is 5, the row reading 5 plus the minute label is checked and
            // every other row is unchecked.
            inflater.onBindIndexed { duration: Int, _: Int ->
                checked.isChecked = TradePrefs.getFingerLockDuration() == duration
                checked.text = if (duration != 0) {
                    "$duration" + ResourceUtil.getString(R.string.common_minute_2)
                }else {
                    ResourceUtil.getString(R.string.common_always_needs_verification)
                }
                // Choosing a row saves it and records the unlock time, so the new window counts
                // from now. notifyDataSetChanged rebinds every row so that only the chosen one
                // stays checked.
                checked.setOnClickListener {
                    TradePrefs.setFingerLockDuration(duration)
                    FingerprintModel.recordFingerprintUnlockTime()
                    durationList.adapter?.notifyDataSetChanged()
                }
            }
            // Inflating with a parent but without attaching normally supplies layout params; a
            // view built in code gets the layout manager's defaults instead.
            if (view.layoutParams == null) {
                view.layoutParams = (parent as RecyclerView).layoutManager!!.generateDefaultLayoutParams()
            }
            inflater.setLayoutParams.invoke()
            if (resId == -1) {
                notifyOnFinishInflate(inflater, view)
            }
            inflater
        }
        durationList.adapter = adapter
    }

    private fun verifyFingerprint() {
        // When hasFingerprint returns false, it has already restored the page or opened the system
        // settings prompt.
        if (!hasFingerprint()) return

        // Within the stored unlock window no new scan is requested, and the choice is saved at
        // once without touching the unlock time.
        if (!FingerprintModel.isLockFingerprintExpired()) {
            verifySuccess()
        } else {
            // Set once the dialog reports a result, so a dismissal after a result leaves the page
            // alone. A dismissal without any result reverts it.
            var isNotified = false
            FingerprintUnlockDialogFragment.showDialog(
                    supportFragmentManager,
                    FingerprintUnlockDialogFragment()
            )?.apply {
                setOnDismissListener {
                    if (!isNotified) {
                        updatePage()
                    }
                }
                setOnCompleteListener {
                    isNotified = true
                    if (it) {
                        verifySuccess()
                        // A successful scan restarts the unlock window.
                        FingerprintModel.recordFingerprintUnlockTime()
                    }else {
                        // A failed scan falls back to the trading password, and that dialog
                        // restores the page if it is dismissed.
                        PasswordDialog().show()
                    }
                }
            }
        }
    }

    internal fun updatePage() {
        val useOnPage = TradePrefs.isFingerprintLockEnable()
        // Also serves as the undo path. If the matching page is already current, onCheckPage
        // returns early and nothing changes.
        onCheckPage(if (useOnPage) pageOn else pageOff)
    }

    /**
     * Returns true only when the checked page changed. The message and duration list follow
     * pageOn, so the duration choice is shown only while the lock-on page is checked.
     */
    private fun onCheckPage(view: FingerprintLockPage): Boolean {
        if (currentPage == view) return false
        currentPage?.isChecked = false
        view.isChecked = true
        currentPage = view
        if (pageOn.isChecked) {
            messageView.text = ResourceUtil.getString(R.string.common_you_need_to_verify_fingerprint)
            visible(layoutDuration)
        } else {
            messageView.text = ResourceUtil.getString(R.string.common_touch_id_is_not_required)
            gone(layoutDuration)
        }
        return true
    }

    private fun hasFingerprint(): Boolean {
        when {
            // Without fingerprint hardware, the tapped page is reverted at once.
            !FingerprintUtils.isDeviceSupport(this) -> {
                updatePage()
                return false
            }
            FingerprintUtils.hasFingerprint(this) -> return true
            else -> {
                // With hardware but no enrolled fingerprint, the prompt to open system settings
                // reverts the page when it closes. The dialog may be null, hence the safe call.
                TradeDialogs.showSystemFingerprintSettingDialog(this).apply {
                    this?.setOnDismissListener { updatePage() }
                }
                return false
            }
        }
    }

    /**
     * Persists whichever page is checked now, so it must run while the tapped page is still
     * current. The updatePage that follows then finds that page already current and changes
     * nothing.
     */
    fun verifySuccess() {
        TradePrefs.setFingerprintLockEnable(pageOn.isChecked)
        updatePage()
    }

    /**
     * Trading password check, used when the fingerprint scan fails.
     */
    inner class PasswordDialog: SixPasswordDialog(this@FingerprintLockOpenActivity, Event.TRADE_VERIFY_PASSWORD) {

        init {
            content.text = ResourceUtil.getString(R.string.common_please_enter_the_trading_password)
        }

        override fun onVerify(password: CharArray) {
            // The outcome arrives later as an intent through onReceiveIntent.
            TigerAccountModel.logInTrade(event, password)
        }

        override fun onReceiveIntent(intent: Intent) {
            // A result with no error or a true extra boolean counts as success. Anything else goes
            // to the base dialog handling.
            if (IntentUtil.isSuccessWithoutError(intent) || IntentUtil.getExtraBoolean(intent)) {
                dialog.dismiss()
                FingerprintModel.recordFingerprintUnlockTime()
                verifySuccess()
            }else {
                super.onReceiveIntent(intent)
            }
        }

        /**
         * Closing the dialog reverts the page to the saved setting; if verifySuccess has already
         * stored the new choice, that is what remains.
         */
        override fun onDismiss() {
            this@FingerprintLockOpenActivity.updatePage()
        }
    }
}
