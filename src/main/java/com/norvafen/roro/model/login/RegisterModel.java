/*
 * Groups the requests used around registration and login: the country list, SMS code sending,
 * mobile login, registration, password and email login, an SDK authorization code and uploading a
 * push cid. Every method delegates to one CommonService call and composes RxAdapter's scheduling
 * transformer and then its exception transformer onto the returned Observable. Parameters arrive
 * as maps or a body object and are forwarded unchanged. The model holds only the service
 * reference, so any order between requesting a code and logging in is left to the caller.
 */
package com.norvafen.roro.model.login;

import android.app.Application;

import com.google.gson.JsonObject;
import com.torteren.lib_api.entity.bean.login.GetAllCountryBean;
import com.torteren.lib_api.entity.bean.login.LogonMobileBean;
import com.torteren.lib_api.entity.bean.login.SendsmsBean;
import com.torteren.lib_api.entity.bean.sdk.TigerAuthCodeBean;
import com.torteren.lib_api.entity.json_body.PushEngageBody;
import com.torteren.lib_api.http.RxAdapter;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.serive.CommonService;
import com.torteren.lib_common.frame.mvvm.model.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class RegisterModel extends BaseModel {

    private final CommonService mcommonService;

    public RegisterModel(Application application) {
        super(application);
        mcommonService = RetrofitManager.getInstance().getCommonService();
    }

    public Observable<List<GetAllCountryBean>> getAllCountry() {

        return mcommonService.getAllCountry()
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /**
     * 注册 请求验证码**/
    public Observable<SendsmsBean> getSendsms(HashMap<String, Object> Smscode) {

        // The model adds no keys to the map, so the caller must supply everything the code-sending
        // endpoint needs.
        return mcommonService.getSendSms(Smscode)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /**
     * 手机号登录**/
    public Observable<LogonMobileBean> getLogonMobile(HashMap<String, Object> LogonMobile) {

        return mcommonService.getLogonMobile(LogonMobile)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /**
     * 注册**/
    public Observable<LogonMobileBean> registerMobile(HashMap<String, Object> registerBody) {

        // Returns the same bean type as mobile login, so a registration result can be handled like
        // a login response.
        return mcommonService.registerMobile(registerBody)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /**
     * 密码登录**/
    public Observable<JsonObject> getPasswordLogon(HashMap<String, Object> PasswordLogon) {

        // Unlike mobile login, password and email login come back as a raw JsonObject, leaving
        // parsing to the caller.
        return mcommonService.getPasswordLogon(PasswordLogon)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /**
     * 邮箱登录**/
    public Observable<JsonObject> getEmailLogon(HashMap<String, Object> EmailLogon) {

        return mcommonService.getEmailLogon(EmailLogon)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /**
     * 获取 sdk 授权码**/
    public Observable<TigerAuthCodeBean> getTigerAuthCodeBean() {

        return mcommonService.getTigerAuthCode()
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /**
     * 上传推送 cid**/
    public Observable<JsonObject> updateCid(PushEngageBody pushEngageBody) {

        return mcommonService.updateCid(pushEngageBody)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

}
