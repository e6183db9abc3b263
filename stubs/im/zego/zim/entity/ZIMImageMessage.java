// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): an image message.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMMessageType;
import im.zego.zim.internal.generated.ZIMGenMessage;

public class ZIMImageMessage extends ZIMMediaMessage {
    protected String thumbnailDownloadUrl = "";
    protected int originalImageWidth;
    protected int originalImageHeight;

    public ZIMImageMessage() {
        type = ZIMMessageType.IMAGE;
    }

    public ZIMImageMessage(String fileLocalPath) {
        this();
        setLocalFile(fileLocalPath);
    }

    public String getThumbnailDownloadUrl() {
        return thumbnailDownloadUrl;
    }

    public int getOriginalImageWidth() {
        return originalImageWidth;
    }

    public int getOriginalImageHeight() {
        return originalImageHeight;
    }

    @Override
    protected void readGen(ZIMGenMessage g) {
        super.readGen(g);
        thumbnailDownloadUrl = g.thumbnailDownloadUrl;
        originalImageWidth = g.width;
        originalImageHeight = g.height;
    }

    @Override
    protected void writeGen(ZIMGenMessage g) {
        super.writeGen(g);
        g.thumbnailDownloadUrl = thumbnailDownloadUrl;
        g.width = originalImageWidth;
        g.height = originalImageHeight;
    }
}
