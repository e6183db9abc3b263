/*
 * Exposes two requests, privacy info by type code and update check by version string, as
 * CommonService Observables. Both are composed with RxAdapter's schedulers transformer and then
 * its exception transformer.
 */
package com.norvafen.roro.model;

import android.app.Application;

import com.torteren.lib_api.entity.bean.privacy.PrivacyInfoBean;
import com.torteren.lib_api.http.RxAdapter;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.result.CheckUpdateResult;
import com.torteren.lib_api.serive.CommonService;
import com.torteren.lib_common.frame.mvvm.model.BaseModel;

import io.reactivex.Observable;

public class MainModel extends BaseModel {

    private final CommonService mcommonService;

    public MainModel(Application application) {
        super(application);
        mcommonService = RetrofitManager.getInstance().getCommonService();
    }

    public Observable<PrivacyInfoBean> getPrivacyInfo(String TypeCode) {
        return mcommonService.getPrivacyInfo(TypeCode).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    /**
     * The version string is forwarded as given, with no parsing or comparison done in this class.
     */
    public Observable<CheckUpdateResult> checkUpdate(String version) {
        return mcommonService.checkUpdate(version).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }
}
