/*
 * Keeps a temporary unlock window after a fingerprint unlock, held in static fields shared by all
 * callers. Recording an unlock stores an expiry on the elapsedRealtime clock along with the
 * current account uuid. The check reports expired if the account changed or the time has passed.
 */
package base.stock.tiger.trade.model;

import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;

import base.stock.tiger.trade.TradePrefs;

import com.quaroza.kernel.oauth.AccountKernelModel;

public class FingerprintModel {

    // 指纹锁 - 临时解锁超时
    public static final long UNLOCK_EXPIRE_DURATION_MS = 300000L;  // 5 minutes
    public static long unlockExpireTimeMs = 0; // 和elapsedRealtime对齐
    public static String unlockUuid = "";

    public static boolean isLockFingerprintExpired() {
        // Switching accounts invalidates the window and clears the expiry, so it cannot carry over
        // to another user.
        if (!TextUtils.equals(unlockUuid, AccountKernelModel.getUuid())) {
            unlockExpireTimeMs = 0;
            return true;
        } else if (SystemClock.elapsedRealtime() < unlockExpireTimeMs) {
            return false;
        }
        return true;
    }

    public static void recordFingerprintUnlockTime() {
        int fingerLockDuration = TradePrefs.getFingerLockDuration();
        // The preference counts minutes, so a setting of 5 gives 5 × 60000 = 300000 ms.
        int expireTimeMs = fingerLockDuration * getDurationTimeUnit();
        if (expireTimeMs == 0) {
            expireTimeMs = 2000; // a zero duration still gets a short unlock window
        }
        unlockExpireTimeMs = SystemClock.elapsedRealtime() + expireTimeMs;
        unlockUuid = AccountKernelModel.getUuid();
    }

    public static int getDurationTimeUnit() {
        return (int) DateUtils.MINUTE_IN_MILLIS;
    }
}
