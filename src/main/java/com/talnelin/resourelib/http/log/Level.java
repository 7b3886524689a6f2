package com.talnelin.resourelib.http.log;

/**
 * How much LoggingInterceptor prints.
 */
public enum Level {
    /** The request line and the response status with its time. */
    BASIC
}
