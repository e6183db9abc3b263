// Stand-in for the account-opening part of the host backend (api/accountindividual/*): a member's
// application in five sections (individual, details, beneficiary with its introducer, tax, files),
// saved step by step as drafts (UploadIndividual, UploadDetail, UploadBeneficiary, UploadTax,
// UploadCertFile, or Edit with any of them) and read back whole (GetInfo) or by step
// (QueryAccount?type=1..5); documents and signatures (UploadFile), kept and served back at the
// address it answers; the submission (UploadCertFile as the last step, or Apply), which an
// incomplete application does not pass (700010); the address and career form; and the trade
// permissions: stocks in US and HK with the broker account, options once the member has signed the
// risk disclosure (AccountPermissionGrant with the address of an uploaded signature). The back
// office's answer is an operator call: POST /standin/member/openaccount (approves, in Accounts) or
// POST /standin/application/reject?id=<member id>&reason=.
package com.torteren.standin;

import static com.torteren.standin.HostStandInServer.blank;
import static com.torteren.standin.HostStandInServer.fail;
import static com.torteren.standin.HostStandInServer.map;
import static com.torteren.standin.HostStandInServer.now;
import static com.torteren.standin.HostStandInServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torteren.standin.HostStandInServer.Req;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class AccountOpening {

    static final int NO_ACCOUNT = 700001;
    /** An application that lacks a section (AuthenticationViewModel.apply shows its message). */
    static final int INCOMPLETE = 700010;

    /** Application states, as the notices' "status" tells them (2 opened, 3 rejected). */
    static final int DRAFT = 0, SUBMITTED = 1, APPROVED = 2, REJECTED = 3;

    /** The sections QueryAccount's type 1..5 reads. */
    private static final String[][] STEPS = {{"individual"}, {"details"}, {"beneficiary", "introducer"}, {"tax"}, {"files"}};
    private static final String[] REQUIRED = {"individual", "details", "beneficiary", "tax"};
    /** Trade permissions a member applies for (stocks come with the account). */
    private static final String[] GRANTABLE = {"OPT"};

    static final class Application {
        final Map<String, JsonObject> sections = new HashMap<>();
        final List<Map<String, Object>> files = new ArrayList<>();
        /** Addresses of the files the member uploaded. */
        final Set<String> uploads = new HashSet<>();
        final Set<String> permissions = new LinkedHashSet<>();
        JsonObject addressCareer;
        int state = DRAFT;
    }

    /** A request the application refuses; its message is the answer's. */
    private static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private final HostStandInServer server;
    private final Map<Long, Application> applications = new HashMap<>();
    private int nextId = 1;

    AccountOpening(HostStandInServer s) {
        server = s;
        for (String step : new String[]{"UploadIndividual", "UploadDetail", "UploadBeneficiary", "UploadTax"}) {
            s.route("api/accountindividual/" + step, true, r -> refusable(() -> upload(r)));
        }
        s.route("api/accountindividual/UploadCertFile", true, r -> refusable(() -> {
            Application a = app(r.me);
            JsonElement files = r.json.get("Files");
            if (files == null) return fail(400, "no files");
            List<Map<String, Object>> saved = files(r.me, a, files);
            String missing = missing(a);
            if (missing != null) return fail(INCOMPLETE, "The application still lacks: " + missing);
            a.state = SUBMITTED;
            return ok(saved);
        }));
        s.route("api/accountindividual/Edit", true, r -> refusable(() -> {
            Application a = app(r.me);
            save(r, a);
            return ok(view(r.me, a));
        }));
        s.route("api/accountindividual/Apply", true, r -> refusable(() -> {
            Application a = app(r.me);
            save(r, a);
            String missing = missing(a);
            if (missing != null) return fail(INCOMPLETE, "The application still lacks: " + missing);
            a.state = SUBMITTED;
            return ok(view(r.me, a));
        }));
        s.route("api/accountindividual/GetInfo", true, r -> ok(view(r.me, app(r.me))));
        s.route("api/accountindividual/QueryAccount", true, r -> {
            Map<String, Object> all = view(r.me, app(r.me));
            int type = r.num("type", 0);
            if (type < 1 || type > STEPS.length) return ok(all);
            Map<String, Object> step = new LinkedHashMap<>();
            for (String name : STEPS[type - 1]) step.put(name, all.get(name));
            return ok(step);
        });
        s.route("api/accountindividual/UploadFile", true, r -> {
            Application a = app(r.me);
            List<Object> out = new ArrayList<>();
            for (Req.Part p : r.parts) {
                String url = server.baseUrl() + server.saveFile("account", p);
                a.uploads.add(url);
                out.add(map("id", nextId++, "member_id", r.me.id, "type", r.num("type", 1), "url", url,
                        "createdate", now(), "creater", String.valueOf(r.me.id)));
            }
            return out.isEmpty() ? fail(400, "no file") : ok(out);
        });
        s.route("api/accountindividual/UploadAddressAndCareer", true, r -> {
            for (String key : new String[]{"legalResidencecountry", "homeAddress", "companyName"}) {
                if (blank(r.str(key))) return fail(400, "missing " + key);
            }
            Application a = app(r.me);
            a.addressCareer = r.json.deepCopy();
            return ok(a.addressCareer);
        });

        s.route("api/refdata/GetAccountTradePermission", true, r -> {
            List<Object> list = new ArrayList<>();
            list.add(map("product", "STK", "market", "US"));
            list.add(map("product", "STK", "market", "HK"));
            for (String p : GRANTABLE) list.add(map("product", p, "market", "US"));
            return ok(list);
        });
        s.route("api/accountindividual/GetAccountPermission", true, r -> {
            List<Object> list = new ArrayList<>();
            if (!"0".equals(r.me.tigerAccountId)) {
                list.add(map("product", "STK", "market", "US"));
                list.add(map("product", "STK", "market", "HK"));
                for (String p : app(r.me).permissions) list.add(map("product", p, "market", "US"));
            }
            return ok(list);
        });
        s.route("api/accountindividual/AccountPermissionGrant", true, r -> {
            Application a = app(r.me);
            String permission = r.str("permission", "").toUpperCase(Locale.ROOT);
            if ("0".equals(r.me.tigerAccountId)) return fail(NO_ACCOUNT, "open a trading account first");
            if (!java.util.Arrays.asList(GRANTABLE).contains(permission)) return fail(400, "no such permission to apply for: " + permission);
            if (!a.uploads.contains(r.str("signUrl", ""))) return fail(400, "sign the risk disclosure first");
            a.permissions.add(permission);
            return ok(null);
        });
    }

    private interface Answer {
        Object get();
    }

    private static Object refusable(Answer answer) {
        try {
            return answer.get();
        } catch (Refused e) {
            return fail(400, e.getMessage());
        }
    }

    private Application app(Accounts.Member m) {
        return applications.computeIfAbsent(m.id, k -> new Application());
    }

    /** The sections of a step's body, saved; the answer names each under the body's own key. */
    private Object upload(Req r) {
        Map<String, Object> out = save(r, app(r.me));
        return out.isEmpty() ? fail(400, "nothing to save") : ok(out);
    }

    /** Saves each section the body names (key case and the "account" prefix aside); unknown keys are left alone. */
    private Map<String, Object> save(Req r, Application a) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
            String name = e.getKey().toLowerCase(Locale.ROOT).replaceFirst("^account", "");
            if (name.equals("files")) out.put(e.getKey(), files(r.me, a, e.getValue()));
            else if (java.util.Arrays.asList("individual", "details", "beneficiary", "introducer", "tax").contains(name)) {
                out.put(e.getKey(), merge(r.me, a, name, e.getValue()));
            }
        }
        return out;
    }

    private JsonObject merge(Accounts.Member m, Application a, String name, JsonElement given) {
        if (!given.isJsonObject()) throw new Refused(name + " must be an object");
        JsonObject rec = a.sections.get(name);
        if (rec == null) {
            rec = new JsonObject();
            rec.addProperty("id", nextId++);
            rec.addProperty("member_id", m.id);
            rec.addProperty("createdate", now());
            rec.addProperty("creater", String.valueOf(m.id));
        }
        for (Map.Entry<String, JsonElement> e : given.getAsJsonObject().entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("member_id") && !e.getKey().equals("state")) rec.add(e.getKey(), e.getValue());
        }
        JsonElement taxType = rec.get("tax_type");
        if (taxType != null && !taxType.isJsonNull() && (!taxType.getAsString().matches("[0-9]+") || taxType.getAsInt() < 1)) {
            throw new Refused("tax_type must be 1 or above");
        }
        rec.addProperty("updatedate", now());
        rec.addProperty("updater", String.valueOf(m.id));
        a.sections.put(name, rec);
        return rec;
    }

    /** Replaces the application's files with the given ones, each one the member uploaded. */
    private List<Map<String, Object>> files(Accounts.Member m, Application a, JsonElement given) {
        if (!given.isJsonArray()) throw new Refused("files must be a list");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : given.getAsJsonArray()) {
            JsonObject f = e.getAsJsonObject();
            String url = f.has("url") ? f.get("url").getAsString() : "";
            if (!a.uploads.contains(url)) throw new Refused("not a file uploaded by this member: " + url);
            out.add(map("id", nextId++, "member_id", m.id, "type", f.has("type") ? f.get("type").getAsInt() : 1, "url", url,
                    "createdate", now(), "creater", String.valueOf(m.id)));
        }
        a.files.clear();
        a.files.addAll(out);
        return out;
    }

    private static String missing(Application a) {
        List<String> missing = new ArrayList<>();
        for (String name : REQUIRED) if (!a.sections.containsKey(name)) missing.add(name);
        if (a.files.isEmpty()) missing.add("files");
        return missing.isEmpty() ? null : String.join(", ", missing);
    }

    /** The application as GetInfo and QueryAccount answer it: each section (null until saved) with the application's state. */
    private Map<String, Object> view(Accounts.Member m, Application a) {
        int state = "0".equals(m.tigerAccountId) ? a.state : APPROVED;
        Map<String, Object> v = new LinkedHashMap<>();
        for (String name : new String[]{"individual", "details", "beneficiary", "introducer", "tax"}) {
            JsonObject rec = a.sections.get(name);
            if (rec != null) {
                rec = rec.deepCopy();
                rec.addProperty("state", state);
                if (name.equals("individual")) rec.addProperty("tiger_accountid", m.tigerAccountId);
            }
            v.put(name, rec);
        }
        v.put("files", new ArrayList<>(a.files));
        return v;
    }

    /** The passport name of the member's application (its individual section), or null. */
    String passportName(Accounts.Member m) {
        Application a = applications.get(m.id);
        JsonObject i = a == null ? null : a.sections.get("individual");
        return i == null || !i.has("passport_name") || i.get("passport_name").isJsonNull() ? null : i.get("passport_name").getAsString();
    }

    /** Operator: the back office turns a submitted application down; the member gets a notice (status 3). */
    Object reject(Req r) {
        Accounts.Member m = server.accounts.member(r.str("id"));
        Application a = m == null ? null : applications.get(m.id);
        if (a == null || a.state != SUBMITTED || !"0".equals(m.tigerAccountId)) return fail(400, "no submitted application");
        a.state = REJECTED;
        server.content.notify(m.id, 3, "Account application rejected", r.str("reason", "Please check and update your application."),
                "{\"status\":" + REJECTED + "}");
        return ok(null);
    }
}
