/*
 * Manages an EC key pair in the Android keystore for fingerprint sign-in, stored under an alias
 * built from the account uuid. createKey generates the pair and returns its public key, which
 * enCodePublicKey turns into Base64. getSignature loads the private key into a SHA256withECDSA
 * Signature, FingerprintAuthentication unlocks it with a scan, and sign turns data into a Base64
 * signature. Static entry points check account and preference flags before opening the
 * verification dialog, the lock activity or the setup screen. FingerprintAuthentication turns
 * FingerprintManagerCompat callbacks into states and forwards them to a listener only while a scan
 * is running.
 */
package base.stock.trade.ui.fingerprint;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.IntDef;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import base.stock.tiger.trade.TradePrefs;
import base.stock.tiger.trade.model.FingerprintModel;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tiger.trade.model.ElmeRioModel;
import base.stock.tools.view.Toasts;

import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.utils.CrashlyticUtil;
import com.quaroza.stock.navigation.ITradeNavigations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class FingerprintUtils {

    public static final String TAG = "Fingerprint";

    public static boolean isDeviceSupport(Context context) {
        return false;
    }

    public static boolean hasFingerprint(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null && keyguardManager.isKeyguardSecure()) {
            return false;
        }
        return false;
    }

    /**
     * Every condition must hold, and the last one makes the FragmentActivity cast in
     * tryVerifyFingerprint valid.
     */
    public static boolean isVerifyFingerprintEnable(Activity activity) {
        return TigerAccountModel.isSetTradePassword()
                && TradePrefs.isFingerprintEnable()
                && hasFingerprint(activity)
                && isKeyExist(activity)
                && activity instanceof FragmentActivity;
    }

    /**
     * The result reflects only the enable check: when the fragment manager is destroyed no dialog
     * is shown, yet true is still returned.
     */
    public static boolean tryVerifyFingerprint(Activity activity, FingerprintDialogFragment.OnCompleteListener listener) {
        if (!isVerifyFingerprintEnable(activity)) {
            return false;
        }
        FingerprintDialogFragment fragment = new FingerprintDialogFragment();
        fragment.setOnCompleteListener(listener);
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        if (!fm.isDestroyed()) {
            fragment.show(fm, null);
        }
        return true;
    }

    /**
     * Returns whether FingerprintLockVerifyActivity was started, so the caller knows an unlock is
     * pending. The lock must be enabled and FingerprintModel must report it expired.
     */
    public static boolean tryFingerprintUnlock(Context context) {
        boolean needFingerprintUnlock = AccountKernelModel.isSetTradePassword()
                && TradePrefs.isFingerprintLockEnable()
                && hasFingerprint(context)
                && FingerprintModel.isLockFingerprintExpired();
        if (needFingerprintUnlock) {
            Intent intent = new Intent(context, FingerprintLockVerifyActivity.class);
            context.startActivity(intent);
        }
        return needFingerprintUnlock;
    }

    /**
     * Generates the pair under getKeyAlias in AndroidKeyStore with the P-256 curve, SHA-256
     * digests, signing only and user authentication required, so the private key can sign only
     * through a fingerprint-unlocked Signature. Any failure is logged and yields null.
     */
    public static PublicKey createKey() {
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
                    getKeyAlias(),
                    KeyProperties.PURPOSE_SIGN);
            builder.setDigests(KeyProperties.DIGEST_SHA256)
                    .setUserAuthenticationRequired(true)
                    .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"));
            // Enrolling another fingerprint does not invalidate this key, so getSignature keeps
            // working after enrollment changes.
            builder.setInvalidatedByBiometricEnrollment(false);
            keyPairGenerator.initialize(builder.build());
            return keyPairGenerator.generateKeyPair().getPublic();
        } catch (Exception e) {
            e.printStackTrace();
            CrashlyticUtil.log(e);
        }
        return null;
    }

    /**
     * The X.509 encoding is written as Base64 with DEFAULT flags, which include line breaks.
     */
    public static String enCodePublicKey(PublicKey key) {
        byte[] keyArr = key.getEncoded();
        return Base64.encodeToString(keyArr, 0, keyArr.length, Base64.DEFAULT);
    }

    /**
     * Yields null when this account has no key entry or when any keystore step throws. initSign
     * succeeds without a scan, but because the key requires authentication, sign works only after
     * this Signature passes through a successful FingerprintAuthentication.
     */
    public static Signature getSignature() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(getKeyAlias(), null);
            Signature signature = Signature.getInstance("SHA256withECDSA");
            if (entry == null || signature == null) {
                return null;
            }
            signature.initSign(entry.getPrivateKey());
            return signature;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds the UTF-8 bytes of data to the unlocked Signature and returns the Base64 result. Any
     * exception, such as signing without authorization, gives null, which the dialog treats as an
     * expired key.
     */
    public static String sign(String data, Signature signature) {
        try {
            signature.update(data.getBytes(Charset.forName("UTF-8")));
            byte[] signatureBytes = signature.sign();
            return Base64.encodeToString(signatureBytes, Base64.DEFAULT);
        } catch (SignatureException exSign) {
            exSign.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean verify(String data, String sign, String pulicKey) {
        try {
            byte[] publicKeyAndroid = Base64.decode(pulicKey, Base64.DEFAULT);
            Signature mSignature = Signature.getInstance("SHA256withECDSA");
            KeyFactory keyFactory = KeyFactory.getInstance("EC");

            EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyAndroid);

            PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);

            mSignature.initVerify(publicKey);
            mSignature.update(data.getBytes(Charset.forName("UTF-8")));

            byte[] signature = Base64.decode(sign, Base64.DEFAULT);
            boolean result = mSignature.verify(signature);

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            CrashlyticUtil.log(e);
        }
        return false;
    }

    public void deleteKey() {
        try {
            KeyStore mKeyStore = KeyStore.getInstance("AndroidKeyStore");
            mKeyStore.load(null);
            mKeyStore.deleteEntry(getKeyAlias());
        } catch (Exception e) {
            e.printStackTrace();
            CrashlyticUtil.log(e);
        }
    }

    /**
     * True only if AndroidKeyStore holds a key entry under this account's alias; keystore errors
     * are logged and give false.
     */
    private static boolean isKeyExist(Context context) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            return keyStore.isKeyEntry(getKeyAlias());
        } catch (Exception e) {
            e.printStackTrace();
            CrashlyticUtil.log(e);
        }
        return false;
    }


    /**
     * Including the uuid gives each account its own key pair, so after switching accounts
     * isKeyExist is false until createKey runs for the new account.
     */
    private static String getKeyAlias() {
        return "sign-alias_" + AccountKernelModel.getUuid();
    }

    /**
     * Acts on the first-show flag once: the setup screen opens only when the device check passes,
     * but the flag is cleared either way. Nothing happens if fingerprint is already enabled or
     * isUsingVirtual is true.
     */
    public static void onFirstLiveTradeComplete(Context context) {
        if (TradePrefs.isFingerprintShowFirst() && !TradePrefs.isFingerprintEnable() && !ElmeRioModel.isUsingVirtual()) {
            if (isDeviceSupport(context)) {
                ITradeNavigations.Companion.startFingerprintOpenActivity(context);
            }
            TradePrefs.setFingerprintShowFirst(false);
        }
    }

    /**
     * T is the crypto type the session was built with, and onSuccess may receive null when no
     * crypto object is available.
     */
    public interface OnAuthenticationListener<T> {

        void onSuccess(T cryptoObject);

        void onError();

        void onRetry();

    }

    /**
     * Runs one scan session: resume starts authenticate with a fresh CancellationSignal, pause
     * cancels it, and every system callback is routed through setState.
     */
    public static final class FingerprintAuthentication extends FingerprintManagerCompat.AuthenticationCallback {

        FingerprintManagerCompat fingerprintManagerCompat;
        CancellationSignal cancellationSignal;
        Context context;
        /**
         * Once STATE_SUCCESS is reached, resume refuses to start again, so another scan needs a
         * new instance, which is what the dialog's createAuthentication builds.
         */
        @STATE
        int state = STATE.STATE_INIT;
        FingerprintManagerCompat.CryptoObject cryptoObject;
        OnAuthenticationListener onAuthenticationListener;

        /**
         * Shared constructor; the public ones wrap a Signature or a Cipher in a CryptoObject, or
         * pass none.
         */
        private FingerprintAuthentication(Context context, FingerprintManagerCompat.CryptoObject cryptoObject, OnAuthenticationListener onAuthenticationListener) {
            fingerprintManagerCompat = FingerprintManagerCompat.from(context);
            this.context = context;
            this.cryptoObject = cryptoObject;
            this.onAuthenticationListener = onAuthenticationListener;
        }

        public FingerprintAuthentication(Context context, Signature signature, OnAuthenticationListener<Signature> onAuthenticationListener) {
            this(context, new FingerprintManagerCompat.CryptoObject(signature), onAuthenticationListener);
        }

        public FingerprintAuthentication(Context context, Cipher cipher, OnAuthenticationListener<Cipher> onAuthenticationListener) {
            this(context, new FingerprintManagerCompat.CryptoObject(cipher), onAuthenticationListener);
        }

        public FingerprintAuthentication(Context context, OnAuthenticationListener<Void> onAuthenticationListener) {
            // The cast selects the private constructor, because a bare null would be ambiguous
            // among the overloads.
            this(context, (FingerprintManagerCompat.CryptoObject) null, onAuthenticationListener);
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // Errors end the session, including the one the system reports after pause cancels a
            // scan. After pause the listener is not told, since cancellationSignal is already
            // null.
            setState(STATE.STATE_FAILED);
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            // Help codes of 1000 or more are ignored; others that carry text are shown as a toast
            // and treated as a retry.
            if (helpMsgId < 1000 && !TextUtils.isEmpty(helpString)) {
                Toasts.show(helpString.toString());
                setState(STATE.STATE_RETRY);
            }
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            cryptoObject = result.getCryptoObject();// it could be null!
            setState(STATE.STATE_SUCCESS);
        }

        @Override
        public void onAuthenticationFailed() {
            setState(STATE.STATE_RETRY);
        }

        private void setState(@STATE int state) {
            Log.d(TAG, "FingerprintAuthentication old state:" + this.state + " state:" + state);
            this.state = state;
            boolean hasListener = cancellationSignal != null && onAuthenticationListener != null;// 存在这个情况是Activity onpause之后，但是系统回调了过来，所以不应该调用 listenner
            // SUCCESS and FAILED clear cancellationSignal, ending the session so later callbacks
            // are ignored. After FAILED, resume can start a new scan, while RETRY leaves the
            // current scan running.
            switch (state) {
                case STATE.STATE_SUCCESS:
                    cancellationSignal = null;
                    if (hasListener) {
                        Object cryptoObject = null;
                        if (this.cryptoObject != null) {
                            // Passes whichever of signature, cipher or MAC is set, checked in that
                            // order, or null when none is set.
                            if ((cryptoObject = this.cryptoObject.getSignature()) == null
                                    && (cryptoObject = this.cryptoObject.getCipher()) == null) {
                                cryptoObject = this.cryptoObject.getMac();
                            }
                        }
                        onAuthenticationListener.onSuccess(cryptoObject);
                    }
                    break;
                case STATE.STATE_FAILED:
                    cancellationSignal = null;
                    if (hasListener) {
                        onAuthenticationListener.onError();
                    }
                    break;
                case STATE.STATE_RETRY:
                    if (hasListener) {
                        onAuthenticationListener.onRetry();
                    }
                    break;
            }
        }

        @Retention(RetentionPolicy.SOURCE)
        @IntDef({
                STATE.STATE_INIT,
                STATE.STATE_SUCCESS,
                STATE.STATE_FAILED,
                STATE.STATE_RETRY,
        })
        public @interface STATE {
            int STATE_INIT = 0;
            int STATE_SUCCESS = 2;
            int STATE_FAILED = 3;
            int STATE_RETRY = 4;
        }

        /**
         * With no scan running this does nothing, so repeated calls have no further effect.
         */
        public void pause() {
            if (cancellationSignal != null) {
                cancellationSignal.cancel();
                cancellationSignal = null;
            }
        }

        public void resume() {
            // Returns early while a scan is running or after success, so repeated onResume calls
            // start at most one scan.
            if (cancellationSignal != null || state == STATE.STATE_SUCCESS) {
                return;
            }

            cancellationSignal = new CancellationSignal();
            // The signal is set before this check, so the immediate failure below still reaches
            // the listener as onError.
            if (hasFingerprint(context)) {
                fingerprintManagerCompat.authenticate(cryptoObject, 0, cancellationSignal, this, null);
            } else {
                setState(STATE.STATE_FAILED);
            }
        }
    }
}
