/*
 * Builds the rows of an order detail table inside a vertical LinearLayout, one inflated key/value
 * row per fact about a trading order. A public updateView stores the order and optional coupon
 * data in fields, then the private updateView walks a fixed sequence: direction or premium, order
 * type, a block of rows chosen by order type, then currency, amounts, bond interest, note terms,
 * rebates, time in force, commission and time-weighted or volume-weighted schedule rows. Every row
 * goes through the six-argument put2Table, which the other overloads feed by resolving string
 * resources and wrapping plain strings. The omnibus flag set in the constructor selects which
 * variant of each modify string the order returns.
 */
package com.quaroza.stock.order.utils;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.stock.tiger.trade.data.omnibus.CouponOrderDetailData;
import base.stock.tiger.trade.data.omnibus.RebateDetail;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tiger.trade.model.ElmeRioModel;
import base.stock.tools.LanguageUtil;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.StringUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.view.TextViewUtil;

import com.quaroza.kernel.data.account.Account;
import com.quaroza.kernel.data.trade.FcnResp;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.kernel.data.trade.OrderTrailType;
import com.quaroza.kernel.data.trade.OrderType;
import com.quaroza.kernel.ui.StockDialogBaseBuilderKt;
import com.quaroza.stock.model.CommonPrefs;
import com.quaroza.stock.order.R;
import com.quaroza.stock.order.R.string;
import com.quaroza.stock.ui.drawable.PaddingLineDrawable;

public class OrderDetailViewHelper {

    /**
     * Set by each public updateView call; put2Table reads it for the better-price badge, so rows
     * can only be built after it is assigned.
     */
    private Order order;
    private Account account;
    private LayoutInflater layoutInflater;
    private LinearLayout rootView;
    /**
     * May be null; it is read only for the rebate row when ElmeRioModel reports omnibus use.
     */
    private CouponOrderDetailData couponOrderDetailData;
    /**
     * Fixed for the helper's lifetime and passed to every getModify* call on the order.
     */
    private boolean isOmnibus = false;

    /**
     * With an account, omnibus means the account is not isIb(); without one, it falls back to the
     * negation of the global isUsingFdOrNd() check.
     */
    public OrderDetailViewHelper(LinearLayout root, LayoutInflater inflater, Account account) {
        this.layoutInflater = inflater;
        this.rootView = root;
        this.account = account;
        if (this.account != null) {
            isOmnibus = !this.account.isIb();
        } else {
            isOmnibus = !TigerAccountModel.isUsingFdOrNd();
        }
    }

    /**
     * Convenience form with no caption, so the row shows no explain icon and its key is not
     * clickable.
     */
    private void put2Table(Spannable key, Drawable icon, Spannable valueWithStrength,
            Spannable valueWithWeakness, boolean showBetterPrice) {
        put2Table(key, icon, valueWithStrength, valueWithWeakness, showBetterPrice, null);
    }

    /**
     * Inflates one row with attachToRoot false and appends it to rootView, so rows appear in call
     * order. The strong value and the modify value sit side by side, both bold only for English.
     */
    private void put2Table(Spannable key, Drawable icon,
            Spannable valueWithStrength, Spannable valueWithWeakness,
            boolean showBetterPrice, Spannable caption) {
        View itemView = layoutInflater.inflate(R.layout.table_item_order_detail_info, rootView, false);
        itemView.setBackground(new PaddingLineDrawable(itemView.getContext(), 8));
        TextView keyTV = itemView.findViewById(R.id.text_detail_key);
        keyTV.setText(key);
        TextView strengthTV = itemView.findViewById(R.id.text_detail_value);
        TextViewUtil.setTextBold(strengthTV, LanguageUtil.isEnglish());
        strengthTV.setText(valueWithStrength);
        strengthTV.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        TextView weaknessTV = itemView.findViewById(R.id.text_detail_value_modify);
        weaknessTV.setText(valueWithWeakness);
        TextViewUtil.setTextBold((TextView) itemView.findViewById(R.id.text_detail_value_modify), LanguageUtil.isEnglish());
        View betterPriceView = itemView.findViewById(R.id.better_price);
        // INVISIBLE rather than GONE keeps the badge's space, so values line up across rows. The
        // badge needs both the caller's flag and the order's isBetterPrice().
        betterPriceView.setVisibility(showBetterPrice && order.isBetterPrice() ? View.VISIBLE : View.INVISIBLE);

        // The explain icon shows only when a caption exists, and without one the click listener is
        // cleared, so the key is not tappable.
        itemView.findViewById(R.id.ic_explain)
                .setVisibility(caption == null ? View.INVISIBLE : View.VISIBLE);
        // Tapping the key shows the caption in a bottom sheet when one is given
        itemView.findViewById(R.id.key_layout)
                .setOnClickListener(caption == null ? null : v -> StockDialogBaseBuilderKt
                        .commonBottomSheet(stockDialogBuilder -> {
                            stockDialogBuilder.setContent(caption);
                            stockDialogBuilder.setPositiveButton(string.mobile_comm_common_done, null);
                            return null;
                        }).show(itemView.getContext()));
        rootView.addView(itemView);
    }

