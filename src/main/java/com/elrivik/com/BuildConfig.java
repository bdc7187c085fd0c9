package com.elrivik.com;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.elrivik.com";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "Xiaomi";
    public static final int VERSION_CODE = 10040;
    public static final String VERSION_NAME = "1.0.4.T";
}
