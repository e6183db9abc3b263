/*
 * Times HTTP requests through the shared HttpConnect client to compare URLs. Each URL is tried
 * three times and the successful times averaged; a failure is marked by timeNano equal to
 * Integer.MIN_VALUE.
 */
package base.stock.tools.network;

import android.webkit.URLUtil;

import base.stock.tools.AsyncUtil;
import base.stock.tools.L;
import base.stock.tools.data.RandomStringUtils;

import java.io.IOException;
import java.util.ArrayList;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import okhttp3.Request;
import okhttp3.Response;

public class SpeedTest {

    private static final int SPEED_TEST_TIMES = 3;
    private static final String TAG = "SpeedTest";

    /**
     * Its timeMillis comes out as -2147, since the integer division truncates toward zero.
     */
    public static SpeedTest failed(String url){
        return new SpeedTest(url,Integer.MIN_VALUE);
    }

    String url;
    long timeNano;
    long timeMillis;

    public SpeedTest(String url, long timeNano) {
        this.url = url;
        this.timeNano = timeNano;
        timeMillis = timeNano / 1000000;
    }

    /**
     * Tests URLs one after another in list order, so results line up index by index with urls.
     */
    public static ArrayList<SpeedTest> speedTest(ArrayList<String> urls,boolean isInner){
        AsyncUtil.ensureRunningInBackground();
        ArrayList<SpeedTest> speeds = new ArrayList<>(urls.size());
        speeds.addAll(StreamSupport.stream(urls).map(url-> speedTest(url,isInner)).collect(Collectors.toList()));
        return speeds;
    }

    public static SpeedTest speedTest(String url,boolean isInner){
        AsyncUtil.ensureRunningInBackground();
        long totalNano = 0;
        int failed=0;
        for (int i = 0; i < SPEED_TEST_TIMES; i++) {
            SpeedTest aCase = speedTestSingle(url,isInner);
            long currentNano = aCase.timeNano;
            // Any non-positive time, including the failure marker, counts as a failed attempt
            // rather than adding to the total.
            if(currentNano>0){
                totalNano+=currentNano;
            }
            else {
                failed++;
            }
        }
        // E.g. attempts of 100 ms, failed and 200 ms give 300 ms over 2 successes, an average of
        // 150 ms; three failures return the failure marker, which also avoids dividing by zero.
        return failed>=SPEED_TEST_TIMES? failed(url) : new SpeedTest(url,totalNano/(SPEED_TEST_TIMES-failed));
    }

    public static SpeedTest speedTestSingle(String url){
        return speedTestSingle(url,false);
    }

    public static SpeedTest speedTestSingle(String urlStr,boolean isInner) {
        // Anything other than an http or https URL fails without sending a request.
        if(!URLUtil.isNetworkUrl(urlStr)){
            return failed(urlStr);
        }
        Request request;
        // isInner sends a POST carrying 1000 random ASCII characters; otherwise a plain GET is
        // sent.
        if (isInner) {
            request = HttpConnect.getInstance().newStringPost(urlStr, RandomStringUtils.randomAscii(1000));
        }
        else {
            request = HttpConnect.getInstance().newHttpGet(urlStr, null, null);
        }
        Response response;
        try {
            long startTime = System.nanoTime();
            response = HttpConnect.getInstance().getClient().newCall(request).execute();
            // Reading the whole body keeps the download inside the measured time, not just the
            // wait for headers.
            response.body().bytes();
            long time = System.nanoTime() - startTime;
            L.w(TAG,"speed test - " + urlStr + ", time (ms) - " + time / 1000000);
            return new SpeedTest(urlStr,time);
        } catch (IOException e) {
            L.e(e);
            return failed(urlStr);
        }
    }

    public boolean isFailed() {
        return timeNano == Integer.MIN_VALUE;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTimeNano() {
        return timeNano;
    }

    public void setTimeNano(long timeNano) {
        this.timeNano = timeNano;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
