/*
 * Pairs a list of TopVideoDetailEntity items with a NEXT string. Both are set together in the
 * constructor and exposed through uppercase-named accessors.
 */
package com.cyvaza.wt.data.events;

import com.cyvaza.wt.data.bo.video.TopVideoDetailEntity;

import java.util.List;

public class UpdateHotVideoListEvent {
    private String NEXT;
    private List<TopVideoDetailEntity> LIST ;

    public UpdateHotVideoListEvent(String NEXT, List<TopVideoDetailEntity> LIST) {
        this.NEXT = NEXT;
        this.LIST = LIST;
    }

    public List<TopVideoDetailEntity> getLIST() {
        return LIST;
    }

    public String getNEXT() {
        return NEXT;
    }

    public void setLIST(List<TopVideoDetailEntity> LIST) {
        this.LIST = LIST;
    }

    public void setNEXT(String NEXT) {
        this.NEXT = NEXT;
    }
}
