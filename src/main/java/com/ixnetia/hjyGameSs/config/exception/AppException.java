/*
 * Unchecked exception, so methods can throw it without declaring it; built from a message or from
 * a cause.
 */
package com.ixnetia.hjyGameSs.config.exception;

public class AppException extends RuntimeException {
    public AppException(String detailMessage) {
        super(detailMessage);
    }
    public AppException(Throwable throwable) {
        super(throwable);
    }
}
