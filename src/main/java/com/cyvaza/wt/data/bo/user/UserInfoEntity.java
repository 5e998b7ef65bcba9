/*
 * Holds one user's profile: the ids uid, suid and imid, display fields, counters, a RelationEntity
 * and a list of ContributionEntity items. Identity rests on uid alone, since equals and hashCode
 * read only that field. Two instances with different nicknames but the same uid therefore collapse
 * into one entry in a HashSet or HashMap. clone gives a shallow copy, and toString prints most
 * fields but leaves out contributionList and isNeedUpdate.
 */
package com.cyvaza.wt.data.bo.user;

import java.io.Serializable;
import java.util.List;

public class UserInfoEntity implements Serializable,Cloneable{

    private int age;
    private int city;
    private long code;
    private List<ContributionEntity> contributionList;
    private int country;
    private int cups;
    private String email;
    private int gift;

    private String headimg;
    private String imid;
    /**
     * Not part of equals or hashCode, so changing it never moves an instance within a hash
     * collection.
     */
    private boolean isNeedUpdate;
    private int isurge;

    private int level;
    private String nickname;
    private RelationEntity relation;
    private int sex;
    private int state;
    private String suid;
    private int uid;
    private int giftget; //是否可以摇签


    /**
     * Works through Object.clone because the class implements Cloneable. Primitive fields are
     * copied, but every reference field, including relation and contributionList, points to the
     * same object as in the original. Changing those objects through the copy therefore also shows
     * in the source.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    /**
     * Requires the exact same runtime class, so a subclass instance never equals a plain
     * UserInfoEntity even when the uid matches. A null argument returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj )
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        // Two entries with different uids never count as equal, whatever their imid values.
        UserInfoEntity that = (UserInfoEntity) obj;
        // same uid counts as equal; different uids do not
        if (uid !=that.uid)
            return false;
        else
            return true;
    }

    public int getAge() {
        return age;
    }

    public int getCity() {
        return city;
    }

    public long getCode() {
        return code;
    }

    public List<ContributionEntity> getContributionList() {
        return contributionList;
    }

    public int getCountry() {
        return country;
    }

    public int getCups() {
        return cups;
    }

    public String getEmail() {
        return email;
    }

    public int getGift() {
        return gift;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getImid() {
        return imid;
    }

    public int getIsurge() {
        return isurge;
    }

    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public RelationEntity getRelation() {
        return relation;
    }

    public int getSex() {
        return sex;
    }

    public int getState() {
        return state;
    }

    public String getSuid() {
        return suid;
    }

    public int getUid() {
        return uid;
    }
    public int getGiftget() {
        return giftget;
    }
    public void setGiftget(int giftget) {
        this.giftget = giftget;
    }

    /**
     * Derives the hash from uid only, as 31 times uid; for example, uid 7 gives 217. For large
     * uids the int multiplication wraps silently, but equal uids still yield equal hashes, which
     * keeps it consistent with equals.
     */
    @Override
          public int hashCode() {


              int result = uid ;
              result = 31 * result ;
              return result;

    }

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public void setContributionList(List<ContributionEntity> contributionList) {
        this.contributionList = contributionList;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public void setCups(int cups) {
        this.cups = cups;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGift(int gift) {
        this.gift = gift;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public void setIsurge(int isurge) {
        this.isurge = isurge;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * The getter isNeedUpdate and this setter setNeedUpdate form the boolean bean property
     * needUpdate under JavaBeans naming, while the field itself is named isNeedUpdate.
     */
    public void setNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRelation(RelationEntity relation) {
        this.relation = relation;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * The nested relation is printed through RelationEntity.toString. A null relation or string
     * field prints as null rather than throwing.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UserInfoEntity{");
        sb.append("age=").append(age);
        sb.append(", city=").append(city);
        sb.append(", code=").append(code);
        sb.append(", country=").append(country);
        sb.append(", cups=").append(cups);
        sb.append(", email='").append(email).append('\'');
        sb.append(", gift=").append(gift);
        sb.append(", headimg='").append(headimg).append('\'');
        sb.append(", imid='").append(imid).append('\'');
        sb.append(", isurge=").append(isurge);
        sb.append(", level=").append(level);
        sb.append(", nickname='").append(nickname).append('\'');
        sb.append(", relation=").append(relation);
        sb.append(", sex=").append(sex);
        sb.append(", state=").append(state);
        sb.append(", suid='").append(suid).append('\'');
        sb.append(", uid=").append(uid);
        sb.append(", giftget=").append(giftget);
        sb.append('}');
        return sb.toString();
    }
}
