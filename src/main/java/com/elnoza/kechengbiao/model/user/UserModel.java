/*
 * Holds one user's account and profile fields and copies some of them into the default SPUtils
 * preference store. save() writes each non-null stored field under the KEY_ constants. The static
 * getMemberStatusText() reads the stored type and expiry back, so it shows the last save() and not
 * any particular instance. Fields with no key constant, such as times, birthday or email, exist
 * only on the object.
 */
package com.elnoza.kechengbiao.model.user;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;

public class UserModel {

    /**
     * Preference keys used by save() and getMemberStatusText(). The token and accountId strings
     * equal the literal keys that ApiManager and TokenInterceptord read, so renaming one here cuts
     * those reads off from the saved value.
     */
    public static final String KEY_APPLY_CANCEL_TIME = "applyCancelTime";
    public static final String KEY_ACCOUNT_ID = "accountId";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_USER_HEAD = "headImg";
    public static final String KEY_USER_NAME = "nickname";
    public static final String KEY_USER_TYPE = "usertype";
    public static final String KEY_VIP_EXPIRE_TIME = "vipExpireTime";
    public static final String KEY_VIP_EXPIRE_DAYS = "vipExpireDays";
    private String applyCancelTime;
    private String accountId;
    private String mobile;
    private String token;
    private String headImg;
    private String nickname;
    /**
     * Held as text here, but save() stores it as epoch millis under KEY_VIP_EXPIRE_TIME.
     */
    private String vipExpireTime;
    private int times;
    private String autograph;
    private String birthday;
    private String email;
    private String inviteCode;
    private String registerTime;
    private String sexual;
    private String type;
    /**
     * Zero counts as unset: save() skips it, so a stored day count is never replaced by 0.
     */
    private int vipExpireDays;
    private String isNew;
    private String syncStatus;

    public static String getMemberStatusText() {
        String text;
        // SPUtils.getString returns an empty string for a missing key, so a user who never saved a
        // type falls to the default branch instead of switching on null.
        switch (SPUtils.getInstance().getString(KEY_USER_TYPE)) {
            case "VIP":
                // The expiry is read back as the long millis written by save() and shown to the
                // day only, in yyyy-MM-dd form.
                text = "会员到期时间：" + TimeUtils.millis2String(SPUtils.getInstance().getLong(KEY_VIP_EXPIRE_TIME), "yyyy-MM-dd");
                break;
            case "FOREVER_VIP":
                text = "永久会员";
                break;
            default:
                text = "您未开通会员";
        }
        return text;
    }

    public String getApplyCancelTime() {
        return applyCancelTime;
    }

    public void setApplyCancelTime(String applyCancelTime) {
        this.applyCancelTime = applyCancelTime;
    }

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getSexual() {
        return sexual;
    }

    public void setSexual(String sexual) {
        this.sexual = sexual;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getVipExpireDays() {
        return vipExpireDays;
    }

    public void setVipExpireDays(int vipExpireDays) {
        this.vipExpireDays = vipExpireDays;
    }

    public String getVipExpireTime() {
        return vipExpireTime;
    }

    public void setVipExpireTime(String vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Writes only non-null fields and a non-zero vipExpireDays. Saving a partial model from one
     * response therefore keeps the values already stored for the other fields, and nothing here
     * ever clears a key.
     */
    public void save(){
        if (applyCancelTime!=null){
            SPUtils.getInstance().put(KEY_APPLY_CANCEL_TIME,applyCancelTime);
        }
        if (accountId!=null){
            SPUtils.getInstance().put(KEY_ACCOUNT_ID,accountId);
        }
        if(token!=null){
            SPUtils.getInstance().put(KEY_TOKEN,token);
        }
        if (mobile!=null){
            SPUtils.getInstance().put(KEY_MOBILE,mobile);
        }
        if (headImg!=null){
            SPUtils.getInstance().put(KEY_USER_HEAD,headImg);
        }
        if (nickname!=null){
            SPUtils.getInstance().put(KEY_USER_NAME,nickname);
        }
        if (type!=null) {
            SPUtils.getInstance().put(KEY_USER_TYPE, type);
            // Derives a member flag from the stored type. Once lower-cased, both VIP and
            // FOREVER_VIP contain vip and give true; any other type gives false.
            SPUtils.getInstance().put("sp_is_member", SPUtils.getInstance().getString(KEY_USER_TYPE).toLowerCase().contains("vip"));
        }
        if (vipExpireTime!=null){
            // TimeUtils.string2Millis parses the text with its default date-time pattern, and the
            // long result is what getMemberStatusText reads with getLong.
            SPUtils.getInstance().put(KEY_VIP_EXPIRE_TIME, TimeUtils.string2Millis(vipExpireTime));
        }
        if (vipExpireDays!=0){
            SPUtils.getInstance().put(KEY_VIP_EXPIRE_DAYS, vipExpireDays);
        }

    }


}
