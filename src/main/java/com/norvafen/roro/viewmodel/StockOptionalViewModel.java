/*
 * Sends stock-group and watchlist requests and hands each response to the UI through its own
 * MutableLiveData. Nearly every request method follows one path: it gets an Observable from
 * StockOptionalModel (mModel) or from RetrofitManager2's common service, subscribes on
 * Schedulers.io(), and in onNext calls postValue on a matching field, which a view reads through a
 * getter or a public field. Some methods check the response code and send failure text to
 * getRequestErrorLiveData() from the base class, while the rest post whatever arrives. The only
 * chained flow is addStockToGroup, which on success re-parses its own body and calls
 * moveOptionalTop once per target group. Because LiveData keeps its last value, an observer
 * attached after a response still receives it.
 */
package com.norvafen.roro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.norvafen.roro.bean.AddGroupParameter;
import com.norvafen.roro.bean.AddGroupResult;
import com.norvafen.roro.bean.BaseResult;
import com.norvafen.roro.model.StockOptionalModel;
import com.torteren.lib_api.entity.bean.community.AddDeleteBean;
import com.torteren.lib_api.entity.bean.data_cn.UsRealBean;
import com.torteren.lib_api.entity.bean.group.GroupAddBean;
import com.torteren.lib_api.entity.bean.group.StockAllGroupBean;
import com.torteren.lib_api.entity.bean.group.UpGroupBean;
import com.torteren.lib_api.entity.bean.optional.OptionalAllBean;
import com.torteren.lib_api.entity.bean.optional.OptionalBatchUpdateResult;
import com.torteren.lib_api.entity.bean.optional.OptionalGetBean;
import com.torteren.lib_api.entity.bean.optional.StockOptionalAddBean;
import com.torteren.lib_api.entity.bean.search.SearchAllBean;
import com.torteren.lib_api.entity.json_body.EditStockGroupBody;
import com.torteren.lib_api.entity.json_body.MoveToGroupBody;
import com.torteren.lib_api.entity.json_body.SaveGroupIndexBody;
import com.torteren.lib_api.http.RxAdapter;
import com.torteren.lib_api.manager.tw.RetrofitManager2;
import com.torteren.lib_api.result.AllStockGroupResult;
import com.torteren.lib_api.result.StockIsExistResult;
import com.torteren.lib_common.frame.mvvm.viewmodel.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 自选 ViewModel
 */
public class StockOptionalViewModel extends BaseViewModel<StockOptionalModel> {

