/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Each abstract method maps one
 * verb and relative path to an RxJava Observable of a response type, and Retrofit builds the
 * request from the annotated arguments. Data goes out as query strings, per-call headers, JSON
 * bodies (untyped HashMap or dedicated body classes) or multipart parts. Replies come back as a
 * Gson JsonObject, a specific bean or the generic HttpResult wrapper. The interface holds no state
 * of its own. Several paths are declared more than once with different result types, so one server
 * response is parsed into whichever bean the calling code picks.
 */
package com.torteren.lib_api.serive;

import com.google.gson.JsonObject;
import com.torteren.lib_api.entity.bean.BaseResult;
import com.torteren.lib_api.entity.bean.account.CurrencyBean;
import com.torteren.lib_api.entity.bean.account.FundOrderAddBean;
import com.torteren.lib_api.entity.bean.account.FundOrderBean;
import com.torteren.lib_api.entity.bean.account.FundOrderCancelBean;
import com.torteren.lib_api.entity.bean.account.FundOrderDetailsBean;
import com.torteren.lib_api.entity.bean.account.PaymentsBean;
import com.torteren.lib_api.entity.bean.account.StockTransactionBean;
import com.torteren.lib_api.entity.bean.account.refdata.AccountAuthorizationBean;
import com.torteren.lib_api.entity.bean.account.refdata.AccountPermissionBean;
import com.torteren.lib_api.entity.bean.account.refdata.AccountTradePermissionBean;
import com.torteren.lib_api.entity.bean.authentication.ApplyBean;
import com.torteren.lib_api.entity.bean.authentication.AuthenticationInfo;
import com.torteren.lib_api.entity.bean.authentication.UpLoadFileBean;
import com.torteren.lib_api.entity.bean.authentication.apply.AccountIndividualBean;
import com.torteren.lib_api.entity.bean.authentication.apply.BeneficiaryDTO;
import com.torteren.lib_api.entity.bean.authentication.apply.DetailsBean;
import com.torteren.lib_api.entity.bean.authentication.apply.FileBean;
import com.torteren.lib_api.entity.bean.authentication.apply.IntroducerDTO;
import com.torteren.lib_api.entity.bean.authentication.apply.TaxDTO;
import com.torteren.lib_api.entity.bean.changepassword.SendMobileSmsBean;
import com.torteren.lib_api.entity.bean.changepassword.UpdatePasswordBean;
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
import com.torteren.lib_api.entity.bean.data_cn.UsRealBean;
import com.torteren.lib_api.entity.bean.email.MemberSendEmailBean;
import com.torteren.lib_api.entity.bean.email.SendEmailCodeBean;
import com.torteren.lib_api.entity.bean.email.SendNewEmailCode;
import com.torteren.lib_api.entity.bean.email.UpdateEmailBean;
import com.torteren.lib_api.entity.bean.email.UsableEmail;
import com.torteren.lib_api.entity.bean.email.VerifyEmailBean;
import com.torteren.lib_api.entity.bean.group.GroupAddBean;
import com.torteren.lib_api.entity.bean.group.StockAllGroupBean;
import com.torteren.lib_api.entity.bean.group.UpGroupBean;
import com.torteren.lib_api.entity.bean.home.NewsIndexDTO;
import com.torteren.lib_api.entity.bean.login.GetAllCountryBean;
import com.torteren.lib_api.entity.bean.login.LogonMobileBean;
import com.torteren.lib_api.entity.bean.login.SendsmsBean;
import com.torteren.lib_api.entity.bean.me.DeviceInfoBean;
import com.torteren.lib_api.entity.bean.me.GetAccountsBean;
import com.torteren.lib_api.entity.bean.me.GetFollowBean;
import com.torteren.lib_api.entity.bean.me.GetHideMemberBean;
import com.torteren.lib_api.entity.bean.me.LogoffMemBerBean;
import com.torteren.lib_api.entity.bean.me.MemberInfoBean;
import com.torteren.lib_api.entity.bean.me.MyFeedbackBean;
import com.torteren.lib_api.entity.bean.me.MyTopicBean;
import com.torteren.lib_api.entity.bean.me.SwitchLogonBean;
import com.torteren.lib_api.entity.bean.me.UploadPhoto;
import com.torteren.lib_api.entity.bean.me.UserSexBean;
import com.torteren.lib_api.entity.bean.me.VisMemberBean;
import com.torteren.lib_api.entity.bean.me.file.FeedUpLoadFileBean;
import com.torteren.lib_api.entity.bean.me.help.GetFansBean;
import com.torteren.lib_api.entity.bean.me.help.HelpCenterDateInfoBean;
import com.torteren.lib_api.entity.bean.me.help.HelpCenterDetaListBean;
import com.torteren.lib_api.entity.bean.me.help.HelpCenterListBean;
import com.torteren.lib_api.entity.bean.message.NoReadBean;
import com.torteren.lib_api.entity.bean.mobile.IsExistMobileBean;
import com.torteren.lib_api.entity.bean.optional.OptionalAllBean;
import com.torteren.lib_api.entity.bean.optional.OptionalBatchUpdateResult;
import com.torteren.lib_api.entity.bean.optional.OptionalGetBean;
import com.torteren.lib_api.entity.bean.optional.StockOptionalAddBean;
import com.torteren.lib_api.entity.bean.privacy.PrivacyInfoBean;
import com.torteren.lib_api.entity.bean.retrievepwd.FindEmailPasswrodBean;
import com.torteren.lib_api.entity.bean.retrievepwd.FindMobilePasswordBean;
import com.torteren.lib_api.entity.bean.retrievepwd.VerifyMobileBean;
import com.torteren.lib_api.entity.bean.sdk.TigerAuthCodeBean;
import com.torteren.lib_api.entity.bean.search.SearchAllBean;
import com.torteren.lib_api.entity.bean.search.SearchMemberBean;
import com.torteren.lib_api.entity.bean.search.SearchNewsBean;
import com.torteren.lib_api.entity.bean.search.SearchTopicBean;
import com.torteren.lib_api.entity.bean.secure.SetTradeTimeBean;
import com.torteren.lib_api.entity.bean.secure.UpdateDurationBean;
import com.torteren.lib_api.entity.bean.trading.TodayOrderBean;
import com.torteren.lib_api.entity.bean.trading.TradeAuthorizationBean;
import com.torteren.lib_api.entity.bean.version.AppVersionBean;
import com.torteren.lib_api.entity.bean.version.VersionDateBean;
import com.torteren.lib_api.entity.json_body.AccountApplyBody;
import com.torteren.lib_api.entity.json_body.AccountDetailBody;
import com.torteren.lib_api.entity.json_body.AccountPermissionGrantBody;
import com.torteren.lib_api.entity.json_body.AddDeviceBody;
import com.torteren.lib_api.entity.json_body.BeneficiaryBody;
import com.torteren.lib_api.entity.json_body.DataFileBody;
import com.torteren.lib_api.entity.json_body.EditStockGroupBody;
import com.torteren.lib_api.entity.json_body.IndividualBody;
import com.torteren.lib_api.entity.json_body.MarkNoticeBody;
import com.torteren.lib_api.entity.json_body.MoveToGroupBody;
import com.torteren.lib_api.entity.json_body.MultipleDeviceBody;
import com.torteren.lib_api.entity.json_body.PushEngageBody;
import com.torteren.lib_api.entity.json_body.QuotePermissionActiveBody;
import com.torteren.lib_api.entity.json_body.RemoveDeviceBody;
import com.torteren.lib_api.entity.json_body.SaveGroupIndexBody;
import com.torteren.lib_api.entity.json_body.TaxBody;
import com.torteren.lib_api.entity.json_body.UpdateTradePwdBody;
import com.torteren.lib_api.entity.json_body.UploadAddressBody;
import com.torteren.lib_api.result.AllStockGroupResult;
import com.torteren.lib_api.result.AuthenticationData;
import com.torteren.lib_api.result.BillDateResult;
import com.torteren.lib_api.result.CheckUpdateResult;
import com.torteren.lib_api.result.DeviceListResult;
import com.torteren.lib_api.result.ExchangeRateResult;
import com.torteren.lib_api.result.ExternalLinkResult;
import com.torteren.lib_api.result.GetCustomerResult;
import com.torteren.lib_api.result.GetFundsResult;
import com.torteren.lib_api.result.GetTradeDateResult;
import com.torteren.lib_api.result.HttpResult;
import com.torteren.lib_api.result.IsProUserResult;
import com.torteren.lib_api.result.NoReadCountResult;
import com.torteren.lib_api.result.NoticeResult;
import com.torteren.lib_api.result.OpenAccountResult;
import com.torteren.lib_api.result.PdfBillResult;
import com.torteren.lib_api.result.PromotionResult;
import com.torteren.lib_api.result.QuoteActiveRecordDetailResult;
import com.torteren.lib_api.result.QuoteActiveRecordResult;
import com.torteren.lib_api.result.QuotePermissionRemainData;
import com.torteren.lib_api.result.QuoteSubscribeCostResult;
import com.torteren.lib_api.result.RefDataResult;
import com.torteren.lib_api.result.SharePosterResult;
import com.torteren.lib_api.result.StockIsExistResult;
import com.torteren.lib_api.result.TigerAccountAssetsResult;
import com.torteren.lib_api.result.TopicReportBody;
import com.torteren.lib_api.result.UploadDataFileResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Instances come from Retrofit.create, which turns each method's annotations into a request
 * template. No path starts with a slash, so every path resolves under the base URL's own path, and
 * Retrofit requires that base URL to end with a slash. A null query or header argument is left out
 * of the request, while primitive int parameters are always written. HashMap bodies are serialized
 * key by key, so the keys become JSON field names. Fixed query text such as source=Android is
 * merged with annotated parameters. The four search methods share api/search/GetData, so the
 * typecode a caller passes has to match that method's bean.
 */
