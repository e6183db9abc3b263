/*
 * Contract for holding RxJava subscriptions so they can all be disposed of together.
 */
package com.norvafen.roro.ui;

import io.reactivex.disposables.Disposable;

public interface IBaseDisposable {

    /**
     * 添加Rx订阅
     *
     * @param disposable Rx订阅
     */
    void addDisposable(Disposable disposable);

    /**
     * 取消全部Rx订阅
     */
    void clearDisposable();
}
