package com.cyvaza.wt.data.bo;

/**
 * The error payload of a failed request; code 100001 means the token has expired.
 */
public class HttpErrorResult {

    private int code;

    public int getCode() {
        return code;
    }
}