public interface CommonService {
    /**
     * 登录账号
     * @param params
     * @return
     */
    @POST("api/home/Logon")
    Observable<JsonObject> getPasswordLogon(@Body HashMap<String, Object> params);

    /**
     * 邮箱登录
     * @param params
     * @return
     */
    @POST("api/home/logonemail")
    Observable<JsonObject> getEmailLogon(@Body HashMap<String, Object> params);

    /**
     * 注册
     * @param params
     * @return
     */
    @POST("api/home/Register")
    Observable<LogonMobileBean> registerMobile(@Body HashMap<String, Object> params);

    /**
     * 获取推广图片信息
     * @param params
     * @return
     */
    @GET("api/home/GetPromotion")
    Observable<PromotionResult> getPromotion(@Query("type") String params);

    /**
     * 检查版本更新
     */
    @GET("api/appversion/GetLatest?source=Android")
    Observable<CheckUpdateResult> checkUpdate(@Query("version") String version);

    // 发送短信验证码
    @POST("api/home/SendSms")
    Observable<SendsmsBean> getSendSms(@Body HashMap<String, Object> params);

    // 手机验证码登录
    @POST("api/home/LogonMobile")
    Observable<LogonMobileBean> getLogonMobile(@Body HashMap<String, Object> params);

    // 切换账号
    @POST("api/home/SwitchLogon")
    Observable<SwitchLogonBean> getSwitchLogon(@Body HashMap<String, Object> params);

    // 获取定制信号数据
    @GET("Api/Signal/Get")
    Observable<JsonObject> getSignalOpportunity(@Query("endpoint") String endpoint);

    // 获取客服信息
    @GET("api/home/GetCustomerService")
    Observable<GetCustomerResult> getCustomerInfo(@Query("devid") String devid);

