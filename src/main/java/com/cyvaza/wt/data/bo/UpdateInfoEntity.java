package com.cyvaza.wt.data.bo;

/**
 * An app update notice: level 0 no prompt, 1 optional update, 2 forced update; title and desc are
 * shown in the dialog.
 */
public class UpdateInfoEntity {

    private int level;
    private String title;
    private String desc;

    public String getDesc() {
        return desc;
    }

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }
}
