/*
 * Parcelable holder for a type code with msg and value strings, so it can be passed between
 * Android components.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PerfectVideoScopeBean implements Parcelable {
    public int type;//0-paystart,1-payend,2-freestart,3-freeend,4-freetime.
    public String msg, value;

    public PerfectVideoScopeBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (type, value, msg) must match the read order in the Parcel constructor.
        // Swapping value and msg in only one of the two places mixes them up.
        dest.writeInt(this.type);
        dest.writeString(this.value);
        dest.writeString(this.msg);
    }

    protected PerfectVideoScopeBean(Parcel in) {
        this.type = in.readInt();
        this.value = in.readString();
        this.msg = in.readString();
    }

    public static final Creator<PerfectVideoScopeBean> CREATOR = new Creator<PerfectVideoScopeBean>() {
        @Override
        public PerfectVideoScopeBean createFromParcel(Parcel source) {
            return new PerfectVideoScopeBean(source);
        }

        @Override
        public PerfectVideoScopeBean[] newArray(int size) {
            return new PerfectVideoScopeBean[size];
        }
    };
}
