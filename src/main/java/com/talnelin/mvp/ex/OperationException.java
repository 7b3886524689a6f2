package com.talnelin.mvp.ex;

/**
 * A failed operation; the message is "code&message".
 */
public class OperationException extends RuntimeException {

    public OperationException(String message) {
        super(message);
    }
}
