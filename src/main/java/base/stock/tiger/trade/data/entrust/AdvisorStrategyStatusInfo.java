package base.stock.tiger.trade.data.entrust;

import android.text.TextUtils;

import base.stock.tools.GsonHelper;

/**
 * State of the user's entrustment to one strategy. {@code status} is one of UNENTRUSTED,
 * APPLYING, APPLY_REFUSED, IN_PROGRESS, CANCELLING and FINISHED; {@code message} explains it.
 */
public class AdvisorStrategyStatusInfo {
    private String status;
    private String message;

    public static AdvisorStrategyStatusInfo parseFrom(String json) {
        return TextUtils.isEmpty(json) ? null : GsonHelper.fromJson(json, AdvisorStrategyStatusInfo.class);
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isUnentrusted() {
        return TextUtils.isEmpty(status) || "UNENTRUSTED".equalsIgnoreCase(status);
    }

    public boolean isApplying() {
        return "APPLYING".equalsIgnoreCase(status);
    }

    public boolean isApplyRefused() {
        return "APPLY_REFUSED".equalsIgnoreCase(status);
    }

    public boolean isInProgress() {
        return "IN_PROGRESS".equalsIgnoreCase(status);
    }

    public boolean isCancelling() {
        return "CANCELLING".equalsIgnoreCase(status);
    }

    public boolean isFinished() {
        return "FINISHED".equalsIgnoreCase(status);
    }
}
