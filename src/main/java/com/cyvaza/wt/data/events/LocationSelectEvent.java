/*
 * Carries a selected Venue and a type flag.
 */
package com.cyvaza.wt.data.events;

import br.com.condesales.models.Venue;

/**
 * 地址选择的时候发生的广播事件,用于改变组件
 */
public class LocationSelectEvent {
    private Venue venue;
    private int type=1;//1首创 0 选择器

    /**
     * This one-argument form leaves type at its initializer value 1. Use the two-argument
     * constructor to pass 0 when the selection comes from the picker.
     */
    public LocationSelectEvent(Venue venue) {
        this.venue = venue;
    }

    public LocationSelectEvent(Venue venue, int type) {
        this.venue = venue;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Venue getVenue() {
        return venue;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }
}