    /**
     * 弹窗公告
     * @param typecode
     * @return
     */
    @GET("api/refdata/GetAgreement")
    Observable<RefDataResult> getRefData(@Query("typecode") String typecode, @Header("Lw-Language") String language);

    /**
     * 国家/地区名称字段
     * @return
     */
    @GET("Api/refdata/GetAllCountry")
    Observable<List<GetAllCountryBean>> getAllCountry();

    /**
     * 发送邮箱验证码
     */
    @POST("api/home/sendemailcode")
    Observable<SendEmailCodeBean> getSendEmailCode(@Body HashMap<String, Object> params);

    /**
     * 验证手机号服务
     * @param params
     * @return
     */
    @POST("api/home/verifymobile")
    Observable<VerifyMobileBean> getVerifyMobile(@Body HashMap<String, Object> params);

    /**
     * 发验证码给当前绑定手机
     */
    @GET("api/member/SendMobileSms")
    Observable<SendMobileSmsBean> getSendMobileSms();

    /**
     * 获取用户信息
     * @return
     */
    @GET("api/member/Info")
    Observable<MemberInfoBean> getMemberInfo();

    /**
     * 验证之前绑定电话
     * @param params
     * @return
     */
    @POST("api/member/verifymobile")
    Observable<VerifyMobileBean> getMemberVerifyMobile(@Body HashMap<String, Object> params);

    /**
     *  替换绑定手机
     * @param params
     * @return
     */
    @POST("api/member/UpdateMobile")
    Observable<VerifyMobileBean> updateMobile(@Body HashMap<String, Object> params);

    /**
     * 发送邮箱验证码给当前用户
     * @param email
     * @return
     */
    @GET("api/member/SendEmailCode")
    Observable<MemberSendEmailBean> getMemberSendEmail(@Query("email") String email);

    /**
     * 发验证邮件到新邮箱
     * @param params
     * @return
     */
    @POST("api/member/UpdateEmail")
    Observable<UpdateEmailBean> getUpdateEmailBean(@Body HashMap<String, Object> params);

    /**
     * 修改邮箱
     * @param params
     * @return
     */
    @POST("api/member/VerifyEmail")
    Observable<VerifyEmailBean> getVerifyEmailBean(@Body HashMap<String, Object> params);

    /**
     * 变更隐藏个人交易
     * @param params
     * @return
     */
    @POST("api/member/VisableMember")
    Observable<VisMemberBean> getVisMemberBean(@Body HashMap<String, Object> params);

    /**
     * 获取交易日期
     * @return
     */
    @GET("api/refdata/GetFestivalNotice")
    Observable<GetTradeDateResult> getTradeDate();

    /**
     * 获取账单日期
     * @return
     */
    @GET("api/report/GetStockDate")
    Observable<BillDateResult> getStockDate(@Query("currency") String currency);

    /**
     * 获取结单日期
     * @return
     */
    @GET("api/report/GetBillDate")
    Observable<BillDateResult> getBillDate(@Query("currency") String currency);

    /**
     * 获取个人交易
     * @param params
     * @return
     */
    @GET("api/stocktransaction/GetAccountPositions")
    Observable<StockTransactionBean> getStockTransaction(@Query("market") String params);

    /**
     * 获取资金变动日期
     * @return
     */
    @GET("api/report/GetFundDate")
    Observable<BillDateResult> getFundDate(@Query("currency") String currency);

    /*获取pdf账单结果（banner页）*/
    @GET("api/report/GetBill")
    Observable<PdfBillResult>getBillPdfUrl(@Query("starttime") String starttime, @Query("endtime") String endtime, @Query("currency") String currency,@Query("renew") String renew);

    /*获取今日交易、历史交易pdf账单结果（banner页）*/
    @GET("api/report/GetStock")
    Observable<PdfBillResult>getStockPdfUrl(@Query("starttime") String starttime, @Query("endtime") String endtime, @Query("currency") String currency,@Query("renew") String renew);

    /* 获取资金变动pdf账单结果（banner页）*/
    @GET("api/report/GetFund")
    Observable<PdfBillResult>getFundPdfUrl(@Query("starttime") String starttime, @Query("endtime") String endtime, @Query("currency") String currency,@Query("renew") String renew);

    /**
     * 获取多设备管理的数据
     * @return
     */
    @GET("api/deviceinfo/Get")
    Observable<DeviceInfoBean> getDeviceInfo();

    /**
     * 获取已登录设备列表
     * @return
     */
    @GET("api/deviceinfo/Get")
    Observable<DeviceListResult> getDeviceInfoNew();

    /**
     * 设置是否允许其他设备同时登录
     * @param multipleDeviceBody
     * @return
     */
    @POST("api/deviceinfo/multipleDevice")
    Observable<BaseResult> enableMultipleDeviceLogin(@Body MultipleDeviceBody multipleDeviceBody);

    /**
     * 新增设备
     * @param addDeviceBody
     * @return
     */
    @POST("api/deviceinfo/add")
    Observable<BaseResult> addDevice(@Body AddDeviceBody addDeviceBody);

    /**
     * 删除已登录设备
     * @param removeDeviceBody
     * @return
     */
    @POST("api/deviceinfo/remove")
    Observable<BaseResult> removeDevice(@Body RemoveDeviceBody removeDeviceBody);

    /**
     * 获取当前账户信息
     * @return
     */
    @POST("api/home/GetAccounts")
    Observable<GetAccountsBean> getAccounts(@Body HashMap<String, Object> params);


    /**
     * 获取当日委托
     * @return
     */
    @GET("api/StockOrder/TodayOrder")
    Observable<TodayOrderBean> getTodayOrder();

    /**
     * 注销登录
     * @return
     */
    @GET("api/member/LogoffMember")
    Observable<LogoffMemBerBean> getLogoffMemBer();

    /**
     * 更新自动注销时长
     * @param params
     * @return
     */
    @POST("api/member/UpdateLogonoffDuration")
    Observable<UpdateDurationBean> getUpdateDuration(@Body HashMap<String, Object> params);

