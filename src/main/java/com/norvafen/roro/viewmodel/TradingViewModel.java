/*
 * Fetches trading and account data through the model's RxJava requests and hands each result to
 * the UI through its own LiveData. Every request method takes the same path: the model's
 * Observable is subscribed on the IO scheduler and observed on the main thread, its subscription
 * joins the shared requestDisposables, and onNext posts the result to the LiveData of that
 * request. A view calls a request method and observes the holder returned by the matching getter.
 * No order between requests is enforced, and onCleared clears every subscription so late results
 * are not posted.
 */
package com.norvafen.roro.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.norvafen.roro.model.TradingModel;
import com.torteren.lib_api.entity.bean.BaseResult;
import com.torteren.lib_api.entity.bean.account.CurrencyBean;
import com.torteren.lib_api.entity.bean.account.StockTransactionBean;
import com.torteren.lib_api.entity.bean.account.TigerAccountAssetsBean;
import com.torteren.lib_api.entity.bean.account.refdata.AccountPermissionBean;
import com.torteren.lib_api.entity.bean.account.refdata.AccountTradePermissionBean;
import com.torteren.lib_api.entity.bean.trading.TodayOrderBean;
import com.torteren.lib_api.entity.bean.trading.TradeAuthorizationBean;
import com.torteren.lib_api.entity.json_body.AccountPermissionGrantBody;
import com.torteren.lib_api.entity.json_body.UpdateTradePwdBody;
import com.torteren.lib_api.http.ResponseThrowable;
import com.torteren.lib_common.frame.mvvm.viewmodel.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * mModel, inherited from BaseViewModel and typed as TradingModel through the type argument, is the
 * source of every request made here.
 */
public class TradingViewModel extends BaseViewModel<TradingModel> {
    /**
     * These five holders are package-private, unlike the private ones below; each keeps only its
     * latest posted value, so a new observer receives the last result and a repeated request
     * replaces it.
     */
    MutableLiveData<TigerAccountAssetsBean> tigerAccountAssetsBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<CurrencyBean> currencyBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<StockTransactionBean> stockTransactionBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<TradeAuthorizationBean> tradeAuthorizationBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<TodayOrderBean> todayOrderBeanMutableLiveData = new MutableLiveData<>();
    /**
     * The three BaseResult holders carry the raw result of their own call; observers must read its
     * code to tell success, since these onNext handlers post without checking it.
     */
    private final MutableLiveData<BaseResult> checkTradePwdIsSetLiveData = new MutableLiveData<>();
    private final MutableLiveData<BaseResult> updateTradePwdLiveData = new MutableLiveData<>();
    private final MutableLiveData<BaseResult> accountPermissionGrantLiveData = new MutableLiveData<>();
    private final MutableLiveData<AccountTradePermissionBean> accountTradePermissionBeanMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<AccountPermissionBean> accountPermissionBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Holds the subscription of each request started here; entries stay until onCleared clears
     * them.
     */
    private final CompositeDisposable requestDisposables = new CompositeDisposable();

    /**
     * Takes the model from the caller instead of building one.
     */
    public TradingViewModel(@NonNull Application application, TradingModel model) {
        super(application, model);
    }

    /**
     * Builds its own TradingModel from the application, for callers that can supply only the
     * Application.
     */
    public TradingViewModel(@NonNull Application application) {
        super(application, new TradingModel(application));
    }

    //老虎资产账户
    public void TigerAccountAssets() {
        // subscribeOn runs the request off the main thread; observeOn delivers the callbacks on
        // the main thread, where postValue still defers delivery to a later main-loop pass, and if
        // two values are posted before it runs, only the later reaches observers.
        mModel.getTigerAccountAssets()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TigerAccountAssetsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription here ties the request to the ViewModel's
                        // lifetime: if it is still running when onCleared runs, it is cancelled.
                        requestDisposables.add(d);

                    }

                    @Override
                    public void onNext(TigerAccountAssetsBean tigerAccountAssetsBean) {
                        // Posted as received, with no check of a result code.
                        tigerAccountAssetsBeanMutableLiveData.postValue(tigerAccountAssetsBean);
                    }

