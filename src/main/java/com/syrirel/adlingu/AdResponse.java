package com.syrirel.adlingu;

import com.google.gson.annotations.SerializedName;

public class AdResponse {
    public static class ClickData {
        @SerializedName("clickid")
        public String clickId;
        @SerializedName("dstlink")
        public String dstlink;
    }

    @SerializedName("ret")
    public Integer ret;

    @SerializedName("data")
    public ClickData data;
}
