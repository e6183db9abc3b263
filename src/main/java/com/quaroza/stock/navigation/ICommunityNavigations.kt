/*
 * Declares one entry point for community, news, social, live and tweet-editing screens: methods
 * that open pages from a Context or Activity, build fragments, adapters, views and view holders,
 * and run follow, share, pay and avatar actions. Callers go through the companion, which
 * implements the whole interface by Kotlin `by` delegation to the object initInterface returns for
 * this class, so a call such as ICommunityNavigations.startTopicDetail(ctx, key) lands in that
 * object. Most members have no body, and the few default bodies do nothing. The interface holds no
 * state and fixes no call order.
 */
package com.quaroza.stock.navigation

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import base.stock.app.BaseApp
import base.stock.community.bean.GrantBadgeOutline
import base.stock.widget.SimpleViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaroza.kernel.initInterface
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.PnlShareData
import com.quaroza.kernel.data.community.Comment
import com.quaroza.kernel.data.community.CommunityDetail
import com.quaroza.kernel.data.community.CommunityResponse
import com.quaroza.kernel.data.community.ErrorBody
import com.quaroza.kernel.data.community.User
import com.quaroza.kernel.data.community.User2
import com.quaroza.kernel.data.quote.GreyDetail
import com.quaroza.kernel.data.quote.fundamental.NoticeTabData
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.notification.ITgrNotificationHost
import com.quaroza.material.data.StreamPopupGroup
import com.quaroza.stock.interfaces.AbReplyView
import com.quaroza.stock.interfaces.AbSymbolAttitudeWithRankView
import com.quaroza.stock.interfaces.BaseRecyclerViewItems
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.interfaces.UserFollowResultListener
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.utils.getDp
import java.io.File
import java8.util.concurrent.CompletableFuture
import org.json.JSONObject

/**
 * Implementations must supply every member without a body. Kotlin forbids an override from
 * redeclaring default argument values, so defaults such as delayMillis = 3000 apply to every
 * implementation and to the companion alike.
 */
interface ICommunityNavigations {

    // The companion delegates every call to the implementation registered for this interface
    companion object : ICommunityNavigations by initInterface(ICommunityNavigations::class.java) {
        /** Avatar Dialog Type:  1 -> Badge */
        const val AVATAR_DIGLOG_TYPE_BADGE: Int = 1
        /** Avatar Dialog Type:  2 -> Hat */
        const val AVATAR_DIGLOG_TYPE_HAT: Int = 2
    }

    /**
     * Several methods take JSON strings (editTweetConfigJson, themeJson, itemJson, hotSymbolJson,
     * toJson, dataJson). These signatures do not fix the layout of any of them, so callers must
     * build each string to match whatever the implementation parses.
     */
    fun startEditTweetByEditType(context: Context, editTweetConfigJson: String)

    fun startThemeRankingPage(context: Context, routeKey: String?)

    fun startThemeRankingPageHotRealTime(context: Context)

    fun startEditTweetByTheme(context: Context, themeJson: String, pointViewTmp: Int?, from: String?, editType: String?)

    fun startRealNameAuth(context: Context)

    fun isAllowShowStarInvestorEntry(): Boolean

    fun startInsightsListPage(context: Context?)

    fun startInsightsListHotPage(context: Context?)

    fun startInsightsDetailPage(context: Context?, symbol: String?, labelCode: Int?)

    /**
     * This overload differs from the one above only in the type of the third parameter, String?
     * against Int?. A call whose third argument is a bare null matches both and does not compile,
     * so pass a typed variable instead.
     */
    fun startInsightsDetailPage(context: Context?, symbol: String?, type: String?)

    /**
     * The result is nullable and star-projected. Callers must handle null, and they cannot add
     * items of a known type through this reference without a cast.
     */
    fun createPortfolioInsightsAdapter(): RecyclerArrayAdapter<*, *>?

    fun showBadgeGrantDialog(context: Context, data: GrantBadgeOutline?)

    /**
     * Declared as a property, so each read runs the implementation's getter. Whether repeated
     * reads return the same Fragment is decided there.
     */
    val stockOderTranslateFragment: Fragment

    fun triggerTradeActionSell(context: Context, symbol: String, id: String, name: String)

    fun triggerTradeActionBuy(context: Context, symbol: String, id: String, name: String)

    fun getFundDetailCommunityFragment(): Fragment

