/*
 * Thin static wrappers over EventBus's default instance.
 */
package com.talnelin.client.activity.utils;

import com.talnelin.client.activity.event.MainEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus (EventBus's default instance).
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        // EventBus throws when a subscriber registers twice, so this check lets callers call
        // register repeatedly.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(MainEvent event) {
        EventBus.getDefault().post(event);
    }
}
