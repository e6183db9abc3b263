/*
 * Sends one int id, set only through the constructor.
 */
package com.torteren.lib_api.entity.json_body;

public class RemoveDeviceBody {
    public int id;

    public RemoveDeviceBody(int id) {
        this.id = id;
    }
}
