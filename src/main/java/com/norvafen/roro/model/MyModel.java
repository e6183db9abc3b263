/*
 * Forwards profile, photo, hide and visibility, version, trade-time, duration, logoff,
 * account-switch, device and customer requests to one CommonService taken from RetrofitManager.
 * Each result Observable is composed with RxAdapter's schedulers transformer and then its
 * exception transformer. The service field is the only state, so calls can be made in any order.
 * Map arguments are passed through without this class adding or checking keys.
 */
package com.norvafen.roro.model;

import android.app.Application;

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
import com.torteren.lib_api.http.RxAdapter;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.result.GetCustomerResult;
import com.torteren.lib_api.serive.CommonService;
import com.torteren.lib_common.frame.mvvm.model.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MultipartBody;

public class MyModel extends BaseModel {

    private final CommonService mcommonService;

    public MyModel(Application application) {
        super(application);
        mcommonService = RetrofitManager.getInstance().getCommonService();

    }

    public Observable<MemberInfoBean> getMemberInfo() {
        return mcommonService.getMemberInfo().compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    /**
     * The multipart file is handed to the service as built by the caller. This method does no
     * checks on the part's name or content.
     */
    public Observable<UploadPhoto> getUploadPhoto(MultipartBody.Part file) {
        return mcommonService.getUploadPhoto(file).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    /**
     * Nickname and sex updates both return UserSexBean, so a subscriber can't tell from the type
     * alone which update completed.
     */
    public Observable<UserSexBean> getUpdateNick(HashMap<String, Object> UpdateNick) {
        return mcommonService.getUpdateNick(UpdateNick).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<UserSexBean> getUpdateSex(HashMap<String, Object> UpdateSex) {
        return mcommonService.getUpdateSex(UpdateSex).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<GetHideMemberBean> getHide(int page, int size) {
        return mcommonService.getHide(page, size).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    /**
     * Delegates to the service's getVisMemberBean, whose name differs from this method's.
     * Searching for getVisMember in the service finds nothing.
     */
    public Observable<VisMemberBean> getVisMember(HashMap<String, Object> memberId) {
        return mcommonService.getVisMemberBean(memberId).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    /**
     * The platform argument is fixed to the literal "Android", so callers supply only paging
     * values.
     */
    public Observable<AppVersionBean> getAppVersion(int page, int size) {
        return mcommonService.getAppVersion(page, size, "Android").compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<VersionDateBean> getVersionDate(int id) {
        return mcommonService.getVersionDate(id).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    /**
     * The seconds map is forwarded as received, with no range or unit checking here. Zero or
     * negative values reach the service unchanged.
     */
    public Observable<SetTradeTimeBean> getSetTradeTime(HashMap<String, Object> seconds) {
        return mcommonService.getSetTradeTime(seconds).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<UpdateDurationBean> getUpdateDuration(HashMap<String, Object> duration) {
        return mcommonService.getUpdateDuration(duration).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    /**
     * Takes no arguments, so the service call carries no member id from this class.
     */
    public Observable<LogoffMemBerBean> getLogoffMemBer() {
        return mcommonService.getLogoffMemBer().compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    /**
     * The ids map goes to the service unchanged. An empty map is sent as is.
     */
    public Observable<GetAccountsBean> getAccounts(HashMap<String,Object> ids) {
        return mcommonService.getAccounts(ids).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<SwitchLogonBean> getSwitchLogon(HashMap<String, Object> SwitchLogon) {
        return mcommonService.getSwitchLogon(SwitchLogon).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<DeviceInfoBean> getDeviceInfo() {
        return mcommonService.getDeviceInfo().compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    /**
     * The deviceId string is forwarded without a null or empty check.
     */
    public Observable<GetCustomerResult> getCustomerInfo(String deviceId) {
        return mcommonService.getCustomerInfo(deviceId).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }



}
