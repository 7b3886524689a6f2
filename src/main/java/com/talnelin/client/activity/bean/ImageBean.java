package com.talnelin.client.activity.bean;

/**
 * A chosen picture as the web page gets it: name, path and data URL.
 */
public class ImageBean {
    private String name;
    private String path;
    private String data;

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setData(String data) {
        this.data = data;
    }
}
