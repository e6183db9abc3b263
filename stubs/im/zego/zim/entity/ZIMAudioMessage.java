// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a voice message.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMMessageType;
import im.zego.zim.internal.generated.ZIMGenMessage;

public class ZIMAudioMessage extends ZIMMediaMessage {
    /** Seconds. */
    protected long audioDuration;

    public ZIMAudioMessage() {
        type = ZIMMessageType.AUDIO;
    }

    public ZIMAudioMessage(String fileLocalPath, long audioDuration) {
        this();
        setLocalFile(fileLocalPath);
        this.audioDuration = audioDuration;
    }

    public long getAudioDuration() {
        return audioDuration;
    }

    @Override
    protected void readGen(ZIMGenMessage g) {
        super.readGen(g);
        audioDuration = g.duration;
    }

    @Override
    protected void writeGen(ZIMGenMessage g) {
        super.writeGen(g);
        g.duration = audioDuration;
    }
}