    /**
     * 设置交易时长
     * @param params
     * @return
     */
    @POST("api/member/SetTradeTime")
    Observable<SetTradeTimeBean> getSetTradeTime(@Body HashMap<String, Object> params);

    /**
     * 修改密码
     * @return
     */
    @POST("api/member/UpdatePwd")
    Observable<UpdatePasswordBean> getUpDataPassword(@Body HashMap<String, Object> params);

    /**
     * 获取帖子列表
     * @return
     */
    @GET("api/topic/GetTopics")
    Observable<TopicsBean> getTopics(@Query("pageindex") int pageindex, @Query("pagesize") int pagesize);

    // 获取点赞数据
    @GET("api/topic/Like")
    Observable<TopicLikeBean> getTopicLike(@Query("id") int id);

    // 获取取消点赞数据
    @GET("api/topic/UnLike")
    Observable<TopicLikeBean> getTopicUnLike(@Query("id") int id);

    // 获取我的关注
    @GET("api/topic/GetFollowingTopics")
    Observable<TopicsBean> getFollowTopics(@Query("pageindex") int pageindex, @Query("pagesize") int pagesize);

    // 获取精选
    @GET("api/topic/GetRecommendTopics")
    Observable<TopicsBean> getHandPick(@Query("pageindex") int pageindex, @Query("pagesize") int pagesize);

    // 分享帖子
    @GET("api/topic/forward")
    Observable<BaseResult> shareTopic(@Query("id") String id);

    // 创建帖子
    @Multipart
    @POST("api/topic/Add")
    Observable<PublishAddBean> getPublishAdd(@Part("title") RequestBody title, @Part("contexts") RequestBody contexts);

    // 发帖上传
    @Multipart
    @POST("api/topic/uploadFile")
    Observable<FeedUpLoadFileBean> getFeedUpLoadFile(@Part ArrayList<MultipartBody.Part> list);

    // 上传头像
    @Multipart
    @POST("api/member/UploadPhoto")
    Observable<UploadPhoto> getUploadPhoto(@Part MultipartBody.Part img);

    // 修改昵称
    @POST("api/member/UpdateNick")
    Observable<UserSexBean> getUpdateNick(@Body HashMap<String, Object> params);

    // 修改性别
    @POST("api/member/UpdateSex")
    Observable<UserSexBean> getUpdateSex(@Body HashMap<String, Object> params);

    /**
     * 获取帮助中心列表
     * @return
     */
    @GET("api/question/GetCategory")
    Observable<HelpCenterListBean> getHelpCenterList();

    /**
     * 获取帮助中心详情项列表
     * @param cid
     * @return
     */
    @GET("api/question/GetByCategoryId")
    Observable<HelpCenterDetaListBean> getHelpCenterDetaList(@Query("cid") String cid);

    /**
     * 获取帮助中心详情项详细信息
     * @param id
     * @return
     */
    @GET("api/question/GetById")
    Observable<HelpCenterDateInfoBean> getHelpCenterDateInfo(@Query("id") String id);

    /**
     * 获取帮助中心搜索框列表
     * @param kw
     * @return
     */
    @GET("api/question/Query")
    Observable<HelpCenterListBean> getHelpCenterSearch(@Query("kw") String kw);

    /**
     * 提交反馈意见
     * @param part
     * @return
     */
    @Multipart
    @POST("api/feedback/Add")
    Observable<MyFeedbackBean> getFeedbackAdd(@Part("content") RequestBody data, @Part ArrayList<MultipartBody.Part> part);

    // 获取我的发帖
    @GET("api/topic/MyTopic")
    Observable<MyTopicBean> getMyTopic(@Query("pageindex") int pageindex, @Query("pagesize") int pagesize, @Query("start") String data1, @Query("end") String data2);

    // 获取我的粉丝
    @GET("api/fans/GetFans")
    Observable<GetFansBean> getMyFans(@Query("pageindex") int pageindex, @Query("pagesize") int pagesize);

    // 获取我的关注
    @GET("api/fans/GetFollowing")
    Observable<GetFollowBean> getMyGetFollow(@Query("pageindex") int pageindex, @Query("pagesize") int pagesize);

    // 获取被隐藏的交易人
    @GET("api/member/GetHideMember")
    Observable<GetHideMemberBean> getHide(@Query("pageindex") int pageindex, @Query("pagesize") int pagesize);

    // 隐藏交易人
    @POST("api/member/HideMember")
    Observable<HideMemberBean>getHideMember(@Body HashMap<String, Object> params);

    // 搜索文章
    @GET("api/search/GetData")
    Observable<SearchAllBean> getSearchAll(@Query("search") String search, @Query("typecode") String typecode);

    // 搜索交易人
    @GET("api/search/GetData")
    Observable<SearchMemberBean> getSearchMember(@Query("search") String search, @Query("typecode") String typecode);

    // 搜索快讯
    @GET("api/search/GetData")
    Observable<SearchNewsBean> getSearchNews(@Query("search") String search, @Query("typecode") String typecode);

    // 搜索帖子
    @GET("api/search/GetData")
    Observable<SearchTopicBean> getSearchTopic(@Query("search") String search, @Query("typecode") String typecode);

    // 点击关注
    @GET("api/fans/Add")
    Observable<AddDeleteBean> getAdd(@Query("member_id") String member_id);

    // 取消关注
    @GET("api/fans/Delete")
    Observable<AddDeleteBean> getDelete(@Query("member_id") String member_id);

    // 查看他人信息
    @GET("api/member/GetMemberInfo")
    Observable<UserInfoBean> getUserInfo(@Query("id") String id);

    // 获取帖子的全部评论
    @GET("api/topiccomment/GetAll")
    Observable<CommentAllBean> getCommentAll(@Query("topic_id") int topic_id);

    // 发表评论
    @POST("api/topiccomment/Add")
    Observable<CommentAddBean> getCommentAdd(@Body HashMap<String, Object> params);

