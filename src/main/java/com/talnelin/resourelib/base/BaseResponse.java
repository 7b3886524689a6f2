/*
 * Response holder with three public strings: code, message and string.
 */
package com.talnelin.resourelib.base;

public class BaseResponse {

    public String code;
    public String message;
    public String string;
}
