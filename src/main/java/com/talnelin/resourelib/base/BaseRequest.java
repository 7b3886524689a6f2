/*
 * Request base that carries only a public message string.
 */
package com.talnelin.resourelib.base;

public class BaseRequest {

    public String message;
}
