/*
 * Text row binder for the right-side frame, as isLeftFrame returns false.
 */
package com.cyvaza.wt.data.bo.chat.providers;

public class RightTextMessageItemViewProvider extends TextMessageItemViewProvider {

    @Override
    protected boolean isLeftFrame() {
        return false;
    }
}
