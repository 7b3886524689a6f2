/*
 * Unchecked exception that pairs an integer error code with a message.
 */
package com.talnelin.resourelib.http;

public class GsonExcception extends RuntimeException {
    private int mErrorCode;

    public GsonExcception(int errorCode, String msg) {
        super(msg);
        mErrorCode = errorCode;

    }
}