    /**
     * The class is nullable, so check it before instantiating or comparing it.
     */
    fun getMainInformationFragmentClass(): Class<out Fragment>?

    fun setMainInformationFocusedTab(fragment: Fragment, subTab: String?, miniTab: String?, liveSectionTabId: String?): Boolean

    fun mainInformationFragmentScrollToTop(currentItem: Fragment?): Boolean

    fun isMainInformationFragment(fragment: Fragment): Boolean

    fun startStarInvestorUserInfo(context: Context, uuid: String?, arriveFrom: String?)

    fun startSearchActivity(activity: Context, query: String)

    /**
     * startSearchActivity has four overloads: no query, a query, a query plus an Int filterType,
     * or a nullable Bundle.
     */
    fun startSearchActivity(activity: Context, query: String, filterType: Int)

    fun showIpoShareCardIfNeeded(contract: IBContract)

    fun showIpoShareCardIfNeeded(contract: IBContract, greyMarket: GreyDetail?)

    /**
     * Accepts a null HTML string yet always returns a non-null String.
     */
    fun removeUselessTags(commentHtml: String?): String

    /**
     * The input must be non-null, and callers must handle a null result.
     */
    fun extractPicFromHtml(commentHtml: String): String?

    fun getStockDetailFilingsFragment(): Fragment

    /**
     * Both flags are plain Booleans passed by position, so swapping them compiles silently. Named
     * arguments avoid that.
     */
    fun createFeedStreamAdapter(readRerializable: Boolean, topOptimize: Boolean): RecyclerArrayAdapter<*, RecyclerView.ViewHolder>

    /**
     * Default values are evaluated on each call that omits them, so getDp(25) runs per call, not
     * once. For example, attachMaterialTipView(ctx, group) uses specifyCategory null, useCache
     * true, no contract or contractInfo, paddingBottom getDp(25) and delayMillis 3000.
     */
    fun attachMaterialTipView(context: Context?, materialGroup: StreamPopupGroup, specifyCategory: String? = null, useCache: Boolean = true, contract: IBContract? = null, contractInfo: ContractInfo? = null, paddingBottom: Int = getDp(25), delayMillis: Long = 3000)

    fun getSymbolTrendAttitudeViewName(): String

    fun startAvatarMakeUpPage(context: Context)

    /**
     * The type parameter is a plain Int. The companion defines 1 as AVATAR_DIGLOG_TYPE_BADGE and 2
     * as AVATAR_DIGLOG_TYPE_HAT.
     */
    fun startAvatarSelectDialog(context: Context, type: Int)

    fun startAllThemeDetailPageById(context: Context, themeType: String?, themeid: String, tab: String? = null)

    fun startUserInfoInAppointTab(context: Context, userId: String, appointTabName: String?)

    fun shareOrderTweet(tweetId: String)


    val stockDetailCommunityFragment: BaseStockDetailFragment?

    fun startSearchActivity(activity: Context)

    fun startHoldingPostDetail(context: Context, holdingPostId: String)

    /**
     * Passing 0 for defStyleAttr follows the Android View constructor convention of applying no
     * default style attribute.
     */
    fun createSymbolTrendAttitudeWithRankView(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0): AbSymbolAttitudeWithRankView

    fun createTradeTipsFragment(): Fragment
    /**
     * This is the same call as the two-argument startHoldingPostDetail, with an added newTask
     * flag.
     */
    fun startHoldingPostDetail(context: Context, holdingPostId: String, newTask: Boolean)

    fun notifyOrderDealSuccess(order: Order?, arriveFrom: String?, function: (String, String) -> Unit)

    fun fillStockPortfolioFirsthandView(parentView: ViewGroup, symbol: String?, state: String?, arriveFrom: String)

    fun createTgrNotificationHostImpl(activity: AppCompatActivity): ITgrNotificationHost

    fun getTransactionOrderViewHolder(context: Context, arriveFrom: String?, searchRequestID: String?, searchVerCode: String?): SimpleViewHolder

    fun getTradeFeedMergeGrayTestPermission(): Boolean

    fun startAwardDetailPage(context: Context?, id: String?)

    val stockDetailNewsFragment: BaseStockDetailFragment?

    fun getNewsLongLabelDrawableId(label: String?): Int

    /**
     * This and the next five methods have bodies that return Unit, so an implementation may leave
     * them out. Calls through the companion go to the delegate object, so anything happens only if
     * that object overrides them.
     */
    fun startLiveVideoPage(context: Context, link: String) = Unit

