// Stand-in for the ad network SDK's VideoVO (not served here): one video of a native ad.
package com.syrirel.api.ad.beans.response;

public class VideoVO {
    private final String videoUrl;
    private final int videoDuration;

    public VideoVO(String videoUrl, int videoDuration) {
        this.videoUrl = videoUrl;
        this.videoDuration = videoDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoDuration() {
        return videoDuration;
    }
}
