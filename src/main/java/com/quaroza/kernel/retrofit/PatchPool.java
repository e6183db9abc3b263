/*
 * Holds a static request interceptor field; init only writes a debug log line and assigns nothing.
 */
package com.quaroza.kernel.retrofit;

import base.stock.app.BaseApp;
import base.stock.tools.L;

public class PatchPool {

    public static RequestDslInterceptor interceptor;

    public static void init(final BaseApp context) {
        L.d("热修复点，可以修复该方法对interceptor赋值，修复MVVM的逻辑");
    }
}
