/*
 * Mutable holder filled one field at a time through its setters, and Serializable so instances can
 * travel in a Bundle or Intent. Equality and hashing look only at the MediaStore id, so two
 * instances with different titles or paths but the same id are equal and collapse to one entry in
 * a HashSet or HashMap.
 */
package com.quaroza.stock.ui.imagePicker.imagePicker;

import java.io.Serializable;

/**
 * A video of the device's MediaStore as read by VideoProvider: id (MediaStore id), date (seconds),
 * size (bytes), duration (ms), the frame size and the file's path, album, MIME type and title.
 * Two videos are equal when their MediaStore ids are.
 */
public class LocalVideo implements Serializable {

    private long id;
    private long date;
    private String album;
    private long size;
    private String mimeType;
    private String title;
    private long width;
    private long height;
    private long duration;
    private String path;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getWidth() {
        return width;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocalVideo)) return false;
        // Every other field is ignored, so changing the id of an object already stored in a
        // hash-based collection leaves it in the wrong slot.
        return id == ((LocalVideo) o).id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, as Long.hashCode
        // does; id (1L << 32) | 5 gives 1 ^ 5 = 4.
        return (int) (id ^ (id >>> 32));
    }
}
