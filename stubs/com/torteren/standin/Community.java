// Stand-in for the community and news part of the host backend (api/topic/*, api/topiccomment/*,
// api/topicreport/*, api/fans/*, api/member/GetMemberInfo|HideMember|VisableMember|GetHideMember,
// api/search/GetData, api/news/*, api/apistock/GetNewsIndex|Kuaixun): posts with pictures, stock
// themes and reposts, comments and replies, likes, follows, members hidden from one's feed, reports,
// and the news articles and flash items an operator publishes (POST /standin/news/add,
// /standin/flash/add); each article is also a page under news/<id>.
package com.torteren.standin;

import static com.torteren.standin.HostStandInServer.blank;
import static com.torteren.standin.HostStandInServer.fail;
import static com.torteren.standin.HostStandInServer.map;
import static com.torteren.standin.HostStandInServer.now;
import static com.torteren.standin.HostStandInServer.ok;
import static com.torteren.standin.HostStandInServer.page;

import com.google.gson.JsonElement;
import com.torteren.standin.HostStandInServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Community {

    static final int NO_TOPIC = 800001;
    static final int NOT_YOURS = 800002;
    static final int NO_MEMBER = 800003;
    static final int EMPTY = 800004;
    static final int SELF = 800005;

    static final class Topic {
        int id;
        long memberId;
        String title = "";
        String contexts = "";
        String createdate = now();
        final List<String> pictures = new ArrayList<>();
        final List<Object> themes = new ArrayList<>();
        Integer forwardId;
        final Set<Long> likes = new HashSet<>();
        int forwards;
        boolean deleted;
    }

    static final class Comment {
        int id;
        int topicId;
        long memberId;
        Integer replyTo;
        Integer root;
        String contexts;
        String createdate = now();
    }

    static final class Article {
        int id;
        String title;
        String contexts;
        String publisher;
        String pcPic = "";
        String publishdate = now();
    }

    private final HostStandInServer server;
    private final List<Topic> topics = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<long[]> follows = new ArrayList<>(); // {id, follower, followee}
    private final List<long[]> hidden = new ArrayList<>(); // {member, hidden member}
    private final List<Object> reports = new ArrayList<>();
    private final List<Article> news = new ArrayList<>();
    private final List<Map<String, Object>> flashes = new ArrayList<>();
    private int nextTopicId = 1;
    private int nextCommentId = 1;
    private long nextFollowId = 1;

    Community(HostStandInServer s) {
        server = s;
        article("Stand-in news service started", "Stand-in desk",
                "News articles of the host app come from the operator of this stand-in server.");
        flash("Flash news of the host app come from the operator of this stand-in server.");

        s.route("api/topic/GetTopics", true, r -> ok(page(feed(r.me.id, 0), r.num("pageindex", 1), r.num("pagesize", 20))));
        s.route("api/topic/GetFollowingTopics", true, r -> ok(page(feed(r.me.id, 1), r.num("pageindex", 1), r.num("pagesize", 20))));
        s.route("api/topic/GetRecommendTopics", true, r -> ok(page(feed(r.me.id, 2), r.num("pageindex", 1), r.num("pagesize", 20))));
        s.route("api/topic/MyTopic", true, r -> {
            List<Object> list = new ArrayList<>();
            for (Topic t : live()) {
                if (t.memberId == r.me.id && inRange(t.createdate, r.str("start"), r.str("end"))) list.add(json(t, r.me.id));
            }
            return ok(page(list, r.num("pageindex", 1), r.num("pagesize", 20)));
        });
        s.route("api/topic/Details", true, r -> {
            Topic t = topic(r.num("id", -1));
            return t == null ? fail(NO_TOPIC, "no such post") : ok(json(t, r.me.id));
        });
        s.route("api/topic/add", true, this::publish);
        s.route("api/topic/Like", true, r -> like(r, true));
        s.route("api/topic/UnLike", true, r -> like(r, false));
        s.route("api/topic/forward", true, r -> {
            Topic t = topic(r.num("id", -1));
            if (t == null) return fail(NO_TOPIC, "no such post");
            t.forwards++;
            return ok(null);
        });
        s.route("api/topic/delete", true, r -> {
            Topic t = topic(r.num("id", -1));
            if (t == null) return fail(NO_TOPIC, "no such post");
            if (t.memberId != r.me.id) return fail(NOT_YOURS, "not your post");
            t.deleted = true;
            return ok(null);
        });
        s.route("api/topiccomment/GetAll", true, r -> {
            Topic t = topic(r.num("topic_id", -1));
            if (t == null) return fail(NO_TOPIC, "no such post");
            List<Object> list = new ArrayList<>();
            for (int k = comments.size() - 1; k >= 0; k--) {
                Comment c = comments.get(k);
                if (c.topicId != t.id || c.root != null) continue;
                Map<String, Object> row = json(c);
                List<Object> replies = new ArrayList<>();
                for (Comment reply : comments) if (c.id == (reply.root == null ? -1 : reply.root)) replies.add(json(reply));
                row.put("comments", replies);
                list.add(row);
            }
            return ok(list);
        });
        s.route("api/topiccomment/Add", true, r -> {
            Topic t = topic(r.num("topic_id", -1));
            if (t == null) return fail(NO_TOPIC, "no such post");
            if (r.str("contexts", "").isEmpty()) return fail(EMPTY, "empty comment");
            Comment c = new Comment();
            c.id = nextCommentId++;
            c.topicId = t.id;
            c.memberId = r.me.id;
            c.contexts = r.str("contexts", "");
            Comment to = comment(r.num("comment_id", 0));
            if (to != null && to.topicId == t.id) {
                c.replyTo = to.id;
                c.root = to.root == null ? to.id : to.root;
            }
            comments.add(c);
            return ok(c.id);
        });
        s.route("api/topiccomment/delete", true, r -> {
            Comment c = comment(r.num("id", -1));
            if (c == null) return fail(NO_TOPIC, "no such comment");
            if (c.memberId != r.me.id) return fail(NOT_YOURS, "not your comment");
            comments.removeIf(x -> x == c || (x.root != null && x.root == c.id));
            return ok(null);
        });
        s.route("api/topicreport/Add", true, r -> {
            Topic t = topic(r.num("topicId", r.num("topic_id", -1)));
            if (t == null) return fail(NO_TOPIC, "no such post");
            if (r.str("content", "").isEmpty()) return fail(EMPTY, "no reason given");
            reports.add(map("topicId", t.id, "memberId", r.me.id, "content", r.str("content", ""),
                    "remark", r.str("remark", ""), "createdate", now()));
            HostStandInServer.log("post " + t.id + " reported by member " + r.me.id + ": " + r.str("content", ""));
            return ok(null);
        });

        s.route("api/fans/Add", true, r -> {
            Accounts.Member m = server.accounts.member(r.str("member_id"));
            if (m == null) return fail(NO_MEMBER, "no such member");
            if (m.id == r.me.id) return fail(SELF, "you cannot follow yourself");
            if (follow(r.me.id, m.id) == null) follows.add(new long[]{nextFollowId++, r.me.id, m.id});
            return ok("followed");
        });
        s.route("api/fans/Delete", true, r -> {
            Accounts.Member m = server.accounts.member(r.str("member_id"));
            if (m == null) return fail(NO_MEMBER, "no such member");
            follows.remove(follow(r.me.id, m.id));
            return ok("unfollowed");
        });
        s.route("api/fans/GetFans", true, r -> ok(page(relations(r.me.id, false), r.num("pageindex", 1), r.num("pagesize", 20))));
        s.route("api/fans/GetFollowing", true, r -> ok(page(relations(r.me.id, true), r.num("pageindex", 1), r.num("pagesize", 20))));
        s.route("api/member/GetMemberInfo", true, r -> {
            Accounts.Member m = server.accounts.member(r.str("id"));
            if (m == null || m.state == 2) return fail(NO_MEMBER, "no such member");
            return ok(publicInfo(m, r.me.id));
        });
        s.route("api/member/HideMember", true, r -> {
            Accounts.Member m = server.accounts.member(r.str("MemberId"));
            if (m == null) return fail(NO_MEMBER, "no such member");
            if (m.id == r.me.id) return fail(SELF, "you cannot hide yourself");
            if (!hides(r.me.id, m.id)) hidden.add(new long[]{r.me.id, m.id});
            return ok("hidden");
        });
        s.route("api/member/VisableMember", true, r -> {
            Accounts.Member m = server.accounts.member(r.str("MemberId"));
            if (m == null) return fail(NO_MEMBER, "no such member");
            hidden.removeIf(h -> h[0] == r.me.id && h[1] == m.id);
            return ok(null);
        });
        s.route("api/member/GetHideMember", true, r -> {
            List<Object> list = new ArrayList<>();
            for (long[] h : hidden) {
                Accounts.Member m = h[0] == r.me.id ? server.accounts.member(h[1]) : null;
                if (m != null) list.add(map("id", String.valueOf(m.id), "nick", m.nick, "head", m.head));
            }
            return ok(page(list, r.num("pageindex", 1), r.num("pagesize", 20)));
        });
        s.route("api/search/GetData", true, this::search);

        s.route("api/news/GetData", false, r -> {
            List<Object> list = new ArrayList<>();
            for (int k = news.size() - 1; k >= 0; k--) {
                Article a = news.get(k);
                list.add(map("id", a.id, "title", a.title, "publishdate", a.publishdate, "pcPic", a.pcPic));
            }
            return ok(page(list, r.num("pageindex", 1), r.num("pagesize", 20)));
        });
        s.route("api/news/Get", false, r -> {
            Article a = articleById(r.num("id", -1));
            return a == null ? fail(404, "no such article") : ok(map("id", a.id, "title", a.title,
                    "publishdate", a.publishdate, "pcPic", a.pcPic, "contexts", a.contexts));
        });
        s.route("api/apistock/GetNewsIndex", false, r -> {
            List<Object> list = new ArrayList<>();
            for (int k = news.size() - 1; k >= 0; k--) {
                Article a = news.get(k);
                String text = a.contexts.replaceAll("<[^>]*>", "");
                list.add(map("idkey", String.valueOf(a.id), "title", a.title, "media", a.publisher, "pubTime", a.publishdate,
                        "summary", text.length() > 80 ? text.substring(0, 80) + "…" : text, "thumb", a.pcPic,
                        "url", server.baseUrl() + "news/" + a.id));
            }
            return ok(page(list, r.num("pageindex", 1), r.num("pagesize", 20)));
        });
        s.route("api/apistock/Kuaixun", false, r -> {
            int before = r.num("id", 0);
            List<Object> list = new ArrayList<>();
            for (int k = flashes.size() - 1; k >= 0 && list.size() < 20; k--) {
                Map<String, Object> f = flashes.get(k);
                if (before <= 0 || (Integer) f.get("id") < before) list.add(f);
            }
            return ok(list);
        });
    }

    // ---------------------------------------------------------------- posts

    private Object publish(Req r) {
        Topic t = new Topic();
        t.memberId = r.me.id;
        t.title = r.str("title", "");
        t.contexts = r.str("contexts", "");
        for (String f : r.list("files")) if (!f.isEmpty()) t.pictures.add(f);
        JsonElement themes = r.json.get("themes");
        if (themes != null && themes.isJsonArray()) {
            for (JsonElement th : themes.getAsJsonArray()) {
                t.themes.add(map("name", th.getAsJsonObject().get("name").getAsString(),
                        "stock_code", th.getAsJsonObject().get("stock_code").getAsString()));
            }
        }
        int forward = r.num("forward_id", 0);
        if (forward > 0) {
            if (topic(forward) == null) return fail(NO_TOPIC, "the reposted post is gone");
            t.forwardId = forward;
            topic(forward).forwards++;
        }
        if (t.contexts.isEmpty() && t.pictures.isEmpty() && t.forwardId == null) return fail(EMPTY, "empty post");
        t.id = nextTopicId++;
        topics.add(t);
        return ok(t.id);
    }

    private Object like(Req r, boolean like) {
        Topic t = topic(r.num("id", -1));
        if (t == null) return fail(NO_TOPIC, "no such post");
        if (like) t.likes.add(r.me.id);
        else t.likes.remove(r.me.id);
        return ok(null);
    }

    /** 0: every post, 1: posts of followed members, 2: picked (most liked and commented); never those of hidden members. */
    private List<Object> feed(long me, int kind) {
        List<Topic> list = new ArrayList<>();
        for (Topic t : live()) {
            if (hides(me, t.memberId)) continue;
            if (kind == 1 && follow(me, t.memberId) == null) continue;
            list.add(t);
        }
        if (kind == 2) list.sort(Comparator.comparingInt((Topic t) -> -(2 * t.likes.size() + commentCount(t.id))));
        List<Object> out = new ArrayList<>();
        for (Topic t : list) out.add(json(t, me));
        return out;
    }

    private List<Topic> live() {
        List<Topic> out = new ArrayList<>();
        for (int k = topics.size() - 1; k >= 0; k--) if (!topics.get(k).deleted) out.add(topics.get(k));
        return out;
    }

    private Map<String, Object> json(Topic t, long me) {
        Accounts.Member author = server.accounts.member(t.memberId);
        List<Object> latest = new ArrayList<>();
        for (int k = comments.size() - 1; k >= 0 && latest.size() < 3; k--) {
            Comment c = comments.get(k);
            if (c.topicId == t.id) latest.add(map("memberName", nick(c.memberId), "contexts", c.contexts));
        }
        Topic fwd = t.forwardId == null ? null : topic(t.forwardId);
        return map("id", t.id, "memberId", String.valueOf(t.memberId), "memberName", author.nick, "memberPhoto", author.head,
                "title", t.title, "contexts", t.contexts, "createdate", t.createdate, "likeNum", t.likes.size(),
                "commentNum", commentCount(t.id), "islike", t.likes.contains(me),
                "isfollowing", follow(me, t.memberId) != null, "pictures", pictures(t), "comments", latest,
                "themes", t.themes, "forward", fwd == null ? null : map("id", fwd.id, "title", fwd.title, "pictures", pictures(fwd)));
    }

    private static List<Object> pictures(Topic t) {
        List<Object> out = new ArrayList<>();
        for (String p : t.pictures) out.add(map("url", p));
        return out;
    }

    private Map<String, Object> json(Comment c) {
        Accounts.Member m = server.accounts.member(c.memberId);
        Comment to = c.replyTo == null ? null : comment(c.replyTo);
        return map("id", c.id, "commentId", c.replyTo, "rootCommentId", c.root, "memberId", String.valueOf(c.memberId),
                "memberName", m.nick, "memberPhoto", m.head, "mName", to == null ? null : nick(to.memberId),
                "contexts", c.contexts, "createdate", c.createdate);
    }

    private int commentCount(int topicId) {
        int n = 0;
        for (Comment c : comments) if (c.topicId == topicId) n++;
        return n;
    }

    private Topic topic(int id) {
        for (Topic t : topics) if (t.id == id && !t.deleted) return t;
        return null;
    }

    private Comment comment(int id) {
        for (Comment c : comments) if (c.id == id) return c;
        return null;
    }

    private String nick(long memberId) {
        Accounts.Member m = server.accounts.member(memberId);
        return m == null ? "" : m.nick;
    }

    // ---------------------------------------------------------------- follows

    private long[] follow(long follower, long followee) {
        for (long[] f : follows) if (f[1] == follower && f[2] == followee) return f;
        return null;
    }

    private boolean hides(long me, long other) {
        for (long[] h : hidden) if (h[0] == me && h[1] == other) return true;
        return false;
    }

    /** {fans, following, posts} of a member. */
    int[] counts(long memberId) {
        int fans = 0;
        int following = 0;
        for (long[] f : follows) {
            if (f[2] == memberId) fans++;
            if (f[1] == memberId) following++;
        }
        int posts = 0;
        for (Topic t : topics) if (t.memberId == memberId && !t.deleted) posts++;
        return new int[]{fans, following, posts};
    }

    /** Rows of the follow lists: m* is the followed member, member* the follower. */
    private List<Object> relations(long me, boolean following) {
        List<Object> out = new ArrayList<>();
        for (long[] f : follows) {
            if (following ? f[1] != me : f[2] != me) continue;
            Accounts.Member followee = server.accounts.member(f[2]);
            Accounts.Member follower = server.accounts.member(f[1]);
            out.add(map("mId", String.valueOf(followee.id), "mName", followee.nick, "mPhoto", followee.head,
                    "mFans", counts(followee.id)[0], "memberId", String.valueOf(follower.id), "memberName", follower.nick,
                    "memberPhoto", follower.head, "memberFans", counts(follower.id)[0],
                    "mutual", follow(f[2], f[1]) != null));
        }
        return out;
    }

    /** Another member's profile (UserInfoBean's names; "Fans_id" is the id of my follow of them). */
    private Map<String, Object> publicInfo(Accounts.Member m, long me) {
        int[] c = counts(m.id);
        long[] f = follow(me, m.id);
        return map("id", String.valueOf(m.id), "name", String.valueOf(m.id), "nick", m.nick, "head", m.head, "photo", m.head,
                "sex", m.sex, "state", m.state, "country_code", m.countryCode, "country_two_code", m.countryTwoCode,
                "createdate", HostStandInServer.date(m.created), "Fans_id", f == null ? null : (int) f[0],
                "follow", f == null ? 0 : 1, "mutual", f != null && follow(m.id, me) != null,
                "info", map("member_id", String.valueOf(m.id), "fans", c[0], "following", c[1], "topic", c[2]));
    }

    // ---------------------------------------------------------------- search

    private Object search(Req r) {
        String q = r.str("search", "").toLowerCase(Locale.ROOT);
        String type = r.str("typecode", "all");
        Map<String, Object> data = map();
        if (type.equals("all") || type.equals("member")) {
            List<Object> list = new ArrayList<>();
            for (Accounts.Member m : server.accounts.all()) {
                if (m.state == 2 || q.isEmpty()) continue;
                if (m.nick.toLowerCase(Locale.ROOT).contains(q) || String.valueOf(m.id).equals(q)) {
                    long[] f = follow(r.me.id, m.id);
                    list.add(map("id", String.valueOf(m.id), "name", String.valueOf(m.id), "nick", m.nick, "head", m.head,
                            "photo", m.head, "fansId", f == null ? null : (int) f[0],
                            "mutual", f != null && follow(m.id, r.me.id) != null,
                            "info", map("memberId", String.valueOf(m.id), "fans", counts(m.id)[0])));
                }
            }
            data.put("member", list);
        }
        if (type.equals("all") || type.equals("news")) {
            List<Object> list = new ArrayList<>();
            for (Article a : news) {
                if (!q.isEmpty() && (a.title + " " + a.contexts).toLowerCase(Locale.ROOT).contains(q)) {
                    list.add(map("id", a.id, "title", a.title, "publisher", a.publisher, "createdate", a.publishdate));
                }
            }
            data.put("news", list);
        }
        if (type.equals("all") || type.equals("topic")) {
            List<Object> list = new ArrayList<>();
            for (Topic t : live()) {
                if (!q.isEmpty() && !hides(r.me.id, t.memberId) && (t.title + " " + t.contexts).toLowerCase(Locale.ROOT).contains(q)) {
                    Accounts.Member a = server.accounts.member(t.memberId);
                    list.add(map("id", t.id, "title", blank(t.title) ? t.contexts : t.title, "memberName", a.nick,
                            "memberPhoto", a.head, "createdate", t.createdate));
                }
            }
            data.put("topic", list);
        }
        return ok(data);
    }

    // ---------------------------------------------------------------- news

    private void article(String title, String publisher, String text) {
        Article a = new Article();
        a.id = news.size() + 1;
        a.title = title;
        a.publisher = publisher;
        a.contexts = "<p>" + text + "</p>";
        news.add(a);
        server.route("news/" + a.id, false, r -> new HostStandInServer.Html("<html><head><meta charset=\"utf-8\"><title>"
                + a.title + "</title></head><body><h2>" + a.title + "</h2><p>" + a.publisher + " · " + a.publishdate
                + "</p>" + a.contexts + "</body></html>"));
    }

    private void flash(String text) {
        flashes.add(map("id", flashes.size() + 1, "content", text, "createdate", now()));
    }

    private Article articleById(int id) {
        for (Article a : news) if (a.id == id) return a;
        return null;
    }

    Object operatorNews(Req r) {
        if (blank(r.str("title"))) return fail(400, "no title");
        article(r.str("title", ""), r.str("publisher", "Newsroom"), r.str("contexts", ""));
        return ok(news.size());
    }

    Object operatorFlash(Req r) {
        if (blank(r.str("content"))) return fail(400, "no content");
        flash(r.str("content", ""));
        return ok(flashes.size());
    }

    /** The date part of createdate against optional bounds (their "yyyy-MM-dd" part). */
    private static boolean inRange(String createdate, String start, String end) {
        String day = createdate.substring(0, 10);
        return (blank(start) || day.compareTo(dayOf(start)) >= 0) && (blank(end) || day.compareTo(dayOf(end)) <= 0);
    }

    private static String dayOf(String bound) {
        String t = bound.trim();
        return t.substring(0, Math.min(10, t.length()));
    }
}
