// Stand-in for the statements part of the host backend (api/report/GetFundDate|GetFund|GetStockDate|
// GetStock|GetBillDate|GetBill): for one currency, the months that have a statement, and a statement
// of a period written as a PDF file that the app loads from its base address (the answer's data is
// the file's path). Fund statements list the cash movements that Funds keeps (deposits, withdrawals,
// exchanges, payments) and the broker's fills, each with the balance it left, between the cash held when
// the period began and when it ended (the broker's cash of those moments when it keeps the account); trade statements list the filled orders
// the broker reports (Broker); the monthly bill holds both, for every month since the first activity.
package com.torteren.standin;

import static com.torteren.standin.HostStandInServer.fail;
import static com.torteren.standin.HostStandInServer.map;
import static com.torteren.standin.HostStandInServer.ok;

import com.torteren.standin.HostStandInServer.Req;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public final class Reports {

    static final int BAD_PERIOD = 700013;
    private static final int LINES_PER_PAGE = 50;

    private final HostStandInServer server;

    Reports(HostStandInServer s) {
        server = s;
        s.route("api/report/GetFundDate", true, r -> ok(months(fundDates(r), false)));
        s.route("api/report/GetStockDate", true, r -> ok(months(tradeDates(r), false)));
        s.route("api/report/GetBillDate", true, r -> {
            List<Long> all = fundDates(r);
            all.addAll(tradeDates(r));
            return ok(months(all, true));
        });
        s.route("api/report/GetFund", true, r -> statement(r, true, false));
        s.route("api/report/GetStock", true, r -> statement(r, false, true));
        s.route("api/report/GetBill", true, r -> statement(r, true, true));
    }

    // ---------------------------------------------------------------- what happened when

    private List<Funds.Movement> movements(Req r) {
        List<Funds.Movement> out = new ArrayList<>();
        for (Funds.Movement m : server.funds.movements) {
            if (m.memberId == r.me.id && m.currency.equals(currency(r))) out.add(m);
        }
        return out;
    }

    /** Filled orders in the currency, oldest first. */
    private List<Map<String, Object>> fills(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : Broker.orders(r.me.tigerAccountId, 0)) {
            if (currency(r).equals(o.get("currency")) && number(o.get("filledQty")) > 0) out.add(0, o);
        }
        return out;
    }

    private List<Long> fundDates(Req r) {
        List<Long> out = new ArrayList<>();
        for (Funds.Movement m : movements(r)) out.add(millis(m.date));
        return out;
    }

    private List<Long> tradeDates(Req r) {
        List<Long> out = new ArrayList<>();
        for (Map<String, Object> o : fills(r)) out.add((long) number(o.get("updatedAt")));
        return out;
    }

    /** [{year, months}], newest year first; every month from the first date to this one when {@code throughNow}. */
    private static List<Object> months(List<Long> dates, boolean throughNow) {
        TreeMap<Integer, TreeSet<Integer>> byYear = new TreeMap<>();
        Calendar c = Calendar.getInstance();
        long first = Long.MAX_VALUE;
        for (long d : dates) {
            first = Math.min(first, d);
            c.setTimeInMillis(d);
            byYear.computeIfAbsent(c.get(Calendar.YEAR), k -> new TreeSet<>()).add(c.get(Calendar.MONTH) + 1);
        }
        if (throughNow && first != Long.MAX_VALUE) {
            c.setTimeInMillis(first);
            c.set(Calendar.DAY_OF_MONTH, 1);
            for (; c.getTimeInMillis() <= System.currentTimeMillis(); c.add(Calendar.MONTH, 1)) {
                byYear.computeIfAbsent(c.get(Calendar.YEAR), k -> new TreeSet<>()).add(c.get(Calendar.MONTH) + 1);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Integer year : byYear.descendingKeySet()) out.add(map("year", year, "months", new ArrayList<>(byYear.get(year))));
        return out;
    }

    // ---------------------------------------------------------------- statements

    /** Writes the statement of [starttime, endtime] (days, both included) and answers its path. */
    private Object statement(Req r, boolean cash, boolean trades) {
        long from;
        long to;
        try {
            from = day(r.str("starttime"));
            to = day(r.str("endtime")) + 24L * 3600 * 1000 - 1;
        } catch (ParseException | NullPointerException e) {
            return fail(BAD_PERIOD, "starttime and endtime are days (yyyy-M-d)");
        }
        if (from > to) return fail(BAD_PERIOD, "starttime is after endtime");
        String currency = currency(r);
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        List<String> lines = new ArrayList<>();
        lines.add((cash && trades ? "Account statement" : cash ? "Fund statement" : "Trade statement") + " (" + currency + ")");
        lines.add("Account " + r.me.tigerAccountId + ", " + dayFormat.format(new Date(from)) + " to " + dayFormat.format(new Date(to)));
        lines.add("");
        if (cash) {
            BigDecimal balance = held(r, from - 1);
            lines.add("Opening balance: " + balance.toPlainString());
            // The movements and the broker's fills (they move its cash too), oldest first, each with the balance it left.
            TreeMap<Long, List<Object[]>> moved = new TreeMap<>();
            for (Funds.Movement m : movements(r)) moved.computeIfAbsent(millis(m.date), k -> new ArrayList<>()).add(new Object[]{m.what, m.amount});
            for (Map<String, Object> o : fills(r)) {
                double paid = ("BUY".equals(o.get("action")) ? -1 : 1) * number(o.get("filledCashAmount"));
                moved.computeIfAbsent((long) number(o.get("updatedAt")), k -> new ArrayList<>()).add(new Object[]{o.get("action") + " " + fmt(number(o.get("filledQty")))
                        + " " + o.get("symbol"), new BigDecimal(fmt(paid)).subtract(new BigDecimal(fmt(number(o.get("commissionAndFees")))))});
            }
            for (Map.Entry<Long, List<Object[]>> at : moved.subMap(from, true, to, true).entrySet()) {
                for (Object[] m : at.getValue()) {
                    balance = balance.add((BigDecimal) m[1]);
                    lines.add(HostStandInServer.date(at.getKey()) + "  " + m[0] + "  " + ((BigDecimal) m[1]).toPlainString() + "  balance " + balance.toPlainString());
                }
            }
            lines.add("Closing balance: " + held(r, to).toPlainString());
            lines.add("");
        }
        if (trades) {
            int count = 0;
            lines.add("Filled orders:");
            for (Map<String, Object> o : fills(r)) {
                long t = (long) number(o.get("updatedAt"));
                if (t < from || t > to) continue;
                double qty = number(o.get("filledQty"));
                double price = number(o.get("avgFilledPrice"));
                lines.add(HostStandInServer.date(t) + "  " + o.get("action") + " " + fmt(qty) + " " + o.get("symbol") + " @ " + fmt(price)
                        + "  amount " + fmt(qty * price) + "  fees " + fmt(number(o.get("commissionAndFees"))));
                count++;
            }
            if (count == 0) lines.add("none");
        }
        Req.Part file = new Req.Part();
        file.filename = "statement.pdf";
        file.data = pdf(lines);
        return ok(server.saveFile("report", file));
    }

    // ---------------------------------------------------------------- helpers

    /** The member's cash in the currency when a moment came: the broker's when it keeps the account, else what the movements left. */
    private BigDecimal held(Req r, long at) {
        String account = r.me.tigerAccountId;
        BigDecimal held = BigDecimal.ZERO;
        if (Broker.keeps(account)) held = BigDecimal.valueOf(Broker.records.cash(account, currency(r), at));
        else for (Funds.Movement m : movements(r)) if (millis(m.date) <= at) held = m.balance;
        return held.setScale(2, java.math.RoundingMode.HALF_UP);
    }

    private static String currency(Req r) {
        return r.str("currency", "USD").toUpperCase(Locale.ROOT);
    }

    private static long millis(String dateTime) {
        try {
            return HostStandInServer.dateFormat().parse(dateTime).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A day as the app sends it ("2026-3-5", "2026-03-05"; a month 13 is January of the next year, as the last month row sends). */
    private static long day(String s) throws ParseException {
        return new SimpleDateFormat("yyyy-M-d", Locale.ROOT).parse(s.trim()).getTime();
    }

    private static double number(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : 0;
    }

    private static String fmt(double v) {
        return BigDecimal.valueOf(v).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** A PDF (1.4, Helvetica, A4 pages of LINES_PER_PAGE lines) of the text lines (the broker stand-in's statements too). */
    public static byte[] pdf(List<String> lines) {
        int pages = Math.max(1, (lines.size() + LINES_PER_PAGE - 1) / LINES_PER_PAGE);
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages; p++) kids.append(4 + 2 * p).append(" 0 R ");
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        for (int p = 0; p < pages; p++) {
            StringBuilder text = new StringBuilder("BT /F1 10 Tf 14 TL 40 800 Td\n");
            for (int i = p * LINES_PER_PAGE; i < Math.min(lines.size(), (p + 1) * LINES_PER_PAGE); i++) {
                text.append('(').append(escape(lines.get(i))).append(") Tj T*\n");
            }
            text.append("ET");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * p) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static String escape(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : s.toCharArray()) {
            if (ch == '(' || ch == ')' || ch == '\\') b.append('\\');
            b.append(ch < 32 || ch > 126 ? '?' : ch);
        }
        return b.toString();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }
}
