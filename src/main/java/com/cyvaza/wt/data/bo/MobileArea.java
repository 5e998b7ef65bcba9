/*
 * Region entry with a name and an int code, indexed through indexablerv's IndexableEntity. The
 * library reads name as the index field and writes back both the name and its pinyin. Equality and
 * hashing use name and code only, so two entries that differ only in pinyin are equal.
 */
package com.cyvaza.wt.data.bo;

import java.io.Serializable;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * 地区名称与区号
 */

public class MobileArea implements IndexableEntity, Serializable{
    private String name;
    private int code;
    private String pinyin;

    public MobileArea() {
    }

    public MobileArea(String name, int code) {
        this.name = name;
        this.code = code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MobileArea that = (MobileArea) o;

        if (code != that.code) return false;
        // Null-safe: two entries with null names and the same code are equal.
        return name != null ? name.equals(that.name) : that.name == null;

    }

    public int getCode() {
        return code;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        // For example, a null name with code 86 gives 0 * 31 + 86 = 86.
        result = 31 * result + code;
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public void setFieldIndexBy(String indexByString) {
        // This replaces name, which changes equals and hashCode, so an instance already held in a
        // hash-based collection would sit in the wrong bucket.
        this.name = indexByString;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public String toString() {
        // Pinyin is left out of the text, matching equals.
        return "MobileArea{" +
                "name='" + name + '\'' +
                ", code=" + code +
                '}';
    }
}
