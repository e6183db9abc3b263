/*
 * Watches request failures through an AccumulateStrategy and, when it fires, speed-tests the other
 * server groups and switches to the fastest. updateUrl rebuilds the PathAccessSpeed list from the
 * ServerUri. onTrigger starts an AsyncTask that tests each group except the current one,
 * broadcasting each result as an AUTO_SPEED_TEST event and then a final success event. The
 * receiver registered in the constructor hands intermediate results to RouteModel. On the final
 * event, onAutoSpeedTestComplete picks the best group, saves it and resets the strategy; a
 * connectivity change also resets the strategy.
 */
package com.quaroza.kernel.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import base.stock.consts.Event;
import base.stock.tools.GsonHelper;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.network.InterceptableApi;
import base.stock.tools.network.ReqAndRespInterceptor;
import base.stock.tools.network.SpeedTest;
import base.stock.tools.network.strategy.AccumulateStrategy;
import base.stock.tools.network.strategy.StrategyTrigger;

import com.quaroza.kernel.api.Api;
import com.quaroza.kernel.data.network.ServerUri;
import com.quaroza.kernel.model.RouteModel;
import com.quaroza.tigerkernel.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * 请求异常累积时自动对其他线路测速，并切换到最快的线路
 */
public class PathSwitcher implements StrategyTrigger {
    public static final int LEVEL_HIGH_EXCEPTION = 2;
    public static final int LEVEL_LOW_EXCEPTION = 5;

