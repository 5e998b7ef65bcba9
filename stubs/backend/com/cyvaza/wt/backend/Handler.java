// Part of the stand-in for the app's backend (stubs/backend, test class path only).
package com.cyvaza.wt.backend;

/** Answers one path: returns the payload (the first value of D) or throws ApiError. */
public interface Handler {
    Object handle(Call call) throws ApiError;
}
