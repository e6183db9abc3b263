/*
 * Sends one boolean multiple flag, always serialized because it is primitive.
 */
package com.torteren.lib_api.entity.json_body;

public class MultipleDeviceBody {
    public boolean multiple;

    public MultipleDeviceBody(boolean multiple) {
        this.multiple = multiple;
    }
}
