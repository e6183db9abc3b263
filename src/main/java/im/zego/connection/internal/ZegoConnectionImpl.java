/*
 * Implements the connection facade as a process-wide singleton whose instance methods pass their
 * arguments on to native code through ZegoConnectionJniApi. The static state set up by
 * createConnection (main-thread handler, event handler, application context and a per-instance
 * callback registry) is what the callback dispatcher reads when native code reports results, and
 * destroyConnection tears it down. HTTP requests are the one path with Java-side bookkeeping: the
 * sequence number native code returns keys the caller's response callback so the dispatcher can
 * find it later.
 */
package im.zego.connection.internal;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import im.zego.connection.ZegoConnection;
import im.zego.connection.callback.IZegoConnectionEventHandler;
import im.zego.connection.callback.IZegoNetAgentHttpResponseCallback;
import im.zego.connection.constants.ZegoCustomLogLevel;
import im.zego.connection.constants.ZegoServerSourceType;
import im.zego.connection.entity.ZegoCustomLogUploadReq;
import im.zego.connection.entity.ZegoNSAddressConfig;
import im.zego.connection.entity.ZegoNetAgentAddressConfig;
import im.zego.connection.entity.ZegoNetAgentHttpRequest;
import im.zego.connection.entity.ZegoNetAgentOptions;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ZegoConnection: Used for writing custom logs, configuring address lists,
 *      sending net agent HTTP requests and connecting net agent tunnels.
 */

public class ZegoConnectionImpl extends ZegoConnection {

    /**
     * The one instance handed out by createConnection; reset to null by destroyConnection so a
     * later call builds a fresh one.
     */
    private static volatile ZegoConnectionImpl inst;

    /**
     * Read by the callback dispatcher when a posted task runs; createConnection keeps an existing
     * handler, so it changes only after destroyConnection clears it.
     */
    public static IZegoConnectionEventHandler mEventHandler;

    /**
     * Main-looper handler used to post callbacks; when it is null the dispatcher builds a
     * temporary main-looper handler instead.
     */
    public static Handler mUIHandler;

    public static boolean hasSoLoaded = false;

    public static Context context = null;

    /**
     * Per-instance callback holder; the dispatcher searches only holders whose kConnectionIdx is
     * 1.
     */
    static class CBHandler {
        int kConnectionIdx;
        CBHandler(int idx) {
            this.kConnectionIdx = idx;
        }

        /**
         * Maps each request sequence number from native code to the callback awaiting its
         * response; the constructor leaves it null and createConnection fills it in.
         */
        ConcurrentHashMap<Integer, IZegoNetAgentHttpResponseCallback> netAgentHttpResponseHashMap; //key->seq
    }

    /**
     * Holder per connection instance, shared with the JNI callback class and emptied by
     * destroyConnection.
     */
    public static ConcurrentHashMap<ZegoConnectionImpl, CBHandler> connectionCBEventhandler = new ConcurrentHashMap<>();

    /**
     * Loading so library
     */
    static {
        // Runs once at class load; a failure is logged and recorded in hasSoLoaded instead of
        // being rethrown, so loading the class itself still succeeds.
        try {
            System.loadLibrary("ZegoConnection");
            hasSoLoaded = true;
            Log.d("load ZC so","successful");
        } catch (UnsatisfiedLinkError e) {
            Log.e("ZEGO", "load ZegoConnection native library failed", e);
            hasSoLoaded = false;
        }

    }

    /**
     * Obtain ZCInstance
     *
     * @param application can not null
     * @param handler   callback notification for ZegoConnection operation results
     * @return ZegoConnection instance
     */
    public static ZegoConnection createConnection(Application application, IZegoConnectionEventHandler handler) {
        synchronized (ZegoConnectionImpl.class) {
            // A second call returns the existing instance and ignores its arguments, including a
            // different handler.
            if (inst != null) return inst;

            if (application == null) throw new RuntimeException("[ZEGO] Android application context not set!");

            inst = new ZegoConnectionImpl();

            mUIHandler = new Handler(Looper.getMainLooper());

            context = application;

            // The event handler is only replaced when empty, so the first handler stays until
            // destroyConnection clears it.
            if (mEventHandler == null) {
                Log.d("createInstance" ,"set event");
                mEventHandler = handler;
            }


            // The holder must be registered before requests are made, since
            // netAgentStartHttpRequest stores callbacks in it and the dispatcher looks them up
            // there.
            CBHandler pHandler = new CBHandler(1);
            pHandler.netAgentHttpResponseHashMap = new ConcurrentHashMap<>();
            connectionCBEventhandler.put(inst, pHandler);

            ZegoConnectionJniApi.initEvent();

            //platform init
            ZegoConnectionJniApi.initPlatform(application);

            return inst;

        }


    }

