/*
 * Wraps a single uploadTag string, which alone must identify the upload that is meant.
 */
package com.cyvaza.wt.data.events;

/**
 * 文件已上传成功时发送,uploadTag标识对应的上传
 */
public class FileUpLoadAlreadySuccess {
    private String uploadTag;

    public FileUpLoadAlreadySuccess(String uploadTag) {
        this.uploadTag = uploadTag;
    }

    public String getUploadTag() {
        return uploadTag;
    }

    public void setUploadTag(String uploadTag) {
        this.uploadTag = uploadTag;
    }
}
