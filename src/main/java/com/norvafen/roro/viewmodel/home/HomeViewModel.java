/*
 * Fetches news, account, currency, trade-statistics, payment, fund-order, balance, trade-date and
 * promotion data through HomeModel's reactive calls, and gives each kind of result its own
 * MutableLiveData that a matching getter hands to observers. Every request method subscribes on
 * the io scheduler, observes on the main thread, and pushes onNext values into its LiveData, so an
 * observer that attaches late still receives the latest value. Failures from the cancel, both add
 * and balance requests go to the inherited requestErrorLiveData, while the other requests leave
 * their LiveData unchanged on error. Only NewsIndex subscriptions join the CompositeDisposable
 * cleared in onCleared, and FundOrder tracks its own latest request.
 */
package com.norvafen.roro.viewmodel.home;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.norvafen.roro.model.HomeModel;
import com.torteren.lib_api.entity.bean.account.CurrencyBean;
import com.torteren.lib_api.entity.bean.account.FundOrderAddBean;
import com.torteren.lib_api.entity.bean.account.FundOrderBean;
import com.torteren.lib_api.entity.bean.account.FundOrderCancelBean;
import com.torteren.lib_api.entity.bean.account.FundOrderDetailsBean;
import com.torteren.lib_api.entity.bean.account.PaymentsBean;
import com.torteren.lib_api.entity.bean.account.StockTransactionBean;
import com.torteren.lib_api.entity.bean.home.NewsIndexDTO;
import com.torteren.lib_api.result.GetFundsResult;
import com.torteren.lib_api.result.GetTradeDateResult;
import com.torteren.lib_api.result.PromotionResult;
import com.torteren.lib_api.result.TigerAccountAssetsResult;
import com.torteren.lib_common.frame.mvvm.viewmodel.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The LiveData fields are package-private unless marked private, so code in the same package can
 * read or post to them without going through the getters.
 */
public class HomeViewModel extends BaseViewModel<HomeModel> {
    /**
     * Holds the most recent news page, which replaces any earlier one rather than being appended
     * to it.
     */
    MutableLiveData<NewsIndexDTO> newsIndexDTOMutableLiveData = new MutableLiveData<>();
    /**
     * clear disposes every Disposable it holds but leaves the container usable for later
     * additions, unlike dispose.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCleared() {
        // The base class runs its own teardown first, and then the news subscriptions still held
        // here are disposed.
        super.onCleared();
        disposables.clear();
    }

    /**
     * Lets the caller supply the HomeModel, for example a shared or prepared instance.
     */
    public HomeViewModel(Application application, HomeModel model) {
        super(application, model);
    }
    public HomeViewModel(Application application) {
        // Builds a fresh HomeModel from the application, so each ViewModel made this way has its
        // own model.
        super(application, new HomeModel(application));
    }


