// Stand-in for the member part of the host backend (no machine serves it): sign-up and sign-in by
// mobile + SMS code, mobile or e-mail + password (the app sends MD5 of the password; this side
// keeps only a salted PBKDF2 hash of that), password recovery, sessions and refresh tokens, account
// switching, the member profile and its settings, mobile and e-mail changes, login devices, the
// trade password and its trade token, the broker authorisation code, referral codes. Verification
// codes go to the log (no SMS or mail gateway here).
package com.torteren.standin;

import static com.torteren.standin.HostStandInServer.blank;
import static com.torteren.standin.HostStandInServer.fail;
import static com.torteren.standin.HostStandInServer.log;
import static com.torteren.standin.HostStandInServer.map;
import static com.torteren.standin.HostStandInServer.now;
import static com.torteren.standin.HostStandInServer.ok;

import com.torteren.standin.HostStandInServer.HttpStatus;
import com.torteren.standin.HostStandInServer.Req;

import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

final class Accounts {

    // Answer codes the app's screens tell apart (RegisterActivity, VerificationActivity,
    // EmailLoginActivity, AutoLoginPasswordVerifier, MainActivity2, MoneyOutActivity).
    static final int WRONG_PASSWORD = 100005;
    /** EmailLoginActivity reads 100022 as a wrong password (RegisterActivity reads it as no password set). */
    static final int WRONG_EMAIL_PASSWORD = 100022;
    static final int WRONG_CODE = 100006;
    static final int BAD_MOBILE = 100020;
    static final int NO_SUCH_MEMBER = 100021;
    static final int NO_PASSWORD = 100022;
    static final int ALREADY_REGISTERED = 100023;
    static final int NOTHING_BOUND = 100024;
    static final int IN_USE = 100025;
    static final int VERIFY_FIRST = 100026;
    static final int DEREGISTERED = 100028;
    static final int REFERRAL = 100031;
    static final int DEVICE = 100040;
    static final int TRADE_PWD_NOT_SET = 900003;
    static final int TRADE_PWD_WRONG = 900004;
    static final int TRADE_PWD_LOCKED = 900005;

    static final long CODE_MILLIS = 5 * 60 * 1000L;
    static final long REFRESH_MILLIS = 30L * 24 * 3600 * 1000L;
    static final long VERIFIED_MILLIS = 10 * 60 * 1000L;
    static final int TRADE_PWD_TRIES = 5;
    static final long TRADE_PWD_LOCK_MILLIS = 3600 * 1000L;

    enum State { ACTIVE, CLOSED, SUPERSEDED }

    static final class Session {
        String token;
        long memberId;
        String clientid;
        long lastUsed;
        State state = State.ACTIVE;
    }

    static final class Member {
        long id;
        String nick;
        String head = "";
        String countryCode = "";
        String countryTwoCode = "";
        String mobile = "";
        String email = "";
        String pwd;
        String tradePwd;
        int sex;
        int state = 1;
        String source = "3";
        long created = System.currentTimeMillis();
        String tigerAccountId = "0";
        Long tigerUserId;
        String referralCode;
        Long referredBy;
        int rewardsClaimed;
        Boolean professional;
        int logonoffDuration;
        int tradeTime = 1800;
        boolean multipleDevice;
        String market = "US";
        String language = "";
        String cid;
        String clientid = "";
        int tradePwdError;
        long tradePwdLockedUntil;
        long mobileVerifiedUntil;
        long emailVerifiedUntil;
    }

    static final class Device {
        int id;
        long memberId;
        String deviceid;
        String brand = "";
        String model = "";
        String type = "android";
        String createdate = now();
    }

    private static final class Code {
        String code;
        long expires;
    }

    private final HostStandInServer server;
    private final Map<Long, Member> members = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, long[]> refreshTokens = new HashMap<>(); // token -> {memberId, expires}
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final List<Device> devices = new ArrayList<>();
    private final Map<String, long[]> tradeTokens = new HashMap<>(); // token -> {memberId, expires}
    private long nextMemberId = 100001;
    private int nextDeviceId = 1;
    private final long idleMillis = Long.getLong("roro.standin.sessionIdleMinutes", 7 * 24 * 60L) * 60_000L;

