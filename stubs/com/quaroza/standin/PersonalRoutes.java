// Stand-in for the broker SDK's per-user settings servers, installed on the account server (the
// config centre points the BFF, account, stream and portal hosts there):
//   BFFModel "personalization/v3/...": each user's configuration modules (ConfigAll: a JSON object of
//     module name -> value) kept as the app writes them (POST configs/all merges the modules given,
//     POST config/{module} sets one); a module the user never wrote reads as its default. The defaults
//     kept here are the chart indicators ("majorChartIndicatrix", "minorChartIndicatrix": one
//     ChartIndicatrix per line of each indicator the project's calculators draw, with the usual
//     parameters, within the ranges of IndexSettingHelper), the feature switches this broker turns on
//     ("personalizeRuleList": the stock page's analysis and financials tabs) and the module rules
//     ("moduleRuleList"): the broker account's "All functions" page (scene AllFunction_OMNIBUS), one module a
//     group (TradeTab, AssetTab, AccountTab, QuotesTab) with the functions of it that this machine serves;
//     asked for by its scene's name (module_type=AllFunction_OMNIBUS), the module rules of that scene. POST config/restore/{module} answers the
//     module's default and, with overwrite=true, puts it back in place of the user's own.
//   PersonalConfigModel "/api/v2/device/config": the app and user settings the app puts (app_config,
//     user_config, lang), merged per user, with the broker's region and the user's licence when a
//     broker account is open (read before any sign-in too, as the SDK's start does: the region alone), and what
//     the broker offers the signed-in user (user_config "show_fcn": structured notes, with the notes permission
//     "fcnTrade"; "fcn_symbols": the underlyings the notes desk quotes on);
//     "/api/v1/device/init": the device's settings before any sign-in, the location being the broker's region.
//   BFFModel "/v1/mobile/localization": the localization of the broker's region (LocalConfig): its date
//     pattern in the language asked (the request's lang, else the device's kept one), as the JDK's locale data
//     of that region gives it, written with a two-digit day and month and a four-digit year as the app's own
//     patterns are; the region sets no line chart as the default and keeps the name before the code.
//   UniversalConfigModel "/config/i18n": the features hidden in the broker's region (items with
//     hide=1); this broker hides none.
//   StreamPopupMaterialModel "/stream/public/v2/popup": the marketing pop-ups of the groups asked for;
//     none are kept, so every group comes back without material.
//   CustomerModel "/api/v1/customer/trade/preconditions": what the customer must meet before a product
//     (structured notes ...): the product's trade permission ("trade_permission"; fcn -> "fcnTrade"), met
//     when the user's broker account is open and has it, else a prompt to open an account or, with one,
//     to apply for that permission; and the clearing-account (CDP) link applications
//     (/api/v1/clearing_accounts/application): none are kept.
package com.quaroza.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.time.chrono.IsoChronology;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PersonalRoutes {

    /**
     * The default lines of each indicator: "NAME flags: line=value ...", flags "c" shown (checked),
     * "v" in the user's list; a line value followed by "-" is not drawn. An indicator with no
     * parameters has one line of no value.
     */
    private static final String[] MAJOR = {
            "MA cv: MA5=5 MA10=10 MA20=20 MA30=30- MA60=60- MA120=120- MA250=250-",
            "EMA v: EMA5=5 EMA10=10 EMA20=20 EMA30=30- EMA60=60- EMA120=120- EMA250=250-",
            "BOLL v: N=20 P=2", "SAR v: N=4 STEP=2 MAX=20", "BBI : M1=3 M2=6 M3=12 M4=24",
            "PBX : M1=4 M2=6 M3=9 M4=13 M5=18 M6=24", "ALLIGAT : ALLIGAT=", "VMA : M1=5 M2=10 M3=20 M4=60 M5=120",
            "LMA : M1=5 M2=10 M3=20 M4=60 M5=120", "HMA : M1=5 M2=10 M3=20 M4=60 M5=120", "ENE : N=10 M1=11 M2=9",
            "MIKE : N=10"};
    private static final String[] MINOR = {
            "VOL cv: VOL=", "MACD v: SHORT=12 LONG=26 M=9", "KDJ v: N=9 M1=3 M2=3 TOP=80 MID=50 BOTTOM=20",
            "RSI v: N1=6 N2=12 N3=24 TOP=70 MID=50 BOTTOM=30", "WR v: N1=10 N2=6", "DMI v: N=14 M=6", "ARBR v: M1=26",
            "CCI v: N=14", "OBV v: OBV=", "MFI : N=14 TOP=80 BOTTOM=20", "DKX : M=10", "XS : N=13", "DMA : M1=10 M2=50 M3=10",
            "EMV : N=14 M=9", "TRIX : N=12 M=9", "SKDJ : N=9 M=3 TOP=80 MID=50 BOTTOM=20", "MTM : N=12 M=6",
            "BIAS : N1=6 N2=12 N3=24", "UDL : N1=3 N2=5 N3=10 N4=20 M=6", "WVAD : WVAD=", "BBIBOLL : N=11 M=6",
            "ATR : N=14", "CR : N=26 M1=10 M2=20 M3=40 M4=62", "PCNT : M=5", "ADTM : N=23 M=8", "ROC : N=12 M=6",
            "VRSI : N1=6 N2=12 N3=24"};

    /**
     * The "All functions" groups of a broker account and, in each, the functions (module keys of
     * OmnibusAccountOptionsActivity) whose pages and records the stand-ins serve: orders and IPOs, SYEP, option
     * exercise, structured notes, contra credit and positions; deposits, withdrawals, segment transfers, transfers
     * in, records, the bank card; statements, corporate actions, P&L analysis; the screener and option chain.
     */
    private static final String[] ALL_FUNCTIONS = {
            "TradeTab: Trade Order IPO OddLotsSell SYEP OptionExercise Notes CreditLimit OutstandingPosition ChangeTradingPassword",
            "AssetTab: Deposit Withdraw CurrencyExchange Transfer SharesTransferIn TransferHistory BankAccount FundDetails",
            "AccountTab: Account Statements CorporateActions AccuredInterest Analysis DividendHistory",
            "QuotesTab: Screener OptionsChannel"};

    private static final Map<String, JsonElement> DEFAULTS = new HashMap<>();

    /** The feature switches this broker turns on (BFFPersonalizeRuleItem, boolean type): the stock page's analysis and financials tabs. */
    private static final String[] FEATURES_ON = {"StockDetailsPageAnalysisTab", "ETFDetailsPageAnalysisTab",
            "StockDetailsPageFinancialsTab", "ETFDetailsPageFinancialsTab"};

    static {
        DEFAULTS.put("majorChartIndicatrix", indicatrix(MAJOR));
        DEFAULTS.put("minorChartIndicatrix", indicatrix(MINOR));
        JsonArray rules = new JsonArray();
        for (String key : FEATURES_ON) {
            JsonObject rule = new JsonObject();
            rule.addProperty("configItemDataType", 2);
            rule.addProperty("configItemDataKey", key);
            rule.addProperty("data", "true");
            rules.add(rule);
        }
        DEFAULTS.put("personalizeRuleList", rules);
        JsonArray groups = new JsonArray();
        for (String row : ALL_FUNCTIONS) {
            JsonArray functions = new JsonArray();
            for (String key : row.substring(row.indexOf(':') + 1).trim().split(" ")) functions.add(moduleRule(key, null));
            groups.add(moduleRule(row.substring(0, row.indexOf(':')), functions));
        }
        JsonObject allFunctions = new JsonObject();
        allFunctions.addProperty("scene", "AllFunction_OMNIBUS");
        allFunctions.add("moduleRules", groups);
        JsonArray moduleRules = new JsonArray();
        moduleRules.add(allFunctions);
        DEFAULTS.put("moduleRuleList", moduleRules);
    }

    private static JsonObject moduleRule(String name, JsonArray subModules) {
        JsonObject rule = new JsonObject();
        rule.addProperty("moduleName", name);
        rule.addProperty("visible", true);
        rule.addProperty("removable", false);
        rule.addProperty("sortable", false);
        if (subModules != null) rule.add("subModuleRules", subModules);
        return rule;
    }

    private static JsonArray indicatrix(String[] table) {
        JsonArray out = new JsonArray();
        for (String row : table) {
            String[] head = row.substring(0, row.indexOf(':')).trim().split(" ");
            String flags = head.length > 1 ? head[1] : "";
            for (String line : row.substring(row.indexOf(':') + 1).trim().split(" ")) {
                String value = line.substring(line.indexOf('=') + 1);
                JsonObject o = new JsonObject();
                o.addProperty("name", head[0]);
                o.addProperty("check", flags.contains("c"));
                o.addProperty("visible", flags.contains("v"));
                o.addProperty("subName", line.substring(0, line.indexOf('=')));
                o.addProperty("enable", true);
                o.addProperty("selected", !value.endsWith("-"));
                o.addProperty("value", value.replace("-", ""));
                out.add(o);
            }
        }
        return out;
    }

    /** The region (and device location) of the broker, whose licence is Accounts.LICENSE. */
    static final String REGION = "SGP";

    private final Accounts accounts;
    /** Each user's own modules, by uuid. */
    private final Map<String, JsonObject> modules = new HashMap<>();
    /** Each user's device settings (app_config, user_config, lang), by uuid. */
    private final Map<String, JsonObject> devices = new HashMap<>();

    private PersonalRoutes(Accounts accounts) {
        this.accounts = accounts;
    }

    static void install(OauthServer o, Accounts accounts) {
        PersonalRoutes p = new PersonalRoutes(accounts);
        o.get("/personalization/v3/configs/all", r -> p.read(p.user(r), r.str("module_type")));
        o.post("/personalization/v3/configs/all", r -> {
            p.write(p.user(r), r.json());
            return new JsonObject();
        });
        o.get("/personalization/v3/config/{module}", r -> p.read(p.user(r), r.path("module")));
        o.post("/personalization/v3/config/{module}", r -> {
            JsonObject one = new JsonObject();
            JsonElement v = r.json().get(r.path("module"));
            if (v != null) one.add(r.path("module"), v);
            p.write(p.user(r), one);
            return StandInHttp.map("updatedTimestamp", String.valueOf(System.currentTimeMillis()));
        });
        o.post("/personalization/v3/config/restore/{module}", r -> p.restore(p.user(r), r.path("module"), r.bool("overwrite", false)));
        o.get("/api/v2/device/config", r -> {
            Accounts.Session s = accounts.session(r.bearer());
            return p.device(s == null ? null : s.user);
        });
        o.get("/api/v1/device/init", r -> StandInHttp.map("is_succ", true, "server_time", System.currentTimeMillis(),
                "data", StandInHttp.map("location_config", StandInHttp.map("location", REGION))));
        o.get("/v1/mobile/localization", r -> {
            Accounts.Session s = accounts.session(r.bearer());
            return p.localization(r.str("lang", null), s == null ? null : s.user);
        });
        o.get("/config/i18n", r -> StandInHttp.map("items", List.of()));
        o.put("/api/v2/device/config", r -> {
            Accounts.User u = p.user(r);
            synchronized (p) {
                JsonObject kept = p.devices.computeIfAbsent(u.uuid, k -> new JsonObject());
                for (String key : new String[]{"app_config", "user_config"}) {
                    JsonElement e = r.json().get(key);
                    if (e == null || !e.isJsonObject()) continue;
                    if (!kept.has(key)) kept.add(key, new JsonObject());
                    for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) kept.getAsJsonObject(key).add(x.getKey(), x.getValue());
                }
                JsonElement lang = r.json().get("lang");
                if (lang != null && !lang.isJsonNull()) kept.add("lang", lang);
            }
            return StandInHttp.map("is_succ", true, "data", StandInHttp.map("message", "saved"));
        });
        o.post("/stream/public/v2/popup", r -> {
            p.user(r);
            return StandInHttp.map("success", true, "data", StandInHttp.map("groupTypeList", List.of()));
        });
        o.get("/api/v1/customer/trade/preconditions", r -> p.preconditions(p.user(r), r.str("customer_id"), r.str("product", "")));
        o.get("/api/v1/clearing_accounts/application", r -> {
            p.user(r);
            return StandInHttp.map("isSuccess", true, "message", "", "data", null);
        });
    }

    private Accounts.User user(StandInHttp.Req r) {
        Accounts.Session s = accounts.session(r.bearer());
        if (s == null) {
            throw new StandInHttp.HttpStatus(401, StandInHttp.map("is_succ", false, "error_msg", "The session is not signed in or has expired",
                    "data", StandInHttp.map("error_code", 10501, "error_description", "The session is not signed in or has expired")));
        }
        return s.user;
    }

    /** The user's modules over the defaults (all of them, or the one asked for). */
    private synchronized JsonObject read(Accounts.User u, String module) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> d : DEFAULTS.entrySet()) out.add(d.getKey(), d.getValue().deepCopy());
        JsonObject own = modules.get(u.uuid);
        if (own != null) for (Map.Entry<String, JsonElement> e : own.entrySet()) out.add(e.getKey(), e.getValue().deepCopy());
        if (module == null || module.isEmpty()) return out;
        JsonObject one = new JsonObject();
        if (out.has(module)) one.add(module, out.get(module));
        else if (out.has("moduleRuleList")) {
            // A scene's name asks for that scene's module rules.
            JsonArray scenes = new JsonArray();
            for (JsonElement e : out.getAsJsonArray("moduleRuleList")) {
                JsonElement scene = e.getAsJsonObject().get("scene");
                if (scene != null && module.equals(scene.getAsString())) scenes.add(e);
            }
            if (scenes.size() > 0) one.add("moduleRuleList", scenes);
        }
        return one;
    }

    private synchronized void write(Accounts.User u, JsonObject given) {
        JsonObject own = modules.computeIfAbsent(u.uuid, k -> new JsonObject());
        for (Map.Entry<String, JsonElement> e : given.entrySet()) {
            if (!e.getValue().isJsonNull() && !"error".equals(e.getKey())) own.add(e.getKey(), e.getValue().deepCopy());
        }
    }

    private synchronized JsonObject restore(Accounts.User u, String module, boolean overwrite) {
        JsonElement d = DEFAULTS.get(module);
        if (d == null) throw new StandInHttp.HttpStatus(404, StandInHttp.map("msg", "No default is kept for module " + module));
        if (overwrite && modules.containsKey(u.uuid)) modules.get(u.uuid).remove(module);
        JsonObject out = new JsonObject();
        out.add(module, d.deepCopy());
        return out;
    }

    /** The localization of the broker's region in a language (else the user's device's, else English). */
    private synchronized Map<String, Object> localization(String lang, Accounts.User u) {
        JsonObject kept = u == null ? null : devices.get(u.uuid);
        if (lang == null && kept != null && kept.has("lang")) lang = kept.get("lang").getAsString();
        String country = "";
        for (String c : Locale.getISOCountries()) if (new Locale("", c).getISO3Country().equals(REGION)) country = c;
        Locale locale = new Locale(lang == null ? "en" : lang.split("[_-]")[0], country);
        String pattern = DateTimeFormatterBuilder.getLocalizedDateTimePattern(FormatStyle.SHORT, null, IsoChronology.INSTANCE, locale);
        pattern = pattern.replaceAll("d+", "dd").replaceAll("M+", "MM").replaceAll("y+", "yyyy");
        return StandInHttp.map("symbolFront", false, "dateFormat", pattern);
    }

    /** The device's settings: a user's own when signed in, else (before any sign-in) the broker's region and no settings. */
    private synchronized Map<String, Object> device(Accounts.User u) {
        JsonObject kept = u == null ? null : devices.get(u.uuid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("region", REGION);
        if (u != null && u.accountId != null) data.put("license", Accounts.LICENSE);
        data.put("app_config", kept != null && kept.has("app_config") ? kept.get("app_config") : new JsonObject());
        JsonObject user = kept != null && kept.has("user_config") ? kept.getAsJsonObject("user_config").deepCopy() : new JsonObject();
        if (u != null) {
            user.addProperty("show_fcn", u.tradePermissions.contains("fcnTrade"));
            JsonArray symbols = new JsonArray();
            for (String s : accounts.noteUnderlyings.get()) symbols.add(s);
            user.add("fcn_symbols", symbols);
        }
        data.put("user_config", user);
        if (kept != null && kept.has("lang")) data.put("lang", kept.get("lang"));
        return StandInHttp.map("is_succ", true, "data", data);
    }

    private Map<String, Object> preconditions(Accounts.User u, String customerId, String product) {
        if (customerId != null && !customerId.isEmpty() && !customerId.equals(u.customerId)) {
            throw new StandInHttp.HttpStatus(403, StandInHttp.map("is_succ", false, "error_msg", "Customer " + customerId + " is not yours",
                    "data", StandInHttp.map("error_code", 10503, "error_description", "Customer " + customerId + " is not yours")));
        }
        boolean open = u.accountId != null;
        // The product's permission: "fcn" -> "fcnTrade", "hk_crypto" -> "hkCryptoTrade".
        StringBuilder permission = new StringBuilder();
        for (String w : product.split("_")) {
            permission.append(permission.length() == 0 || w.isEmpty() ? w : Character.toUpperCase(w.charAt(0)) + w.substring(1));
        }
        permission.append("Trade");
        boolean permitted = open && OauthServer.tradePermissions(u).contains(permission.toString());
        String name = product.replace('_', ' ').toUpperCase(java.util.Locale.ROOT);
        String text = !open ? "Open a trading account before trading " + name + "."
                : "Your account does not have the " + name + " trading permission yet. Apply for it before trading " + name + ".";
        Map<String, Object> trade = StandInHttp.map("title", open ? name + " trading permission" : "Trading account", "biz_id", "trade_permission",
                "passed", permitted, "action", StandInHttp.map("type", "prompt", "text", text, "link", null));
        return StandInHttp.map("is_succ", true, "data", StandInHttp.map("passed", permitted, "preconditions", List.of(trade)));
    }
}
