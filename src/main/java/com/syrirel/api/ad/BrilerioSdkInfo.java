/*
 * Exposes the ad SDK's version name and code, taken from the library's generated BuildConfig
 * constants.
 */
package com.syrirel.api.ad;

public interface BrilerioSdkInfo {
    /**
     * SDK的版本号
     */
    String VERSION_NAME = BuildConfig.AD_VERSION_NAME;
    /**
     * SDK的版本编码
     */
    Integer VERSION_CODE =BuildConfig.AD_VERSION_CODE;

}
