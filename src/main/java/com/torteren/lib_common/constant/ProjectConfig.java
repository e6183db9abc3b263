/*
 * Holds a fixed numeric app id and a reporting app id that BuildConfig.DEBUG switches between a
 * debug value and a release value.
 */
package com.torteren.lib_common.constant;

import com.torteren.lib_common.BuildConfig;

public class ProjectConfig {

    public static final int APP_ID = 10001;

    /*********************上报相关***********************/
    public static String THINKINGDATA_APPID = BuildConfig.DEBUG ? "123":"YOUR_THINKINGDATA_APP_ID";
}
