/*
 * Runs the email requests of the login area: sending a member email, checking whether an address
 * is usable, sending a code to a new address, updating the email and verifying it. Each request
 * method takes an Observable from the model and subscribes to it on the RxJava IO scheduler. It
 * handles the result on the Android main thread and posts the emitted bean to a LiveData field,
 * which a getter hands to the screen. The five request and LiveData pairs share no state, so this
 * class imposes no call order.
 */
package com.norvafen.roro.viewmodel.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.norvafen.roro.model.login.EmailModel;
import com.torteren.lib_api.entity.bean.email.MemberSendEmailBean;
import com.torteren.lib_api.entity.bean.email.SendNewEmailCode;
import com.torteren.lib_api.entity.bean.email.UpdateEmailBean;
import com.torteren.lib_api.entity.bean.email.UsableEmail;
import com.torteren.lib_api.entity.bean.email.VerifyEmailBean;
import com.torteren.lib_common.frame.mvvm.viewmodel.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class EmailViewModel extends BaseViewModel<EmailModel> {

    /**
     * Takes a ready EmailModel from the caller; unlike RetrievePasswordViewModel, there is no
     * one-argument constructor that builds its own model.
     */
    public EmailViewModel(@NonNull Application application, EmailModel model) {
        super(application,model);
    }

    /**
     * Package-private and mutable, so same-package code, or anyone holding the getter's result,
     * can also set it; it starts empty, so observers see nothing until the first successful
     * response.
     */
    MutableLiveData<MemberSendEmailBean> MemerEmailCodeBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Each call starts a new request, so two quick calls run side by side and the LiveData ends
     * with whichever response is posted last.
     */
    public void MemberSendEmail(String MemberSendEmail) {
        mModel.getMemberSendEmail(MemberSendEmail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MemberSendEmailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MemberSendEmailBean sendEmailCodeBean) {
                        // postValue is used even though this already runs on the main thread, so
                        // the value reaches observers on a later main-loop pass; if several values
                        // are posted before then, observers get only the last one.
                        MemerEmailCodeBeanMutableLiveData.postValue(sendEmailCodeBean);
                    }

                    // A failure is swallowed here: no value is posted and no message appears, so
                    // an observer of this LiveData never learns that the request failed.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<MemberSendEmailBean> getMemberEmailCodeBeanMutableLiveData() {
        return MemerEmailCodeBeanMutableLiveData;
    }

    MutableLiveData<UsableEmail> usableEmailMutableLiveData = new MutableLiveData<>();
    /**
     * This method does no checking of Email itself; an empty or null string is handed to the model
     * unchanged.
     */
    public void UsableEmail(String Email) {
        mModel.getUsableEmail(Email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UsableEmail>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UsableEmail usableEmail) {
                        usableEmailMutableLiveData.postValue(usableEmail);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<UsableEmail> getUsableEmailMutableLiveData() {
        return usableEmailMutableLiveData;
    }

    MutableLiveData<SendNewEmailCode> sendNewEmailCodeMutableLiveData = new MutableLiveData<>();
    /**
     * Same pattern as MemberSendEmail, but its result goes to a separate LiveData, so observers of
     * the two code requests do not see each other's responses.
     */
    public void SendNewEmailCode(String Email) {
        mModel.getSendNewEmailCode(Email)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SendNewEmailCode>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SendNewEmailCode sendNewEmailCode) {
                        sendNewEmailCodeMutableLiveData.postValue(sendNewEmailCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<SendNewEmailCode> getSendNewEmailCodeMutableLiveData() {
        return sendNewEmailCodeMutableLiveData;
    }

    MutableLiveData<UpdateEmailBean> updateEmailBeanMutableLiveData = new MutableLiveData<>();
    /**
     * The map is handed to getUpdateEmail unchanged; this class neither reads nor checks its keys.
     */
    public void UpdateEmail(HashMap<String,Object> UpdateEmail) {
        mModel.getUpdateEmail(UpdateEmail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateEmailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpdateEmailBean updateEmail) {
                        updateEmailBeanMutableLiveData.postValue(updateEmail);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<UpdateEmailBean> getUpdateEmailBeanMutableLiveData() {
        return updateEmailBeanMutableLiveData;
    }

    MutableLiveData<VerifyEmailBean> verifyEmailBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Like UpdateEmail, the map goes straight to getVerifyEmailBean without checks, and only a
     * response from onNext reaches verifyEmailBeanMutableLiveData.
     */
    public void VerifyEmail(HashMap<String,Object> VerifyEmail) {
        mModel.getVerifyEmailBean(VerifyEmail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VerifyEmailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(VerifyEmailBean verifyEmailBean) {
                        verifyEmailBeanMutableLiveData.postValue(verifyEmailBean);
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
     * Observers of this getter see only successful verification responses, never a signal that the
     * request failed.
     */
    public MutableLiveData<VerifyEmailBean> getVerifyEmailBeanMutableLiveData() {
        return verifyEmailBeanMutableLiveData;
    }


}
