/*
 * Shows a notice that a repayment cannot be covered, with the repayment amount, amount owed and
 * estimated interest passed in as strings. newInstance packs the four strings into the arguments
 * bundle, and lazy properties read them back when onCreateView first uses them. Button taps are
 * passed to three nullable callbacks that the host sets; if a callback is unset, the tap does
 * nothing. Which parts are shown, and how the help link is placed, depends on the account state
 * checked at view creation.
 */
package base.stock.trade.ui.currecyexchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.LanguageUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil

import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.ui.BaseStockFragment
import com.quaroza.stock.ui.widget.LeftRightTextView

import base.stock.trade.ui.R

class RepaymentNotEnoughFragment : BaseStockFragment() {

    companion object {
        fun newInstance(
            debtAndCurrency: String,
            repaymentAmount: String,
            amountOwed: String,
            estInterest: String
        ): RepaymentNotEnoughFragment = RepaymentNotEnoughFragment().apply {
            // The keys must match the ones the lazy properties read, or the screen shows an empty
            // string for that value.
            arguments = Bundle().apply {
                putString("debtAndCurrency", debtAndCurrency)
                putString("repaymentAmount", repaymentAmount)
                putString("amountOwed", amountOwed)
                putString("estInterest", estInterest)
            }
        }
    }

    /**
     * These callbacks are plain fields and are not kept in the arguments, so a recreated fragment
     * has them null until the host assigns them again.
     */
    var onCancelClick: (() -> Unit)? = null

    var onConvertCashClick: (() -> Unit)? = null

    var onRepayByDepositClick: (() -> Unit)? = null

    /**
     * Reads the argument once, on first access, and falls back to an empty string if the arguments
     * or the key are missing.
     */
    private val debtAndCurrency: String by lazy {
        arguments?.getString("debtAndCurrency") ?: ""
    }

    private val repaymentAmount: String by lazy {
        arguments?.getString("repaymentAmount") ?: ""
    }

    private val amountOwed: String by lazy {
        arguments?.getString("amountOwed") ?: ""
    }

    private val estInterest: String by lazy {
        arguments?.getString("estInterest") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = ViewUtil.newInstance(context, R.layout.fragment_repayment_not_enough)
        rootView.findViewById<View>(R.id.convert_cash_button).setOnClickListener {
            onConvertCashClick?.invoke()
        }
        val repayByDepositButton: View = rootView.findViewById(R.id.repay_by_deposit_button)

        // When a virtual account is in use, the button is gone rather than invisible, so it takes
        // no space in the layout.
        repayByDepositButton.visibleOrGone(!TigerAccountModel.isUsingVirtual())
        repayByDepositButton.setOnClickListener {
            onRepayByDepositClick?.invoke()
        }
        rootView.findViewById<View>(R.id.cancel_button).setOnClickListener {
            onCancelClick?.invoke()
        }
        rootView.findViewById<TextView>(R.id.target_amount).text = repaymentAmount
        // For FD or ND accounts, this section is hidden and the help link below is centered
        // instead.
        rootView.findViewById<View>(R.id.preview_detail).visibleOrGone(!TigerAccountModel.isUsingFdOrNd())
        rootView.findViewById<LeftRightTextView>(R.id.amount_owed).setTextRight(amountOwed)
        rootView.findViewById<LeftRightTextView>(R.id.est_interest).setTextRight(estInterest)
        rootView.findViewById<View>(R.id.why_do_i_owe_money).let {
            // The as? cast means that if the parent is not a RelativeLayout, the centering rule is
            // skipped and nothing throws.
            if (TigerAccountModel.isUsingFdOrNd()) {
                (it.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
            // The post ID depends on the language: English gets one ID, and every other language
            // gets the other.
            it.setOnClickListener {
                // Opens the explanatory post for the current language
                if (LanguageUtil.isEnglish()) {
                   ICommunityNavigations.startTweetDetailPage(it.context, 688615301L)
                } else {
                    ICommunityNavigations.startTweetDetailPage(it.context, 688634058L)
                }
            }
        }
        return rootView
    }
}
