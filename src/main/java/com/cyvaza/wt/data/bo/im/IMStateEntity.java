package com.cyvaza.wt.data.bo.im;

/**
 * The IM state of the user, as the server reports it.
 */
public class IMStateEntity {

    private int status;

    public int getStatus() {
        return status;
    }
}
