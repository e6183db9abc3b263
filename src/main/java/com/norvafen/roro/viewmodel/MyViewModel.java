/*
 * Backs the profile and account-settings screens with fifteen request methods that all go through
 * MyModel. They cover member info, avatar upload, nickname and sex edits, paging and unhiding
 * hidden members, the version list and detail, the trade-lock time and duration, account logoff,
 * account listing and switching, bound devices and customer info. Each result LiveData has exactly
 * one writer. requestErrorLiveData, in contrast, is shared by every request, so an error observer
 * sees only a message, not which call produced it. Only MemberInfo also dismisses a WaitDialog.
 */
package com.norvafen.roro.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.norvafen.roro.model.MyModel;
import com.torteren.lib_api.entity.bean.me.DeviceInfoBean;
import com.torteren.lib_api.entity.bean.me.GetAccountsBean;
import com.torteren.lib_api.entity.bean.me.GetHideMemberBean;
import com.torteren.lib_api.entity.bean.me.LogoffMemBerBean;
import com.torteren.lib_api.entity.bean.me.MemberInfoBean;
import com.torteren.lib_api.entity.bean.me.SwitchLogonBean;
import com.torteren.lib_api.entity.bean.me.UploadPhoto;
import com.torteren.lib_api.entity.bean.me.UserSexBean;
import com.torteren.lib_api.entity.bean.me.VisMemberBean;
import com.torteren.lib_api.entity.bean.secure.SetTradeTimeBean;
import com.torteren.lib_api.entity.bean.secure.UpdateDurationBean;
import com.torteren.lib_api.entity.bean.version.AppVersionBean;
import com.torteren.lib_api.entity.bean.version.VersionDateBean;
import com.torteren.lib_api.result.GetCustomerResult;
import com.torteren.lib_common.frame.mvvm.viewmodel.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MultipartBody;

/**
 * Profile and account-settings state. Every request follows the same pattern: the model call runs
 * on the io scheduler, the result is posted to one LiveData per request, and a failure posts its
 * message to requestErrorLiveData.
 */
public class MyViewModel extends BaseViewModel<MyModel> {
    /**
     * Lets a caller supply the model. The one-argument constructor below builds a MyModel from the
     * application instead.
     */
    public MyViewModel(@NonNull Application application, MyModel model) {
        super(application, model);
    }

    public MyViewModel(@NonNull Application application) {
        super(application, new MyModel(application));
    }

