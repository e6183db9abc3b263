/*
 * Contract a page implements for the MVVM layer: three init hooks that default to doing nothing,
 * four on/off toggles for loading, no-network, no-data and spinner states, plus access to a
 * Context and a way to finish the activity.
 */
package com.torteren.lib_common.frame.mvvm.view;

import android.content.Context;

public interface IBaseView {


    default void initView() {

    }

    default void initListener() {

    }

    default void initData() {

    }

    //布局页面上显示加载弹框或者加载小菊花

    /**
     * 显示加载框
     */
    void showInitLoadView(boolean show);

    /**
     * 页面显示没网状态
     */
    void showNetWorkErrView(boolean show);

    /**
     * 页面显示没数据
     */
    void showNoDataView(boolean show);

    /**
     * 显示转圈加载弹框
     */
    void showTransLoadingView(boolean show);


    Context getContext();

    void finishActivity();

}