    fun startOrderDetailPage(context: Context, link: String) = Unit

    fun startPromotionDetailPage(context: Context, link: String) = Unit

    fun startOpenAccountPage(context: Context) = Unit

    fun startPasswordPage(context: Context) = Unit

    fun startMessageLoadingPage(context: Context, title: String, content: String) = Unit

    fun startNewsDetailImportantNews(context: Context, id: String, newTask: Boolean)

    fun startNewsDetailNewsTab(context: Context, id: String, newTask: Boolean)

    fun exitLiveRoom(context: Context)

    /**
     * The dialog arrives through a java8.util CompletableFuture, not as a return value. Callers
     * must attach a completion handler and not assume the dialog exists when this returns.
     */
    fun showPayDialog(jsonParam: String, activity: Activity): CompletableFuture<BottomSheetDialog>

    fun getStockDetailCommunityFragmentWithVote(): Fragment

    fun startIncomeDetailPage(context: Context, itemJson: String)

    fun startTweetComment(context: Context, tweetStr: String?, commentStr: String?, replyType: Int)

    fun navigateFeed(context: Context, feedEntity: String)

    fun startStarInvestorSubscribePage(context: Context, uuid: String?)

    fun startNoticeDetailPage(context: Context?, data: NoticeTabData.NoticeItem?)

    fun startNoticeDetailPage(context: Context?, contract: IBContract, notice: NoticeTabData.NoticeItem?)

    /**
     * This overload and the NoticeItem? one both accept (Context?, null). A bare null second
     * argument is therefore ambiguous, so pass a typed variable.
     */
    fun startNoticeDetailPage(context: Context?, dataJson: String?)

    fun startTigerEssenThemeListPage(context: Context)

    fun startNewsTweetLanguageSettingsActivity(context: Context): Boolean

    fun startCommunitySettingsActivity(context: Context)

    fun setRelationshipStatus(btnFollow: Button?, user: User)

    fun startStockPeriodSelectOrActivity(context: Context, contract: IBContract, targetClz: String)

    fun startTopicDetail(context: Context, topicKey: String)

    fun startTopicDetail(context: Context, topicKey: String, newTask: Boolean)

    /**
     * Only builds the listener. Nothing happens until the caller sets it on a view, for example
     * btnFollow.setOnClickListener(...).
     */
    fun createUserFollowClicker(
        user: User,
        btnFollow: Button,
        listener: UserFollowResultListener
    ): View.OnClickListener

    fun resolveObjectIdTweet(activity: Activity, tweetNumber: Long)

    fun resolveObjectId(context: Context, postId: Long, tweet: Int)

    fun getIpoCIAViews(): BaseRecyclerViewItems<Any>

    fun startNewsDetail(context: Context, newsId: String, type: Int)

    fun startNewsDetail(context: Context, newsId: String, type: Int, newTask: Boolean)

    fun startGreyMarketInfoPage(context: Context)

    fun startIpoInformationsPage(context: Context)

    fun startWatchlistFocusListPage(context: Context?)

    fun showCommunityUserPopup(btnMore: View, user: User?, isGoToTweet: Boolean, objectType: Int, senderPostId: Long)

    fun loadAndDisplayAvatar(userHead: ImageView)

    fun getReplyPanelView(context: Context): AbReplyView

    fun startCommentDetailPage(context: Context?, senderPostId: Long)

    fun startCommentDetailPage(context: Context, comment: Comment)

    fun startUserSearchPage(context: Context, startWith: String)

    fun displayAvatar(user: User, messageIcon: ImageView?)

    fun followUser(user: User?, onSucc: (response: CommunityResponse<*>) -> Unit, onFail: (errorBody: ErrorBody) -> Unit)

    /**
     * The three followUser overloads take a User?, a Long? id, or a Long? id plus needSubscribe.
     * All of them report through the success and failure callbacks and return nothing.
     */
    fun followUser(userId: Long?, onSucc: (CommunityResponse<*>) -> Unit, onFail: (ErrorBody) -> Unit)

    fun followUser(userId: Long?, needSubscribe: Boolean, onSucc: (CommunityResponse<*>) -> Unit, onFail: (ErrorBody) -> Unit)

    fun sendUserFollowStateChangedEvent(userId: Long?, boolIsFan: Boolean)