    Accounts(HostStandInServer s) {
        server = s;
        s.route("api/home/SendSms", false, this::sendSms);
        s.route("api/home/sendemailcode", false, r -> sendCode(r, emailTarget(r.str("email"))));
        s.route("api/home/LogonMobile", false, this::logonMobile);
        s.route("api/home/Register", false, this::register);
        s.route("api/home/Logon", false, this::logon);
        s.route("api/home/logonemail", false, this::logon);
        s.route("api/home/verifymobile", false, r -> checkOnly(r, mobileOrEmailTarget(r.str("country_code"), r.str("mobile")), r.str("sms_code")));
        s.route("api/home/VerifyCode", false, r -> checkOnly(r, mobileOrEmailTarget(r.str("country_code"), r.str("mobile")), r.str("sms_code")));
        s.route("api/home/findpwd", false, r -> findPassword(r, mobileOrEmailTarget(r.str("country_code"), r.str("mobile"))));
        s.route("api/home/findpwdbyemail", false, r -> findPassword(r, emailTarget(r.str("email"))));
        s.route("api/home/SwitchLogon", false, this::switchLogon);
        s.route("api/home/GetAccounts", true, this::getAccounts);

        s.route("api/member/Info", true, r -> ok(info(r.me)));
        s.route("api/member/UpdateNick", true, r -> set(r, () -> r.me.nick = require(r.str("nick"))));
        s.route("api/member/UpdateSex", true, r -> set(r, () -> r.me.sex = r.num("sex", 0)));
        s.route("api/member/UpdateLogonoffDuration", true, r -> set(r, () -> r.me.logonoffDuration = r.num("duration", 0)));
        s.route("api/member/SetTradeTime", true, r -> set(r, () -> r.me.tradeTime = r.num("seconds", r.me.tradeTime)));
        s.route("api/member/UpdateCID", true, r -> set(r, () -> r.me.cid = r.str("cid")));
        s.route("api/member/UpdateLanguage", true, r -> set(r, () -> r.me.language = r.str("language", "")));
        s.route("api/member/UploadPhoto", true, this::uploadPhoto);
        // The market-data questionnaire's answer: professional investor or not (null: not answered).
        s.route("api/member/SetProfessional", true, r -> set(r, () -> r.me.professional = r.bool("professional")));
        s.route("api/accountindividual/IsProfessional", true, r -> ok(map("professional", r.me.professional)));
        s.route("api/member/UpdatePwd", true, r -> {
            if (!consumeOwnCode(r.me, r.str("sms_code"))) return fail(WRONG_CODE, "wrong or expired verification code");
            r.me.pwd = hash(require(r.str("pwd")));
            return ok(null);
        });
        s.route("api/member/LogoffMember", true, r -> {
            r.me.state = 2;
            for (Session x : sessions.values()) if (x.memberId == r.me.id) x.state = State.CLOSED;
            return ok(null);
        });
        s.route("api/member/SendMobileSms", true, r -> blank(r.me.mobile)
                ? fail(NOTHING_BOUND, "no mobile bound") : sendCode(r, mobileTarget(r.me.countryCode, r.me.mobile)));
        s.route("api/member/SendNewMobileSms", true, r -> {
            Member other = byMobile(r.str("country_code"), r.str("mobile"));
            if (other != null && other != r.me) return fail(IN_USE, "mobile already in use");
            return sendCode(r, mobileTarget(r.str("country_code"), r.str("mobile")));
        });
        s.route("api/member/verifymobile", true, r -> {
            if (!mobileTarget(r.me.countryCode, r.me.mobile).equals(mobileTarget(r.str("country_code"), r.str("mobile"))))
                return fail(WRONG_CODE, "not the bound mobile");
            if (!check(mobileTarget(r.me.countryCode, r.me.mobile), r.str("sms_code"), true)) return fail(WRONG_CODE, "wrong or expired verification code");
            r.me.mobileVerifiedUntil = System.currentTimeMillis() + VERIFIED_MILLIS;
            return ok(null);
        });
        s.route("api/member/UpdateMobile", true, this::updateMobile);
        s.route("api/member/IsExistMobile", true, r -> ok(byMobile(r.str("country_code"), r.str("mobile")) != null));
        s.route("api/member/SendEmailCode", true, r -> blank(r.me.email) || !r.me.email.equalsIgnoreCase(r.str("email", ""))
                ? fail(NOTHING_BOUND, "not the bound e-mail") : sendCode(r, emailTarget(r.me.email)));
        s.route("api/member/SendNewEmailCode", true, r -> {
            Member other = byEmail(r.str("email"));
            if (other != null && other != r.me) return fail(IN_USE, "e-mail already in use");
            return sendCode(r, emailTarget(r.str("email")));
        });
        s.route("api/member/VerifyEmail", true, r -> {
            if (blank(r.me.email) || !r.me.email.equalsIgnoreCase(r.str("email", ""))) return fail(WRONG_CODE, "not the bound e-mail");
            if (!check(emailTarget(r.me.email), r.str("email_code"), true)) return fail(WRONG_CODE, "wrong or expired verification code");
            r.me.emailVerifiedUntil = System.currentTimeMillis() + VERIFIED_MILLIS;
            return ok(null);
        });
        s.route("api/member/UpdateEmail", true, this::updateEmail);
        s.route("api/member/IsUsableEmail", true, r -> {
            Member other = byEmail(r.str("email"));
            return ok(other == null || other == r.me);
        });

        s.route("api/member/IsSetTradePwd", true, r -> r.me.tradePwd == null
                ? fail(TRADE_PWD_NOT_SET, "trade password not set") : ok(null));
        s.route("api/member/updateTradePwd", true, r -> {
            if (!consumeOwnCode(r.me, r.str("sms_code"))) return fail(WRONG_CODE, "wrong or expired verification code");
            r.me.tradePwd = hash(require(r.str("pwd")));
            r.me.tradePwdError = 0;
            r.me.tradePwdLockedUntil = 0;
            return ok(null);
        });
        s.route("api/Tiger/TradeAuthorization", true, this::tradeAuthorization);
        s.route("api/Tiger/GetTigerAuthCode", true, r -> ok(TigerAuthCodes.issue(String.valueOf(r.me.id), r.me.tigerAccountId, server.opening.passportName(r.me))));

        s.route("api/deviceinfo/Get", true, r -> {
            List<Object> list = new ArrayList<>();
            for (Device d : devices) {
                if (d.memberId != r.me.id) continue;
                list.add(map("id", d.id, "member_id", String.valueOf(d.memberId), "deviceid", d.deviceid,
                        "device_brand", d.brand, "device_model", d.model, "device_type", d.type, "city", "",
                        "createdate", d.createdate));
            }
            return ok(list);
        });
        s.route("api/deviceinfo/add", true, r -> {
            // The device in use: the id the app sends, else the one the session signed in from, else its make.
            String id = !blank(r.str("deviceid")) ? r.str("deviceid") : !blank(r.session.clientid) ? r.session.clientid
                    : require(r.str("device_brand", "") + " " + r.str("device_model", ""));
            Device d = device(r.me.id, id.trim());
            d.brand = r.str("device_brand", d.brand);
            d.model = r.str("device_model", d.model);
            d.type = r.str("device_type", d.type);
            return ok(null);
        });
        s.route("api/deviceinfo/remove", true, r -> {
            int id = r.num("id", -1);
            Device d = devices.stream().filter(x -> x.id == id && x.memberId == r.me.id).findFirst().orElse(null);
            if (d == null) return fail(DEVICE, "no such device");
            if (d.deviceid.equals(r.session.clientid)) return fail(DEVICE, "this is the device in use");
            devices.remove(d);
            for (Session x : sessions.values()) {
                if (x.memberId == r.me.id && d.deviceid.equals(x.clientid) && x.state == State.ACTIVE) x.state = State.SUPERSEDED;
            }
            return ok(null);
        });
        s.route("api/deviceinfo/multipleDevice", true, r -> set(r, () -> r.me.multipleDevice = r.bool("multiple")));

        s.route("api/referral/my", true, r -> ok(referralState(r.me)));
        // The page a shared referral_link opens.
        s.route("invite", false, r -> new HostStandInServer.Html("<html><body><h3>You are invited</h3><p>Sign up in the app "
                + "and enter the referral code <b>" + r.str("referral_code", "").replaceAll("[^A-Za-z0-9_]", "") + "</b>.</p></body></html>"));
        s.route("api/referral/inviter", true, r -> {
            Member inviter = byReferralCode(r.str("code"));
            if (inviter == null) return fail(REFERRAL, "unknown referral code");
            return ok(map("id", String.valueOf(inviter.id), "name", inviter.nick, "nick", inviter.nick,
                    "head", inviter.head, "referral_code", inviter.referralCode));
        });
        s.route("api/referral/bind", true, r -> {
            Member inviter = byReferralCode(r.str("referral_code"));
            if (inviter == null) return fail(REFERRAL, "unknown referral code");
            if (r.me.referredBy != null) return fail(REFERRAL, "a referral code is already bound");
            if (inviter == r.me) return fail(REFERRAL, "this is your own referral code");
            if (!isNewUser(r.me)) return fail(REFERRAL, "only new members can bind a referral code");
            r.me.referredBy = inviter.id;
            return ok(referralState(r.me));
        });
        s.route("api/referral/claim", true, r -> {
            int unclaimed = invitees(r.me).size() - r.me.rewardsClaimed;
            if (unclaimed <= 0) return fail(REFERRAL, "no reward to claim");
            r.me.rewardsClaimed += unclaimed;
            return ok(map("claimed", unclaimed));
        });
    }

