/*
 * Checked exception carrying only a message string, passed to Exception.
 */
package com.cyvaza.wt.data.exception;

public class TokenException extends Exception {

    public TokenException(String info) {
        super(info);
    }
}
