/*
 * Holds trading calendar data parsed by Gson for one contract: holiday bounds, and bidding and
 * trading sessions as [start, end] pairs in epoch milliseconds. Membership checks test a time
 * against those sessions or the holiday bounds.
 */
package base.stock.data;

import base.stock.tools.GsonHelper;

import java.util.List;

public class TradingTime {
    private String contractCode;
    private String contractId;
    private long holidayBeginTime;
    private long holidayEndTime;
    String holidayName;
    /**
     * Each inner list is a session of two values, start then end.
     */
    private List<List<Long>> currentBiddingTime;
    private List<List<Long>> currentTradingTime;
    private String zoneId;

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public long getHolidayBeginTime() {
        return holidayBeginTime;
    }

    public void setHolidayBeginTime(long holidayBeginTime) {
        this.holidayBeginTime = holidayBeginTime;
    }

    public long getHolidayEndTime() {
        return holidayEndTime;
    }

    public void setHolidayEndTime(long holidayEndTime) {
        this.holidayEndTime = holidayEndTime;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

    public List<List<Long>> getCurrentBiddingTime() {
		return currentBiddingTime;
	}

	public void setCurrentBiddingTime(List<List<Long>> currentBiddingTime) {
		this.currentBiddingTime = currentBiddingTime;
	}

	public List<List<Long>> getCurrentTradingTime() {
        return currentTradingTime;
    }

    public void setCurrentTradingTime(List<List<Long>> currentTradingTime) {
        this.currentTradingTime = currentTradingTime;
    }

    public String getZoneId() {
        return zoneId;
    }

    public static TradingTime fromJson(String json) {
        return GsonHelper.fromJson(json, TradingTime.class);
    }

    /**
     * Sums whole minutes per session, truncating each one. A session from 0 to 5,430,000 ms adds
     * 90. The trading list must be non-null, and each session needs two elements.
     */
    public int getMinutesCount() {
        int cnt = 0;
        for (List<Long> fragment : getCurrentTradingTime()) {
            cnt += (int) ((fragment.get(1) - fragment.get(0)) / (60 * 1000));
        }
        return cnt;
    }

	/**
	 * Bounds are exclusive, so a time equal to a session start or end is outside it. Sessions
	 * without exactly two values are skipped.
	 */
	public boolean isInBiddingTime(long time) {
		for (List<Long> fragment : this.currentBiddingTime) {
			if (fragment.size() == 2 && time > fragment.get(0) && time < fragment.get(1)) {
				return true;
			}
		}
		return false;
	}

	public boolean isInTradingTime(long time) {
        for (List<Long> fragment : this.currentTradingTime) {
            if (fragment.size() == 2 && time > fragment.get(0) && time < fragment.get(1)) {
                return true;
            }
        }
        return false;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * Unlike the session checks, both holiday bounds are inclusive.
     */
    public boolean isHoliday(long time) {
        return time >= holidayBeginTime && time <= holidayEndTime;
    }
}
