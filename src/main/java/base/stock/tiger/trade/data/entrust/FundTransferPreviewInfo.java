/*
 * Parses the confirmation preview of a transfer from JSON and formats its amount with an optional
 * currency, the same way FundTransferHistoryInfo does.
 */
package base.stock.tiger.trade.data.entrust;

import android.text.TextUtils;

import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;

/**
 * What a transfer to a strategy account will do, shown before the user confirms it.
 */
public class FundTransferPreviewInfo {
    private double amount;
    private String currency;
    private String ownerName;
    private String type;

    public static FundTransferPreviewInfo parseFrom(String json) {
        // Returns null for empty input, so callers must check for null before showing the preview.
        return TextUtils.isEmpty(json) ? null : GsonHelper.fromJson(json, FundTransferPreviewInfo.class);
    }

    public String getFormattedAmountWithCurrency() {
        return NumberUtil.formatNumber(amount, true) + (TextUtils.isEmpty(currency) ? "" : " " + currency);
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getType() {
        return type;
    }
}