    /**
     * Destroy engine
     */
    public static void destroyConnection() {

        synchronized (ZegoConnectionImpl.class) {

            if (inst != null) {
                // Native events are unhooked before the Java fields are nulled; tasks already
                // posted may still run, find a null event handler and skip it.
                ZegoConnectionJniApi.uninitEvent();
                mUIHandler = null;
                mEventHandler = null;
                context = null;
                inst = null;

                connectionCBEventhandler.clear();
            }

        }

    }

    /**
     * Set the path for log files
     *
     * @param absPath the path of the log file
     */
    public static void setLogFile(String absPath) {
        ZegoConnectionJniApi.setLogFile(absPath);
    }

    /**
     * Custom log, generate a log file that would be uploaded
     *
     * @param filePath log folder path
     * @param fileName log file name
     * @param headInfo log header
     * @return Return true / false, indicating whether it is successful
     */
    public static boolean setCustomLogFile(String filePath, String fileName, String headInfo) {
        return ZegoConnectionJniApi.setCustomLogFile(filePath, fileName, headInfo);
    }

    /**
     * The custom log. Please set up a custom log before writing it.
     * @param content log content
     * @param logLevel Log level
     */
    @Override
    public void writeCustomLog(String content, ZegoCustomLogLevel logLevel) {

        // Passes the level's integer code, 0 to 3, to native code; a null level throws
        // NullPointerException here.
        ZegoConnectionJniApi.writeCustomLog(content,logLevel.value());
    }

    @Override
    public void uploadCustomLog(ZegoCustomLogUploadReq req) {
        ZegoConnectionJniApi.uploadCustomLog(req);
    }

    @Override
    public void netHttpInit() {
        ZegoConnectionJniApi.netHttpInit();
    }

    @Override
    public void netHttpUninit() {
        ZegoConnectionJniApi.netHttpUninit();
    }

    @Override
    public void setZegoNsAddressInfo(ArrayList<ZegoNSAddressConfig> config, ZegoServerSourceType type) {
        ZegoConnectionJniApi.setZegoNsAddressInfo(config,type.value());
    }

    @Override
    public void setNetAgentAddressInfo(ZegoNetAgentAddressConfig config) {
        ZegoConnectionJniApi.setNetAgentAddressInfo(config);
    }

    @Override
    public void setNetAgentBackupIps(String ips) {
        ZegoConnectionJniApi.setNetAgentBackupIps(ips);
    }

    @Override
    public void setNetAgentDefaultDomain(String domain) {
        ZegoConnectionJniApi.setNetAgentDefaultDomain(domain);
    }

    @Override
    public void setNetAgentUserID(String UserID) {
        ZegoConnectionJniApi.setNetAgentUserID(UserID);
    }

    @Override
    public void netAgentInit(ZegoNetAgentOptions option) {
        ZegoConnectionJniApi.netAgentInit(option);
    }

    @Override
    public int netAgentConnect(String services, int timeOut) {
        return ZegoConnectionJniApi.netAgentConnect(services,timeOut);
    }

    @Override
    public void netAgentStartHttpRequest(ZegoNetAgentHttpRequest req, IZegoNetAgentHttpResponseCallback rsp) {

        // With no holder for this instance, as after destroyConnection, the request is not sent at
        // all.
        CBHandler pHandler = connectionCBEventhandler.get(this);

        if (pHandler != null) {
            // A sequence number of 0 is treated as not issued, so no callback is stored for it; a
            // null rsp also stores nothing, and any response for that request is then ignored by
            // the dispatcher.
            int seq = ZegoConnectionJniApi.netAgentStartHttpRequest(req);
            synchronized (ZegoConnectionImpl.class) {
                if (seq!=0) {
                    if (rsp != null) {
                        pHandler.netAgentHttpResponseHashMap.put(seq, rsp);
                    }
                }
            }
        }

    }

    @Override
    public void netAgentClose(long conID) {
        ZegoConnectionJniApi.netAgentClose(conID);
    }

    @Override
    public void netAgentUninit() {
        ZegoConnectionJniApi.netAgentUninit();
    }

}
