// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a page of a group's members.
package im.zego.zim.entity;

public class ZIMGroupMemberQueryConfig {
    public int count = 100;
    public int nextFlag;
}
