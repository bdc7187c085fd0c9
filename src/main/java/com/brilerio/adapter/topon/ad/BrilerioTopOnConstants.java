/*
 * Network name the adapters report, plus version name and code for Brilerio.
 */
package com.brilerio.adapter.topon.ad;

import com.brilerio.adapter.topon.NetworkConfig;

public interface BrilerioTopOnConstants {

    String VERSION_NAME = "1.0.2.2296";

    int VERSION_CODE = NetworkConfig.networkId;

    String NAME = "Brilerio";
}