    /**
     * Resolves the key from a string resource; no icon, no better-price badge.
     */
    private void put2Table(int keyResId, Spannable valueWithStrength, Spannable valueWithWeakness) {
        put2Table(new SpannableString(ResourceUtil.getString(keyResId)), null,
                valueWithStrength, valueWithWeakness, false);
    }

    /**
     * Same as above, but wraps a plain modify string.
     */
    private void put2Table(int keyResId, Spannable valueWithStrength, String valueWithWeakness) {
        put2Table(new SpannableString(ResourceUtil.getString(keyResId)), null,
                valueWithStrength, new SpannableString(valueWithWeakness), false);
    }

    /**
     * Like the previous overload, but lets the caller ask for the better-price badge, which the
     * limit-order average fill price row uses.
     */
    private void put2Table(int keyResId, Spannable valueWithStrength, String valueWithWeakness, boolean showBetterPrice) {
        put2Table(new SpannableString(ResourceUtil.getString(keyResId)), null,
                valueWithStrength, new SpannableString(valueWithWeakness), showBetterPrice);
    }

    /**
     * All-string form: resolves the key and delegates to the String-key overload with no icon.
     */
    private void put2Table(int keyResId, String valueWithStrength, String valueWithWeakness) {
        put2Table(ResourceUtil.getString(keyResId), null,
                valueWithStrength, valueWithWeakness);
    }

    /**
     * Wraps all three strings as spans; this overload is the only one taking an icon, used for
     * order-type rows.
     */
    private void put2Table(String key, Drawable icon, String valueWithStrength, String valueWithWeakness) {
        put2Table(new SpannableString(key), icon,
                new SpannableString(valueWithStrength),
                new SpannableString(valueWithWeakness), false);
    }

