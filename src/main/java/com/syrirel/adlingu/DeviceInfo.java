/*
 * Holds app and location details for Gson serialisation. The boxed fields may be null, and Gson by
 * default omits null fields from the JSON.
 */
package com.syrirel.adlingu;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    @SerializedName("appId")
    public String appId;
    @SerializedName("appVersion")
    public String appVersion;
    @SerializedName("appVersionCode")
    public int appVersionCode;

    @SerializedName("gpsType")
    public String gpsType;

    @SerializedName("lng")
    public Double lng;
    @SerializedName("lat")
    public Double lat;

    @SerializedName("hasD")
    public Boolean hasD;
    @SerializedName("cost")
    public Integer cost;

    /**
     * Copies field by field. Strings and boxed numbers are immutable, so the copy shares no
     * mutable state; a null d throws NullPointerException.
     */
    public DeviceInfo(DeviceInfo d) {
        appId = d.appId;
        appVersion = d.appVersion;
        appVersionCode = d.appVersionCode;
        gpsType = d.gpsType;
        lng = d.lng;
        lat = d.lat;
        hasD = d.hasD;
        cost = d.cost;
    }

    public DeviceInfo() {
    }
}
