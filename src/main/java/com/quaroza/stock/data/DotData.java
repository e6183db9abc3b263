/*
 * Holds a badge state made of a red-dot flag and an unread count. Callers can overwrite it with
 * copy, or merge another state into it with add, which ORs the flags and sums the counts; a null
 * argument leaves both fields untouched.
 */
package com.quaroza.stock.data;

public class DotData {
    private boolean red;
    private int unreadNum;

    public DotData(boolean showRed) {
        red = showRed;
        unreadNum = 0;
    }

    /**
     * A positive count turns the flag on, while zero or a negative count leaves it off.
     */
    public DotData(int num) {
        red = num > 0;
        unreadNum = num;
    }

    public boolean getRed() {
        return red;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void reset() {
        red = false;
        unreadNum = 0;
    }

    public void copy(DotData data) {
        if (data != null) {
            red = data.red;
            unreadNum = data.unreadNum;
        }
    }

    public void add(DotData data) {
        if (data != null) {
            red = red || data.red;
            unreadNum = unreadNum + data.unreadNum;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DotData dotData = (DotData) o;

        if (red != dotData.red) return false;
        return unreadNum == dotData.unreadNum;
    }

    @Override
    public int hashCode() {
        // Example: red true with 3 unread gives 31 * 1 + 3 = 34.
        int result = (red ? 1 : 0);
        result = 31 * result + unreadNum;
        return result;
    }
}
