// Stand-in for the watchlist part of the host backend (api/stockgroup/*, api/stockoptional/*).
// Each member has the system groups ALL (every watched stock, in the member's order), US, HK and OPT
// (the stocks of ALL in that market, in ALL's order) and any groups of their own; a stock put in an
// own group is in ALL too. Pinned stocks (pinType 1) come first in a group.
package com.torteren.standin;

import static com.torteren.standin.HostStandInServer.blank;
import static com.torteren.standin.HostStandInServer.fail;
import static com.torteren.standin.HostStandInServer.map;
import static com.torteren.standin.HostStandInServer.ok;

import com.google.gson.JsonElement;
import com.torteren.standin.HostStandInServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Watchlist {

    static final int NO_GROUP = 600001;
    static final int NAME_IN_USE = 600002;
    static final int SYSTEM_GROUP = 600003;
    static final int NOT_WATCHED = 600004;
    private static final String[] MARKETS = {"US", "HK", "OPT"};

    static final class Item {
        String code;
        String name;
        String market;
        int pinType;
    }

    static final class Group {
        int id;
        long memberId;
        String name;
        String marketCode = "";
        int issys;
        int iorder;
        String createdate = HostStandInServer.now();
        final List<Item> items = new ArrayList<>();
    }

    private final List<Group> groups = new ArrayList<>();
    private int nextGroupId = 1;

    Watchlist(HostStandInServer s) {
        s.route("api/stockgroup/Get", true, r -> ok(groupList(r.me.id, null)));
        s.route("api/stockgroup/getUsable", true, r -> ok(groupList(r.me.id, r.str("code"))));
        s.route("api/stockgroup/Add", true, this::addGroup);
        s.route("api/stockgroup/Update", true, r -> {
            Group g = group(r.me.id, r.num("id", -1));
            if (g == null) return fail(NO_GROUP, "no such group");
            if (g.issys == 1) return fail(SYSTEM_GROUP, "a system group cannot be renamed");
            String name = r.str("name", "");
            if (name.isEmpty()) return fail(400, "empty name");
            if (named(r.me.id, name) != null && named(r.me.id, name) != g) return fail(NAME_IN_USE, "group name in use");
            g.name = name;
            return ok(null);
        });
        s.route("api/stockgroup/Delete", true, r -> {
            Group g = group(r.me.id, r.num("id", -1));
            if (g == null) return fail(NO_GROUP, "no such group");
            if (g.issys == 1) return fail(SYSTEM_GROUP, "a system group cannot be deleted");
            groups.remove(g);
            return ok(null);
        });
        s.route("api/stockgroup/Iorder", true, r -> {
            int order = 0;
            for (int id : ints(r, "groups")) {
                Group g = group(r.me.id, id);
                if (g != null) g.iorder = order++;
            }
            for (Group g : sorted(r.me.id)) if (!ints(r, "groups").contains(g.id)) g.iorder = order++;
            return ok(null);
        });

        s.route("api/stockoptional/All", true, r -> {
            List<Object> list = new ArrayList<>();
            for (Item i : view(all(r.me.id))) list.add(map("symbol", i.code, "nameCN", i.name, "market", i.market));
            return ok(list);
        });
        s.route("api/stockoptional/Get", true, r -> {
            Group g = r.num("group", 0) == 0 ? all(r.me.id) : group(r.me.id, r.num("group", 0));
            if (g == null) return fail(NO_GROUP, "no such group");
            List<Object> list = new ArrayList<>();
            int order = 0;
            for (Item i : view(g)) {
                list.add(map("id", order, "groupId", g.id, "iorder", order++, "pinType", i.pinType, "code", i.code,
                        "name", i.name, "market", i.market));
            }
            return ok(list);
        });
        s.route("api/stockoptional/exist", true, r -> ok(find(all(r.me.id).items, r.str("code")) != null));
        s.route("api/stockoptional/Add", true, r -> {
            String code = r.str("code", "");
            if (code.isEmpty()) return fail(400, "no stock code");
            List<Integer> to = ints(r, "groups");
            for (Integer id : to) {
                if (id != 0 && group(r.me.id, id) == null) return fail(NO_GROUP, "no such group: " + id);
            }
            add(r.me.id, code, r.str("name", code), r.str("market", ""), to);
            return ok(null);
        });
        s.route("api/stockoptional/delete", true, r -> {
            Group g = r.num("group", 0) == 0 ? all(r.me.id) : group(r.me.id, r.num("group", 0));
            if (g == null) return fail(NO_GROUP, "no such group");
            return remove(r.me.id, g, r.str("code")) ? ok(null) : fail(NOT_WATCHED, "stock not in the group");
        });
        s.route("api/stockoptional/addOrRemove", true, r -> {
            String code = r.str("code", "");
            if (code.isEmpty()) return fail(400, "no stock code");
            List<Integer> keep = ints(r, "groups");
            add(r.me.id, code, r.str("name", code), r.str("market", ""), keep);
            for (Group g : sorted(r.me.id)) {
                if (g.issys == 0 && !keep.contains(g.id)) g.items.remove(find(g.items, code));
            }
            return ok(null);
        });
        s.route("api/stockoptional/MoveTop", true, r -> move(r, true));
        s.route("api/stockoptional/MoveBottom", true, r -> move(r, false));
        s.route("api/stockoptional/Pin", true, r -> {
            Group g = listOwner(r.me.id, r.num("group_id", 0));
            Item i = g == null ? null : find(g.items, r.str("code"));
            if (i == null) return fail(NOT_WATCHED, "stock not in the group");
            i.pinType = blank(r.str("pin_type")) ? 1 - i.pinType : r.num("pin_type", 0);
            g.items.remove(i);
            g.items.add(0, i);
            return ok(null);
        });
        s.route("api/stockoptional/Reorder", true, r -> {
            Group shown = r.num("group_id", 0) == 0 ? all(r.me.id) : group(r.me.id, r.num("group_id", 0));
            if (shown == null) return fail(NO_GROUP, "no such group");
            List<Item> wanted = new ArrayList<>();
            Group g = listOwner(r.me.id, shown.id);
            for (String code : r.list("pinned_codes")) pick(g, code, 1, wanted);
            for (String code : r.list("codes")) pick(g, code, 0, wanted);
            // The listed stocks take the places they held among the group's list, in the new order.
            List<Integer> places = new ArrayList<>();
            for (int k = 0; k < g.items.size(); k++) if (wanted.contains(g.items.get(k))) places.add(k);
            for (int k = 0; k < places.size(); k++) g.items.set(places.get(k), wanted.get(k));
            return ok(null);
        });
        s.route("api/stockoptional/BatchUpdate", true, this::batchUpdate);
    }

    /** The system groups of a new member. */
    void createGroups(long memberId) {
        newGroup(memberId, "All", "ALL", 1);
        for (String market : MARKETS) newGroup(memberId, market, market, 1);
    }

    private Group newGroup(long memberId, String name, String marketCode, int issys) {
        Group g = new Group();
        g.id = nextGroupId++;
        g.memberId = memberId;
        g.name = name;
        g.marketCode = marketCode;
        g.issys = issys;
        g.iorder = sorted(memberId).size();
        groups.add(g);
        return g;
    }

    private Object addGroup(Req r) {
        String name = r.str("name", "");
        if (name.isEmpty()) return fail(400, "empty name");
        if (named(r.me.id, name) != null) return fail(NAME_IN_USE, "group name in use");
        return ok(json(newGroup(r.me.id, name, "", 0), null));
    }

    private List<Object> groupList(long memberId, String code) {
        List<Object> list = new ArrayList<>();
        for (Group g : sorted(memberId)) list.add(json(g, code));
        return list;
    }

    /**
     * A group as the app reads it; isHave tells whether the stock code is in it (ALL always has it when
     * no code is asked). api/stockgroup/getUsable's reader (AllStockGroupResult) takes snake_case names.
     */
    private Map<String, Object> json(Group g, String code) {
        boolean have = code == null ? "ALL".equals(g.marketCode) : find(view(g), code) != null;
        int count = view(g).size();
        return code == null
                ? map("id", g.id, "name", g.name, "marketCode", g.marketCode, "issys", g.issys, "iorder", g.iorder,
                        "stcokCount", count, "isHave", have, "isSelected", false)
                : map("id", g.id, "name", g.name, "market_code", g.marketCode, "issys", g.issys, "iorder", g.iorder,
                        "stcok_count", count, "is_have", have, "member_id", String.valueOf(g.memberId),
                        "createdate", g.createdate, "creater", "", "updatedate", null, "updater", null);
    }

    private Object move(Req r, boolean top) {
        Group g = listOwner(r.me.id, r.num("group_id", 0));
        Item i = g == null ? null : find(g.items, r.str("code"));
        if (i == null) return fail(NOT_WATCHED, "stock not in the group");
        g.items.remove(i);
        int at = top ? 0 : g.items.size();
        if (i.pinType == 0 && top) {
            at = 0;
            while (at < g.items.size() && g.items.get(at).pinType == 1) at++;
        } else if (i.pinType == 1 && !top) {
            at = 0;
            while (at < g.items.size() && g.items.get(at).pinType == 1) at++;
        }
        g.items.add(at, i);
        return ok(null);
    }

    private Object batchUpdate(Req r) {
        List<String> failed = new ArrayList<>();
        String action = r.str("action", "");
        if ("delete".equals(action)) {
            Group g = r.num("group_id", 0) == 0 ? all(r.me.id) : group(r.me.id, r.num("group_id", 0));
            if (g == null) return fail(NO_GROUP, "no such group");
            for (String code : r.list("codes")) if (!remove(r.me.id, g, code)) failed.add(code);
        } else if ("add_groups".equals(action)) {
            List<Integer> to = ints(r, "groups");
            for (String code : r.list("codes")) {
                Item known = find(all(r.me.id).items, code);
                if (known == null) failed.add(code);
                else add(r.me.id, code, known.name, known.market, to);
            }
        } else {
            return fail(400, "unknown action: " + action);
        }
        return ok(map("failedCodes", failed));
    }

    // ---------------------------------------------------------------- the lists

    private void add(long memberId, String code, String name, String market, List<Integer> to) {
        Group all = all(memberId);
        if (find(all.items, code) == null) all.items.add(0, item(code, name, market));
        for (Integer id : to) {
            Group g = group(memberId, id);
            if (g != null && g.issys == 0 && find(g.items, code) == null) g.items.add(0, item(code, name, market));
        }
    }

    /** From ALL or a market group: out of every group; from an own group: out of that one. */
    private boolean remove(long memberId, Group g, String code) {
        if (find(view(g), code) == null) return false;
        if (g.issys == 1) {
            for (Group x : sorted(memberId)) x.items.remove(find(x.items, code));
        } else {
            g.items.remove(find(g.items, code));
        }
        return true;
    }

    private static Item item(String code, String name, String market) {
        Item i = new Item();
        i.code = code.trim();
        i.name = name;
        i.market = market.toUpperCase(Locale.ROOT);
        return i;
    }

    private static void pick(Group g, String code, int pinType, List<Item> into) {
        Item i = find(g.items, code);
        if (i != null && !into.contains(i)) {
            i.pinType = pinType;
            into.add(i);
        }
    }

    /** The stocks a group shows, pinned first. */
    private List<Item> view(Group g) {
        List<Item> base = g.issys == 1 && !"ALL".equals(g.marketCode) ? all(g.memberId).items : g.items;
        List<Item> out = new ArrayList<>();
        for (int pin = 1; pin >= 0; pin--) {
            for (Item i : base) {
                boolean inMarket = g.issys == 0 || "ALL".equals(g.marketCode) || g.marketCode.equals(i.market);
                if (inMarket && i.pinType == pin) out.add(i);
            }
        }
        return out;
    }

    /** The group whose own list holds the order of what the given group shows (ALL for the market groups). */
    private Group listOwner(long memberId, int groupId) {
        Group g = groupId == 0 ? all(memberId) : group(memberId, groupId);
        return g != null && g.issys == 1 ? all(memberId) : g;
    }

    private static Item find(List<Item> items, String code) {
        if (code == null) return null;
        for (Item i : items) if (i.code.equalsIgnoreCase(code.trim())) return i;
        return null;
    }

    private List<Group> sorted(long memberId) {
        List<Group> out = new ArrayList<>();
        for (Group g : groups) if (g.memberId == memberId) out.add(g);
        out.sort(Comparator.comparingInt(g -> g.iorder));
        return out;
    }

    private Group all(long memberId) {
        for (Group g : groups) if (g.memberId == memberId && "ALL".equals(g.marketCode)) return g;
        throw new IllegalStateException("member without groups");
    }

    private Group group(long memberId, int id) {
        for (Group g : groups) if (g.memberId == memberId && g.id == id) return g;
        return null;
    }

    private Group named(long memberId, String name) {
        for (Group g : groups) if (g.memberId == memberId && g.name.equalsIgnoreCase(name)) return g;
        return null;
    }

    /** Group ids of a body field that is an array or a single number. */
    private static List<Integer> ints(Req r, String key) {
        List<Integer> out = new ArrayList<>();
        JsonElement e = r.json.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsInt());
        } else if (!blank(r.str(key))) {
            out.add(r.num(key, 0));
        }
        return out;
    }
}
