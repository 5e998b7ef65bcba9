/*
 * Groups a user's account binding state: a uid, a mobile string, a code string and two integers
 * recording phone binding and nickname setting. Nothing keeps mobile and isBindPhone consistent,
 * so setting one leaves the other untouched, and unset ints read 0.
 */
package com.cyvaza.wt.data.bo.user;

public class UserAccountInfo {
    /**
     *  更换手机/绑定手机 验证码 code
     *  isBindPhone 是否绑定手机
     *  isSetNickName 是否设置了用户名
     *  mobile: 手机号
     */

    private String code;
    private int isBindPhone;
    private int isSetNickName;
    private String mobile;
    private int uid;

    public String getCode() {
        return code;
    }

    public int getIsBindPhone() {
        return isBindPhone;
    }

    public int getIsSetNickName() {
        return isSetNickName;
    }

    public String getMobile() {
        return mobile;
    }

    public int getUid() {
        return uid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIsBindPhone(int isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    public void setIsSetNickName(int isSetNickName) {
        this.isSetNickName = isSetNickName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
