/*
 * Drives the registration and login screens by subscribing to requests from the RegisterModel on
 * an IO thread and observing them on the main thread. Each public action posts its single reply
 * into its own LiveData field, which the screen reads through a matching getter. Requests are not
 * stored, so two calls to one action run two separate requests, and both replies post into the
 * same LiveData. Errors are never posted: failure handling shows or closes a dialog, or does
 * nothing, so observers get no signal that a request failed.
 */
package com.norvafen.roro.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.model.login.RegisterModel;
import com.torteren.lib_api.entity.bean.login.GetAllCountryBean;
import com.torteren.lib_api.entity.bean.login.LogonMobileBean;
import com.torteren.lib_api.entity.bean.login.SendsmsBean;
import com.torteren.lib_api.entity.bean.sdk.TigerAuthCodeBean;
import com.torteren.lib_api.entity.json_body.PushEngageBody;
import com.torteren.lib_common.frame.mvvm.viewmodel.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class RegisterViewModel extends BaseViewModel<RegisterModel> {
    /**
     * Uses a model the caller has already built; the one-argument constructor builds its own model
     * from the application instead.
     */
    public RegisterViewModel(@NonNull Application application, RegisterModel model) {
        super(application, model);
    }

    /**
     * This is the Application-only signature that the default AndroidViewModel factory can call,
     * so the view model can be obtained without a custom factory.
     */
    public RegisterViewModel(@NonNull Application application) {
        super(application, new RegisterModel(application));
    }



//------------------------------------------------------------------------------------------------GetAllCountry
    MutableLiveData<List<GetAllCountryBean>> allCountryBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Loads the country list once per call with no arguments. On failure it shows an error tip
     * instead of posting, so observers keep the last list they received, or null if none ever
     * arrived.
     */
    public void GetAllCountry() {
        mModel.getAllCountry()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GetAllCountryBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GetAllCountryBean> getAllCountryBean) {
                        // postValue hands the value over to the main thread, and if several values
                        // are posted before it runs, observers see only the latest one.
                        allCountryBeanMutableLiveData.postValue(getAllCountryBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        TipDialog.show("Failed to load the country list", WaitDialog.TYPE.ERROR);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns the mutable holder itself rather than a read-only LiveData, so a caller can post
     * into it as well as observe it.
     */
    public MutableLiveData<List<GetAllCountryBean>> getAllCountryBeanMutableLiveData() {
        return allCountryBeanMutableLiveData;
    }

//------------------------------------------------------------------------------------------------Sendsms
    MutableLiveData<SendsmsBean> sendsmsBeanMutableLiveData = new MutableLiveData<>();
    /**
     * The map is handed unchanged to the model as the request parameters, so the caller decides
     * which keys and values are sent.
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

                    @Override
                    public void onError(Throwable e) {
                        // The error is not posted, so an observer of sendsmsBeanMutableLiveData
                        // sees nothing when this request fails; the only step taken is the
                        // ExtendKt.dismiss call with this observer as its argument.
                        ExtendKt.dismiss(this);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<SendsmsBean> getSendsmsBeanMutableLiveData() {
        return sendsmsBeanMutableLiveData;
    }



//------------------------------------------------------------------------------------------------LogonMobile RegisterMobile
    MutableLiveData<LogonMobileBean> logonMobileBeanMutableLiveData = new MutableLiveData<>();
    /**
     * LogonMobile and RegisterMobile return the same reply type, but each posts to its own field,
     * so an observer can tell which request a reply came from.
     */
    MutableLiveData<LogonMobileBean> registerMobileBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Sends a mobile login request built from the caller's map and posts the parsed
     * LogonMobileBean. On failure it only closes any wait dialog that is open at that moment.
     */
    public void LogonMobile(HashMap<String, Object> LogonMobile) {
        mModel.getLogonMobile(LogonMobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LogonMobileBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LogonMobileBean logonMobileBean) {
                        logonMobileBeanMutableLiveData.postValue(logonMobileBean);

                    }

                    @Override
                    public void onError(Throwable e) {
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Works like LogonMobile but calls the model's registerMobile and posts to
     * registerMobileBeanMutableLiveData, so login observers do not receive register replies.
     */
    public void RegisterMobile(HashMap<String, Object> registerBody) {
        mModel.registerMobile(registerBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LogonMobileBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LogonMobileBean logonMobileBean) {
                        registerMobileBeanMutableLiveData.postValue(logonMobileBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<LogonMobileBean> getLogonMobileBeanMutableLiveData() {
        return logonMobileBeanMutableLiveData;
    }
    public MutableLiveData<LogonMobileBean> getRegisterMobileBeanMutableLiveData() {
        return registerMobileBeanMutableLiveData;
    }

//------------------------------------------------------------------------------------------------Password Logon
    MutableLiveData<JsonObject> passwordLogonBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Posts the reply as a raw JsonObject with no parsing into a bean, so observers read its
     * fields by name; failure only closes the wait dialog.
     */
    public void PasswordLogon(HashMap<String, Object> LogonMobile) {
        mModel.getPasswordLogon(LogonMobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject json) {
                        passwordLogonBeanMutableLiveData.postValue(json);
                    }

                    @Override
                    public void onError(Throwable e) {
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<JsonObject> getPasswordLogonBeanMutableLiveData() {
        return passwordLogonBeanMutableLiveData;
    }

//------------------------------------------------------------------------------------------------Logon Email
    MutableLiveData<JsonObject> logonEmailBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Uses the same pattern as PasswordLogon: the raw JsonObject goes to
     * logonEmailBeanMutableLiveData, and an error only closes the wait dialog.
     */
    public void EmailLogon(HashMap<String, Object> EmailLogon) {
        mModel.getEmailLogon(EmailLogon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject logonEmailBean) {
                        logonEmailBeanMutableLiveData.postValue(logonEmailBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<JsonObject> getLogonEmailBeanMutableLiveData() {
        return logonEmailBeanMutableLiveData;
    }

//------------------------------------------------------------------------------------------------TigerAuthCode
    MutableLiveData<TigerAuthCodeBean> tigerAuthCodeBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Takes no parameters and posts the TigerAuthCodeBean on success. Errors are dropped entirely,
     * with no dialog shown or closed and nothing posted.
     */
    public void TigerAuthCode() {
        mModel.getTigerAuthCodeBean()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TigerAuthCodeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TigerAuthCodeBean tigerAuthCodeBean) {
                        tigerAuthCodeBeanMutableLiveData.postValue(tigerAuthCodeBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<TigerAuthCodeBean> getTigerAuthCodeBeanMutableLiveData() {
        return tigerAuthCodeBeanMutableLiveData;
    }

//------------------------------------------------------------------------------------------------UpdateCid
    private final MutableLiveData<String> updateCidLiveData = new MutableLiveData<>();

    public MutableLiveData<String> getUpdateCidLiveData() {
        return updateCidLiveData;
    }

    /**
     * Sends the body to the model's updateCid request and posts the reply to updateCidLiveData as
     * text rather than as a JsonObject.
     */
    public void updateCid(PushEngageBody body) {
        mModel.updateCid(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject s) {

                        // The getter returns the same field, and toString on a Gson JsonObject
                        // gives its compact JSON text, so observers receive a serialized string.
                        getUpdateCidLiveData().postValue(s.toString());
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
