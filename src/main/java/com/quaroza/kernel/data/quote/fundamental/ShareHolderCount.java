/*
 * Holds a parsed JSON response with a status envelope (ret, serverTime, msg) and a DataBean.
 * fromJson builds the whole tree through GsonHelper. DataBean holds four lists: per-period
 * classified holding summaries, per-period holder counts, holder rows, and institution type rows.
 * Emptiness is judged by the top-level isEmpty, which defers to DataBean and looks at only the
 * first two lists. The nested beans are plain accessors, apart from the "--" fallbacks that two of
 * the row types give for missing text.
 */
package com.quaroza.kernel.data.quote.fundamental;

import base.stock.tools.GsonHelper;
import base.stock.tools.data.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description [机构持仓: 机构持仓结构、机构概况、机构持仓明细、机构数量趋势]
 */
public class ShareHolderCount {

    /**
     * Envelope fields are set by the parser from JSON keys with the same names, and nothing in
     * this class inspects ret or msg, so callers decide what a failed response means.
     */
    private int ret;
    private long serverTime;
    private String msg;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Returns true when data is missing or both of DataBean's checked lists are empty, so a
     * response whose data holds only holderList rows still counts as empty.
     */
    public boolean isEmpty() {
        return data == null || data.isEmpty();
    }

    /**
     * Parsing is left to GsonHelper with no field mapping, so each field name here must match its
     * JSON key exactly or that field stays unset.
     */
    public static ShareHolderCount fromJson(String data) {
        return GsonHelper.fromJson(data, ShareHolderCount.class);
    }


    /**
     * The lists keep whatever the parser assigns, so any getter can return null and callers must
     * check before iterating.
     */
    public static class DataBean {

        private List<ClassifyShareHeldSummarysBean> classifyShareHeldSummarys;
        private List<ShareHolderNumsBean> shareHolderNums;
        private List<HolderListBean> holderList;
        /**
         * This field is declared as ArrayList rather than List, so callers of the setter must
         * supply that concrete type.
         */
        private ArrayList<InstitutionClassifysBean> institutionClassifys;

        public List<ClassifyShareHeldSummarysBean> getClassifyShareHeldSummarys() {
            return classifyShareHeldSummarys;
        }

        public void setClassifyShareHeldSummarys(List<ClassifyShareHeldSummarysBean> classifyShareHeldSummarys) {
            this.classifyShareHeldSummarys = classifyShareHeldSummarys;
        }

        public List<ShareHolderNumsBean> getShareHolderNums() {
            return shareHolderNums;
        }

        public void setShareHolderNums(List<ShareHolderNumsBean> shareHolderNums) {
            this.shareHolderNums = shareHolderNums;
        }

        public List<HolderListBean> getHolderList() {
            return holderList;
        }

        public void setHolderList(List<HolderListBean> holderList) {
            this.holderList = holderList;
        }

        public ArrayList<InstitutionClassifysBean> getInstitutionClassifys() {
            return institutionClassifys;
        }

        public void setInstitutionClassifys(ArrayList<InstitutionClassifysBean> institutionClassifys) {
            this.institutionClassifys = institutionClassifys;
        }

        /**
         * Only classifyShareHeldSummarys and shareHolderNums are checked, so holderList and
         * institutionClassifys never change this result.
         */
        public boolean isEmpty() {
            return CollectionUtil.isEmpty(classifyShareHeldSummarys)
                    && CollectionUtil.isEmpty(shareHolderNums);
        }

        /**
         * Describes one reporting period: the period end value, plus the classified holding rows
         * that belong to it.
         */
        public static class ClassifyShareHeldSummarysBean {

            /**
             * Kept as the raw long from the JSON, with no unit conversion here.
             */
            private long periodEndDate;
            private List<ClassifyShareHeldDTOSBean> classifyShareHeldDTOS;

            public long getPeriodEndDate() {
                return periodEndDate;
            }

            public void setPeriodEndDate(long periodEndDate) {
                this.periodEndDate = periodEndDate;
            }

            public List<ClassifyShareHeldDTOSBean> getClassifyShareHeldDTOS() {
                return classifyShareHeldDTOS;
            }

            public void setClassifyShareHeldDTOS(List<ClassifyShareHeldDTOSBean> classifyShareHeldDTOS) {
                this.classifyShareHeldDTOS = classifyShareHeldDTOS;
            }

