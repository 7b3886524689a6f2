/*
 * Holds a jump target: int type and page, plus a url that may be null.
 */
package com.talnelin.client.activity.bean;

public class JumpBena {

    /**
     * type : 1
     * url : null
     */

    public int type;
    public int page;
    public String url;
}
