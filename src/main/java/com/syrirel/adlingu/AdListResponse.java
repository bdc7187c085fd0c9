package com.syrirel.adlingu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 响应数据
 */
public class AdListResponse {

    @SerializedName("reqId")
    public String reqId;

    @SerializedName("ads")
    public List<AdInfo> ads;
}
