/*
 * Maps additional order types to localized labels, explanations and theme icons, and turns a label
 * back into its constant. allList and nonUsList build the same label list in declaration order and
 * leave out the two option types. fromName depends on that order, so a label's position in allList
 * must equal its constant's ordinal. empty gives a one-item picker list that holds only the NULL
 * label.
 */
package com.quaroza.kernel.data.trade;

import android.content.Context;

import base.stock.tools.ResourceUtil;

import com.quaroza.tigerkernel.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Additional type attached to an order, such as take-profit, stop-loss or OCA.
 */
public enum AdditionalOrderType {
    NULL,
    PROFIT,                 // 止盈
    LOSS,                   // 止亏
    BRACKET,                // oca
    COVERED_CALL_OPTION,    // 掩护性看涨
    HEDGE_OPTION;           // 期权套保

    // 勿随意改变顺序
    public static List<String> allList() {
        // Only the two option types are skipped. They are declared last, so the remaining labels
        // keep indexes equal to their ordinals: NULL 0, PROFIT 1, LOSS 2, BRACKET 3.
        List<String> list = new ArrayList<>();
        for (AdditionalOrderType additionalOrderType : values()) {
            if (COVERED_CALL_OPTION != additionalOrderType && HEDGE_OPTION != additionalOrderType) {
                list.add(additionalOrderType.text());
            }
        }
        return list;
    }

    public static List<String> nonUsList() {
        final List<String> NAMES_NON_US = new ArrayList<>();
        for (AdditionalOrderType additionalOrderType : values()) {
            if (COVERED_CALL_OPTION != additionalOrderType && HEDGE_OPTION != additionalOrderType) {
                NAMES_NON_US.add(additionalOrderType.text());
            }
        }
        return NAMES_NON_US;
    }

    public static List<String> empty() {
        // Collections.singletonList returns an immutable list, so callers cannot add to it.
        return Collections.singletonList(NULL.text());
    }


    /**
     * Each call reads the string resource again, so the labels follow the current locale.
     */
    public String text() {
        switch (this) {
            case NULL:
                return ResourceUtil.getString(R.string.common_no_1);
            case PROFIT:
                return ResourceUtil.getString(R.string.mobile_comm_common_take_profit_order);
            case LOSS:
                return ResourceUtil.getString(R.string.mobile_comm_common_stop_loss_order);
            case BRACKET:
                return ResourceUtil.getString(R.string.mobile_comm_common_oca_order);
            case COVERED_CALL_OPTION:
                return ResourceUtil.getString(R.string.common_covered_call_option);
            case HEDGE_OPTION:
                return ResourceUtil.getString(R.string.common_option_hedging);
            default:
                return ResourceUtil.getString(R.string.common_no_1);
        }
    }

    /**
     * Only PROFIT, LOSS and BRACKET have explanations; every other type returns an empty string.
     */
    public String description() {
        switch (this) {
            case PROFIT:
                return ResourceUtil.getString(R.string.mobile_comm_common_take_profit_order_explain);
            case LOSS:
                return ResourceUtil.getString(R.string.mobile_comm_common_stop_loss_order_expalin);
            case BRACKET:
                return ResourceUtil.getString(R.string.mobile_comm_common_oca_order_explain);
            default:
                return "";
        }
    }

    /**
     * Resolves a theme attribute against the given context to a drawable id. A result of 0 means
     * the type has no icon.
     */
    public int icon(Context context) {
        switch (this) {
            case PROFIT:
                return ResourceUtil.getDrawableResId(context, R.attr.iconTakeProfitOrder);
            case LOSS:
                return ResourceUtil.getDrawableResId(context, R.attr.iconStopLossOrder);
            case BRACKET:
                return ResourceUtil.getDrawableResId(context, R.attr.iconOCAOrder);
            default:
                return 0;
        }
    }

    /**
     * The index i in allList is used as an ordinal: a label found at index 2 yields values()[2],
     * which is LOSS. The option labels are not in the list, so they, unknown text and null all
     * fall back to NULL.
     */
    public static AdditionalOrderType fromName(String item) {
        final List<String> NAMES_ALL = allList();
        for (int i = 0; i < NAMES_ALL.size(); i++) {
            if (NAMES_ALL.get(i).equals(item)) return values()[i];
        }
        return NULL;
    }
}
