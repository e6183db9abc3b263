// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a video message.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMMessageType;
import im.zego.zim.internal.generated.ZIMGenMessage;

public class ZIMVideoMessage extends ZIMMediaMessage {
    /** Seconds. */
    protected long videoDuration;
    protected String videoFirstFrameDownloadUrl = "";
    protected int videoFirstFrameWidth;
    protected int videoFirstFrameHeight;

    public ZIMVideoMessage() {
        type = ZIMMessageType.VIDEO;
    }

    public ZIMVideoMessage(String fileLocalPath, long videoDuration) {
        this();
        setLocalFile(fileLocalPath);
        this.videoDuration = videoDuration;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public String getVideoFirstFrameDownloadUrl() {
        return videoFirstFrameDownloadUrl;
    }

    public int getVideoFirstFrameWidth() {
        return videoFirstFrameWidth;
    }

    public int getVideoFirstFrameHeight() {
        return videoFirstFrameHeight;
    }

    @Override
    protected void readGen(ZIMGenMessage g) {
        super.readGen(g);
        videoDuration = g.duration;
        videoFirstFrameDownloadUrl = g.thumbnailDownloadUrl;
        videoFirstFrameWidth = g.width;
        videoFirstFrameHeight = g.height;
    }

    @Override
    protected void writeGen(ZIMGenMessage g) {
        super.writeGen(g);
        g.duration = videoDuration;
        g.thumbnailDownloadUrl = videoFirstFrameDownloadUrl;
        g.width = videoFirstFrameWidth;
        g.height = videoFirstFrameHeight;
    }
}
