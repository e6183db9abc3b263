/*
 * Wraps the email endpoints of the CommonService for a view model. Each method passes its argument
 * unchanged to one service call and returns that call's Observable. Before returning, it composes
 * RxAdapter's scheduling transformer and then its exception transformer. The service is fetched
 * once in the constructor and used by every method, so the class keeps no other state and requires
 * no order of calls.
 */
package com.norvafen.roro.model.login;

import android.app.Application;

import com.torteren.lib_api.entity.bean.email.MemberSendEmailBean;
import com.torteren.lib_api.entity.bean.email.SendNewEmailCode;
import com.torteren.lib_api.entity.bean.email.UpdateEmailBean;
import com.torteren.lib_api.entity.bean.email.UsableEmail;
import com.torteren.lib_api.entity.bean.email.VerifyEmailBean;
import com.torteren.lib_api.http.RxAdapter;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.serive.CommonService;
import com.torteren.lib_common.frame.mvvm.model.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;

public class EmailModel extends BaseModel {

    /**
     * Set once in the constructor from the RetrofitManager singleton; being final, every request
     * in this model goes through this one service object.
     */
    private final CommonService mcommonService;

    public EmailModel(Application application) {
        super(application);
        mcommonService = RetrofitManager.getInstance().getCommonService();
    }

    /**
     * 设置 设置邮箱 请求**/
    public Observable<MemberSendEmailBean> getMemberSendEmail(String MemberSendEmail) {

        // Scheduling is composed before error handling, the same order used by every method in
        // these models.
        return mcommonService.getMemberSendEmail(MemberSendEmail)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /**
     * 设置邮箱 请求邮箱是否可以用**/
    public Observable<UsableEmail> getUsableEmail(String Email) {

        return mcommonService.getUsableEmail(Email)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /**
     * 设置邮箱 请求发送邮箱的验证码**/
    public Observable<SendNewEmailCode> getSendNewEmailCode(String Email) {

        return mcommonService.getSendNewEmailCode(Email)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /**
     * 设置邮箱 发送验证码 和 邮箱 更新检查**/
    public Observable<UpdateEmailBean> getUpdateEmail(HashMap<String, Object> UpdateEmail) {

        // The map goes through as-is, so its keys and values must already match what the update
        // endpoint expects; nothing here checks them.
        return mcommonService.getUpdateEmailBean(UpdateEmail)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /**
     * 验证邮箱**/
    public Observable<VerifyEmailBean> getVerifyEmailBean(HashMap<String, Object> VerifyEmail) {

        return mcommonService.getVerifyEmailBean(VerifyEmail)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

}
