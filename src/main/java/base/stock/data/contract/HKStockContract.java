/*
 * Hong Kong stock contract that reuses StockContract's data. It only reformats the change
 * percentage and maps the parsed change value to a colour and a drawable through ColorConfigs.
 */
package base.stock.data.contract;

import android.text.TextUtils;

import base.stock.data.config.ColorConfigs;
import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;

import java.io.Serializable;

public class HKStockContract extends StockContract implements Serializable {

    /**
     * Appends "%" only when the text is non-empty and lacks it. So "5.2" becomes "5.2%", "5.2%" is
     * unchanged, and null or empty text is returned as given.
     */
    public static String getChangeRatio(String percent) {
        if (!TextUtils.isEmpty(percent) && !percent.endsWith("%")) {
            StringBuilder sb = new StringBuilder();
            sb.append(percent).append("%");
            return sb.toString();
        }
        return percent;
    }

    public static HKStockContract fromJson(String json) {
        return GsonHelper.fromJson(json, HKStockContract.class);
    }

    @Override
    public String getChangePercent() {
        return getChangeRatio(changePercent);
    }

    /**
     * The change value string is parsed with NumberUtil.parseDouble before ColorConfigs picks the
     * colour; getChangeDrawableRes works the same way for the drawable.
     */
    public int getChangeColor() {
        return ColorConfigs.getColor(NumberUtil.parseDouble(getChangeValue()));
    }

    public int getChangeDrawableRes() {
        return ColorConfigs.getDrawableRes(NumberUtil.parseDouble(getChangeValue()));
    }

}
