/*
 * Response model for the stickers endpoint. The root holds data, which holds three lists: frames
 * and pictures each carry a link, and texts carry a text colour and a background colour. The types
 * have getters only and no setters.
 */
package com.elrivik.com.bean;

import java.util.List;

/**
 * 贴图接口返回：{"data":{"frames":[{"link"}],"pictures":[{"link"}],"texts":[{"textColor","backgroundColor"}]}}
 */
public class StickersBean {
    /**
     * Nothing here supplies defaults for missing keys, so callers should check data and each of
     * its lists for null.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Frames> frames;
        private List<Pictures> pictures;
        private List<Texts> texts;

        public List<Frames> getFrames() {
            return frames;
        }

        public List<Pictures> getPictures() {
            return pictures;
        }

        public List<Texts> getTexts() {
            return texts;
        }
    }

    public static class Frames {
        private String link;

        public String getLink() {
            return link;
        }
    }

    public static class Pictures {
        private String link;

        public String getLink() {
            return link;
        }
    }

    public static class Texts {
        private String textColor;
        private String backgroundColor;

        public String getTextColor() {
            return textColor;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }
    }
}