    /**
     * Filled by StockGroup(). stockGroupBeanMutableLiveData1 is filled by the same request through
     * StockGroup1(), so observers of one field never receive the other's responses.
     */
    MutableLiveData<StockAllGroupBean> stockGroupBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Holds the replies from isExist. It is private, so callers reach it only through
     * getStockIsExistResultMutableLiveData().
     */
    private final MutableLiveData<StockIsExistResult> stockIsExistResultMutableLiveData =
            new MutableLiveData<>();
    MutableLiveData<StockAllGroupBean> stockGroupBeanMutableLiveData1 = new MutableLiveData<>();
    /**
     * Filled by GroupAdd from a HashMap request. addGroup takes a typed AddGroupParameter and
     * reports to groupAddLiveData instead.
     */
    MutableLiveData<GroupAddBean> groupAddBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Public, and posted by addGroup with every AddGroupResult it receives, without a code check.
     */
    public MutableLiveData<AddGroupResult> groupAddLiveData = new MutableLiveData<>();
    /**
     * Filled by UpGroup with the unchecked UpGroupBean reply.
     */
    MutableLiveData<UpGroupBean> upGroupBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Uses the BaseResult imported from com.norvafen.roro.bean, which this class reads through
     * getCode(). The library BaseResult fields further down expose code as a public field instead.
     */
    private final MutableLiveData<BaseResult> updateStockGroupNameLiveData =
            new MutableLiveData<>();
    /**
     * Holds GroupDelete results. deleteBeanMutableLiveData differs from it only in case, holds
     * AddDeleteBean instead, and is filled by Delete.
     */
    MutableLiveData<UpGroupBean> DeleteBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Fields written with the full com.torteren.lib_api.entity.bean.BaseResult name use that library
     * type, not the BaseResult imported from com.norvafen.roro.bean. The two types are not
     * interchangeable.
     */
    private MutableLiveData<com.torteren.lib_api.entity.bean.BaseResult> deleteOptionalStockLiveData = new MutableLiveData<>();
    /**
     * Set by getUsableGroups only when the response code is 0.
     */
    private MutableLiveData<AllStockGroupResult> allStockGroupResultMutableLiveData = new MutableLiveData<>();
    /**
     * Public, and set by moveAndRemoveStock only when the response code is 0.
     */
    public MutableLiveData<com.torteren.lib_api.entity.bean.BaseResult> moveAndRemoveStockLiveData = new MutableLiveData<>();
    /**
     * Filled by GroupIorder. saveStockGroupIndex reports into saveStockGroupIndexLiveData instead.
     */
    MutableLiveData<UpGroupBean> GroupIorderBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Written by saveStockGroupIndex with the result as received, whether it reports success or
     * not.
     */
    private final MutableLiveData<BaseResult> saveStockGroupIndexLiveData = new MutableLiveData<>();
    /**
     * Filled by StockOptionalAdd. addStockToGroup reports to addStockToGroupLiveData instead.
     */
    MutableLiveData<StockOptionalAddBean> stockOptionalAddBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Posted by addStockToGroup whatever the response code is, so observers must check getCode()
     * themselves.
     */
    public MutableLiveData<BaseResult> addStockToGroupLiveData = new MutableLiveData<>();
    MutableLiveData<OptionalAllBean> optionalAllBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Filled by OptionalGet(groupId) and keeps only one value. After two calls for different
     * groups, it holds whichever reply was posted last.
     */
    MutableLiveData<OptionalGetBean> optionalGetBeanMutableLiveData = new MutableLiveData<>();
    /**
     * The five fields from here through batchUpdateOptionalStocksLiveData receive only responses
     * whose code is 0. Other responses and thrown errors go to getRequestErrorLiveData() as
     * message text.
     */
    public MutableLiveData<com.torteren.lib_api.entity.bean.BaseResult> moveOptionalTopLiveData = new MutableLiveData<>();
    public MutableLiveData<com.torteren.lib_api.entity.bean.BaseResult> moveOptionalBottomLiveData = new MutableLiveData<>();
    public MutableLiveData<com.torteren.lib_api.entity.bean.BaseResult> pinOptionalStockLiveData = new MutableLiveData<>();
    public MutableLiveData<com.torteren.lib_api.entity.bean.BaseResult> reorderOptionalStocksLiveData = new MutableLiveData<>();
    public MutableLiveData<OptionalBatchUpdateResult> batchUpdateOptionalStocksLiveData = new MutableLiveData<>();
    MutableLiveData<UsRealBean> usRealBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<UsRealBean> hkRealBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Filled by SearchAll with the unchecked SearchAllBean reply.
     */
    MutableLiveData<SearchAllBean> AllBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<AddDeleteBean> addBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<AddDeleteBean> deleteBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Only onStockClick writes it, and always with true. Since LiveData replays its last value, a
     * newly attached observer also receives that true.
     */
    private final MutableLiveData<Boolean> stockAddClickLiveData =
            new MutableLiveData<>();

    public StockOptionalViewModel(Application application, StockOptionalModel model) {
        // Uses the given model. The one-argument constructor below builds a StockOptionalModel
        // from the application instead.
        super(application, model);
    }

    public StockOptionalViewModel(Application application) {
        // The model is created here from the same Application that is passed on to the base class.
        super(application, new StockOptionalModel(application));
    }


