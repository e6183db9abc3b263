/*
 * Wraps the account-opening and identity-verification server calls as RxJava Observables. Every
 * method uses one CommonService from the RetrofitManager singleton, obtained in the constructor,
 * and forwards its argument unchanged. Each result is then composed with RxAdapter's schedulers
 * transformer and then its exception transformer. Two styles sit side by side: older calls take a
 * HashMap and return a bare bean, while newer ones take typed json_body classes and mostly return
 * HttpResult wrappers. Subscribing is what sends each request, and the class holds no other state.
 */
package com.norvafen.roro.model.authentication;

import android.app.Application;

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
import com.torteren.lib_api.http.RxAdapter;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.result.AuthenticationData;
import com.torteren.lib_api.result.HttpResult;
import com.torteren.lib_api.result.OpenAccountResult;
import com.torteren.lib_api.result.UploadDataFileResult;
import com.torteren.lib_api.serive.CommonService;
import com.torteren.lib_common.frame.mvvm.model.BaseModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

public class AuthenticationModel extends BaseModel {
    /**
     * Comes from RetrofitManager, not RetrofitManager2 as in the stock model, so these calls go
     * through that manager's service.
     */
    private final CommonService mcommonService;

        public AuthenticationModel(Application application) {
            super(application);
            mcommonService = RetrofitManager.getInstance().getCommonService();


        }

    //获取国家
    public Observable<List<GetAllCountryBean>> getAllCountry() {
        // The country list arrives as a List, so both transformers are given the full generic type
        // List<GetAllCountryBean>.
        return mcommonService.getAllCountry().compose(RxAdapter.<List<GetAllCountryBean>>schedulersTransformer()).compose(RxAdapter.<List<GetAllCountryBean>>exceptionTransformer());
    }
    //获取认证信息
    public Observable<AuthenticationInfo> getAuthenticationInfo() {
        return mcommonService.getAuthenticationInfo().compose(RxAdapter.<AuthenticationInfo>schedulersTransformer()).compose(RxAdapter.<AuthenticationInfo>exceptionTransformer());
    }
    public Observable<HttpResult<AuthenticationData>> getAuthenticationInfoNew() {
        // Newer counterpart of getAuthenticationInfo: the data comes wrapped in
        // HttpResult<AuthenticationData> rather than as AuthenticationInfo.
        return mcommonService.getAuthenticationInfoNew().compose(RxAdapter.<HttpResult<AuthenticationData>>schedulersTransformer()).compose(RxAdapter.<HttpResult<AuthenticationData>>exceptionTransformer());
    }
    //个人信息
    public Observable<AccountIndividualBean> getAccountIndividual(HashMap<String, Object>AccountIndividual) {
        return mcommonService.getAccountIndividual(AccountIndividual).compose(RxAdapter.<AccountIndividualBean>schedulersTransformer()).compose(RxAdapter.<AccountIndividualBean>exceptionTransformer());
    }
    //账户详情
    public Observable<DetailsBean> getAccountDetails(HashMap<String, Object>AccountDetails) {
        return mcommonService.getAccountDetails(AccountDetails).compose(RxAdapter.<DetailsBean>schedulersTransformer()).compose(RxAdapter.<DetailsBean>exceptionTransformer());

    }
    //受益人
    public Observable<BeneficiaryDTO> getBeneficiary(HashMap<String, Object>Beneficiary) {
        return mcommonService.getBeneficiary(Beneficiary).compose(RxAdapter.<BeneficiaryDTO>schedulersTransformer()).compose(RxAdapter.<BeneficiaryDTO>exceptionTransformer());

    }
    //推荐人
    public Observable<IntroducerDTO> getIntroducer(HashMap<String, Object>Introducer) {
        // The service method behind this is getIntroducerDTO, not getIntroducer, which matters
        // when tracing the endpoint.
        return mcommonService.getIntroducerDTO(Introducer).compose(RxAdapter.<IntroducerDTO>schedulersTransformer()).compose(RxAdapter.<IntroducerDTO>exceptionTransformer());

    }
    //税务申报
    public Observable<TaxDTO> getTax(HashMap<String, Object>Tax) {
        // Likewise this calls getTaxDTO on the service rather than a method named getTax.
        return mcommonService.getTaxDTO(Tax).compose(RxAdapter.<TaxDTO>schedulersTransformer()).compose(RxAdapter.<TaxDTO>exceptionTransformer());

    }
    //文件上传
    public Observable<UpLoadFileBean> getUploadFile(ArrayList<MultipartBody.Part> File) {
        // The parts go to the service in the list order the caller built; this method adds no
        // parts of its own.
        return mcommonService.getUploadFile(File).compose(RxAdapter.<UpLoadFileBean>schedulersTransformer()).compose(RxAdapter.<UpLoadFileBean>exceptionTransformer());

    }
    //上传的文件
    public Observable<FileBean> getFile(HashMap<String, Object>File) {
        // Takes a map, unlike getUploadFile, which takes multipart parts; the reply is a FileBean.
        return mcommonService.getFile(File).compose(RxAdapter.<FileBean>schedulersTransformer()).compose(RxAdapter.<FileBean>exceptionTransformer());

    }
    //綜合申請行為
    public Observable<ApplyBean> getApply(HashMap<String, Object>apply) {
        // Map-based submission returning ApplyBean; the typed apply below returns
        // HttpResult<AuthenticationData> instead.
        return mcommonService.getApply(apply).compose(RxAdapter.<ApplyBean>schedulersTransformer()).compose(RxAdapter.<ApplyBean>exceptionTransformer());
    }

