/*
 * Tracks the device's active network and reports it to native code. After setThis stores the
 * native-side value and init registers this object for connectivity broadcasts, CheckNotify runs
 * on init, on each broadcast and on each checkCurrentNetType call. CheckNotify reads the active
 * network, maps it to a numeric type code, checks for a VPN transport and passes all of it, with
 * the stored value, to onNetTypeChanged. uninit unregisters and clears the context, after which
 * CheckNotify does nothing. The Wi-Fi signal getters query the platform on each call, while the
 * cell getters return fields that only getCachedCellSignalInfo fills, through getCellSignalDetail.
 */
package im.zego.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellSignalStrength;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.util.List;

public class NetworkStateChangeReceiver42867 extends BroadcastReceiver {
    /**
     * Opaque value from setThis, passed unchanged as the first argument of every onNetTypeChanged
     * call; it is 0 if setThis was never called.
     */
    private long mThis;

    /**
     * Non-null only between a successful init and uninit; CheckNotify treats null as "not started"
     * and returns early.
     */
    private Context mContext;
    private Intent mIntent = new Intent();

    /**
     * Cell signal cache read by getCellSignalDbm and getCellSignalLevel; both stay 0 until
     * getCachedCellSignalInfo stores a reading.
     */
    private int mCellSignalDbm = 0;
    private int mCellSignalLevel = 0;

    private PhoneStateListener mPhoneStateListener;
    private TelephonyManager mTelephonyManager;

    public void setThis(long p_this) {
        mThis = p_this;
    }

    /**
     * Returns -1 without registering anything when ctx is null, otherwise 0.
     */
    public synchronized int init(Context ctx) {
        mContext = ctx;
        if (mContext == null)
            return -1;
        // Kept for getCachedCellSignalInfo, which checks it for null before use.
        mTelephonyManager = (TelephonyManager) mContext.getSystemService (Context.TELEPHONY_SERVICE);

        IntentFilter intentFilterNetwork = new IntentFilter();
        intentFilterNetwork.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // From here on, each CONNECTIVITY_ACTION broadcast reaches onReceive, which re-runs
        // CheckNotify.
        mContext.registerReceiver(this, intentFilterNetwork);

        // Reports the current state at once, so native code has a value without waiting for the
        // first network change.
        CheckNotify();
        return 0;
    }

    /**
     * Returns -1 if init never succeeded or uninit already ran, so a second call does not
     * unregister twice. The context is cleared only after unregistering, because the call needs
     * it; once it is null, CheckNotify and onReceive do nothing.
     */
    public synchronized int uninit() {
        if (mContext == null)
            return  -1;
        mContext.unregisterReceiver(this);
        mContext = null;
        return 0;
    }

    public void checkCurrentNetType() {
        CheckNotify();
    }

    /**
     * Shares the object lock with init, uninit and onReceive, so a broadcast cannot read mContext
     * while uninit is clearing it.
     */
    public synchronized void CheckNotify() {
        if (mContext == null) {
            return;
        }

        // Defaults sent as they are when the connectivity service is unavailable: type 0 (no
        // active network), no VPN, empty info.
        int nt = 0;
        int active_vpn = 0;
        String info = "";

        ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = null;
        if (cm != null) {
            ni = cm.getActiveNetworkInfo();
            // The VPN flag comes from the active Network's capabilities, apart from the
            // NetworkInfo that gives the type; a null at either lookup just leaves the default.
            Network n = cm.getActiveNetwork();
            if (n != null) {
                NetworkCapabilities nc = cm.getNetworkCapabilities(n);
                if (nc != null) {
                    if (nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        active_vpn = 1;
                    }
                }
            }
        }

        // With no active NetworkInfo the type stays 0; otherwise, for example, an LTE mobile
        // connection yields 5 and info holds the NetworkInfo's text.
        if(ni == null){
            nt = 0;
        }
        else{
            info = ni.toString();
            nt = getNetTypeDetail(ni);
        }
        // Runs on every call even if nothing changed, so native code may receive the same values
        // repeatedly.
        onNetTypeChanged(mThis, nt, active_vpn, info);
    }

    @Override
    public synchronized void onReceive(Context context, Intent intent) {
        CheckNotify();
    }


