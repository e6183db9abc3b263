/*
 * Forwards news, trade-date, asset, currency, payment, fund-order, funds and promotion requests to
 * CommonService. Two service fields are filled by identical
 * RetrofitManager.getInstance().getCommonService() calls. The stock-transaction and fund-order
 * methods read mcommonServiceDTO, and the other methods read mcommonService. Every result
 * Observable is composed with RxAdapter's schedulers transformer and then its exception
 * transformer. No other state is kept between calls.
 */
package com.norvafen.roro.model;

import android.app.Application;

import com.torteren.lib_api.entity.bean.account.CurrencyBean;
import com.torteren.lib_api.entity.bean.account.FundOrderAddBean;
import com.torteren.lib_api.entity.bean.account.FundOrderBean;
import com.torteren.lib_api.entity.bean.account.FundOrderCancelBean;
import com.torteren.lib_api.entity.bean.account.FundOrderDetailsBean;
import com.torteren.lib_api.entity.bean.account.PaymentsBean;
import com.torteren.lib_api.entity.bean.account.StockTransactionBean;
import com.torteren.lib_api.entity.bean.home.NewsIndexDTO;
import com.torteren.lib_api.http.RxAdapter;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.result.GetFundsResult;
import com.torteren.lib_api.result.GetTradeDateResult;
import com.torteren.lib_api.result.PromotionResult;
import com.torteren.lib_api.result.TigerAccountAssetsResult;
import com.torteren.lib_api.serive.CommonService;
import com.torteren.lib_common.frame.mvvm.model.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HomeModel extends BaseModel {

    private final CommonService mcommonService;
    /**
     * Read only by getStockTransaction and the four fund-order methods (list, details, cancel and
     * both add variants).
     */
    private final CommonService mcommonServiceDTO;

    public HomeModel(Application application) {
        super(application);
        mcommonService = RetrofitManager.getInstance().getCommonService();
        // Filled by the same call as the line above. Whether the two fields hold one object or two
        // depends on RetrofitManager's getCommonService.
        mcommonServiceDTO = RetrofitManager.getInstance().getCommonService();
    }

    public Observable<NewsIndexDTO> getNewsIndex(int pageindex, int pagesize) {
        return mcommonService.getNewsIndex(pageindex, pagesize).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<GetTradeDateResult> getTradeDate() {
        return mcommonService.getTradeDate().compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<TigerAccountAssetsResult> getTigerAccountAssets() {
        return mcommonService.getTigerAccountAssets().compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<CurrencyBean> getCurrency() {
        return mcommonService.getCurrency().compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<StockTransactionBean> getStockTransaction(String market) {
        return mcommonServiceDTO.getStockTransaction(market).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<PaymentsBean> getPayments() {
        return mcommonService.getPayments().compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    /**
     * All six filters go to the service in this order. There is no null check on order_no or the
     * date strings, so a null filter is forwarded as null.
     */
    public Observable<FundOrderBean> getFundOrder(int page, int size, int type, String order_no, String startDate, String endDate) {
        return mcommonServiceDTO.getFundOrder(page, size, type, order_no, startDate, endDate).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<FundOrderDetailsBean> getFundOrderDetails(int id) {
        return mcommonServiceDTO.getFundOrderDetails(id).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    /**
     * The cancel map is forwarded as received, and this class adds no order id or other keys to
     * it.
     */
    public Observable<FundOrderCancelBean> getFundOrderCancel(HashMap<String, Object> OrderCancel) {
        return mcommonServiceDTO.getFundOrderCancel(OrderCancel).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    /**
     * Sends a single file part. The service receives payment_way before originalCurrency, which is
     * the reverse of fundOrderAdd below.
     */
    public Observable<FundOrderAddBean> getFundOrderAdd(RequestBody type, RequestBody money, RequestBody currency, RequestBody payment_way, RequestBody originalCurrency, MultipartBody.Part body) {
        return mcommonServiceDTO.getFundOrderAdd(type, money, currency, payment_way, originalCurrency, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    /**
     * Takes a list of file parts and passes originalCurrency before payment_way. Callers switching
     * between the two add methods must keep each method's own argument order.
     */
    public Observable<FundOrderAddBean> fundOrderAdd(RequestBody type, RequestBody money, RequestBody currency, RequestBody originalCurrency, RequestBody payment_way, List<MultipartBody.Part> body) {
        return mcommonServiceDTO.fundOrderAdd(type, money, currency, originalCurrency, payment_way, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    /**
     * The currency string is forwarded unchanged to select which funds are returned.
     */
    public Observable<GetFundsResult> getFunds(String currency) {
        return mcommonService.getFunds(currency).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<PromotionResult> getPromotion(String type) {
        return mcommonService.getPromotion(type).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }



}
