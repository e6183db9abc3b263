// Stand-in for the broker's market data feed (behind the SDK's quote server and quote push): the
// instruments this machine quotes and the price series it generates and keeps for each. A symbol is
// made the first time it is asked for (its start price, volatility, shares and earnings drawn from
// a generator seeded by the symbol, so the same symbol starts the same way every run; its book
// value per share, the one balance-sheet figure kept, too); it then has a year of daily bars ending
// the trading day before, that day's minute bars so far, and moves on by a random walk (geometric
// Brownian motion) at every step(), which appends a trade tick and updates the current minute bar
// and the day's open/high/low/volume/amount. A market trades in its sessions, in its exchange's time
// zone (US 9:30-16:00 New York, HK 9:30-12:00 and 13:00-16:00 Hong Kong, Monday to Friday): its
// trading day is the last whose first session has begun, and a new one closes the day before into
// the daily bars. Prices still move between sessions (so orders fill at any hour); such a trade
// counts to the last minute of the session before. A day is kept as its date's UTC midnight.
// Depth (bid/ask ladders), fundamentals and the 52-week range are derived from that series, cash
// dividends from the dividend yield. Option contracts are priced from their underlying with the
// project's own option pricing (com.elmerio.optionCalculation). Depositary shares (QuoteServer.LISTINGS)
// follow the shares they stand for: a depositary share is priced as that many shares at the HKD rate,
// and their share count is the shares' count over it.
package com.quaroza.standin;

import com.elmerio.optionCalculation.OptionCalculationUtils;
import com.elmerio.optionCalculation.OptionIndexResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

final class Market {

    static final long MINUTE = 60_000L;
    static final long DAY = 24 * 60 * MINUTE;
    /** Minutes of a regular US session (the year's minutes the volatility is spread over). */
    static final int SESSION_MINUTES = 390;
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    static final double RISK_FREE_RATE = 0.04;

    /** Names of the instruments the market starts with; any other symbol is made when asked for. */
    private static final String[][] SEED = {
            {"AAPL", "US", "Apple Inc."}, {"TSLA", "US", "Tesla, Inc."}, {"MSFT", "US", "Microsoft Corporation"},
            {"NVDA", "US", "NVIDIA Corporation"}, {"AMZN", "US", "Amazon.com, Inc."}, {"GOOG", "US", "Alphabet Inc."},
            {"SPY", "US", "SPDR S&P 500 ETF Trust"}, {"QQQ", "US", "Invesco QQQ Trust"},
            {"00700", "HK", "Tencent Holdings Ltd."}, {"09988", "HK", "Alibaba Group Holding Ltd."},
    };

    /** One quoted instrument and its series. Fields are guarded by the Market's lock. */
    static final class Instrument {
        final String symbol;
        final String market;
        final String secType;
        final String name;
        final String currency;
        final int lotSize;
        final double tick;
        final double shares;
        final double eps;
        /** Book value (shareholders' equity) per share at the end of the latest reported quarter. */
        final double bookValue;
        final double dividendYield;
        final double volatility;
        /** Depositary shares (QuoteServer.LISTINGS): the shares they stand for, and how many of them one is; else null, 0. */
        final Instrument underlying;
        final double ratio;
        final Random random;
        /** Closed days: {time, open, high, low, close, volume, amount}. */
        final List<double[]> days = new ArrayList<>();
        /** Today's minutes: {time, open, high, low, close, volume, amount}. */
        final List<double[]> minutes = new ArrayList<>();
        /** Recent trades: {time, price, volume, direction (+1 up / -1 down / 0), index}. */
        final List<double[]> ticks = new ArrayList<>();
        double preClose, open, high, low, price, volume, amount;
        /** The trading day of the minutes (its date's UTC midnight). */
        long day;
        long timestamp;
        long tickIndex;

        Instrument(String symbol, String market, String name, long now) {
            this(symbol, market, name, now, null, 0);
        }

