/*
 * Wraps the caller's groups int array, written to JSON in array order.
 */
package com.torteren.lib_api.entity.json_body;

public class SaveGroupIndexBody {
    public int[] groups;

    public SaveGroupIndexBody(int[] groups) {
        this.groups = groups;
    }
}
