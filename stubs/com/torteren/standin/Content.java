// Stand-in for the reference and message parts of the host backend: notices with read marks
// (api/notice/*; type 1 system, 2 funds, 3 other; readState 1 unread, 2 read), the help centre
// (api/question/*), feedback, app versions (api/appversion/*), agreements (api/refdata/GetAgreement),
// countries, deposit methods (api/fundorder/GetPayments), customer service agents and the home
// page's promotion and holiday lists, and share cards of a position (PNGs drawn here). The texts it starts with are the stand-in's own and say so;
// an operator adds notices and versions with POST /standin/notice/add and /standin/appversion/add.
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
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Content {

    static final class Notice {
        int id;
        long memberId; // 0: every member
        int type;
        String title;
        String contexts;
        String extra;
        String createdate = now();
        final Set<Long> readBy = new HashSet<>();
    }

    static final class Version {
        int id;
        int versionCode;
        String versionNumber;
        String title;
        String contexts;
        boolean force;
        String url = "";
        String source = "Android";
        String publishdate = now();
    }

    private final HostStandInServer server;
    private final List<Notice> notices = new ArrayList<>();
    private final List<Version> versions = new ArrayList<>();
    private final List<Object> feedback = new ArrayList<>();
    private final List<Map<String, Object>> categories = new ArrayList<>();
    private final List<Map<String, Object>> countries = new ArrayList<>();
    private int nextNoticeId = 1;
    private int nextQuestionId = 1;

    Content(HostStandInServer s) {
        server = s;
        seedCountries();
        seedHelp();
        Version v = new Version();
        v.id = 1;
        v.versionCode = appBuildConfig("VERSION_CODE", 1);
        v.versionNumber = String.valueOf(appBuildConfig("VERSION_NAME", "V1.0.0"));
        v.title = v.versionNumber;
        v.contexts = "The version this stand-in was started with.";
        versions.add(v);

        s.route("api/notice/getData", true, r -> {
            List<Object> list = new ArrayList<>();
            for (Notice n : mine(r.me.id, r.num("type", 0))) list.add(json(n, r.me.id));
            return ok(page(list, r.num("pageindex", 1), r.num("pagesize", 20)));
        });
        s.route("api/notice/GetNoReadCount", true, r -> {
            List<Object> list = new ArrayList<>();
            for (int type = 1; type <= 3; type++) {
                int count = 0;
                for (Notice n : mine(r.me.id, type)) if (!n.readBy.contains(r.me.id)) count++;
                list.add(map("type", type, "count", count));
            }
            return ok(list);
        });
        s.route("api/notice/GetNoRead", true, r -> {
            for (Notice n : mine(r.me.id, 1)) {
                if (!n.readBy.contains(r.me.id)) {
                    return ok(map("sysNotice", map("id", String.valueOf(n.id), "title", n.title, "contexts", n.contexts,
                            "createdate", n.createdate)));
                }
            }
            return ok(map("sysNotice", null));
        });
        s.route("api/notice/markRead", true, r -> {
            for (Notice n : mine(r.me.id, r.num("type", 0))) n.readBy.add(r.me.id);
            return ok(null);
        });
        s.route("api/notice/Read", true, r -> {
            for (Notice n : mine(r.me.id, 0)) {
                if (String.valueOf(n.id).equals(r.str("id", ""))) {
                    n.readBy.add(r.me.id);
                    return ok(null);
                }
            }
            return fail(404, "no such notice");
        });

        s.route("api/question/GetCategory", false, r -> ok(categories));
        s.route("api/question/GetByCategoryId", false, r -> {
            for (Map<String, Object> c : categories) {
                if (String.valueOf(c.get("id")).equals(r.str("cid", ""))) return ok(c.get("questions"));
            }
            return ok(new ArrayList<>());
        });
        s.route("api/question/GetById", false, r -> {
            for (Map<String, Object> c : categories) {
                for (Object q : (List<?>) c.get("questions")) {
                    if (String.valueOf(((Map<?, ?>) q).get("id")).equals(r.str("id", ""))) return ok(q);
                }
            }
            return fail(404, "no such question");
        });
        s.route("api/question/Query", false, r -> {
            String kw = r.str("kw", "").toLowerCase(Locale.ROOT);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : categories) {
                List<Object> hits = new ArrayList<>();
                for (Object q : (List<?>) c.get("questions")) {
                    Map<?, ?> m = (Map<?, ?>) q;
                    if ((m.get("problem") + " " + m.get("answer")).toLowerCase(Locale.ROOT).contains(kw)) hits.add(q);
                }
                if (!hits.isEmpty()) out.add(map("id", c.get("id"), "name", c.get("name"), "questions", hits));
            }
            return ok(out);
        });
        s.route("api/feedback/Add", true, r -> {
            String text = r.str("content", "");
            if (text.isEmpty()) return fail(400, "empty feedback");
            List<Object> pictures = new ArrayList<>();
            JsonElement given = r.json.get("pictures");
            if (given != null && given.isJsonArray()) {
                for (JsonElement p : given.getAsJsonArray()) pictures.add(p.getAsJsonObject().get("url").getAsString());
            }
            for (Req.Part p : r.parts) pictures.add(server.saveFile("feedback", p));
            feedback.add(map("memberId", r.me.id, "content", text, "pictures", pictures, "createdate", now()));
            HostStandInServer.log("feedback from member " + r.me.id + ": " + text);
            return ok(null);
        });
        s.route("api/topic/uploadFile", true, r -> {
            List<Object> paths = new ArrayList<>();
            for (Req.Part p : r.parts) paths.add(server.saveFile("pic", p));
            return paths.isEmpty() ? fail(400, "no file") : ok(paths);
        });

        s.route("api/appversion/GetLatest", false, r -> {
            Version latest = null;
            for (Version v2 : versions) {
                if (v2.source.equalsIgnoreCase(r.str("source", "Android")) && (latest == null || v2.versionCode > latest.versionCode)) latest = v2;
            }
            return latest == null ? fail(404, "no version") : ok(map("versionCode", latest.versionCode,
                    "versionNumber", latest.versionNumber, "force", latest.force, "url", latest.url, "md5", "",
                    "packageName", "com.norvafen.roro"));
        });
        s.route("api/appversion/GetData", false, r -> {
            List<Object> list = new ArrayList<>();
            for (int k = versions.size() - 1; k >= 0; k--) {
                Version v2 = versions.get(k);
                if (blank(r.str("source")) || v2.source.equalsIgnoreCase(r.str("source"))) {
                    list.add(map("id", v2.id, "title", v2.title, "publishdate", v2.publishdate));
                }
            }
            return ok(page(list, r.num("pageindex", 1), r.num("pagesize", 20)));
        });
        s.route("api/appversion/Get", false, r -> {
            for (Version v2 : versions) {
                if (v2.id == r.num("id", -1)) {
                    return ok(map("id", v2.id, "title", v2.title, "publishdate", v2.publishdate, "contexts", v2.contexts));
                }
            }
            return fail(404, "no such version");
        });

        s.route("api/refdata/GetAgreement", false, r -> {
            String type = r.str("typecode", "");
            String title = (String) AGREEMENTS.get(type);
            if (title == null) return fail(404, "no such agreement: " + type);
            return map("id", type.hashCode() & 0xffff, "typecode", type, "title", title,
                    "contexts", "<p>" + title + " of the host app. This text is served by the host backend stand-in on "
                            + "this machine; the operator's own text goes here.</p>",
                    "language", r.language, "createdate", now(), "updatedate", now(), "creater", "", "updater", "");
        });
        s.route("api/refdata/GetAllCountry", false, r -> countries);
        s.route("api/ExternalLinks/GetList", false, r -> ok(new ArrayList<>()));
        s.route("api/home/GetPromotion", false, r -> ok(new ArrayList<>()));
        s.route("api/refdata/GetFestivalNotice", false, r -> ok(new ArrayList<>()));
        s.route("api/home/GetCustomerService", true, r -> {
            List<Object> list = new ArrayList<>();
            list.add(map("id", 1, "user_id", 1, "im_id", "service_1", "kfcode", "CS001", "nick", "Customer Service",
                    "head", "", "photo", "", "state", 1, "diff", 0, "isdel", false, "createdate", now()));
            return ok(list);
        });
        s.route("api/refdata/SharePoster", true, this::sharePoster);
        s.route("payment/other", false, r -> new HostStandInServer.Html(
                "<html><body><h3>Other deposit methods</h3><p>Transfer to the account shown under SWIFT and "
                        + "send the receipt with the deposit form.</p></body></html>"));
        s.route("payment/gateway", false, r -> new HostStandInServer.Html(
                "<html><body><h3>Payment gateway</h3><p>No payment gateway is connected to this stand-in; "
                        + "use a bank transfer.</p></body></html>"));
    }

    /**
     * Share cards of a position (api/refdata/SharePoster?profit=ratio&symbol=&name=&marketPrice=&avgPrice=),
     * one per template, drawn as PNGs. StockMarketShareActivity keeps the part of each address after
     * "roroV2" and loads it under its base, so each card is served at both paths.
     */
    private Object sharePoster(Req r) {
        double profit;
        try {
            profit = Double.parseDouble(r.str("profit", ""));
        } catch (NumberFormatException e) {
            return fail(400, "profit must be a number");
        }
        String[] lines = {r.str("name", "") + "  " + r.str("symbol", ""), String.format(Locale.ROOT, "%+.2f%%", profit * 100),
                "Price " + r.str("marketPrice", "") + "   Cost " + r.str("avgPrice", "")};
        List<Object> urls = new ArrayList<>();
        String id = HostStandInServer.randomHex(6);
        int[][] templates = {{0xFFFFFF, 0x222222}, {0x1B1F3B, 0xFFFFFF}};
        for (int t = 0; t < templates.length; t++) {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(540, 720, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new java.awt.Color(templates[t][0]));
            g.fillRect(0, 0, 540, 720);
            for (int k = 0; k < lines.length; k++) {
                g.setColor(k == 1 ? new java.awt.Color(profit < 0 ? 0xE5414B : 0x15BC7B) : new java.awt.Color(templates[t][1]));
                g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, k == 1 ? 64 : 28));
                g.drawString(lines[k], 40, 200 + k * 120);
            }
            g.dispose();
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(img, "png", png);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            String path = "poster/" + id + "_" + t + ".png";
            server.putFile(path, png.toByteArray());
            server.putFile("roroV2/" + path, png.toByteArray());
            urls.add(server.baseUrl() + "roroV2/" + path);
        }
        return ok(urls);
    }

    private static final Map<String, Object> AGREEMENTS = map("agreement", "User agreement", "policy", "Privacy policy",
            "biometric", "Biometric sign-in agreement", "risk", "Risk disclosure");

    // ---------------------------------------------------------------- notices

    /** Sends a member (0: every member) a notice. */
    void notify(long memberId, int type, String title, String contexts, String extra) {
        Notice n = new Notice();
        n.id = nextNoticeId++;
        n.memberId = memberId;
        n.type = type;
        n.title = title;
        n.contexts = contexts;
        n.extra = extra == null ? "{}" : extra;
        notices.add(n);
    }

    private List<Notice> mine(long memberId, int type) {
        List<Notice> out = new ArrayList<>();
        for (int k = notices.size() - 1; k >= 0; k--) {
            Notice n = notices.get(k);
            if ((n.memberId == 0 || n.memberId == memberId) && (type == 0 || n.type == type)) out.add(n);
        }
        return out;
    }

    private static Map<String, Object> json(Notice n, long memberId) {
        return map("id", n.id, "title", n.title, "contexts", n.contexts, "title_en", n.title, "contexts_en", n.contexts,
                "title_zh_hant", n.title, "contexts_zh_hant", n.contexts, "type", n.type, "state", 1,
                "read_state", n.readBy.contains(memberId) ? 2 : 1, "createdate", n.createdate, "creater", "",
                "updatedate", n.createdate, "updater", "", "language", "", "externalId", "", "extra", n.extra,
                "preset_time", n.createdate);
    }

    Object operatorNotice(Req r) {
        Accounts.Member m = blank(r.str("member")) ? null : server.accounts.member(r.str("member"));
        if (!blank(r.str("member")) && m == null) return fail(404, "no such member");
        notify(m == null ? 0 : m.id, r.num("type", 1), r.str("title", "Notice"), r.str("contexts", ""), r.str("extra"));
        return ok(null);
    }

    Object operatorVersion(Req r) {
        Version v = new Version();
        v.id = versions.size() + 1;
        v.versionCode = r.num("versionCode", versions.get(versions.size() - 1).versionCode + 1);
        v.versionNumber = r.str("versionNumber", "V" + v.versionCode);
        v.title = r.str("title", v.versionNumber);
        v.contexts = r.str("contexts", "");
        v.force = r.bool("force");
        v.url = r.str("url", "");
        v.source = r.str("source", "Android");
        versions.add(v);
        return ok(v.id);
    }

    private static Object appBuildConfig(String field, Object fallback) {
        try {
            return Class.forName("com.norvafen.roro.BuildConfig").getField(field).get(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            return fallback;
        }
    }

    private static int appBuildConfig(String field, int fallback) {
        Object v = appBuildConfig(field, (Object) fallback);
        return v instanceof Integer ? (Integer) v : fallback;
    }

    // ---------------------------------------------------------------- reference data

    List<Object> payments() {
        List<Object> list = new ArrayList<>();
        String time = "\"estimated_time\":\"1-3 working days\",\"estimated_time_hans\":\"1-3 working days\","
                + "\"estimated_time_hant\":\"1-3 working days\",\"estimated_fee\":\"Charged by your bank\","
                + "\"estimated_fee_hans\":\"Charged by your bank\",\"estimated_fee_hant\":\"Charged by your bank\"";
        String bank = "\"payee\":\"Stand-in Securities Ltd\",\"bank\":\"Stand-in Bank\",\"ringgit_account\":\"0000 0000 0001\","
                + "\"usd_account\":\"0000 0000 0002\",\"bank_address\":\"1 Example Street\",\"swift_code\":\"STNDXX00\","
                + "\"country\":\"Malaysia\"," + time;
        String base = server.baseUrl();
        list.add(map("code", "payment_swift", "state", 1, "content", "{" + bank + "}"));
        list.add(map("code", "payment_bank", "state", 1, "content", "{" + bank + "}"));
        list.add(map("code", "payment_other", "state", 1, "content", "{\"url_en\":\"" + base + "payment/other\",\"url_zh\":\""
                + base + "payment/other\"," + time + "}"));
        list.add(map("code", "payment_gateway", "state", 1, "content", "{\"url_en\":\"" + base + "payment/gateway\",\"url_zh\":\""
                + base + "payment/gateway\"," + time + "}"));
        String note = "{\"content\":\"%s\",\"content_hans\":\"%s\",\"content_hant\":\"%s\"}";
        String in = "Deposits are credited once the transfer has been checked.";
        String out = "Withdrawals are paid to the bank account in your name.";
        String ex = "Exchanges are carried out at the rate shown when you submit.";
        String st = "Strategy signals are for reference only; past returns do not promise future ones.";
        list.add(map("code", "payment_notes", "state", 1, "content", "{\"in_fund\":" + String.format(note, in, in, in)
                + ",\"out_fund\":" + String.format(note, out, out, out) + ",\"exchange_fund\":" + String.format(note, ex, ex, ex)
                + ",\"strategy_fund\":" + String.format(note, st, st, st) + "}"));
        return list;
    }

    String twoCodeOf(String phoneCode) {
        for (Map<String, Object> c : countries) if (c.get("phone_code").equals(phoneCode)) return (String) c.get("two_code");
        return "";
    }

    private void seedCountries() {
        String[][] rows = {
                {"Malaysia", "MY", "MYS", "MYR", "60", "马来西亚", "Malaysian"},
                {"Singapore", "SG", "SGP", "SGD", "65", "新加坡", "Singaporean"},
                {"Hong Kong", "HK", "HKG", "HKD", "852", "香港", "Hong Kong"},
                {"China", "CN", "CHN", "CNY", "86", "中国", "Chinese"},
                {"Taiwan", "TW", "TWN", "TWD", "886", "台湾", "Taiwanese"},
                {"United States", "US", "USA", "USD", "1", "美国", "American"},
                {"United Kingdom", "GB", "GBR", "GBP", "44", "英国", "British"},
                {"Australia", "AU", "AUS", "AUD", "61", "澳大利亚", "Australian"},
                {"Japan", "JP", "JPN", "JPY", "81", "日本", "Japanese"},
                {"Thailand", "TH", "THA", "THB", "66", "泰国", "Thai"},
        };
        int id = 1;
        for (String[] c : rows) {
            countries.add(map("id", id++, "name_zh", c[5], "name_en", c[0], "name_en_full", c[0], "name_zh_full", c[5],
                    "two_code", c[1], "three_code", c[2], "money_code", c[3], "phone_code", c[4], "zone", "",
                    "remark", "", "nationality_en", c[6]));
        }
    }

    private void seedHelp() {
        category("Account",
                "How do I sign up?", "Enter your mobile number, then the code sent to it. A new number gets a new account.",
                "How do I set a login password?", "Settings > Security > Change password, confirmed with a code.");
        category("Funding",
                "How do I deposit?", "My account > Deposit: choose a method, transfer, and submit the form with the receipt.",
                "How long does a withdrawal take?", "A withdrawal is paid once it has been reviewed.");
        category("Trading",
                "What is the trade password?", "A separate password asked for before orders; set it under Security.");
    }

    private void category(String name, String... qa) {
        List<Object> questions = new ArrayList<>();
        for (int k = 0; k + 1 < qa.length; k += 2) {
            questions.add(map("id", nextQuestionId++, "problem", qa[k], "answer", qa[k + 1]));
        }
        categories.add(map("id", categories.size() + 1, "name", name, "questions", questions));
    }
}
