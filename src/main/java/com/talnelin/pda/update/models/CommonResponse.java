package com.talnelin.pda.update.models;

/**
 * The update server's answer: its data.
 */
public class CommonResponse<T> {
    private T data;

    public T getData() {
        return data;
    }
}
