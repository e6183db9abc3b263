/*
 * Packs a push token and device details into a binary record, Base64-encodes it, passes the result
 * to im.zego.zim.internal.ZIMImpl.setPushID through reflection, and returns it. The record starts
 * with five header bytes, then one byte each for the region and version lengths and a two-byte
 * token length. After those come the region, version and token text, then a two-byte payload
 * length and the payload read from ZPNsBridge. toHH2 writes two-byte lengths high byte first; toHH
 * keeps a single byte.
 */
package im.zego.zpns.internal.util;

import android.util.Log;

import im.zego.zpns.enums.ZPNsConstants;
import im.zego.zpns.internal.ZPNsBridge;
import im.zego.zpns.internal.ZPNsManagerInternal;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

public class PushIDGenerateTools {
    private static final String TAG = "PushIDGenerateTools";

    public static String getPushID(String token, boolean isProduct, ZPNsConstants.PushSource source, String version) {
        Log.d(TAG, "device token:" + token);

        // A null or empty token returns "" at once, and setPushID is not called.
        if (token == null || token.length() <= 0) {
            return "";
        }

        byte[] payLoad = new byte[0];
        // Without a push config the payload stays empty, and its length field becomes 00 00.
        if (ZPNsManagerInternal.getInstance().getPushConfig() != null) {
            int appType = ZPNsManagerInternal.getInstance().getPushConfig().getAppType();
            boolean isEnableHWBadge = ZPNsManagerInternal.getInstance().getPushConfig().isEnableHWBadge();
            int size = ZPNsBridge.getPayloadSize(appType, isEnableHWBadge);
            // A size of zero or less keeps the empty array, so getPayload is only asked to fill a
            // buffer of the size it reported.
            if (size > 0) {
                payLoad = new byte[size];
                ZPNsBridge.getPayload(appType, payLoad, isEnableHWBadge);
            }
            Log.d(TAG, "payload:" + payLoad.length);
        }

        byte ver = 0x00;
        byte index = (byte) 0xaf;
        // Product builds are tagged 1, every other environment 2.
        byte pushEnv = (byte) (isProduct ? 0x01 : 0x02);
        byte pushSource = 0x00;

        // Sources outside these five keep code 0.
        if(source == ZPNsConstants.PushSource.HUAWEI){
            pushSource = 0x01;
        } else if (source == ZPNsConstants.PushSource.XIAOMI){
            pushSource = 0x02;
        } else if (source == ZPNsConstants.PushSource.VIVO){
            pushSource = 0x03;
        } else if (source == ZPNsConstants.PushSource.OPPO){
            pushSource = 0x04;
        } else if (source == ZPNsConstants.PushSource.FCM){
            pushSource = 0x06;
        }

        int version_len = version.length();
        String locale_region = Locale.getDefault().getCountry();
        int locale_region_len = locale_region.length();

        List<Byte> bytes = new ArrayList<>();

        // Example: product, HUAWEI, region "US", version "1.0", token "abc" gives af 00 01 01 01,
        // then 02, 03, 00 03, then the UTF-8 bytes of "US1.0abc", then the payload length and
        // payload.
        bytes.add(index);
        bytes.add(ver);
        bytes.add((byte) 1);
        bytes.add(pushEnv);
        bytes.add(pushSource);

        for (byte b : toHH((short) locale_region_len)) {
            bytes.add(b);
        }

        for (byte b : toHH((short) version_len)) {
            bytes.add(b);
        }

        int tokenLen = token.length();
        for (byte b : toHH2((short) tokenLen)) {
            bytes.add(b);
        }

        for (byte b : locale_region.getBytes(StandardCharsets.UTF_8)) {
             bytes.add(b);
        }
        for (byte b : version.getBytes(StandardCharsets.UTF_8)) {
            bytes.add(b);
        }
        for (byte b : token.getBytes(StandardCharsets.UTF_8)) {
            bytes.add(b);
        }
        for (byte b : toHH2((short) payLoad.length)) {
            bytes.add(b);
        }
        for (byte b : payLoad) {
            bytes.add(b);
        }

        byte[] resultByte = new byte[bytes.size()];

        for (int i = 0; i < bytes.size(); i++) {
            resultByte[i] = bytes.get(i);
        }

        // The record is encoded once here and again for the return. Failures such as the class
        // being absent are only printed, and the same string is still returned.
        try {
            Class<?> clazz = Class.forName("im.zego.zim.internal.ZIMImpl");
            Method method = clazz.getMethod("setPushID", String.class);
            method.invoke(clazz, Base64.getEncoder().encodeToString(resultByte));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Base64.getEncoder().encodeToString(resultByte);
    }

    /**
     * Keeps only the low eight bits, so 300 becomes 0x2C; lengths above 255 lose their high part.
     */
    public static byte[] toHH(short n) {
        byte[] b = new byte[1];
        b[0] = (byte) (n & 0xff);
        return b;
    }

    /**
     * High byte first: 300 becomes 0x01, 0x2C, and 3 becomes 0x00, 0x03.
     */
    public static byte[] toHH2(short n) {
        byte[] b = new byte[2];
        b[1] = (byte) (n & 0xff);
        b[0] = (byte) ((n >> 8) & 0xff);
        return b;
    }
}
