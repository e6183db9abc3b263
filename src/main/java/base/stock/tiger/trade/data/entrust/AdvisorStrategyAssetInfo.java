/*
 * Holds an advisor strategy's account totals (asset, profit and loss, invested amount, currency)
 * decoded from JSON through GsonHelper, and turns them into display text and a colour. The numbers
 * are formatted by NumberUtil.formatNumber with its flag set to true, and the profit colour comes
 * from ColorConfigs keyed on the pnl value.
 */
package base.stock.tiger.trade.data.entrust;

import base.stock.data.config.ColorConfigs;
import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class AdvisorStrategyAssetInfo implements Serializable {
    double asset;
    double pnl;
    String currency;
    double invest;

    public static AdvisorStrategyAssetInfo parseFrom(String content){
        return GsonHelper.fromJson(content, AdvisorStrategyAssetInfo.class);
    }

    /**
     * This returns a list of AdvisorStrategyPositionInfo, not of this class. The anonymous
     * TypeToken subclass keeps the generic element type so Gson can build each element of the
     * list.
     */
    public static List<AdvisorStrategyPositionInfo> parseListFrom(String content){
        return GsonHelper.fromJson(content, new TypeToken<List<AdvisorStrategyPositionInfo>>(){}.getType());
    }

    public String getFormattedAsset(){
        return NumberUtil.formatNumber(asset, true);
    }

    public String getFormattedPnl(){
        return NumberUtil.formatNumber(pnl, true);
    }

    public String getFormattedInvest(){
        return NumberUtil.formatNumber(invest, true);
    }

    public int getPnlTextColor(){
        return ColorConfigs.getColor(pnl);
    }

    public double getAsset() {
        return asset;
    }

    public void setAsset(double asset) {
        this.asset = asset;
    }

    public double getPnl() {
        return pnl;
    }

    public void setPnl(double pnl) {
        this.pnl = pnl;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getInvest() {
        return invest;
    }

    public void setInvest(double invest) {
        this.invest = invest;
    }
}
