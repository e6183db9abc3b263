// Stand-in for the ZEGO connection library (im.zego.connection, not served): the native layer behind ZegoConnectionImpl, in Java.
// Writes the log files for real; there is no net agent or name server here, so the address
// setters only keep what they are given, connect answers -1 (no tunnel) and an HTTP request
// through the agent is not started (sequence 0).
package im.zego.connection.internal;

import android.app.Application;

import im.zego.connection.entity.ZegoCustomLogUploadReq;
import im.zego.connection.entity.ZegoCustomLogUploadRsp;
import im.zego.connection.entity.ZegoNSAddressConfig;
import im.zego.connection.entity.ZegoNetAgentAddressConfig;
import im.zego.connection.entity.ZegoNetAgentHttpRequest;
import im.zego.connection.entity.ZegoNetAgentOptions;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public final class ZegoConnectionJniApi {
    private static String logFile;
    private static File customLogFile;
    private static ArrayList<ZegoNSAddressConfig> nsAddresses = new ArrayList<>();
    private static ZegoNetAgentAddressConfig netAgentAddresses;
    private static String backupIps;
    private static String defaultDomain;
    private static String netAgentUserID;

    private ZegoConnectionJniApi() {
    }

    static void initEvent() {
    }

    static void uninitEvent() {
    }

    static void initPlatform(Application application) {
    }

    static synchronized void setLogFile(String absPath) {
        logFile = absPath;
        append(logFile, "log opened");
    }

    static synchronized boolean setCustomLogFile(String filePath, String fileName, String headInfo) {
        File dir = new File(filePath);
        if (!dir.isDirectory() && !dir.mkdirs()) return false;
        customLogFile = new File(dir, fileName);
        return append(customLogFile.getAbsolutePath(), headInfo);
    }

    static synchronized void writeCustomLog(String content, int level) {
        if (customLogFile != null) append(customLogFile.getAbsolutePath(), "[" + level + "] " + content);
    }

    /** No log server here: the upload answers that the file stays local. */
    static void uploadCustomLog(ZegoCustomLogUploadReq req) {
        ZegoCustomLogUploadRsp rsp = new ZegoCustomLogUploadRsp();
        rsp.seq = req == null ? 0 : req.seq;
        rsp.errorCode = 1;
        rsp.message = customLogFile == null ? "no custom log file" : "kept at " + customLogFile.getAbsolutePath();
        ZegoConnectionJniCallback.onCustomLogUploadResult(rsp);
    }

    static void netHttpInit() {
    }

    static void netHttpUninit() {
    }

    static synchronized void setZegoNsAddressInfo(ArrayList<ZegoNSAddressConfig> config, int type) {
        nsAddresses = config == null ? new ArrayList<>() : new ArrayList<>(config);
    }

    static synchronized void setNetAgentAddressInfo(ZegoNetAgentAddressConfig config) {
        netAgentAddresses = config;
    }

    static synchronized void setNetAgentBackupIps(String ips) {
        backupIps = ips;
    }

    static synchronized void setNetAgentDefaultDomain(String domain) {
        defaultDomain = domain;
    }

    static synchronized void setNetAgentUserID(String userID) {
        netAgentUserID = userID;
    }

    static void netAgentInit(ZegoNetAgentOptions option) {
    }

    static int netAgentConnect(String services, int timeOut) {
        return -1;
    }

    static int netAgentStartHttpRequest(ZegoNetAgentHttpRequest req) {
        return 0;
    }

    static void netAgentClose(long conID) {
    }

    static void netAgentUninit() {
    }

    private static boolean append(String path, String line) {
        if (path == null) return false;
        File f = new File(path);
        File parent = f.getParentFile();
        if (parent != null && !parent.isDirectory()) parent.mkdirs();
        try (FileWriter w = new FileWriter(f, true)) {
            w.write(System.currentTimeMillis() + " " + line + "\n");
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
