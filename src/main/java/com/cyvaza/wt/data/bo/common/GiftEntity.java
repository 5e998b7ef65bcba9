/*
 * Gift record that is filled and read through plain setters and getters. Its identity rests on gid
 * alone: two gifts with the same gid are equal and share a hash even if their name, price or
 * images differ.
 */
package com.cyvaza.wt.data.bo.common;

public class GiftEntity {

    private int endTime;
    private String img;
    private String imgSmall;
    private String imgLarge;
    private int gid;
    private String name;
    private int price;
    private String key;

    public int getEndTime() {
        return endTime;
    }

    public String getImg() {
        return img;
    }

    public String getImgLarge() {
        return imgLarge;
    }

    public String getImgSmall() {
        return imgSmall;
    }

    public int getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getKey() {
        return key;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgLarge(String imgLarge) {
        this.imgLarge = imgLarge;
    }

    public void setImgSmall(String imgSmall) {
        this.imgSmall = imgSmall;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Equality requires the exact same runtime class, so a subclass instance never equals a plain
     * GiftEntity; after that, only gid is compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GiftEntity that = (GiftEntity) o;

        return gid == that.gid;

    }

    /**
     * Returning gid itself keeps hashCode consistent with equals; for example, gid 7 hashes to 7
     * in a HashSet or HashMap.
     */
    @Override
    public int hashCode() {
        return gid;
    }
}
