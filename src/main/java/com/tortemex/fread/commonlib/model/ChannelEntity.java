/*
 * Parcelable and Serializable entity with no fields. A parcel round trip therefore writes nothing
 * and rebuilds an empty instance.
 */
package com.tortemex.fread.commonlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 激活接口返回的频道（channelList 的一项）
 */
public class ChannelEntity implements Parcelable, Serializable {

    public ChannelEntity() {
    }

    protected ChannelEntity(Parcel in) {
    }

    /**
     * CREATOR lets Android rebuild single instances and typed arrays from a Parcel.
     */
    public static final Creator<ChannelEntity> CREATOR = new Creator<ChannelEntity>() {
        @Override
        public ChannelEntity createFromParcel(Parcel in) {
            return new ChannelEntity(in);
        }

        @Override
        public ChannelEntity[] newArray(int size) {
            return new ChannelEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
