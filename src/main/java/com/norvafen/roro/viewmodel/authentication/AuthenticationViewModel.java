/*
 * Forwards each account-opening request to an AuthenticationModel and republishes the result as
 * LiveData for the UI. Each public request method subscribes to an Observable from the model on
 * the RxJava IO scheduler, receives on the Android main thread, and posts the emitted value into
 * one MutableLiveData that a matching getter returns. Every subscription's Disposable goes into
 * one shared CompositeDisposable, which onCleared empties so that pending requests are cut off
 * when the ViewModel is discarded. Results arrive asynchronously, so callers observe the getter's
 * LiveData rather than reading a return value. No request method posts anything when the request
 * fails.
 */
package com.norvafen.roro.viewmodel.authentication;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.model.authentication.AuthenticationModel;
import com.torteren.lib_api.entity.bean.authentication.ApplyBean;
import com.torteren.lib_api.entity.bean.authentication.AuthenticationInfo;
import com.torteren.lib_api.entity.bean.authentication.UpLoadFileBean;
import com.torteren.lib_api.entity.bean.authentication.apply.AccountIndividualBean;
import com.torteren.lib_api.entity.bean.authentication.apply.BeneficiaryDTO;
import com.torteren.lib_api.entity.bean.authentication.apply.DetailsBean;
import com.torteren.lib_api.entity.bean.authentication.apply.FileBean;
import com.torteren.lib_api.entity.bean.authentication.apply.IntroducerDTO;
import com.torteren.lib_api.entity.bean.authentication.apply.TaxDTO;
import com.torteren.lib_api.entity.bean.login.GetAllCountryBean;
import com.torteren.lib_api.entity.json_body.AccountApplyBody;
import com.torteren.lib_api.entity.json_body.AccountDetailBody;
import com.torteren.lib_api.entity.json_body.BeneficiaryBody;
import com.torteren.lib_api.entity.json_body.DataFileBody;
import com.torteren.lib_api.entity.json_body.IndividualBody;
import com.torteren.lib_api.entity.json_body.TaxBody;
import com.torteren.lib_api.entity.json_body.UploadAddressBody;
import com.torteren.lib_api.result.AuthenticationData;
import com.torteren.lib_api.result.HttpResult;
import com.torteren.lib_api.result.OpenAccountResult;
import com.torteren.lib_api.result.UploadDataFileResult;
import com.torteren.lib_common.frame.mvvm.viewmodel.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * The model instance is held by BaseViewModel as mModel and is shared by every request method
 * below.
 */
public class AuthenticationViewModel extends BaseViewModel<AuthenticationModel> {
    /**
     * The fields from here to beanMutableLiveData are package-private and not final, so classes in
     * this package can read or replace them directly; the others are private and reachable only
     * through their getters. Each holds the latest value posted to it, so an observer attached
     * later, for example after a configuration change, receives that value at once.
     */
    MutableLiveData<List<GetAllCountryBean>> allCountryBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<AuthenticationInfo> authenticationInfoMutableLiveData = new MutableLiveData<>();
    /**
     * Filled only by getAuthenticationInfo(), and only with responses whose code is 0;
     * AuthenticationInfo() fills a different field.
     */
    private final MutableLiveData<HttpResult<AuthenticationData>> getAuthenticationInfoLiveData = new MutableLiveData<>();
    MutableLiveData<AccountIndividualBean> accountIndividualBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<DetailsBean> detailsBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<BeneficiaryDTO> beneficiaryDTOMutableLiveData = new MutableLiveData<>();
    MutableLiveData<IntroducerDTO> introducerDTOMutableLiveData = new MutableLiveData<>();
    MutableLiveData<TaxDTO> taxDTOMutableLiveData = new MutableLiveData<>();
    MutableLiveData<UpLoadFileBean> upLoadFileBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<FileBean> fileBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Filled by Apply(HashMap); apply(AccountApplyBody) writes to accountApplyLiveData instead,
     * since Java treats the two names as different methods.
     */
    MutableLiveData<ApplyBean> beanMutableLiveData =new MutableLiveData<>();
    /**
     * Receives only responses with code 0; other codes never reach it.
     */
    private final MutableLiveData<HttpResult<AuthenticationData>> accountApplyLiveData =  new MutableLiveData<>();
    private final MutableLiveData<HttpResult<OpenAccountResult>> getOpenAccountInfoLiveData =  new MutableLiveData<>();
    private final MutableLiveData<HttpResult<IndividualBody>> updateIndividualLiveData = new MutableLiveData<>();
    private final MutableLiveData<HttpResult<AccountDetailBody>> updateAccountDetailLiveData = new MutableLiveData<>();
    private final MutableLiveData<HttpResult<BeneficiaryBody>> updateBeneficiaryLiveData = new MutableLiveData<>();
    private final MutableLiveData<HttpResult<TaxBody>> updateTaxLiveData = new MutableLiveData<>();
    /**
     * Holds the raw result type rather than an HttpResult wrapper, unlike the other update fields.
     */
    private final MutableLiveData<UploadDataFileResult> updateDataFileLiveData = new MutableLiveData<>();
    private final MutableLiveData<HttpResult<UploadAddressBody>> updateAddressLiveData = new MutableLiveData<>();
    /**
     * Shared by all subscriptions so a single clear() in onCleared stops every request still in
     * flight.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Takes the model from the caller, so a prepared or substitute model can be supplied instead
     * of the one built in the other constructor.
     */
    public AuthenticationViewModel(@NonNull Application application, AuthenticationModel model) {
        super(application, model);
    }

