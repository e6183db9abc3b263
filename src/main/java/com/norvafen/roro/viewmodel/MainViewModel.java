/*
 * Fetches the privacy-policy content and the app-update check for the main screen through
 * MainModel, and publishes each result on its own LiveData. Each request runs the model's
 * observable on the io scheduler, moves delivery to the main thread, and posts the value it emits.
 * Its subscription goes into a shared CompositeDisposable, which onCleared empties. A failed
 * request posts nothing, so the LiveData keeps its previous value.
 */
package com.norvafen.roro.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.norvafen.roro.model.MainModel;
import com.torteren.lib_api.entity.bean.privacy.PrivacyInfoBean;
import com.torteren.lib_api.result.CheckUpdateResult;
import com.torteren.lib_common.frame.mvvm.viewmodel.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MainViewModel extends BaseViewModel<MainModel> {
    /**
     * Written only by PrivacyInfo. Observers read it through getPrivacyInfoBeanMutableLiveData,
     * and because LiveData keeps its last value, an observer that attaches late still receives it.
     */
    MutableLiveData<PrivacyInfoBean> privacyInfoBeanMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<CheckUpdateResult> checkUpdateResultMutableLiveData = new MutableLiveData<>();
    /**
     * Holds the subscriptions started by both request methods, so onCleared can cancel all of them
     * in one call.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Builds its own MainModel from the application. The two-argument constructor below lets a
     * caller supply the model instead.
     */
    public MainViewModel(@NonNull Application application) {
        super(application, new MainModel(application));
    }

    public MainViewModel(@NonNull Application application, MainModel model) {
        super(application, model);
    }

    @Override
    protected void onCleared() {
        // clear() disposes every pending request but, unlike dispose(), leaves the container
        // usable. Running it before super.onCleared means a disposed request delivers no further
        // callbacks into a ViewModel that is being torn down.
        disposables.clear();
        super.onCleared();
    }


    //用户隐私政策
    public void PrivacyInfo(String TypeCode) {
        // Subscribing is what starts the request, so each call sends a new one. If two replies are
        // posted before the main thread runs, postValue dispatches only the later one.
        mModel.getPrivacyInfo(TypeCode).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<PrivacyInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the handle lets onCleared cancel this request if the
                        // ViewModel is cleared before a reply arrives.
                        disposables.add(d);

                    }

                    @Override
                    public void onNext(PrivacyInfoBean privacyInfoBean) {
                        privacyInfoBeanMutableLiveData.postValue(privacyInfoBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<PrivacyInfoBean> getPrivacyInfoBeanMutableLiveData() {
        return privacyInfoBeanMutableLiveData;
    }

    /**
     * 版本更新
     */
    public MutableLiveData<CheckUpdateResult> getCheckUpdateResultMutableLiveData() {

        return checkUpdateResultMutableLiveData;
    }


    /**
     * Follows the same pipeline as PrivacyInfo. The version string goes to the model unchanged,
     * and the reply lands in checkUpdateResultMutableLiveData, which the getter above exposes.
     */
    public void checkUpdate(String version) {
        mModel.checkUpdate(version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckUpdateResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shares the same container as the privacy request, so one clear() in
                        // onCleared covers both.
                        disposables.add(d);

                    }

                    @Override
                    public void onNext(CheckUpdateResult checkUpdateResult) {
                        checkUpdateResultMutableLiveData.postValue(checkUpdateResult);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
