/*
 * Shows the debit card screen for a user without a card, with an agreement checkbox, terms text
 * whose phrases open web pages, and an apply button. Inflating the layout comes first; the views
 * are then found lazily once onViewCreated wires them. A tap on apply passes through ordered
 * gates, each of which can end the handler early. Only after every gate passes does a disclaimer
 * drawer appear, whose accept button opens the application page.
 */
package base.stock.trade.ui.debitcard

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import base.stock.tiger.trade.TradeWeb
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.TradePermissionDialogs
import com.quaroza.common.OmnibusLimitedParam
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.dialogs.DrawerDialog

class DebitCardNoneFragment: BaseDebitCardFragment() {

    /**
     * Resolved lazily by id, so these views are read only after the layout is inflated.
     */
    private val vCheckAgreement by lazyFind<CheckBox>(R.id.check_agreement)
    private val vTextAgreement by lazyFind<TextView>(R.id.text_agreement)
    private val vApplyTheCard by lazyFind<TextView>(R.id.apply_the_card)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tiger_debit_card_none, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without LinkMovementMethod the clickable spans added below would not react to taps.
        vTextAgreement.movementMethod = LinkMovementMethod.getInstance()
        // The map pairs each phrase string from the full terms text with a listener that opens its
        // own URL in the in-app browser.
        vTextAgreement.text = ViewUtil.addLink(ResourceUtil.getString(R.string.mobile_comm_common_card_terms_all), mapOf(
                ResourceUtil.getString(R.string.mobile_comm_common_wise_terms) to
                        ViewUtil.OnClickHyperlinkListener { widget, _ ->
                            Navigations.startInnerBrowser(widget.context, TradeWeb.debitCardWiseTermsOfUseUrl())
                        },
                ResourceUtil.getString(R.string.mobile_comm_common_card_supplement_agreement) to
                        ViewUtil.OnClickHyperlinkListener { widget, _ ->
                            Navigations.startInnerBrowser(widget.context, TradeWeb.debitCardWiseCardSupplementAgreemenUrl())
                        },
                ResourceUtil.getString(R.string.mobile_comm_common_card_tiger_terms) to
                        ViewUtil.OnClickHyperlinkListener { widget, _ ->
                            Navigations.startInnerBrowser(widget.context, TradeWeb.debitCardTigerTermsOfUseUrl())
                        }
        ))
        // Gate order: repeated fast taps, then tourist login, then the account restriction check,
        // then the agreement checkbox; any failed gate returns early.
        vApplyTheCard.setOnClickListener {
            if (ViewUtil.isFastClick(false)) return@setOnClickListener
            // A tourist account is sent to login verification and goes no further.
            if (AccountKernelModel.isTouristAccount()) {
                Navigations.startLogInVerify(context)
                return@setOnClickListener
            }
            // A true result ends the click; in that dialog, confirming finishes the hosting
            // activity and onCheck always returns true.
            if (TradePermissionDialogs.isUsingOmnibusLimited(
                            context = it.context, param = OmnibusLimitedParam(
                            cancelable = false,
                            negativeText = true, tigerCard = true,
                                emptyTigerCardMessage = ResourceUtil.getString(R.string.mobile_comm_common_card_travel),
                                emptyMessage = ResourceUtil.getString(R.string.common_please_switch_to_prime_account),
                            showNegative = true,
                    onConfirm = { activity?.finish() }, onCheck = { true }
            ))) return@setOnClickListener
            // An unchecked agreement only shakes the checkbox, so the disclaimer appears only
            // after consent.
            if (!vCheckAgreement.isChecked) {
                ViewUtil.shake(vCheckAgreement)
                return@setOnClickListener
            }
            // The content joins three disclaimer strings with newlines; cancel has a null
            // listener.
            DrawerDialog.Builder(it.context)
                .setTitle(ResourceUtil.getString(R.string.mobile_comm_common_card_disclaimer0))
                .setContent("${ResourceUtil.getString(R.string.mobile_comm_common_card_disclaimer)}\n${ResourceUtil.getString(R.string.mobile_comm_common_card_disclaimer1)}\n${ResourceUtil.getString(R.string.mobile_comm_common_card_disclaimer2)}")
                .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_accept)) {
                    _, _ ->
                    Navigations.startInnerBrowser(it.context, TradeWeb.debitCardApplyUrl())
                }
                .setNegativeButton(ResourceUtil.getString(R.string.mobile_comm_common_cancel), null)
                .show()
                // This runs right after show(), so the event is recorded whether the user later
                // accepts or cancels.
                TrackUtils.onActionClick("debit card未开卡主页", "申请开卡")
        }
    }
}