    // 帖子详情
    @GET("api/topic/Details")
    Observable<RoDetailsBean> getRoDetails(@Query("id") int id);

    //获取快讯
    @GET("api/apistock/Kuaixun")
    Observable<FlashBean> getFlash(@Query("id") int id);

    //获取版本详情
    @GET("api/appversion/Get")
    Observable<VersionDateBean> getVersionDate(@Query("id") int id);

    //获取版本列表
    @GET("api/appversion/GetData")
    Observable<AppVersionBean> getAppVersion(@Query("pageindex") int pageindex, @Query("pagesize") int pagesize , @Query("source") String source);

    // 获取推送
    @GET("api/news/GetData")
    Observable<PushBean> getPush(@Query("pageindex") int pageindex, @Query("pagesize") int pagesize);

    // 获取详情推送
    @GET("api/news/Get")
    Observable<PushDetailsBean> getPushDetails(@Query("id") int id);

    // 检查支付密码是否设置
    @GET("api/member/IsSetTradePwd")
    Observable<BaseResult> checkTradePwdIsSet();

    // 更新支付密码
    @POST("api/member/updateTradePwd")
    Observable<BaseResult> updateTradePwd(@Body UpdateTradePwdBody updateTradePwdBody);

    // 更新CID
    @POST("api/member/UpdateCID")
    Observable<JsonObject> updateCid(@Body PushEngageBody pushEngageBody);

    // 获取汇率
    @GET("api/refdata/getExchangeRate")
    Observable<ExchangeRateResult> getExchangeRate(@Query("currency") String currency);

    /**
     * 分享报告图片
     *
     * @param returnPercentage
     * @param marketCode
     * @param marketName
     * @param totalPrice
     * @param costPrice
     * @return
     */
    @GET("api/refdata/SharePoster")
    Observable<SharePosterResult> getSharePoster(@Query("profit") String returnPercentage, @Query("symbol") String marketCode, @Query("name") String marketName, @Query("marketPrice") String totalPrice, @Query("avgPrice") String costPrice);

    /**
     * 获取未读消息
     *
     * @return
     */
    @GET("api/notice/GetNoRead")
    Observable<NoReadBean> getNoRead();

    /**
     * Takes no arguments and calls the count endpoint that sits beside api/notice/GetNoRead. The
     * reply is parsed into NoReadCountResult rather than the NoReadBean that getNoRead yields, so
     * the two calls are handled through different result classes even though both live under
     * api/notice.
     */
    @GET("api/notice/GetNoReadCount")
    Observable<NoReadCountResult> getNoReadCount();

    /**
     * Pages through notices of one type. Retrofit appends query parameters in declaration order,
     * so getNotice(t, 2, 20) requests api/notice/getData?type=t&pageindex=2&pagesize=20, with t
     * URL-encoded. Both paging values are primitive ints and are therefore sent on every call,
     * while a null type is dropped from the URL entirely.
     */
    @GET("api/notice/getData")
    Observable<NoticeResult> getNotice(@Query("type") String type, @Query("pageindex") int pageindex, @Query("pagesize") int pagesize);

    // 标记已读
    @GET("api/notice/Read")
    Observable<BaseResult> read(@Query("id") String id);

    // 标记多个为已读
    @POST("api/notice/markRead")
    Observable<BaseResult> markRead(@Body MarkNoticeBody markNoticeBody);

    // 帖子举报
    @POST("api/topicreport/Add")
    Observable<ReportAddBean> getReportAdd(@Body HashMap<String, Object> params);

    // 举报帖子
    @POST("api/topicreport/add")
    Observable<BaseResult> topicReport(@Body TopicReportBody topicReportBody);

    /**
     * 删除所创建的帖子
     *
     * @return
     */
    @GET("api/topic/delete")
    Observable<BaseResult> deleteTopic(@Query("id") int id);

    // 删除发表的评论
    @GET("api/topiccomment/delete")
    Observable<BaseResult> deleteComment(@Query("id") int id);

    /**
     * 获取自选首页的数据
     *
     * @return
     */
    @GET("api/stockoptional/All")
    Observable<OptionalAllBean> getOptionalAll();

    /**
     * 单个分组列表信息
     *
     * @param group
     * @return
     */
    @GET("api/stockoptional/Get")
    Observable<OptionalGetBean> getOptionalGet(@Query("group") int group);

    /**
     * 置顶自选
     *
     * @param params
     * @return
     */
    @POST("api/stockoptional/MoveTop")
    Observable<BaseResult> moveOptionalTop(@Body HashMap<String, Object> params);

    /**
     * 置底自选
     *
     * @param params
     * @return
     */
    @POST("api/stockoptional/MoveBottom")
    Observable<BaseResult> moveOptionalBottom(@Body HashMap<String, Object> params);

    /**
     * 查询股票是否已加入自选
     *
     * @param code
     * @return
     */
    @GET("api/stockoptional/exist")
    Observable<StockIsExistResult> isExist(@Query("code") String code);

    /**
     * 添加自选接口
     *
     * @param params
     * @return
     */
    @POST("api/stockoptional/Add")
    Observable<StockOptionalAddBean> getStockOptionalAdd(@Body HashMap<String, Object> params);

    /**
     * 修改分组选线置顶
     *
     * @param params
     * @return
     */
    @POST("api/stockoptional/Pin")
    Observable<BaseResult> pinOptionalStock(@Body HashMap<String, Object> params);

    /**
     * 更新自选股顺序
     *
     * @param params
     * @return
     */
    @POST("api/stockoptional/Reorder")
    Observable<BaseResult> reorderOptionalStocks(@Body HashMap<String, Object> params);

    /**
     * 删除分组自选
     *
     * @param code
     * @return
     */
    @GET("api/stockoptional/delete")
    Observable<BaseResult> deleteOptionalStock(@Query("code") String code, @Query("group") int group);

