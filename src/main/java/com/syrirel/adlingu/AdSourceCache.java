package com.syrirel.adlingu;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class AdSourceCache {

    public static volatile AdSourceCache instance;

    public static AdSourceCache getInstance() {
        if (instance == null) {
            synchronized (AdSourceCache.class) {
                if (instance == null) {
                    instance = new AdSourceCache();
                }
            }
        }
        return instance;
    }

    public ConcurrentHashMap<String, AdSourceGroup> sources = new ConcurrentHashMap<>();

    public static class AdSourceGroup extends ArrayList<AdItem> {


        public AdSourceGroup(String id, String name, AdSourceConfig config) {
            this.groupId = id;
            this.groupName = name;
            this.config = config;
        }

        public String groupId;
        public String groupName;
        public AdSourceConfig config;
    }

    public AdSourceGroup getSource(String placement) {
        return sources.get(placement);
    }

}
