package base.stock.tiger.trade.data.omnibus;

import android.content.Context;

/**
 * Risk level of an account, read from its overnight or intraday risk ratio. The levels are the
 * constants of {@link AccountRiskImpl}; the factories below pick one for an asset.
 */
public interface AccountRisk {

    String getText();

    String getDescription(boolean isFut);

    int getRiskColor(Context context);

    boolean isWarningOrSpecialWarning();

    boolean isSpecialWarning();

    boolean isWarning();

    boolean isEarlyWarning();

    boolean isGeneral();

    boolean isSafe();

    boolean isVerySafe();

    boolean isComputing();

    static AccountRisk accountRiskFrom(OmnibusAsset asset) {
        return AccountRiskImpl.Companion.accountRiskFrom(asset);
    }

    static AccountRisk accountRiskIntradayFrom(OmnibusAsset asset) {
        return AccountRiskImpl.Companion.accountRiskIntradayFrom(asset);
    }

    /** Java callers write {@code AccountRisk.Companion.accountRiskFrom(asset)}. */
    final class Companion {
        private Companion() {
        }

        public static AccountRisk accountRiskFrom(OmnibusAsset asset) {
            return AccountRiskImpl.Companion.accountRiskFrom(asset);
        }

        public static AccountRisk accountRiskIntradayFrom(OmnibusAsset asset) {
            return AccountRiskImpl.Companion.accountRiskIntradayFrom(asset);
        }
    }
}
