// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): the offline push rule of a user (the stand-in sends no offline push, so it holds nothing).
package im.zego.zim.entity;

public class ZIMUserOfflinePushRule {
}
