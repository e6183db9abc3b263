/*
 * Maps a stock contract's integer status onto display values: change value and percent become
 * fixed text for statuses 2 and above. Statuses 0, 1 and any other value map to up, down and
 * neutral colors and drawables through ColorConfigs. fromJson builds one from JSON via GsonHelper.
 */
package base.stock.data.contract;

import android.text.TextUtils;

import base.stock.data.config.ColorConfigs;
import base.stock.tools.GsonHelper;

import java.io.Serializable;

public class AStockContract extends StockContract implements Serializable {

    /**
     * Status 4 returns the delisted label, 3 the suspended label and 2 a zero percent. Otherwise a
     * % sign is appended unless one is already present, so "1.5" and "1.5%" both give "1.5%", and
     * null or empty input passes through unchanged.
     */
    public static String getChangeRatio(String changePercent, int status) {
        if (status == 4)
            return "退市";
        if (status == 3)
            return "停牌";
        if (status == 2)
            return "0.00%";
        if (TextUtils.isEmpty(changePercent) || changePercent.endsWith("%")) {
            return changePercent;
        } else {
            return changePercent + "%";
        }
    }

    /**
     * Statuses other than 0 and 1, including the ones getChangeRatio labels, fall to the neutral
     * 0.0 probe.
     */
    public static int getChangeColor(int status) {
        switch (status) {
            case 0:
                return ColorConfigs.getColor(1.0);
            case 1:
                return ColorConfigs.getColor(-1.0);
            default:
                return ColorConfigs.getColor(0.0);
        }
    }

    public static int getChangeDrawableRes(int status) {
        switch (status) {
            case 0:
                return ColorConfigs.getDrawableRes(1.0);
            case 1:
                return ColorConfigs.getDrawableRes(-1.0);
            default:
                return ColorConfigs.getDrawableRes(0.0);
        }
    }

    public static AStockContract fromJson(String json) {
        return GsonHelper.fromJson(json, AStockContract.class);
    }

    public boolean isFund() {
        return "fund".equals(symbolType);
    }

    @Override
    public String getChangeValue() {
        // Statuses above 2 blank the value, matching the text labels getChangeRatio shows for 3
        // and 4.
        if (status > 2) {
            return "";
        }
        if (status == 2) {
            return "0.00";
        }
        return changeValue;
    }

    @Override
    public String getChangePercent() {
        return getChangeRatio(changePercent, status);
    }
}
