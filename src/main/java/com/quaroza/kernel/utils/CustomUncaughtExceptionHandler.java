/*
 * Writes each uncaught throwable to a local log file, then lets a white list or a subclass absorb
 * it; otherwise it passes the throwable to the handler that was default at construction time, or
 * kills the process. On the main thread it then re-enters Looper.loop(), so an absorbed crash
 * leaves the app running and later crashes take the same path. Unabsorbed main-thread crashes
 * outside debug mode go to the previous handler on a background thread with a five-second limit,
 * after which the process is killed. A static first throwable, once set, replaces every reported
 * exception.
 */
package com.quaroza.kernel.utils;

import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import base.stock.Contexts;
import base.stock.tools.GsonHelper;
import base.stock.tools.L;
import base.stock.tools.MediaStoreUpdateUtils;
import base.stock.tools.TimeUtil;
import base.stock.tools.Volatiles;
import base.stock.tools.component.AndroidUtil;
import base.stock.tools.io.FileUtil;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.throwable.CrashWhiteList;

import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.util.concurrent.TimeUnit;

import java8.util.concurrent.CompletableFuture;

public class CustomUncaughtExceptionHandler implements UncaughtExceptionHandler {
    private final static String CRASH_LOG_FILE_NAME = "last_crash_log";
    /**
     * Handler that was the default when this object was built, or, if there was none, a fallback
     * that only kills the process.
     */
    private final UncaughtExceptionHandler defaultHandler;

    public CustomUncaughtExceptionHandler() {
        UncaughtExceptionHandler expHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (expHandler == null) {
            expHandler = (t, e) -> killProcessAndExit();
        }
        defaultHandler = expHandler;
    }

    /**
     * Set at most once through setFirstThrowable; while non-null, uncaughtException reports it in
     * place of the exception actually thrown.
     */
    private static Throwable firstThrowable = null;

    public static void setFirstThrowable(Throwable first) {
        if (firstThrowable == null) {
            firstThrowable = first;
        }
    }

