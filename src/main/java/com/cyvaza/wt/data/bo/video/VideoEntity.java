/*
 * Holds one video's duration, title, path and display name as plain fields with getters and
 * setters; it adds no equality, ordering or copying logic of its own, so instances compare by
 * identity.
 */
package com.cyvaza.wt.data.bo.video;

import java.io.Serializable;

public class VideoEntity implements Serializable, Cloneable {
    private long durtion;
    private String title;
    private String path;
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getDurtion() {
        return durtion;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public void setDurtion(long durtion) {
        this.durtion = durtion;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