    /**
     * Builds its own AuthenticationModel from the application.
     */
    public AuthenticationViewModel(@NonNull Application application) {
        super(application, new AuthenticationModel(application));
    }

    @Override
    protected void onCleared() {
        // clear() disposes every collected subscription; it runs before super.onCleared() so no
        // callback can post into LiveData after teardown begins. Unlike dispose(), clear() leaves
        // the container usable.
        disposables.clear();
        super.onCleared();
    }

    //所有国家
    public void GetAllCountry(){
        // Only a successful emission is published; on failure the LiveData keeps whatever it held
        // before, so observers see no change.
        mModel.getAllCountry()
                .subscribeOn(Schedulers.io())//在工作线程分发数据
                .observeOn(AndroidSchedulers.mainThread())//在Android主线程接收与显示数据
                .subscribe(new Observer<List<GetAllCountryBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here, at subscription time, is what lets onCleared cancel
                        // the request even if it has not emitted yet.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<GetAllCountryBean> getAllCountryBean) {
                        // postValue is used although this runs on the main thread; it queues the
                        // value for the next main-loop pass, so if two lists were posted before
                        // that pass, observers would receive only the second.
                        allCountryBeanMutableLiveData.postValue(getAllCountryBean);
                    }

                    // Errors are swallowed, so callers have no signal that the request failed.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * Returns the mutable instance itself, so anything holding it can also post values.
     */
    public MutableLiveData<List<GetAllCountryBean>> getAllCountryBeanMutableLiveData() {
        return allCountryBeanMutableLiveData;
    }
    //获取流程参数
    public void AuthenticationInfo(){
        // Uses the model's getAuthenticationInfo call and posts the unwrapped AuthenticationInfo;
        // getAuthenticationInfo() below uses a different model call and posts the wrapped
        // HttpResult instead.
        mModel.getAuthenticationInfo()
                .subscribeOn(Schedulers.io())//在工作线程分发数据
                .observeOn(AndroidSchedulers.mainThread())//在Android主线程接收与显示数据
                .subscribe(new Observer<AuthenticationInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(AuthenticationInfo authenticationInfo) {
                        authenticationInfoMutableLiveData.postValue(authenticationInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Joins each stack frame on its own line so the whole trace goes out in a
                        // single log entry.
                        StringBuilder sb = new StringBuilder();
                        for (StackTraceElement element : e.getStackTrace()) {
                            sb.append(element.toString()).append("\n");
                        }

                        // Logged at verbose level only; the message text of the error is not
                        // included, just the frames.
                        Log.v("Individual:22","Stack Trace:" + sb.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public MutableLiveData<AuthenticationInfo> getAuthenticationInfoMutableLiveData() {
        return authenticationInfoMutableLiveData;
    }

    /**
     * Observers of this LiveData see only responses whose code was 0.
     */
    public MutableLiveData<HttpResult<AuthenticationData>> getGetAuthenticationInfoLiveData() {
        return getAuthenticationInfoLiveData;
    }
    /**
     * Closes the WaitDialog on any response or error. A response with code 0 is posted; any other
     * code shows its message through ExtendKt.showTips and leaves the LiveData unchanged.
     */
    public void getAuthenticationInfo() {
        mModel.getAuthenticationInfoNew()
                .subscribeOn(Schedulers.io())//在工作线程分发数据
                .observeOn(AndroidSchedulers.mainThread())//在Android主线程接收与显示数据
                .subscribe(new Observer<HttpResult<AuthenticationData>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(@NonNull HttpResult<AuthenticationData> accountApplyBodyHttpResult) {
                        // Dismissing before the code check means the wait dialog closes for failed
                        // responses as well as successful ones.
                        WaitDialog.dismiss();
                        // Example: a response with code 0 reaches observers; a response with code
                        // 1001 never reaches observers, only its message is shown.
                        if (accountApplyBodyHttpResult.code == 0) {
                            getAuthenticationInfoLiveData.postValue(accountApplyBodyHttpResult);
                        } else {
                            // Here this is the anonymous Observer, not the ViewModel, so showTips
                            // receives the Observer as its first argument.
                            ExtendKt.showTips(this, accountApplyBodyHttpResult.message);
                        }
                    }

                    // Only dismisses the dialog; the error itself is neither logged nor posted.
                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    //个人信息
    public void AccountIndividual(HashMap<String, Object> AccountIndividual) {
        // The map is handed to the model as it is; its keys are not checked here.
        mModel.getAccountIndividual(AccountIndividual)
                .subscribeOn(Schedulers.io())//在工作线程分发数据
                .observeOn(AndroidSchedulers.mainThread())//在Android主线程接收与显示数据
                .subscribe(new Observer<AccountIndividualBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(AccountIndividualBean accountIndividualBean) {
                        accountIndividualBeanMutableLiveData.postValue(accountIndividualBean);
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
     * Each value posted by AccountIndividual arrives here, replacing the previous one.
     */
    public MutableLiveData<AccountIndividualBean> getAccountIndividualBeanMutableLiveData() {
        return accountIndividualBeanMutableLiveData;
    }
    //账户详情
    public void AccountDetails(HashMap<String, Object> AccountDetails){
        // Same flow as AccountIndividual: the map goes to the model unchanged and only a
        // successful result is posted.
        mModel.getAccountDetails(AccountDetails)
                .subscribeOn(Schedulers.io())//在工作线程分发数据
                .observeOn(AndroidSchedulers.mainThread())//在Android主线程接收与显示数据
                .subscribe(new Observer<DetailsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(DetailsBean detailsBean) {
                        detailsBeanMutableLiveData.postValue(detailsBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public MutableLiveData<DetailsBean> getDetailsBeanMutableLiveData() {
        return detailsBeanMutableLiveData;
    }
    //受益所有人
    public void BeneficiaryDTO(HashMap<String, Object> beneficiary){
        // Posts the emitted BeneficiaryDTO; a failed request leaves the last posted value in
        // place.
        mModel.getBeneficiary(beneficiary)
                .subscribeOn(Schedulers.io())//在工作线程分发数据
                .observeOn(AndroidSchedulers.mainThread())//在Android主线程接收与显示数据
                .subscribe(new Observer<BeneficiaryDTO>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BeneficiaryDTO beneficiaryDTO) {
                        beneficiaryDTOMutableLiveData.postValue(beneficiaryDTO);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public MutableLiveData<BeneficiaryDTO> getBeneficiaryDTOMutableLiveData() {
        return beneficiaryDTOMutableLiveData;
    }

    //介绍人
    public void Introducer(HashMap<String, Object> introducer){
        // Posts the emitted IntroducerDTO; a failed request leaves the last posted value in place.
        mModel.getIntroducer(introducer)
                .subscribeOn(Schedulers.io())//在工作线程分发数据
                .observeOn(AndroidSchedulers.mainThread())//在Android主线程接收与显示数据
                .subscribe(new Observer<IntroducerDTO>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(IntroducerDTO introducerDTO) {
                        introducerDTOMutableLiveData.postValue(introducerDTO);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public MutableLiveData<IntroducerDTO> getIntroducerDTOMutableLiveData() {
        return introducerDTOMutableLiveData;
    }

    //税务声明
    public void TaxDTO(HashMap<String, Object> Tax){
        // Posts the emitted TaxDTO; a failed request leaves the last posted value in place.
        mModel.getTax(Tax)
                .subscribeOn(Schedulers.io())//在工作线程分发数据
                .observeOn(AndroidSchedulers.mainThread())//在Android主线程接收与显示数据
                .subscribe(new Observer<TaxDTO>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(TaxDTO Tax) {
                        taxDTOMutableLiveData.postValue(Tax);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public MutableLiveData<TaxDTO> getTaxDTOMutableLiveData() {
        return taxDTOMutableLiveData;
    }

    //文件上载
    public void UpLoadFile(ArrayList<MultipartBody.Part> File) {
        // Sends the multipart parts in list order as given; an empty list is still forwarded to
        // the model.
        mModel.getUploadFile(File)
                .subscribeOn(Schedulers.io()) // 在工作线程分发数据
                .observeOn(AndroidSchedulers.mainThread()) // 在Android主线程接收与显示数据
                .subscribe(new Observer<UpLoadFileBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);

                    }

                    @Override
                    public void onNext(UpLoadFileBean fileBean) {
                        // The upload result is posted unchanged; any status it carries is left for
                        // the observer to check.
                        upLoadFileBeanMutableLiveData.postValue(fileBean);
                    }

                    // A failure is only written to the error log under the tag Upload, with the
                    // exception message but no stack trace.
                    @Override
                    public void onError(Throwable e) {
                        Log.e("Upload", "Request failed: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<UpLoadFileBean> getUpLoadFileBeanMutableLiveData() {
        return upLoadFileBeanMutableLiveData;
    }
    //文件信息
    public void File(HashMap<String, Object> File){
        // Shares the Upload log tag with UpLoadFile, so failures of both requests look alike in
        // the log.
        mModel.getFile(File)
                .subscribeOn(Schedulers.io())//在工作线程分发数据
                .observeOn(AndroidSchedulers.mainThread())//在Android主线程接收与显示数据
                .subscribe(new Observer<FileBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(FileBean fileBean) {
                        fileBeanMutableLiveData.postValue(fileBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("Upload", "Request failed: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public MutableLiveData<FileBean> getFileBeanMutableLiveData() {
        return fileBeanMutableLiveData;
    }

    //申请账号
    public void Apply(HashMap<String, Object> apply) {
        // Posts the emitted ApplyBean into beanMutableLiveData; compare apply(AccountApplyBody)
        // below, which checks the response code first.
        mModel.getApply(apply)
                .subscribeOn(Schedulers.io())//在工作线程分发数据
                .observeOn(AndroidSchedulers.mainThread())//在Android主线程接收与显示数据
                .subscribe(new Observer<ApplyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ApplyBean authenticationInfo) {
                        beanMutableLiveData.postValue(authenticationInfo);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public MutableLiveData<ApplyBean> getBeanMutableLiveData() {
        return beanMutableLiveData;
    }
    /**
     * Unlike getAuthenticationInfo(), this method does not touch the WaitDialog in any callback.
     */
    public void apply(AccountApplyBody applyBody) {
        mModel.apply(applyBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<AuthenticationData>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);

                    }

                    @Override
                    public void onNext(@NonNull HttpResult<AuthenticationData> baseResult) {

                        // Example: code 0 posts the result; code 700010 shows the server message;
                        // any other code, for example 500, neither posts nor shows anything.
                        if (baseResult.code==0){
                            accountApplyLiveData.postValue(baseResult);
                        }else if (baseResult.code==700010){
                            ExtendKt.showTips(this,baseResult.message);
                        }
                    }

                    // Errors are neither posted nor logged, so the LiveData keeps its previous
                    // value.
                    @Override
                    public void onError(@NonNull Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<HttpResult<AuthenticationData>> getAccountApplyLiveData() {
        return accountApplyLiveData;
    }

    public MutableLiveData<HttpResult<OpenAccountResult>> getGetOpenAccountInfoLiveData() {
        return getOpenAccountInfoLiveData;
    }

    /**
     * The type string is forwarded to the model unchanged. Every HttpResult is posted whatever its
     * code, so observers must check the code themselves.
     */
    public void getOpenAccountInfo(String type) {
        mModel.getOpenAccountInfo(type)
                .subscribeOn(Schedulers.io())//在工作线程分发数据
                .observeOn(AndroidSchedulers.mainThread())//在Android主线程接收与显示数据
                .subscribe(new Observer<HttpResult<OpenAccountResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(HttpResult<OpenAccountResult> openAccountResultHttpResult) {
                        // No code check here, unlike apply and getAuthenticationInfo.
                        getOpenAccountInfoLiveData.postValue(openAccountResultHttpResult);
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
     * Carries whatever HttpResult updateIndividual receives, including ones with a nonzero code.
     */
    public MutableLiveData<HttpResult<IndividualBody>> getUpdateIndividualLiveData(){
        return updateIndividualLiveData;
    }
    //更新个人信息
    public void updateIndividual(IndividualBody individualBody) {
        // Posts every response without checking its code; failures post nothing and are not
        // logged.
        mModel.updateIndividual(individualBody)
                .subscribeOn(Schedulers.io())//在工作线程分发数据
                .observeOn(AndroidSchedulers.mainThread())//在Android主线程接收与显示数据
                .subscribe(new Observer<HttpResult<IndividualBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(HttpResult<IndividualBody> individualBodyHttpResult) {
                        // The result replaces the previous value; observers see only the latest
                        // response.
                        updateIndividualLiveData.postValue(individualBodyHttpResult);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public MutableLiveData<HttpResult<AccountDetailBody>> getUpdateAccountDetailLiveData() {
        return updateAccountDetailLiveData;
    }

    //更新账户详情
    public void updateAccountDetail(AccountDetailBody detailBody) {
        // Posts every response without checking its code; failures post nothing.
        mModel.updateAccountDetail(detailBody)
                .subscribeOn(Schedulers.io())//在工作线程分发数据
                .observeOn(AndroidSchedulers.mainThread())//在Android主线程接收与显示数据
                .subscribe(new Observer<HttpResult<AccountDetailBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(HttpResult<AccountDetailBody> accountDetailBodyHttpResult) {
                        updateAccountDetailLiveData.postValue(accountDetailBodyHttpResult);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    public MutableLiveData<HttpResult<BeneficiaryBody>> getUpdateBeneficiaryLiveData() {
        return updateBeneficiaryLiveData;
    }
    //更新受益所有人
    public void updateBeneficiary(BeneficiaryBody beneficiaryBody){
        // Posts every response without checking its code; failures post nothing.
        mModel.updateBeneficiary(beneficiaryBody)
                .subscribeOn(Schedulers.io())//在工作线程分发数据
                .observeOn(AndroidSchedulers.mainThread())//在Android主线程接收与显示数据
                .subscribe(new Observer<HttpResult<BeneficiaryBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(HttpResult<BeneficiaryBody> beneficiaryBodyHttpResult) {
                        updateBeneficiaryLiveData.postValue(beneficiaryBodyHttpResult);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public MutableLiveData<HttpResult<TaxBody>> getUpdateTaxLiveData() {
        return updateTaxLiveData;
    }

    //更新税务申报
    public void updateTaxDeclaration(TaxBody taxBody){
        // Calls the model's updateTax; every response is posted unchecked and failures post
        // nothing.
        mModel.updateTax(taxBody)
                .subscribeOn(Schedulers.io())//在工作线程分发数据
                .observeOn(AndroidSchedulers.mainThread())//在Android主线程接收与显示数据
                .subscribe(new Observer<HttpResult<TaxBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(HttpResult<TaxBody> taxBodyHttpResult) {
                        updateTaxLiveData.postValue(taxBodyHttpResult);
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
     * Holds an UploadDataFileResult, not an HttpResult, so observers read its fields directly
     * instead of a shared code and message.
     */
    public MutableLiveData<UploadDataFileResult> getUpdateDataFileLiveData() {
        return updateDataFileLiveData;
    }
    //更新文件信息
    public void updateData(DataFileBody dataFileBody){
        // Calls the model's updateDataFile and posts each result unchanged; failures post nothing.
        mModel.updateDataFile(dataFileBody)
                .subscribeOn(Schedulers.io())//在工作线程分发数据
                .observeOn(AndroidSchedulers.mainThread())//在Android主线程接收与显示数据
                .subscribe(new Observer<UploadDataFileResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(UploadDataFileResult dataFileBodyHttpResult) {
                        updateDataFileLiveData.postValue(dataFileBodyHttpResult);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public MutableLiveData<HttpResult<UploadAddressBody>> getUpdateAddressLiveData() {
        return updateAddressLiveData;
    }

    //更新地址信息
    public void updateAddress(UploadAddressBody uploadAddressBody){
        // Posts every response without checking its code; failures post nothing and are not
        // logged.
        mModel.updateAddress(uploadAddressBody)
                .subscribeOn(Schedulers.io())//在工作线程分发数据
                .observeOn(AndroidSchedulers.mainThread())//在Android主线程接收与显示数据
                .subscribe(new Observer<HttpResult<UploadAddressBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(HttpResult<UploadAddressBody> result) {
                        // Posting from the main thread still defers delivery to the next main-loop
                        // pass.
                        updateAddressLiveData.postValue(result);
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
