/*
 * Sends community requests through CommunityModel and hands each result to the screens through a
 * MutableLiveData of its own, which a matching getter exposes. Every request method takes the same
 * path: the model's Observable is subscribed on the io scheduler, observed on the main thread, and
 * onNext posts the response to that method's LiveData. A screen observes a getter and then calls
 * the request method. Each new response replaces the previous value instead of adding to it. Only
 * deleteComment, deleteTopic and topicReport post a value on error, built by failedResult. The
 * other requests leave their LiveData as it was when they fail.
 */
package com.norvafen.roro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.norvafen.roro.model.CommunityModel;
import com.torteren.lib_api.entity.bean.BaseResult;
import com.torteren.lib_api.entity.bean.community.AddDeleteBean;
import com.torteren.lib_api.entity.bean.community.CommentAddBean;
import com.torteren.lib_api.entity.bean.community.CommentAllBean;
import com.torteren.lib_api.entity.bean.community.FlashBean;
import com.torteren.lib_api.entity.bean.community.HideMemberBean;
import com.torteren.lib_api.entity.bean.community.PublishAddBean;
import com.torteren.lib_api.entity.bean.community.PushBean;
import com.torteren.lib_api.entity.bean.community.PushDetailsBean;
import com.torteren.lib_api.entity.bean.community.ReportAddBean;
import com.torteren.lib_api.entity.bean.community.RoDetailsBean;
import com.torteren.lib_api.entity.bean.community.TopicLikeBean;
import com.torteren.lib_api.entity.bean.community.TopicsBean;
import com.torteren.lib_api.entity.bean.community.UserInfoBean;
import com.torteren.lib_api.entity.bean.home.NewsIndexDTO;
import com.torteren.lib_api.entity.bean.me.GetFollowBean;
import com.torteren.lib_api.entity.bean.me.MyTopicBean;
import com.torteren.lib_api.entity.bean.me.help.GetFansBean;
import com.torteren.lib_api.result.TopicReportBody;
import com.torteren.lib_common.frame.mvvm.viewmodel.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class CommunityViewModel extends BaseViewModel<CommunityModel> {

    /**
     * Each LiveData below keeps only the latest response of one request, and every observer of
     * this ViewModel shares it. A new observer receives that stored value at once. Fields without
     * private can also be reached from other classes in this package.
     */
    MutableLiveData<NewsIndexDTO> newsIndexDTOMutableLiveData = new MutableLiveData<>();
    MutableLiveData<PushDetailsBean> pushDetailsBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<FlashBean> flashBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<PushBean> pushBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<TopicsBean> followTopicsBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<UserInfoBean> userInfoBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<TopicLikeBean> topicLikeBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Like and unlike share TopicLikeBean but post to separate fields, so an observer can tell
     * which call answered.
     */
    MutableLiveData<TopicLikeBean> topicUnLikeBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<HideMemberBean> hideMemberBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Topics, HandPick and Follow all yield TopicsBean. Each posts to its own field, so the three
     * lists never overwrite one another.
     */
    MutableLiveData<TopicsBean> topicsBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<TopicsBean> HandPcikBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<RoDetailsBean> roDetailsBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<CommentAllBean> commentAllBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<CommentAddBean> commentAddBeanMutableLiveData = new MutableLiveData<>();
    /**
     * These three private BaseResult holders receive a value on failure as well as on success,
     * unlike the holders around them.
     */
    private final MutableLiveData<BaseResult> deleteCommentLiveData = new MutableLiveData<>();
    private final MutableLiveData<BaseResult> deleteTopicLiveData = new MutableLiveData<>();
    private final MutableLiveData<BaseResult> topicReportLiveData = new MutableLiveData<>();
    /**
     * Add and Delete both answer with AddDeleteBean but post to different fields, so their replies
     * stay apart.
     */
    MutableLiveData<AddDeleteBean> addBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<AddDeleteBean> deleteBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<ReportAddBean> reportAddBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<PublishAddBean> publishAddBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<MyTopicBean> myTopicBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<GetFollowBean> FollowBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<GetFansBean> FansBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Holds the subscriptions registered in onSubscribe, so that onCleared can dispose of them
     * together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Builds a fresh CommunityModel from the application. The two-argument constructor lets a
     * caller supply the model instead.
     */
    public CommunityViewModel(@NonNull Application application) {
        this(application, new CommunityModel(application));
    }


    public CommunityViewModel(@NonNull Application application, CommunityModel mode) {
        super(application, mode);
    }


    /**
     * pageindex and pagesize go unchanged to the model. A response replaces the page held before,
     * so a screen that pages through results has to keep earlier pages itself.
     */
    public void NewsIndex(int pageindex, int pagesize) {
        mModel.getNewsIndex(pageindex,pagesize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewsIndexDTO>() {
                    // The Disposable is kept so the request is cancelled when the ViewModel is
                    // cleared.
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                    @Override
                    public void onNext(NewsIndexDTO newsIndexDTO) {
                        // postValue passes the value to the main thread again, even though
                        // observeOn already runs here. If two responses arrive before that
                        // hand-off runs, observers see only the later one.
                        newsIndexDTOMutableLiveData.postValue(newsIndexDTO);
                    }

                    // A failure posts nothing. Observers keep the last page and get no callback.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Returns the holder that NewsIndex fills.
     */
    public MutableLiveData<NewsIndexDTO> getBeanMutableLiveData() {
        return newsIndexDTOMutableLiveData;
    }

    /**
     * clear disposes every subscription added so far, such as the one NewsIndex registers. That
     * stops the request from posting to a LiveData that no screen watches any more.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }


    /**
     * Loads one item by id. Until the response arrives, the LiveData still holds the details of
     * any earlier id, so an observer attached in between first sees that stale item.
     */
    public void PushDetails(int id){
        mModel.getPushDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PushDetailsBean>() {
                    // The Disposable is not kept here, so this request keeps running after the
                    // ViewModel is cleared.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PushDetailsBean pushDetailsBean) {
                        pushDetailsBeanMutableLiveData.postValue(pushDetailsBean);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<PushDetailsBean> getPushDetailsBeanMutableLiveData(){
        return  pushDetailsBeanMutableLiveData;
    }

    /**
     * Starts a request despite its get prefix. The result is read through
     * getFlashBeanMutableLiveData.
     */
    public void getFlash(int id){
        mModel.getFlash(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FlashBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FlashBean flashBean) {
                        flashBeanMutableLiveData.postValue(flashBean);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<FlashBean> getFlashBeanMutableLiveData(){
        return  flashBeanMutableLiveData;
    }

    /**
     * pageIndex and pageSize pass to the model as given. Each response replaces the whole PushBean
     * in the LiveData.
     */
    public void Push(int pageIndex,int pageSize){
        mModel.getPush(pageIndex,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PushBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PushBean pushBean) {
                        // A failed request skips this line, so the last successful PushBean stays
                        // visible.
                        pushBeanMutableLiveData.postValue(pushBean);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<PushBean> getPushBeanMutableLiveData(){
        return  pushBeanMutableLiveData;
    }


    /**
     * Requests a page of topics and posts it to followTopicsBeanMutableLiveData, kept apart from
     * the Topics and HandPick lists.
     */
    public void Follow(int page, int size){
        mModel.getFollowTopics(page,size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TopicsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TopicsBean followTopicsBean) {
                        followTopicsBeanMutableLiveData.postValue(followTopicsBean);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<TopicsBean> getFollowTopicsBeanMutableLiveData() {
        return  followTopicsBeanMutableLiveData;
    }


    /**
     * Takes a String id, unlike the int ids of the other detail requests, and passes it to the
     * model unchanged.
     */
    public void UserInfo(String id){
        mModel.getUserInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        // Serializes the whole bean with a new Gson on every response. Because of
                        // observeOn, that work runs on the main thread.
                        Log.d("CommunityViewModel","userInfoBean:"+new Gson().toJson(userInfoBean));
                        userInfoBeanMutableLiveData.postValue(userInfoBean);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the throwable's message is logged, and that message may be null. No
                        // value is posted, so observers keep whatever user info they had.
                        Log.d("CommunityViewModel","请求失败:"+e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<UserInfoBean> getUserInfoBeanMutableLiveData() {
        return  userInfoBeanMutableLiveData;
    }

    /**
     * Sends a like for the given id. The reply goes to topicLikeBeanMutableLiveData, while
     * TopicUnLike replies go to their own holder.
     */
    public void TopicLike(int id){
        mModel.getTopicLike(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TopicLikeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TopicLikeBean topicLikeBean) {
                        topicLikeBeanMutableLiveData.postValue(topicLikeBean);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<TopicLikeBean> getTopicLikeBeanMutableLiveData() {
        return  topicLikeBeanMutableLiveData;
    }

    /**
     * Mirror of TopicLike. Its reply is posted to topicUnLikeBeanMutableLiveData only.
     */
    public void TopicUnLike(int id){
        mModel.getTopicUnLike(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TopicLikeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TopicLikeBean topicUnLikeBean) {
                        topicUnLikeBeanMutableLiveData.postValue(topicUnLikeBean);


                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<TopicLikeBean> getTopicUnLikeBeanMutableLiveData() {
        return  topicUnLikeBeanMutableLiveData;
    }

    /**
     * The map goes to the model as given. This method adds no keys and checks none.
     */
    public void HideMember(HashMap<String, Object> HideMember){
        mModel.getHideMember(HideMember)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HideMemberBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HideMemberBean hideMemberBean) {
                        hideMemberBeanMutableLiveData.postValue(hideMemberBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<HideMemberBean> getHideMemberBeanMutableLiveData() {
        return hideMemberBeanMutableLiveData;
    }

    /**
     * Requests a page of topics. page and size are not checked here, and each result replaces the
     * previous one in topicsBeanMutableLiveData.
     */
    public void Topics(int page,int size){
        mModel.getTopics(page,size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TopicsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TopicsBean topicsBean) {
                        topicsBeanMutableLiveData.postValue(topicsBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<TopicsBean> getTopicsBeanMutableLiveData() {
        return topicsBeanMutableLiveData;
    }

    /**
     * Same flow as Topics, but it calls the model's getHandPick and posts to
     * HandPcikBeanMutableLiveData, so the two lists stay independent.
     */
    public void HandPick(int page,int size){
        mModel.getHandPick(page,size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TopicsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TopicsBean topicsBean) {
                        HandPcikBeanMutableLiveData.postValue(topicsBean);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<TopicsBean> getHandPcikBeanMutableLiveData() {
        return HandPcikBeanMutableLiveData;
    }

    /**
     * Loads the details for id. Until the new response arrives, the holder still shows any earlier
     * id's details.
     */
    public void RoDetails(int id){
        mModel.getRoDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RoDetailsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RoDetailsBean roDetailsBean) {
                        roDetailsBeanMutableLiveData.postValue(roDetailsBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<RoDetailsBean> getRoDetailsBeanMutableLiveData() {
        return roDetailsBeanMutableLiveData;
    }

    /**
     * Loads the comments for id as a single bean. Each call replaces the whole bean rather than
     * appending to it.
     */
    public void CommentAll(int id){
        mModel.getCommentAll(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentAllBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommentAllBean commentAllBean) {
                        commentAllBeanMutableLiveData.postValue(commentAllBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<CommentAllBean> getCommentAllBeanMutableLiveData() {
        return commentAllBeanMutableLiveData;
    }

    /**
     * The map goes to the model unchanged. Only the CommentAddBean reply is posted here, and
     * commentAllBeanMutableLiveData is not refreshed, so the list changes only when CommentAll
     * runs again.
     */
    public void CommentAdd(HashMap<String, Object> CommentAdd){
        mModel.getCommentAdd(CommentAdd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentAddBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommentAddBean commentAddBean) {
                        commentAddBeanMutableLiveData.postValue(commentAddBean);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<CommentAddBean> getCommentAddBeanMutableLiveData() {
        return commentAddBeanMutableLiveData;
    }

    /**
     * This holder receives a BaseResult whether the delete succeeded or failed. An observer tells
     * the two apart by the result's fields.
     */
    public MutableLiveData<BaseResult> getDeleteCommentLiveData() {
        return deleteCommentLiveData;
    }

    /**
     * 删除评论
     */
    public void deleteComment(int commentId) {
        // The id goes unchanged to the model's deleteComment. Both outcomes end up in
        // deleteCommentLiveData.
        mModel.deleteComment(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {}

                    @Override
                    public void onNext(BaseResult baseResult) {
                        deleteCommentLiveData.postValue(baseResult);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Turns the error into a BaseResult, so the observer's single callback
                        // covers failures too.
                        deleteCommentLiveData.postValue(failedResult(throwable));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<BaseResult> getDeleteTopicLiveData() {
        return deleteTopicLiveData;
    }

    /**
     * 删除话题
     */
    public void deleteTopic(int commentId) {
        // The id goes unchanged to the model's deleteTopic, and the answer or failure is posted to
        // deleteTopicLiveData.
        mModel.deleteTopic(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {}

                    @Override
                    public void onNext(BaseResult baseResult) {
                        deleteTopicLiveData.postValue(baseResult);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // As with deleteComment, an error still posts a value, carrying the
                        // throwable's message.
                        deleteTopicLiveData.postValue(failedResult(throwable));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<BaseResult> getTopicReportLiveData() {
        return topicReportLiveData;
    }

    /**
     * 话题举报
     */
    public void topicReport(TopicReportBody body) {
        // body passes unchanged to the model. Unlike ReportAdd, this report's outcome reaches
        // topicReportLiveData even when the request fails.
        mModel.topicReport(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {}

                    @Override
                    public void onNext(BaseResult baseResult) {
                        topicReportLiveData.postValue(baseResult);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        topicReportLiveData.postValue(failedResult(throwable));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A failed request as the observers read it: code stays unset, so it never reads as success.
     */
    private static BaseResult failedResult(Throwable throwable) {
        BaseResult result = new BaseResult();
        // getMessage may return null for a throwable without a detail message, so code that shows
        // this text has to allow for null.
        result.message = throwable.getMessage();
        return result;
    }

    /**
     * Sends the String id to the model's getAdd and posts the reply to addBeanMutableLiveData.
     * Errors post nothing.
     */
    public void Add(String id){
        mModel.getAdd(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddDeleteBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AddDeleteBean addDeleteBean) {
                        addBeanMutableLiveData.postValue(addDeleteBean);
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


    /**
     * Counterpart of Add. Its reply goes to deleteBeanMutableLiveData, so an add and a delete in
     * flight together never overwrite each other's result.
     */
    public void Delete(String id){
        mModel.getDelete(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddDeleteBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AddDeleteBean addDeleteBean) {
                        deleteBeanMutableLiveData.postValue(addDeleteBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<AddDeleteBean> getDeleteBeanMutableLiveData() {
        return deleteBeanMutableLiveData;
    }

    /**
     * Unlike topicReport, this takes a raw map, answers with ReportAddBean, and posts nothing when
     * the request fails.
     */
    public void ReportAdd(HashMap<String, Object> ReportAdd){
        mModel.getReportAdd(ReportAdd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReportAddBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ReportAddBean reportAddBean) {
                        reportAddBeanMutableLiveData.postValue(reportAddBean);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public  MutableLiveData<ReportAddBean> getReportAddBeanMutableLiveData() {
        return reportAddBeanMutableLiveData;
    }


    public MutableLiveData<PublishAddBean> getPublishAddBeanMutableLiveData() {
        return publishAddBeanMutableLiveData;
    }

    /**
     * start and end pass to the model as strings, unchanged. No format or order check happens
     * here, and each response replaces the previous MyTopicBean.
     */
    public void  MyTopic(int page, int size, String start, String end){
        mModel.getMyTopic(page,size, start, end)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyTopicBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MyTopicBean myTopicBean) {
                        myTopicBeanMutableLiveData.postValue(myTopicBean);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<MyTopicBean> getMyTopicBeanMutableLiveData() {
        return myTopicBeanMutableLiveData;
    }

    /**
     * Requests one page and posts it to FollowBeanMutableLiveData. A later page replaces the
     * earlier one instead of adding to it.
     */
    public void MyGetFollow(int page, int size){
        mModel.getMyGetFollow(page,size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetFollowBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetFollowBean getFollowBean) {
                        FollowBeanMutableLiveData.postValue(getFollowBean);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<GetFollowBean> getFollowBeanMutableLiveData() {
        return FollowBeanMutableLiveData;
    }

    /**
     * Same paging flow as MyGetFollow, but it calls getMyFans and posts GetFansBean to
     * FansBeanMutableLiveData.
     */
    public void MyFans(int page , int size) {
        mModel.getMyFans(page,size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetFansBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetFansBean getFollowBean) {
                        FansBeanMutableLiveData.postValue(getFollowBean);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<GetFansBean> getFansBeanMutableLiveData() {
        return FansBeanMutableLiveData;
    }

}