    /** 开户资料提交 */
    public Observable<HttpResult<AuthenticationData>> apply(AccountApplyBody body) {
        return  mcommonService.apply(body).compose(RxAdapter.<HttpResult<AuthenticationData>>schedulersTransformer()).compose(RxAdapter.<HttpResult<AuthenticationData>>exceptionTransformer());
    }

    /** 开户信息保存回显 */
    public Observable<HttpResult<OpenAccountResult>> getOpenAccountInfo(String step) {
        // The step string is forwarded unchanged as the only argument, and the reply is wrapped as
        // HttpResult<OpenAccountResult>.
        return mcommonService.getOpenAccountInfo(step).compose(RxAdapter.<HttpResult<OpenAccountResult>>schedulersTransformer())
                .compose(RxAdapter.<HttpResult<OpenAccountResult>>exceptionTransformer());
    }

    /** 个人信息保存接口 */
    public Observable<HttpResult<IndividualBody>> updateIndividual(IndividualBody body){
        // Each typed save from here down, except updateDataFile, returns an HttpResult
        // parameterized by the same body type it sends.
        return mcommonService.updateIndividual(body).compose(RxAdapter.<HttpResult<IndividualBody>>schedulersTransformer())
                .compose(RxAdapter.<HttpResult<IndividualBody>>exceptionTransformer());
    }

    /** 账户详细信息保存接口 */
    public Observable<HttpResult<AccountDetailBody>> updateAccountDetail(AccountDetailBody body) {
        return mcommonService.updateAccountDetail(body).compose(RxAdapter.<HttpResult<AccountDetailBody>>schedulersTransformer())
                .compose(RxAdapter.<HttpResult<AccountDetailBody>>exceptionTransformer());
    }

    /** 受益人保存接口*/
    public Observable<HttpResult<BeneficiaryBody>> updateBeneficiary(BeneficiaryBody body) {
        return mcommonService.updateBeneficiary(body).compose(RxAdapter.<HttpResult<BeneficiaryBody>>schedulersTransformer())
                .compose(RxAdapter.<HttpResult<BeneficiaryBody>>exceptionTransformer());
    }

    /** 税务申报保存接口*/
    public Observable<HttpResult<TaxBody>> updateTax(TaxBody body) {
        return mcommonService.updateTax(body).compose(RxAdapter.<HttpResult<TaxBody>>schedulersTransformer())
                .compose(RxAdapter.<HttpResult<TaxBody>>exceptionTransformer());
    }

    /** 上传数据文件*/
    public Observable<UploadDataFileResult> updateDataFile(DataFileBody body) {
        // Unlike the other typed saves, the reply is an UploadDataFileResult, not an HttpResult.
        return  mcommonService.updateDataFile(body).compose(RxAdapter.<UploadDataFileResult>schedulersTransformer())
                .compose(RxAdapter.<UploadDataFileResult>exceptionTransformer());
    }

    public Observable<HttpResult<UploadAddressBody>> updateAddress(UploadAddressBody body){
        // Calls the service's updateAddressCareer even though this method is named updateAddress;
        // the reply is typed HttpResult<UploadAddressBody>.
        return mcommonService.updateAddressCareer(body).compose(RxAdapter.<HttpResult<UploadAddressBody>>schedulersTransformer())
                .compose(RxAdapter.<HttpResult<UploadAddressBody>>exceptionTransformer());
    }

}
