package com.cyvaza.wt.data.events;

/**
 * Posted when a text bubble is removed from the video being edited.
 */
public class DeleteVideoEditText {

    private String text;

    public DeleteVideoEditText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
