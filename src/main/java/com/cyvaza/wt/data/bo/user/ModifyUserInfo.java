/*
 * Carries the profile fields for a user info change: code, avatar image, age, sex, region id,
 * nickname and email. It is a plain holder with no checks. Numbers default to 0 and strings to
 * null when not set, so an unset age cannot be told apart from age 0.
 */
package com.cyvaza.wt.data.bo.user;

public class ModifyUserInfo {
    private long code;
    private String img;// 头像
    /**
     * No range is enforced on age, sex or country; any int value is stored as given.
     */
    private int age;
    private int sex;
    private int country;// 地区ID
    private String nickname;
    private String email;
    public int getAge() {
        return age;
    }
    public long getCode() {
        return code;
    }
    public int getCountry() {
        return country;
    }
    public String getEmail() {
        return email;
    }
    public String getImg() {
        return img;
    }
    public String getNickname() {
        return nickname;
    }
    public int getSex() {
        return sex;
    }
    public void setAge(int age) {
        this.age = age;
    }
    public void setCode(long code) {
        this.code = code;
    }
    public void setCountry(int country) {
        this.country = country;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public void setImg(String img) {
        this.img = img;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public void setSex(int sex) {
        this.sex = sex;
    }

}
