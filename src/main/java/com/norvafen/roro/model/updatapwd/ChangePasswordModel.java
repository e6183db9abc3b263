/*
 * Serves the account-change requests: sending an SMS code to the current phone, verifying that
 * phone, changing the mobile number, changing the password, sending an email code, sending a code
 * to a new number, checking whether a number exists and loading the country list. All methods
 * forward their arguments unchanged to a single CommonService call. They compose RxAdapter's
 * scheduling transformer and then its exception transformer onto the result. Only the service
 * reference is held, so the caller drives the whole sequence of verifying, sending codes and
 * updating.
 */
package com.norvafen.roro.model.updatapwd;

import android.app.Application;

import com.torteren.lib_api.entity.bean.changepassword.SendMobileSmsBean;
import com.torteren.lib_api.entity.bean.changepassword.UpdatePasswordBean;
import com.torteren.lib_api.entity.bean.email.SendEmailCodeBean;
import com.torteren.lib_api.entity.bean.login.GetAllCountryBean;
import com.torteren.lib_api.entity.bean.mobile.IsExistMobileBean;
import com.torteren.lib_api.entity.bean.retrievepwd.VerifyMobileBean;
import com.torteren.lib_api.http.RxAdapter;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.serive.CommonService;
import com.torteren.lib_common.frame.mvvm.model.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class ChangePasswordModel extends BaseModel {

    private final CommonService mcommonService;

    public ChangePasswordModel(Application application) {
        super(application);
        mcommonService = RetrofitManager.getInstance().getCommonService();
    }


    /**
     * 发送手机验证码
     **/
    public Observable<SendMobileSmsBean> getSendMobileSms() {

        // Takes no arguments, so the target phone is not chosen here; getSendNenMobileSms instead
        // takes the new number explicitly.
        return mcommonService.getSendMobileSms()
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /**
     * 验证当前手机号信息
     **/
    public Observable<VerifyMobileBean> getMemberVerifyMobile(HashMap<String, Object> verifyMobile) {

        return mcommonService.getMemberVerifyMobile(verifyMobile)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /**
     * 修改手机号
     **/
    public Observable<VerifyMobileBean> updateMobile(HashMap<String, Object> verifyMobile) {

        // Shares VerifyMobileBean as its result type with getMemberVerifyMobile and takes the same
        // kind of map.
        return mcommonService.updateMobile(verifyMobile)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /**
     * 修改密码
     **/
    public Observable<UpdatePasswordBean> getUpDataPassword(HashMap<String, Object> dataPassword) {

        return mcommonService.getUpDataPassword(dataPassword)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /**
     * 发送邮箱验证码
     **/
    public Observable<SendEmailCodeBean> getSendEmailCode(HashMap<String, Object> SendEmailCode) {

        return mcommonService.getSendEmailCode(SendEmailCode)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }


    /**
     * 向新手机号发送验证码
     **/
    public Observable<SendMobileSmsBean> getSendNenMobileSms(String country_code,String mobile) {

        // Country code and number are sent as two separate strings rather than a map, and neither
        // is checked or trimmed here.
        return mcommonService.getSendNenMobileSms(country_code,mobile)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }


    /**
     * 是否存在手机号
     **/
    public Observable<IsExistMobileBean> getIsExistMobile(String country_code,String mobile) {

        return mcommonService.getIsExistMobileBean(country_code,mobile)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /**
     * Same call and composition as the country-list methods in RegisterModel and
     * RetrievePasswordModel.
     */
    public Observable<List<GetAllCountryBean>> getAllCountry() {

        return mcommonService.getAllCountry()
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }



}
