/*
 * Receives results and events from native code through static methods and relays them to the
 * application's handlers. Most methods post a Runnable to the main looper, using
 * ZegoConnectionImpl.mUIHandler or a fresh main-looper handler when that is null, and read the
 * current handler inside the Runnable, so a handler cleared by destroyConnection in the meantime
 * is simply skipped. HTTP responses are instead matched by sequence number against callbacks
 * stored in ZegoConnectionImpl's registry. Received tunnel data is the one event not posted; it is
 * delivered on the calling thread.
 */
package im.zego.connection.internal;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import im.zego.connection.callback.ICyvaLinSettingEventHandler;
import im.zego.connection.callback.IZegoConnectionEventHandler;
import im.zego.connection.callback.IZegoNetAgentHttpResponseCallback;
import im.zego.connection.constants.ZegoDnsStrategy;
import im.zego.connection.entity.ZegoAppInfo;
import im.zego.connection.entity.CyvaLinSettingInfo;
import im.zego.connection.entity.ZegoCustomLogUploadRsp;
import im.zego.connection.entity.ZegoNSAddressConfig;
import im.zego.connection.entity.ZegoNetAgentAddressConfig;
import im.zego.connection.entity.ZegoNetAgentHttpContext;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ZegoConnectionJniCallback {



    public static void onNetTypeChanged(final int type) {
        Handler handler = ZegoConnectionImpl.mUIHandler;
        // The fallback handler still reaches the main thread after destroyConnection has nulled
        // mUIHandler; the event handler is then null too, so the posted task does nothing.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {

                // Read when the task runs rather than when it is posted, so whichever handler is
                // current at that moment is the one called.
                IZegoConnectionEventHandler eventHandler = ZegoConnectionImpl.mEventHandler;
                if (eventHandler != null) {
                    eventHandler.onNetTypeChanged(type);
                }
            }
        });
    }

    public static void onCustomLogUploadResult(final ZegoCustomLogUploadRsp rsp) {
        Handler handler = ZegoConnectionImpl.mUIHandler;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {

                IZegoConnectionEventHandler eventHandler = ZegoConnectionImpl.mEventHandler;
                if (eventHandler != null) {
                    eventHandler.onCustomLogUploadResult(rsp);
                }
            }
        });

    }

    public static void onHttpResponse(final ZegoNetAgentHttpContext rsp) {
        Handler handler = ZegoConnectionImpl.mUIHandler;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null context is ignored. For a response with seq 7, every holder tagged 1 is
                // scanned and each stored callback keyed 7 is invoked on the main thread;
                // unmatched sequence numbers are dropped without notice.
                if (rsp != null) {
                    int seq = rsp.seq;
                    ConcurrentHashMap<ZegoConnectionImpl, ZegoConnectionImpl.CBHandler> eventhandler = ZegoConnectionImpl.connectionCBEventhandler;

                    for (Map.Entry<ZegoConnectionImpl, ZegoConnectionImpl.CBHandler> item : eventhandler.entrySet()) {

                        // Only holders tagged 1 are searched; createConnection creates each holder
                        // with that tag.
                        if (item.getValue().kConnectionIdx == 1) {

                            ConcurrentHashMap<Integer, IZegoNetAgentHttpResponseCallback> callBack = item.getValue().netAgentHttpResponseHashMap;

                            for (Map.Entry<Integer, IZegoNetAgentHttpResponseCallback> item_ : callBack.entrySet()) {

                                // The Integer key is unboxed for the comparison with the int seq,
                                // so equal values match.
                                if (item_.getKey() == seq) {

                                    IZegoNetAgentHttpResponseCallback httpResponseCallback = item_.getValue();
                                    if (httpResponseCallback != null) {

                                        httpResponseCallback.onHttpResponse(rsp);
                                    }
                                }
                            }

                        }
                    }
                }
            }
        });
    }

    public static void onSaveNsAddressInfo(final ZegoAppInfo appInfo,
                                           final ZegoDnsStrategy dnsStrategy,
                                           final ZegoNSAddressConfig[] info) {
        Handler handler = ZegoConnectionImpl.mUIHandler;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Copies the native array into an ArrayList on the calling thread before posting, to fit
        // the handler's list parameter; a null array throws NullPointerException here.
        ArrayList<ZegoNSAddressConfig> infoArrayList = new ArrayList<>();
        for(int i=0; i<info.length;i++) {
            infoArrayList.add(info[i]);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                IZegoConnectionEventHandler eventHandler = ZegoConnectionImpl.mEventHandler;
                if (eventHandler != null) {
                    eventHandler.onSaveNsAddressInfo(appInfo,dnsStrategy,infoArrayList);

                }

            }
        });
    }


    public static void onSaveNetAgentAddressInfo(final ZegoAppInfo appInfo,final ZegoNetAgentAddressConfig info) {
        Handler handler = ZegoConnectionImpl.mUIHandler;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                IZegoConnectionEventHandler eventHandler = ZegoConnectionImpl.mEventHandler;
                if (eventHandler != null) {
                    eventHandler.onSaveNetAgentAddressInfo(appInfo,info);

                }else {
                    // This is the only event that logs when no event handler is set.
                    Log.d("onSaveNetAgentAddressInfo","failed!");
                }

            }
        });
    }

    /**
     * 接口回调
     */
    public static void onNetAgentInited(long code) {
        Handler handler = ZegoConnectionImpl.mUIHandler;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {

                IZegoConnectionEventHandler eventHandler = ZegoConnectionImpl.mEventHandler;
                if (eventHandler != null) {
                    // code is captured by the Runnable without being declared final because the
                    // parameter is effectively final.
                    eventHandler.onNetAgentInited(code);
                }
            }
        });
    }


    /**
     * Connection results follow the same post-then-read pattern, so conID and code reach the
     * handler on the main thread.
     */
    public static void onNetAgentConnected(long conID,long code) {
        Handler handler = ZegoConnectionImpl.mUIHandler;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {

                IZegoConnectionEventHandler eventHandler = ZegoConnectionImpl.mEventHandler;
                if (eventHandler != null) {
                    eventHandler.onNetAgentConnected(conID,code);
                }
            }
        });
    }


    /**
     * Calls the handler directly on the native caller's thread instead of posting, so
     * onNetAgentReceived runs off the main thread and can run before earlier events still queued
     * on the main looper.
     */
    public static void onNetAgentReceived(long conID,ByteBuffer data,long dataLength) {

        IZegoConnectionEventHandler eventHandler = ZegoConnectionImpl.mEventHandler;
        if (eventHandler != null) {
            eventHandler.onNetAgentReceived(conID,data,dataLength);
        }

    }


    /**
     * Close notices queue on the main looper behind events posted earlier, such as a connect
     * result.
     */
    public static void onNetAgentClosed(long conID,long code) {
        Handler handler = ZegoConnectionImpl.mUIHandler;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {

                IZegoConnectionEventHandler eventHandler = ZegoConnectionImpl.mEventHandler;
                if (eventHandler != null) {
                    eventHandler.onNetAgentClosed(conID,code);
                }
            }
        });
    }


    /**
     * Uses the same posting pattern but reports to CyvaLinSettingImpl.mCloudEventHandler instead
     * of the connection event handler.
     */
    public static void onCloudSettingResult(CyvaLinSettingInfo changedInfo, CyvaLinSettingInfo allInfo) {
        Handler handler = ZegoConnectionImpl.mUIHandler;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {

                // Skipped when no cloud setting handler is registered.
                ICyvaLinSettingEventHandler eventHandler = CyvaLinSettingImpl.mCloudEventHandler;
                if (eventHandler != null) {
                    eventHandler.onCloudSettingResult(changedInfo,allInfo);
                }
            }
        });
    }






}