    /**
     * Renders every row for the stored order, always appending, so a second call adds a second
     * full set after whatever rootView already holds. With no order, nothing is added.
     */
    private void updateView(boolean showCommission) {
        if (order == null) return;
        if (order.isMLEG()) {
            // Filled or partially settled orders use the average fill price, others the limit
            // price. A value of zero or more reads as debit and a negative value as credit,
            // colored by the negative flag; for example -1.25 gives the credit label in the color
            // for true.
            final double avgPrice;
            if ((order.getStatus() != null && order.getStatus().isFilled()) || order.isPartiallySettled()) {
                avgPrice = order.getAvgFillPrice();
            } else {
                avgPrice = order.getLimitPrice();
            }
            put2Table(string.mobile_comm_common_premium,
                    StringUtil.getColorIntTextSpannable(
                            ResourceUtil.getString(avgPrice >= 0 ? string.mobile_comm_common_debit : string.mobile_comm_common_credit),
                            CommonPrefs.getDisplayColor(avgPrice < 0)
                    ),
                    ""
            );
        } else {
            // Single-leg orders show their side instead of a premium row.
            put2Table(string.common_trade_direction,
                    order.getOrientation().getDisplayString(), "");
        }

        // Only orders that are neither main nor additional may skip the type icon; among those,
        // OCA orders keep it and show the stop-profit text when the OCA order is a limit.
        if (!order.isMainOrder() && !order.isAdditional()) {
            if (order.isOca()) {
                put2Table(ResourceUtil.getString(string.common_order_type),
                        OrderUtils.Companion.getOrderTypeIcon(order),
                        (order.isOcaLMT() ? OrderType.STOP_PROFIT.text() : order.getTypeText()),
                        order.getModifyOrderType(isOmnibus));
            } else {
                // TWAP and VWAP use the short type text, other types the full text.
                String orderType = order.getTypeText();
                if (order.getType().isTWAP() || order.getType().isVWAP()) {
                    orderType = order.getTypeShortText();
                }
                put2Table(string.common_order_type, orderType, order.getModifyOrderType(isOmnibus));
            }
        } else {
            put2Table(ResourceUtil.getString(string.common_order_type),
                    OrderUtils.Companion.getOrderTypeIcon(order),
                    order.getTypeText(),
                    order.getModifyOrderType(isOmnibus));
        }

        // Note limit orders list the underlying and limit price from the note response, and only
        // when that response exists.
        if (order.isNOTE() && order.getType() == OrderType.LMT) {
            FcnResp fcnResp = order.getFcnResp();
            if (fcnResp != null) {
                put2Table(string.mobile_comm_common_limit_underlying, fcnResp.getUnderlying(), "");
                put2Table(string.mobile_comm_common_limit_price, String.valueOf(fcnResp.getLimitPrice()), "");
            }
        }

        // Notes and orders without a type get no type-specific block; types not listed in the
        // switch also add nothing here.
        if (order.getType() != null && !order.isNOTE()) {
            switch (order.getType()) {
                case LMT:
                case LIMIT_GREY:
                case AL:
                    addLimitOrderItems();
                    break;
                case MKT:
                case AM:
                    addMarketOrderItems();
                    break;
                case STP:
                    addStopOrderItems();
                    break;
                case STP_LMT:
                    addStopLimitOrderItems();
                    break;
                case TRAIL:
                    TRAIL();
                    break;
                case TRAIL_DIFF:
                    TRAIL_DIFF();
                    break;
                case TRAIL_PERCENT:
                    TRAIL_PERCENT();
                    break;
                case TWAP:
                case VWAP:
                    // The boxed flag must be exactly true for limit rows; null or false falls back
                    // to market rows.
                    Boolean isLimit = order.getWapIsLimit();
                    if (isLimit != null && isLimit) {
                        addLimitOrderItems();
                    } else {
                        addMarketOrderItems();
                    }
                    break;
                default:
            }
        }

        // Notes show currency here, ahead of their amount rows; other orders get their currency
        // row later, after commission.
        if (order.isNOTE() && !TextUtils.isEmpty(order.getCurrency())) {
            put2Table(string.mobile_comm_common_currency, order.getCurrency(), "");
        }
        if (order.isNOTE()) {
            put2Table(string.mobile_comm_common_applied_amount, order.getTotalCashAmountString(), "");
        }
        // The filled amount row depends on the global ElmeRioModel mode, not on the account passed
        // in.
        if (ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual()) {
            put2Table(string.common_filled_amount_, order.getFilledCashAmountString(order.isMLEG()), "");
        }

        // Each accrued-interest value falls back to "--" when the bond response or that field is
        // null. Only the pending row carries a caption, so only it gets the explain icon and
        // bottom sheet.
        if (order.isBond()) {
            Spannable commissionedInterest = getStrengthText(
                    order.getBondResp() != null ? (order.getBondResp().getCommissionedInterestString() != null ? order.getBondResp().getCommissionedInterestString() : "--") : "--");
            put2Table(string.mobile_comm_common_accrued_int_commi, commissionedInterest, "");
            Spannable interestString = getStrengthText(
                    order.getBondResp() != null ? (order.getBondResp().getFilledInterestString() != null ? order.getBondResp().getFilledInterestString() : "--") : "--");
            put2Table(string.mobile_comm_common_accrued_int_fill, interestString, "");
            Spannable notFilledInterest = getStrengthText(
                    order.getBondResp() != null ? (order.getBondResp().getLeavesInterestString() != null ? order.getBondResp().getLeavesInterestString() : "--") : "--");
            put2Table(new SpannableString(ResourceUtil.getString(string.mobile_comm_common_accrued_int_pend)),
                    null,
                    notFilledInterest,
                    new SpannableString(""),
                    false,
                    new SpannableString(ResourceUtil.getString(string.mobile_comm_common_order_detail_bond_ai_caption)));
        }

        // Note terms fall back to an empty string rather than "--" when the response or a field is
        // missing. FCN orders get coupon and strike, Eln orders strike only, and SharkFin orders
        // the rebate and both barrier ratios.
        if (order.isNOTE()) {
            if (order.isFCN()) {
                String str = order.getFcnResp() != null
                        ? (order.getFcnResp().getCouponPercent() != null
                        ? order.getFcnResp().getCouponPercent() : "") : "";
                put2Table(string.mobile_comm_common_coupon_notes, str, "");
            }
            if (order.isFCN() || order.isEln()) {
                String str = order.getFcnResp() != null
                        ? (order.getFcnResp().getStrikePercent() != null
                        ? order.getFcnResp().getStrikePercent() : "") : "";
                put2Table(string.mobile_comm_common_strike, str, "");
            }
            if (order.isSharkFin()) {
                String str = order.getFcnResp() != null
                        ? (order.getFcnResp().getCashRebate() != null
                        ? order.getFcnResp().getCashRebate() : "") : "";
                put2Table(string.mobile_comm_common_ko_coupon, str, "");

                str = order.getFcnResp() != null
                        ? (order.getFcnResp().getUpperBarrierRatio() != null
                        ? order.getFcnResp().getUpperBarrierRatio() : "") : "";
                put2Table(string.mobile_comm_common_upper_barrier_ratio, str, "");

                str = order.getFcnResp() != null
                        ? (order.getFcnResp().getLowerBarrierRatio() != null
                        ? order.getFcnResp().getLowerBarrierRatio() : "") : "";
                put2Table(string.mobile_comm_common_lower_barrier_ratio, str, "");
            }
        }

        // In omnibus mode the rebate comes from the coupon data and needs isRebated(); otherwise
        // it comes from the order and needs a finished voucher discount above zero. Either way,
        // missing data means no row.
        if (ElmeRioModel.isUsingOmnibus()) {
            RebateDetail rebateDetail = null;
            if (couponOrderDetailData != null) {
                rebateDetail = couponOrderDetailData.getOrderRebate();
            }
            if (rebateDetail != null && rebateDetail.isRebated()) {
                put2Table(string.common_stock_voucher_rebates, NumberUtil.doubleToString(rebateDetail.getAmount()), "");
            }
        } else {
            if (order.isVoucherDiscountFinish() && order.getOrderDiscountAmount() > 0) {
                put2Table(string.common_stock_voucher_rebates, NumberUtil.doubleToString(order.getOrderDiscountAmount()), "");
            }
        }

        // Notes have no time-in-force row; for other orders the ElmeRioModel FdOrNd mode picks the
        // valid-time string over the time-in-force string.
        if (!order.isNOTE()) {
            if (ElmeRioModel.isUsingFdOrNd()) {
                put2Table(string.common_time_in_force,
                        order.getValidTimeString(), "");
            } else {
                put2Table(string.common_time_in_force,
                        order.getTimeInForceString(), "");
            }
        }
        // Trading hours apply only to US stock orders.
        if (order.isUs() && order.isStock()) {
            put2Table(string.mobile_comm_common_trading_hours, order.getTradingHourString(), "");
        }

        // Commission rows are hidden for omnibus accounts
        boolean showC = !((account == null || account.isOmnibus()) && (account != null || TigerAccountModel.isUsingOmnibus()));
        if (showC) {
            // When the caller asks to hide the commission, the row still appears, showing "--".
            if (showCommission) {
                put2Table(string.common_commissions, order.getCommissionText(), "");
            } else {
                put2Table(string.common_commissions, "--", "");
            }
        }
        // The discount row needs the waived flag, an amount above zero and the same showC
        // visibility as the commission row.
        if (order.isCommissionWaived() && order.getCommissionDiscountAmount() > 0 && showC) {
            put2Table(string.common_commissionfree_discount, NumberUtil.doubleToString(order.getCommissionDiscountAmount()), "");
        }

        if (!order.isNOTE()) {
            if (!TextUtils.isEmpty(order.getCurrency())) {
                put2Table(string.mobile_comm_common_currency, order.getCurrency(), "");
            }
        }

        // Stock RI orders show whether payment came from a bank card or the prime account.
        if (order.isStockRI()) {
            put2Table(string.mobile_comm_common_payment_method, ResourceUtil.getString(
                    order.isBankCardPayment()
                            ? string.mobile_comm_common_bank_account
                            : string.mobile_comm_common_prime_account
            ), "");
        }
        // Schedule rows come last and add nothing for types other than TWAP or VWAP.
        addWapItems();
    }