        /** Depositary shares are priced from their shares at the HKD rate from the start, and count their shares in them. */
        Instrument(String symbol, String market, String name, long now, Instrument underlying, double ratio) {
            this.underlying = underlying;
            this.ratio = ratio;
            this.symbol = symbol;
            this.market = market;
            this.name = name;
            this.secType = "STK";
            this.random = new Random(symbol.hashCode() * 31L + market.hashCode());
            boolean hk = "HK".equals(market);
            this.currency = hk ? "HKD" : "USD";
            this.lotSize = hk ? 100 : 1;
            double start = hk ? 20 + random.nextDouble() * 400 : 20 + random.nextDouble() * 480;
            this.tick = hk ? (start < 100 ? 0.05 : 0.2) : 0.01;
            this.volatility = 0.2 + random.nextDouble() * 0.35;
            double drawnShares = Math.round((2e8 + random.nextDouble() * 9e9) / 1000) * 1000;
            this.shares = underlying == null ? drawnShares : Math.round(underlying.shares / ratio);
            double drawnEps = round(start / (10 + random.nextDouble() * 30), 2);
            this.eps = underlying == null ? drawnEps : round(fromUnderlying(underlying.eps), 2);
            this.dividendYield = round(random.nextDouble() * 0.03, 4);
            history(start, now);
            if (underlying != null) scale(fromUnderlying(underlying.price) / price);
            // A return on equity of 8-28% a year (drawn after the series, which stay as they were).
            this.bookValue = round(eps / (0.08 + random.nextDouble() * 0.2), 2);
        }

        /** A year of daily bars up to the trading day before now's, then that day's minutes up to now. */
        private void history(double start, long now) {
            day = tradingDay(market, now);
            double p = start;
            List<Long> dates = new ArrayList<>();
            for (long d = day - DAY; dates.size() < 250; d -= DAY) {
                if (!weekend(d)) dates.add(0, d);
            }
            double dayVol = volatility / Math.sqrt(252);
            for (long d : dates) {
                double o = p;
                double c = Math.max(tick, p * Math.exp(dayVol * random.nextGaussian() - dayVol * dayVol / 2));
                double h = Math.max(o, c) * (1 + Math.abs(random.nextGaussian()) * dayVol / 3);
                double l = Math.min(o, c) * (1 - Math.abs(random.nextGaussian()) * dayVol / 3);
                double v = Math.round(shares * (0.002 + random.nextDouble() * 0.01) / lotSize) * lotSize;
                days.add(new double[]{d, r(o), r(h), r(l), r(c), v, round(v * (h + l + c) / 3, 2)});
                p = c;
            }
            preClose = r(p);
            open = high = low = price = preClose;
            double minVol = volatility / Math.sqrt(252.0 * SESSION_MINUTES);
            for (long m : minuteStamps(market, day)) {
                if (m > now) break;
                double o = price;
                double c = Math.max(tick, o * Math.exp(minVol * random.nextGaussian()));
                double v = Math.round(shares * 0.00001 * (1 + random.nextDouble()) / lotSize) * lotSize;
                addToMinute(m, r(o), 0, 0, false);
                addToMinute(m, r(c), v, 0, false);
            }
            timestamp = sessionTime(market, day, now);
        }

        /** The value in this currency of `ratio` shares of the underlying at `value` a share. */
        double fromUnderlying(double value) {
            return TradeServer.toUsd(value, underlying.currency) / TradeServer.toUsd(1, currency) * ratio;
        }

        /** Scales the kept prices and amounts by f. */
        private void scale(double f) {
            for (List<double[]> bars : List.of(days, minutes)) {
                for (double[] b : bars) {
                    for (int k = 1; k <= 4; k++) b[k] = r(b[k] * f);
                    b[6] = round(b[6] * f, 2);
                }
            }
            preClose = r(preClose * f);
            open = r(open * f);
            high = r(high * f);
            low = r(low * f);
            price = r(price * f);
            amount = round(amount * f, 2);
        }

        /** Closes the trading day into the daily bars and starts the next one (its trades come after). */
        void newDay(long next) {
            days.add(new double[]{day, open, high, low, price, volume, amount});
            preClose = price;
            volume = amount = 0;
            minutes.clear();
            ticks.clear();
            day = next;
        }

