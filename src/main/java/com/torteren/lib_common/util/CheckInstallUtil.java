/*
 * Answers questions about packages on the device through PackageManager and PackageInstaller. It
 * can tell whether a package is installed, checked three different ways, and whether an installer
 * session for it is open. installProgressListener is a one-off poll: it looks at the current
 * session and package state and reports progress, completion or failure to the listener, so
 * callers repeat it to follow an install. The class holds no per-package state between calls.
 */
package com.torteren.lib_common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import cn.hutool.core.util.StrUtil;

import com.google.gson.Gson;
import com.torteren.lib_common.util.klog.KLog;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public class CheckInstallUtil {

    /**
     * Created on first use inside a block synchronized on the class and re-checked there, so
     * callers that both saw null build only one instance.
     */
    private static CheckInstallUtil instance;

    /**
     * Receives results from installProgressListener. progress gets a whole percentage, from 0 to
     * 100, derived from the session's 0-to-1 progress value.
     */
    public interface TaskInstallStatusListener{
        void progress(int progress);
        void onFailed(int errorCode,String errorMsg);
        void onComplete();
    }


    private CheckInstallUtil() {
    }

    public static CheckInstallUtil getInstance() {
        if (instance == null) {
            synchronized (CheckInstallUtil.class) {
                if (instance == null) instance = new CheckInstallUtil();
            }
        }

       return instance;
    }

    private ScheduledExecutorService scheduledExecutorService;

    public final void cancelTimer() {
        // Delegates to ThreadPoolUtil's instance, which shuts down its scheduled executor.
        ThreadPoolUtil.getInstance().shutDownScheduledExecutor();
    }


    /**
     * 判断应用是否正在安装
     */
    public boolean isInstalling(Context context, String packageName) {
        try {
            PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
            // Any open installer session whose target package matches counts, whatever its
            // progress. Sessions without a package name are skipped, and any error gives false.
            List<PackageInstaller.SessionInfo> sessions = packageInstaller.getAllSessions();
            for (PackageInstaller.SessionInfo session : sessions) {
                if (session.getAppPackageName() != null) {
                    if (session.getAppPackageName().equals(packageName)) {
                        return true;
                    }
                }
            }
        }catch (Error | Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public boolean checkAppInstalled(Context context, String pkgName) {
        if (StrUtil.isEmpty(pkgName)) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // This call only logs the installer name. When the package is not installed it throws
            // IllegalArgumentException, which is caught so the scan below still runs.
            KLog.i(packageManager.getInstallerPackageName(pkgName));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Walks every installed package, fetched with flags 0, and returns true on the first
        // exact, case-sensitive name match.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        String pk;
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                pk = packageInfos.get(i).packageName;
                if (pkgName.equals(pk)) {
                    return true;
                }
            }
        }
        return false;
    }


    public boolean checkInstall(Context context,String packageName){
        try {
           // Returns true when getPackageInfo succeeds. The NameNotFoundException thrown for an
           // unknown package, or any other failure, gives false.
           context.getPackageManager().getPackageInfo(packageName,0);
            return true;
        }catch (Error | Exception e){
            e.printStackTrace();
        }
        return false;
    }


    public boolean appIsInstalled(Context context, String activitypath) {
        PackageManager packageManager = context.getPackageManager();
        // activitypath is used as an intent action, not a class name. The answer is true when at
        // least one activity resolves for that action, and the matches are logged as JSON.
        Intent intent = new Intent(activitypath);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        if (resolveInfo == null || resolveInfo.isEmpty()) {
            return false;
        } else {
            KLog.i("appIsInstalled:" + new Gson().toJson(resolveInfo));
            return true;
        }
    }

    /**
     * 监听安装状态
     */
    public void installProgressListener(Context context, String installPackageName, TaskInstallStatusListener listener) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Stays null when the package is not installed. That exception is swallowed so the
            // session check can still run.
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(installPackageName, 0);
            }catch (Error | Exception e){

            }
            PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
            List<PackageInstaller.SessionInfo> sessions = packageInstaller.getAllSessions();
            // An open session wins over an existing install, so an update in progress reports
            // progress rather than completion. Example: session progress 0.5f becomes 50.
            for (PackageInstaller.SessionInfo session : sessions) {
                if (session.getAppPackageName() != null) {
                    if (session.getAppPackageName().equals(installPackageName) && listener != null) {
                        KLog.i("sessionInfo.getProgress() "+session.getProgress());
                        listener.progress((int) (session.getProgress() * 100));
                        return;
                    }
                }
            }

            // With no session, an installed package counts as complete unless its state is exactly
            // COMPONENT_ENABLED_STATE_DISABLED.
            if (packageInfo != null) {
                int enabledSetting = packageManager.getApplicationEnabledSetting(installPackageName);
                if (enabledSetting != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                    if(listener != null) {
                        listener.onComplete();
                        return;
                    }
                }

            }
            // Reached when there is no session and the package is absent or disabled. Both cases
            // are reported as code 2.
            if(listener != null) {
                listener.onFailed(2,"User cancel the install");
            }

        }catch (Error | Exception e){
            // Code 1 marks an unexpected exception, kept apart from code 2 above.
            e.printStackTrace();
            if(listener != null) {
                listener.onFailed(1,"Unknown reason");
            }
        }
    }

}
