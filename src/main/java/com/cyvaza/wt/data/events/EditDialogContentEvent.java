/*
 * Carries either an EditText or a plain string between components for typo handling. Each
 * constructor sets just one of them and leaves the other null until its setter is called.
 */
package com.cyvaza.wt.data.events;

import android.widget.EditText;

/**
 * 错别字传递时使用
 */
public class EditDialogContentEvent {
    private EditText editText;
    private String content;

    public EditDialogContentEvent(EditText editText) {
        this.editText = editText;
    }

    public EditDialogContentEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }
}
