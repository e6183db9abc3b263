/*
 * Sends a single cid string, keyed by its field name.
 */
package com.torteren.lib_api.entity.json_body;

public class PushEngageBody {
    public  String cid;
}
