/*
 * Loads the stock groups through MarketModel and exposes them as LiveData. StockGroup subscribes
 * on the io scheduler, observes on the main thread and posts the StockAllGroupBean it receives. A
 * failure posts nothing, so the previous value stays.
 */
package com.norvafen.roro.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.norvafen.roro.model.MarketModel;
import com.torteren.lib_api.entity.bean.group.StockAllGroupBean;
import com.torteren.lib_common.frame.mvvm.viewmodel.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MarketViewModel extends BaseViewModel<MarketModel> {

    /**
     * Only StockGroup writes this field. It keeps the last posted groups, so an observer that
     * attaches later still receives them.
     */
    MutableLiveData<StockAllGroupBean> stockGroupBeanMutableLiveData =new MutableLiveData<StockAllGroupBean>();

    /**
     * This class has no one-argument constructor, so every caller must pass the MarketModel in.
     */
    public MarketViewModel(@NonNull Application application, MarketModel model) {
        super(application, model);
    }


    //获取自选股组
    public void StockGroup(){

        // Each call starts a fresh request. Its reply replaces the previous value rather than
        // merging with it.
        mModel.getStockGroup().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<StockAllGroupBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StockAllGroupBean stockGroupBean) {
                        stockGroupBeanMutableLiveData.postValue(stockGroupBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public MutableLiveData<StockAllGroupBean> getStockGroupBeanMutableLiveData() {
        return stockGroupBeanMutableLiveData;
    }

}
