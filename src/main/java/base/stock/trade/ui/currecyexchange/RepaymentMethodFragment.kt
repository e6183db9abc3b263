/*
 * Shows the ways a debt can be repaid, built from a Repayment and a ForexCurrency passed in as
 * JSON strings and parsed lazily. Each of the three method buttons is shown or hidden according to
 * flags on the currency. A click runs a nullable callback that the host assigns, and a click with
 * no callback set does nothing. The visible buttons are then restyled so that one of them stands
 * out. The amount fields show "--" when there is no repayment.
 */
package base.stock.trade.ui.currecyexchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.tiger.trade.data.ForexCurrency
import base.stock.tiger.trade.data.Repayment
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.GsonHelper
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.isVisible
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R

import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.ui.BaseStockFragment
import com.quaroza.stock.ui.widget.LeftRightTextView

class RepaymentMethodFragment : BaseStockFragment() {

    companion object {
        /**
         * Both parameters are JSON text; the lazy properties below parse them back into objects.
         */
        fun newInstance(paymentArgument: String, forexCurrencyArgument: String): RepaymentMethodFragment {
            return RepaymentMethodFragment().apply {
                arguments = Bundle().apply {
                    putString("paymentArgument", paymentArgument)
                    putString("forexCurrencyArgument", forexCurrencyArgument)
                }
            }
        }
    }

    private val repayment: Repayment? by lazy {
        // A missing argument falls back to "{}", which parses into an object with default field
        // values rather than leaving the property unset.
        val paymentArgument = arguments?.getString("paymentArgument") ?: "{}"
        return@lazy GsonHelper.fromJson(paymentArgument, Repayment::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentView = ViewUtil.newInstance(context, R.layout.fragment_repayment_method)
        val paymentVault = fragmentView.findViewById<View>(R.id.payment_method_vault)
        val paymentConversion = fragmentView.findViewById<View>(R.id.convert_cash_button)
        val paymentDeposit = fragmentView.findViewById<TextView>(R.id.repay_by_deposit_button)
        // A null currency counts as false, so that method's button is hidden.
        visibleOrGone(paymentVault, forexCurrency?.showVaultRepayMethod() == true)
        // The callback is looked up when the click happens, so the host may assign it after the
        // view is created.
        paymentVault.setOnClickListener { onRepayByVaultClick?.invoke() }

        visibleOrGone(paymentConversion, forexCurrency?.showConversionRepayMethod() == true)
        paymentConversion.setOnClickListener { onConvertCashClick?.invoke() }

        // The deposit option also needs a non-virtual account.
        visibleOrGone(paymentDeposit, !TigerAccountModel.isUsingVirtual() && forexCurrency?.showDepositRepayMethod() == true)
        paymentDeposit.setOnClickListener { onRepayByDepositClick?.invoke() }

        // If both the conversion and deposit buttons are visible, conversion gets the solid yellow
        // background and deposit's background is cleared. If only one is visible, that button gets
        // the solid background, and deposit alone also takes the theme's button text color to suit
        // it. The vault button is never restyled.
        if (paymentConversion.isVisible() && paymentDeposit.isVisible()) {
            paymentConversion.setBackgroundResource(ResourceUtil.getDrawableResId(fragmentView.context, R.attr.btnRoundYellowSolid))
            paymentDeposit.setBackgroundResource(0)
        } else if (paymentConversion.isVisible()) {
            paymentConversion.setBackgroundResource(ResourceUtil.getDrawableResId(fragmentView.context, R.attr.btnRoundYellowSolid))
        } else if (paymentDeposit.isVisible()) {
            paymentDeposit.setBackgroundResource(ResourceUtil.getDrawableResId(fragmentView.context, R.attr.btnRoundYellowSolid))
            paymentDeposit.setTextColor(ResourceUtil.getColorFromTheme(fragmentView.context, R.attr.ttsdk_btnTextColor))
        }

        // The true argument is passed straight to the formatter, and a missing repayment shows
        // "--".
        fragmentView.findViewById<TextView>(R.id.target_amount).text = repayment?.getRepaymentAmountString(true) ?: "--"

        fragmentView.findViewById<LeftRightTextView>(R.id.amount_owed).setTextRight(repayment?.getAmountOwedString() ?: "--")
        fragmentView.findViewById<LeftRightTextView>(R.id.est_interest).setTextRight(repayment?.getAccruedInterestString() ?: "--")
        // Opens one of two fixed community posts, chosen by whether the app language is English.
        fragmentView.findViewById<View>(R.id.why_do_i_owe_money).setOnClickListener {
            if (LanguageUtil.isEnglish()) {
                ICommunityNavigations.startTweetDetailPage(fragmentView.context, 688615301L)
            } else {
                ICommunityNavigations.startTweetDetailPage(fragmentView.context, 688634058L)
            }
        }

        return fragmentView
    }

    //By Vault
    var onRepayByVaultClick: (() -> Unit)? = null

    // Convert cash
    var onConvertCashClick: (() -> Unit)? = null

    /**
     * Parsed the same way as repayment, with a "{}" fallback. Being lazy, it is first built when
     * onCreateView reads it, even though it is declared after that method.
     */
    private val forexCurrency: ForexCurrency? by lazy {
        val forexCurrencyArgument = arguments?.getString("forexCurrencyArgument") ?: "{}"
        return@lazy GsonHelper.fromJson(forexCurrencyArgument, ForexCurrency::class.java)
    }

    //Repay by deposit
    var onRepayByDepositClick: (() -> Unit)? = null

}