    @Override
    public void uncaughtException(final Thread thread, Throwable ex) {
        if (firstThrowable != null) {
            ex = firstThrowable;
        }

        // Off the main thread the crash is handled once with isMainThread false, so unless
        // absorbed it goes straight to the previous handler.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handleMainThreadException(thread, ex, false);
            return;
        }
        handleMainThreadException(thread, ex, true);
        // Restarts the main looper after the crash so queued messages keep being processed; each
        // throwable escaping Looper.loop() is handled like the first, and the outer loop exits
        // only when loop() returns normally or this thread no longer holds the main looper.
        while (true) {
            try {
                while (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
                    Looper.loop();
                }
                break;
            } catch (Throwable e) {
                handleMainThreadException(thread, e, true);
            }
        }
    }

    private void handleMainThreadException(final Thread thread, final Throwable throwable, final Boolean isMainThread) {
        saveCrashLogLocal(throwable);

        // Short-circuit: recordCrashes is not called when the white list matches; either one being
        // true means the crash is absorbed and nothing further happens.
        boolean hasRecorded = CrashWhiteList.isMatchFilter(throwable) || recordCrashes(thread, throwable);

        if (!hasRecorded) {
            // Debug mode skips the delayed kill and goes straight to the previous handler.
            if (isMainThread && !Volatiles.isDebugMode()) {
                reportCrashAndKillProcess(thread, throwable);
            } else {
                defaultHandler.uncaughtException(thread, throwable); //通知系统错误框
            }
        }
    }

    /**
     * Non-null while a report is in flight, so a second crash during that window kills the process
     * at once.
     */
    private volatile CompletableFuture<Void> crashReportFuture = null;

    private void reportCrashAndKillProcess(Thread thread, Throwable throwable) {
        if (crashReportFuture != null) {
            killProcessAndExit();
            return;
        }
        // The previous handler runs on CompletableFuture's default async executor;
        // completeOnTimeout ends the future after 5 seconds if the handler has not returned, and
        // whenComplete kills the process in either case.
        crashReportFuture = CompletableFuture.runAsync(() -> {
            defaultHandler.uncaughtException(thread, throwable); //通知系统错误框
            crashReportFuture = null;
        })
                .completeOnTimeout(null, 5, TimeUnit.SECONDS)
                .whenComplete((aVoid, throwable1) -> killProcessAndExit());
    }

    private void killProcessAndExit() {
        try {
            L.code("killProcessAndExit");
            Process.killProcess(Process.myPid());
            System.exit(10);
        } catch (Exception e) {
            L.code("killProcessAndExit:" + e.getMessage());
        }
    }

    /**
     * Hook for subclasses: returning true marks the crash as handled, so it neither reaches the
     * previous handler nor kills the process. The base class records nothing.
     */
    protected boolean recordCrashes(Thread thread, Throwable throwable) {
        return false;
    }

    /**
     * Logs the stack trace with an analysis hint, then overwrites the crash file with a header
     * line "time,versionName,buildTime" and the stack trace. On Android Q and later it also stores
     * a second report, with the time, stack trace, fd summary and hint, through MediaStore.
     * Failures in either stage are logged and swallowed so crash handling carries on.
     */
    private static void saveCrashLogLocal(final Throwable throwable) {
        if (throwable == null) {
            return;
        }
        L.exception(throwable);
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        try {
            throwable.printStackTrace(printWriter);
            String report = "\r\n"
                    + stringWriter.toString() + "\r\n";

            String log1 = appendLogAnalysis(report);
            L.exception(log1);
            stringWriter.close();
            printWriter.close();
        } catch (Exception e) {
            L.exception(e);
        }
        PrintStream ps = null;
        try {
            String path = getCrashFilePath();
            FileUtil.createFile(path);
            ps = new PrintStream(path);
            ps.append(TimeUtil.currTimeToString()).append(",").append(AndroidUtil.getVersionName()).append(",").append(KernelService.getAndroidService().getBuildTime()).append("\n");
            throwable.printStackTrace(ps);

            StringWriter log = new StringWriter();
            log.append(TimeUtil.currTimeToString()).append("\n");
            throwable.printStackTrace(new PrintWriter(log));
            // Computed on every API level, which also sends the fd summary to CrashlyticUtil.log,
            // though the report text is only stored on Q and later.
            String fds = listFd();
            String report = log.append(fds).toString();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                report = appendLogAnalysis(report);
                MediaStoreUpdateUtils.insertText(Contexts.getContext().getContentResolver(), report, CRASH_LOG_FILE_NAME, "elmeRio");
            }
        } catch (Exception e) {
            L.exception(e);
        } finally {
            if (ps != null) {
                ps.close();
            }
        }
    }


    /**
     * Prefixes a Chinese hint. For the RecyclerListView scrap/attach IllegalArgumentException the
     * hint is about adding the footer view after the adapter, and for other text containing
     * NullPointer it is a null-pointer label. Any other log is returned unchanged.
     */
    private static String appendLogAnalysis(String log1) {
        if (log1.contains("java.lang.IllegalArgumentException: Scrapped or attached views may not be recycled. isScrap:false ") && log1.contains("RecyclerListView")) {
            log1 = "FooterView需要在Adapter之后再添加，否则会因为adpater数量变化FooterView的位置发生变化而重复attach而崩溃" + log1;
        } else if (log1.contains("NullPointer")) {
            log1 = "空指针" + log1;
        }
        return log1;
    }

    /**
     * Returns the first line of /proc/<pid>/limits that contains "files" (normally the open-files
     * limit), the whole file if no line matches, or "" if the file is empty or unreadable.
     */
    private static String getFileLimits() {
        String file = FileUtil.readFileAsString("/proc/" + Process.myPid() + "/limits");
        if (TextUtils.isEmpty(file)) {
            return "";
        }
        String[] lines = file.split("\n");
        for (String line : lines) {
            if (line.contains("files")) {
                return line;
            }
        }
        return file;
    }

    /**
     * Counts entries in /proc/<pid>/fd, one per open descriptor; the limits line and the count are
     * joined with no separator, giving e.g. "...fd count:312".
     */
    private static String listFd() {
        File dir = new File("/proc/" + Process.myPid() + "/fd");
        File[] files = dir.listFiles();
        int count = files.length;
        StringBuilder sb = new StringBuilder(200);
        String line = getFileLimits() + "fd count:" + count;
        sb.append(line).append("\n");
        CrashlyticUtil.log(line);
        return sb.toString();
    }

    /**
     * Reads the file written by saveCrashLogLocal and returns it serialized through
     * GsonHelper.toJson.
     */
    public static String loadLastCrashLog() {
        String path = getCrashFilePath();
        String log = FileUtil.readFileAsString(path);
        return GsonHelper.toJson(log);
    }

    /**
     * Q and later use getTigerDir and earlier versions use getTigerCrashDir; the file name
     * last_crash_log.log is the same in both.
     */
    private static String getCrashFilePath() {
        String path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path = FileUtil.getTigerDir() + File.separatorChar + CRASH_LOG_FILE_NAME + ".log";
        } else {
            path = FileUtil.getTigerCrashDir() + File.separatorChar + CRASH_LOG_FILE_NAME + ".log";
        }
        return path;
    }
}
