/*
 * Fetches stock groups through a CommonService and composes the result with RxAdapter's schedulers
 * and exception transformers. The service comes from RetrofitManager2, unlike the models that use
 * RetrofitManager, so its requests go through whatever that manager configures.
 */
package com.norvafen.roro.model;

import android.app.Application;

import com.torteren.lib_api.entity.bean.group.StockAllGroupBean;
import com.torteren.lib_api.http.RxAdapter;
import com.torteren.lib_api.manager.tw.RetrofitManager2;
import com.torteren.lib_api.serive.CommonService;
import com.torteren.lib_common.frame.mvvm.model.BaseModel;

import io.reactivex.Observable;

public class MarketModel extends BaseModel {

    private final CommonService mcommonService;

    public MarketModel(Application application) {
        super(application);
        // Taken from RetrofitManager2.getInstance(), so swapping this for RetrofitManager would
        // route the request through a different manager.
        mcommonService = RetrofitManager2.getInstance().getCommonService();
    }

    public Observable<StockAllGroupBean> getStockGroup() {
        return mcommonService.getStockGroup().compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

 }
