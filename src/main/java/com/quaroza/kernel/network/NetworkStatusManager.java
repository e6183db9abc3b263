/*
 * Turns the health figures from NetworkHealth into a coarse NetworkStatus level held in static
 * state. init resets the level to Excellent and registers one receiver for new-response and
 * connectivity-change broadcasts. Each broadcast queues checkStatus on a single-thread executor,
 * so evaluations run one at a time in arrival order. checkStatus waits for enough samples, then
 * picks a level from the last result and the weighted error rate, and compareAndSet broadcasts
 * NETWORK_STATUS_CHANGE when the level changes while a user is logged in.
 */
package com.quaroza.kernel.network;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import base.stock.Contexts;
import base.stock.consts.Event;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.network.NetworkStatus;
import base.stock.tools.network.NetworkUtil;

import com.quaroza.kernel.api.Api;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.utils.TrackUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络服务器状态切换
 */
public class NetworkStatusManager extends Contexts {

    /**
     * Error-rate thresholds for checkStatus; ERROR (0.5) lies between MEDIUM and HIGH and decides
     * the level only when the device reports no connectivity.
     */
    private static final double PACKAGE_LOSS_RATE_LOW = 0.1;
    private static final double PACKAGE_LOSS_RATE_MEDIUM = 0.3;
    private static final double PACKAGE_LOSS_RATE_HIGH = 0.6;
    private static final double PACKAGE_LOSS_RATE_ERROR = 0.5;
    private static final double PACKAGE_LOSS_RATE_RECOVER = 0.4;

    // 当前的网络状况，初始状态为 Excellent
    private static NetworkStatus status = NetworkStatus.Excellent;
    // 当前显示的网络状况
    private static NetworkStatus currentShownStatus;
    /**
     * One worker thread, so checkStatus runs never overlap while reading and writing the static
     * status.
     */
    static final ExecutorService executorService = Executors.newSingleThreadExecutor();

    public static NetworkStatus getStatus() {
        return status;
    }

    public static void setCurrentShownStatus(NetworkStatus currentShownStatus) {
        NetworkStatusManager.currentShownStatus = currentShownStatus;
    }

    /**
     * 重置状态并开始监听网络状态
     */
    public static void init() {
        reset();
        startDetectingNetworkStatus();
    }

    /**
     * Sends an analytics event with the current level, weighted error rate and success/fail text;
     * nothing is sent when no user is logged in, and a JSONException drops the event.
     */
    public static void onNetworkStatusChanged(Activity activity) {
        if (!AccountKernelModel.isLogIn()) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "网络状态变更");
            jsonObject.put("status", getStatus().name());
            jsonObject.put("errorRate", NetworkHealth.getInstance().getErrorRate());
            jsonObject.put("errorDistribution", NetworkHealth.getInstance().getErrorDistributionText());
            TrackUtils.onAppBehavior(jsonObject);
        } catch (JSONException e) {
            // nothing
        }
    }

    /**
     * 监听网络请求返回结果
     */
    private static void startDetectingNetworkStatus() {
        NetworkStatusReceiver networkStatusReceiver = new NetworkStatusReceiver();
        // 监听请求结果
        BroadcastUtil.registerReceiver(Event.NETWORK_NEW_RESPONSE, networkStatusReceiver);
        // 网络可用性变更
        BroadcastUtil.registerReceiver(Event.NETWORK_CHANGE, networkStatusReceiver);
    }

    public static void reset() {
        status = NetworkStatus.Excellent;
    }

    /**
     * After a failure: no connectivity and a rate of at least 0.5 gives Error, at least 0.6 gives
     * Bad, 0.3 up to 0.6 gives Slow, below 0.1 gives Good, and 0.1 up to 0.3 keeps the current
     * level. After a success, a rate below 0.4 gives Good and anything higher keeps the level.
     * Example: last request failed, rate 0.45, connectivity up gives Slow.
     */
    public static void checkStatus() {
        if (!NetworkHealth.getInstance().isStatusStable()) {
            // 请求数还不够，不足以判断当前网络的好坏
            return;
        }

        NetworkHealth.getInstance().isServerProblem(Api.BASE_QUOTE_URL, PACKAGE_LOSS_RATE_ERROR);

        boolean success = NetworkHealth.getInstance().isLastSuccess();
        double errorRate = NetworkHealth.getInstance().getErrorRate();

        if (!success) {
            if (!NetworkUtil.available() && errorRate >= PACKAGE_LOSS_RATE_ERROR) {
                // 网络不可用，当前统计的错误率也超过了阈值，判定为 error
                setStatusError();
            } else if (errorRate >= PACKAGE_LOSS_RATE_HIGH) {
                setStatusBad();
            } else if (errorRate >= PACKAGE_LOSS_RATE_MEDIUM && errorRate < PACKAGE_LOSS_RATE_HIGH) {
                setStatusUnhealthy();
            } else if (errorRate < PACKAGE_LOSS_RATE_LOW) {
                setStatusGood();
            }
        } else {
            if (errorRate < PACKAGE_LOSS_RATE_RECOVER) {
                setStatusGood();
            }
        }
    }

    private static void setStatusExcellent() {
        compareAndSet(NetworkStatus.Excellent);
    }

    private static void setStatusGood() {
        compareAndSet(NetworkStatus.Good);
    }

    private static void setStatusUnhealthy() {
        compareAndSet(NetworkStatus.Slow);
    }

    private static void setStatusBad() {
        compareAndSet(NetworkStatus.Bad);
    }

    private static void setStatusError() {
        compareAndSet(NetworkStatus.Error);
    }

    /**
     * The field is assigned even when nothing changed or nobody is logged in; only the broadcast
     * depends on a real change plus login.
     */
    private static void compareAndSet(NetworkStatus newStatus) {
        if (status != newStatus) {
            if (AccountKernelModel.isLogIn()) {
                Intent intent = IntentUtil.makeIntent(Event.NETWORK_STATUS_CHANGE);
                BroadcastUtil.sendBroadcast(intent);
            }
        }
        status = newStatus;
    }

    /**
     * 判断网络状态是否不健康
     */
    public static boolean isNetworkStatusUnhealthy() {
        return (getStatus() == NetworkStatus.Slow)
                || (getStatus() == NetworkStatus.Bad)
                || (getStatus() == NetworkStatus.Error);
    }

    /**
     * 判断新的状态跟当前显示的状态是否一致
     */
    private static boolean statusMatches() {
        // 获取新的状态
        NetworkStatus newStatus = getStatus();
        // 跟新状态匹配
        boolean match = NetworkStatus.near(currentShownStatus, newStatus);
        // 记录为当前显示的状态
        setCurrentShownStatus(newStatus);

        return match;
    }

    public static String getFullLog() {
        return NetworkHealth.getInstance().log();
    }

    private static String getErrorDistributionText() {
        return NetworkHealth.getInstance().getErrorDistributionText();
    }

    /**
     * 定义一个 Receiver，监听网络状态回调
     */
    private static class NetworkStatusReceiver extends BroadcastReceiver {

        /**
         * Both event types registered in startDetectingNetworkStatus land here and trigger the
         * same re-check.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 在单线程队列中依次检查网络状态
            NetworkStatusManager.executorService.execute(NetworkStatusManager::checkStatus);
        }
    }
}
