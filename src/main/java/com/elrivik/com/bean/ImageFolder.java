/*
 * Mutable holder for one album folder: its directory path, its display name, the path of a cover
 * image and its image count. Fields stay null or zero until their setters run, and nothing here
 * checks that they agree.
 */
package com.elrivik.com.bean;

/**
 * 相册文件夹：路径、名称、封面图和图片数量
 */
public class ImageFolder {
    private String dir;
    private String firstImagePath;
    private String name;
    private int count;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
