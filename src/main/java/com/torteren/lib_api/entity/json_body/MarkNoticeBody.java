/*
 * Sends a single int type, set once through the constructor.
 */
package com.torteren.lib_api.entity.json_body;

public class MarkNoticeBody {
    public int type;

    public MarkNoticeBody(int type) {
        this.type = type;
    }
}