    /**
     * Quantity and modified quantity, filled quantity, trailing value under the spread label, then
     * average fill price.
     */
    private void TRAIL_DIFF() {
        put2Table(string.common_commissioned_quantity,
                order.getTotalQuantityWithUnit(),
                order.getModifyQuantityString(isOmnibus));
        put2Table(string.common_filled_1,
                order.getFilledQuantityWithUnit(),
                "");
        put2Table(string.common_tracking_spread,
                getStrengthText(order.getTrailText()),
                "");
        put2Table(string.common_average_filled_price,
                getStrengthText(order.getAvgFillPriceString(order.isMLEG())),
                "");
    }

    /**
     * Same rows as TRAIL_DIFF, except the trailing value uses the trailing label.
     */
    private void TRAIL_PERCENT() {
        put2Table(string.common_commissioned_quantity,
                order.getTotalQuantityWithUnit(),
                order.getModifyQuantityString(isOmnibus));
        put2Table(string.common_filled_1,
                order.getFilledQuantityWithUnit(),
                "");
        put2Table(string.common_trailing_,
                getStrengthText(order.getTrailText()),
                "");
        put2Table(string.common_average_filled_price,
                getStrengthText(order.getAvgFillPriceString(order.isMLEG())),
                "");
    }

    /**
     * The trail type picks the label: AMOUNT uses the spread label, and any other type, null
     * included, uses the trailing label.
     */
    private void TRAIL() {
        put2Table(string.common_commissioned_quantity,
                order.getTotalQuantityWithUnit(),
                order.getModifyQuantityString(isOmnibus));
        put2Table(string.common_filled_1,
                order.getFilledQuantityWithUnit(),
                "");
        if (order.getTrailType() == OrderTrailType.AMOUNT) {
            put2Table(string.common_tracking_spread,
                    getStrengthText(order.getTrailText()),
                    "");
        } else {
            put2Table(string.common_trailing_,
                    getStrengthText(order.getTrailText()),
                    "");
        }
        put2Table(string.common_average_filled_price,
                getStrengthText(order.getAvgFillPriceString(order.isMLEG())),
                "");
    }

