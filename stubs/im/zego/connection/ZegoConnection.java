// Stand-in for the ZEGO connection library (im.zego.connection, not served): the connection object: custom log, address lists, net agent.
package im.zego.connection;

import android.app.Application;

import im.zego.connection.callback.IZegoConnectionEventHandler;
import im.zego.connection.callback.IZegoNetAgentHttpResponseCallback;
import im.zego.connection.constants.ZegoCustomLogLevel;
import im.zego.connection.constants.ZegoServerSourceType;
import im.zego.connection.entity.ZegoCustomLogUploadReq;
import im.zego.connection.entity.ZegoNSAddressConfig;
import im.zego.connection.entity.ZegoNetAgentAddressConfig;
import im.zego.connection.entity.ZegoNetAgentHttpRequest;
import im.zego.connection.entity.ZegoNetAgentOptions;
import im.zego.connection.internal.ZegoConnectionImpl;

import java.util.ArrayList;

public abstract class ZegoConnection {

    public static ZegoConnection createConnection(Application application, IZegoConnectionEventHandler handler) {
        return ZegoConnectionImpl.createConnection(application, handler);
    }

    public static void destroyConnection() {
        ZegoConnectionImpl.destroyConnection();
    }

    public static void setLogFile(String absPath) {
        ZegoConnectionImpl.setLogFile(absPath);
    }

    public abstract void writeCustomLog(String content, ZegoCustomLogLevel logLevel);

    public abstract void uploadCustomLog(ZegoCustomLogUploadReq req);

    public abstract void netHttpInit();

    public abstract void netHttpUninit();

    public abstract void setZegoNsAddressInfo(ArrayList<ZegoNSAddressConfig> config, ZegoServerSourceType type);

    public abstract void setNetAgentAddressInfo(ZegoNetAgentAddressConfig config);

    public abstract void setNetAgentBackupIps(String ips);

    public abstract void setNetAgentDefaultDomain(String domain);

    public abstract void setNetAgentUserID(String userID);

    public abstract void netAgentInit(ZegoNetAgentOptions option);

    public abstract int netAgentConnect(String services, int timeOut);

    public abstract void netAgentStartHttpRequest(ZegoNetAgentHttpRequest req, IZegoNetAgentHttpResponseCallback rsp);

    public abstract void netAgentClose(long conID);

    public abstract void netAgentUninit();
}
