/*
 * Drives the password-recovery screens: loading the country list, sending and checking an SMS
 * code, checking an email code, sending an email code, and resetting the password by phone or by
 * email. Each request method gets an Observable from the model and runs it on the RxJava IO
 * scheduler. It handles the callbacks on the main thread and passes results to the screen through
 * a LiveData returned by a getter. Most error paths close the global WaitDialog. Most also show a
 * short Toast built from the application context, which appears whether or not any screen is
 * observing.
 */
package com.norvafen.roro.viewmodel.login;

import android.app.Application;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.norvafen.roro.MyApplication;
import com.norvafen.roro.model.login.RetrievePasswordModel;
import com.torteren.lib_api.entity.bean.BaseResult;
import com.torteren.lib_api.entity.bean.email.SendEmailCodeBean;
import com.torteren.lib_api.entity.bean.login.GetAllCountryBean;
import com.torteren.lib_api.entity.bean.login.SendsmsBean;
import com.torteren.lib_api.entity.bean.retrievepwd.FindEmailPasswrodBean;
import com.torteren.lib_api.entity.bean.retrievepwd.FindMobilePasswordBean;
import com.torteren.lib_api.entity.bean.retrievepwd.VerifyMobileBean;
import com.torteren.lib_common.frame.mvvm.viewmodel.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * Each password-recovery request posts its result to its own LiveData from onNext. Every request
 * except verifyEmailCode reacts to errors, but only GetAllCountry posts a value on failure. For the
 * other requests a failure posts nothing, and the LiveData keeps its earlier value.
 */
public class RetrievePasswordViewModel extends BaseViewModel<RetrievePasswordModel> {

    /**
     * Builds its own RetrievePasswordModel from the application, for callers that have only the
     * Application to pass.
     */
    public RetrievePasswordViewModel(@NonNull Application application) {
        super(application, new RetrievePasswordModel(application));
    }
    /**
     * Takes a ready model instead, so the caller decides which model instance this view model
     * uses.
     */
    public RetrievePasswordViewModel(@NonNull Application application, RetrievePasswordModel model) {
        super(application,model);
    }

    /**
     * Holds the country list; after a failed load it holds null, so observers must treat null as a
     * failed load rather than as an empty list.
     */
    MutableLiveData<List<GetAllCountryBean>> allCountryBeanMutableLiveData = new MutableLiveData<>();
    public void GetAllCountry(){
        mModel.getAllCountry()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GetAllCountryBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GetAllCountryBean> getAllCountryBean) {
                        allCountryBeanMutableLiveData.postValue(getAllCountryBean);
                    }

