// Stand-in for the ad network SDK's BrilerioAdNativeData (not served here): the raw data of a
// native ad; the plain placeholder ad has no videos (null).
package com.syrirel.api.ad;

import com.syrirel.api.ad.beans.response.VideoVO;

import java.util.List;

public class BrilerioAdNativeData {
    private final List<VideoVO> videos;

    public BrilerioAdNativeData(List<VideoVO> videos) {
        this.videos = videos;
    }

    public List<VideoVO> getVideos() {
        return videos;
    }
}
