/*
 * Keeps a rolling record of recent request outcomes and turns it into network-health figures. The
 * private constructor registers a StatisticsStrategy with the shared ReqAndRespInterceptor. Its
 * response and exception callbacks call record, which appends a UrlVisitLog to a bounded queue,
 * drops entries older than one minute and fires onTrigger, which broadcasts NETWORK_NEW_RESPONSE.
 * Readers such as getErrorRate and getErrorDistributionText prune the same queue before computing
 * a time-weighted error rate or plain success and failure counts. log bundles a snapshot of the
 * queue with fresh speed tests into a JSON NetworkDigest.
 */
package com.quaroza.kernel.network;

import android.text.TextUtils;

import androidx.core.util.Pair;

import base.stock.consts.Event;
import base.stock.tools.GsonHelper;
import base.stock.tools.L;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.network.InterceptableApi;
import base.stock.tools.network.ReqAndRespInterceptor;
import base.stock.tools.network.SpeedTest;
import base.stock.tools.network.strategy.BasicStrategy;
import base.stock.tools.network.strategy.StrategyTrigger;

import com.quaroza.kernel.data.network.ServerUri;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.ArrayBlockingQueue;

import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * 表示网络健康度，统计最近一分钟内的接口返回情况
 */
public class NetworkHealth implements StrategyTrigger {
    private static volatile NetworkHealth instance;
    public static final ArrayList<String> SPEED_TEST_URLS = new ArrayList<>(Arrays.asList("http://www.baidu.com",
            "http://www.qq.com", "http://www.taobao.com"));

    public StatisticsStrategy getStrategy() {
        return strategy;
    }

    /**
     * Last oauth address seen by updateUrl; it starts empty, so the first call with a non-empty
     * address sets the monitoring list.
     */
    private String baseUrl = "";
    private final StatisticsStrategy strategy = new StatisticsStrategy(this);

    /**
     * Only getInstance calls this, so the strategy is registered with the interceptor exactly
     * once, when the singleton is created.
     */
    private NetworkHealth() {
        ReqAndRespInterceptor.instance().registerStrategy(strategy);
    }

    /**
     * The monitoring list is replaced only when the oauth address differs from the stored one, so
     * repeated calls with the same ServerUri leave the strategy untouched.
     */
    public void updateUrl(ServerUri serverUri) {
        String oauth = serverUri.getOauth();
        if (!TextUtils.equals(oauth, baseUrl)) {
            baseUrl = oauth;
            strategy.setMonitoringApis(generateApis());
        }
    }

    /**
     * The list holds just MATCH_ALL, so every intercepted API is counted rather than a chosen
     * subset.
     */
    private static ArrayList<InterceptableApi> generateApis() {
        ArrayList<InterceptableApi> res = new ArrayList<>();
        res.add(InterceptableApi.MATCH_ALL);
        return res;
    }

