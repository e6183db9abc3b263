/*
 * Wraps either a fund order or an exchange order in one item with a type tag, so both kinds can
 * share one list. The sort key is parsed once, in the constructor, from a date string, and
 * sortNewestFirst orders a list by that key with the latest first.
 */
package com.norvafen.roro.ui.adapter.account;

import com.norvafen.roro.fundexchange.FundExchangeOrder;
import com.torteren.lib_api.entity.bean.account.FundOrderBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class FundRecordItem {
    /**
     * These two values also serve as the RecyclerView view types in FundRecordMixedAdapter.
     */
    static final int TYPE_FUND_ORDER = 1;
    static final int TYPE_EXCHANGE_ORDER = 2;

    public final int type;
    public final FundOrderBean.DataBean.ListBean fundOrder;
    public final FundExchangeOrder exchangeOrder;
    /**
     * Milliseconds since the epoch, or 0 when the date is missing or cannot be parsed.
     */
    private final long sortTime;

    private FundRecordItem(int type, FundOrderBean.DataBean.ListBean fundOrder,
                           FundExchangeOrder exchangeOrder, String createdate) {
        this.type = type;
        this.fundOrder = fundOrder;
        this.exchangeOrder = exchangeOrder;
        this.sortTime = parseTime(createdate);
    }

    public static FundRecordItem fromFundOrder(FundOrderBean.DataBean.ListBean fundOrder) {
        return new FundRecordItem(TYPE_FUND_ORDER, fundOrder, null,
                fundOrder == null ? null : fundOrder.getCreatedate());
    }

    public static FundRecordItem fromExchangeOrder(FundExchangeOrder exchangeOrder) {
        return new FundRecordItem(TYPE_EXCHANGE_ORDER, null, exchangeOrder,
                exchangeRecordTime(exchangeOrder));
    }

    public static void sortNewestFirst(List<FundRecordItem> records) {
        Collections.sort(records, new Comparator<FundRecordItem>() {
            @Override
            public int compare(FundRecordItem first, FundRecordItem second) {
                // The arguments are reversed to get descending order; items with key 0 end up
                // last, and Collections.sort keeps items with equal keys in their input order.
                return Long.compare(second.sortTime, first.sortTime);
            }
        });
    }

    private static String exchangeRecordTime(FundExchangeOrder order) {
        if (order == null) {
            return null;
        }
        // Same fallback order as the displayed exchange time, but auditDate is returned even when
        // it is blank, which parseTime then turns into 0.
        if (!isBlank(order.createDate)) {
            return order.createDate;
        }
        if (!isBlank(order.updateDate)) {
            return order.updateDate;
        }
        return order.auditDate;
    }

    private static long parseTime(String value) {
        if (isBlank(value)) {
            return 0L;
        }
        // Replacing T lets ISO-style values that use a T separator match the patterns with a
        // space.
        String normalized = value.trim().replace('T', ' ');
        String[] patterns = {
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd HH:mm:ss.SSS",
                "yyyy-MM-dd"
        };
        for (String pattern : patterns) {
            try {
                // parse reads from the start and may leave trailing text unread, so a value with
                // milliseconds is accepted by the first pattern and its fraction is dropped; a
                // date-only value fails the first two patterns and matches the third. Parsing uses
                // the device's default time zone.
                return new SimpleDateFormat(pattern, Locale.US).parse(normalized).getTime();
            } catch (ParseException ignored) {
                // Try next pattern.
            }
        }
        return 0L;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
