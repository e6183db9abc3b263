package com.torteren.lib_api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.login.LogonMobileBean;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.serive.CommonService;
import com.torteren.lib_common.util.SPUtils;
import com.torteren.standin.Broker;
import com.torteren.standin.HostStandInServer;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import androidx.lifecycle.LiveData;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.HttpException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's own REST client (RetrofitManager's CommonService with its TokenInterceptor) against the
 * host backend stand-in on this machine, which the app reaches through the roro.api.host setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class HostApiTestBase {
    private static final AtomicInteger NEXT_MOBILE = new AtomicInteger();
    protected static HostStandInServer backend;
    protected CommonService api;

    @BeforeClass
    public static void startBackend() throws IOException {
        System.setProperty(API.HOST_OVERRIDE_PROPERTY, HostStandInServer.start(0));
        backend = HostStandInServer.last();
        // The host backend alone: a broker stand-in an earlier class started in this process keeps no account here.
        Broker.records = null;
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUpClient() {
        SPUtils.init(RuntimeEnvironment.getApplication(), "logininfo");
        api = RetrofitManager.getInstance().getCommonService();
    }

    @After
    public void dropCallback() {
        RetrofitManager.getInstance().setHttpRequestExceptionCallback(null);
    }

    public static HashMap<String, Object> body(Object... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    protected static String newMobile() {
        return String.valueOf(1_230_000_000 + NEXT_MOBILE.incrementAndGet());
    }

    /** The SMS code the backend sent to a Malaysian (+60) mobile; it logs codes, as no SMS gateway is here. */
    protected static String smsCode(String mobile) {
        return backend.lastCode("+60 " + mobile);
    }

    /** Signs a mobile up or in as VerificationActivity does (SMS code, then LogonMobile); the session token is then in SPUtils. */
    protected LogonMobileBean.DataBean signIn(String mobile, String device) {
        assertEquals(0, api.getSendSms(body("country_code", "60", "mobile", mobile, "type_code", "logon")).blockingFirst().getCode());
        LogonMobileBean bean = api.getLogonMobile(body("country_code", "60", "mobile", mobile, "sms_code", smsCode(mobile),
                "two_code", "MY", "clientid", device, "source", "3")).blockingFirst();
        assertEquals(bean.message, 0, bean.getCode());
        return bean.getData();
    }

    protected static String token() {
        return SPUtils.getInstance().getString("token");
    }

    protected static void useToken(String token) {
        SPUtils.getInstance().put("token", token, true);
    }

    /** The HTTP status a call ends with (200 when it succeeds). */
    protected static int status(Observable<?> call) {
        try {
            call.blockingFirst();
            return 200;
        } catch (RuntimeException e) {
            Throwable cause = e instanceof HttpException ? e : e.getCause();
            if (cause instanceof HttpException) return ((HttpException) cause).code();
            throw e;
        }
    }

    /** A back-office step no screen does (approving an order, opening a trading account), posted to the stand-in; its answer. */
    public static String operator(String pathAndQuery) throws IOException {
        Request request = new Request.Builder().url(System.getProperty(API.HOST_OVERRIDE_PROPERTY) + pathAndQuery)
                .post(RequestBody.create(new byte[0])).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String text = response.body().string();
            assertEquals(text, 200, response.code());
            assertEquals(text, true, text.startsWith("{\"code\":0"));
            return text;
        }
    }

    /** Puts USD into the signed-in member's broker account: a deposit as DepositActivity sends it, approved by the back office. */
    protected void deposit(String money) throws IOException {
        MediaType text = MediaType.parse("text/plain");
        assertEquals(0, api.fundOrderAdd(RequestBody.create(text, "1"), RequestBody.create(text, money), RequestBody.create(text, "USD"),
                RequestBody.create(text, "USD"), RequestBody.create(text, "payment_swift"), new java.util.ArrayList<>()).blockingFirst().getCode());
        operator("standin/fundorder/review?id=" + api.getFundOrder(1, 1, 1, "", "", "").blockingFirst().getData().getList().get(0).getId());
    }

    /** The value a view model's LiveData gets, running the main looper until it has one. */
    protected static <T> T value(LiveData<T> data) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (data.getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (data.getValue() == null) throw new AssertionError("no value in 60 s");
        return data.getValue();
    }

    /** Waits for an Observable that delivers on the main thread (RxAdapter.schedulersTransformer), running the main looper meanwhile. */
    protected static <T> T await(Observable<T> observable) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        observable.subscribe(result::set, result::set);
        long end = System.currentTimeMillis() + 60_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Object value = result.get();
        if (value instanceof Throwable) throw new AssertionError("call failed", (Throwable) value);
        if (value == null) throw new AssertionError("no answer in 60 s");
        @SuppressWarnings("unchecked") T t = (T) value;
        return t;
    }
}