        double r(double v) {
            return Math.max(tick, round(Math.round(v / tick) * tick, 4));
        }

        /** Applies a trade at price p of size v to today's minute bar of time t and the day's figures (and the tick list). */
        void addToMinute(long t, double p, double v, int direction, boolean tick) {
            long m = t - t % MINUTE;
            double[] bar = minutes.isEmpty() ? null : minutes.get(minutes.size() - 1);
            if (bar == null || (long) bar[0] != m) {
                if (bar == null) open = high = low = p;
                bar = new double[]{m, p, p, p, p, 0, 0};
                minutes.add(bar);
            }
            bar[2] = Math.max(bar[2], p);
            bar[3] = Math.min(bar[3], p);
            bar[4] = p;
            bar[5] += v;
            bar[6] = round(bar[6] + v * p, 2);
            high = Math.max(high, p);
            low = Math.min(low, p);
            price = p;
            volume += v;
            amount = round(amount + v * p, 2);
            if (tick && v > 0) {
                ticks.add(new double[]{t, p, v, direction, tickIndex++});
                if (ticks.size() > 2000) ticks.remove(0);
            }
            timestamp = t;
        }

        double change() {
            return round(price - preClose, 4);
        }

        double changeRate() {
            return preClose == 0 ? 0 : round((price - preClose) / preClose, 6);
        }

        /** Today's volume-weighted average price. */
        double avgPrice() {
            return volume == 0 ? price : round(amount / volume, 4);
        }

        double week52High() {
            double h = high;
            for (double[] d : days) h = Math.max(h, d[2]);
            return h;
        }

        double week52Low() {
            double l = low;
            for (double[] d : days) l = Math.min(l, d[3]);
            return l;
        }

        double bid() {
            return r(price - tick);
        }

        double ask() {
            return r(price + tick);
        }
    }

    private final Map<String, Instrument> instruments = new LinkedHashMap<>();
    private final Random stepRandom = new Random(7);

    Market() {
        long now = System.currentTimeMillis();
        for (String[] s : SEED) instruments.put(s[0], new Instrument(s[0], s[1], s[2], now));
    }

    /** The instrument of a symbol, made on first request (digits-only symbols are Hong Kong stocks). */
    synchronized Instrument get(String symbol) {
        String s = normalize(symbol);
        if (s.isEmpty()) return null;
        Instrument i = instruments.get(s);
        if (i == null) {
            boolean hk = s.matches("\\d+");
            if (hk) s = String.format(Locale.ROOT, "%05d", Integer.parseInt(s.length() > 9 ? s.substring(0, 9) : s));
            i = instruments.get(s);
            if (i == null) {
                i = make(s, hk ? "HK" : "US", s);
                instruments.put(s, i);
            }
        }
        return i;
    }

    /** A new instrument; depositary shares (QuoteServer.LISTINGS) are made from the shares they stand for. */
    private Instrument make(String symbol, String market, String name) {
        for (String[] l : QuoteServer.LISTINGS) {
            if (l[1].equals(symbol)) return new Instrument(symbol, market, name, System.currentTimeMillis(), get(l[0]), Double.parseDouble(l[2]));
        }
        return new Instrument(symbol, market, name, System.currentTimeMillis());
    }

    /** The instrument of a newly listed company, made under its name on first request. */
    synchronized Instrument list(String symbol, String market, String name) {
        Instrument i = instruments.get(symbol);
        if (i == null) instruments.put(symbol, i = make(symbol, market, name));
        return i;
    }

    static String normalize(String symbol) {
        return symbol == null ? "" : symbol.trim().toUpperCase(Locale.ROOT);
    }

    /** The instruments listed: an option's key asked for ("AAPL 20270101 260.0 CALL", or with underscores) is answered but is no stock. */
    synchronized Collection<Instrument> all() {
        List<Instrument> out = new ArrayList<>();
        for (Instrument i : instruments.values()) if (!i.symbol.matches("\\S+[ _]\\d+[ _][\\d.]+[ _](CALL|PUT)")) out.add(i);
        return out;
    }