    // ---------------------------------------------------------------- sessions

    /** Puts the request's session and member on it; a route that needs one answers 401 or 409 without it. */
    void attachSession(Req r, boolean required) {
        String auth = r.authorization;
        String token = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
        Session s = token == null ? null : sessions.get(token);
        long t = System.currentTimeMillis();
        if (s != null && s.state == State.ACTIVE && t - s.lastUsed > idleMillis) s.state = State.CLOSED;
        if (s != null && s.state == State.ACTIVE) {
            s.lastUsed = t;
            r.session = s;
            r.me = members.get(s.memberId);
            return;
        }
        if (!required) return;
        if (s != null && s.state == State.SUPERSEDED) throw new HttpStatus(409, "signed in on another device");
        throw new HttpStatus(401, s == null ? "not signed in" : "session ended");
    }

    /** Opens a session (token in the LW-Token header) and answers with the login data. */
    private Object signIn(Req r, Member m, String clientid) {
        if (m.state == 2) return fail(DEREGISTERED, "account has been cancelled");
        if (!m.multipleDevice && !blank(clientid)) {
            for (Session x : sessions.values()) {
                if (x.memberId == m.id && x.state == State.ACTIVE && !blank(x.clientid) && !x.clientid.equals(clientid)) {
                    x.state = State.SUPERSEDED;
                }
            }
        }
        Session s = new Session();
        s.token = HostStandInServer.randomHex(24);
        s.memberId = m.id;
        s.clientid = clientid;
        s.lastUsed = System.currentTimeMillis();
        sessions.put(s.token, s);
        r.newToken = s.token;
        if (!blank(clientid)) {
            m.clientid = clientid;
            device(m.id, clientid);
        }
        String retoken = HostStandInServer.randomHex(24);
        refreshTokens.put(retoken, new long[]{m.id, System.currentTimeMillis() + REFRESH_MILLIS});
        return ok(map("id", m.id, "name", String.valueOf(m.id), "nick", m.nick, "head", m.head,
                "retoken", retoken, "tigerAccountId", m.tigerAccountId, "diff", null));
    }