    @Override
    public void onTrigger() {
            // Fired after each recorded response or exception; NetworkStatusManager listens for
            // this event and re-evaluates the status level.
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.NETWORK_NEW_RESPONSE));
    }

    // Singleton
    public static NetworkHealth getInstance() {
        if (instance == null) {
            synchronized (NetworkHealth.class) {
                if (instance == null) {
                    instance = new NetworkHealth();
                }
            }
        }
        return instance;
    }

    public double getErrorRate() {
        return strategy.calcErrorRate();
    }

    public boolean isLastSuccess() {
        return strategy.isLastSuccess();
    }

    /**
     * Builds a diagnostic digest from a copy of the current queue plus one speed test per
     * SPEED_TEST_URLS entry, serialised with Gson.
     */
    public String log() {
        ArrayList<UrlVisitLog> visitLogs = strategy.visitLogs();
        ArrayList<SpeedTest> speedTests = SpeedTest.speedTest(SPEED_TEST_URLS, false);
        return new NetworkDigest(visitLogs, speedTests).toJson();
    }

    public String getErrorDistributionText() {
        return strategy.getErrorDistributionText();
    }

    public boolean isStatusStable() {
        return strategy.isStable();
    }

    public boolean isServerProblem(String domain, double errorRate) {
        return strategy.isServerProblem(domain, errorRate);
    }

    /**
     * 对 URL 的访问情况进行记录统计和计算
     */
    public static class StatisticsStrategy extends BasicStrategy {
        /**
         * The window holds at most 100 visits: updateVisitLog drops the oldest when full and
         * updateQueue drops anything older than a minute, so whichever limit is reached first
         * bounds the statistics.
         */
        private static final int CAPACITY = 100;
        private ArrayBlockingQueue<UrlVisitLog> queue = new ArrayBlockingQueue<>(CAPACITY);
        private final StrategyTrigger trigger;
        private static final long SLOW_RESPONSE_TIME_MILLIS = 5000;
        /**
         * Outcome of the most recent record call; neither pruning nor reset changes it.
         */
        private boolean lastStatus;
        private static final int STABLE_THRESHOLD = 5;

        public boolean isLastStatus() {
            return lastStatus;
        }

        public void setLastStatus(boolean lastStatus) {
            this.lastStatus = lastStatus;
        }

        StatisticsStrategy(StrategyTrigger trigger) {
            this.trigger = trigger;
        }

        @Override
        public void onIntercept(HttpUrl url, Response response, long tookMs) {
            record(url, true, response.code());
        }

        @Override
        public void onException(HttpUrl url, IOException e) {
            record(url, false, e);
        }

        @Override
        public void reset() {
            // Clears the parent's state as well as the visit window.
            super.reset();
            queue.clear();
        }

        public ArrayList<UrlVisitLog> visitLogs() {
            return new ArrayList<>(queue);
        }

        public boolean isLastSuccess() {
            return lastStatus;
        }

        public double calcErrorRate() {
            return calcErrorRate(null);
        }

        /**
         * Time-weighted error rate over the last minute, optionally limited to entries whose URL
         * contains url as a substring. Each visit adds weight(now) to the success or failure sum,
         * and the result is the failures' share of the total. Example: a success 15 s old weighs 2
         * × 45000 = 90000 and a failure 50 s old weighs 10000, giving 1 − 90000 / 100000 = 0.1. An
         * empty queue returns 0.0.
         */
        public double calcErrorRate(String url) {
            updateQueue();

            if (CollectionUtil.isEmpty(queue)) {
                return 0.0;
            }

            double success = 0.0;
            double failed = 0.0;

            long currentTimeMillis = System.currentTimeMillis();
            for (UrlVisitLog visitLog : queue) {
                // A null or empty url means no filter; otherwise visits whose URL lacks the
                // substring are skipped.
                if (!TextUtils.isEmpty(url)
                        && !visitLog.url.contains(url)) {
                    continue;
                }
                if (visitLog.result) {
                    success += visitLog.weight(currentTimeMillis);
                } else {
                    failed +=  visitLog.weight(currentTimeMillis);
                }
            }

            return 1.0 - (success / (success + failed));
        }

        public String getErrorDistributionText() {
            Pair<Integer, Integer> pair = getSuccessFailPair();
            return getErrorDistributionText(pair);
        }

        private String getErrorDistributionText(Pair<Integer, Integer> pair) {
            int success = pair.first;
            int failed = pair.second;
            return "success: " + success + ", failed: " + failed + ", last: " + isLastSuccess();
        }

        /**
         * Unweighted counts over the pruned window, unlike the weighted calcErrorRate.
         */
        public Pair<Integer, Integer> getSuccessFailPair() {
            updateQueue();
            int success = 0;
            int failed = 0;
            for (UrlVisitLog visitLog : queue) {
                if (visitLog.result) {
                    success++;
                } else {
                    failed++;
                }
            }
            return new Pair<>(success, failed);
        }

        /**
         * On the exception path the HTTP code is stored as 0 and the exception text is kept. Both
         * overloads notify the trigger only after the entry is stored, so listeners see it.
         */
        public void record(HttpUrl url, boolean result, IOException e) {
            updateVisitLog(url, result, 0, e);
            trigger.onTrigger();
        }

        public void record(HttpUrl url, boolean result, int httpCode) {
            updateVisitLog(url, result, httpCode, null);
            trigger.onTrigger();
        }

        private void updateVisitLog(HttpUrl url, boolean result, int httpCode, Exception httpException) {
            String exception = httpException == null?"":httpException.toString();
            UrlVisitLog visitLog = new UrlVisitLog(url.toString(), System.currentTimeMillis(),
                    result, httpCode, exception);
            // Polling the head when no capacity is left keeps the newest 100 visits.
            if (queue.remainingCapacity() < 1) {
                queue.poll();
            }
            try {
                queue.offer(visitLog);
            } catch (IllegalStateException e) {
                L.exception(e);
            }
            updateQueue();
            setLastStatus(result);
        }

        /**
         * 清楚超过 1 分钟的记录
         */
        private void updateQueue() {
            while (queue.peek() != null) {
                UrlVisitLog peek = queue.peek();
                if (peek != null) {
                    if (System.currentTimeMillis() - peek.visitTime > UrlVisitLog.MAXIMUM_TIME_INTERVAL) {
                        queue.poll();
                    } else {
                        break;
                    }
                }
            }
        }

        /**
         * At least STABLE_THRESHOLD (5) entries are needed before the figures count as meaningful.
         */
        public boolean isStable() {
            return queue.size() >= STABLE_THRESHOLD;
        }

        /**
         * True when the weighted error rate for visits whose URL contains domain exceeds
         * errorRate.
         */
        public boolean isServerProblem(String domain, double errorRate) {
            return calcErrorRate(domain) > errorRate;
        }
    }

    /**
     * One recorded request: URL text, time of recording, success flag, HTTP code (0 for
     * exceptions) and exception text (empty on success).
     */
    public static class UrlVisitLog {
        private static final long MAXIMUM_TIME_INTERVAL = 60_000;
        private static final int MINIMUM_WEIGHT = 10;
        String url;
        long visitTime;
        boolean result;
        int httpCode;
        String exception;

        public UrlVisitLog(String url, long visitTime, boolean result, int httpCode, String exception) {
            this.url = url;
            this.visitTime = visitTime;
            this.result = result;
            this.httpCode = httpCode;
            this.exception = exception;
        }

        /**
         * 请求的权重，每个请求在一分钟的范围内逐渐减低
         */
        public double weight(long currentTime) {
            long remainingValid = visitTime + MAXIMUM_TIME_INTERVAL - currentTime;
            long nonNegative = remainingValid > MINIMUM_WEIGHT? remainingValid : MINIMUM_WEIGHT;
            return (result ? 2 : 1) * nonNegative;
        }
    }

    /**
     * Plain holder whose two collections Gson serialises as the JSON body in toJson.
     */
    static class NetworkDigest {
        private final Collection<UrlVisitLog> logs;
        private final Collection<SpeedTest> speedTests;

        public NetworkDigest(Collection<UrlVisitLog> logs, Collection<SpeedTest> speedTests) {
            this.logs = logs;
            this.speedTests = speedTests;
        }

        public Collection<UrlVisitLog> getLogs() {
            return logs;
        }

        public Collection<SpeedTest> getSpeedTests() {
            return speedTests;
        }

        public String toJson() {
            return GsonHelper.toJson(this);
        }
    }
}