    /**
     * Written only by MemberInfo. Because LiveData keeps its last value, a screen that starts
     * observing after the reply still gets the member info.
     */
    MutableLiveData<MemberInfoBean> memberInfoBeanMutableLiveData = new MutableLiveData<MemberInfoBean>();
    /**
     * A single sink for every request's failure, so it holds only the most recent error message.
     * The value can be null when the throwable carries no message.
     */
    MutableLiveData<String> requestErrorLiveData = new MutableLiveData<>();
    MutableLiveData<UploadPhoto> uploadPhotoMutableLiveData = new MutableLiveData<UploadPhoto>();
    /**
     * Holds the nickname-update reply. It shares the UserSexBean type with
     * userSexBeanMutableLiveData but is a separate field, so a nickname reply and a sex reply
     * never overwrite each other.
     */
    MutableLiveData<UserSexBean> updateNickMutableLiveData = new MutableLiveData<UserSexBean>();
    MutableLiveData<UserSexBean> userSexBeanMutableLiveData = new MutableLiveData<UserSexBean>();
    MutableLiveData<GetHideMemberBean> hideMemberBeanMutableLiveData = new MutableLiveData<GetHideMemberBean>();
    MutableLiveData<VisMemberBean> visMemberBeanMutableLiveData = new MutableLiveData<VisMemberBean>();
    MutableLiveData<AppVersionBean> appVersionBeanMutableLiveData = new MutableLiveData<AppVersionBean>();
    MutableLiveData<VersionDateBean> versionDateBeanMutableLiveData = new MutableLiveData<VersionDateBean>();
    MutableLiveData<SetTradeTimeBean> setTradeTimeBeanMutableLiveData = new MutableLiveData<SetTradeTimeBean>();
    MutableLiveData<UpdateDurationBean> updateDurationBeanMutableLiveData = new MutableLiveData<UpdateDurationBean>();
    MutableLiveData<LogoffMemBerBean> logoffMemBerBeanMutableLiveData = new MutableLiveData<LogoffMemBerBean>();
    MutableLiveData<GetAccountsBean> accountsBeanMutableLiveData = new MutableLiveData<GetAccountsBean>();
    MutableLiveData<SwitchLogonBean> switchLogonBeanMutableLiveData = new MutableLiveData<SwitchLogonBean>();
    MutableLiveData<DeviceInfoBean> deviceInfoBeanMutableLiveData = new MutableLiveData<DeviceInfoBean>();
    private final MutableLiveData<GetCustomerResult> customerResultMutableLiveData = new MutableLiveData<>();
    /**
     * Collects the handle of every request this class starts, so onCleared can cancel whichever
     * are still running.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * This is the only request here that dismisses WaitDialog. It does so on both success and
     * failure, so the dialog is closed whichever way the request ends.
     */
    public void MemberInfo() {

        mModel.getMemberInfo().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<MemberInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(MemberInfoBean memberInfoBean) {
                        // Because of observeOn, this runs on the main thread, where dialog calls
                        // must happen. The dismiss comes before the post, so the dialog is already
                        // gone when observers react.
                        WaitDialog.dismiss();
                        memberInfoBeanMutableLiveData.postValue(memberInfoBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed on this path too. Otherwise a failed load would
                        // leave it open.
                        WaitDialog.dismiss();
                        // If getMessage() returns null, the error observer receives null rather
                        // than text.
                        requestErrorLiveData.postValue(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<MemberInfoBean> getMemberInfoBeanMutableLiveData() {
        return memberInfoBeanMutableLiveData;
    }

    /**
     * Overrides the base accessor, so code that works against BaseViewModel observes this class's
     * shared error LiveData.
     */
    @Override
    public MutableLiveData<String> getRequestErrorLiveData() {

        return requestErrorLiveData;
    }

    //Head 头像上传
    public void UploadPhoto(MultipartBody.Part file) {

        // file is a single multipart part built by the caller and sent unchanged. On success the
        // upload reply goes to uploadPhotoMutableLiveData.
        mModel.getUploadPhoto(file).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<UploadPhoto>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(UploadPhoto uploadPhoto) {
                        uploadPhotoMutableLiveData.postValue(uploadPhoto);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike MemberInfo, the failure path here does not dismiss WaitDialog. It
                        // only posts the message.
                        requestErrorLiveData.postValue(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<UploadPhoto> getUploadPhotoMutableLiveData() {
        return uploadPhotoMutableLiveData;
    }

    //UpdateNick 修改昵称
    public void UpdateNick(HashMap<String, Object> UpdateNick) {

        // The map is forwarded as the request fields exactly as given. No key or value is checked
        // here, so the caller must build it in the form the model call expects.
        mModel.getUpdateNick(UpdateNick).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<UserSexBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(UserSexBean sexBean) {
                        updateNickMutableLiveData.postValue(sexBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestErrorLiveData.postValue(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Spelled with a lower-case u after get, unlike the other getters. Callers must match this
     * exact name.
     */
    public MutableLiveData<UserSexBean> getupdateNickMutableLiveData() {
        return updateNickMutableLiveData;
    }

    //UpdateSex 修改性别
    public void UpdateSex(HashMap<String, Object> UpdateSex) {

        // Forwards the map the same way as UpdateNick, but posts the reply to
        // userSexBeanMutableLiveData. A nickname observer therefore never sees a sex change.
        mModel.getUpdateSex(UpdateSex).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<UserSexBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(UserSexBean sexBean) {
                        userSexBeanMutableLiveData.postValue(sexBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestErrorLiveData.postValue(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<UserSexBean> getUserSexBeanMutableLiveData() {
        return userSexBeanMutableLiveData;
    }

    //HideMember 获取隐藏列表（分页）
    public void Hide(int page, int size) {

        // page and size are passed through without a range check. Each reply replaces the previous
        // page in hideMemberBeanMutableLiveData, so an observer that shows more than one page must
        // append them itself.
        mModel.getHide(page, size).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<GetHideMemberBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(GetHideMemberBean hideMemberBean) {
                        hideMemberBeanMutableLiveData.postValue(hideMemberBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestErrorLiveData.postValue(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<GetHideMemberBean> getHideMemberBeanMutableLiveData() {
        return hideMemberBeanMutableLiveData;
    }

    //VisMember 取消隐藏
    public void VisMember(HashMap<String, Object> memberId) {

        // The whole map named memberId is forwarded unchanged. The unhide reply is posted to
        // visMemberBeanMutableLiveData, which does not update hideMemberBeanMutableLiveData, so a
        // hidden list only changes after Hide is called again.
        mModel.getVisMember(memberId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<VisMemberBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(VisMemberBean visMemberBean) {
                        visMemberBeanMutableLiveData.postValue(visMemberBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestErrorLiveData.postValue(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<VisMemberBean> getVisMemberBeanMutableLiveData() {
        return visMemberBeanMutableLiveData;
    }

    //AppVersion 版本列表（分页）
    public void AppVersion(int page, int size) {

        // Paged the same way as Hide. Each page replaces the last one in
        // appVersionBeanMutableLiveData rather than adding to it.
        mModel.getAppVersion(page, size).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<AppVersionBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(AppVersionBean appVersionBean) {
                        appVersionBeanMutableLiveData.postValue(appVersionBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestErrorLiveData.postValue(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<AppVersionBean> getAppVersionBeanMutableLiveData() {
        return appVersionBeanMutableLiveData;
    }

    //VersionDate 版本详情
    public void VersionDate(int id) {

        // id is forwarded without validation. The detail reply goes to
        // versionDateBeanMutableLiveData, separately from the list above.
        mModel.getVersionDate(id).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<VersionDateBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(VersionDateBean versionDateBean) {
                        versionDateBeanMutableLiveData.postValue(versionDateBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestErrorLiveData.postValue(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<VersionDateBean> getVersionDateBeanMutableLiveData() {
        return versionDateBeanMutableLiveData;
    }

    //SetTradeTime 设置交易锁定时间
    public void SetTradeTime(HashMap<String, Object> seconds) {

        // The map named seconds is passed through as the request fields. This method neither
        // converts nor checks any value in it, so the numbers reach the model exactly as the
        // caller wrote them.
        mModel.getSetTradeTime(seconds).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<SetTradeTimeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(SetTradeTimeBean setTradeTimeBean) {
                        setTradeTimeBeanMutableLiveData.postValue(setTradeTimeBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestErrorLiveData.postValue(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<SetTradeTimeBean> getSetTradeTimeBeanMutableLiveData() {
        return setTradeTimeBeanMutableLiveData;
    }

    //UpdateDuration 修改锁定时长
    public void UpdateDuration(HashMap<String, Object> duration) {

        // Like SetTradeTime, the map is forwarded untouched. Its reply goes to
        // updateDurationBeanMutableLiveData, so setting the time and changing the duration are
        // observed separately.
        mModel.getUpdateDuration(duration).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<UpdateDurationBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(UpdateDurationBean updateDurationBean) {
                        updateDurationBeanMutableLiveData.postValue(updateDurationBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestErrorLiveData.postValue(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<UpdateDurationBean> getUpdateDurationBeanMutableLiveData() {
        return updateDurationBeanMutableLiveData;
    }

    //LogoffMemBer 注销账号
    public void LogoffMemBer() {

        // Takes no arguments, so this class passes the model nothing to choose the account by.
        mModel.getLogoffMemBer().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<LogoffMemBerBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(LogoffMemBerBean logoffMemBerBean) {
                        // Posting the reply is the only effect here. No other field in this
                        // ViewModel is reset after a logoff.
                        logoffMemBerBeanMutableLiveData.postValue(logoffMemBerBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestErrorLiveData.postValue(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<LogoffMemBerBean> getLogoffMemBerBeanMutableLiveData() {
        return logoffMemBerBeanMutableLiveData;
    }

    //Accounts 获取帐号
    public void Accounts(HashMap<String, Object> ids) {

        // ids is forwarded unchanged. The returned GetAccountsBean replaces any earlier list held
        // in accountsBeanMutableLiveData.
        mModel.getAccounts(ids).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<GetAccountsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(GetAccountsBean getAccountsBean) {
                        accountsBeanMutableLiveData.postValue(getAccountsBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestErrorLiveData.postValue(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<GetAccountsBean> getAccountsBeanMutableLiveData() {
        return accountsBeanMutableLiveData;
    }

    //SwitchLogon 切换登录
    public void SwitchLogon(HashMap<String, Object> SwitchLogon) {

        // The map is sent as given, and the reply is posted as-is. This class keeps no copy of
        // anything in it, so whatever the reply carries must be applied by an observer.
        mModel.getSwitchLogon(SwitchLogon).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<SwitchLogonBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(SwitchLogonBean switchLogonBean) {
                        switchLogonBeanMutableLiveData.postValue(switchLogonBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestErrorLiveData.postValue(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<SwitchLogonBean> getSwitchLogonBeanMutableLiveData() {
        return switchLogonBeanMutableLiveData;
    }

    // DeviceInfo 已绑定的设备列表
    public void DeviceInfo() {

        // Takes no parameters. Each call fetches the bound-device list again and replaces the
        // value observers hold.
        mModel.getDeviceInfo().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<DeviceInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(DeviceInfoBean deviceInfoBean) {
                        deviceInfoBeanMutableLiveData.postValue(deviceInfoBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestErrorLiveData.postValue(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<DeviceInfoBean> getDeviceInfoBeanMutableLiveData() {
        return deviceInfoBeanMutableLiveData;
    }

    public MutableLiveData<GetCustomerResult> getCustomerResultMutableLiveData() {
        return customerResultMutableLiveData;
    }

    /**
     * deviceId is forwarded unchanged. The request is added to compositeDisposable like the
     * others, and its failure message lands in the shared error LiveData.
     */
    public void getCustomerInfo(String deviceId) {
        mModel.getCustomerInfo(deviceId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<GetCustomerResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(GetCustomerResult getCustomerResult) {
                        customerResultMutableLiveData.postValue(getCustomerResult);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Posts to the same field as every other request. If a later failure
                        // arrives before this message is observed, that failure's message replaces
                        // it.
                        requestErrorLiveData.postValue(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onCleared() {
        // Runs after the base class's cleanup.
        super.onCleared();
        // Disposes every subscription still running, so no callback posts into a cleared
        // ViewModel. clear() rather than dispose() keeps the container itself usable.
        compositeDisposable.clear();
    }
}