    /**
     * 股票自选分组
     */
    public void StockGroup() {
        // Requests the group list and posts each emitted StockAllGroupBean unchanged. Errors reach
        // only the empty onError, so the LiveData keeps its previous value.
        mModel.getStockGroup().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<StockAllGroupBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(StockAllGroupBean userBean) {
                        // postValue hands the value to the main thread. If several values are
                        // posted before that thread runs, observers see only the last one.
                        stockGroupBeanMutableLiveData.postValue(userBean);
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
     * 判断股票是否已存在于自选
     *
     * @return stockIsExistResultMutableLiveData stockIsExistResultMutableLiveData
     */
    public MutableLiveData<StockIsExistResult> getStockIsExistResultMutableLiveData() {
        return stockIsExistResultMutableLiveData;
    }

    public void isExist(String code) {
        // The StockIsExistResult for code is posted as received. This method never inspects it,
        // and a failed request posts nothing.
        mModel.isExist(code).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<StockIsExistResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(StockIsExistResult userBean) {
                        stockIsExistResultMutableLiveData.postValue(userBean);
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


    public void StockGroup1() {
        // Same request as StockGroup, but the result goes to stockGroupBeanMutableLiveData1. A
        // second observer can therefore refresh without notifying observers of the first field.
        mModel.getStockGroup().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<StockAllGroupBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(StockAllGroupBean userBean) {
                        stockGroupBeanMutableLiveData1.postValue(userBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<StockAllGroupBean> getStockGroupBeanMutableLiveData1() {
        return stockGroupBeanMutableLiveData1;
    }


    public void GroupAdd(HashMap<String, Object> GroupAdd) {
        // Forwards the GroupAdd map unchanged to the model. This class neither adds nor checks any
        // keys, and the GroupAddBean reply is posted without a code check.
        mModel.getGroupAdd(GroupAdd).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<GroupAddBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(GroupAddBean userBean) {
                        groupAddBeanMutableLiveData.postValue(userBean);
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
     * 添加自选分组
     *
     * @param parameter 参数
     */
    public void addGroup(AddGroupParameter parameter) {
        // There is no observeOn here. With two subscribeOn calls, the one nearer the source,
        // Schedulers.io(), decides the thread, so onNext runs off the main thread. postValue
        // accepts calls from background threads, so publishing from there works.
        mModel.addGroup(parameter).subscribeOn(Schedulers.io()).
                subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AddGroupResult>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(AddGroupResult result) {
                groupAddLiveData.postValue(result);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public MutableLiveData<GroupAddBean> getGroupAddBeanMutableLiveData() {
        return groupAddBeanMutableLiveData;
    }


    public void UpGroup(HashMap<String, Object> UpGroup) {
        // Sends the UpGroup map through the model and posts the UpGroupBean it returns, with no
        // code check. Failures post nothing.
        mModel.getUpGroup(UpGroup).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<UpGroupBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(UpGroupBean userBean) {
                        upGroupBeanMutableLiveData.postValue(userBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<UpGroupBean> getUpGroupBeanMutableLiveData() {
        return upGroupBeanMutableLiveData;
    }

    /**
     * 更新分组名称
     *
     * @return MutableLiveData<BaseResult>
     */
    public MutableLiveData<BaseResult> getUpdateStockGroupNameLiveData() {
        return updateStockGroupNameLiveData;
    }

    /**
     * 更新分组名称
     *
     * @param body 参数
     */
    public void updateStockGroupName(EditStockGroupBody body) {
        // The response is posted whether or not it signals success. The caller must read its code
        // from getUpdateStockGroupNameLiveData().
        mModel.updateStockGroupName(body).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BaseResult body) {
                        updateStockGroupNameLiveData.postValue(body);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void GroupDelete(int id) {
        // Deletes group id through the model. The UpGroupBean reply goes to
        // DeleteBeanMutableLiveData, which is read through getDeleteBeanMutableLiveData().
        mModel.getGroupDelete(id).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<UpGroupBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(UpGroupBean userBean) {
                        DeleteBeanMutableLiveData.postValue(userBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<UpGroupBean> getDeleteBeanMutableLiveData() {
        return DeleteBeanMutableLiveData;
    }

    /**
     * 删除股票自选
     *
     * @param stockCode 股票代码
     * @param groupId   分组id
     */
    public void deleteOptStock(String stockCode, int groupId) {
        // Calls the common service directly rather than mModel. It applies RxAdapter's schedulers
        // and exception transformers before this method's own subscribeOn and observeOn.
        RetrofitManager2.getInstance().getCommonService().
                deleteOptionalStock(stockCode, groupId).
                compose(RxAdapter.schedulersTransformer()).
                compose(RxAdapter.exceptionTransformer()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<com.torteren.lib_api.entity.bean.BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(com.torteren.lib_api.entity.bean.BaseResult baseResult) {
                        // Code 0 means success. Any other code sends "删除自选失败:" followed by the
                        // response data to the shared request-error LiveData and leaves
                        // deleteOptionalStockLiveData unchanged. String concatenation turns a null
                        // data into the text "删除自选失败:null".
                        if (baseResult.code == 0) {
                            deleteOptionalStockLiveData.postValue(baseResult);
                        } else {
                            getRequestErrorLiveData().postValue("删除自选失败:" + baseResult.data);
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

    public MutableLiveData<com.torteren.lib_api.entity.bean.BaseResult> getDeleteOptionalStockLiveData() {
        return deleteOptionalStockLiveData;
    }

    public void getUsableGroups(String stockCode) {
        // Fetches the groups for stockCode. A code of 0 fills allStockGroupResultMutableLiveData;
        // any other code posts "获取股票分组数据失败:" plus the data to the error LiveData.
        RetrofitManager2.getInstance().getCommonService().
                getUsableGroup(stockCode).
                compose(RxAdapter.schedulersTransformer()).
                compose(RxAdapter.exceptionTransformer()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<AllStockGroupResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(AllStockGroupResult baseResult) {
                        if (baseResult.code == 0) {
                            allStockGroupResultMutableLiveData.postValue(baseResult);
                        } else {
                            getRequestErrorLiveData().postValue("获取股票分组数据失败:" + baseResult.data);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Thrown errors are only logged under the tag getUsableGroups. Nothing is
                        // posted, so observers get neither a result nor an error message.
                        Log.d("getUsableGroups", throwable.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public MutableLiveData<AllStockGroupResult> getAllStockGroupResultMutableLiveData() {
        return allStockGroupResultMutableLiveData;
    }

    /**
     * 移动股票到其他分组
     *
     * @param moveToGroupBody 移动分组
     */
    public void moveAndRemoveStock(MoveToGroupBody moveToGroupBody) {
        // Sends moveToGroupBody in a single call to the common service. On code 0, the whole
        // response is posted to the public moveAndRemoveStockLiveData.
        RetrofitManager2.getInstance().getCommonService().
                moveToGroup(moveToGroupBody).
                compose(RxAdapter.schedulersTransformer()).
                compose(RxAdapter.exceptionTransformer()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<com.torteren.lib_api.entity.bean.BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(com.torteren.lib_api.entity.bean.BaseResult baseResult) {
                        if (baseResult.code == 0) {
                            moveAndRemoveStockLiveData.postValue(baseResult);
                        } else {
                            getRequestErrorLiveData().postValue("获取股票分组数据失败:" + baseResult.data);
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

    public void GroupIorder(HashMap<String, Object> GroupAddBean) {
        // Sends the map to the model's group-order request and posts the UpGroupBean reply without
        // a code check.
        mModel.getGroupIorder(GroupAddBean).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<UpGroupBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(UpGroupBean userBean) {
                        GroupIorderBeanMutableLiveData.postValue(userBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<UpGroupBean> getGroupIorderBeanMutableLiveData() {
        return GroupIorderBeanMutableLiveData;
    }

    /**
     * 保存股票分组排序
     *
     * @return saveStockGroupIndexLiveData
     */
    public MutableLiveData<BaseResult> getSaveStockGroupIndexLiveData() {
        return saveStockGroupIndexLiveData;
    }

    /**
     * 保存股票分组排序
     *
     * @param body 输入属性
     */
    public void saveStockGroupIndex(SaveGroupIndexBody body) {
        // Posts the save result unchanged to saveStockGroupIndexLiveData. Errors post nothing.
        mModel.saveStockGroupIndex(body).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BaseResult result) {
                        saveStockGroupIndexLiveData.postValue(result);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void StockOptionalAdd(HashMap<String, Object> OptionalAdd) {
        // Adds the stock through the model with the given map and posts the StockOptionalAddBean.
        // Unlike addStockToGroup, this path never issues a top move afterwards.
        mModel.getStockOptionalAdd(OptionalAdd).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<StockOptionalAddBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(StockOptionalAddBean userBean) {
                        stockOptionalAddBeanMutableLiveData.postValue(userBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<StockOptionalAddBean> getStockOptionalAddBeanMutableLiveData() {
        return stockOptionalAddBeanMutableLiveData;
    }

    public void addStockToGroup(final String body) {
        // body is a JSON string sent as-is to the model and later re-parsed by
        // moveNewlyAddedStockToTop. The top move happens only if Gson can map it onto a
        // MoveToGroupBody with both code and groups set.
        mModel.addStockToGroup(body).subscribeOn(Schedulers.io()).
                subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResult>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(BaseResult result) {
                // The top-move requests are started before the add result is posted, but they are
                // not awaited, so observers of addStockToGroupLiveData may run before those moves
                // finish. A non-zero code skips the moves but is still posted below.
                if (result.getCode() == 0) {
                    moveNewlyAddedStockToTop(body);
                }
                addStockToGroupLiveData.postValue(result);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 将新选中的股票顶置第一位
     *
     * @param body 添加自选时的股票数据
     */
    private void moveNewlyAddedStockToTop(String body) {
        try {
            // Any parse failure, such as malformed JSON, is caught below and only logged. The add
            // itself has already succeeded by then.
            MoveToGroupBody moveToGroupBody = new Gson().fromJson(body, MoveToGroupBody.class);
            // All three checks are needed: a body lacking code or groups leaves those fields null,
            // and looping over a null groups would throw.
            if (null != moveToGroupBody && null != moveToGroupBody.code && null != moveToGroupBody.groups) {
                // Each group id gets its own top request. For example, a body mapping to code
                // "ABC" and groups [3, 7] sends {group_id=3, code=ABC} and then {group_id=7,
                // code=ABC}. Both replies post to moveOptionalTopLiveData, so observers may see
                // only the later one.
                for (int groupId : moveToGroupBody.groups) {
                    HashMap<String, Object> topBody = new HashMap<>();
                    topBody.put("group_id", groupId);
                    topBody.put("code", moveToGroupBody.code);
                    moveOptionalTop(topBody);
                }
            }
        } catch (Exception e) {
            // e.getMessage() may be null, in which case the log line ends with "failed: null".
            Log.d("StockOptionalViewModel", "move newly added stock top failed: " + e.getMessage());
        }
    }

    public void OptionalAll() {
        // Loads all watchlist data through the model and posts the reply without a check. Errors
        // post nothing.
        mModel.getOptionalAll().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<OptionalAllBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(OptionalAllBean userBean) {
                        optionalAllBeanMutableLiveData.postValue(userBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<OptionalAllBean> getOptionalAllBeanMutableLiveData() {
        return optionalAllBeanMutableLiveData;
    }


    public void OptionalGet(int groupId) {
        // Loads the stocks of groupId and posts the OptionalGetBean unchanged. A failed request
        // leaves the previous group's data in place.
        mModel.getOptionalGet(groupId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<OptionalGetBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(OptionalGetBean userBean) {
                        optionalGetBeanMutableLiveData.postValue(userBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<OptionalGetBean> getOptionalGetBeanMutableLiveData() {
        return optionalGetBeanMutableLiveData;
    }


    /**
     * 置顶自选股票
     *
     * @param body 参数
     */
    public void moveOptionalTop(HashMap<String, Object> body) {
        // Both a non-zero code and a thrown error are reported through getRequestErrorLiveData(),
        // as result.message or throwable.getMessage(). Only code 0 reaches
        // moveOptionalTopLiveData.
        mModel.moveOptionalTop(body).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<com.torteren.lib_api.entity.bean.BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(com.torteren.lib_api.entity.bean.BaseResult result) {
                        if (result.code == 0) {
                            // Because only code 0 is posted here, an observer can treat any value
                            // it receives as a completed move.
                            moveOptionalTopLiveData.postValue(result);
                        } else {
                            getRequestErrorLiveData().postValue(result.message);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // throwable.getMessage() can be null for some exceptions, so the error
                        // LiveData may receive null.
                        getRequestErrorLiveData().postValue(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 移动股票到分组底部
     *
     * @param body 参数
     */
    public void moveOptionalBottom(HashMap<String, Object> body) {
        // Follows the same contract as moveOptionalTop, with moveOptionalBottomLiveData as the
        // success target.
        mModel.moveOptionalBottom(body).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<com.torteren.lib_api.entity.bean.BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(com.torteren.lib_api.entity.bean.BaseResult result) {
                        if (result.code == 0) {
                            moveOptionalBottomLiveData.postValue(result);
                        } else {
                            getRequestErrorLiveData().postValue(result.message);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getRequestErrorLiveData().postValue(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 置顶自选股票
     *
     * @param body 参数
     */
    public void pinOptionalStock(HashMap<String, Object> body) {
        // Calls the model's pin request, which is separate from moveOptionalTop. It reports into
        // pinOptionalStockLiveData under the same code-0 rule.
        mModel.pinOptionalStock(body).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<com.torteren.lib_api.entity.bean.BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(com.torteren.lib_api.entity.bean.BaseResult result) {
                        if (result.code == 0) {
                            pinOptionalStockLiveData.postValue(result);
                        } else {
                            getRequestErrorLiveData().postValue(result.message);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getRequestErrorLiveData().postValue(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 自选股排序
     *
     * @param body 参数
     */
    public void reorderOptionalStocks(HashMap<String, Object> body) {
        // The map is passed through unchanged, and this class never checks the order it describes.
        // On code 0 the result lands in reorderOptionalStocksLiveData.
        mModel.reorderOptionalStocks(body).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<com.torteren.lib_api.entity.bean.BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(com.torteren.lib_api.entity.bean.BaseResult result) {
                        if (result.code == 0) {
                            reorderOptionalStocksLiveData.postValue(result);
                        } else {
                            getRequestErrorLiveData().postValue(result.message);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getRequestErrorLiveData().postValue(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 批量更新自选股票
     *
     * @param body 参数
     */
    public void batchUpdateOptionalStocks(HashMap<String, Object> body) {
        // Reads code and message through the getters of OptionalBatchUpdateResult rather than
        // public fields, but applies the same split. Code 0 goes to
        // batchUpdateOptionalStocksLiveData, and anything else goes to the error LiveData.
        mModel.batchUpdateOptionalStocks(body).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<OptionalBatchUpdateResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(OptionalBatchUpdateResult result) {
                        if (result.getCode() == 0) {
                            batchUpdateOptionalStocksLiveData.postValue(result);
                        } else {
                            getRequestErrorLiveData().postValue(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getRequestErrorLiveData().postValue(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public void UsReal(String id, String realID) {
    }

    public MutableLiveData<UsRealBean> getUsRealBeanMutableLiveData() {
        return usRealBeanMutableLiveData;
    }

    public void HkReal(String id, String realID) {
    }

    public MutableLiveData<UsRealBean> getHkRealBeanMutableLiveData() {
        return hkRealBeanMutableLiveData;
    }

    public void SearchAll(String realID, String type) {
        // Posts the search reply for realID and type to AllBeanMutableLiveData, which is read
        // through getAllBeanMutableLiveData().
        mModel.getSearchAll(realID, type).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<SearchAllBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(SearchAllBean userBean) {
                        AllBeanMutableLiveData.postValue(userBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<SearchAllBean> getAllBeanMutableLiveData() {
        return AllBeanMutableLiveData;
    }

    public void Add(String realID) {
        // Posts the AddDeleteBean for realID to addBeanMutableLiveData, separate from the
        // group-based add methods above.
        mModel.getAdd(realID).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<AddDeleteBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(AddDeleteBean userBean) {
                        addBeanMutableLiveData.postValue(userBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<AddDeleteBean> getAddBeanMutableLiveData() {
        return addBeanMutableLiveData;
    }


    public void Delete(String realID) {
        // Counterpart of Add. Its reply goes to the lower-case deleteBeanMutableLiveData, which
        // getDeleteMutableLiveData returns, not to DeleteBeanMutableLiveData.
        mModel.getDelete(realID).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<AddDeleteBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(AddDeleteBean userBean) {
                        deleteBeanMutableLiveData.postValue(userBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<AddDeleteBean> getDeleteMutableLiveData() {
        return deleteBeanMutableLiveData;
    }

    /**
     * 点击添加股票
     */
    public void onStockClick() {
        // LiveData notifies observers on each new value even when it equals the old one, so every
        // click that is dispatched reaches them. Two posts made before the main thread runs are
        // merged into one notification.
        stockAddClickLiveData.postValue(true);
    }

    /**
     * 点击添加股票
     *
     * @return stockAddClickLiveData
     */
    public MutableLiveData<Boolean> getStockAddClickLiveData() {
        return stockAddClickLiveData;
    }
}
