package com.cyvalin.zimkit.services.model;

/**
 * Bytes of a media file transferred so far out of its size.
 */
public class MediaTransferProgress {
    private final long currentSize;
    private final long totalSize;

    public MediaTransferProgress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    /** The share done, 0 to 1 (0 while the size is unknown). */
    public float percent() {
        return totalSize <= 0 ? 0f : Math.min(1f, (float) currentSize / totalSize);
    }
}