    fun attachTradingSparksCard(
        rootView: ViewGroup?,
        arriveFrom: String?,
        index: Int,
        showArrowIcon: Boolean
    )

    /**
     * This is the Bundle form of startSearchActivity. The Bundle is nullable.
     */
    fun startSearchActivity(activity: Context, data: Bundle?)

    fun startTigerGptSettingActivity(context: Context)

    fun startSymbolPredictionRankPage(context: Context, symbol: String?)

    fun startStockPredictionSearchActivity(context: Context, hotSymbolJson: String, title: String)

    fun startWikiDetail(context: Context?, wikiType: Int, wikiId: Long)

    /**
     * This overload takes a nullable CommunityDetail in place of the wikiType and wikiId pair.
     */
    fun startWikiDetail(context: Context?, detail: CommunityDetail?)

    fun startQADetailPage(context: Context, questionId: Long?, answerId: Long?)

    fun startBottomPlaybackActivity(context: Context, toJson: String)

    fun startInvestRankingList(context: Context)

    fun startInvestRankingList(context: Context, tab: String?)

    fun startAStockRelativeTabMorePage(context: Context?, contract: IBContract?)

    fun startCommunityFeaturedPage(context: Context)

    fun startCommunityCollegePage(context: Context)

    fun startCommunityGuideStep2(context: Context)

    fun startCommunityRecommendPage(context: Context)

    /**
     * The parameter is nullable but defaults to a non-null value. Passing null explicitly is
     * allowed and is not the same as omitting the argument.
     */
    fun startCommunityLivePage(context: Context, liveSectionTabId: String? = "")

    fun startCommunityVideoPage(context: Context)

    fun startCommunityNewsLivePage(context: Context)

    fun startCommunityNewsLivePage(context: Context, params: JSONObject?)

    fun startTigerHotRankListPage(context: Context)

    /**
     * This overload adds an Int tab to the single-argument form.
     */
    fun startTigerHotRankListPage(context: Context, tab: Int)

    fun startCommunityNewsWatchPage(context: Context)

    fun startCommunityNewsTopPage(context: Context)

    fun startCommunityNewsPushPage(context: Context)

    fun startCommunityFollowPage(context: Context)

    fun go2StarInvestorHomePage(context: Context?, scroll2RankView: Boolean)

    fun go2TransactionOrderPage(context: Context?)

    fun go2RewardTopicsActivity(context: Context?)

    fun onFollow(context: Context?, author: User2?)

    fun startUserFellowshipPage(context: Context?, id: Long, isModeFans: Boolean)

    fun startCreationCenterActivity(context: Context?)

    /**
     * The Long? form and the String? form at startTweetDetailPage(context, tweetId: String?) both
     * match (Context, null). A bare null id is ambiguous, so pass a typed variable.
     */
    fun startTweetDetailPage(context: Context, tweetId: Long?)

    fun startUserBadgePage(context: Context, userId: Long)

    fun startUserMedalPage(context: Context, userId: Long)

    fun startThemeDetailPKActivity(context: Context, themeId: String, themeType: Int)

    fun startThemeDetailActivity(context: Context, themeId: String, themeType: Int)

    fun startThemeGeneralDetailActivity(context: Context, themeId: String, tab: String?)

    fun startThemeSearchActivity(activity: Activity)

    /**
     * Omitting theme passes null.
     */
    fun startThemeSquareActivity(activity: Activity, theme: String? = null)

    fun startEditTweet(activity: Context, fragment: Fragment?, requestCode: Int, file: File)

    /**
     * The four startEditTweet overloads are told apart by parameter count and types: a File, an
     * image path with a contract, theme fields with a requestCode, or theme fields with HTML and
     * no fragment.
     */
    fun startEditTweet(activity: Context, fragment: Fragment?, requestCode: Int, imagePath: String, contract: IBContract?)

    fun startEditTweet(activity: Context, fragment: Fragment?, requestCode: Int, themeName: String?, themeId: String?, hideTip: Boolean?)

    fun startEditTweet(activity: Context, themeName: String?, themeId: String?, html: String?, hideTip: Boolean?)

    fun startEditTweetByContract(context: Context, fragment: Fragment?, requestCode: Int, contract: IBContract, onlyAvailableInSpace: Boolean)

    /**
     * With five arguments, Kotlin picks the overload above, because a candidate that needs no
     * default values is preferred. This overload is reached only when symbolAttitude is passed
     * explicitly.
     */
    fun startEditTweetByContract(context: Context, fragment: Fragment?, requestCode: Int, contract: IBContract, onlyAvailableInSpace: Boolean, symbolAttitude: String? = null)