            /**
             * The fields are public as well as having accessors, so other code may read or write
             * them directly, and color is stored as a plain int with no conversion.
             */
            public static class ClassifyShareHeldDTOSBean {

                public String classify;
                public String classifyId;
                /**
                 * Unlike HolderListBean's text heldPercent, this percentage is numeric, so it can
                 * be used in arithmetic without parsing.
                 */
                public double heldPercent;
                public int color;

                public String getClassify() {
                    return classify;
                }

                public void setClassify(String classify) {
                    this.classify = classify;
                }

                public String getClassifyId() {
                    return classifyId;
                }

                public void setClassifyId(String classifyId) {
                    this.classifyId = classifyId;
                }

                public double getHeldPercent() {
                    return heldPercent;
                }

                public void setHeldPercent(double heldPercent) {
                    this.heldPercent = heldPercent;
                }

                public int getColor() {
                    return color;
                }

                public void setColor(int color) {
                    this.color = color;
                }
            }
        }

        /**
         * Pairs a count with its period end value; a list of these gives one point per period.
         */
        public static class ShareHolderNumsBean {

            private int num;
            private long periodEndDate;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public long getPeriodEndDate() {
                return periodEndDate;
            }

            public void setPeriodEndDate(long periodEndDate) {
                this.periodEndDate = periodEndDate;
            }

        }

        /**
         * Keeps held, heldChanged and heldPercent as ready-made text, with heldPercentNumber as
         * the numeric companion for comparisons.
         */
        public static class HolderListBean {

            private long ownerId;
            private String name;
            private String held;
            private String heldChanged;
            private String heldPercent;
            /**
             * A missing value leaves this at 0.0, unlike InstitutionClassifysBean, which starts at
             * negative infinity.
             */
            private double heldPercentNumber;
            private long periodEndDate;

            public long getOwnerId() {
                return ownerId;
            }

            public void setOwnerId(long ownerId) {
                this.ownerId = ownerId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHeld() {
                return held;
            }

            public void setHeld(String held) {
                this.held = held;
            }

            public void setHeldPercent(String heldPercent) {
                this.heldPercent = heldPercent;
            }

            public double getHeldPercentNumber() {
                return heldPercentNumber;
            }

            public void setHeldPercentNumber(double heldPercentNumber) {
                this.heldPercentNumber = heldPercentNumber;
            }

            public String getHeldChanged() {
                return heldChanged;
            }

            public void setHeldChanged(String heldChanged) {
                this.heldChanged = heldChanged;
            }

            public long getPeriodEndDate() {
                return periodEndDate;
            }

            public void setPeriodEndDate(long periodEndDate) {
                this.periodEndDate = periodEndDate;
            }

            /**
             * Only null is replaced with "--"; an empty string is returned unchanged, and the
             * other text getters in this class return null as-is.
             */
            public String getHeldPercent() {
                if (heldPercent == null) {
                    return "--";
                }
                return heldPercent;
            }
        }

        /**
         * Serializable, so instances can be written out as objects. Text fields start as "--"
         * rather than null.
         */
        public static class InstitutionClassifysBean implements Serializable {
            private long institutionTypeId;
            private String institutionTypeName = "--";
            private String held = "--";
            /**
             * Starting at negative infinity means any real percentage, including 0, compares
             * greater than a row that never received a value.
             */
            private double heldPercentNumber = Double.NEGATIVE_INFINITY;
            private String heldPercent = "--";
            private long periodEndDate;

            public long getInstitutionTypeId() {
                return institutionTypeId;
            }

            public void setInstitutionTypeId(long institutionTypeId) {
                this.institutionTypeId = institutionTypeId;
            }

            public String getInstitutionTypeName() {
                return institutionTypeName;
            }

            public void setInstitutionTypeName(String institutionTypeName) {
                this.institutionTypeName = institutionTypeName;
            }

            public String getHeld() {
                return held;
            }

            public void setHeld(String held) {
                this.held = held;
            }

            public double getHeldPercentNumber() {
                return heldPercentNumber;
            }

            public void setHeldPercentNumber(double heldPercentNumber) {
                this.heldPercentNumber = heldPercentNumber;
            }

            public String getHeldPercent() {
                return heldPercent;
            }

            public void setHeldPercent(String heldPercent) {
                this.heldPercent = heldPercent;
            }

            public long getPeriodEndDate() {
                return periodEndDate;
            }

            public void setPeriodEndDate(long periodEndDate) {
                this.periodEndDate = periodEndDate;
            }
        }
    }
}
