/*
 * Provides the help-center requests for a view model: the category list, a keyword search, a
 * second-level list by cid and one entry by id. Each method hands its argument straight to the
 * CommonService fetched in the constructor. It returns the resulting Observable with RxAdapter's
 * scheduling and exception transformers composed onto it, in that order.
 */
package com.norvafen.roro.model.login;

import android.app.Application;

import com.torteren.lib_api.entity.bean.me.help.HelpCenterDateInfoBean;
import com.torteren.lib_api.entity.bean.me.help.HelpCenterDetaListBean;
import com.torteren.lib_api.entity.bean.me.help.HelpCenterListBean;
import com.torteren.lib_api.http.RxAdapter;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.serive.CommonService;
import com.torteren.lib_common.frame.mvvm.model.BaseModel;

import io.reactivex.Observable;

public class HelpCenterModel extends BaseModel {

    private final CommonService mcommonService;

    public HelpCenterModel(Application application) {
        super(application);
        mcommonService = RetrofitManager.getInstance().getCommonService();
    }

    /**
     * 请求分类目录
     * **/
    public Observable<HelpCenterListBean> getHelpCenterList() {

        return mcommonService.getHelpCenterList()
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /**
     * 搜索
     * **/
    public Observable<HelpCenterListBean> getHelpCenterSearch(String kw) {

        // The keyword is forwarded unmodified, so an empty or null kw reaches the service as
        // given; the result uses the same bean type as the category list.
        return mcommonService.getHelpCenterSearch(kw)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /**
     * 二级列表
     * **/
    public Observable<HelpCenterDetaListBean> getHelpCenterDetaList(String cid) {

        return mcommonService.getHelpCenterDetaList(cid)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /**
     * Takes an id string and, like the other methods, passes it through with no validation.
     */
    public Observable<HelpCenterDateInfoBean> getHelpCenterDateInfo(String id) {

        return mcommonService.getHelpCenterDateInfo(id)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

}