                    // The error is swallowed: the LiveData keeps its previous value, so an
                    // observer gets nothing for a failed call and cannot tell it from one still
                    // running.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<TigerAccountAssetsBean> getTigerAccountAssetsBeanMutableLiveData() {
        return tigerAccountAssetsBeanMutableLiveData;
    }

    //币种
    public void Currency() {
        // Same pipeline as TigerAccountAssets; each call adds a separate subscription, so two
        // quick calls both post and the one that arrives last wins.
        mModel.getCurrency()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CurrencyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestDisposables.add(d);

                    }

                    @Override
                    public void onNext(CurrencyBean currencyBean) {
                        currencyBeanMutableLiveData.postValue(currencyBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<CurrencyBean> getCurrencyBeanMutableLiveData() {
        return currencyBeanMutableLiveData;
    }


    //股票交易
    public void StockTransaction(String market) {
        // market goes to the model unchanged; because one LiveData serves every market, a late
        // result for an earlier market overwrites the result for a later one.
        mModel.getStockTransaction(market)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StockTransactionBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestDisposables.add(d);

                    }

                    @Override
                    public void onNext(StockTransactionBean stockTransactionBean) {
                        // Posted without any code check; judging success is left to the observer.
                        stockTransactionBeanMutableLiveData.postValue(stockTransactionBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<StockTransactionBean> getStockTransactionBeanMutableLiveData() {
        return stockTransactionBeanMutableLiveData;
    }

    //授权交易
    public void TradeAuthorization(HashMap<String, Object> TradePwd) {
        // The map goes to the model unchanged; this method adds no keys and checks none.
        mModel.getTradeAuthorization(TradePwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TradeAuthorizationBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestDisposables.add(d);

                    }

                    @Override
                    public void onNext(TradeAuthorizationBean stockTransactionBean) {
                        // Posted whatever its content, so an authorization result that reports
                        // failure still reaches observers as a value.
                        tradeAuthorizationBeanMutableLiveData.postValue(stockTransactionBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<TradeAuthorizationBean> getTradeAuthorizationBeanMutableLiveData() {
        return tradeAuthorizationBeanMutableLiveData;
    }

    //老虎当日订单接口
    public void TodayOrder() {
        // Same pipeline as the methods above, except that onNext filters by result code before
        // posting.
        mModel.getTodayOrder()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TodayOrderBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestDisposables.add(d);

                    }

                    @Override
                    public void onNext(TodayOrderBean stockTransactionBean) {
                        // Only a result whose code is 0 is posted; any other code is dropped, so a
                        // rejected fetch, like an error, leaves the last posted result in place.
                        // Example: code 0 posts, code 1 posts nothing.
                        if (stockTransactionBean.code == 0)
                            todayOrderBeanMutableLiveData.postValue(stockTransactionBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<TodayOrderBean> getTodayOrderBeanMutableLiveData() {
        return todayOrderBeanMutableLiveData;
    }

    //效验用户是否设置交易密码
    public void checkTradePwdIsSet() {
        // The answer reaches observers only through the posted BaseResult; an error posts nothing,
        // so the screen gets no value at all.
        mModel.checkTradePwdIsSet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        requestDisposables.add(disposable);

                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        // Posted without a code check; the observer decides what the code means.
                        checkTradePwdIsSetLiveData.postValue(baseResult);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<BaseResult> getCheckTradePwdIsSetLiveData() {
        return checkTradePwdIsSetLiveData;
    }

    /**
     * Wraps the password and verification code in one body and takes the same path as the body
     * overload below.
     */
    public void updateTradePwd(String pwd,String verificationCode){
        updateTradePwd(new UpdateTradePwdBody(pwd,verificationCode));
    }

    public void updateTradePwd(UpdateTradePwdBody body) {
        // The only request here whose onError posts a value, so observers of this holder hear
        // about failures as well as successes.
        mModel.updateTradePwd(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        requestDisposables.add(disposable);

                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        // Success and failure share this holder, so observers must check the code
                        // rather than treat every value as success.
                        updateTradePwdLiveData.postValue(baseResult);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed request is posted too: its code stays unset, so it never reads
                        // as success, and its message says why.
                        BaseResult failed = new BaseResult();
                        // A ResponseThrowable carries its own message field, which is used instead
                        // of getMessage; for any other throwable getMessage may return null, and
                        // then the posted message is null too.
                        failed.message = throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage();
                        updateTradePwdLiveData.postValue(failed);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<BaseResult> getUpdateTradePwdLiveData() {
        return updateTradePwdLiveData;
    }

    public void accountPermissionGrant(AccountPermissionGrantBody body) {
        // Unlike updateTradePwd, a failed grant posts nothing, so an observer of the grant result
        // hears nothing on error.
        mModel.accountPermissionGrant(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        requestDisposables.add(disposable);

                    }

                    @Override
                    public void onNext(BaseResult s) {
                        // Posted without a code check, so a rejected grant still arrives as a
                        // value.
                        accountPermissionGrantLiveData.postValue(s);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<BaseResult> getAccountPermissionGrantLiveData() {
        return accountPermissionGrantLiveData;
    }

    public void getAccountTradePermission() {
        // Same pipeline, but onNext posts only when the result code is 0.
        mModel.getAccountTradePermission()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AccountTradePermissionBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        requestDisposables.add(disposable);

                    }

                    @Override
                    public void onNext(AccountTradePermissionBean accountTradePermissionBean) {
                        // Reads the code through getCode, where TodayOrder reads the code field; a
                        // nonzero code leaves the holder unchanged, just as an error does.
                        if (accountTradePermissionBean.getCode() == 0) {
                            accountTradePermissionBeanMutableLiveData.postValue(accountTradePermissionBean);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public MutableLiveData<AccountTradePermissionBean> getAccountTradePermissionBeanMutableLiveData() {
        return accountTradePermissionBeanMutableLiveData;
    }

    /**
     * Its value is set only by getAccountPermission below.
     */
    public MutableLiveData<AccountPermissionBean> getAccountPermissionLiveData() {
        return accountPermissionBeanMutableLiveData;
    }

    @Override
    protected void onCleared() {
        // clear disposes every held subscription, so unfinished requests stop and their callbacks
        // post nothing more; this runs before the superclass cleanup.
        requestDisposables.clear();
        super.onCleared();
    }

    public void getAccountPermission() {
        // Same pipeline as the other requests; the result goes to the holder returned by
        // getAccountPermissionLiveData.
        mModel.getAccountPermission()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AccountPermissionBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestDisposables.add(d);

                    }

                    @Override
                    public void onNext(AccountPermissionBean accountPermissionBean) {
                        // Posted without a code check, unlike getAccountTradePermission.
                        accountPermissionBeanMutableLiveData.postValue(accountPermissionBean);
                    }

                    // The error is swallowed, so the holder keeps whatever value it had before.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
