/*
 * Exposes the watch-list and stock-group server calls as RxJava Observables for view models built
 * on BaseModel. Most methods forward their arguments unchanged to a CommonService taken from
 * RetrofitManager2. They then compose the result with RxAdapter's schedulers transformer followed
 * by its exception transformer. Two methods, addGroup and addStockToGroup, instead build an OkHttp
 * POST by hand against API.URL_HOST_USER, attach a bearer token read from SPUtils, and parse the
 * reply with Gson inside Observable.fromCallable. No request is sent until a caller subscribes,
 * and the class keeps no state besides the service.
 */
package com.norvafen.roro.model;

import android.app.Application;

import com.google.gson.Gson;
import com.norvafen.roro.MyApplication;
import com.norvafen.roro.bean.AddGroupParameter;
import com.norvafen.roro.bean.AddGroupResult;
import com.norvafen.roro.bean.BaseResult;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.community.AddDeleteBean;
import com.torteren.lib_api.entity.bean.group.GroupAddBean;
import com.torteren.lib_api.entity.bean.group.StockAllGroupBean;
import com.torteren.lib_api.entity.bean.group.UpGroupBean;
import com.torteren.lib_api.entity.bean.optional.OptionalAllBean;
import com.torteren.lib_api.entity.bean.optional.OptionalBatchUpdateResult;
import com.torteren.lib_api.entity.bean.optional.OptionalGetBean;
import com.torteren.lib_api.entity.bean.optional.StockOptionalAddBean;
import com.torteren.lib_api.entity.bean.search.SearchAllBean;
import com.torteren.lib_api.entity.json_body.EditStockGroupBody;
import com.torteren.lib_api.entity.json_body.SaveGroupIndexBody;
import com.torteren.lib_api.http.RxAdapter;
import com.torteren.lib_api.manager.tw.RetrofitManager2;
import com.torteren.lib_api.result.StockIsExistResult;
import com.torteren.lib_api.serive.CommonService;
import com.torteren.lib_common.frame.mvvm.model.BaseModel;
import com.torteren.lib_common.util.SPUtils;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class StockOptionalModel extends BaseModel {
    /**
     * Obtained once in the constructor from the RetrofitManager2 singleton and shared by every
     * Retrofit-backed method below; the two hand-built OkHttp calls do not use it.
     */
    private final CommonService mcommonService;

    public StockOptionalModel(Application application) {
        super(application);
        mcommonService = RetrofitManager2.getInstance().getCommonService();

    }

    //获取股票分组
    public Observable<StockAllGroupBean> getStockGroup(){
        // Every Retrofit-backed method composes the schedulers transformer before the exception
        // transformer; keep that order when adding calls so they behave like the rest.
        return mcommonService.getStockGroup().compose(RxAdapter.<StockAllGroupBean>schedulersTransformer()).compose(RxAdapter.<StockAllGroupBean>exceptionTransformer());
    }

    //分组添加
    public Observable<GroupAddBean> getGroupAdd(HashMap<String, Object>GroupAdd){
        // The map is handed to the service as is, so its keys must match what getGroupAdd on
        // CommonService expects; nothing here checks them.
        return mcommonService.getGroupAdd(GroupAdd).compose(RxAdapter.<GroupAddBean>schedulersTransformer()).compose(RxAdapter.<GroupAddBean>exceptionTransformer());
    }

    public Observable<StockIsExistResult> isExist(String code) {
        // The code is forwarded without trimming or validation, so whatever the caller passes
        // reaches the service unchanged.
        return mcommonService.isExist(code).compose(RxAdapter.<StockIsExistResult>schedulersTransformer()).compose(RxAdapter.<StockIsExistResult>exceptionTransformer());
    }

    public Observable<AddGroupResult> addGroup(AddGroupParameter pa) {
        // A new Gson serializes the parameter into the request body now, and the callable below
        // captures the same instance to parse the reply.
        Gson gson = new Gson();
        // The JSON is produced when addGroup is called, not at subscription, so changing pa
        // afterwards does not change this request.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(pa));;
        // The token is read from SPUtils while the request is built, so if the stored token
        // changes before subscription this request still carries the old one; each subscription
        // makes a new Call from this same Request.
        Request request = new Request.Builder()
                .url(API.URL_HOST_USER + "api/stockgroup/Add")
                .addHeader("Authorization", "Bearer " + SPUtils.getInstance().getString("apiToken"))
                .post(requestBody)
                .build();


        // Unlike the Retrofit methods, this Observable is not passed through RxAdapter, so
        // execute() blocks whichever thread subscribes and any network or parse exception goes
        // straight to onError. Callers must choose the scheduler themselves, since Android rejects
        // network calls on the main thread.
        return Observable.fromCallable(() -> {
            Response response = MyApplication.getOkHttpClient().newCall(request).execute();
            // The HTTP status is not checked: any response body, including one from an error
            // status, is read fully into memory and handed to Gson.
            String bodyStr = response.body().string();
            return gson.fromJson(bodyStr, AddGroupResult.class);
        });


    }

    public Observable<BaseResult> addStockToGroup(String json){
        Gson gson = new Gson();
        // Unlike addGroup, the caller supplies already-serialized JSON, and Gson is used here only
        // to parse the response into this module's own BaseResult.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);;
        Request request = new Request.Builder()
                .url(API.URL_HOST_USER + "api/stockoptional/Add")
                .addHeader("Authorization", "Bearer " + SPUtils.getInstance().getString("apiToken"))
                .post(requestBody)
                .build();


        // Same rules as addGroup: the call blocks on the subscriber's thread, skips the RxAdapter
        // transformers, and is built with the token read at call time.
        return Observable.fromCallable(() -> {
            Response response = MyApplication.getOkHttpClient().newCall(request).execute();
            String bodyStr = response.body().string();

            return gson.fromJson(bodyStr, BaseResult.class);
        });
    }

    //分組修改
    public Observable<UpGroupBean> getUpGroup(HashMap<String, Object>UpGroup){
        return mcommonService.getUpGroup(UpGroup).compose(RxAdapter.<UpGroupBean>schedulersTransformer()).compose(RxAdapter.<UpGroupBean>exceptionTransformer());
    }

    public Observable<BaseResult> updateStockGroupName(EditStockGroupBody body) {
        // Typed-body counterpart to the map-based group calls; the transformers' type arguments
        // are inferred from the declared return type.
        return mcommonService.updateStockGroupName(body)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }



    //分組刪除
    public Observable<UpGroupBean> getGroupDelete(int id){
        // The group id is forwarded unchanged, and the result type UpGroupBean is shared with the
        // update and reorder calls.
        return mcommonService.getGroupDelete(id).compose(RxAdapter.<UpGroupBean>schedulersTransformer()).compose(RxAdapter.<UpGroupBean>exceptionTransformer());
    }

    //分組重新排列
    public Observable<UpGroupBean> getGroupIorder(HashMap<String, Object>sort){
        return mcommonService.getGroupIorder(sort).compose(RxAdapter.<UpGroupBean>schedulersTransformer()).compose(RxAdapter.<UpGroupBean>exceptionTransformer());
    }

    //分组排列保存
    public Observable<BaseResult> saveStockGroupIndex(SaveGroupIndexBody body) {
        // Separate from getGroupIorder above: this sends a SaveGroupIndexBody to
        // saveStockGroupIndex and returns this module's BaseResult rather than UpGroupBean.
        return mcommonService.saveStockGroupIndex(body)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }


    //股票添加
    public Observable<StockOptionalAddBean> getStockOptionalAdd(HashMap<String, Object>StockOptionalAdd){
        return mcommonService.getStockOptionalAdd(StockOptionalAdd).compose(RxAdapter.<StockOptionalAddBean>schedulersTransformer()).compose(RxAdapter.<StockOptionalAddBean>exceptionTransformer());
    }

    //获取自选股
    public Observable<OptionalAllBean> getOptionalAll(){
        return mcommonService.getOptionalAll().compose(RxAdapter.<OptionalAllBean>schedulersTransformer()).compose(RxAdapter.<OptionalAllBean>exceptionTransformer());
    }

    //按分组获取自选股
    public Observable<OptionalGetBean> getOptionalGet(int GroudId){
        // The id argument is passed through unchanged as the only parameter of getOptionalGet.
        return mcommonService.getOptionalGet(GroudId).compose(RxAdapter.<OptionalGetBean>schedulersTransformer()).compose(RxAdapter.<OptionalGetBean>exceptionTransformer());
    }

    /** 置顶自选股 */
    public Observable<com.torteren.lib_api.entity.bean.BaseResult> moveOptionalTop(HashMap<String, Object> body) {
        // Returns the lib_api BaseResult, written fully qualified because the imported BaseResult
        // is the app's own bean type; the three pin and reorder calls that follow do the same.
        return mcommonService.moveOptionalTop(body)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /** 置底自选股 */
    public Observable<com.torteren.lib_api.entity.bean.BaseResult> moveOptionalBottom(HashMap<String, Object> body) {
        return mcommonService.moveOptionalBottom(body)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /** 置顶/取消置顶 */
    public Observable<com.torteren.lib_api.entity.bean.BaseResult> pinOptionalStock(HashMap<String, Object> body) {
        return mcommonService.pinOptionalStock(body)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    /** 重新排列自选股 */
    public Observable<com.torteren.lib_api.entity.bean.BaseResult> reorderOptionalStocks(HashMap<String, Object> body) {
        return mcommonService.reorderOptionalStocks(body)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }


    /** 批量添加/删除自选股 */
    public Observable<OptionalBatchUpdateResult> batchUpdateOptionalStocks(HashMap<String, Object> body) {
        // Returns OptionalBatchUpdateResult rather than a BaseResult, so callers read the batch
        // outcome from that type.
        return mcommonService.batchUpdateOptionalStocks(body)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }

    //搜索
    public Observable<SearchAllBean> getSearchAll(String search, String type){
        // Both the query text and the type argument are forwarded unchanged, in that order.
        return mcommonService.getSearchAll(search, type).compose(RxAdapter.<SearchAllBean>schedulersTransformer()).compose(RxAdapter.<SearchAllBean>exceptionTransformer());
    }

    //自选股添加
    public Observable<AddDeleteBean> getAdd(String symbol){
        // Takes the symbol string directly, unlike getStockOptionalAdd, which takes a map; both
        // this and getDelete return AddDeleteBean.
        return mcommonService.getAdd(symbol).compose(RxAdapter.<AddDeleteBean>schedulersTransformer()).compose(RxAdapter.<AddDeleteBean>exceptionTransformer());
    }

    //自选股删除
    public Observable<AddDeleteBean> getDelete(String symbol){
        return mcommonService.getDelete(symbol).compose(RxAdapter.<AddDeleteBean>schedulersTransformer()).compose(RxAdapter.<AddDeleteBean>exceptionTransformer());
    }
}