    /**
     * 添加分组
     *
     * @param params
     * @return
     */
    @POST("api/stockgroup/Add")
    Observable<GroupAddBean> getGroupAdd(@Body HashMap<String, Object> params);

    /**
     * 更新分组顺序
     *
     * @param params
     * @return
     */
    @POST("api/stockgroup/Iorder")
    Observable<UpGroupBean> getGroupIorder(@Body HashMap<String, Object> params);

    /**
     * 保存分组顺序
     *
     * @param saveGroupIndexBody
     * @return
     */
    @POST("api/stockgroup/Iorder")
    Observable<BaseResult> saveStockGroupIndex(@Body SaveGroupIndexBody saveGroupIndexBody);

    /**
     * 更新分组信息
     *
     * @param params
     * @return
     */
    @POST("api/stockgroup/Update")
    Observable<UpGroupBean> getUpGroup(@Body HashMap<String, Object> params);

    /**
     * 删除分组
     *
     * @param id
     * @return
     */
    @GET("api/stockgroup/Delete")
    Observable<UpGroupBean> getGroupDelete(@Query("id") int id);

    /**
     * 获取所有自选股分组
     *
     * @return
     */
    @GET("api/stockgroup/Get")
    Observable<StockAllGroupBean> getStockGroup();

    /**
     * 更新自选股分组名称
     *
     * @param editStockGroupBody
     * @return
     */
    @POST("api/stockgroup/Update")
    Observable<BaseResult> updateStockGroupName(@Body EditStockGroupBody editStockGroupBody);

    /**
     * 获取新闻列表
     *
     * @return
     */
    @GET("api/apistock/GetNewsIndex")
    Observable<NewsIndexDTO> getNewsIndex(@Query("pageindex") int pageindex, @Query("pagesize") int pagesize);

    /**
     * 移动自选股自到分组
     *
     * @param moveToGroupBody
     * @return
     */
    @POST("api/stockoptional/addOrRemove")
    Observable<BaseResult> moveToGroup(@Body MoveToGroupBody moveToGroupBody);

    /**
     * 获取协议内容
     *
     * @return
     */
    @GET("api/refdata/GetAgreement")
    Observable<PrivacyInfoBean> getPrivacyInfo(@Query("typecode") String typecode);


    /**
     * 批量更新下自选股列表
     * @param params
     * @return
     */
    @POST("api/stockoptional/BatchUpdate")
    Observable<OptionalBatchUpdateResult> batchUpdateOptionalStocks(@Body HashMap<String, Object> params);

    /**
     * 获取分组中的分组作为可用于移动股票的数据
     * @param code
     * @return
     */
    @GET("api/stockgroup/getUsable")
    Observable<AllStockGroupResult> getUsableGroup(@Query("code") String code);

    /**
     * 获取美股实时数据
     * @param symbol
     * @return
     */
    @GET("us/real")
    Observable<UsRealBean> getUsReal(@Query("symbol") String symbol, @Header("token") String token);

    /**
     * 获取港股实时数据
     * @param symbol
     * @return
     */
    @GET("hk/real")
    Observable<UsRealBean> getHkReal(@Query("symbol") String symbol, @Header("token") String token);

    /**
     * 获取链接
     * @return
     */
    @GET("api/ExternalLinks/GetList")
    Observable<ExternalLinkResult> getExternalLinks(@Query("linksPage") int linksPage);

    /**
     * 判断邮箱是否可用
     * @return
     */
    @GET("api/member/IsUsableEmail")
    Observable<UsableEmail> getUsableEmail(@Query("email")String email);

    /**
     * 重置密码 邮箱验证
     * @return
     */
    @POST("api/home/findpwdbyemail")
    Observable<FindEmailPasswrodBean> getFindEmailPasswrod(@Body HashMap<String, Object> params);

    /**
     * 重置密码 手机验证
     * @return
     */
    @POST("api/home/findpwd")
    Observable<FindMobilePasswordBean> getFindMobilePassword(@Body HashMap<String, Object> params);

    /**
     * 发送新邮箱验证码
     */
    @GET("api/member/SendNewEmailCode")
    Observable<SendNewEmailCode> getSendNewEmailCode(@Query("email") String email);

    /**
     * 发送验证码到新手机号
     * @return
     */
    @GET("api/member/SendNewMobileSms")
    Observable<SendMobileSmsBean> getSendNenMobileSms(@Query("country_code") String country_code, @Query("mobile") String mobile);

    /**
     * 验证手机号是否已被使用
     *
     * @param mobile
     * @return
     */
    @GET("api/member/IsExistMobile")
    Observable<IsExistMobileBean> getIsExistMobileBean(@Query("country_code") String country_code, @Query("mobile") String mobile);

    /**
     * 获取签名
     */
    @GET( "api/Tiger/GetTigerAuthCode" )
    Observable<TigerAuthCodeBean> getTigerAuthCode();

    // 获取tiger authorization 授权列表
    @POST("api/Tiger/TradeAuthorization")
    Observable<TradeAuthorizationBean> getTradeAuthorization(@Body HashMap<String, Object> params);

    // 绑定推荐码
    @POST("api/referral/bind")
    Observable<JsonObject> bindReferral(@Body HashMap<String, Object> params);

    // 获取邀请码对应的邀请人信息
    @GET("api/referral/inviter")
    Observable<JsonObject> getReferralInviter(@Query("code") String code);

    // 领取奖励
    @POST("api/referral/claim")
    Observable<JsonObject> claimReferralReward();

    // 获取邀请码和历史
    @GET("api/referral/my")
    Observable<JsonObject> getReferralMy();

    /**
     * //////////////////////////////////////////////////
     * 开户申请相关接口
     * //////////////////////////////////////////////////
     */

    // 开户-获取开户信息
    @GET("api/accountindividual/GetInfo")
    Observable<AuthenticationInfo> getAuthenticationInfo();

