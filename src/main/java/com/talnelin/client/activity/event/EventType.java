/*
 * String event names grouped by screen; Main holds a single WX_LOGIN name.
 */
package com.talnelin.client.activity.event;

public interface EventType {

    interface Main{
        String WX_LOGIN = "WX_LOGIN";

    }
}
