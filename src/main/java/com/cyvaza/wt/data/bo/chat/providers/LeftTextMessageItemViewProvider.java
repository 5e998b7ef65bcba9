/*
 * Text row binder for the left-side frame, as isLeftFrame returns true.
 */
package com.cyvaza.wt.data.bo.chat.providers;

public class LeftTextMessageItemViewProvider extends TextMessageItemViewProvider {

    @Override
    protected boolean isLeftFrame() {
        return true;
    }
}