    private Object logon(Req r) {
        boolean byEmail = r.path.toLowerCase(Locale.ROOT).endsWith("logonemail");
        Member m = byEmail ? byEmail(r.str("email")) : byMobile(r.str("country_code"), r.str("mobile"));
        if (m == null) return fail(NO_SUCH_MEMBER, "no such member");
        if (m.state == 2) return fail(DEREGISTERED, "account has been cancelled");
        if (m.pwd == null) return fail(NO_PASSWORD, "no login password set");
        if (!matches(r.str("pwd"), m.pwd)) return fail(byEmail ? WRONG_EMAIL_PASSWORD : WRONG_PASSWORD, "wrong password");
        return signIn(r, m, r.str("clientid"));
    }

    /** Mobile + SMS code: signs in, and signs up a mobile not seen before. */
    private Object logonMobile(Req r) {
        String cc = r.str("country_code");
        String mobile = r.str("mobile");
        if (!validMobile(mobile)) return fail(BAD_MOBILE, "invalid mobile number");
        if (!check(mobileTarget(cc, mobile), r.str("sms_code"), true)) return fail(WRONG_CODE, "wrong or expired verification code");
        Member m = byMobile(cc, mobile);
        if (m == null) m = create(cc, mobile, r.str("two_code"), r.str("source", "3"), r.str("referral_code"));
        return signIn(r, m, r.str("clientid"));
    }

