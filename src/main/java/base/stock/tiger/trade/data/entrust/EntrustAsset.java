package base.stock.tiger.trade.data.entrust;

import android.text.TextUtils;

import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;

/**
 * Total asset of the strategy (advisor) account. {@link #toString()} gives the JSON form that
 * {@link #fromJson(String)} reads back.
 */
public class EntrustAsset {
    private String currency;
    private double asset;

    public static EntrustAsset fromJson(String json) {
        return TextUtils.isEmpty(json) ? null : GsonHelper.fromJson(json, EntrustAsset.class);
    }

    public String getCurrency() {
        return currency;
    }

    public double getAsset() {
        return asset;
    }

    public String getAssetText() {
        return NumberUtil.formatNumber(asset, true);
    }

    @Override
    public String toString() {
        return GsonHelper.toJson(this);
    }
}
