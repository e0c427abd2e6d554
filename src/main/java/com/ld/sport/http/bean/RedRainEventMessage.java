package com.ld.sport.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Announces a red-packet rain. It travels on EventBus to MainActivity and from there, as a
 * Parcelable extra, to RedRainActivity. name is the event id queried for the rain, time its
 * length in seconds; flag "type-21" marks a rain found by the timed poll.
 */
public class RedRainEventMessage implements Parcelable {
    private String id;
    private String flag;
    private String name;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public RedRainEventMessage(String id, String flag, String name, String time) {
        this.id = id;
        this.flag = flag;
        this.name = name;
        this.time = time;
    }

    protected RedRainEventMessage(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written in constructor order, so the Parcel constructor reads the fields back in place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(flag);
        dest.writeString(name);
        dest.writeString(time);
    }

    public static final Creator<RedRainEventMessage> CREATOR = new Creator<RedRainEventMessage>() {
        @Override
        public RedRainEventMessage createFromParcel(Parcel source) {
            return new RedRainEventMessage(source);
        }

        @Override
        public RedRainEventMessage[] newArray(int size) {
            return new RedRainEventMessage[size];
        }
    };
}
