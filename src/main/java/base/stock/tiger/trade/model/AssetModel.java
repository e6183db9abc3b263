/*
 * Decides whether the asset, risk and day-trade notices are hidden or pending, and stores those
 * flags through TradePrefs. changeSettingAfterRiskChange clears pending notices once a new asset
 * snapshot no longer calls for them.
 */
package base.stock.tiger.trade.model;

import base.stock.tiger.trade.TradePrefs;
import base.stock.tiger.trade.data.IAsset;

import com.quaroza.kernel.KernelService;

public class  AssetModel {

    /**
     * When trade-up is off, the asset notice is hidden if the account uses omnibus or the stored
     * hide flag is set. When trade-up is on, only the stored flag counts, so
     * TradePrefs.isHideAssetsNotice alone is always enough to hide it.
     */
    public static boolean isHideAssetsNotice() {
        return (!KernelService.getAndroidService().isTradeUp() && ElmeRioModel.isUsingOmnibus() || TradePrefs.isHideAssetsNotice())
                || (KernelService.getAndroidService().isTradeUp() && TradePrefs.isHideAssetsNotice());
    }
    public static boolean isHideRiskNotice() {
        return ElmeRioModel.isUsingOmnibus() || TradePrefs.isHideRiskNotice();
    }
    public static boolean isHideDayTradeNotice() {
        return ElmeRioModel.isUsingOmnibus() || TradePrefs.isHideDayTradeNotice();
    }

    /**
     * Apart from recording a day-trade drop from unlimited to limited, this only clears notice
     * flags and never sets them. For example, a new snapshot that is not in danger but is still
     * day-trade limited clears the risk notice and keeps the other two. A null on either side
     * changes nothing.
     */
    public static void changeSettingAfterRiskChange(IAsset oldInfo, IAsset newInfo) {
        if(oldInfo == null || newInfo == null) {
            return;
        }
        if(!newInfo.isDanger()) {
            setNoticeRisk(false);
        }

        if(!newInfo.isLimitedUsdRegT() && !newInfo.isDayTradeLimited()) {
            setNoticeAssets(false);
        }

        if(!newInfo.isDayTradeLimited()) {
            setNoticeDayTrade(false);
        }

        boolean isDropFromUnlimitedToLimited = oldInfo.dtDropFromUnlimitedToLimited(newInfo);
        if (isDropFromUnlimitedToLimited){
            TradePrefs.setDayTradeDropFromUnlimitedToLimited(true);
        }
    }
    public static void setNoticeDayTrade(boolean notice) {
        TradePrefs.setNoticeDayTrade(notice);
    }

    public static void setNoticeAssets(boolean notice) {
        TradePrefs.setNoticeAssets(notice);
    }

    public static void setNoticeRisk(boolean notice) {
        TradePrefs.setNoticeRisk(notice);
    }
    public static boolean isNoticeAssets() {
        return TradePrefs.isNoticeAssets();
    }

    public static boolean isNoticeDayTrade() {
        return TradePrefs.isNoticeDayTrade();
    }

    public static boolean isNoticeRisk() {
        return TradePrefs.isNoticeRisk();
    }


    public static void setHideRiskNotice(boolean exit) {
        TradePrefs.setHideRiskNotice(exit);
    }

    public static void setHideDayTradeNotice(boolean exit) {
        TradePrefs.setHideDayTradeNotice(exit);
    }

    public static void setHideAssetsNotice(boolean exit) {
        TradePrefs.setHideAssetsNotice(exit);
    }
}
