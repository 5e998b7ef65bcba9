/*
 * A phone contact row for an indexable list view. Built with itemType and itemText, it also serves
 * as a header row. For indexing, getFieldIndexBy returns the contact name for unregistered entries
 * and the user's nickname for registered ones. The IndexableEntity setters write back into name
 * and pinyin.
 */
package com.cyvaza.wt.data.bo.user;

import me.yokeyword.indexablerv.IndexableEntity;

public class FriendContactEntity implements IndexableEntity{

    // 是否为注册用户的标记，1 表示已注册
    private int isExist;
    // 联系人姓名的KEY
    private String key;
    // 联系人名字
    private String name;
    // 联系人手机列表
    private String[] phones;
    // 拼音
    private String pinyin;
    // 用户信息
    private UserInfoEntity userInfo;
    public final int itemType;
    public final String itemText;

    @Override
    public String getFieldIndexBy(){
        // Only isExist == 1 counts as registered, so isExist 0 or 2 both return name. A registered
        // row needs userInfo set, or the nickname lookup throws a NullPointerException.
        if (isExist != 1)
            // 如果是未注册，返回联系人名字
            return name;
        else
            // 如果是注册用户，返回WeToo的昵称
            return userInfo.getNickname();
    }
    /**
     * Header rows use itemType 3; the no-argument constructor gives 0 with empty text.
     */
    public static final int ITEM_TYPE_HEADER = 3;
    public FriendContactEntity(){
        itemType = 0;
        itemText = "";
    }
    public FriendContactEntity(int itemType, String itemText){
        this.itemType = itemType;
        this.itemText = itemText;
    }

    public int getIsExist() {
        return isExist;
    }
    public String getKey() {
        return key;
    }
    public String getName() {
        return name;
    }
    public String[] getPhones() {
        return phones;
    }
    public String getPinyin() {
        return pinyin;
    }
    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    @Override
    public void setFieldIndexBy(String keyword){
        this.name = keyword;
    }

    @Override
    public void setFieldPinyinIndexBy(String keyword){
        this.pinyin = keyword;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setPhones(String[] phones) {
        this.phones = phones;
    }
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }


}
