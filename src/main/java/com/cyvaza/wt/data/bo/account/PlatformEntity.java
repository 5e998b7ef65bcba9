/*
 * Holds what a third-party login returns: token and openId are set by the constructor, and every
 * other field only through its setter. Nothing here checks or combines the values.
 */
package com.cyvaza.wt.data.bo.account;

public class PlatformEntity {

    /**
     * These are the values meant for the type field. type stays 0 until setType is called, so 0
     * means it was never set.
     */
    public static final int TYPE_WEIXIN = 1;
    public static final int TYPE_QQ = 2;
    public static final int TYPE_WEIBO = 3;

    /**
     * token:access_token
     * openid:openId
     * type: 标识第三方: 1-->微信 2-->QQ 3-->微博
     */

    private String token;
    private String openId;
    private String pf;
    private int type;
    private String unionid;
    private String userInfo;

    /**
     * Only token and openId are filled here. pf, unionid and userInfo stay null until their
     * setters run.
     */
    public PlatformEntity(final String token, final String openid) {
        this.token = token;
        this.openId = openid;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPf() {
        return pf;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }
}
