/*
 * Holds request parameters as a string map that renders as a URL query string, copies out as a
 * map, clones or travels through a Parcel. The no-argument constructor seeds it with
 * CommonParams.fillParams; the map and Parcel constructors do not. The Parcel form writes and
 * reads the whole map as one Serializable.
 */
package com.syrirel.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class QueryParams implements Parcelable, Cloneable {

    public HashMap<String, String> params = new HashMap<>();

    public QueryParams() {
        // A snapshot: common parameters put later do not reach this instance.
        CommonParams.fillParams(this);
    }

    public QueryParams addParam(String key, Object value) {
        // String.valueOf turns a null value into "null"; a repeated key replaces its value.
        this.params.put(key, String.valueOf(value));
        return this;
    }

    public QueryParams addParams(Map<String, String> queryParams) {
        if(queryParams == null){
            return this;
        }
        // Entries from the given map overwrite same-named keys already present.
        this.params.putAll(queryParams);
        return this;
    }

    public String toQueryString() {
        if (this.params == null || this.params.size() == 0) {
            return "";
        }
        int currentIndex = 0;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("?");
        Iterator<String> iterator = this.params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            stringBuffer.append(key);
            stringBuffer.append("=");
            stringBuffer.append(this.params.get(key));
            // Keys and values are written as stored, in HashMap order, with & only between
            // entries, so {a=1, b=2} may give "?a=1&b=2".
            if (++currentIndex < this.params.size()) {
                stringBuffer.append("&");
            }
        }
        return stringBuffer.toString();
    }

    public Map<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        map.putAll(this.params);
        return map;
    }

    public String toString() {
        return toQueryString();
    }

    public QueryParams clone(){
        // The copy goes through the map constructor, which skips fillParams but still receives
        // every current entry.
        return new QueryParams(toMap());
    }

    public QueryParams(Map<String, String> queryParams) {
        addParams(queryParams);
    }

    public QueryParams(Parcel in) {
        // Replaces the field initializer's map with the one writeToParcel stored.
        this.params = (HashMap) in.readSerializable();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.params);
    }

    public static final Creator<QueryParams> CREATOR = new Creator<QueryParams>() {

        public QueryParams createFromParcel(Parcel in) {
            return new QueryParams(in);
        }

        public QueryParams[] newArray(int size) {
            return new QueryParams[size];
        }
    };
}