    /** One trade per instrument: the price moves by a random-walk step over `seconds`. */
    synchronized void step(double seconds) {
        long now = System.currentTimeMillis();
        for (Instrument i : instruments.values()) {
            long day = tradingDay(i.market, now);
            if (day != i.day) i.newDay(day);
            double dt = seconds / (252.0 * SESSION_MINUTES * 60);
            double sd = i.volatility * Math.sqrt(dt);
            double p = i.r(i.price * Math.exp(sd * stepRandom.nextGaussian()));
            if (i.underlying != null) p = i.r(i.fromUnderlying(i.underlying.price));
            int dir = Double.compare(p, i.price);
            double v = i.lotSize * (1 + stepRandom.nextInt(20));
            i.addToMinute(sessionTime(i.market, i.day, now), p, v, dir, true);
        }
    }

    // ---------------------------------------------------------------- derived series

    /**
     * Bars of a period ("day", "week", "month", "quarter", "year", "1min", "5min", ... "240min"), oldest first: the day
     * bars from the trading day's date, the minute bars from the trading day's minutes (see group).
     */
    synchronized List<double[]> bars(Instrument i, String period) {
        String p = period == null ? "day" : period.toLowerCase(Locale.ROOT);
        if (p.endsWith("min")) return group(i.minutes, minuteStamps(i.market, i.day), Math.max(1, Integer.parseInt(p.substring(0, p.length() - 3))));
        List<double[]> out = new ArrayList<>();
        List<double[]> daily = new ArrayList<>(i.days);
        daily.add(new double[]{i.day, i.open, i.high, i.low, i.price, i.volume, i.amount});
        if (p.equals("day")) return daily;
        double[] cur = null;
        String curKey = null;
        for (double[] d : daily) {
            String key = periodKey((long) d[0], p);
            if (cur == null || !key.equals(curKey)) {
                cur = new double[]{d[0], d[1], d[2], d[3], d[4], 0, 0};
                curKey = key;
                out.add(cur);
            }
            cur[2] = Math.max(cur[2], d[2]);
            cur[3] = Math.min(cur[3], d[3]);
            cur[4] = d[4];
            cur[5] += d[5];
            cur[6] = round(cur[6] + d[6], 2);
        }
        return out;
    }

    /**
     * A day's minute bars in bars of n trading minutes counted from the open (the HK lunch break left out), each
     * stamped with its first minute; stamps are the day's minutes (minuteStamps).
     */
    static List<double[]> group(List<double[]> minutes, List<Long> stamps, int n) {
        List<double[]> out = new ArrayList<>();
        double[] cur = null;
        for (double[] m : minutes) {
            int k = Collections.binarySearch(stamps, (long) m[0]);
            long slot = stamps.get(Math.max(0, k < 0 ? -k - 2 : k) / n * n);
            if (cur == null || (long) cur[0] != slot) {
                cur = new double[]{slot, m[1], m[2], m[3], m[4], 0, 0};
                out.add(cur);
            }
            cur[2] = Math.max(cur[2], m[2]);
            cur[3] = Math.min(cur[3], m[3]);
            cur[4] = m[4];
            cur[5] += m[5];
            cur[6] = round(cur[6] + m[6], 2);
        }
        return out;
    }

    private static String periodKey(long t, String period) {
        Calendar c = Calendar.getInstance(UTC);
        c.setTimeInMillis(t);
        switch (period) {
            case "week": // the Monday of the week
                return String.valueOf(t / DAY - (c.get(Calendar.DAY_OF_WEEK) + 5) % 7);
            case "month":
                return c.get(Calendar.YEAR) + "m" + c.get(Calendar.MONTH);
            case "quarter":
                return c.get(Calendar.YEAR) + "q" + c.get(Calendar.MONTH) / 3;
            default:
                return String.valueOf(c.get(Calendar.YEAR));
        }
    }

