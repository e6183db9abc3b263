/*
 * Decides whether an order may go ahead when it closes an expert-market or grey-market position,
 * showing a notice dialog first when one applies. checkOtcCloseHelper drops the cases that need no
 * dialog, then asks isCloseOrderExisted whether the main order, or its one attached, bracket or
 * OCA child, works against the holding's sign. For a tradeable close it shows a two-checkbox
 * confirmation whose wording and agreement link depend on the account license, and on confirmation
 * injectSolicitedAndNonAffiliate writes the answers onto the passed order tree. For a
 * non-tradeable close it shows a customer-service dialog and refuses.
 */
package base.stock.trade.utils

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.StateListDrawable
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.gone
import base.stock.tools.orFalse
import base.stock.tools.ResourceUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.dialogs.DeferredDrawerDialog
import com.quaroza.stock.ui.richText.ClickableMovementMethod

class OtcCloseHelper {
    companion object {
        /**
         * Suspends while a dialog is open and returns true when no notice applies or when
         * dialog.isPositive() reports confirmation; returns false after the cannot-close dialog;
         * as a side effect it may set solicited and non-affiliate flags on the order.
         */
        suspend fun checkOtcCloseHelper(context: Context, order: Order, holding: Holding?, contractInfo: ContractInfo?): Boolean {
            /**
             * TradeUp、非综合账户、不支持的牌照、改单或缺少持仓/合约信息时不需要任何弹窗
             * **/
            if (!KernelService.getAndroidService().isTradeUp &&
                    TigerAccountModel.isUsingOmnibus() && isLicenseSupported() &&
                    !order.modify && holding != null && contractInfo != null) {
            }else {
                // Any failed condition skips every dialog and allows the order; past this point
                // holding and contractInfo are non-null, so the later calls use them without
                // checks.
                return true
            }
            /**
             * 是专家市/灰市且平仓单
             * **/
            if (contractInfo.exchange.equals("EXPERT", ignoreCase = true)
                    || contractInfo.exchange.equals("GREY", ignoreCase = true)) {
                // Only orders that reduce the current position get a dialog; an opening order on
                // these markets falls through to the final true.
                if(isCloseOrderExisted(order, holding)) {
                    // The tradeable-close flag picks between the confirmation dialog and the
                    // refusal dialog.
                    if (contractInfo.isTradeableClose()) {
                        val contentView = ViewUtil.newInstance(context, R.layout.layout_otc_close_notice)
                        val vNoticePre = contentView.findViewById<TextView>(R.id.notice_pre)
                        val vSolicitedCheckbox = contentView.findViewById<CheckBox>(R.id.solicited_checkbox)
                        val vSolicitedText = contentView.findViewById<TextView>(R.id.solicited_text)
                        val vNonAffiliateCheckbox = contentView.findViewById<CheckBox>(R.id.non_affiliate_checkbox)
                        val vNonAffiliateText = contentView.findViewById<TextView>(R.id.non_affiliate_text)
                        val vRisksDisclosed = contentView.findViewById<TextView>(R.id.risks_disclosed)
                        val dialog = DeferredDrawerDialog.Builder(context)
                                .setTitle(ResourceUtil.getString(R.string.mobile_comm_common_expert_grey_market_notice))
                                .setContentView(contentView)
                                .setAutoDismissWhenPositive(false)
                                .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_contiune)) { dialogInterface, _ ->
                                    if (vSolicitedCheckbox.isChecked && vNonAffiliateCheckbox.isChecked) {
                                        (dialogInterface as? DeferredDrawerDialog)?.completeDismiss(DialogInterface.BUTTON_POSITIVE) ?: dialogInterface.dismiss()
                                    } else Toasts.show(R.string.mobile_comm_common_select_box_proceed)
                                    // The continue event is tracked on every tap, whether the
                                    // dialog closed or only the toast showed.
                                    TrackUtils.onActionClick(null, "otc_canClose_continue")
                                }
                                .setNegativeButton(ResourceUtil.getString(R.string.mobile_comm_common_close)) { _, _ ->
                                    TrackUtils.onActionClick(null, "otc_canClose_close")
                                }
                                .build()
                        //禁用
                        val positiveBtnDrawable = dialog.vOK.background
                        // Disabling the button for a moment makes its StateListDrawable report the
                        // disabled-state drawable as current, which is kept so the look can be
                        // swapped by hand.
                        dialog.vOK.isEnabled = false
                        val positiveBtnDrawableUnabled = (dialog.vOK.background as? StateListDrawable)?.current
                                ?: positiveBtnDrawable
                        //启用
                        dialog.vOK.isEnabled = true
                        // The button stays enabled and only its background changes, so a tap with
                        // a box unchecked still reaches the positive listener, which shows the
                        // select-both toast instead of closing.
                        if (vSolicitedCheckbox.isChecked && vNonAffiliateCheckbox.isChecked) dialog.vOK.background = positiveBtnDrawable else dialog.vOK.background = positiveBtnDrawableUnabled
                        // One listener is shared by both checkboxes so the background is
                        // recomputed from both states on any change, for example unchecking either
                        // one turns it back to the disabled look.
                        val onCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, _ ->
                            if (vSolicitedCheckbox.isChecked && vNonAffiliateCheckbox.isChecked) dialog.vOK.background = positiveBtnDrawable else dialog.vOK.background = positiveBtnDrawableUnabled
                        }
                        vSolicitedCheckbox.setOnCheckedChangeListener(onCheckedChangeListener)
                        vNonAffiliateCheckbox.setOnCheckedChangeListener(onCheckedChangeListener)
                        // LinkMovementMethod is needed for the link spans that ViewUtil.addLink
                        // puts in this text to react to taps.
                        vRisksDisclosed.movementMethod = LinkMovementMethod.getInstance()
                        // The first matching license wins, so a TBNZ account gets "TBNZ-OTC" even
                        // if later checks would also match; otherwise the current license name
                        // plus "-OTC" is used, e.g. license X gives "X-OTC".
                        var linkCode: String = if (TigerAccountModel.isTBNZ()) "TBNZ-OTC" else if (TigerAccountModel.isTBHK()) "TBHK-US-OTC-AGREEMENT-RISK" else if (TigerAccountModel.isTBSG()) "TBSG-OTC" else if (TigerAccountModel.isLicenseNZ()) "TBKIWI-OTC-risk-dis-ind" else if (TigerAccountModel.isLicenseAU()) "TBAU-OTC"
                        else TigerAccountModel.getCurrentLicense() + "-OTC"
                        val agreementUrl = WebApi.getCommonAgreementUrl(linkCode)
                        // TBAU hides the pre-notice and moves the agreement link into the
                        // solicited text, leaving the risk line empty; TBSG and every other
                        // license keep the three-part layout with their own wording.
                        if (TigerAccountModel.isTBAU()) {
                            vNoticePre.text = ""
                            vNoticePre.gone()
                            // The solicited text carries the link only here, so it needs a
                            // clickable movement method for taps on it to open the agreement.
                            vSolicitedText.movementMethod = ClickableMovementMethod.getInstance() as MovementMethod
                            vSolicitedText.text = ViewUtil.addLink(ResourceUtil.getString(R.string.mobile_comm_common_tbau_otc2), ResourceUtil.getString(R.string.mobile_comm_common_tbau_otc2_link)) { _, _ ->
                                Navigations.startInnerBrowser(vRisksDisclosed.context, agreementUrl)
                            }
                            vNonAffiliateText.setText(R.string.mobile_comm_common_tbau_otc1)
                            vRisksDisclosed.text = ""
                        } else if (TigerAccountModel.isTBSG()) {
                            vNoticePre.setText(R.string.mobile_comm_common_sec_rule_15c2_11_conditions)
                            vSolicitedText.setText(R.string.mobile_comm_common_trading_unsolicited_no_investment_advice)
                            vNonAffiliateText.setText(R.string.mobile_comm_common_affiliate_as_defined_rule_144)
                            vRisksDisclosed.text = ViewUtil.addLink(ResourceUtil.getString(R.string.mobile_comm_common_proceed_with_orders_meet_conditions), ResourceUtil.getString(R.string.mobile_comm_common_refer_to_link_for_risk_disclosure)) { _, _ ->
                                Navigations.startInnerBrowser(vRisksDisclosed.context, agreementUrl)
                            }
                        } else {
                            vNoticePre.setText(R.string.mobile_comm_common_rule_15c2_11_order_submission)
                            vSolicitedText.setText(R.string.mobile_comm_common_own_accord_unsolicited)
                            vNonAffiliateText.setText(R.string.mobile_comm_common_not_affiliate_rule_144)
                            vRisksDisclosed.text = ViewUtil.addLink(ResourceUtil.getString(R.string.mobile_comm_common_understand_risks_otc_securities), ResourceUtil.getString(R.string.mobile_comm_common_understand_risks_otc_securities_link)) { _, _ ->
                                Navigations.startInnerBrowser(vRisksDisclosed.context, agreementUrl)
                            }
                        }
                        // The dialog is shown only after all texts and listeners are in place;
                        // isPositive() is then read as the result.
                        dialog.show()
                        // The flags are written only on a positive result; solicited gets the
                        // inverse of its checkbox while non-affiliate gets the checkbox state as
                        // is.
                        return dialog.isPositive().also { ok ->
                            if (ok) injectSolicitedAndNonAffiliate(order, holding, !vSolicitedCheckbox.isChecked, vNonAffiliateCheckbox.isChecked)
                        }
                    } else {
                        // A close that cannot be traded shows a plain notice offering customer
                        // service or close.
                        val dialog = DeferredDrawerDialog.Builder(context)
                                .setContent(ResourceUtil.getString(R.string.mobile_comm_common_unable_to_take_sell_order))
                                .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_customer_service)) { _, _ ->
                                    Navigations.startChat(context, null, null, null)
                                    TrackUtils.onActionClick(null, "otc_cannotClose_customerS")
                                }
                                .setNegativeButton(ResourceUtil.getString(R.string.mobile_comm_common_close)) { _, _ ->
                                    TrackUtils.onActionClick(null, "otc_cannotClose_close")
                                }
                                .build()
                        // After the dialog is awaited the order is refused whichever button was
                        // used.
                        dialog.await()
                        return false
                    }
                }
            }
            // Non-expert and non-grey exchanges, and non-closing orders on them, need no notice.
            return true
        }

        /**
         * Each license listed here has its own case in the agreement-link choice; other licenses
         * get no dialog at all.
         */
        private fun isLicenseSupported(): Boolean {
            return TigerAccountModel.isTBNZ() || TigerAccountModel.isTBSG() || TigerAccountModel.isLicenseNZ() || TigerAccountModel.isLicenseAU() || TigerAccountModel.isTBHK()
        }

        /**
         * A buy against a short position or a sell against a long one counts as closing, e.g. BUY
         * with position -100 or SELL with position 50; position 0 never counts.
         */
        private fun isCloseOrder(order: Order?, holding: Holding?): Boolean {
            if (order == null || holding == null) return false
            return order.orientation == OrderOrientation.BUY && holding.position < 0 ||
                    order.orientation == OrderOrientation.SELL && holding.position > 0
        }

        /**
         * Checks the main order first, then only one child kind, in the order attached, bracket,
         * OCA, stopping at the first kind present.
         */
        private fun isCloseOrderExisted(order: Order?, holding: Holding?): Boolean {
            if (order == null || holding == null) return false
            // Inside the inline let, return@let gives the main-order result, while the plain
            // returns below leave the whole function with a child's result.
            return isCloseOrder(order, holding).let { existed -> if (existed) return@let existed

                if (order.hasAttachedOrder()) return isCloseOrder(order.attachedOrder, holding)
                if (order.hasBracketOrder()) return isCloseOrder(order.bracketOrder, holding)
                // For OCA children any single closing leg is enough; a null list yields false
                // through orFalse.
                if (order.hasAttachedOcaOrder()) return order.attachedOcaOrders?.any { isCloseOrder(it, holding) }.orFalse()
                return false
            }
        }

        /**
         * Uses the same attached, bracket, OCA priority as isCloseOrderExisted, so the flags reach
         * only the one child kind that was checked there.
         */
        private fun injectSolicitedAndNonAffiliate(order: Order, holding: Holding?, solicited: Boolean, non_affiliate: Boolean) {
            if (holding == null) return
            order.solicited = solicited
            order.setNon_affiliate(non_affiliate)
            if (order.hasAttachedOrder()) {
                // The non-null assertion relies on hasAttachedOrder meaning attachedOrder is set;
                // the bracket branch relies on the same pairing.
                order.attachedOrder!!.solicited = solicited
                order.attachedOrder!!.setNon_affiliate(non_affiliate)
            } else if (order.hasBracketOrder()) {
                order.bracketOrder!!.solicited = solicited
                order.bracketOrder!!.setNon_affiliate(non_affiliate)
            } else if (order.hasAttachedOcaOrder()) {
                // Every OCA leg gets the flags, not only the legs that close the position.
                order.attachedOcaOrders?.forEach {
                    it.solicited = solicited
                    it.setNon_affiliate(non_affiliate)
                }
            }
        }
    }
}