    /**
     * 获取新闻列表
     * @param pageindex  指定显示第几页
     * @param pagesize   指定显示数量
     */
    public void NewsIndex(int pageindex,int pagesize) {
        // The request runs on the io scheduler and results come back on the main thread. The
        // Disposable from onSubscribe is kept and disposed when the ViewModel is cleared.
        mModel.getNewsIndex(pageindex,pagesize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Observer<NewsIndexDTO>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(NewsIndexDTO newsIndexDTO) {
                                // postValue hands the value to the main thread; if two pages
                                // arrive before it is dispatched, observers only see the later
                                // one.
                                newsIndexDTOMutableLiveData.postValue(newsIndexDTO);
                            }

                            // A failed request posts nothing, so observers keep whatever page they
                            // last received.
                            @Override
                            public void onError(Throwable e) {


                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }

    /**
     * Returns the same news LiveData instance on every call, under a getter name that does not
     * follow the field's name.
     */
    public MutableLiveData<NewsIndexDTO> getBeanMutableLiveData() {

        return newsIndexDTOMutableLiveData;
    }





    /**
     * Receives only results whose code field is 0, so it can hold a value older than the last
     * request.
     */
    MutableLiveData<TigerAccountAssetsResult> tigerAccountAssetsBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Tiger账户详情
     */
    public void TigerAccountAssets() {
        // The Disposable is not stored, so nothing in this class can cancel this request once it
        // has started.
        mModel.getTigerAccountAssets().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Observer<TigerAccountAssetsResult>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(TigerAccountAssetsResult tigerAccountAssetsBean) {

                                // A response with any other code is dropped without being posted,
                                // so observers cannot tell a rejected answer from one that has not
                                // yet arrived.
                                if (tigerAccountAssetsBean.code == 0){
                                    tigerAccountAssetsBeanMutableLiveData.postValue(tigerAccountAssetsBean);
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }


    /**
     * Observers of this LiveData see only successful results, because the filtering happens in
     * onNext before posting.
     */
    public MutableLiveData<TigerAccountAssetsResult> getTigerAccountAssetsBeanMutableLiveData() {

        return tigerAccountAssetsBeanMutableLiveData;
    }


    /**
     * Holds the last currency list; unlike the account and trade-statistics results, it is posted
     * without any code check.
     */
    MutableLiveData<CurrencyBean> currencyBeanMutableLiveData= new MutableLiveData<>();
    /**
     * 获取货币类型
     */
    public void Currency(){
        // Takes no arguments, so each call repeats the same request and the newest answer replaces
        // the stored one.
        mModel.getCurrency().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Observer<CurrencyBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(CurrencyBean currencyBean) {
                                // The bean is posted whatever its code, so observers must check
                                // its status themselves.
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




    /**
     * Holds the last trade statistics with code 0 for whichever market was requested most
     * recently.
     */
    MutableLiveData<StockTransactionBean> stockTransactionBeanMutableLiveData = new MutableLiveData<>();
    /**
     * 获取交易统计
     * @param market  市场
     */
    public void StockTransaction(String market){
        // The market string goes to the model unchanged; results for different markets all land in
        // the same LiveData.
        mModel.getStockTransaction(market).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Observer<StockTransactionBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(StockTransactionBean stockTransactionBean) {
                                // As with the account result, only code 0 is posted, so a non-zero
                                // answer for one market leaves an earlier market's statistics in
                                // place.
                                if (stockTransactionBean.code == 0){
                                    stockTransactionBeanMutableLiveData.postValue(stockTransactionBean);

                                }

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


    /**
     * Holds the last payment-method list, posted without a code check.
     */
    MutableLiveData<PaymentsBean> paymentsBeanMutableLiveData = new MutableLiveData<>();
    /**
     *获取支付方式
     */
    public void Payments(){
        mModel.getPayments().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Observer<PaymentsBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(PaymentsBean paymentsBean) {

                                // Each response replaces the stored list, so observers always see
                                // the latest full set rather than a merge.
                                paymentsBeanMutableLiveData.postValue(paymentsBean);

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }


    public MutableLiveData<PaymentsBean> getPaymentsBeanMutableLiveData() {

        return paymentsBeanMutableLiveData;
    }



    /**
     * Shared by every FundOrder call regardless of page, type or date filter.
     */
    MutableLiveData<FundOrderBean> fundOrderBeanMutableLiveData = new MutableLiveData<>();
    /**
     * The FundOrder request still in flight. A newer call disposes it, so an older request's
     * answer (another tab or filter) never reaches the LiveData after the newer one is made.
     */
    private Disposable fundOrderDisposable;
    /**
     * 获取资金记录
     */
    public void FundOrder(int page , int size , int type, String order_no, String startDate, String endDate){

        // Logs once per call, before the request is built.
        Log.d("FundOrder", "FundOrder.invoke...");

        // All six filters go to the model unchanged; the model decides how a null order number or
        // date is sent.
        mModel.getFundOrder(page,size,type,order_no,startDate,endDate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Observer<FundOrderBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // On the first call there is no earlier request to dispose. If
                                // page 1 is requested and page 2 follows before page 1 answers,
                                // page 1's subscription is disposed here and only page 2's result
                                // is set. Disposing a request that has already finished has no
                                // effect.
                                if (fundOrderDisposable != null) {
                                    fundOrderDisposable.dispose();
                                }
                                fundOrderDisposable = d;
                            }

                            @Override
                            public void onNext(FundOrderBean fundOrderBean) {
                                // Each page replaces the previous value instead of adding to it,
                                // so the caller must merge pages itself if it lists them together.
                                // Set at once (this runs on the main thread), so no answer is
                                // still queued when a newer request disposes this one.
                                fundOrderBeanMutableLiveData.setValue(fundOrderBean);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }

    /**
     * Observers of this LiveData get one page at a time, as set by FundOrder.
     */
    public MutableLiveData<FundOrderBean> getFundOrderBeanMutableLiveData() {

        return fundOrderBeanMutableLiveData;
    }


    /**
     * Holds the details of the most recently answered order, which may not be the most recently
     * requested id when calls overlap.
     */
    MutableLiveData<FundOrderDetailsBean> fundOrderDetailsBeanMutableLiveData = new MutableLiveData<>();
    /**
     * 获取资金记录详情
     */
    public void FundOrderDetails(int id){
        // The id is passed as given; overlapping calls are not cancelled, so answers are posted in
        // arrival order.
        mModel.getFundOrderDetails(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Observer<FundOrderDetailsBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(FundOrderDetailsBean fundOrderDetailsBean) {
                                // Posted without a code check, so observers handle a failed lookup
                                // from the bean itself.
                                fundOrderDetailsBeanMutableLiveData.postValue(fundOrderDetailsBean);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });

    }
    public MutableLiveData<FundOrderDetailsBean> getFundOrderDetailsBeanMutableLiveData() {

        return fundOrderDetailsBeanMutableLiveData;
    }




    /**
     * Holds the last cancel result, posted whatever its code.
     */
    MutableLiveData<FundOrderCancelBean> fundOrderCancelBeanMutableLiveData = new MutableLiveData<>();
    /**
     * 取消出入金申请
     */
    public void FundOrderCancel(HashMap<String, Object> OrderCancel){
        // The map's keys and values go to the model unchanged, so the caller must build the fields
        // that request expects.
        mModel.getFundOrderCancel(OrderCancel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Observer<FundOrderCancelBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(FundOrderCancelBean fundOrderCancelBean) {
                                fundOrderCancelBeanMutableLiveData.postValue(fundOrderCancelBean);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The error message, which can be null, goes to the LiveData that
                                // the failing add and balance requests also post to, so observers
                                // cannot tell which request failed.
                                requestErrorLiveData.postValue(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }

    public MutableLiveData<FundOrderCancelBean> getFundOrderCancelBeanMutableLiveData() {

        return fundOrderCancelBeanMutableLiveData;
    }



    /**
     * Fed by both add methods, so an observer receives results from either without knowing which
     * call produced them.
     */
    MutableLiveData<FundOrderAddBean> fundOrderAddBeanMutableLiveData = new MutableLiveData<>();
    /**
     * 出入金申请
     */
    public void FundOrderAdd(RequestBody type, RequestBody money, RequestBody currency, RequestBody payment_way, RequestBody originalCurrency, MultipartBody.Part fileBody){
        // Sends one file part; the form fields are RequestBody values the caller has already
        // encoded.
        mModel.getFundOrderAdd(type,money,currency,payment_way,originalCurrency,fileBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Observer<FundOrderAddBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(FundOrderAddBean fundOrderCancelBean) {
                                // Posted whatever its code, so observers must check the bean for
                                // success.
                                fundOrderAddBeanMutableLiveData.postValue(fundOrderCancelBean);
                            }

                            @Override
                            public void onError(Throwable e) {
                                requestErrorLiveData.postValue(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }

    /**
     * Sends a list of file parts, and its parameters put originalCurrency before payment_way, the
     * reverse of FundOrderAdd, so callers moving between the two methods must reorder those
     * arguments.
     */
    public void fundOrderAdd(RequestBody type, RequestBody money, RequestBody currency, RequestBody originalCurrency, RequestBody payment_way, List<MultipartBody.Part> fileBody) {

        mModel.fundOrderAdd(type,money,currency,originalCurrency,payment_way,fileBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Observer<FundOrderAddBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(FundOrderAddBean fundOrderCancelBean) {
                                // Posts to the same LiveData as FundOrderAdd, replacing any result
                                // that method stored.
                                fundOrderAddBeanMutableLiveData.postValue(fundOrderCancelBean);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failures share requestErrorLiveData with the cancel and balance
                                // requests.
                                requestErrorLiveData.postValue(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

    }

    public MutableLiveData<FundOrderAddBean> getFundOrderAddBeanMutableLiveData() {

        return fundOrderAddBeanMutableLiveData;
    }

    /**
     * Private, so the only access is through getFundsLiveData.
     */
    private final MutableLiveData<GetFundsResult> getFundsResultMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<GetFundsResult> getFundsLiveData() {
        return getFundsResultMutableLiveData;
    }
    /**
     * 获取用户账户余额
     */
    public void getFunds(String currency) {
        // The currency string is passed through unchanged; balances for different currencies
        // replace each other in one LiveData.
        mModel.getFunds(currency)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetFundsResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(GetFundsResult getFundsResult) {
                        // Posted without a code check, so observers must read the result's own
                        // status.
                        getFundsResultMutableLiveData.postValue(getFundsResult);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Balance failures are reported through the shared error LiveData, while
                        // the previous balance stays in place.
                        requestErrorLiveData.postValue(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Private, reached only through getTradeDateLiveData.
     */
    private final MutableLiveData<GetTradeDateResult> getTradeDateResultMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<GetTradeDateResult> getTradeDateLiveData() {
        return getTradeDateResultMutableLiveData;
    }

    public void getTradeDate() {
        // Takes no arguments, so each call repeats the same request.
        mModel.getTradeDate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetTradeDateResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetTradeDateResult getTradeDateResult) {

                        // Each answer replaces the stored value in full.
                        getTradeDateResultMutableLiveData.postValue(getTradeDateResult);

                    }

                    // A failed request posts nothing, so observers keep the last trade date they
                    // received.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private final MutableLiveData<PromotionResult> promotionResultMutableLiveData = new MutableLiveData<>();

    /**
     * Returns the private field, which getPromotion also reaches through this getter.
     */
    public MutableLiveData<PromotionResult> getPromotionResultMutableLiveData() {
        return promotionResultMutableLiveData;
    }

    /**
     * 获取推荐内容
     */
    public void getPromotion(String type) {
        // The type string goes to the model unchanged; every type's result lands in the same
        // LiveData.
        mModel.getPromotion(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<PromotionResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PromotionResult promotionResult) {
                        // Goes through the getter rather than the field, which reaches the same
                        // LiveData instance.
                        getPromotionResultMutableLiveData().postValue(promotionResult);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