    /**
     * Uses the same GET path as getAuthenticationInfo, but Retrofit hands the converter the full
     * parameterized return type. The reply is therefore filled into the generic HttpResult wrapper
     * with an AuthenticationData payload instead of the AuthenticationInfo bean. The apply method
     * further down returns the same HttpResult<AuthenticationData> type, so one piece of result
     * handling can serve both this read and that submission.
     */
    @GET("api/accountindividual/GetInfo")
    Observable<HttpResult<AuthenticationData>> getAuthenticationInfoNew();

    // 获取开户信息
    @GET("api/accountindividual/QueryAccount")
    Observable<HttpResult<OpenAccountResult>> getOpenAccountInfo(@Query("type") String queryType);

    // 开户-获取开户信息upload
    @POST("api/accountindividual/Apply")
    Observable<ApplyBean> getApply(@Body HashMap<String, Object> params);

    // 开户-文件上传
    @Multipart
    @POST("api/accountIndividual/UploadFile")
    Observable<UpLoadFileBean> getUploadFile(@Part ArrayList<MultipartBody.Part> list);

    // 开户-upload获取开户信息
    @POST("api/accountindividual/Edit")
    Observable<AccountIndividualBean> getAccountIndividual(@Body HashMap<String, Object> params);

    // 开户-profile获取开户信息
    @POST("api/accountindividual/Edit")
    Observable<DetailsBean> getAccountDetails(@Body HashMap<String, Object> params);

    // 开户-file获取开户信息
    @POST("api/accountindividual/Edit")
    Observable<FileBean> getFile(@Body HashMap<String, Object> params);

    // 开户-introducer获取开户信息
    @POST("api/accountindividual/Edit")
    Observable<IntroducerDTO> getIntroducerDTO(@Body HashMap<String, Object> params);

    // 开户-tax获取开户信息
    @POST("api/accountindividual/Edit")
    Observable<TaxDTO> getTaxDTO(@Body HashMap<String, Object> params);

    //开户-Beneficiary获取开户信息
    @POST("api/accountindividual/Edit")
    Observable<BeneficiaryDTO> getBeneficiary(@Body HashMap<String, Object> params);

    /**
     * ///////////////////////////////////////////////////////////////
     * 交易设置相关接口
     * ///////////////////////////////////////////////////////////////
     */

    @GET("api/refdata/GetAccountTradePermission")
    Observable<AccountTradePermissionBean> getAccountTradePermission();

    /**
     * ///////////////////////////////////////////////////////////////
     * 授权相关接口
     * ///////////////////////////////////////////////////////////////
     */

    @GET("api/accountindividual/GetAccountPermission")
    Observable<AccountPermissionBean> getAccountPermission();

    /**
     * Posts an untyped map to the permission-grant endpoint that accountPermissionGrant also
     * targets. The map's keys become the JSON field names verbatim, and the reply is parsed into
     * AccountAuthorizationBean. Because both methods share one URL, a change in the fields the
     * server expects has to be reflected in the keys callers put into this map and in the fields
     * of AccountPermissionGrantBody.
     */
    @POST("api/accountindividual/AccountPermissionGrant")
    Observable<AccountAuthorizationBean> getAccountAuthorization(@Body HashMap<String, Object> params);

    /**
     * Typed counterpart of getAccountAuthorization. The body object is serialized from its own
     * fields rather than from map keys. Only the common BaseResult envelope is parsed from the
     * reply, so data beyond BaseResult's fields is not kept by this variant.
     */
    @POST("api/accountindividual/AccountPermissionGrant")
    Observable<BaseResult> accountPermissionGrant(@Body AccountPermissionGrantBody body);

    /**
     * ///////////////////////////////////////////////////////////////
     * 资金入金与出金接口
     * ///////////////////////////////////////////////////////////////
     */

    // 获取账户资金信息
    @GET("api/accountindividual/GetFunds")
    Observable<GetFundsResult> getFunds(@Query("currency") String currency);

    // 获取货币
    @GET("api/refdata/GetCurrency")
    Observable<CurrencyBean> getCurrency();

    // 获取出入金记录
    @GET("api/fundorder/GetData")
    Observable<FundOrderBean> getFundOrder(@Query("pageindex") int pageindex, @Query("pagesize") int pagesize, @Query("type") int type, @Query("order_no") String orderno, @Query("start") String start, @Query("end") String end);

    // 获取支付方式
    @GET("api/fundorder/GetPayments")
    Observable<PaymentsBean> getPayments();

    // 出金金额
    @Multipart
    @POST("api/fundorder/Add")
    Observable<FundOrderAddBean> fundOrderAdd(@Part("type") RequestBody type, @Part("money") RequestBody money, @Part("currency") RequestBody currency, @Part("originalCurrency") RequestBody originalCurrency, @Part("payment_way") RequestBody payment_way, @Part List<MultipartBody.Part> list);

    // 提交出入金订单（单个附件）
    @Multipart
    @POST("api/fundorder/Add")
    Observable<FundOrderAddBean> getFundOrderAdd(@Part("type") RequestBody type, @Part("money") RequestBody money, @Part("currency") RequestBody currency, @Part("payment_way") RequestBody payment_way, @Part("originalCurrency") RequestBody originalCurrency, @Part MultipartBody.Part file);

    // 获取出入金详细信息
    @GET("api/fundorder/Get")
    Observable<FundOrderDetailsBean> getFundOrderDetails(@Query("id") int id);

    // 取消出入金订单
    @POST("api/fundorder/Cancel")
    Observable<FundOrderCancelBean> getFundOrderCancel(@Body HashMap<String, Object> params);

    // 获取货币兑换汇率
    @GET("api/refdata/GetExchangeRate")
    Observable<JsonObject> getFundExchangeRates();

    // 获取可兑换金额
    @GET("api/fundexchange/GetAvailable")
    Observable<JsonObject> getFundExchangeAvailable(@Query("currency") String currency);

