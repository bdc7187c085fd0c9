/*
 * Checks that AdPlatform.fromCode maps each listed code to its constant. Lookup is exact: "MG" and
 * "" both return null, although MG is the constant for "mgtv".
 */
package com.syrirel.adlingu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AdPlatformTest {
    @Test
    public void fromCodeMapsEachNetworkCodeAndUnknownToNull() {
        String[] codes = {"am", "hw", "ks", "sm", "csj", "gdt", "mgtv", "mimo", "baidu", "brilerio"};
        AdPlatform[] platforms = {AdPlatform.AM, AdPlatform.HW, AdPlatform.KS, AdPlatform.SM, AdPlatform.CSJ,
                AdPlatform.GDT, AdPlatform.MG, AdPlatform.MIMO, AdPlatform.BD, AdPlatform.BRILERIO};
        for (int i = 0; i < codes.length; i++) {
            // The code is used as the assertion message, so a failure names it.
            assertEquals(codes[i], platforms[i], AdPlatform.fromCode(codes[i]));
        }
        assertNull(AdPlatform.fromCode("MG"));
        assertNull(AdPlatform.fromCode(""));
    }
}
