package com.torteren.lib_common.frame.mvvm.model;

/**
 * describe：model接口
 */
public interface IBaseModel {

    /**
     * 在ViewModel中的onDestroy调用
     */
    void onCleared();

}
