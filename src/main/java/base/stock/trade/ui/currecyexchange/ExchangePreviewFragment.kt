/*
 * Builds a confirmation screen for a currency exchange, showing the rate, the amounts and
 * currencies on each side, the balances of both currencies before and after, an optional fee and
 * an optional debt notice. Values enter only through newInstance, which packs them into the
 * fragment arguments under string keys. Lazy properties read those keys back on first use, and
 * onCreateView binds them to the layout. The Cancel and Confirm buttons only forward taps to two
 * callbacks that the host assigns, so all exchange logic stays with the host.
 */
package base.stock.trade.ui.currecyexchange

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.ui.BaseStockFragment
import com.quaroza.stock.ui.widget.DashLineView

class ExchangePreviewFragment : BaseStockFragment() {

    companion object{

        /**
         * Every key written here must match the key read by the lazy property of the same name, or
         * that property silently reads null. feeAmount and debtMoney may be null, and the three
         * trailing parameters have defaults so callers without debt information can omit them.
         */
        fun newInstance(title: String,
                        rate:String,
                        convertFromAmount: String,
                        convertFromCurrency: String,
                        convertToAmount: String,
                        convertToCurrency: String,
                        convertFromDetailCurrency: String,
                        convertFromDetailAmountBefore: String,
                        convertFromDetailAmountAfter: String,
                        convertToDetailCurrency: String,
                        convertToDetailAmountBefore: String,
                        convertToDetailAmountAfter: String,
                        feeAmount: String?,
                        showDebtTips: Boolean = false,
                        debtMoney: String? = null,
                        combineSecAndFund: Boolean = false
        ): ExchangePreviewFragment {
            val fragment = ExchangePreviewFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("rate", rate)
            bundle.putString("convertFromAmount", convertFromAmount)
            bundle.putString("convertFromCurrency", convertFromCurrency)
            bundle.putString("convertToAmount", convertToAmount)
            bundle.putString("convertToCurrency", convertToCurrency)
            bundle.putString("convertFromDetailCurrency", convertFromDetailCurrency)
            bundle.putString("convertFromDetailAmountBefore", convertFromDetailAmountBefore)
            bundle.putString("convertFromDetailAmountAfter", convertFromDetailAmountAfter)
            bundle.putString("convertToDetailCurrency", convertToDetailCurrency)
            bundle.putString("convertToDetailAmountBefore", convertToDetailAmountBefore)
            bundle.putString("convertToDetailAmountAfter", convertToDetailAmountAfter)
            bundle.putString("feeAmount", feeAmount)
            bundle.putBoolean("showDebtTips", showDebtTips)
            bundle.putString("debtMoney", debtMoney)
            bundle.putBoolean("combineSecAndFund",combineSecAndFund)
            // Passing values as arguments rather than constructor fields keeps them with the
            // fragment, which is recreated through its no-argument constructor.
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Each lazy property is read from arguments on first access, in practice inside onCreateView.
     * If arguments is null, nullable ones become null and the non-null detail amounts become empty
     * strings.
     */
    private val title: String? by lazy {
        arguments?.getString("title")
    }

    private val rate: String? by lazy {
        arguments?.getString("rate")
    }

    private val convertFromAmount: String? by lazy {
        arguments?.getString("convertFromAmount")
    }
    private val convertFromCurrency: String? by lazy {
        arguments?.getString("convertFromCurrency")
    }
    private val convertToAmount: String? by lazy {
        arguments?.getString("convertToAmount")
    }
    private val convertToCurrency: String? by lazy {
        arguments?.getString("convertToCurrency")
    }
    private val convertFromDetailCurrency: String? by lazy {
        arguments?.getString("convertFromDetailCurrency")
    }
    /**
     * The before and after amounts are non-null because onCreateView calls startsWith on them to
     * pick a color.
     */
    private val convertFromDetailAmountBefore: String by lazy {
        arguments?.getString("convertFromDetailAmountBefore").orEmpty()
    }
    private val convertFromDetailAmountAfter: String by lazy {
        arguments?.getString("convertFromDetailAmountAfter").orEmpty()
    }
    private val convertToDetailCurrency: String? by lazy {
        arguments?.getString("convertToDetailCurrency")
    }
    private val convertToDetailAmountBefore: String by lazy {
        arguments?.getString("convertToDetailAmountBefore").orEmpty()
    }
    private val convertToDetailAmountAfter: String by lazy {
        arguments?.getString("convertToDetailAmountAfter").orEmpty()
    }
    private val feeAmount: String? by lazy {
        arguments?.getString("feeAmount")
    }
    private val debtMoney: String? by lazy {
        arguments?.getString("debtMoney")
    }
    private val showDebtTips: Boolean by lazy {
        // Elvis binds tighter than &&, so this is (flag ?: false) && debtMoney != null. For
        // example, showDebtTips=true with debtMoney=null still hides the notice.
        arguments?.getBoolean("showDebtTips") ?: false && debtMoney != null
    }

    private val combineSecAndFund: Boolean by lazy {
        arguments?.getBoolean("combineSecAndFund") ?: false
    }
    /**
     * Neither callback is stored in the arguments, and a null callback makes its button do
     * nothing.
     */
    var onCancelClick: (() -> Unit)? = null
    var onConfirmClick: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // @formatter:off
        val view: View = ViewUtil.newInstance(context, R.layout.fragment_exchange_preview)
        // @formatter:on
        visibleOrGone(view.findViewById(R.id.debt_tips_container), showDebtTips)
        // The message is formatted with the amount, and then the first occurrence of that amount
        // is recolored. For example, "You've owed 10.00" with debtMoney "10.00" colors characters
        // 11 to 16 (end exclusive) with colorB7.
        if (showDebtTips) {
            val debtTips = view.findViewById<AppCompatTextView>(R.id.debt_tips)
            val debtMoney = debtMoney ?: ""
            // combineSecAndFund only chooses which string resource wraps the amount, and the span
            // logic is the same for both.
            val debtTipsText = ResourceUtil.getString(
                if (combineSecAndFund) R.string.common_repayment_tip_youve_owed_s_1 else R.string.common_repayment_tip_youve_owed_s, debtMoney)
            val indexOfDebtMoney = debtTipsText.indexOf(debtMoney)
            val indexEndOfDebtMoney = indexOfDebtMoney + debtMoney.length
            val debtTextSpannable = StringUtil.getColorTextSpannable(debtTipsText, ResourceUtil.getColorFromTheme(debtTips.context, R.attr.colorB7), false, indexOfDebtMoney, indexEndOfDebtMoney)
            debtTips.text = debtTextSpannable
            // The help link opens one of two fixed community posts, chosen by whether the app
            // language is non-Chinese.
            view.findViewById<View>(R.id.why_do_i_own_money).setOnClickListener {
                if (LanguageUtil.isNonChinese()) {
                    ICommunityNavigations.startTweetDetailPage(view.context, 688615301)
                } else {
                    ICommunityNavigations.startTweetDetailPage(view.context, 688634058)
                }
            }
        }

        // @formatter:off
        val dashLine1 = view.findViewById<DashLineView>(R.id.dash_line_1)
        dashLine1.setColor(ResourceUtil.getColorFromTheme(dashLine1.context, android.R.attr.listDivider))
        // The first divider sits 30dp below the content above it when the debt notice is shown,
        // and 35dp otherwise.
        ViewUtil.setMarginTopPixel(dashLine1, DensityUtil.dp2px(if (showDebtTips) 30f else 35f))
        (view.findViewById<DashLineView>(R.id.dash_line_2)).setColor(ResourceUtil.getColorFromTheme(view.context, android.R.attr.listDivider))
        (view.findViewById<AppCompatTextView>(R.id.title)).text = title
        // TextUtils.isEmpty treats both null and "" as empty, so the rate row is removed from
        // layout instead of showing blank text.
        if (TextUtils.isEmpty(rate)) {
            gone(view.findViewById(R.id.rate) as View)
        }else{
            visible(view.findViewById(R.id.rate) as View)
            TextViewUtil.setText(view.findViewById<TextView>(R.id.rate),rate)
        }
        (view.findViewById<AppCompatTextView>(R.id.convert_from_amount)).text = convertFromAmount
        (view.findViewById<AppCompatTextView>(R.id.convert_from_currency)).text = convertFromCurrency
        (view.findViewById<AppCompatTextView>(R.id.convert_to_amount)).text = convertToAmount
        (view.findViewById<AppCompatTextView>(R.id.convert_to_currency)).text = convertToCurrency
        (view.findViewById<AppCompatTextView>(R.id.convert_from_detail_currency)).text = convertFromDetailCurrency
        // Amounts that start with "-" are treated as negative and shown in colorB7, and everything
        // else uses the primary text color. The literal "--" is excluded so a placeholder is not
        // colored as a loss. For example, "-3.20" gets colorB7, while "--", "3.20" and "" get the
        // primary color.
        view.findViewById<AppCompatTextView>(R.id.convert_from_detail_amount_before).apply {
            text = convertFromDetailAmountBefore
            setTextColor(if (convertFromDetailAmountBefore.startsWith("-") && convertFromDetailAmountBefore != "--") {
                ResourceUtil.getColorFromTheme(context, R.attr.colorB7)
            }else{
                ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)
            })
        }
        // Same coloring rule as the before amount, applied to the balance after the exchange.
        view.findViewById<AppCompatTextView>(R.id.convert_from_detail_amount_after).apply {
            text = convertFromDetailAmountAfter
            setTextColor(if (convertFromDetailAmountAfter.startsWith("-") && convertFromDetailAmountAfter != "--") {
                ResourceUtil.getColorFromTheme(context, R.attr.colorB7)
            }else{
                ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)
            })
        }
        (view.findViewById<AppCompatTextView>(R.id.convert_to_detail_currency)).text = convertToDetailCurrency
        // The target currency's balance uses the same negative-versus-placeholder test as the
        // source currency rows.
        view.findViewById<AppCompatTextView>(R.id.convert_to_detail_amount_before).apply {
            text = convertToDetailAmountBefore
            setTextColor(if (convertToDetailAmountBefore.startsWith("-") && convertToDetailAmountBefore != "--") {
                ResourceUtil.getColorFromTheme(context, R.attr.colorB7)
            }else{
                ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)
            })
        }
        view.findViewById<AppCompatTextView>(R.id.convert_to_detail_amount_after).apply {
            text = convertToDetailAmountAfter
            // The rule must stay identical across all four detail amounts so the rows color
            // consistently.
            setTextColor(if (convertToDetailAmountAfter.startsWith("-")&& convertToDetailAmountAfter != "--") {
                ResourceUtil.getColorFromTheme(context, R.attr.colorB7)
            }else{
                ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)
            })
        }
        // The fee row is hidden only for null, so an empty string still shows the row with blank
        // text.
        visibleOrGone(view.findViewById(R.id.fee_detail), feeAmount != null)
        (view.findViewById<AppCompatTextView>(R.id.fee_amount)).text = feeAmount
        // @formatter:on
        view.findViewById<View>(R.id.cancel_button)
                .setOnClickListener {
                    // ViewUtil.isFastClick decides whether a tap counts as repeated, and such taps
                    // are dropped so the callback is not fired twice in a row.
                    if (!ViewUtil.isFastClick(false)) {
                        onCancelClick?.invoke()
                    }
                }
        view.findViewById<View>(R.id.confirm_button)
                .setOnClickListener {
                    // Confirm uses the same fast-click filter, which keeps a double tap from
                    // invoking onConfirmClick twice.
                    if (!ViewUtil.isFastClick(false)) {
                        onConfirmClick?.invoke()
                    }
                }
        return view
    }
}
