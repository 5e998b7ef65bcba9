/*
 * Unchecked exception, created empty or around a cause, that callers need not declare.
 */
package com.cyvaza.wt.common.utils.reflect;

public class ReflectException extends RuntimeException {

    private static final long serialVersionUID = -6213149635297151442L;

    public ReflectException() {}

    public ReflectException(Throwable cause) {
        super(cause);
    }
}
