// Part of the stand-in for the app's backend (stubs/backend, test class path only).
package com.cyvaza.wt.backend;

/** A refused request: answered as R == 0 with the message, and D.data = {code, msg}. */
public class ApiError extends Exception {

    /** The code the app reads as an expired token (HttpResultTransformer). */
    public static final int TOKEN_EXPIRED = 100001;

    public final int code;

    public ApiError(String message) {
        this(message, 1);
    }

    public ApiError(String message, int code) {
        super(message);
        this.code = code;
    }
}
