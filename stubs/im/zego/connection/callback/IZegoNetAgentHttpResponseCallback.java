// Stand-in for the ZEGO connection library (im.zego.connection, not served): the answer callback of a net agent HTTP request.
package im.zego.connection.callback;

import im.zego.connection.entity.ZegoNetAgentHttpContext;

public interface IZegoNetAgentHttpResponseCallback {
    void onHttpResponse(ZegoNetAgentHttpContext context);
}
