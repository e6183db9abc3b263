/*
 * Wraps trading and account calls as RxJava Observables for view models. It holds two
 * CommonService instances: ComService from RetrofitManager serves the account assets and currency
 * calls, and ComServiceDTO from RetrofitManager2 serves every other method. Each method forwards
 * its arguments to one service and composes the result with RxAdapter's schedulers transformer and
 * then its exception transformer; nothing is sent until subscription.
 */
package com.norvafen.roro.model;

import android.app.Application;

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
import com.torteren.lib_api.http.RxAdapter;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.manager.tw.RetrofitManager2;
import com.torteren.lib_api.serive.CommonService;
import com.torteren.lib_common.frame.mvvm.model.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;

public class TradingModel extends BaseModel {
    /**
     * From RetrofitManager; only getTigerAccountAssets and getCurrency use it.
     */
    private final CommonService ComService;
    /**
     * From RetrofitManager2 and used by all remaining methods, so a new call must go through the
     * service whose manager serves its endpoint.
     */
    private final CommonService ComServiceDTO;

    public TradingModel(Application application) {
        super(application);
        ComService = RetrofitManager.getInstance().getCommonService();
        ComServiceDTO = RetrofitManager2.getInstance().getCommonService();
    }

    //获取用户老虎证券账户信息
    public Observable<TigerAccountAssetsBean> getTigerAccountAssets() {
        return ComService.getTigerAccountAssets().compose(RxAdapter.<TigerAccountAssetsBean>schedulersTransformer()).compose(RxAdapter.<TigerAccountAssetsBean>exceptionTransformer());
    }

    //获取当前货币
    public Observable<CurrencyBean> getCurrency() {
        return ComService.getCurrency().compose(RxAdapter.<CurrencyBean>schedulersTransformer()).compose(RxAdapter.<CurrencyBean>exceptionTransformer());
    }

    //交易获取
    public Observable<StockTransactionBean> getStockTransaction(String market) {
        return ComServiceDTO.getStockTransaction(market).compose(RxAdapter.<StockTransactionBean>schedulersTransformer()).compose(RxAdapter.<StockTransactionBean>exceptionTransformer());
    }

    //交易密码获取
    public Observable<TradeAuthorizationBean> getTradeAuthorization(HashMap<String, Object> TradePwd) {
        // The map holding the trade password is forwarded unchanged; nothing in this class
        // transforms or checks it.
        return ComServiceDTO.getTradeAuthorization(TradePwd).compose(RxAdapter.<TradeAuthorizationBean>schedulersTransformer()).compose(RxAdapter.<TradeAuthorizationBean>exceptionTransformer());
    }

    //交易当日委托获取
    public Observable<TodayOrderBean> getTodayOrder() {
        return ComServiceDTO.getTodayOrder().compose(RxAdapter.<TodayOrderBean>schedulersTransformer()).compose(RxAdapter.<TodayOrderBean>exceptionTransformer());
    }

    /** 交易密码设置检验 */
    public Observable<BaseResult> checkTradePwdIsSet() {
        // Returns the generic lib_api BaseResult, so whether a password is set has to be read from
        // that result's fields by the caller.
        return ComServiceDTO.checkTradePwdIsSet()
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /** 修改/设置交易密码 */
    public Observable<BaseResult> updateTradePwd(String TradePwd,String captcha) {
        // Convenience overload that packs password and captcha into an UpdateTradePwdBody and
        // delegates, so both overloads reach the same service call and transformers.
        return updateTradePwd(new UpdateTradePwdBody(TradePwd, captcha));
    }

    public Observable<BaseResult> updateTradePwd(UpdateTradePwdBody body) {
        return ComServiceDTO.updateTradePwd(body)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /** 账户权限开通 */
    public Observable<BaseResult> accountPermissionGrant(AccountPermissionGrantBody body) {
        return ComServiceDTO.accountPermissionGrant(body)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /** 获取账户可交易标的 */
    public Observable<AccountTradePermissionBean> getAccountTradePermission() {
        return ComServiceDTO.getAccountTradePermission()
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    public Observable<AccountPermissionBean> getAccountPermission() {
        // Distinct from getAccountTradePermission above: this calls getAccountPermission on the
        // service and yields AccountPermissionBean.
        return ComServiceDTO.getAccountPermission()
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }
}
