/*
 * Event carrying one sticker file path, set only by the constructor.
 */
package com.elrivik.com.event;

/**
 * 新选的贴图路径
 */
public class MyStickersEvent {
    private String path;

    public MyStickersEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
