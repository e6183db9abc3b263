// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a native result of a feature this stand-in does not serve (it is never produced).
package im.zego.zim.internal.generated;

public class ZIMGenCallingInvitationSentInfo {
}
