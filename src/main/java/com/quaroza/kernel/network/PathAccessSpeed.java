/*
 * Pairs a server group with the result of probing it. avgTimeMillis is -1 while checking,
 * Integer.MIN_VALUE after setFailed, and otherwise a latency that getStatus turns into a coloured
 * speed label. PathSwitcher ranks groups with isGood and getAvgTimeMillis.
 */
package com.quaroza.kernel.network;

import base.stock.tools.ResourceUtil;
import base.stock.tools.StringUtil;

import com.quaroza.kernel.data.network.ServerUri;
import com.quaroza.tigerkernel.R;

public class PathAccessSpeed extends ServerUri.ServerGroup {

    /**
     * 平均耗时毫秒
     * 试探失败为负，初始值是 -1，毫秒时间正常为正
     */
    long avgTimeMillis = -1;

    /**
     * 测速是否失败
     */
    boolean isFailed = false;

    public long getAvgTimeMillis() {
        return avgTimeMillis;
    }

    public void setAvgTimeMillis(long avgTimeMillis) {
        this.avgTimeMillis = avgTimeMillis;
    }

    public boolean isFailed() {
        return isFailed;
    }

    public PathAccessSpeed(ServerUri.ServerGroup serverGroup) {
        super(serverGroup);
    }

    public CharSequence getStatus() {
        if (avgTimeMillis == -1) {
            return ResourceUtil.getString(R.string.common_speed_checking);
        } else if (avgTimeMillis == Integer.MIN_VALUE) {
            return ResourceUtil.getString(R.string.common_speed_checking_failed);
        } else {
            return getLatencyText();
        }
    }

    /**
     * Bands: under 100 ms very fast, under 250 fast, under 500 normal, under 3000 slow, otherwise
     * abnormal. Example: 180 ms gives the fast label in heat_2.
     */
    private CharSequence getLatencyText() {
        // 按耗时区间给出速度文字和颜色
        if (avgTimeMillis < 0) {
            return "";
        } else if (avgTimeMillis < 100) {
            return StringUtil.getColorTextSpannable(R.string.common_very_fast, R.color.heat_1);
        } else if (avgTimeMillis < 250) {
            return StringUtil.getColorTextSpannable(R.string.common_fast, R.color.heat_2);
        } else if (avgTimeMillis < 500) {
            return StringUtil.getColorTextSpannable(R.string.common_normal, R.color.heat_3);
        } else if (avgTimeMillis < 3000) {
            return StringUtil.getColorTextSpannable(R.string.common_slow, R.color.heat_4);
        }
        return StringUtil.getColorTextSpannable(R.string.common_abnormal, R.color.heat_5);
    }

    /**
     * Uses the same sentinel that getStatus and isGood check, and also raises the isFailed flag.
     */
    public void setFailed() {
        avgTimeMillis = Integer.MIN_VALUE;
        isFailed = true;
    }

    /**
     * Excludes only the two sentinel values, so any other stored time counts as good.
     */
    public boolean isGood() {
        return avgTimeMillis != Integer.MIN_VALUE
                && avgTimeMillis != -1;
    }
}
