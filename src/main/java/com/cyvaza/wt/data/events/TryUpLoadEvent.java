/*
 * Carries a single upload tag string, set at construction and replaceable through the setter.
 */
package com.cyvaza.wt.data.events;

public class TryUpLoadEvent {
    private String uploadTag;

    public TryUpLoadEvent(String uploadTag) {
        this.uploadTag = uploadTag;
    }

    public String getUploadTag() {
        return uploadTag;
    }

    public void setUploadTag(String uploadTag) {
        this.uploadTag = uploadTag;
    }
}