    /** Bid (side -1) or ask (side +1) ladder of `levels` prices around the last price: {price, size, orders}. */
    synchronized List<double[]> depth(Instrument i, int side, int levels) {
        List<double[]> out = new ArrayList<>();
        Random r = new Random(i.tickIndex * 31 + side);
        for (int k = 0; k < levels; k++) {
            double p = i.r(i.price + side * (k + 1) * i.tick);
            out.add(new double[]{p, i.lotSize * (1 + r.nextInt(50)) * (k + 1), 1 + r.nextInt(9)});
        }
        return out;
    }

    synchronized List<double[]> ticks(Instrument i) {
        return new ArrayList<>(i.ticks);
    }

    synchronized double[] quoteSnapshot(Instrument i) {
        return new double[]{i.price, i.preClose, i.open, i.high, i.low, i.volume, i.amount, i.timestamp};
    }

    // ---------------------------------------------------------------- corporate actions

    /**
     * The cash dividends of an instrument that pays one (dividend yield above 0): quarterly in the US,
     * twice a year in Hong Kong, each a share of the yield at the previous close, on ex-dates a fixed
     * number of days apart (the first offset taken from the symbol); the last four and the next one,
     * oldest first: {exDate, recordDate, payDate, amount a share} (UTC midnights).
     */
    synchronized List<double[]> dividends(Instrument i) {
        List<double[]> out = new ArrayList<>();
        if (!(i.dividendYield > 0)) return out;
        int perYear = "HK".equals(i.market) ? 2 : 4;
        long period = 364 / perYear * DAY;
        long today = dayStart(System.currentTimeMillis());
        long next = today + Math.floorMod(i.symbol.hashCode(), 364 / perYear) * DAY + DAY;
        double amount = round(i.preClose * i.dividendYield / perYear, 4);
        for (int k = -4; k <= 0; k++) {
            long ex = next + k * period;
            out.add(new double[]{ex, ex + DAY, ex + 14 * DAY, amount});
        }
        return out;
    }

    // ---------------------------------------------------------------- options

    /** The expiry dates (UTC midnight, ms) of the option chain: the next four Fridays and the next two month-ends. */
    static List<Long> expiries(long now) {
        List<Long> out = new ArrayList<>();
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(dayStart(now) + DAY);
        while (out.size() < 4) {
            if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) out.add(c.getTimeInMillis());
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        for (int m = 1; m <= 2; m++) {
            Calendar e = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            e.setTimeInMillis(dayStart(now));
            e.add(Calendar.MONTH, m + 1);
            e.set(Calendar.DAY_OF_MONTH, 1);
            e.add(Calendar.DAY_OF_MONTH, -1);
            while (e.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) e.add(Calendar.DAY_OF_MONTH, -1);
            if (!out.contains(e.getTimeInMillis())) out.add(e.getTimeInMillis());
        }
        return out;
    }

    /** Strikes around the price: 2*half+1 of them, spaced by a step that fits the price. */
    static List<Double> strikes(double price, int half) {
        double step = price < 25 ? 0.5 : price < 100 ? 1 : price < 250 ? 2.5 : price < 500 ? 5 : 10;
        double atm = Math.round(price / step) * step;
        List<Double> out = new ArrayList<>();
        for (int k = -half; k <= half; k++) {
            double s = round(atm + k * step, 2);
            if (s > 0) out.add(s);
        }
        return out;
    }

    /** An option's model price and greeks: {price, delta, gamma, theta, vega, rho, impliedVol}. */
    static double[] priceOption(Instrument u, double underlying, double strike, boolean call, long expiry, long now) {
        String settle = ymd(now);
        String exp = ymd(expiry);
        int type = call ? 1 : -1;
        double vol = u.volatility * (1 + 0.15 * Math.abs(Math.log(strike / underlying)) * 4);
        double p = OptionCalculationUtils.optionPriceAmericanBaw(false, type, underlying, strike, RISK_FREE_RATE,
                u.dividendYield, vol, settle, exp);
        if (Double.isNaN(p)) p = Math.max(0, call ? underlying - strike : strike - underlying);
        p = Math.max(0.01, round(p, 2));
        OptionIndexResult g = OptionCalculationUtils.calcOptionIndex(false, type, underlying, strike, RISK_FREE_RATE, p,
                u.dividendYield, settle, exp);
        double iv = Double.isNaN(g.getVol()) ? vol : g.getVol();
        return new double[]{p, g.getDelta(), g.getGamma(), g.getTheta(), g.getVega(), g.getRho(), iv};
    }

