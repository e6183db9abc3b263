/*
 * Three fixed string keys; as interface fields they are implicitly public static final.
 */
package com.torteren.lib_common.constant;

public interface SPKey {
    String GAID = "gaid";
    String UUID = "uuid";
    String LATEST_SERVER_REQ_TIME = "latest_server_req_time";
}
