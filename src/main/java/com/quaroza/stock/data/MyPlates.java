/*
 * Models a server payload parsed from JSON with Gson: a list of titled segments holding plates, a
 * banner list, and one extra banner that counts as a birthday banner when it carries a thumbnail
 * and can be moved to the front of the banner list. Each Plate either comes from the server or is
 * built locally from string and drawable resources. Its clickType and appJumpType together decide
 * where a tap goes, checked through the isGoTo methods and getJumpToWebUrl. Content text and its
 * color switch to a highlighted form whenever specialContent is non-empty.
 */
package com.quaroza.stock.data;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import base.stock.tools.GsonHelper;
import base.stock.tools.ResourceUtil;
import base.stock.tools.data.CollectionUtil;

import com.google.gson.annotations.SerializedName;
import com.quaroza.common.ui.R;

import java.util.ArrayList;
import java.util.List;

public class MyPlates {

    public List<Segment> plates;
    public List<Banner> banner;
    @SerializedName("single_banner")
    Banner singleBanner;

    /**
     * Delegates to GsonHelper; the JSON key single_banner maps to singleBanner and the other
     * fields use their own names as keys.
     */
    public static MyPlates fromJson(String json) {
        MyPlates plateItem = GsonHelper.fromJson(json, MyPlates.class);

        return plateItem;
    }

    public Banner getSingleBanner() {
        return singleBanner;
    }

    public void setSingleBanner(Banner singleBanner) {
        this.singleBanner = singleBanner;
    }

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public List<Segment> getPlates() {
        return plates;
    }

    public void setPlates(List<Segment> plates) {
        this.plates = plates;
    }

    public boolean isTodayBirthday() {
        // True only when a single banner exists and its thumbnail is neither null nor empty.
        return singleBanner != null && TextUtils.isEmpty(singleBanner.thumbnail) == false;
    }

    public void addBirthdayBanner() {
        // The list is created on demand because Gson leaves it null when the JSON has no banner
        // key; inserting at index 0 shifts the existing banners one place right.
        if (banner == null) {
            banner = new ArrayList<>();
        }
        banner.add(0, singleBanner);//把生日的放到第一个位置展示
    }

    public static class Segment {
        /**
         * Segment has no no-argument constructor, so Gson builds parsed instances without running
         * these initializers and a segment missing items ends up with null items; setItems can
         * also store null, and addPlate then drops the plate instead of failing.
         */
        public List<Plate> items = new ArrayList<>();
        public String title = "";

        public Segment(String title) {
            this.title = title;
        }

        public List<Plate> getItems() {
            return items;
        }

        public void setItems(List<Plate> items) {
            this.items = items;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void addPlate(Plate plate) {
            if (plate == null) {
                return;
            }
            if (items != null) {
                items.add(plate);
            }
        }
    }

    public static class Banner {
        /**
         * Package-private fields are filled by Gson through reflection and read back through the
         * getters.
         */
        String thumbnail;
        String ref;
        int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getRef() {
            return ref;
        }

        public void setRef(String ref) {
            this.ref = ref;
        }
    }

    public static class Plate {
        public int id;
        public boolean dot;
        public int drawable;
        public String name;
        public String content;
        public String specialContent;
        public String icon;
        @SerializedName("special_type")
        public int specialType; // 2: reward center, 3: feedback, 6: invite friend
        @SerializedName("login_user")
        public boolean needLogin;//是否需要登录
        @SerializedName("click_type")
        public int clickType;
        @SerializedName("jump_url")
        public String jumpUrl;
        public String popup;
        @SerializedName("app_jump_type")
        public int appJumpType;//APP内部的路由器路由标识位
        @SerializedName("call_phone")
        public String callPhone;

        /**
         * 用string资源和本地drawable构造
         *
         * @param name
         * @param content
         * @param drawable
         */
        public Plate(int name, int content, int drawable, int clickType, String jumpUrl, String popup, int appJumpType, String callPhone) {
            // The name and content arguments are string resource ids turned into text here, once,
            // so later resource changes do not update an already built plate.
            this.name = ResourceUtil.getString(name);
            this.content = ResourceUtil.getString(content);
            this.drawable = drawable;
            this.clickType = clickType;
            this.jumpUrl = jumpUrl;
            this.popup = popup;
            this.appJumpType = appJumpType;
            this.callPhone = callPhone;
        }

        public int getDrawable() {
            return drawable;
        }

        public void setDrawable(int drawable) {
            this.drawable = drawable;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getAppJumpType() {
            return appJumpType;
        }

        public void setAppJumpType(int appJumpType) {
            this.appJumpType = appJumpType;
        }

        public int getClickType() {
            return clickType;
        }

        public void setClickType(int clickType) {
            this.clickType = clickType;
        }

        public String getCallPhone() {
            return callPhone;
        }

        public void setCallPhone(String callPhone) {
            this.callPhone = callPhone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPopup() {
            return popup;
        }

        public void setPopup(String popup) {
            this.popup = popup;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSpecialContent() {
            return specialContent;
        }

        public void setSpecialContent(String specialContent) {
            this.specialContent = specialContent;
        }

        public boolean isDot() {
            return dot;
        }

        public void setDot(boolean dot) {
            this.dot = dot;
        }

        public int getSpecialType() {
            return specialType;
        }

        public void setSpecialType(int specialType) {
            this.specialType = specialType;
        }

        public boolean isNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getContent() {
            // A non-empty specialContent overrides content, and getContentColor applies the same
            // test, so highlighted text gets the reward red color and plain text gets the theme's
            // tertiary text color.
            return !TextUtils.isEmpty(specialContent) ? specialContent : content;
        }

        public int getContentColor(Context context) {
            if (!TextUtils.isEmpty(specialContent)) {
                return ResourceUtil.getColor(R.color.reward_red_notice);
            } else {
                return ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary);
            }
        }

        public boolean isRewardCenter() {
            return specialType == 2;
        }

        public boolean isInviteFriend() {
            return specialType == 6;
        }

        public boolean isFeedBack() {
            return specialType == 3;
        }

        public boolean isGoToMyActivities() {
            // Each isGoTo check pairs clickType APP with one appJumpType value from 1 to 6; the
            // same number under any other click type matches none of them.
            return clickType == ClickType.APP  && appJumpType == 1;
        }

        public boolean isGoToMyFavor() {
            return clickType == ClickType.APP && appJumpType == 2;
        }

        public boolean isGoToFeedback() {
            return clickType == ClickType.APP && appJumpType == 3;
        }

        public boolean isGoToOnlineConsult() {
            return clickType == ClickType.APP  && appJumpType == 4;
        }

        public boolean isGoToZendesk() {
            return clickType == ClickType.APP  && appJumpType == 6;
        }

        public boolean isGoToScoreMall() {
            return clickType == ClickType.APP  && appJumpType == 5;
        }

        public boolean isLocalData() {
            // A zero drawable means there is no local resource, which is the case for plates
            // parsed from JSON without a drawable key, so those count as remote.
            return drawable != 0;
        }

        public String getJumpToWebUrl() {
            // Returns jumpUrl only for WEB clicks; any other click type yields null even when
            // jumpUrl is set.
            if (clickType == ClickType.WEB) {
                return jumpUrl;
            }
            return null;
        }

        /**
         * The IntDef lets lint check that values passed as clickType come from these four
         * constants, the same integers read from click_type.
         */
        @IntDef({ClickType.POPUP, ClickType.APP, ClickType.WEB, ClickType.PHONE})
        public @interface ClickType {
            int WEB = 1;
            int POPUP = 2;
            int APP = 3;
            int PHONE = 4;
        }

    }
}
