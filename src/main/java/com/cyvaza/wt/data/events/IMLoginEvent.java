/*
 * Reports the outcome of an IM login as one boolean set at construction, true for success.
 */
package com.cyvaza.wt.data.events;

public class IMLoginEvent {

    private boolean isLoginSuccess;

    public IMLoginEvent(boolean isLoginSuccess) {
        this.isLoginSuccess = isLoginSuccess;
    }

    public boolean isLoginSuccess() {
        return isLoginSuccess;
    }

    public void setLoginSuccess(boolean loginSuccess) {
        isLoginSuccess = loginSuccess;
    }
}
