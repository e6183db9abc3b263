/*
 * Builds a confirmation screen for a currency conversion tied to a repayment. It shows the rate,
 * both amounts, the owed amount and estimated interest, before and after balances for each
 * currency, and an optional fee. The factory packs every value as a string into the fragment
 * arguments. Lazy properties read them back the first time onCreateView touches them, and
 * onCreateView then fills the layout and wires two expand/collapse sections. The Cancel and
 * Confirm taps are handed to lambdas the host assigns.
 */
package base.stock.trade.ui.currecyexchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.ui.BaseStockFragment
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.widget.ExpandCollapseLayout
import com.quaroza.stock.ui.widget.LeftRightTextView

import base.stock.trade.ui.R

class RepaymentEnoughFragment : BaseStockFragment() {
    /**
     * Read at tap time, not when the view is built, so the host may assign it before or after
     * onCreateView. While it is null, the cancel tap does nothing.
     */
    var onCancelClick: (() -> Unit)? = null
    /**
     * Same contract as onCancelClick, but run from the confirm button. The fragment does nothing
     * else on confirm, so the host must act on the choice.
     */
    var onConfirmClick: (() -> Unit)? = null

    companion object {
        /**
         * Each value is stored under a key identical to its parameter name, and the lazy
         * properties below read those same literal keys. Renaming either side silently yields
         * null. repaymentAmount and feeAmount may be null. A null feeAmount later hides the fee
         * row.
         */
        fun newInstance(
            titleSecType: String,
            rate: String,
            convertFromAmount: String,
            convertFromCurrency: String,
            convertToAmount: String,
            convertToCurrency: String,
            repaymentAmount: String? = null,
            amountOwed: String,
            estInterest: String,
            titleDetail: String,
            convertFromDetailCurrency: String,
            convertFromDetailAmountBefore: String,
            convertFromDetailAmountAfter: String,
            convertToDetailCurrency: String,
            convertToDetailAmountBefore: String,
            convertToDetailAmountAfter: String,
            feeAmount: String?
        ): RepaymentEnoughFragment {
            val fragment = RepaymentEnoughFragment()
            val args = Bundle()
            args.putString("titleSecType", titleSecType)
            args.putString("rate", rate)
            args.putString("convertFromAmount", convertFromAmount)
            args.putString("convertFromCurrency", convertFromCurrency)
            args.putString("convertToAmount", convertToAmount)
            args.putString("convertToCurrency", convertToCurrency)
            args.putString("repaymentAmount", repaymentAmount)
            args.putString("amountOwed", amountOwed)
            args.putString("estInterest", estInterest)
            args.putString("titleDetail", titleDetail)
            args.putString("convertFromDetailCurrency", convertFromDetailCurrency)
            args.putString("convertFromDetailAmountBefore", convertFromDetailAmountBefore)
            args.putString("convertFromDetailAmountAfter", convertFromDetailAmountAfter)
            args.putString("convertToDetailCurrency", convertToDetailCurrency)
            args.putString("convertToDetailAmountBefore", convertToDetailAmountBefore)
            args.putString("convertToDetailAmountAfter", convertToDetailAmountAfter)
            args.putString("feeAmount", feeAmount)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Lazy reads happen on first access inside onCreateView, after the arguments are set.
     * Properties without an elvis default stay nullable and go straight into text fields, so a
     * missing value leaves the field empty.
     */
    private val titleSecType by lazy { arguments?.getString("titleSecType") }
    private val rate by lazy { arguments?.getString("rate") }
    private val convertFromAmount by lazy { arguments?.getString("convertFromAmount") }
    private val convertFromCurrency by lazy { arguments?.getString("convertFromCurrency") }
    private val convertToAmount by lazy { arguments?.getString("convertToAmount") }
    private val convertToCurrency by lazy { arguments?.getString("convertToCurrency") }
    private val repaymentAmount by lazy { arguments?.getString("repaymentAmount") }
    /**
     * The empty-string default keeps setTextRight given a non-null value.
     */
    private val amountOwed by lazy { arguments?.getString("amountOwed") ?: "" }
    private val estInterest by lazy { arguments?.getString("estInterest") ?: "" }
    private val titleDetail by lazy { arguments?.getString("titleDetail") ?: "" }
    private val convertFromDetailCurrency by lazy { arguments?.getString("convertFromDetailCurrency") }
    /**
     * The "" default keeps the startsWith sign checks below non-null. An empty value gets the
     * primary text colour.
     */
    private val convertFromDetailAmountBefore by lazy { arguments?.getString("convertFromDetailAmountBefore") ?: "" }
    private val convertFromDetailAmountAfter by lazy { arguments?.getString("convertFromDetailAmountAfter") ?: "" }
    private val convertToDetailCurrency by lazy { arguments?.getString("convertToDetailCurrency") }
    private val convertToDetailAmountBefore by lazy { arguments?.getString("convertToDetailAmountBefore") ?: "" }
    private val convertToDetailAmountAfter by lazy { arguments?.getString("convertToDetailAmountAfter") ?: "" }
    private val feeAmount by lazy { arguments?.getString("feeAmount") }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = ViewUtil.newInstance(context, R.layout.fragment_repayment_enough)

        root.findViewById<AppCompatTextView>(R.id.title_sec_type).text = titleSecType
        TextViewUtil.setText(root.findViewById<TextView>(R.id.rate), rate)
        root.findViewById<AppCompatTextView>(R.id.convert_from_amount).text = convertFromAmount
        root.findViewById<AppCompatTextView>(R.id.convert_from_currency).text = convertFromCurrency
        root.findViewById<AppCompatTextView>(R.id.convert_to_amount).text = convertToAmount
        root.findViewById<AppCompatTextView>(R.id.convert_to_currency).text = convertToCurrency

        // The owe section toggles only while its arrow icon is visible. Hiding the icon is what
        // locks the section in whichever state it was left.
        val targetAmountTxtLayout = root.findViewById<View>(R.id.target_amount_txt_layout)
        val targetAmountIcon = root.findViewById<View>(R.id.target_amount_icon)
        val oweLayout = root.findViewById<ExpandCollapseLayout>(R.id.owe_layout)
        targetAmountTxtLayout.setOnClickListener {
            if (targetAmountIcon.isVisible()) {
                if (oweLayout.isExpand) {
                    oweLayout.collapse()
                } else {
                    oweLayout.expand()
                }
            }
        }
        // The arrow follows the animation progress. When expandY is 1 the rotation is 0 degrees,
        // when it is 0 the rotation is 180, and halfway it is 90.
        oweLayout.onExpandListener = { _, expandY ->
            targetAmountIcon.rotation = (1f - expandY) * 180
        }
        // When TigerAccountModel.isUsingFdOrNd() is true, the icon is hidden and the section is
        // collapsed. Because of the visibility check above, taps can no longer reopen it.
        if (TigerAccountModel.isUsingFdOrNd()) {
            targetAmountIcon.gone()
            oweLayout.collapse(false)
        }

        // repaymentAmount is nullable, and a null value shows as an empty field.
        root.findViewById<TextView>(R.id.target_amount).text = repaymentAmount
        root.findViewById<LeftRightTextView>(R.id.amount_owed).setTextRight(amountOwed)
        root.findViewById<LeftRightTextView>(R.id.est_interest).setTextRight(estInterest)
        // The tapped link opens one of two fixed community posts, chosen by whether the app
        // language is English.
        root.findViewById<View>(R.id.why_do_i_owe_money).setOnClickListener {
            val context = root.context
            if (LanguageUtil.isEnglish()) {
                ICommunityNavigations.startTweetDetailPage(context, 688615301L)
            } else {
                ICommunityNavigations.startTweetDetailPage(context, 688634058L)
            }
        }

        val detailTitleBg = root.findViewById<View>(R.id.detail_title_bg)
        val detailTitle = root.findViewById<TextView>(R.id.detail_title)
        val detailTitleIcon = root.findViewById<View>(R.id.detail_title_icon)
        val detailLayout = root.findViewById<ExpandCollapseLayout>(R.id.detail_layout)

        // Unlike the owe section, the detail section has no visibility gate and always toggles on
        // tap.
        detailTitleBg.setOnClickListener {
            if (detailLayout.isExpand) {
                detailLayout.collapse()
            } else {
                detailLayout.expand()
            }
        }
        // Uses the same rotation mapping as the owe arrow: 0 degrees when fully expanded, 180 when
        // collapsed.
        detailLayout.onExpandListener = { _, expandY ->
            detailTitleIcon.rotation = (1f - expandY) * 180
        }
        // The header background is built in code from 0, a 99dp size, the theme's listDividerColor
        // and a 1dp size. It therefore follows the active theme instead of a fixed colour.
        detailTitleBg.background = RoundedRectColorDrawable(
            0,
            DensityUtil.dp2px(99f),
            ResourceUtil.getColorFromTheme(detailTitleBg.context, R.attr.listDividerColor),
            DensityUtil.dp2px(1f)
        )
        detailTitle.text = titleDetail

        root.findViewById<AppCompatTextView>(R.id.convert_from_detail_currency).text = convertFromDetailCurrency
        // Sign colouring rule: text starting with "-" gets colorB7 unless it is exactly "--",
        // which is treated as a placeholder. For example, "-12.50" gets colorB7, while "--",
        // "12.50" and "" get textColorPrimary. Note that "--5" would still get colorB7.
        root.findViewById<AppCompatTextView>(R.id.convert_from_detail_amount_before).run {
            text = convertFromDetailAmountBefore
            if (convertFromDetailAmountBefore.startsWith("-") && convertFromDetailAmountBefore != "--") {
                setTextColor(
                    ResourceUtil.getColorFromTheme(
                        context,
                        R.attr.colorB7
                    )
                )
            } else {
                setTextColor(
                    ResourceUtil.getColorFromTheme(
                        context,
                        android.R.attr.textColorPrimary
                    )
                )
            }
        }
        // Same sign rule, applied to the source currency's after-conversion amount.
        root.findViewById<AppCompatTextView>(R.id.convert_from_detail_amount_after).run {
            text = convertFromDetailAmountAfter
            if (convertFromDetailAmountAfter.startsWith("-") && convertFromDetailAmountAfter != "--") {
                setTextColor(
                    ResourceUtil.getColorFromTheme(
                        context,
                        R.attr.colorB7
                    )
                )
            } else {
                setTextColor(
                    ResourceUtil.getColorFromTheme(
                        context,
                        android.R.attr.textColorPrimary
                    )
                )
            }
        }

        // The target-currency detail row mirrors the source row: a currency label plus before and
        // after amounts with the same colouring.
        root.findViewById<AppCompatTextView>(R.id.convert_to_detail_currency).text = convertToDetailCurrency
        // Same sign rule as the source amounts. A change to one block must be copied to all four.
        root.findViewById<AppCompatTextView>(R.id.convert_to_detail_amount_before).run {
            text = convertToDetailAmountBefore
            if (convertToDetailAmountBefore.startsWith("-") && convertToDetailAmountBefore != "--") {
                setTextColor(
                    ResourceUtil.getColorFromTheme(
                        context,
                        R.attr.colorB7
                    )
                )
            } else {
                setTextColor(
                    ResourceUtil.getColorFromTheme(
                        context,
                        android.R.attr.textColorPrimary
                    )
                )
            }
        }
        // Same sign rule, for the target currency's after-conversion amount.
        root.findViewById<AppCompatTextView>(R.id.convert_to_detail_amount_after).run {
            text = convertToDetailAmountAfter
            if (convertToDetailAmountAfter.startsWith("-") && convertToDetailAmountAfter != "--") {
                setTextColor(
                    ResourceUtil.getColorFromTheme(
                        context,
                        R.attr.colorB7
                    )
                )
            } else {
                setTextColor(
                    ResourceUtil.getColorFromTheme(
                        context,
                        android.R.attr.textColorPrimary
                    )
                )
            }
        }

        // The fee row shows whenever feeAmount is non-null. An empty string still shows the row
        // with a blank amount.
        root.findViewById<View>(R.id.fee_detail).visibleOrGone(feeAmount != null)
        root.findViewById<AppCompatTextView>(R.id.fee_amount).text = feeAmount

        // A tap that ViewUtil.isFastClick reports as too quick is dropped. This keeps a rapid
        // double tap from calling the host callback twice.
        root.findViewById<View>(R.id.cancel_button).setOnClickListener {
            if (!ViewUtil.isFastClick(false)) {
                onCancelClick?.invoke()
            }
        }
        // Confirm uses the same fast-click filter, so one confirmation tap reaches onConfirmClick
        // at most once per filtered interval.
        root.findViewById<View>(R.id.confirm_button).setOnClickListener {
            if (!ViewUtil.isFastClick(false)) {
                onConfirmClick?.invoke()
            }
        }
        // The view is returned fully populated. No state is kept on the fragment apart from the
        // lazy argument values and the two callbacks.
        return root
    }
}
