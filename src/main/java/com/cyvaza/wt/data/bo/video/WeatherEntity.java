/*
 * Plain holder for a temperature, text, name, a code and an icon code, with getters and setters
 * only; all fields start at 0 or null until set, it is not Serializable, and it defines no
 * equality, so instances compare by identity.
 */
package com.cyvaza.wt.data.bo.video;

public class WeatherEntity {
    private int temp;
    private String text;
    private String name;

    private int code;
    private int iconCode;


    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getIconCode() {
        return iconCode;
    }

    public void setIconCode(int iconCode) {
        this.iconCode = iconCode;
    }
}
