/*
 * Drives account-change requests: sending SMS or email codes, checking an SMS code, checking a
 * mobile number, changing the mobile number and password, and loading the country list. Each
 * public request method asks the inherited mModel for an Observable, subscribes on the io
 * scheduler and switches to the main thread. It then posts every emitted bean into a
 * MutableLiveData that the caller observes through a getter. The methods share no state beyond
 * these LiveData fields, so the order of calls, such as sending a code before verifying it, is
 * left to the caller. Three methods close the wait dialog and show a toast on failure; the rest
 * post nothing when a request fails.
 */
package com.norvafen.roro.viewmodel.updatapwd;

import android.app.Application;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.norvafen.roro.MyApplication;
import com.norvafen.roro.model.updatapwd.ChangePasswordModel;
import com.torteren.lib_api.entity.bean.changepassword.SendMobileSmsBean;
import com.torteren.lib_api.entity.bean.changepassword.UpdatePasswordBean;
import com.torteren.lib_api.entity.bean.email.SendEmailCodeBean;
import com.torteren.lib_api.entity.bean.login.GetAllCountryBean;
import com.torteren.lib_api.entity.bean.mobile.IsExistMobileBean;
import com.torteren.lib_api.entity.bean.retrievepwd.VerifyMobileBean;
import com.torteren.lib_common.frame.mvvm.viewmodel.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class ChangePasswordViewModel extends BaseViewModel<ChangePasswordModel> {




    /**
     * Builds its own ChangePasswordModel from the application; the two-argument form takes a model
     * supplied from outside.
     */
    public ChangePasswordViewModel (@NonNull Application application) {
        super(application, new ChangePasswordModel(application));
    }
    public ChangePasswordViewModel(@NonNull Application application,ChangePasswordModel model) {
        super(application,model);
    }


    //    sendMobileSms（忘记密码）
    MutableLiveData<SendMobileSmsBean> sendMobileSmsBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Takes no arguments, so which number receives the code is decided inside the model; each call
     * sends a new request and posts the result into sendMobileSmsBeanMutableLiveData.
     */
    public void SendMobileSms() {
        mModel.getSendMobileSms()
                .subscribeOn(Schedulers.io()) // 网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 回调结果到主线程
                .subscribe(new Observer<SendMobileSmsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SendMobileSmsBean sendMobileSmsBean) {
                        sendMobileSmsBeanMutableLiveData.postValue(sendMobileSmsBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismisses the wait dialog on failure, since no bean is posted and
                        // observers get no callback that could close it; the toast runs on the
                        // main thread because of observeOn and uses the application context.
                        WaitDialog.dismiss();
                        Toast.makeText(MyApplication.getAppContext(), "发送验证码失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<SendMobileSmsBean> getSendMobileSmsBeanMutableLiveData() {
        return sendMobileSmsBeanMutableLiveData;
    }



    //    验证短信验证码
    MutableLiveData<VerifyMobileBean> verifyMobileBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Sends the caller's map unchanged to the model's verify call; on success the bean goes to
     * verifyMobileBeanMutableLiveData, on failure the dialog is dismissed and a toast shown.
     */
    public void MemberVerifyMobile(HashMap<String ,Object> Smscode) {
        mModel.getMemberVerifyMobile(Smscode)
                .subscribeOn(Schedulers.io()) // 网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 回调结果到主线程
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

    //修改手机验证
    MutableLiveData<VerifyMobileBean> changverifyMobileBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Uses the same model call as MemberVerifyMobile but posts to
     * changverifyMobileBeanMutableLiveData, so observers of one LiveData never receive the other's
     * results. Unlike MemberVerifyMobile, it does nothing on failure.
     */
    public void ChangMemberVerifyMobile(HashMap<String ,Object> Smscode) {
        mModel.getMemberVerifyMobile(Smscode)
                .subscribeOn(Schedulers.io()) // 网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 回调结果到主线程
                .subscribe(new Observer<VerifyMobileBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(VerifyMobileBean verifyMobileBean) {
                        changverifyMobileBeanMutableLiveData.postValue(verifyMobileBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<VerifyMobileBean> getChangVerifyMobileBeanMutableLiveData() {
        return changverifyMobileBeanMutableLiveData;
    }

    /**
     * Private and final, unlike the other LiveData fields here, so it is reached only through
     * getUpdateMobileLiveData.
     */
    private final MutableLiveData<VerifyMobileBean> updateMobileLiveData = new MutableLiveData();
    public MutableLiveData<VerifyMobileBean> getUpdateMobileLiveData() {
        return updateMobileLiveData;
    }


 //修改手机
    public void updateMobile(HashMap<String,Object> map) {
        // Sends the map to the model's update call; the reply is typed VerifyMobileBean and lands
        // in updateMobileLiveData, and a failure posts nothing.
        mModel.updateMobile(map)
                .subscribeOn(Schedulers.io()) // 网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 回调结果到主线程
                .subscribe(new Observer<VerifyMobileBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(VerifyMobileBean verifyMobileBean) {
                        updateMobileLiveData.postValue(verifyMobileBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }




    //修改密码 UpDataPassword
    MutableLiveData<UpdatePasswordBean> updatePasswordBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Passes the caller's map unchanged; the outcome is visible only in the posted
     * UpdatePasswordBean, since a failed request leaves the LiveData at its last value.
     */
    public void UpDataPassword(HashMap<String ,Object > dataPassword) {
        mModel.getUpDataPassword(dataPassword)
                .subscribeOn(Schedulers.io()) // 网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 回调结果到主线程
                .subscribe(new Observer<UpdatePasswordBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpdatePasswordBean updatePasswordBean) {
                        updatePasswordBeanMutableLiveData.postValue(updatePasswordBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<UpdatePasswordBean> getUpdatePasswordBeanMutableLiveData() {
        return updatePasswordBeanMutableLiveData;
    }



    //SendEmailCode(修改邮箱)
    MutableLiveData<SendEmailCodeBean> sendEmailCodeBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Sends the map for an email code; as with UpDataPassword, only a successful reply reaches
     * observers.
     */
    public void SendEmailCode(HashMap<String,Object> UpdateEmail) {
        mModel.getSendEmailCode(UpdateEmail)
                .subscribeOn(Schedulers.io()) // 网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 回调结果到主线程
                .subscribe(new Observer<SendEmailCodeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SendEmailCodeBean sendEmailCodeBean) {
                        sendEmailCodeBeanMutableLiveData.postValue(sendEmailCodeBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<SendEmailCodeBean> getSendEmailCodeBeanMutableLiveData() {
        return sendEmailCodeBeanMutableLiveData;
    }


    //SendMobileSms （修改手机号）
    MutableLiveData<SendMobileSmsBean> NewsendMobileSmsBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Passes country_code and mobile unchanged. The result goes to
     * NewsendMobileSmsBeanMutableLiveData, kept apart from the one SendMobileSms fills, and
     * failures get the same dialog dismissal and toast as SendMobileSms.
     */
    public void SendNenMobileSms (String country_code,String mobile) {
        mModel.getSendNenMobileSms(country_code,mobile)
                .subscribeOn(Schedulers.io()) // 网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 回调结果到主线程
                .subscribe(new Observer<SendMobileSmsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SendMobileSmsBean sendMobileSmsBean) {
                        NewsendMobileSmsBeanMutableLiveData.postValue(sendMobileSmsBean);
                    }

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
    public MutableLiveData<SendMobileSmsBean> getNewsendMobileSmsBeanMutableLiveData() {
        return NewsendMobileSmsBeanMutableLiveData;
    }


    //IsExistMobile （修改手机号）
    MutableLiveData<IsExistMobileBean> isExistMobileBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Sends country_code and mobile to the model's existence check and posts the
     * IsExistMobileBean; failures post nothing.
     */
    public void IsExistMobile(String country_code,String mobile) {
        mModel.getIsExistMobile(country_code,mobile)
                .subscribeOn(Schedulers.io()) // 网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 回调结果到主线程
                .subscribe(new Observer<IsExistMobileBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IsExistMobileBean isExistMobileBean) {
                        isExistMobileBeanMutableLiveData.postValue(isExistMobileBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<IsExistMobileBean> getIsExistMobileBeanMutableLiveData() {
        return isExistMobileBeanMutableLiveData;
    }



    //GetAllCountry （修改手机号）

    MutableLiveData<List<GetAllCountryBean>> allCountryBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Loads the country list; the whole list is posted as one value per emission, and the LiveData
     * stays empty until the first success.
     */
    public void GetAllCountry() {
        mModel.getAllCountry()
                .subscribeOn(Schedulers.io()) // 网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 回调结果到主线程
                .subscribe(new Observer<List<GetAllCountryBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GetAllCountryBean> getAllCountryBean) {
                        allCountryBeanMutableLiveData.postValue(getAllCountryBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<List<GetAllCountryBean>> getAllCountryBeanMutableLiveData() {
        return allCountryBeanMutableLiveData;
    }




}