    // 获取最新兑换汇率
    @GET("api/fundexchange/GetLatestRate")
    Observable<JsonObject> getFundExchangeLatestRate(@Query("fromCurrency") String fromCurrency, @Query("toCurrency") String toCurrency);

    // 提交货币兑换订单
    @POST("api/fundexchange/Add")
    Observable<JsonObject> addFundExchangeOrder(@Body HashMap<String, Object> params);

    // 取消货币兑换订单
    @POST("api/fundexchange/Cancel")
    Observable<JsonObject> cancelFundExchangeOrder(@Body HashMap<String, Object> params);

    // 获取审核中的货币兑换订单
    @GET("api/fundexchange/GetCheckingFundExchangeOrder")
    Observable<JsonObject> getCheckingFundExchangeOrder();

    // 获取货币兑换订单详情
    @GET("api/fundexchange/Get")
    Observable<JsonObject> getFundExchangeOrder(@Query("id") int id);

    // 获取货币兑换记录
    @GET("api/fundexchange/GetData")
    Observable<JsonObject> getFundExchangeOrders(@Query("pageindex") int pageindex, @Query("pagesize") int pagesize, @Query("start") String start, @Query("end") String end, @Query("order_no") String orderno);

    /**
     * ///////////////////////////////////////////////////////////////
     * 开户相关接口
     * ///////////////////////////////////////////////////////////////
     */
    // 点击开户-进行身份认证
    @POST("api/accountindividual/Apply")
    Observable<HttpResult<AuthenticationData>> apply(@Body AccountApplyBody body);

    // 点击开户-上传地址与职业
    @POST("api/accountindividual/UploadAddressAndCareer")
    Observable<HttpResult<UploadAddressBody>> updateAddressCareer(@Body UploadAddressBody body);

    /**
     * Declares no parameters and yields the same HttpResult<UploadAddressBody> type that
     * updateAddressCareer returns. The address-and-career body class thus serves both as the
     * request payload there and as the response payload type here.
     */
    Observable<HttpResult<UploadAddressBody>> getUploadAddressCareer();

    // 点击开户-上传证件文件
    @POST("api/accountindividual/UploadCertFile")
    Observable<UploadDataFileResult> updateDataFile(@Body DataFileBody body);

    // 更新tax信息
    @POST("api/accountindividual/UploadTax")
    Observable<HttpResult<TaxBody>> updateTax(@Body TaxBody body);

    // 更新受益人信息
    @POST("api/accountindividual/UploadBeneficiary")
    Observable<HttpResult<BeneficiaryBody>> updateBeneficiary(@Body BeneficiaryBody body);

    // 保存开户信息
    @POST("api/accountindividual/UploadIndividual")
    Observable<HttpResult<IndividualBody>> updateIndividual(@Body IndividualBody body);

    // 提交开户信息
    @POST("api/accountindividual/UploadDetail")
    Observable<HttpResult<AccountDetailBody>> updateAccountDetail(@Body AccountDetailBody body);

    /**
     * /////////////////////////////////////////////////////////////////
     * 股票缴费接口
     * /////////////////////////////////////////////////////////////////
     */
    @GET("api/accountindividual/IsProfessional")
    Observable<IsProUserResult> isProUser();

    /**
     * Reads the quote-subscription cost configuration and takes no arguments. Together with
     * isProUser, permissionRemain, activeQuotePermission and the two record queries below, it
     * forms the group of calls under api/accountindividual that deal with quote permissions. Its
     * result comes back as QuoteSubscribeCostResult directly, not inside HttpResult, so callers
     * unwrap it differently from permissionRemain and activeQuotePermission.
     */
    @GET("api/accountindividual/GetQuoteConfig")
    Observable<QuoteSubscribeCostResult> getQuoteConfig();

    /**
     * Asks how much of a quote permission remains for the given code, which is sent as the code
     * query parameter and URL-encoded by Retrofit. A null code is omitted from the URL. The answer
     * arrives inside the generic HttpResult wrapper, and its QuotePermissionRemainData payload
     * type is taken from the method's full return type.
     */
    @GET("api/accountindividual/PermissionRemain")
    Observable<HttpResult<QuotePermissionRemainData>> permissionRemain(@Query("code") String code);

    /**
     * Activates a quote permission by posting the QuotePermissionActiveBody as the JSON request
     * body. The wrapper's payload is declared as a plain String, so that part of the reply is read
     * as text rather than mapped onto a structured object.
     */
    @POST("api/accountindividual/AccountQuotePermission")
    Observable<HttpResult<String>> activeQuotePermission(@Body QuotePermissionActiveBody body);

    /**
     * Lists quote-permission activation records between start and end. Both values are passed
     * through as strings with no formatting here, so callers must supply them in the form the
     * server parses. Leaving one null removes that parameter from the query string.
     */
    @GET("api/accountindividual/GetQuotePermission")
    Observable<QuoteActiveRecordResult> getQuoteActiveRecord(@Query("start") String start, @Query("end") String end);

    /**
     * Fetches one activation record by id. The id is a String here, unlike the int ids taken by
     * getFundOrderDetails and getFundExchangeOrder, so the value goes into the URL exactly as
     * given. For example, an id of "42" yields api/accountindividual/GetQuoteDetail?id=42.
     */
    @GET("api/accountindividual/GetQuoteDetail")
    Observable<QuoteActiveRecordDetailResult> getQuoteActiveRecordDetail(@Query("id") String id);

    /**
     * ////////////////////////////////////////////////////////////////
     * 今日交易授权
     * ////////////////////////////////////////////////////////////////
     */

    // 获取用户tiger账户基本信息
    @GET("api/accountindividual/GetTigerAccountAssets")
    Observable<TigerAccountAssetsResult> getTigerAccountAssets();

    // 验证码登录（获取验证码）
    @POST("api/home/VerifyCode")
    Observable<BaseResult> verifyCode(@Body HashMap<String, Object> params);
}
