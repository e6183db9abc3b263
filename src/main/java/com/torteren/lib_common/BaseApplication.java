/*
 * Stores the running instance in a static field during onCreate and initializes SPUtils with the
 * application context and the name "logininfo"; getInstance returns null until onCreate has run.
 */
package com.torteren.lib_common;

import android.app.Application;

import com.torteren.lib_common.util.SPUtils;

public class BaseApplication extends Application {

    private static BaseApplication mApplication;

    private static final boolean IS_DEBUG = true;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        SPUtils.init(getApplicationContext(),"logininfo");
    }

    public static BaseApplication getInstance() {
        return mApplication;
    }




}
