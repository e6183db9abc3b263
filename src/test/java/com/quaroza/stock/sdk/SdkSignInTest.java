package com.quaroza.stock.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quaroza.kernel.api.Api;
import com.quaroza.kernel.data.AuthData;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.retrofit.ResponseData2;
import com.quaroza.stock.data.flutter.CommonConfiguration;
import com.quaroza.stock.data.flutter.FlutterInitRoute;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/** The SDK fetches its server addresses from the config centre and signs in with the host's code. */
public class SdkSignInTest extends SdkJobsTestBase {

    @Test
    public void hostCodeSignsTheSdkInThroughTheConfigCentresAddresses() throws Exception {
        String code = hostAuthCode(true);
        ResponseData2<AuthData> r = sdkSignIn(code);
        assertEquals(r.getErrorMessage(), "SUCCESS", r.getErrorCode());
        assertTrue(Api.BASE_OAUTH_URL, Api.BASE_OAUTH_URL.startsWith("http://127.0.0.1:"));
        assertTrue(Api.BASE_QUOTE_URL, Api.BASE_QUOTE_URL.startsWith("http://127.0.0.1:"));
        assertTrue(AccountKernelModel.isLogIn());
        assertEquals(r.getData().getAccessToken(), AccountKernelModel.getAccessToken());
        assertFalse(AccountKernelModel.getUuid().isEmpty());

        // A code is good for one sign-in.
        assertEquals("INVALID_AUTHORIZATION_CODE", sdkSignIn(code).getErrorCode());
    }

    /** A Flutter page's first route, kept as a Serializable (an intent extra, a saved state), reads back with its color mode. */
    @Test
    public void flutterInitRouteIsKeptAndReadBack() throws Exception {
        FlutterInitRoute route = new FlutterInitRoute("home", null, new CommonConfiguration());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(route);
        FlutterInitRoute back = (FlutterInitRoute) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(route.getColorMode(), back.getColorMode());
    }
}
