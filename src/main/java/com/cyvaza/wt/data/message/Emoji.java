/*
 * Serializable holder for one emoji: its drawable resource id, the tag text that stands for it,
 * and its index, each read and written through plain getters and setters with no checks.
 */
package com.cyvaza.wt.data.message;

import java.io.Serializable;

public class Emoji implements Serializable {

    /**
     * 表情图标
     */
    private int emojiResId;
    /**
     * 表情标示
     */
    private String emojiTag;
    /**
     * 表情索引
     */
    private int emojiIndex;

    public int getEmojiIndex() {
        return emojiIndex;
    }

    public void setEmojiIndex(int emojiIndex) {
        this.emojiIndex = emojiIndex;
    }

    public int getEmojiResId() {
        return emojiResId;
    }

    public void setEmojiResId(int emojiResId) {
        this.emojiResId = emojiResId;
    }

    public String getEmojiTag() {
        return emojiTag;
    }

    public void setEmojiTag(String emojiTag) {
        this.emojiTag = emojiTag;
    }

}
