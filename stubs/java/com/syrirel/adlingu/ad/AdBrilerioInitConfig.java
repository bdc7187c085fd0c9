// Stand-in for the ad network SDK's AdBrilerioInitConfig (not served here): the media (app) id.
package com.syrirel.adlingu.ad;

public class AdBrilerioInitConfig {
    final String mediaId;

    private AdBrilerioInitConfig(String mediaId) {
        this.mediaId = mediaId;
    }

    public static class Builder {
        private String mediaId;

        public Builder mediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public AdBrilerioInitConfig build() {
            return new AdBrilerioInitConfig(mediaId);
        }
    }
}
