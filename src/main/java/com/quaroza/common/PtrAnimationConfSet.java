/*
 * Holds the pull-to-refresh holiday animation settings for three market slots (HK, US and a
 * catch-all), plus the time of the last request. Regions are mapped to slots the same way when
 * storing and when reading. needToDownLoad throttles requests against preRequestTime, and the path
 * getters collect distinct paths from the valid configurations.
 */
package com.quaroza.common;

import base.stock.data.Region;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PtrAnimationConfSet {

    //3分钟
    private static final int HOLIDAY_REQUEST_DURATION = 3 * 60 * 1000;

    private PtrAnimationConf hk;
    private PtrAnimationConf us;
    private PtrAnimationConf cn;

    /**
     * Starts at 0, so needToDownLoad returns true on the first check, since the current time minus
     * 0 far exceeds the interval.
     */
    private long preRequestTime = 0;

    public PtrAnimationConf getHk() {
        return hk;
    }

    public void setHk(PtrAnimationConf hk) {
        this.hk = hk;
    }

    public PtrAnimationConf getUs() {
        return us;
    }

    public void setUs(PtrAnimationConf us) {
        this.us = us;
    }

    public PtrAnimationConf getCn() {
        return cn;
    }

    public void setCn(PtrAnimationConf cn) {
        this.cn = cn;
    }

    public long getPreRequestTime() {
        return preRequestTime;
    }

    public void setPreRequestTime(long preRequestTime) {
        this.preRequestTime = preRequestTime;
    }

    public void setAnimationConf(PtrAnimationConf conf, String market) {
        setAnimationConf(conf, Region.fromString(market));
    }

    /**
     * Any region that is neither HK nor US, not only CN, is stored in the cn slot.
     */
    public void setAnimationConf(PtrAnimationConf conf, Region rg) {
        if (rg.isHk()) {
            hk = conf;
        } else if (rg.isUs()) {
            us = conf;
        } else {
            cn = conf;
        }
    }

    public PtrAnimationConf getAnimationConf(Region market) {
        PtrAnimationConf conf;
        if (market.isHk()) {
            conf = hk;
        } else if (market.isUs()) {
            conf = us;
        } else {
            conf = cn;
        }
        return conf;
    }

    public boolean hasHolidayAnimation(Region market) {
        PtrAnimationConf conf = getAnimationConf(market);
        return conf != null && conf.isValid();
    }

    /**
     * For example, with preRequestTime at 1000000 a download becomes due once the clock reaches
     * 1180000. The caller must update preRequestTime after requesting, or every check stays true.
     */
    public boolean needToDownLoad() {
        return System.currentTimeMillis() - preRequestTime >= HOLIDAY_REQUEST_DURATION;
    }

    /**
     * The set drops duplicate paths, so markets sharing a path produce one element. HashSet gives
     * no fixed order.
     */
    public String[] getGetDownLoadPaths() {
        Set<String> paths = new HashSet<>();
        if (hk != null && hk.isValid()) {
            paths.add(hk.getDownloadPath());
        }
        if (us != null && us.isValid()) {
            paths.add(us.getDownloadPath());
        }
        if (cn != null && cn.isValid()) {
            paths.add(cn.getDownloadPath());
        }
        List<String> ret = new ArrayList<>(paths);
        return ret.toArray(new String[paths.size()]);
    }

    public String[] getGetStorePaths() {
        Set<String> paths = new HashSet<>();
        if (hk != null && hk.isValid()) {
            paths.add(hk.getStorePath());
        }
        if (us != null && us.isValid()) {
            paths.add(us.getStorePath());
        }
        if (cn != null && cn.isValid()) {
            paths.add(cn.getStorePath());
        }
        List<String> ret = new ArrayList<>(paths);
        return ret.toArray(new String[paths.size()]);
    }
}
