/*
 * Loads help-center data for the UI: a full list, a keyword search, the entries for one category
 * id and one entry's detail, each through the inherited mModel. Every request method subscribes
 * once on the io scheduler and receives on the main thread. It posts each emitted bean into its
 * own MutableLiveData, which a caller reads through the matching getter and observes. The list and
 * search results share the HelpCenterListBean type but go to separate LiveData, so observers of
 * one never see the other's results. Only the search reports failures, through the inherited
 * requestErrorLiveData.
 */
package com.norvafen.roro.viewmodel.me;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.norvafen.roro.model.login.HelpCenterModel;
import com.torteren.lib_api.entity.bean.me.help.HelpCenterDateInfoBean;
import com.torteren.lib_api.entity.bean.me.help.HelpCenterDetaListBean;
import com.torteren.lib_api.entity.bean.me.help.HelpCenterListBean;
import com.torteren.lib_common.frame.mvvm.viewmodel.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 *  ViewModel：HelpCenterViewModel
 */
public class HelpCenterViewModel extends BaseViewModel<HelpCenterModel> {



    /**
     * Takes a ready model, so a caller can supply its own HelpCenterModel instance; the
     * one-argument form builds one from the application.
     */
    public HelpCenterViewModel(@NonNull Application application,HelpCenterModel model) {
        super(application,model);
    }
    public HelpCenterViewModel(@NonNull Application application) {
        super(application, new HelpCenterModel(application));
    }


    /**
     * Holds the latest full help-center list; it starts with no value, so observers get nothing
     * until the first successful HelpCenterList call.
     */
    MutableLiveData<HelpCenterListBean> helpCenterListBeanMutableLiveData = new MutableLiveData<>();

    /**
     * Each call starts a new request, and the Disposable is not kept, so nothing in this class
     * cancels it when the ViewModel is cleared. A failure posts nothing, leaving the previous list
     * in place.
     */
    public void HelpCenterList() {
        mModel.getHelpCenterList()
                .subscribeOn(Schedulers.io()) // 网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 回调结果到主线程
                .subscribe(new Observer<HelpCenterListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HelpCenterListBean helpCenterListBean) {
                        // postValue hands the bean to the main thread; if two results arrive
                        // before it runs, observers see only the later one.
                        helpCenterListBeanMutableLiveData.postValue(helpCenterListBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Returns the same LiveData that HelpCenterList fills.
     */
    public MutableLiveData<HelpCenterListBean> getAllCountryBeanMutableLiveData() {
        return helpCenterListBeanMutableLiveData;
    }




    MutableLiveData<HelpCenterListBean> helpCenterSearchBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Sends kw unchanged to the model's search; results arrive as HelpCenterListBean in a LiveData
     * kept apart from the full list.
     */
    public void HelpCenterSearch (String kw) {
        mModel.getHelpCenterSearch(kw)
                .subscribeOn(Schedulers.io()) // 网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 回调结果到主线程
                .subscribe(new Observer<HelpCenterListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HelpCenterListBean searchBean) {
                        helpCenterSearchBeanMutableLiveData.postValue(searchBean);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // For a message of "timeout", observers of the inherited error LiveData
                        // get "请求失败:timeout"; a null message gives "请求失败:null" through string
                        // concatenation.
                        requestErrorLiveData.postValue("请求失败:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<HelpCenterListBean> getHelpCenterSearchBeanMutableLiveData() {
        return helpCenterSearchBeanMutableLiveData;
    }


    //指定类型帮助中心列表  HelpCenterDetaList
    MutableLiveData<HelpCenterDetaListBean> helpCenterDetaListBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Loads the entries for the category id cid; as with the list, a failure leaves the LiveData
     * unchanged and reports nothing.
     */
    public void HelpCenterDetaList (String cid) {
        mModel.getHelpCenterDetaList(cid)
                .subscribeOn(Schedulers.io()) // 网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 回调结果到主线程
                .subscribe(new Observer<HelpCenterDetaListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HelpCenterDetaListBean helpCenterListBean) {
                        helpCenterDetaListBeanMutableLiveData.postValue(helpCenterListBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<HelpCenterDetaListBean> getHelpCenterDetaListBeanMutableLiveData() {
        return helpCenterDetaListBeanMutableLiveData;
    }







    //帮助详情    HelpCenterDateInfo

    MutableLiveData<HelpCenterDateInfoBean> helpCenterDateInfoBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Loads one entry's detail by id into its own LiveData; failures post nothing, so observers
     * get no callback for them.
     */
    public void HelpCenterDateInfo(String  id) {
        mModel.getHelpCenterDateInfo(id)
                .subscribeOn(Schedulers.io()) // 网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 回调结果到主线程
                .subscribe(new Observer<HelpCenterDateInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HelpCenterDateInfoBean helpCenterDateInfoBean) {
                        helpCenterDateInfoBeanMutableLiveData.postValue(helpCenterDateInfoBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<HelpCenterDateInfoBean> getHelpCenterDateInfoBeanMutableLiveData() {
        return helpCenterDateInfoBeanMutableLiveData;
    }

}
