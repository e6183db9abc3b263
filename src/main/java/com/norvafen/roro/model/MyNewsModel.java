/*
 * Wraps unread, notice, mark-read and read requests of a CommonService from RetrofitManager. Each
 * result is composed with RxAdapter's schedulers and exception transformers. The unread-count
 * request also logs every emitted result as JSON before those transformers.
 */
package com.norvafen.roro.model;

import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.torteren.lib_api.entity.bean.BaseResult;
import com.torteren.lib_api.entity.bean.message.NoReadBean;
import com.torteren.lib_api.entity.json_body.MarkNoticeBody;
import com.torteren.lib_api.http.RxAdapter;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.result.NoReadCountResult;
import com.torteren.lib_api.result.NoticeResult;
import com.torteren.lib_api.serive.CommonService;
import com.torteren.lib_common.frame.mvvm.model.BaseModel;

import io.reactivex.Observable;

public class MyNewsModel extends BaseModel
{
    /**
     * The log tag used by getNoReadNoticeCount.
     */
    private static final String TAG = "MyNewsModel";

    private final CommonService mcommonService;

    public MyNewsModel(Application application)
    {
        super(application);
        mcommonService = RetrofitManager.getInstance().getCommonService();

    }
    public Observable<NoReadBean> getNoRead() {
        return mcommonService.getNoRead().compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    /**
     * Calls the service's getNotice, passing type, page index and page size through in that order.
     */
    public Observable<NoticeResult> getNoticeData(String type, int pageIndex, int pageSize) {
        return mcommonService.getNotice(type, pageIndex, pageSize).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<BaseResult> markRead(MarkNoticeBody body) {
        return mcommonService.markRead(body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<BaseResult> read(String id){
        return mcommonService.read(id).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }


    /**
     * doOnNext sits before both transformers, so it logs each emitted result before they see it.
     * An error emits no onNext and therefore logs nothing. A new Gson is built for every emitted
     * result.
     */
    public Observable<NoReadCountResult> getNoReadNoticeCount() {
        return mcommonService.getNoReadCount().doOnNext(result -> Log.d(TAG, "GetNoReadCount response = " + new Gson().toJson(result))).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }
}
