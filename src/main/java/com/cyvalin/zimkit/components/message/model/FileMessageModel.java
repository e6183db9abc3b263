/*
 * Adds a file message's name, formatted size, local path, an icon chosen by extension and a flag
 * for files over SIZE_LIMIT. onProcessMessage recomputes all of these from the ZIMMediaMessage
 * each time setMessage runs; formatSize and iconOf depend only on their argument.
 */
package com.cyvalin.zimkit.components.message.model;

import androidx.databinding.Bindable;

import com.cyvalin.zimkit.R;

import im.zego.zim.entity.ZIMMediaMessage;
import im.zego.zim.entity.ZIMMessage;

/**
 * A file message: name, size, an icon by the file's extension, and whether it is here.
 */
public class FileMessageModel extends ZIMKitMessageModel {
    /** Files above this size are not fetched by themselves. */
    static final long SIZE_LIMIT = 100L * 1024 * 1024;

    private String fileName = "";
    private String fileSize = "";
    private String fileLocalPath = "";
    private int fileIcon;
    private boolean sizeLimit;

    public FileMessageModel(ZIMMessage message) {
        super(message);
    }

    @Override
    protected void onProcessMessage(ZIMMessage message) {
        ZIMMediaMessage m = (ZIMMediaMessage) message;
        fileName = m.getFileName();
        fileSize = formatSize(m.getFileSize());
        fileLocalPath = m.getFileLocalPath();
        // The test is strictly greater, so a file of exactly 100 MiB (104857600 bytes) is not
        // flagged.
        sizeLimit = m.getFileSize() > SIZE_LIMIT;
        fileIcon = iconOf(fileName);
    }

    /** 1023 B, 1.5 KB, 2.0 MB, ... */
    static String formatSize(long bytes) {
        // Sizes below 1024 print as whole bytes, e.g. 1023 B; negative sizes also end here.
        if (bytes < 1024) return bytes + " B";
        String[] units = {"KB", "MB", "GB"};
        double v = bytes;
        int i = -1;
        // Divides by 1024 until the value is below 1024 or the units run out; i ends as the number
        // of divisions minus one. Examples: 1536 gives 1.5 KB, 2097152 gives 2.0 MB, and larger
        // sizes stay in GB, e.g. 2 TiB gives 2048.0 GB. 1048575 bytes is 1023.999 KB after one
        // division and prints as 1024.0 KB after rounding.
        while (v >= 1024 && i < units.length - 1) {
            v /= 1024;
            i++;
        }
        // Locale.US keeps the decimal separator a dot whatever the device locale is.
        return String.format(java.util.Locale.US, "%.1f %s", v, units[i]);
    }

    static int iconOf(String name) {
        // Lowercasing lets names like REPORT.PDF match; a null name gets the generic file icon.
        String n = name == null ? "" : name.toLowerCase(java.util.Locale.US);
        if (n.endsWith(".pdf")) return R.drawable.zimkit_icon_file_pdf;
        if (n.endsWith(".doc") || n.endsWith(".docx") || n.endsWith(".txt")) return R.drawable.zimkit_icon_file_doc;
        if (n.endsWith(".xls") || n.endsWith(".xlsx")) return R.drawable.zimkit_icon_file_xls;
        if (n.endsWith(".zip") || n.endsWith(".rar") || n.endsWith(".7z")) return R.drawable.zimkit_icon_file_zip;
        return R.drawable.zimkit_icon_file_other;
    }

    @Bindable
    public String getFileName() {
        return fileName;
    }

    @Bindable
    public String getFileSize() {
        return fileSize;
    }

    @Bindable
    public String getFileLocalPath() {
        return fileLocalPath;
    }

    @Bindable
    public int getFileIcon() {
        return fileIcon;
    }

    @Bindable
    public boolean isSizeLimit() {
        return sizeLimit;
    }
}