    // Singleton
    private static volatile PathSwitcher instance;
    /**
     * Only getInstance constructs this, so the strategy and both receivers are registered once.
     */
    private PathSwitcher() {
        ReqAndRespInterceptor.instance().registerStrategy(strategy);

        BroadcastUtil.registerReceiver(Event.AUTO_SPEED_TEST, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the final broadcast carries success; the per-URL ones go, with the shared
                // list, to RouteModel.setTestResult.
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    // 测试结束
                    onAutoSpeedTestComplete();
                } else {
                    RouteModel.setTestResult(pathAccessSpeeds, intent);
                }
            }
        });

        BroadcastUtil.registerReceiver(Event.NETWORK_CHANGE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getStrategy().reset();
            }
        });
    }

    public static PathSwitcher getInstance() {
        if (instance == null) {
            synchronized (PathSwitcher.class) {
                if (instance == null) {
                    instance = new PathSwitcher();
                }
            }
        }
        return instance;
    }

    /**
     * Supplies the ordered APIs to monitor; updateUrl reads it only when the oauth base URL has
     * changed.
     */
    private MonitorApiListener monitorApiListener = null;

    public interface MonitorApiListener {
        ArrayList<InterceptableApi> generateOrderedMonitorApi();
    }

    private final AccumulateStrategy strategy = new AccumulateStrategy(this);

    private AsyncTask speedTestTask;
    // BASE_URL
    private String originBaseUrl = "";

    /**
     * Copy-on-write, so the loops in onAutoSpeedTestComplete and startAutoSpeedTest walk a stable
     * snapshot even if updateUrl clears and refills the list meanwhile.
     */
    private final List<PathAccessSpeed> pathAccessSpeeds = new CopyOnWriteArrayList<>();

    public AccumulateStrategy getStrategy() {
        return strategy;
    }

    /**
     * Manual test: unlike the automatic one it includes every group, and results are broadcast
     * under the caller's event.
     */
    public void speedTest(Event event, List<PathAccessSpeed> groups) {
        if (CollectionUtil.isEmpty(groups)) {
            return;
        }
        ArrayList<String> list = StreamSupport.stream(groups)
                .map(g -> RouteModel.getSpeedTestApi(g.getOauth()))
                .collect(Collectors.toCollection(() -> new ArrayList<>()));
        startSpeedTestTask(event, list);
    }

    /**
     * Any running task is cancelled first. The background loop broadcasts each SpeedTest as JSON
     * with success false, then one success broadcast marks the end, which the AUTO_SPEED_TEST
     * receiver waits for.
     */
    private void startSpeedTestTask(final Event event, final List<String> testApis) {
        stopSpeedTest();
        speedTestTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void[] params) {
                for (String url : testApis) {
                    SpeedTest speedTest = SpeedTest.speedTest(url, true);
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false, GsonHelper.toJson(speedTest)));
                }
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true));
                return null;
            }
        };
        speedTestTask.execute();
    }

    public void stopSpeedTest() {
        if (speedTestTask != null) {
            // test indicator loop break
            speedTestTask.cancel(true);
        }

        speedTestTask = null;
    }

    /**
     * An empty group list leaves the previous entries in place. originBaseUrl is stored even when
     * no listener is set, so a listener added later takes effect only at the next base-URL change.
     */
    public void updateUrl(ServerUri serverUri) {
        List<ServerUri.ServerGroup> groups = serverUri.getServerGroups();

        if (CollectionUtil.isEmpty(groups)) {
            return;
        }

        pathAccessSpeeds.clear();
        pathAccessSpeeds.addAll(StreamSupport.stream(groups).map(PathAccessSpeed::new).collect(Collectors.toList()));

        // oauth 地址变更时重新设置监控的接口
        if (!TextUtils.equals(Api.BASE_OAUTH_URL, originBaseUrl)) {
            originBaseUrl = Api.BASE_OAUTH_URL;
            if (monitorApiListener != null) {
                ArrayList<InterceptableApi> interceptableApis = monitorApiListener.generateOrderedMonitorApi();
                getStrategy().setMonitoringApis(interceptableApis);
            }
        }
    }

    public void setMonitorApiListener(MonitorApiListener monitorApiListener) {
        this.monitorApiListener = monitorApiListener;
    }

    /**
     * Starts from the first entry. Any good entry replaces a non-good choice, and among good ones
     * only a strictly lower time wins, so ties keep the earlier entry. Example: times [-1, 300,
     * 120] pick 300 over the still-checking entry, then 120. The strategy is reset whatever the
     * outcome, even with an empty list.
     */
    private void onAutoSpeedTestComplete() {
        if (!CollectionUtil.isEmpty(pathAccessSpeeds)) {
            PathAccessSpeed preferred = pathAccessSpeeds.get(0);

            for (PathAccessSpeed groupSwitch : pathAccessSpeeds) {
                // good 优选
                if (groupSwitch.isGood()) {
                    // 如果精选为坏，优先采用好的
                    if (!preferred.isGood()) {
                        preferred = groupSwitch;
                    } else if (preferred.getAvgTimeMillis() > groupSwitch.getAvgTimeMillis()) {
                        preferred = groupSwitch;
                    }
                }
            }

            // Only a good choice is applied; otherwise the broadcast asks the user to check the
            // connection.
            if (preferred != null && preferred.isGood()) {
                ServerUri serverUri = RouteModel.getLocalServerUri();
                if (serverUri != null) {
                    // 切换到测速最快的线路
                    serverUri.preferGroup(preferred);
                    RouteModel.saveServerUri(serverUri);

                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.SERVER_CONNECTION_CHANGE,
                            true, ResourceUtil.getString(R.string.common_successfully_switched)));
                }
            } else {
                // 没有可用线路，提示检查网络
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.SERVER_CONNECTION_CHANGE,
                        true, ResourceUtil.getString(R.string.common_please_check_your_network_connection)));
            }
        }
        getStrategy().reset();
    }

    @Override
    public void onTrigger() {
        // The connecting notice goes out right after the tests are started.
        startAutoSpeedTest();
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.SERVER_CONNECTION_CHANGE, false,
                ResourceUtil.getString(R.string.common_attempting_to_connect_to_another)));
    }

    /**
     * The group whose oauth matches the current base URL is skipped. If it is the only group, the
     * task still runs with no URLs and sends just the completion broadcast.
     */
    private void startAutoSpeedTest() {
        if (CollectionUtil.isEmpty(pathAccessSpeeds)) {
            return;
        }

        ArrayList<String> list = new ArrayList<>();
        for (PathAccessSpeed group : pathAccessSpeeds) {
            // 当前连接的不要重复测试
            if (TextUtils.equals(group.getOauth(), Api.BASE_OAUTH_URL)) {
                continue;
            }
            list.add(RouteModel.getSpeedTestApi(group.getOauth()));
        }
        startSpeedTestTask(Event.AUTO_SPEED_TEST, list);
    }
}