    /**
     * Row order: quantity, filled, stop price, average fill, limit price, estimated total. Stop
     * and limit rows carry the modify strings beside the current values.
     */
    private void addStopLimitOrderItems() {
        put2Table(string.common_commissioned_quantity,
                order.getTotalQuantityWithUnit(),
                order.getModifyQuantityString(isOmnibus));
        put2Table(string.common_filled_1,
                order.getFilledQuantityWithUnit(),
                "");
        put2Table(string.common_stoploss_price,
                getStrengthText(order.getStopPriceText(order.isMLEG())),
                order.getModifyStopPriceString(isOmnibus));
        put2Table(string.common_average_filled_price,
                getStrengthText(order.getAvgFillPriceString(order.isMLEG())),
                "");
        put2Table(string.mobile_comm_common_lmt,
                getStrengthText(order.getLimitPriceString(order.isMLEG())),
                order.getModifyLimitPriceString(isOmnibus));
        put2Table(string.common_total_price_estimated,
                getStrengthText(order.getTotalPriceString()),
                "");
    }

    /**
     * Stop orders show the stop-limit rows without the limit price and estimated total.
     */
    private void addStopOrderItems() {
        put2Table(string.common_commissioned_quantity,
                order.getTotalQuantityWithUnit(),
                order.getModifyQuantityString(isOmnibus));
        put2Table(string.common_filled_1,
                order.getFilledQuantityWithUnit(),
                "");
        put2Table(string.common_stoploss_price,
                getStrengthText(order.getStopPriceText(order.isMLEG())),
                order.getModifyStopPriceString(isOmnibus));
        put2Table(string.common_average_filled_price,
                getStrengthText(order.getAvgFillPriceString(order.isMLEG())),
                "");
    }

    /**
     * Also reached for TWAP and VWAP orders whose limit flag is true. Bonds use their own quantity
     * labels in place of the commissioned and filled labels.
     */
    private void addLimitOrderItems() {
        put2Table(order.isBond() ? string.mobile_comm_common_comm_nv : string.common_commissioned_quantity,
                order.getTotalQuantityWithUnit(),
                order.getModifyQuantityString(isOmnibus));
        put2Table(order.isBond() ? string.mobile_comm_common_filled_nv : string.common_filled_1,
                order.getFilledQuantityWithUnit(),
                "");
        if (!order.isNOTE()) {
            put2Table(string.mobile_comm_common_lmt,
                    getStrengthText(order.getLimitPriceString(order.isMLEG())),
                    order.getModifyLimitPriceString(isOmnibus));
        }
        // The better-price badge is requested only for single-leg orders.
        put2Table(string.common_average_filled_price,
                getStrengthText(order.getAvgFillPriceString(order.isMLEG())),
                "",
                !order.isMLEG());
    }