    fun startEditTweetWithThemeAndContract(context: Context, fragment: Fragment?, requestCode: Int, contract: IBContract, data: String, symbolAttitude: String?)

    fun startImportantEvents(context: Context, contract: IBContract)

    fun startStockSelectSearchActivity(context: Context, hotSymbolJson: String, title: String)

    fun startMyProfilePage(context: Context)

    fun startUserInfoPage(context: Context, userId: Long)

    fun startUserInfoPage(context: Context, userKey: String)

    fun startMediaAccount(context: Context, id: String)

    fun startMyTweetList(context: Context)

    fun startCommentLikeListPage(context: Context)

    fun startMyFavorPage(context: Context?)

    fun startVideoDetail(context: Context?, gid: String?, videoId: String?)

    fun startNewsDetailForNewsInfo(context: Context, data: String)

    fun startUserIncomeDetailPage(context: Context)

    fun startBlackListPage(context: Context)

    fun startStockEncyclopedia(context: Context)

    fun startRecommentUserPage(context: Context)

    fun enterForeground(app: BaseApp)

    fun startUserSignPage(activity: Activity)

    fun startMyUserLevel(context: Context)

    fun startOptionComboTweetPage(context: Context)

    fun updateDiscoveryLiteStarInvestorCard(childAt: View?)

    fun startLiveDetail(context: Context, liveId: String?, liveType: Int?)

    fun startLiveDetail(context: Context?, liveId: String?, liveType: Int?, isPrivateLive: Boolean)

    fun startGeneralLanguageSettingsActivity(context: Context): Boolean

    fun startTweetDetailPageAllVisible(context: Context, tweetId: Long)

    fun startTweetDetailPage(context: Context, tweetId: Long?, visible: Int, toCommentPanel: Boolean, newTask: Boolean)

    /**
     * Three Booleans and several nullables are positional here. Named arguments keep visible,
     * toCommentPanel and newTask from being mixed up.
     */
    fun startTweetDetailPage(context: Context, tweetId: Long?, visible: Int, toCommentPanel: Boolean, extraFlags: ArrayList<String>?, newTask: Boolean, symbol: String?)

    fun startTweetDetailPage(context: Context, tweetId: String?)

    fun startTweetDetailPage(context: Context, tweetId: String?, extraFlags: ArrayList<String>?, symbol: String?)

    fun startTweetDetailPageNewTask(context: Context, tweetId: Long?)

    fun startTweetDetailPageWithReply(context: Context, tweetId: Long?)

    fun startTweetDetailPageWithReply(context: Context, tweetId: Long?, extraFlags: ArrayList<String>?, symbol: String?)

    /**
     * The index selects which entry of urls to show and should lie within 0 until urls.size.
     */
    fun startPhotoViewPage(context: Context, urls: ArrayList<String>, index: Int)

    fun startPhotoViewPage(context: Context, html: String, url: String)

    fun startKSnapshootForResult(activity: Activity, requestCode: Int)

    fun startRecentStudy(context: Context)

    fun startLikerPage(context: Context, tweetId: Long)

    /**
     * The abstract modifier changes nothing, since an interface member without a body is already
     * abstract.
     */
    abstract fun startPnlSharePageForResult(context: Context, data: PnlShareData, requestCode: Int)

    /**
     * Returns Unit, so any change can only appear in the builder passed in.
     */
    fun replaceCodeWithEmoji(ssb: SpannableStringBuilder)

    /**
     * This differs from startLiveDetail by taking no liveType.
     */
    fun startNativeLiveDetail(context: Context?, liveId: String?, isPrivateLive: Boolean)

    fun startNativeCollege(context: Context)

    fun startGoldenSentencePage(context: Context, themeId: String)

    fun startPnlSharePage(context: Context, data: PnlShareData)

    fun getStarInvestorDiscoveryFragment(): Fragment

    fun showWarmUpDialog(context: Activity?)

    fun startFinancialTheme(context: Context)

    fun startInviteCodePage(activity: Activity)

    fun startNativePrograms(context: Context?, gid: String?, videoId: String?)

    /**
     * The gid parameter is a non-null String, unlike the nullable gid that startNativePrograms
     * takes.
     */
    fun startAllCourses(context: Context, gid: String)
}
