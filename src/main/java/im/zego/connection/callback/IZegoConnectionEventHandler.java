package im.zego.connection.callback;

import im.zego.connection.constants.ZegoDnsStrategy;
import im.zego.connection.entity.ZegoAppInfo;
import im.zego.connection.entity.ZegoCustomLogUploadRsp;
import im.zego.connection.entity.ZegoNSAddressConfig;
import im.zego.connection.entity.ZegoNetAgentAddressConfig;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * The SDK callback events are disclosed to the business layer by means of callback notifications.
 */
public abstract class IZegoConnectionEventHandler {


    /*
     * Broadcast network status change event
     *
     * Callback event
     *
     * @param type: Network type
     */
    public void onNetTypeChanged(int type) {
        // Every callback defaults to a no-op, so a subclass overrides only the events it needs.
        // All of them except onNetAgentReceived are posted to the main thread before they are
        // called.
        return;
    }


    /**
     * Upload the custom Log callback
     *
     * @param rsp callback content
     */
    public void onCustomLogUploadResult(ZegoCustomLogUploadRsp rsp) {
        return;
    }

    /**
     * The interface management module is bound to the ns address list through the callback notification application, and the ns address list and unique ID are obtained, which are used to identify the IP list
     * @param appInfo : Unique identity of the application
     * @param dnsStrategy : Fixed value of the policy to get the IP list (0: Get by local DNS; 1: Get from Zego server)
     * @param info : ns address list
     */
    public void onSaveNsAddressInfo(ZegoAppInfo appInfo, ZegoDnsStrategy dnsStrategy, ArrayList<ZegoNSAddressConfig> info) {

        return;
    }

    /**
     * Notifies the application of the netagent address list so that it can be saved
     * @param appInfo : Unique identity of the application
     * @param info : Netagent address list
     */
    public void onSaveNetAgentAddressInfo(ZegoAppInfo appInfo, ZegoNetAgentAddressConfig info) {

        return;
    }

    /**
     * Interface callback
     * @param code : Initialization result code
     */
    public void onNetAgentInited(long code) {
        return;
    }

    /**
     * Connection status callback
     * @param conID : The ID of the connection instance
     * @param code : Connection status
     */
    public void onNetAgentConnected(long conID, long code) {
        return;
    }

    /**
     * Data reception callback
     * @param conID : The ID of the connection instance
     * @param data : Received data
     * @param dataLength : Length of the received data
     */
    public void onNetAgentReceived(long conID, ByteBuffer data, long dataLength) {
        // Unlike the other callbacks, this one is called directly on the thread that delivers the
        // native event, not on the main thread. Keep it short and guard any state it shares with
        // UI code.
        return;
    }

    /**
     * Link closure callback
     * @param conID : The ID of the connection instance
     * @param code : The closing reason
     */
    public void onNetAgentClosed(long conID, long code) {
        return;
    }

}