    /**
     * Returns early for a null type or any type that is neither TWAP nor VWAP.
     */
    private void addWapItems() {
        if (order.getType() == null || (!order.getType().isTWAP() && !order.getType().isVWAP())) {
            return;
        }
        // Times are formatted in the order's regional time zone, and the zone abbreviation is
        // looked up from the same zone; each time row is skipped when its value is null.
        if (order.getWapStarTime() != null) {
            String startTime = TimeUtil.toFullTime(order.getWapStarTime(),
                    TimeUtil.getTimeZoneByRegion(order.getRegion())) + " " + TimeUtil.TIME_ZONE_ABBREVIATIONS.get(
                    TimeUtil.getTimeZoneByRegion(order.getRegion()));
            put2Table(string.mobile_comm_common_start_time,
                    startTime,
                    "");
        }
        if (order.getWapEndTime() != null) {
            String stopTime = TimeUtil.toFullTime(order.getWapEndTime(),
                    TimeUtil.getTimeZoneByRegion(order.getRegion())) +
                    " " + TimeUtil.TIME_ZONE_ABBREVIATIONS.get(
                    TimeUtil.getTimeZoneByRegion(order.getRegion()));
            put2Table(string.mobile_comm_common_end_time, stopTime, "");
        }
        // The participation rate is scaled by 100 and truncated, not rounded; for example 0.157
        // becomes 157 hundredths cut to 15.
        if (order.getType().isVWAP() && order.getVwapParticipationRate() != null) {
            put2Table(string.mobile_comm_common_max_vol_ratio,
                    String.valueOf((int) (order.getVwapParticipationRate() * 100)), "");
        }
    }

    /**
     * Monetary orders show a cash amount and its modify string instead of a quantity. The refund
     * row appears only once such an order is complete.
     */
    private void addMarketOrderItems() {
        if (order.isMonetaryOrder()) {
            put2Table(string.common_discretionary_order_amount,
                    order.getTotalCashAmountString(),
                    order.getModifyCashAmountString(isOmnibus));
        } else {
            put2Table(order.isBond() ? string.mobile_comm_common_comm_nv : string.common_commissioned_quantity,
                    order.getTotalQuantityWithUnit(),
                    order.getModifyQuantityString(isOmnibus));
        }
        put2Table(order.isBond() ? string.mobile_comm_common_filled_nv : string.common_filled_1,
                order.getFilledQuantityWithUnit(),
                "");
        if (order.isMonetaryOrder() && order.isComplete()) {
            put2Table(string.common_refund_amount,
                    order.getRefundCashAmountString(),
                    "");
        }
        // Market orders have no price of their own, so the price cell is "--" while the modify
        // column still shows the changed price.
        if (!order.isMonetaryOrder()) {
            put2Table(string.common_commissioned_price,
                    "--",
                    order.getModifyPriceString(isOmnibus));
        }
        put2Table(string.common_average_filled_price,
                getStrengthText(order.getAvgFillPriceString(order.isMLEG())), "");
    }

    /**
     * Colors the text with the colorB1 theme attribute resolved against rootView's context, so the
     * color follows the current theme.
     */
    private Spannable getStrengthText(String text) {

        return StringUtil.getColorTextSpannable(
                text, ResourceUtil.getColorRes(rootView.getContext(), R.attr.colorB1));
    }

    /**
     * Renders with the commission value shown.
     */
    public void updateView(Order order, CouponOrderDetailData couponOrderDetailData) {
        updateView(order, couponOrderDetailData, true);
    }

    /**
     * Stores both inputs in fields before rendering, because the private row builders read them
     * instead of taking parameters. Here showC controls whether commission shows a value or "--".
     */
    public void updateView(Order order, CouponOrderDetailData couponOrderDetailData,
            boolean showC) {
        this.order = order;
        this.couponOrderDetailData = couponOrderDetailData;
        updateView(showC);
    }
}
