/*
 * Describes one upload job: the bucket name, the local path, the target url, a `bizAttr` string,
 * an insert-only flag and an optional task listener.
 */
package com.cyvaza.wt.data.bo.video;

import com.tencent.upload.task.IUploadTaskListener;

public class UpLoadEntity {

    private String buckName;
    private String path;
    private String url;
    private String bizAttr;
    private boolean insertOnly;
    private IUploadTaskListener iUploadTaskListener;

    /**
     * The listener is not a constructor argument; it stays null until `setiUploadTaskListener` is
     * called.
     */
    public UpLoadEntity(String buckName, String path, String url, String bizAttr, boolean insertOnly) {
        this.buckName = buckName;
        this.path = path;
        this.url = url;
        this.bizAttr = bizAttr;
        this.insertOnly = insertOnly;
    }

    public String getBuckName() {
        return buckName;
    }

    /**
     * Despite its name, this returns the `bizAttr` passed to the constructor, and `setIgnore`
     * writes the same field.
     */
    public String getIgnore() {
        return bizAttr;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns null if no listener was set, so callers must check before using it.
     */
    public IUploadTaskListener getiUploadTaskListener() {
        return iUploadTaskListener;
    }

    public boolean isInsertOnly() {
        return insertOnly;
    }

    public void setBuckName(String buckName) {
        this.buckName = buckName;
    }

    public void setIgnore(String bizAttr) {
        this.bizAttr = bizAttr;
    }

    public void setInsertOnly(boolean insertOnly) {
        this.insertOnly = insertOnly;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setiUploadTaskListener(IUploadTaskListener iUploadTaskListener) {
        this.iUploadTaskListener = iUploadTaskListener;
    }
}