                    // The order is: close the wait dialog, show the Toast, then post null. Because
                    // postValue delivers on a later main-loop pass, the observer runs after the
                    // dialog is already gone.
                    @Override
                    public void onError(Throwable e) {
                        WaitDialog.dismiss();
                        Toast.makeText(MyApplication.getAppContext(), "获取国家列表失败，请检查网络", Toast.LENGTH_SHORT).show();
                        // For example, with no network, the observer receives null once, and any
                        // list loaded earlier is replaced by null.
                        allCountryBeanMutableLiveData.postValue(null);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<List<GetAllCountryBean>> getAllCountryBeanMutableLiveData() {
        return allCountryBeanMutableLiveData;
    }

    MutableLiveData<SendsmsBean> sendsmsBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Smscode is passed to getSendsms without being read; this class sets no keys of its own.
     */
    public void Sendsms(HashMap<String, Object> Smscode) {
        mModel.getSendsms(Smscode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SendsmsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SendsmsBean sendsmsBean) {
                        sendsmsBeanMutableLiveData.postValue(sendsmsBean);
                    }

                    // The Toast says sending the code failed and asks the user to check the
                    // network, and it is shown for any Throwable, not only network errors.
                    @Override
                    public void onError(Throwable e) {
                        WaitDialog.dismiss();
                        Toast.makeText(MyApplication.getAppContext(), "发送验证码失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<SendsmsBean> getSendsmsBeanMutableLiveData() {
        return sendsmsBeanMutableLiveData;
    }




    MutableLiveData<VerifyMobileBean> verifyMobileBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Uses the same map parameter name as Sendsms, but posts to verifyMobileBeanMutableLiveData,
     * which is kept apart from the SMS send result.
     */
    public void VerifyMobile(HashMap<String, Object> Smscode) {
        mModel.getVerifyMobile(Smscode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VerifyMobileBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(VerifyMobileBean verifyMobileBean) {
                        verifyMobileBeanMutableLiveData.postValue(verifyMobileBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        WaitDialog.dismiss();
                        Toast.makeText(MyApplication.getAppContext(), "验证失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<VerifyMobileBean> getVerifyMobileBeanMutableLiveData() {
        return verifyMobileBeanMutableLiveData;
    }

    /**
     * Unlike the other LiveData fields, this one is private and final, so it can be reached only
     * through the getter and cannot be replaced.
     */
    private final MutableLiveData<BaseResult> emailVerifyCodeLiveData = new MutableLiveData<>();

    public MutableLiveData<BaseResult> getEmailVerifyCodeLiveData() {
        return emailVerifyCodeLiveData;
    }

    /**
     * Observers get the BaseResult exactly as the model emits it, with no separate bean type for
     * this check.
     */
    public void verifyEmailCode(HashMap<String, Object> map) {
        mModel.verifyCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        emailVerifyCodeLiveData.postValue(baseResult);
                    }

                    // Left empty: unlike the other requests here, a failure neither closes the
                    // WaitDialog nor shows a Toast, so a dialog opened before the call stays open.
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Holds the phone reset result; FindEmailPasswrod shows the same Toast text on failure, so the
     * message alone does not tell which route failed.
     */
    MutableLiveData<FindMobilePasswordBean> findMobilePasswordBeanMutableLiveData = new MutableLiveData<>();
    public void FindMobilePassword(HashMap<String,Object> FindMobilePassword) {
        mModel.getFindMobilePassword(FindMobilePassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FindMobilePasswordBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FindMobilePasswordBean findMobilePasswordBean) {
                        findMobilePasswordBeanMutableLiveData.postValue(findMobilePasswordBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        WaitDialog.dismiss();
                        Toast.makeText(MyApplication.getAppContext(), "重置密码失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<FindMobilePasswordBean> getFindMobilePasswordBeanMutableLiveData() {
        return findMobilePasswordBeanMutableLiveData;
    }


    MutableLiveData<SendEmailCodeBean> sendEmailCodeBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Takes a map rather than the single address string used by SendNewEmailCode in
     * EmailViewModel; the map is passed to getSendEmailCode unchanged.
     */
    public void SendEmailCode(HashMap<String,Object> UpdateEmail) {
        mModel.getSendEmailCode(UpdateEmail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SendEmailCodeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SendEmailCodeBean sendEmailCodeBean) {
                        // This request closes the WaitDialog on success as well as on error. The
                        // other requests in this class, except verifyEmailCode, close it only on error.
                        WaitDialog.dismiss();
                        sendEmailCodeBeanMutableLiveData.postValue(sendEmailCodeBean);
                    }

                    // No Toast here, unlike the other requests that close the dialog on error, so
                    // the user sees the dialog close with no message.
                    @Override
                    public void onError(Throwable e) {
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<SendEmailCodeBean> getSendEmailCodeBeanMutableLiveData() {
        return sendEmailCodeBeanMutableLiveData;
    }



    MutableLiveData<FindEmailPasswrodBean> findEmailPasswrodBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Trace on failure: the dialog closes, the reset-failed Toast appears, and
     * findEmailPasswrodBeanMutableLiveData keeps whatever it held before.
     */
    public void FindEmailPasswrod(HashMap<String,Object> FindEmailPasswrod) {
        mModel.getFindEmailPasswrod(FindEmailPasswrod)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FindEmailPasswrodBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FindEmailPasswrodBean findEmailPasswrodBean) {
                        findEmailPasswrodBeanMutableLiveData.postValue(findEmailPasswrodBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        WaitDialog.dismiss();
                        Toast.makeText(MyApplication.getAppContext(), "重置密码失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Observers receive only responses that arrived through onNext.
     */
    public MutableLiveData<FindEmailPasswrodBean> getFindEmailPasswrodBeanMutableLiveData() {
        return findEmailPasswrodBeanMutableLiveData;
    }

}
