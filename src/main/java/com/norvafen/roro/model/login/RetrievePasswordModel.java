/*
 * Supplies the password-recovery requests: the country list, sending an SMS code, checking a
 * mobile number, verifying a code, resetting by mobile, sending an email code and resetting by
 * email. Each method passes its argument unchanged to one CommonService call. It returns that
 * Observable with RxAdapter's scheduling and then exception transformers composed on. No state
 * beyond the service reference is kept, so this class places no order on the recovery steps.
 */
package com.norvafen.roro.model.login;

import android.app.Application;

import com.torteren.lib_api.entity.bean.BaseResult;
import com.torteren.lib_api.entity.bean.email.SendEmailCodeBean;
import com.torteren.lib_api.entity.bean.login.GetAllCountryBean;
import com.torteren.lib_api.entity.bean.login.SendsmsBean;
import com.torteren.lib_api.entity.bean.retrievepwd.FindEmailPasswrodBean;
import com.torteren.lib_api.entity.bean.retrievepwd.FindMobilePasswordBean;
import com.torteren.lib_api.entity.bean.retrievepwd.VerifyMobileBean;
import com.torteren.lib_api.http.RxAdapter;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.serive.CommonService;
import com.torteren.lib_common.frame.mvvm.model.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class RetrievePasswordModel extends BaseModel {

    private final CommonService mcommonService;

    public RetrievePasswordModel(Application application) {
        super(application);
        mcommonService = RetrofitManager.getInstance().getCommonService();
    }

    public Observable<List<GetAllCountryBean>> getAllCountry() {

        return mcommonService.getAllCountry()
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /**
     * 请求验证码**/
    public Observable<SendsmsBean> getSendsms(HashMap<String, Object> Smscode) {

        return mcommonService.getSendSms(Smscode)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /**
     * 验证手机号**/
    public Observable<VerifyMobileBean> getVerifyMobile(HashMap<String, Object> verifyMobile) {

        return mcommonService.getVerifyMobile(verifyMobile)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /**
     * Returns BaseResult rather than a dedicated bean, unlike the other methods in this model.
     */
    public Observable<BaseResult> verifyCode(HashMap<String, Object> verifyCode) {

        return mcommonService.verifyCode(verifyCode)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /**
     * Mobile and email recovery use separate endpoints and result beans, and the caller builds the
     * map for each.
     */
    public Observable<FindMobilePasswordBean> getFindMobilePassword(HashMap<String, Object> FindMobilePassword) {

        return mcommonService.getFindMobilePassword(FindMobilePassword)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /**
     * Makes the same service call as the email-code method in ChangePasswordModel and returns the
     * same SendEmailCodeBean.
     */
    public Observable<SendEmailCodeBean> getSendEmailCode(HashMap<String, Object> SendEmailCode) {

        return mcommonService.getSendEmailCode(SendEmailCode)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    public Observable<FindEmailPasswrodBean> getFindEmailPasswrod(HashMap<String, Object> FindEmailPasswrod) {

        return mcommonService.getFindEmailPasswrod(FindEmailPasswrod)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }
}
