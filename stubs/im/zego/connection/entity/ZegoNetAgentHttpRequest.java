// Stand-in for the ZEGO connection library (im.zego.connection, not served): an HTTP request sent through the net agent.
package im.zego.connection.entity;

public class ZegoNetAgentHttpRequest {
    public String url;
    public String body;
}
