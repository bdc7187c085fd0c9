/*
 * Enumerates ad platforms and maps lowercase platform strings to them. Only BD, BRILERIO and MIMO
 * carry a non-empty code, so only those three round-trip through getCode and fromCode.
 */
package com.syrirel.adlingu;

public enum AdPlatform {
    CSJ(""),
    GDT(""),
    KS(""),
    // 百度
    BD("baidu"),
    BRILERIO("brilerio"),
    AM(""),
    SM(""),
    // 芒果
    MG(""),
    HW(""),
    // 小米
    MIMO("mimo");

    AdPlatform(String code) {
        this.code = code;
    }

    /**
     * Matching is exact and case-sensitive: any unlisted string, e.g. "CSJ" or "mg", returns null,
     * and a null argument throws NullPointerException from the string switch.
     */
    public static AdPlatform fromCode(String code) {
        switch (code) {
            case "am":
                return AdPlatform.AM;

            case "hw":
                return AdPlatform.HW;

            case "ks":
                return AdPlatform.KS;

            case "sm":
                return AdPlatform.SM;

            case "csj":
                return AdPlatform.CSJ;

            case "gdt":
                return AdPlatform.GDT;

            case "mgtv":
                return AdPlatform.MG;

            case "mimo":
                return AdPlatform.MIMO;

            case "baidu":
                return AdPlatform.BD;

            case "brilerio":
                return AdPlatform.BRILERIO;
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public final String code;
}
