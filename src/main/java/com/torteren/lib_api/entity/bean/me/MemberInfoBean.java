/*
 * Holds a Gson-decoded member reply: an int code, a message and a DataBean payload, which in turn
 * nests an InfoBean under the info key. Gson fills each annotated field from the JSON key named in
 * its annotation, skips keys with no matching field, and leaves Java defaults where keys are
 * missing. The getters and setters only read and write fields. The exception is
 * isHasLoginPassword, which folds the nullable Boolean into a plain boolean. Fields typed Object
 * accept any JSON shape, so whoever reads them must check their runtime type.
 */
package com.torteren.lib_api.entity.bean.me;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MemberInfoBean implements Serializable {

    /**
     * A primitive int, so a reply without a code key reads as 0, not null.
     */
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private DataBean data;
    public String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the account-level fields. Nested account details sit in InfoBean under the info key.
     */
    public static class DataBean {

        /**
         * Both password fields keep the raw JSON strings; nothing in this class checks or
         * transforms them.
         */
        @SerializedName("pwd")
        private String pwd;
        @SerializedName("trade_pwd")
        private String tradePwd;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("info")
        private InfoBean info;
        @SerializedName("head")
        private String head;
        /**
         * signUrl is the first of seven Object fields in DataBean, along with photo, tel, addr,
         * diff, updatedate and updater. A JSON null leaves any of them null.
         */
        @SerializedName("signUrl")
        private Object signUrl;
        /**
         * Time values arrive as strings, and no date parsing happens in this class.
         */
        @SerializedName("permissionCreateTime")
        private String permissionCreateTime;
        /**
         * A String, so a numeric JSON id keeps its literal text; for example, 123 becomes "123".
         */
        @SerializedName("id")
        private String id;
        /**
         * A String, as the server may send the id as "" (which a Long cannot read); an absent id
         * stays null.
         */
        @SerializedName("tiger_userId")
        private String tigerUserId;
        @SerializedName("name")
        private String name;
        @SerializedName("nick")
        private String nick;
        @SerializedName("photo")
        private Object photo;
        /**
         * agentid, sex and state are primitive ints. A missing or null key leaves 0, so a 0 cannot
         * be told apart from an absent value.
         */
        @SerializedName("agentid")
        private int agentid;
        @SerializedName("sex")
        private int sex;
        @SerializedName("tel")
        private Object tel;
        @SerializedName("addr")
        private Object addr;
        @SerializedName("email")
        private String email;
        @SerializedName("state")
        private int state;
        @SerializedName("source")
        private String source;
        /**
         * country_code and country_two_code are separate keys, and both are kept as strings with
         * no cross-check between them.
         */
        @SerializedName("country_code")
        private String countryCode;
        @SerializedName("country_two_code")
        private String countryTwoCode;
        @SerializedName("diff")
        private Object diff;
        @SerializedName("creater")
        private String creater;
        @SerializedName("createdate")
        private String createdate;
        /**
         * A primitive boolean, so a missing isdel key reads as false.
         */
        @SerializedName("isdel")
        private boolean isdel;
        @SerializedName("updatedate")
        private Object updatedate;
        @SerializedName("updater")
        private Object updater;
        /**
         * A boxed Boolean, so three states survive decoding: true, false, or null when the key is
         * absent or null.
         */
        @SerializedName("has_login_password")
        private Boolean hasLoginPassword;
        /**
         * A wildcard list, so Gson decodes each element as an untyped value: a map, list, string,
         * number or boolean.
         */
        @SerializedName("limits")
        private List<?> limits;
        /**
         * Gson fills it only when its naming policy maps a JSON key to this name; otherwise it
         * stays null unless code assigns it.
         */
        public String tigerAccountId;
        /**
         * Public with no accessor, and defaults to false when the key is missing.
         */
        @SerializedName("question")
        public boolean question;

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getTradePwd() {
            return tradePwd;
        }

        public void setTradePwd(String tradePwd) {
            this.tradePwd = tradePwd;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public Object getSignUrl() {
            return signUrl;
        }

        public void setSignUrl(Object signUrl) {
            this.signUrl = signUrl;
        }

        public String getPermissionCreateTime() {
            return permissionCreateTime;
        }

        public void setPermissionCreateTime(String permissionCreateTime) {
            this.permissionCreateTime = permissionCreateTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTigerUserId() {
            return tigerUserId;
        }

        public void setTigerUserId(String tigerUserId) {
            this.tigerUserId = tigerUserId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public Object getPhoto() {
            return photo;
        }

        public void setPhoto(Object photo) {
            this.photo = photo;
        }

        public int getAgentid() {
            return agentid;
        }

        public void setAgentid(int agentid) {
            this.agentid = agentid;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public Object getTel() {
            return tel;
        }

        public void setTel(Object tel) {
            this.tel = tel;
        }

        public Object getAddr() {
            return addr;
        }

        public void setAddr(Object addr) {
            this.addr = addr;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getCountryTwoCode() {
            return countryTwoCode;
        }

        public void setCountryTwoCode(String countryTwoCode) {
            this.countryTwoCode = countryTwoCode;
        }

        public Object getDiff() {
            return diff;
        }

        public void setDiff(Object diff) {
            this.diff = diff;
        }

        public String getCreater() {
            return creater;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        /**
         * Returns the raw flag, which is false both when the server sent false and when the key
         * was missing.
         */
        public boolean isIsdel() {
            return isdel;
        }

        public void setIsdel(boolean isdel) {
            this.isdel = isdel;
        }

        public Object getUpdatedate() {
            return updatedate;
        }

        public void setUpdatedate(Object updatedate) {
            this.updatedate = updatedate;
        }

        public Object getUpdater() {
            return updater;
        }

        public void setUpdater(Object updater) {
            this.updater = updater;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<?> getLimits() {
            return limits;
        }

        public void setLimits(List<?> limits) {
            this.limits = limits;
        }

        /**
         * Returns the boxed value unchanged, so it may be null, and unboxing a null would throw
         * NullPointerException.
         */
        public Boolean getHasLoginPassword() {
            return hasLoginPassword;
        }

        /**
         * A null-safe view: Boolean.TRUE.equals maps true to true, and both false and null to
         * false. Example: for a reply without has_login_password, getHasLoginPassword() gives null
         * but isHasLoginPassword() gives false.
         */
        public boolean isHasLoginPassword() {
            return Boolean.TRUE.equals(hasLoginPassword);
        }

        /**
         * Accepts null, which restores the unknown state that getHasLoginPassword reads back.
         */
        public void setHasLoginPassword(Boolean hasLoginPassword) {
            this.hasLoginPassword = hasLoginPassword;
        }

        /**
         * Holds per-account details decoded from the nested info object. Its counts and flags are
         * primitives that default to 0 or false.
         */
        public static class InfoBean {

            /**
             * An int, unlike DataBean's String id, so a non-numeric value here makes decoding fail
             * instead of being kept as text.
             */
            @SerializedName("id")
            private int id;
            /**
             * fans, following and topic are plain int counts. Absent keys read as 0, and a number
             * beyond int range makes the parse fail.
             */
            @SerializedName("fans")
            private int fans;
            @SerializedName("following")
            private int following;
            @SerializedName("topic")
            private int topic;
            /**
             * member_id is kept as a String even though the id beside it is an int.
             */
            @SerializedName("member_id")
            private String memberId;
            @SerializedName("authentication")
            private int authentication;
            /**
             * A bare int; this class records no unit for it.
             */
            @SerializedName("logonoff_duration")
            private int logonoffDuration;
            @SerializedName("device_id")
            private int deviceId;
            /**
             * A primitive, so a missing multiple_device reads as false.
             */
            @SerializedName("multiple_device")
            private boolean multipleDevice;
            @SerializedName("market")
            private String market;
            /**
             * cid is typed Object and clientid is typed String, so these two separate keys are
             * decoded with different strictness.
             */
            @SerializedName("cid")
            private Object cid;
            @SerializedName("clientid")
            private String clientid;
            @SerializedName("language")
            private String language;
            /**
             * A counter kept as an int; nothing in this class increments or resets it.
             */
            @SerializedName("trade_pwd_error")
            private int tradePwdError;
            /**
             * The key spelling trade_pwd_disabeld must match the server's JSON exactly for Gson to
             * fill this field.
             */
            @SerializedName("trade_pwd_disabeld")
            private Object tradePwdDisabeld;
            @SerializedName("creater")
            private String creater;
            /**
             * createdate is text while updatedate is Object, so the two timestamps can arrive in
             * different forms.
             */
            @SerializedName("createdate")
            private String createdate;
            @SerializedName("updatedate")
            private Object updatedate;
            @SerializedName("updater")
            private Object updater;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getFans() {
                return fans;
            }

            public void setFans(int fans) {
                this.fans = fans;
            }

            public int getFollowing() {
                return following;
            }

            public void setFollowing(int following) {
                this.following = following;
            }

            public int getTopic() {
                return topic;
            }

            public void setTopic(int topic) {
                this.topic = topic;
            }

            public String getMemberId() {
                return memberId;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public int getAuthentication() {
                return authentication;
            }

            public void setAuthentication(int authentication) {
                this.authentication = authentication;
            }

            public int getLogonoffDuration() {
                return logonoffDuration;
            }

            public void setLogonoffDuration(int logonoffDuration) {
                this.logonoffDuration = logonoffDuration;
            }

            public int getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(int deviceId) {
                this.deviceId = deviceId;
            }

            public boolean isMultipleDevice() {
                return multipleDevice;
            }

            public void setMultipleDevice(boolean multipleDevice) {
                this.multipleDevice = multipleDevice;
            }

            public String getMarket() {
                return market;
            }

            public void setMarket(String market) {
                this.market = market;
            }

            public Object getCid() {
                return cid;
            }

            public void setCid(Object cid) {
                this.cid = cid;
            }

            public String getClientid() {
                return clientid;
            }

            public void setClientid(String clientid) {
                this.clientid = clientid;
            }

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public int getTradePwdError() {
                return tradePwdError;
            }

            public void setTradePwdError(int tradePwdError) {
                this.tradePwdError = tradePwdError;
            }

            /**
             * Returns the decoded value as is, so callers cast it only after checking its type.
             */
            public Object getTradePwdDisabeld() {
                return tradePwdDisabeld;
            }

            public void setTradePwdDisabeld(Object tradePwdDisabeld) {
                this.tradePwdDisabeld = tradePwdDisabeld;
            }

            public String getCreater() {
                return creater;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public String getCreatedate() {
                return createdate;
            }

            public void setCreatedate(String createdate) {
                this.createdate = createdate;
            }

            public Object getUpdatedate() {
                return updatedate;
            }

            public void setUpdatedate(Object updatedate) {
                this.updatedate = updatedate;
            }

            public Object getUpdater() {
                return updater;
            }

            /**
             * The setters store values without checks, so null or a negative count is accepted.
             */
            public void setUpdater(Object updater) {
                this.updater = updater;
            }
        }
    }
}