    private Object register(Req r) {
        String cc = r.str("country_code");
        String mobile = r.str("mobile");
        if (!validMobile(mobile)) return fail(BAD_MOBILE, "invalid mobile number");
        if (byMobile(cc, mobile) != null) return fail(ALREADY_REGISTERED, "mobile already registered");
        if (!check(mobileTarget(cc, mobile), r.str("sms_code"), true)) return fail(WRONG_CODE, "wrong or expired verification code");
        Member m = create(cc, mobile, r.str("two_code"), r.str("source", "3"), r.str("referral_code"));
        if (!blank(r.str("pwd"))) m.pwd = hash(r.str("pwd"));
        return signIn(r, m, r.str("clientid"));
    }

    private Member create(String cc, String mobile, String twoCode, String source, String referralCode) {
        Member m = new Member();
        m.id = nextMemberId++;
        m.countryCode = digits(cc);
        m.mobile = mobile.trim();
        m.countryTwoCode = blank(twoCode) ? server.content.twoCodeOf(m.countryCode) : twoCode.trim();
        m.nick = "User" + m.mobile.substring(Math.max(0, m.mobile.length() - 4));
        m.source = source;
        m.referralCode = "RO_" + HostStandInServer.randomHex(4).toUpperCase(Locale.ROOT);
        Member inviter = byReferralCode(referralCode);
        if (inviter != null) m.referredBy = inviter.id;
        members.put(m.id, m);
        server.watchlist.createGroups(m.id);
        server.content.notify(m.id, 1, "Welcome", "Your account " + m.id + " has been created.", null);
        return m;
    }

    private Object switchLogon(Req r) {
        long[] rt = refreshTokens.get(r.str("retoken", ""));
        Member m = rt == null ? null : members.get(rt[0]);
        if (m == null || rt[1] < System.currentTimeMillis() || !String.valueOf(m.id).equals(r.str("clientid", ""))) {
            return fail(401, "the saved sign-in of this account has expired");
        }
        return signIn(r, m, null);
    }

    private Object getAccounts(Req r) {
        List<Object> list = new ArrayList<>();
        for (String id : r.list("ids")) {
            Member m = member(id);
            if (m == null || m.state == 2) continue;
            list.add(map("id", String.valueOf(m.id), "name", String.valueOf(m.id), "nick", m.nick, "head", m.head,
                    "current", m == r.me));
        }
        return ok(list);
    }

    // ---------------------------------------------------------------- verification codes

