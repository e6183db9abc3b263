/*
 * Resolves which servers the app talks to. It picks an environment key, downloads a domain config
 * for it, caches that config in memory and in prefs, and pushes the resulting ServerUri to Api,
 * PathSwitcher and NetworkHealth. The static fields domainConfig and failedTimes are shared by
 * every call. init registers the global OkHttp interceptor and obtains the PathSwitcher singleton.
 */
package com.quaroza.kernel.model;

import android.content.Intent;
import android.text.TextUtils;

import base.stock.consts.Event;
import base.stock.data.config.UriConfigs;
import base.stock.tools.GsonHelper;
import base.stock.tools.StringUtil;
import base.stock.tools.Volatiles;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.network.HttpConnect;
import base.stock.tools.network.OkHttpUtil;
import base.stock.tools.network.ReqAndRespInterceptor;
import base.stock.tools.network.SpeedTest;

import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.api.Api;
import com.quaroza.kernel.data.config.TestEnvironmentResponse;
import com.quaroza.kernel.data.network.DomainConfig;
import com.quaroza.kernel.data.network.OnlineTestConfig;
import com.quaroza.kernel.data.network.ServerUri;
import com.quaroza.kernel.dev.ApiConfigUtils;
import com.quaroza.kernel.network.NetworkHealth;
import com.quaroza.kernel.network.PathAccessSpeed;
import com.quaroza.kernel.network.PathSwitcher;

import java.util.ArrayList;
import java.util.List;

import java8.util.concurrent.CompletableFuture;

public class RouteModel {

	/**
	 * Holds the last config fetched with a non-empty item list; it stays null until such a fetch
	 * succeeds.
	 */
	private static DomainConfig domainConfig;
	/**
	 * Counts 5xx responses across requests. It is reset only after the third one triggers a backup
	 * switch, not on success.
	 */
	private static int failedTimes = 0;

	/**
	 * Online builds always start on MAIN, while other builds restore the saved environment key.
	 */
	public static void init(boolean isVoluatileOnline) {
		if (isVoluatileOnline) {
			updateOnlineTestConfig(OnlineTestConfig.MAIN);// 线上版本init默认为main
		} else {
			updateOnlineTestConfig(KernelPrefs.getConnectServer());
		}
		OkHttpUtil.addGlobalInterceptor(ReqAndRespInterceptor.instance());
		pathSwitcherInstance();
	}

	public static DomainConfig getDomainConfig() {
		if (domainConfig != null) {
			return domainConfig;
		}
		// This prefs fallback is not stored in the field, so each call re-parses the JSON until a
		// fetch succeeds.
		return DomainConfig.Companion.fromJson(KernelPrefs.getServerDomainConfig());
	}

	/**
	 * Enabling starts a fetch, which updateServerUrl still gates on the auto-update pref.
	 * Disabling re-runs init instead.
	 */
	public static void setDomainConfigSyncEnable(boolean enable) {
		KernelPrefs.setDomainConfigSyncEnable(enable);
		if (enable) {
			RouteModel.updateServerUrl(false);
		} else {
			RouteModel.init(Volatiles.isOnlineVersion());
		}
	}

	public static void updateOnlineTestConfig(String configKey) {
		Api.updateOnlineTest(configKey);
	}

	/**
	 * 获取服务器地址（仅在开启域名配置自动更新时）
	 *
	 * @param useLocal 若本地机环境未更新完，可以先用本地机配置获取服务器地址更新
	 */
	public static void updateServerUrl(boolean useLocal) {
		if (!KernelPrefs.isDomainConfigAutoUpdateEnable()) {
			return;
		}
		forceUpdateServerUrl(useLocal);
	}

	/**
	 * A stored ServerUri is applied directly without backups. A network fetch (with useLocal true)
	 * happens only when nothing is stored.
	 */
	public static void updateServerUrlAfterLicenseOrRegionChange() {
		String serverUrlJson = KernelPrefs.getServerUri();
		ServerUri serverUri = ServerUri.fromJson(serverUrlJson);
		if (serverUri != null) {
			List<String> safeHosts = KernelPrefs.getSafeUrl();
			if (!CollectionUtil.isEmpty(safeHosts)) {
				UriConfigs.addSafeHost(safeHosts);
			}
			updateUrl(serverUri, false);
		} else {
			updateServerUrl(true);
		}
	}

