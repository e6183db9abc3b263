/*
 * Drives community features end to end through the app's REST client. Each social test signs fresh
 * members in with the inherited signIn, which leaves the session token in SPUtils. It switches
 * members by saving token() and restoring it with useToken, so every call after a switch acts as
 * that member. A post is created by the author, then followed, liked and commented on by a second
 * member, replied to by the author and finally hidden. Two tests cover failure paths instead: a
 * view model call made with an empty token, read through value(), and the Single exception
 * transformer fed an unresolved-host error.
 */
package com.torteren.lib_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.torteren.lib_api.http.ExceptionHandler;
import com.torteren.lib_api.http.ResponseThrowable;
import com.torteren.lib_api.http.RxAdapter;
import com.torteren.lib_api.entity.bean.community.CommentAllBean;
import com.torteren.lib_api.entity.bean.community.RoDetailsBean;
import com.torteren.lib_api.entity.bean.community.TopicsBean;
import com.torteren.lib_api.entity.bean.home.NewsIndexDTO;
import com.torteren.lib_api.entity.bean.login.LogonMobileBean;

import java.net.UnknownHostException;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.observers.TestObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Posts, comments, likes, follows, hiding, search and news. */
public class CommunityJobsTest extends HostApiTestBase {

    /** A follower sees, likes and comments on a post, the author replies; hiding the author empties the follower's feed. */
    @Test
    public void followLikeCommentAndHide() {
        // The returned member data supplies the id that the reader later follows and hides.
        LogonMobileBean.DataBean author = signIn(newMobile(), "device-a");
        // Saved because the next signIn overwrites the token in SPUtils; it is restored with
        // useToken before the author replies.
        String authorToken = token();
        MediaType text = MediaType.parse("text/plain");
        // Code 0 is the success answer that these tests expect throughout.
        assertEquals(0, api.getPublishAdd(RequestBody.create(text, "Hello"), RequestBody.create(text, "First post on AAPL"))
                .blockingFirst().getCode());
        assertEquals(0, api.getSearchTopic("first post", "topic").blockingFirst().getCode());

        // From here the reader's token is in SPUtils, so every call runs as the reader.
        signIn(newMobile(), "device-b");
        String readerToken = token();
        // The follow feed starts empty, which proves the post appears there only because of the
        // follow on the next line.
        assertTrue(api.getFollowTopics(1, 20).blockingFirst().getData().getList().isEmpty());
        assertEquals(0, api.getAdd(author.getId()).blockingFirst().getCode());
        // After following the author's id, the first entry on page 1 (size 20) is the author's
        // post, flagged as followed.
        TopicsBean.DataBean.ListBean post = api.getFollowTopics(1, 20).blockingFirst().getData().getList().get(0);
        assertTrue(post.isIsfollowing());
        // The lower-case query finds the post whose text begins "First post", and only that one
        // topic.
        assertEquals(1, api.getSearchTopic("first post", "topic").blockingFirst().getData().getTopic().size());

        assertEquals(0, api.getTopicLike(post.getId()).blockingFirst().getCode());
        // body() builds the JSON map from alternating keys and values.
        assertEquals(0, api.getCommentAdd(body("topic_id", post.getId(), "contexts", "Nice")).blockingFirst().getCode());
        // Reading the details afterwards shows one like, one comment and the like flag set for the
        // reader.
        RoDetailsBean.DataBean details = api.getRoDetails(post.getId()).blockingFirst().getData();
        assertTrue(details.isIslike());
        assertEquals(1, details.getLikeNum());
        assertEquals(1, details.getCommentNum());

        // Back to the author, whose reply must attach to the reader's comment.
        useToken(authorToken);
        // The first comment on the post is the reader's "Nice", the only one so far.
        int comment = api.getCommentAll(post.getId()).blockingFirst().getData().get(0).getId();
        // Adding comment_id makes this a reply rather than a new top-level comment.
        assertEquals(0, api.getCommentAdd(body("topic_id", post.getId(), "contexts", "Thanks", "comment_id", comment)).blockingFirst().getCode());
        List<CommentAllBean.DataBean> thread = api.getCommentAll(post.getId()).blockingFirst().getData();
        // There is still one top-level entry, because the reply sits in that comment's getComments
        // list.
        assertEquals(1, thread.size());
        assertEquals("Thanks", thread.get(0).getComments().get(0).getContexts());
        // The reader who followed the author is the author's only fan.
        assertEquals(1, api.getMyFans(1, 20).blockingFirst().getData().getList().size());

        useToken(readerToken);
        assertEquals(0, api.getHideMember(body("MemberId", author.getId())).blockingFirst().getCode());
        // The general topics feed, page 1, no longer holds the author's post.
        assertTrue(api.getTopics(1, 20).blockingFirst().getData().getList().stream().noneMatch(t -> t.getId() == post.getId()));
        assertEquals(1, api.getHide(1, 20).blockingFirst().getData().getList().size());
    }

    /** Deleting a post after the session has ended (HTTP 401) tells the post's page that the deletion failed. */
    @Test
    public void refusedPostDeletionIsReported() throws InterruptedException {
        // An empty token ends the session, but the view model must still post a result.
        useToken("");
        CommunityViewModel community = new CommunityViewModel(RuntimeEnvironment.getApplication());
        // deleteTopic answers asynchronously; value() runs the main looper until the LiveData is
        // set or 60 seconds pass.
        community.deleteTopic(1);
        // Any nonzero code counts as the failure report.
        assertNotEquals(0, value(community.getDeleteTopicLiveData()).code);
    }

    /** The news list links each article to its page, and the article reads the same. */
    @Test
    public void newsIndexLinksItsArticles() {
        signIn(newMobile(), "device-a");
        NewsIndexDTO.DataBean.ListBean first = api.getNewsIndex(1, 20).blockingFirst().getData().getList().get(0);
        // Each entry's url ends with news/ plus its idkey, so idkey 5 gives a url ending in
        // news/5.
        assertTrue(first.getUrl().endsWith("news/" + first.getIdkey()));
        // idkey is a string and is parsed to the integer that the details call takes; a
        // non-numeric idkey would throw NumberFormatException here.
        String article = api.getPushDetails(Integer.parseInt(first.getIdkey())).blockingFirst().getData().getContexts();
        assertFalse(article.isEmpty());
        assertFalse(api.getFlash(0).blockingFirst().getData().isEmpty());
    }

    /** A request whose host cannot be resolved fails, through the Single exception transformer, as a network error. */
    @Test
    @SuppressWarnings("unchecked")
    public void unknownHostFailsAsANetworkError() {
        // Single.error feeds the exception straight into the transformer with no network call; the
        // transformer is cast to an Object transformer, which is why the method suppresses
        // unchecked warnings.
        TestObserver<Object> failed = Single.error(new UnknownHostException("x"))
                .compose((SingleTransformer<Object, Object>) RxAdapter.singleExceptionTransformer()).test();
        // The transformer replaces the UnknownHostException with a ResponseThrowable that carries
        // a code and a message.
        failed.assertError(ResponseThrowable.class);
        ResponseThrowable error = (ResponseThrowable) failed.errors().get(0);
        // Both code and message are compared exactly, so changing the handler's text for this case
        // breaks the test.
        assertEquals(ExceptionHandler.SYSTEM_ERROR.NETWORD_ERROR, error.code);
        assertEquals("host address unknown", error.message);
    }
}
