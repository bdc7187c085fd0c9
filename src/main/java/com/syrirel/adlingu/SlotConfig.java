/*
 * Slot settings filled by one of two constructors: one sets only placeId, the other only priority
 * and source, leaving the remaining fields null.
 */
package com.syrirel.adlingu;

public class SlotConfig {

    public Integer priority;
    public String source;
    public String placeId;

    public SlotConfig(String placeId) {
        this.placeId = placeId;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getSource() {
        return source;
    }

    public SlotConfig(Integer priority, String source) {
        this.priority = priority;
        this.source = source;
    }
}