    /** "yyyy/M/d" as the option pricing takes dates. */
    static String ymd(long t) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy/M/d", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(t));
    }

    // ---------------------------------------------------------------- time

    static long dayStart(long t) {
        return t - Math.floorMod(t, DAY);
    }

    static boolean weekend(long t) {
        Calendar c = Calendar.getInstance(UTC);
        c.setTimeInMillis(t);
        int d = c.get(Calendar.DAY_OF_WEEK);
        return d == Calendar.SATURDAY || d == Calendar.SUNDAY;
    }

    /** The exchange's time zone of a market: Hong Kong's for HK, New York's for the US. */
    static TimeZone zone(String market) {
        return TimeZone.getTimeZone("HK".equals(market) ? "Asia/Hong_Kong" : "America/New_York");
    }

    /** The date in the market's zone of a time, as that date's UTC midnight. */
    static long dateOf(String market, long t) {
        return dayStart(t + zone(market).getOffset(t));
    }

    /** A time of day (hours, minutes) on a date (its UTC midnight) in the market's zone. */
    static long at(String market, long date, int hour, int minute) {
        Calendar utc = Calendar.getInstance(UTC);
        utc.setTimeInMillis(date);
        Calendar c = Calendar.getInstance(zone(market));
        c.clear();
        c.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH), hour, minute);
        return c.getTimeInMillis();
    }

    /** The sessions of a trading day, {open, close} in ms: US 9:30-16:00 New York, HK 9:30-12:00 and 13:00-16:00 Hong Kong. */
    static List<List<Long>> sessions(String market, long date) {
        int[][] hours = "HK".equals(market) ? new int[][]{{9, 30, 12, 0}, {13, 0, 16, 0}} : new int[][]{{9, 30, 16, 0}};
        List<List<Long>> out = new ArrayList<>();
        for (int[] h : hours) out.add(List.of(at(market, date, h[0], h[1]), at(market, date, h[2], h[3])));
        return out;
    }

    /** The start of every minute of a trading day's sessions, in order. */
    static List<Long> minuteStamps(String market, long date) {
        List<Long> out = new ArrayList<>();
        for (List<Long> s : sessions(market, date)) for (long m = s.get(0); m < s.get(1); m += MINUTE) out.add(m);
        return out;
    }

    /** The trading day of a time: the last weekday whose first session has begun by then. */
    static long tradingDay(String market, long t) {
        long d = dateOf(market, t);
        while (weekend(d) || sessions(market, d).get(0).get(0) > t) d -= DAY;
        return d;
    }

    /** When a trade at t counts on its trading day: t in a session, else the last millisecond of the session before. */
    static long sessionTime(String market, long date, long t) {
        long at = -1;
        for (List<Long> s : sessions(market, date)) {
            if (t < s.get(0)) break;
            if (t < s.get(1)) return t;
            at = s.get(1) - 1;
        }
        return at < 0 ? sessions(market, date).get(0).get(0) : at;
    }

    /** The latest-time text of a quote ("12-14 10:31:05 EST"), in the market's own time zone. */
    static String latestTime(long t, String market) {
        TimeZone zone = zone(market);
        SimpleDateFormat f = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.ROOT);
        f.setTimeZone(zone);
        return f.format(new Date(t)) + " " + zone.getDisplayName(zone.inDaylightTime(new Date(t)), TimeZone.SHORT, Locale.US);
    }

    static double round(double v, int decimals) {
        return StandInHttp.round(v, decimals);
    }
}