    private Object sendSms(Req r) {
        if (!validMobile(r.str("mobile"))) return fail(BAD_MOBILE, "invalid mobile number");
        return sendCode(r, mobileTarget(r.str("country_code"), r.str("mobile")));
    }

    private Object sendCode(Req r, String target) {
        if (blank(target) || target.endsWith(" ")) return fail(BAD_MOBILE, "no address to send a code to");
        Code c = new Code();
        c.code = String.format("%06d", HostStandInServer.RANDOM.nextInt(1_000_000));
        c.expires = System.currentTimeMillis() + CODE_MILLIS;
        codes.put(target, c);
        lastCodes.put(target, c.code);
        log("verification code for " + target + " (" + r.path + "): " + c.code);
        return ok(null);
    }

    String lastCode(String target) {
        return lastCodes.get(target == null ? "" : target.trim().toLowerCase(Locale.ROOT));
    }

    /** True when the code is the one last sent to the target and still valid; a consumed code cannot be used again. */
    private boolean check(String target, String code, boolean consume) {
        Code c = codes.get(target);
        if (c == null || code == null || c.expires < System.currentTimeMillis() || !c.code.equals(code.trim())) return false;
        if (consume) codes.remove(target);
        return true;
    }

    private Object checkOnly(Req r, String target, String code) {
        return check(target, code, false) ? ok(null) : fail(WRONG_CODE, "wrong or expired verification code");
    }

    /** A code sent to the member's own mobile or e-mail. */
    private boolean consumeOwnCode(Member m, String code) {
        return (!blank(m.mobile) && check(mobileTarget(m.countryCode, m.mobile), code, true))
                || (!blank(m.email) && check(emailTarget(m.email), code, true));
    }

    private Object findPassword(Req r, String target) {
        Member m = target.contains("@") ? byEmail(target) : memberByTarget(target);
        if (m == null) return fail(NO_SUCH_MEMBER, "no such member");
        if (m.state == 2) return fail(DEREGISTERED, "account has been cancelled");
        if (!check(target, r.str("sms_code"), true)) return fail(WRONG_CODE, "wrong or expired verification code");
        m.pwd = hash(require(r.str("pwd")));
        return ok(null);
    }

    static String mobileTarget(String cc, String mobile) {
        return "+" + digits(cc) + " " + (mobile == null ? "" : mobile.trim());
    }

