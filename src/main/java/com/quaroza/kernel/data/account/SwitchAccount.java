/*
 * Keeps one saved login for account switching: an AuthAccessToken plus phone, email, uuid, login
 * type, dialing code, nickname and institution account. Saved lists are stored as a JSON array.
 * toJsonArray works on a copy, clears checked, encrypts the token and phone, then serializes the
 * copy. fromJsonArrayString parses the array and reverses both encryptions on each entry in place.
 */
package com.quaroza.kernel.data.account;

import android.text.TextUtils;

import base.stock.tools.DesUtils;
import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;
import base.stock.tools.StringUtil;
import base.stock.tools.data.CollectionUtil;

import com.google.gson.reflect.TypeToken;
import com.quaroza.kernel.data.AuthAccessToken;
import com.quaroza.kernel.oauth.AccountKernelModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SwitchAccount extends AuthAccessToken {
    /**
     * Element type Gson needs to parse a JSON array into a List of SwitchAccount.
     */
    private static Type LIST_TYPE = new TypeToken<List<SwitchAccount>>() {
    }.getType();

    private String phone;
    private String email;
    String uuid;
    LoginType loginType = LoginType.PHONE;
    private int telCode;
    String nickName;
    /**
     * toJsonArray resets this to false before saving, so a selection never survives storage.
     */
    boolean checked = false; // 在账号切换以前，用来提供是否添加

    String institutionAccount;                   // 机构账号id

    /**
     * The token's fields are taken over through updateAuthAccessToken after the account fields are
     * set.
     */
    public SwitchAccount(
            int telCode,
            String phone,
            String email,
            String uuid,
            LoginType loginType,
            AuthAccessToken token,
            String institutionAccount) {
        this.telCode = telCode;
        this.phone = phone;
        this.email = email;
        this.uuid = uuid;
        this.loginType = loginType;
        this.institutionAccount = institutionAccount;
        updateAuthAccessToken(token);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTelCode(int telCode) {
        this.telCode = telCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public String getInstitutionAccount() {
        return institutionAccount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * A parse that yields null becomes an empty mutable list. Each entry's phone field is
     * overwritten with its decrypted value, so getOriginalPhone returns plain text afterwards.
     */
    public static List<SwitchAccount> fromJsonArrayString(String jsonString) {
        List<SwitchAccount> models = GsonHelper.fromJson(jsonString, SwitchAccount.LIST_TYPE);
        if (models == null) return new ArrayList<>();
        for (SwitchAccount account : models) {
            account.decryptAccessToken();
            account.setPhone(DesUtils.decrypt(account.getOriginalPhone()));
        }
        return models;
    }

    public static String toJsonArray(List<SwitchAccount> accounts) {
        if (CollectionUtil.isEmpty(accounts)) return "[]";
        // Encryption runs on a JSON copy, so the caller's accounts keep their plain phone and
        // token; encrypting the originals would corrupt live objects.
        List<SwitchAccount> accountCopy = copyList(accounts);
        for (SwitchAccount account : accountCopy) {
            account.setChecked(false);
            account.encryptAccessToken();
            final String encryptPhone = DesUtils.encrypt(account.getOriginalPhone());
            account.setPhone(encryptPhone);
        }
        return GsonHelper.toJson(accountCopy);
    }


    /**
     * Filled lazily: when telCode is 0 or less and AccountKernelModel has a phone code, the parsed
     * code replaces the field, with the current value passed as fallback. For example, telCode 0
     * and phone code "86" store and return 86.
     */
    public int getTelCode() {
        if (telCode <= 0) {
            final String phoneCode = AccountKernelModel.getPhoneCode(false);
            if (!TextUtils.isEmpty(phoneCode)) {
                telCode = NumberUtil.parseInt(phoneCode, telCode);
            }
        }
        return telCode;
    }

    private static List<SwitchAccount> copyList(List<SwitchAccount> accounts) {
        // Returns an immutable empty list here, so callers must not add to the result.
        if (CollectionUtil.isEmpty(accounts)) return Collections.emptyList();
        return GsonHelper.fromJson(GsonHelper.toJson(accounts), new TypeToken<List<SwitchAccount>>() {
        }.getType());
    }

    public String getEncodedPhone() {
        return StringUtil.encodePhone(phone);
    }

    /**
     * Returns the field as stored: plain after fromJsonArrayString, encrypted on the copies inside
     * toJsonArray.
     */
    public String getOriginalPhone() {
        return phone;
    }

    public String getEncodedEmail() {
        return StringUtil.encodeEmail(email);
    }

    public String getEncodedInstitutionAccount() {
        return StringUtil.encodeInstitution(institutionAccount);
    }

    public String getOriginalEmail() {
        return email;
    }

    public boolean isPhoneAccount() {
        return !TextUtils.isEmpty(phone);
    }


    public boolean isQuickLoginAccount() {
        return LoginType.QUICK == loginType;
    }

    public boolean isValid() {
        // 这里只是暂时认定，未考虑到 accessToken 不存在的情况
        return !TextUtils.isEmpty(phone) || !TextUtils.isEmpty(email);
    }

    public boolean isSameUser(SwitchAccount account) {
        return account != null && StringUtil.equalsNonEmpty(getUuid(), account.getUuid());
    }

    public boolean isCurrentUser() {
        return StringUtil.equalsNonEmpty(AccountKernelModel.getUuid(), getUuid());
    }

    public boolean isDiffUser(SwitchAccount account) {
        // True for a null argument. When this entry's uuid is empty the result is false, so an
        // entry without a uuid is never reported as a different user.
        return account == null || !TextUtils.isEmpty(getUuid()) && !TextUtils.equals(getUuid(), account.getUuid());
    }

}
