/*
 * Drives the notice and message screens through MyNewsModel. It fetches unread message content, a
 * page of notices and the unread-notice count, and it marks notices as read either all at once or
 * one at a time. Every request subscribes on the io scheduler, delivers on the main thread and
 * posts its result to a dedicated LiveData that a getter exposes. Only the two mark-read calls go
 * further: when the server code is 0 they call UnreadCenter.refreshAll with a tag naming the
 * cause. Failures post nothing.
 */
package com.norvafen.roro.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.norvafen.roro.message.UnreadCenter;
import com.norvafen.roro.model.MyNewsModel;
import com.torteren.lib_api.entity.bean.BaseResult;
import com.torteren.lib_api.entity.bean.message.NoReadBean;
import com.torteren.lib_api.entity.json_body.MarkNoticeBody;
import com.torteren.lib_api.result.NoReadCountResult;
import com.torteren.lib_api.result.NoticeResult;
import com.torteren.lib_common.frame.mvvm.viewmodel.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MyNewsViewModel extends BaseViewModel<MyNewsModel> {
    /**
     * Lets a caller supply the model. The one-argument constructor builds a MyNewsModel from the
     * application instead.
     */
    public MyNewsViewModel(@NonNull Application application, MyNewsModel model) {
        super(application, model);
    }

    public MyNewsViewModel(@NonNull Application application) {
        super(application, new MyNewsModel(application));
    }

    /**
     * NoRead, getNoticeData and markRead each write exactly one of these three package-visible
     * fields, in that order.
     */
    MutableLiveData<NoReadBean> noReadBeanMutableLiveData = new MutableLiveData<NoReadBean>();
    MutableLiveData<NoticeResult> noticeResultMutableLiveData = new MutableLiveData<>();
    MutableLiveData<BaseResult> markReadResultLivData = new MutableLiveData<>();

    /**
     * getNoReadNoticeCount is the only writer of the first field, and read is the only writer of
     * the second.
     */
    private final MutableLiveData<NoReadCountResult> noReadCountResultMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<BaseResult> readLiveData = new MutableLiveData<>();

    //未读消息内容
    public void NoRead() {

        // Each call sends a new request. The newest reply replaces whatever
        // noReadBeanMutableLiveData held before.
        mModel.getNoRead().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<NoReadBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NoReadBean noReadBean) {
                        noReadBeanMutableLiveData.postValue(noReadBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<NoReadBean> getNoReadBeanMutableLiveData() {
        return noReadBeanMutableLiveData;
    }

    /**
     * 公告分页
     */
    public void getNoticeData(String type, int pageIndex, int pageSize) {
        // pageIndex and pageSize are forwarded as given. Each page replaces the previous value
        // instead of being appended, so an observer that shows several pages must keep them
        // itself.
        mModel.getNoticeData(type, pageIndex, pageSize).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<NoticeResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(NoticeResult noticeResult) {
                        noticeResultMutableLiveData.postValue(noticeResult);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<NoticeResult> getNoticeResultMutableLiveData() {
        return noticeResultMutableLiveData;
    }

    /**
     * 全部标记为已读
     */
    public void markRead(MarkNoticeBody body) {
        // The body is passed to the model exactly as the caller built it. Nothing here inspects or
        // fills it.
        mModel.markRead(body).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        // The post comes before the code check, so observers receive every server
                        // reply, success or not. For example, code 0 is posted and also triggers a
                        // refresh, while any other code is only posted.
                        markReadResultLivData.postValue(baseResult);
                        if (baseResult.code==0){
                            // The string passed here identifies this bulk mark-read as the cause
                            // of the refresh. read uses a different string for a single notice.
                            UnreadCenter.refreshAll("mark_read_success");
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

    public MutableLiveData<BaseResult> getMarkReadResultLivData() {
        return markReadResultLivData;
    }


    /**
     * 未读公告数量
     */
    public void getNoReadNoticeCount() {
        // Takes no arguments. The count reply goes to noReadCountResultMutableLiveData, and
        // calling this again after a mark-read fetches a fresh figure.
        mModel.getNoReadNoticeCount().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<NoReadCountResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(NoReadCountResult noReadCountResult) {
                        noReadCountResultMutableLiveData.postValue(noReadCountResult);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<NoReadCountResult> getNoReadCountResultMutableLiveData() {
        return noReadCountResultMutableLiveData;
    }

    /**
     * 标记为已读
     */
    public void read(String noticeId) {
        // noticeId is forwarded unchanged. This method mirrors markRead, but its reply goes to
        // readLiveData instead of markReadResultLivData, so the two kinds of mark-read can be
        // observed separately.
        mModel.read(noticeId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        readLiveData.postValue(baseResult);
                        // The same success rule as markRead applies: only code 0 calls refreshAll,
                        // and any other code just leaves the posted reply for observers.
                        if (baseResult.code==0){
                            UnreadCenter.refreshAll("single_notice_read_success");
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

    public MutableLiveData<BaseResult> getReadLiveData() {
        return readLiveData;
    }
}
