// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a message that carries a file (by local path and download URL).
package im.zego.zim.entity;

import im.zego.zim.internal.generated.ZIMGenMessage;

public class ZIMMediaMessage extends ZIMMessage {
    protected String fileLocalPath = "";
    protected String fileDownloadUrl = "";
    protected String fileName = "";
    protected long fileSize;

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public String getFileDownloadUrl() {
        return fileDownloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileDownloadUrl(String fileDownloadUrl) {
        this.fileDownloadUrl = fileDownloadUrl;
    }

    @Override
    protected void readGen(ZIMGenMessage g) {
        fileDownloadUrl = g.fileDownloadUrl;
        fileName = g.fileName;
        fileSize = g.fileSize;
        // The local path is not read: it is the sender's own, so a sent message keeps it.
    }

    @Override
    protected void writeGen(ZIMGenMessage g) {
        g.fileLocalPath = fileLocalPath;
        g.fileDownloadUrl = fileDownloadUrl;
        g.fileName = fileName;
        g.fileSize = fileSize;
    }

    /** Takes name and size from the local file. */
    protected void setLocalFile(String path) {
        fileLocalPath = path == null ? "" : path;
        java.io.File f = new java.io.File(fileLocalPath);
        fileName = f.getName();
        fileSize = f.length();
    }
}