    /**
     * Codes: 1 Ethernet, 2 Wi-Fi, 3/4/5/6 for the mobile generation groups below, 32 for anything
     * not listed. Example: TYPE_MOBILE with subtype HSPA falls in the 3G group and returns 4.
     */
    private int getNetTypeDetail(NetworkInfo ni) {
        int detail_type = 0;
        switch (ni.getType()) {
            case ConnectivityManager.TYPE_MOBILE: {
                switch (ni.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        detail_type = 3; //"2G";
                        break;

                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        detail_type = 4; //"3G";
                        break;

                    // IWLAN is grouped with LTE, so it reports 5.
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        detail_type = 5; //"4G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        detail_type = 6; // 5G;
                        break;
                    // Mobile subtypes not listed above get the same 32 as an unknown transport.
                    default:
                        detail_type = 32; // unknown
                        break;
                }
            } break;

            case ConnectivityManager.TYPE_WIFI:
                detail_type = 2;
                break;

            case ConnectivityManager.TYPE_ETHERNET:
                detail_type = 1;
                break;

            default:
                detail_type = 32;
                break;
        }
        return detail_type;
    }


    /**
     * Reads the RSSI in dBm of the current Wi-Fi connection on each call; 0 when Wi-Fi is disabled
     * or the manager or connection info is unavailable. Needs mContext set by init.
     */
    public int getWifiSignalDbm() {
        int wifiSiganlDbm = 0;
        WifiManager wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                wifiSiganlDbm = wifiInfo.getRssi();
            }
        }
        return wifiSiganlDbm;
    }

    public int getWifiSignalLevel() {
        int wifiSiganlLevel = 0;
        WifiManager wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                // Buckets the RSSI into 5 levels, so the result is 0 to 4.
                wifiSiganlLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
            }
        }
        return wifiSiganlLevel;
    }

    public int getCellSignalDbm() {
        return mCellSignalDbm;
    }

    public int getCellSignalLevel() {
        return mCellSignalLevel;
    }

    private void registerPhoneStateListener() {
    }

    private void unregisterPhoneStateListener() {
    }

    /**
     * Runs only on Android P and later, where getSignalStrength is available; on older versions,
     * or when an exception is printed here, the cached fields keep their previous values.
     */
    private void getCachedCellSignalInfo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // p and up, retrieve the cached signal information
            if (null != mTelephonyManager) {
                try {
                    SignalStrength signalStrength = mTelephonyManager.getSignalStrength();
                    if (null != signalStrength) {
                        int[] result = getCellSignalDetail(signalStrength);
                        mCellSignalDbm = result[0];
                        mCellSignalLevel = result[1];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Returns {dbm, level}, which is {0, 0} for null input or when no reading can be made.
     */
    private int[] getCellSignalDetail(SignalStrength signalStrength) {
        int dbm = 0;
        int level = 0;
        if (null == signalStrength) {
            int[] result = new int[2];
            result[0] = dbm;
            result[1] = level;
            return result;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // q and up
                List<CellSignalStrength> list =  signalStrength.getCellSignalStrengths();
                if (list.size() > 0) {
                    dbm = list.get(0).getDbm();
                    level = list.get(0).getLevel();
                }
            } else {
                // p and below
                if (signalStrength.isGsm()) {
                    // ASU is used only in 0..31, where dbm = -113 + 2 * asu; for example, asu 10
                    // gives -93 dBm. Other ASU values leave dbm at 0.
                    int asu = signalStrength.getGsmSignalStrength();
                    if (asu >= 0 && asu <= 31) {
                        dbm = -113 + (asu * 2);
                        level = calculateGsmSignalLevel(asu);
                    }
                } else {
                    dbm = signalStrength.getCdmaDbm();
                    level = calculateCdmaSignalLevel(dbm);
                }

                level = signalStrength.getLevel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
        }

        int[] result = new int[2];
        result[0] = dbm;
        result[1] = level;
        return result;
    }


    /**
     * ASU to 0..4: 2 or less → 0, 3–4 → 1, 5–7 → 2, 8–11 → 3, 12 or more → 4, and 99 also → 0.
     * Example: asu 10 → 3.
     */
    private int calculateGsmSignalLevel(int asu) {
        int level;
        if (asu <= 2 || asu == 99) {
            level = 0;
        } else if (asu >= 12) {
            level = 4;
        } else if (asu >= 8) {
            level = 3;
        } else if (asu >= 5) {
            level = 2;
        } else {
            level = 1;
        }

        return level;
    }

    /**
     * dBm to 0..4: -89 and above → 4, down to -97 → 3, down to -105 → 2, down to -113 → 1, lower →
     * 0. Example: -100 → 2.
     */
    private int calculateCdmaSignalLevel(int rssi) {
        int level;
        if (rssi >= -89) {
            level = 4;
        } else if (rssi >= -97) {
            level = 3;
        } else if (rssi >= -105) {
            level = 2;
        } else if (rssi >= -113) {
            level = 1;
        } else {
            level = 0;
        }

        return level;
    }


    /**
     * Implemented in native code; since it is static, the receiver is identified there only by the
     * _this value passed in.
     */
    static native void onNetTypeChanged(long _this, int nt, int is_vpn, String info);
}
