/*
 * Forwards each call to the CommonService method of the same name and returns that Observable
 * after composing it with RxAdapter.schedulersTransformer() and then
 * RxAdapter.exceptionTransformer(). The constructor fetches one service from RetrofitManager's
 * singleton and stores it in the only field. Every method reads that field and nothing else, so
 * calls can be made in any order. Each call builds its own Observable chain.
 */
package com.norvafen.roro.model;

import android.app.Application;

import com.torteren.lib_api.entity.bean.BaseResult;
import com.torteren.lib_api.entity.bean.community.AddDeleteBean;
import com.torteren.lib_api.entity.bean.community.CommentAddBean;
import com.torteren.lib_api.entity.bean.community.CommentAllBean;
import com.torteren.lib_api.entity.bean.community.FlashBean;
import com.torteren.lib_api.entity.bean.community.HideMemberBean;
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
import com.torteren.lib_api.http.RxAdapter;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.result.TopicReportBody;
import com.torteren.lib_api.serive.CommonService;
import com.torteren.lib_common.frame.mvvm.model.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;

public class CommunityModel extends BaseModel {

    /**
     * Assigned once in the constructor and final, so every method of a given instance uses the
     * same service reference.
     */
    private final CommonService mcommonService;

    /**
     * The service is looked up once per model instance rather than per request, so later changes
     * to what RetrofitManager hands out do not reach an existing CommunityModel.
     */
    public CommunityModel(Application application) {
        super(application);
        mcommonService = RetrofitManager.getInstance().getCommonService();

    }

    /**
     * Every method here composes the same two transformers in the same order. The scheduler
     * transformer wraps the raw service Observable, and the exception transformer then wraps that
     * result. Swapping the two changes which transformer sees the other's output.
     */
    public Observable<NewsIndexDTO> getNewsIndex(int pageindex, int pagesize) {
        return mcommonService.getNewsIndex(pageindex, pagesize).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<PushDetailsBean> getPushDetails(int id) {
        return mcommonService.getPushDetails(id).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<FlashBean> getFlash(int id) {
        return mcommonService.getFlash(id).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<PushBean> getPush(int pageindex, int pagesize) {
        return mcommonService.getPush(pageindex, pagesize).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    /**
     * Page and size are forwarded unchanged, with no range check here. Zero or negative values
     * reach the service as given.
     */
    public Observable<TopicsBean> getFollowTopics(int page, int size) {
        return mcommonService.getFollowTopics(page, size).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }


    /**
     * Unlike most ids in this class, this one is a String, so null can be passed straight through
     * to the service.
     */
    public Observable<UserInfoBean> getUserInfo(String id) {
        return mcommonService.getUserInfo(id).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    /**
     * Like and unlike both yield TopicLikeBean, so a subscriber tells them apart only by which of
     * the two methods it called.
     */
    public Observable<TopicLikeBean> getTopicLike(int id) {
        return mcommonService.getTopicLike(id).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<TopicLikeBean> getTopicUnLike(int id) {
        return mcommonService.getTopicUnLike(id).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    /**
     * The map goes to the service as received. This class adds no keys and checks none, so the
     * caller must fill in whatever fields the request needs.
     */
    public Observable<HideMemberBean> getHideMember(HashMap<String, Object> HideMember) {
        return mcommonService.getHideMember(HideMember).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<TopicsBean> getTopics(int pageindex, int pagesize) {
        return mcommonService.getTopics(pageindex, pagesize).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<TopicsBean> getHandPick(int pageindex, int pagesize) {
        return mcommonService.getHandPick(pageindex, pagesize).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<RoDetailsBean> getRoDetails(int id) {
        return mcommonService.getRoDetails(id).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<CommentAllBean> getCommentAll(int id) {
        return mcommonService.getCommentAll(id).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<CommentAddBean> getCommentAdd(HashMap<String, Object> CommentAdd) {
        return mcommonService.getCommentAdd(CommentAdd).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    /**
     * Both delete calls return a plain BaseResult rather than a dedicated bean type.
     */
    public Observable<BaseResult> deleteComment(int id) {
        return mcommonService.deleteComment(id).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<BaseResult> deleteTopic(int id) {
        return mcommonService.deleteTopic(id).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<BaseResult> topicReport(TopicReportBody body) {
        return mcommonService.topicReport(body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    /**
     * getAdd and getDelete take a String id and share AddDeleteBean as their result type.
     * SearchModel exposes the same pair over its own service field.
     */
    public Observable<AddDeleteBean> getAdd(String id) {
        return mcommonService.getAdd(id).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<AddDeleteBean> getDelete(String id) {
        return mcommonService.getDelete(id).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<ReportAddBean> getReportAdd(HashMap<String, Object> ReportAdd) {
        return mcommonService.getReportAdd(ReportAdd).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    /**
     * The start and end strings are forwarded without parsing or format checks, so an empty or
     * null bound reaches the service unchanged.
     */
    public Observable<MyTopicBean> getMyTopic(int page, int size, String start, String end) {
        return mcommonService.getMyTopic(page, size, start, end).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<GetFollowBean> getMyGetFollow(int page, int size) {
        return mcommonService.getMyGetFollow(page, size).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }

    public Observable<GetFansBean> getMyFans(int page, int size) {
        return mcommonService.getMyFans(page, size).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
    }


}
