package com.talnelin.client.activity.event;

/**
 * Event of the app's bus: a type such as "TO_MINE" or "WX_LOGIN" and its payload.
 */
public class MainEvent {
    private final String type;
    private final Object object;

    public MainEvent(String type, Object object) {
        this.type = type;
        this.object = object;
    }

    public String getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