	public static CompletableFuture<Void> forceUpdateServerUrl(boolean useLocal) {
		CompletableFuture<Void> future = new CompletableFuture<>();
		String serverUrlJson = KernelPrefs.getServerUri();
		ServerUri serverUri = ServerUri.fromJson(serverUrlJson);
		// Applies the stored addresses before the request, so calls made meanwhile have hosts. A
		// null stored ServerUri still reaches Api.updateBaseUrl.
		if (useLocal) {
			// 先使用本地地址配置获取
			List<String> safeHosts = KernelPrefs.getSafeUrl();
			if (!CollectionUtil.isEmpty(safeHosts)) {
				UriConfigs.addSafeHost(safeHosts);
			}
			updateUrl(serverUri, false);
		}
		// The environment is captured before the async request, so the saved config is tagged with
		// the key that was requested; isEnvReady compares against that tag.
		final String env = KernelPrefs.getConnectServer();
		HttpConnect.getInstance().getString(Api.SERVER_CONFIG_URL + "/get",
				UriConfigs.newServerUrlParams(env), resp -> {
					boolean success = resp.isSuccessful();
					final String result = resp.getResult();
					if (success && !TextUtils.isEmpty(result)) {
						try {
							DomainConfig domainConfig = DomainConfig.Companion.fromJson(result);
							if (domainConfig != null) {
								if (!CollectionUtil.isEmpty(domainConfig.getItems())) {
									domainConfig.setEnv(env);
									RouteModel.domainConfig = domainConfig;
									KernelPrefs.setServerDomainConfig(DomainConfig.Companion.toJson(domainConfig));
									List<String> safeHosts = ServerUri.getSafeHostList(result);
									if (!CollectionUtil.isEmpty(safeHosts)) {
										UriConfigs.addSafeHost(safeHosts);
									}
									ServerUri newServerUri = domainConfig.toServerUri();
									saveServerUri(newServerUri);
									// The future completes only here. On a failed or empty
									// response, or a config with no items, it never completes.
									future.complete(null);
								}
							}
						} catch (Exception e) {
						}
						// Sent for any successful non-empty response, even if parsing failed or
						// the config had no items.
						BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ROUTE_URL_UPDATE));
					} else if (resp.code() >= 500) {
						// 连续多次服务端错误后切换备用地址
						failedTimes++;
						// For example, with failedTimes at 2, a third 5xx response switches to the
						// backup URL and resets the counter.
						if (failedTimes >= 3) {
							Api.switchBackupUrl();
							failedTimes = 0;
						}
					}
				});
		return future;
	}

	public static CompletableFuture<Boolean> getTestEnvironmentList() {
		CompletableFuture<Boolean> future = new CompletableFuture<>();
		// When test-environment loading is off, the returned future is never completed by this
		// method.
		if (!KernelPrefs.isLoadTestEnvironment()) {
			return future;
		}
		String url = "https://test-env.example/environment/get";
		HttpConnect.getInstance().getString(url, null, resp -> {
			boolean success = resp.isSuccessful();
			final String result = resp.getResult();
			if (success && !TextUtils.isEmpty(result)) {
				try {
					TestEnvironmentResponse response = GsonHelper.fromJson(result, TestEnvironmentResponse.class);
					if (response != null) {
						if (!CollectionUtil.isEmpty(response.getEnvironments())) {
							OnlineTestConfig.updateOnlineTestConfigList(response.getEnvironments());
							future.complete(true);
						}
					}
				} catch (Exception e) {
				}
			}
		});
		return future;
	}

	/**
	 * Applies the addresses with backups, then persists them. The safe-host list is derived by
	 * serializing serverUrls to JSON first.
	 */
	public static void saveServerUri(final ServerUri serverUrls) {
		updateUrl(serverUrls, true);
		KernelPrefs.setServerUri(serverUrls);
		KernelPrefs.setSafeUrl(ServerUri.getSafeHostList(ServerUri.toJson(serverUrls)));
	}

	public static ServerUri getLocalServerUri() {
		String serverUrlJson = KernelPrefs.getServerUri();
		return ServerUri.fromJson(serverUrlJson);
	}

	public static void manualSwitchOnlineTest(String env) {
		ApiConfigUtils.setIsUseDebugUrl(false);
		KernelPrefs.setConnectServer(env);
		// The stored URI is cleared first so a later local fallback cannot reuse the previous
		// environment's hosts. The env pref is set before the refresh so the request uses it.
		KernelPrefs.clearServerUri();
		RouteModel.updateOnlineTestConfig(env);
		RouteModel.updateServerUrl(false);
	}

	/**
	 * 测速地址拼接
	 *
	 * @param host 域名
	 * @return api
	 */
	public static String getSpeedTestApi(String host) {
		// Null or empty input is returned unchanged. Host "h" yields "h/auth/network".
		if (TextUtils.isEmpty(host)) {
			return host;
		}
		return host + "/auth/network";
	}

	public static void setTestResult(List<PathAccessSpeed> speeds, Intent intent) {
		String msg = IntentUtil.extractMsg(intent);
		SpeedTest speed = GsonHelper.fromJson(msg, SpeedTest.class);
		if (speed == null) {
			return;
		}

		for (PathAccessSpeed accessSpeed : speeds) {
			// Matches a result to its entry by rebuilding the speed-test URL from the entry's
			// oauth host. Only the first match is updated.
			if (StringUtil.equals(getSpeedTestApi(accessSpeed.getOauth()), speed.getUrl())) {
				if (speed.isFailed()) {
					accessSpeed.setFailed();
				} else {
					accessSpeed.setAvgTimeMillis(speed.getTimeMillis());
				}
				return;
			}
		}
	}

	public static void updateUrl(ServerUri serverUrls, boolean withBackUp) {
		// Api is updated even when serverUrls is null, but PathSwitcher and NetworkHealth only get
		// non-null values.
		Api.updateBaseUrl(serverUrls, withBackUp);
		if (serverUrls != null) {
			pathSwitcherInstance().updateUrl(serverUrls);
			networkHealthInstance().updateUrl(serverUrls);
		}
	}

	public static void stopSpeedTest() {
		pathSwitcherInstance().stopSpeedTest();
	}

	public static void startSpeedTest(Event finishEvent, ArrayList<PathAccessSpeed> data) {
		pathSwitcherInstance().speedTest(finishEvent, data);
	}

	private static PathSwitcher pathSwitcherInstance() {
		return PathSwitcher.getInstance();
	}

	private static NetworkHealth networkHealthInstance() {
		return NetworkHealth.getInstance();
	}

	/**
	 * @return true 表示域名已下载完成且与当前选择环境一致
	 */
	public static boolean isEnvReady() {
		// True only when the cached or saved config was fetched for the currently selected
		// environment. For example, if a config is fetched for A and the user then picks B, this
		// returns false until B's config arrives.
		final DomainConfig domainConfig = getDomainConfig();
		if (domainConfig != null) {
			return domainConfig.getEnv().equals(KernelPrefs.getConnectServer());
		}
		return false;
	}

}
