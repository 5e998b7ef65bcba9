/*
 * Image row binder for the left-side frame, as isLeftFrame returns true.
 */
package com.cyvaza.wt.data.bo.chat.providers;

public class LeftImageMessageItemViewProvider extends ImageMessageItemViewProvider {

    @Override
    protected boolean isLeftFrame() {
        return true;
    }
}
