// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a message made of several parts (the stand-in carries it as a whole).
package im.zego.zim.entity;

public class ZIMMultipleMessage extends ZIMMessage {
}
