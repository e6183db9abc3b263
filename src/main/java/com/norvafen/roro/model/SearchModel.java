/*
 * Forwards four search queries and the add/delete pair to a CommonService from RetrofitManager.
 * Each Observable is composed with RxAdapter's schedulers transformer and then its exception
 * transformer. The constructor fills two service fields from two different managers. Every method
 * shown here reads mCommonService.
 */
package com.norvafen.roro.model;

import android.app.Application;

import com.torteren.lib_api.entity.bean.community.AddDeleteBean;
import com.torteren.lib_api.entity.bean.search.SearchAllBean;
import com.torteren.lib_api.entity.bean.search.SearchMemberBean;
import com.torteren.lib_api.entity.bean.search.SearchNewsBean;
import com.torteren.lib_api.entity.bean.search.SearchTopicBean;
import com.torteren.lib_api.http.RxAdapter;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.manager.tw.RetrofitManager2;
import com.torteren.lib_api.serive.CommonService;
import com.torteren.lib_common.frame.mvvm.model.BaseModel;

import io.reactivex.Observable;

public class SearchModel extends BaseModel {

    private final CommonService mCommonService;
    private final CommonService mcommonServiceDTO;

    public SearchModel(Application application) {
        super(application);
        // Comes from RetrofitManager, the same manager most other models use, and serves every
        // search and add/delete call below.
        mCommonService = RetrofitManager.getInstance().getCommonService();
        // Taken from RetrofitManager2 instead, as MarketModel does.
        mcommonServiceDTO = RetrofitManager2.getInstance().getCommonService();
    }

    /**
     * All four search methods forward the search text and type unchanged. Empty or null values
     * reach the service as given.
     */
    public Observable<SearchAllBean> getSearchAll(String search, String type) {
        return mCommonService.getSearchAll(search, type).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<SearchNewsBean> getSearchNews(String search, String type) {
        return mCommonService.getSearchNews(search, type).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<SearchMemberBean> getSearchMember(String search, String type) {
        return mCommonService.getSearchMember(search, type).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<SearchTopicBean> getSearchTopic(String search, String type) {
        return mCommonService.getSearchTopic(search, type).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    /**
     * Same request and result type as CommunityModel.getAdd, issued through this model's own
     * service field.
     */
    public Observable<AddDeleteBean> getAdd(String id) {
        return mCommonService.getAdd(id).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<AddDeleteBean> getDelete(String id) {
        return mCommonService.getDelete(id).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }




}
