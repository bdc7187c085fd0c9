/*
 * Holds one shared network id as a public static Integer constant.
 */
package com.brilerio.adapter.topon;

public final class NetworkConfig {
    public static final Integer networkId = 10002;
}