    static String emailTarget(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    /** The app sends e-mail addresses as "mobile" with country code "00" on the recovery screens. */
    private static String mobileOrEmailTarget(String cc, String mobile) {
        return "00".equals(cc) || (mobile != null && mobile.contains("@")) ? emailTarget(mobile) : mobileTarget(cc, mobile);
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    private static boolean validMobile(String mobile) {
        return mobile != null && mobile.trim().matches("[0-9]{5,15}");
    }

    // ---------------------------------------------------------------- members

    Member member(String id) {
        try {
            return id == null ? null : members.get(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    Member member(long id) {
        return members.get(id);
    }

    List<Member> all() {
        return new ArrayList<>(members.values());
    }

    private Member byMobile(String cc, String mobile) {
        return memberByTarget(mobileTarget(cc, mobile));
    }

    private Member memberByTarget(String target) {
        for (Member m : members.values()) {
            if (!blank(m.mobile) && mobileTarget(m.countryCode, m.mobile).equals(target)) return m;
        }
        return null;
    }

    private Member byEmail(String email) {
        if (blank(email)) return null;
        for (Member m : members.values()) if (m.email.equalsIgnoreCase(email.trim())) return m;
        return null;
    }

    private Member byReferralCode(String code) {
        if (blank(code)) return null;
        for (Member m : members.values()) if (m.referralCode.equalsIgnoreCase(code.trim())) return m;
        return null;
    }

    /** The member profile (api/member/Info), with the snake_case names MemberInfoBean reads. */
    Map<String, Object> info(Member m) {
        int[] counts = server.community.counts(m.id);
        Map<String, Object> info = map("id", (int) m.id, "member_id", String.valueOf(m.id), "fans", counts[0],
                "following", counts[1], "topic", counts[2], "authentication", m.tigerAccountId.equals("0") ? 0 : 1,
                "logonoff_duration", m.logonoffDuration, "device_id", 0, "multiple_device", m.multipleDevice,
                "market", m.market, "cid", m.cid, "clientid", m.clientid, "language", m.language,
                "trade_pwd_error", m.tradePwdError,
                "trade_pwd_disabeld", m.tradePwdLockedUntil > System.currentTimeMillis() ? HostStandInServer.date(m.tradePwdLockedUntil) : null,
                "createdate", HostStandInServer.date(m.created));
        return map("id", String.valueOf(m.id), "name", String.valueOf(m.id), "nick", m.nick, "head", m.head,
                "photo", m.head, "mobile", m.mobile, "email", m.email, "country_code", m.countryCode,
                "country_two_code", m.countryTwoCode, "sex", m.sex, "state", m.state, "source", m.source,
                "agentid", 0, "tigerAccountId", m.tigerAccountId, "tiger_userId", m.tigerUserId,
                "trade_time", m.tradeTime, "has_login_password", m.pwd != null, "question", m.professional != null,
                "limits", new ArrayList<>(), "isdel", m.state == 2, "createdate", HostStandInServer.date(m.created),
                "info", info);
    }

    private interface Change {
        void apply();
    }

    private Object set(Req r, Change change) {
        change.apply();
        return ok(null);
    }

    private static String require(String v) {
        if (blank(v)) throw new IllegalArgumentException("missing value");
        return v.trim();
    }

    private Object uploadPhoto(Req r) {
        Req.Part p = r.file();
        if (p == null) return fail(400, "no file");
        r.me.head = server.saveFile("head", p);
        return ok(r.me.head);
    }

    private Object updateMobile(Req r) {
        Member m = r.me;
        if (!blank(m.mobile) && m.mobileVerifiedUntil < System.currentTimeMillis()) return fail(VERIFY_FIRST, "verify the bound mobile first");
        String cc = r.str("country_code");
        String mobile = r.str("mobile");
        if (!validMobile(mobile)) return fail(BAD_MOBILE, "invalid mobile number");
        Member other = byMobile(cc, mobile);
        if (other != null && other != m) return fail(IN_USE, "mobile already in use");
        if (!check(mobileTarget(cc, mobile), r.str("sms_code"), true)) return fail(WRONG_CODE, "wrong or expired verification code");
        m.countryCode = digits(cc);
        m.mobile = mobile.trim();
        m.countryTwoCode = server.content.twoCodeOf(m.countryCode);
        m.mobileVerifiedUntil = 0;
        return ok(null);
    }

    private Object updateEmail(Req r) {
        Member m = r.me;
        if (!blank(m.email) && m.emailVerifiedUntil < System.currentTimeMillis()) return fail(VERIFY_FIRST, "verify the bound e-mail first");
        String email = r.str("email", "");
        if (!email.contains("@")) return fail(BAD_MOBILE, "invalid e-mail address");
        Member other = byEmail(email);
        if (other != null && other != m) return fail(IN_USE, "e-mail already in use");
        if (!check(emailTarget(email), r.str("email_code"), true)) return fail(WRONG_CODE, "wrong or expired verification code");
        m.email = email;
        m.emailVerifiedUntil = 0;
        return ok(null);
    }

    private Device device(long memberId, String deviceid) {
        for (Device d : devices) if (d.memberId == memberId && d.deviceid.equals(deviceid)) return d;
        Device d = new Device();
        d.id = nextDeviceId++;
        d.memberId = memberId;
        d.deviceid = deviceid;
        devices.add(d);
        return d;
    }

    // ---------------------------------------------------------------- trade password, broker account

    private Object tradeAuthorization(Req r) {
        Object refused = checkTradePwd(r.me, r.str("tradePwd"));
        if (refused != null) return refused;
        String token = HostStandInServer.randomHex(16);
        tradeTokens.put(token, new long[]{r.me.id, System.currentTimeMillis() + r.me.tradeTime * 1000L});
        return ok(token);
    }

    Object checkTradePwd(Member m, String pwd) {
        long t = System.currentTimeMillis();
        if (m.tradePwd == null) return fail(TRADE_PWD_NOT_SET, "trade password not set");
        if (m.tradePwdLockedUntil > t) return fail(TRADE_PWD_LOCKED, "trade password locked until " + HostStandInServer.date(m.tradePwdLockedUntil));
        if (!matches(pwd, m.tradePwd)) {
            m.tradePwdError++;
            if (m.tradePwdError >= TRADE_PWD_TRIES) {
                m.tradePwdError = 0;
                m.tradePwdLockedUntil = t + TRADE_PWD_LOCK_MILLIS;
                return fail(TRADE_PWD_LOCKED, "trade password locked until " + HostStandInServer.date(m.tradePwdLockedUntil));
            }
            return fail(TRADE_PWD_WRONG, "wrong trade password, " + (TRADE_PWD_TRIES - m.tradePwdError) + " tries left");
        }
        m.tradePwdError = 0;
        return null;
    }

    /** Operator: a back office approving an account application gives the member a broker account. */
    Object openTradingAccount(Req r) {
        Member m = !blank(r.str("id")) ? member(r.str("id"))
                : !blank(r.str("email")) ? byEmail(r.str("email")) : byMobile(r.str("country_code"), r.str("mobile"));
        if (m == null) return fail(NO_SUCH_MEMBER, "no such member");
        if (m.tigerAccountId.equals("0")) {
            m.tigerAccountId = String.valueOf(50_000_000 + HostStandInServer.RANDOM.nextInt(40_000_000));
            m.tigerUserId = 1_000_000_000L + m.id;
            server.content.notify(m.id, 3, "Account opened", "Your trading account " + m.tigerAccountId + " is open.",
                    "{\"status\":" + AccountOpening.APPROVED + "}");
        }
        return ok(info(m));
    }

    // ---------------------------------------------------------------- referral

    private boolean isNewUser(Member m) {
        return m.referredBy == null && System.currentTimeMillis() - m.created < 7L * 24 * 3600 * 1000L;
    }

    private List<Member> invitees(Member m) {
        List<Member> out = new ArrayList<>();
        for (Member x : members.values()) if (x.referredBy != null && x.referredBy == m.id) out.add(x);
        return out;
    }

    private Map<String, Object> referralState(Member m) {
        List<Object> invited = new ArrayList<>();
        for (Member x : invitees(m)) invited.add(map("nick", x.nick, "createdate", HostStandInServer.date(x.created)));
        Member inviter = m.referredBy == null ? null : members.get(m.referredBy);
        return map("referral_code", m.referralCode,
                "referral_link", server.baseUrl() + "invite?referral_code=" + m.referralCode,
                "bound_referral_code", inviter == null ? "" : inviter.referralCode,
                "is_new_user", isNewUser(m), "invited_count", invited.size(), "invited", invited,
                "reward_claimable", invited.size() - m.rewardsClaimed, "reward_claimed", m.rewardsClaimed);
    }

    // ---------------------------------------------------------------- password hashing

    static String hash(String secret) {
        byte[] salt = new byte[16];
        HostStandInServer.RANDOM.nextBytes(salt);
        return Base64.getEncoder().encodeToString(salt) + ":" + pbkdf2(secret, salt);
    }

    static boolean matches(String secret, String stored) {
        if (secret == null || stored == null) return false;
        String[] parts = stored.split(":");
        return pbkdf2(secret.trim(), Base64.getDecoder().decode(parts[0])).equals(parts[1]);
    }

    private static String pbkdf2(String secret, byte[] salt) {
        try {
            KeySpec spec = new PBEKeySpec(secret.trim().toCharArray(), salt, 10_000, 256);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            return Base64.getEncoder().encodeToString(key);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
