/*
 * Holds weather and place data: temperature, text, city name, PM, height, name, icon code, a
 * weatherRes int, a type and a Venue. WeatherUtils.setupView passes one instance to every weather
 * view it creates, so those views all receive the same object. The only constructor takes the
 * Venue, so there is no empty constructor.
 */
package com.cyvaza.wt.data.bo.video;

import br.com.condesales.models.Venue;

import java.io.Serializable;

public class VideoWeatherEntity implements Serializable, Cloneable {
    private int temp;
    private String text;
    private String cityName;
    private String PM;
    private int height;

    private String name;
    private int iconCode;
    private int weatherRes;
    private int type;
    private Venue venue;

    public String getPM() {
        return PM;
    }

    public void setPM(String PM) {
        this.PM = PM;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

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

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * The venue can later be replaced through setVenue; every other field starts at 0 or null
     * until its setter runs.
     */
    public VideoWeatherEntity(Venue venue) {
        this.venue = venue;
    }

    public Venue getVenue() {
        return venue;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWeatherRes() {
        return weatherRes;
    }

    public void setWeatherRes(int weatherRes) {
        this.weatherRes = weatherRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public int getIconCode() {
        return iconCode;
    }

    public void setIconCode(int iconCode) {
        this.iconCode = iconCode;
    }

}
