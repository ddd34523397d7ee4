/*
 * Identifies a pager page by a long id, remembers the position its fragment was last placed at,
 * and travels in a Bundle as a Parcelable. Equality and hash use only the id, so a model whose
 * position changed still matches the list entry with the same id.
 */
package com.renvivo.parents.adpater.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FragmentModel implements Parcelable {
    private long id;
    /**
     * Starts at 0 and is changed through package-private setPosition, which the pager adapter
     * uses, including for the POSITION_NONE marker.
     */
    private int position;

    public FragmentModel(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    public static ArrayList<FragmentModel> asList(int... array) {
        ArrayList<FragmentModel> list = new ArrayList<FragmentModel>();
        if(array == null || array.length == 0) {
            return list;
        }
        for(int i = 0; i < array.length; i++) {
            FragmentModel fragmentModel = new FragmentModel(array[i]);
            // Duplicate ids are dropped and first order is kept: asList(3, 5, 3) yields ids 3 and
            // 5.
            if(!list.contains(fragmentModel)) {
                list.add(fragmentModel);
            }
        }
        return list;
    }

    @Override
    public boolean equals(Object aO) {
        if (this == aO) {
            return true;
        }
        if ((aO == null) || (getClass() != aO.getClass())){
            return false;
        }
        FragmentModel fragmentModel = (FragmentModel) aO;
        if (id != fragmentModel.id) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, the same way Long.hashCode does.
        return (int)(id ^ (id >>> 32));
    }

    //Parcelable implements Method
    @Override
    public int describeContents()
    {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // Fields are written id first, then position, and the Parcel constructor reads them in
        // that order.
        parcel.writeLong(id);
        parcel.writeInt(position);
    }
    public static final Creator<FragmentModel> CREATOR = new Creator<FragmentModel>()
    {
        @Override
        public FragmentModel createFromParcel(Parcel parcel)
        {
            return new FragmentModel(parcel);
        }


        @Override
        public FragmentModel[] newArray(int i)
        {
            return new FragmentModel[i];
        }
    };

    protected FragmentModel(Parcel in) {
        this.id = in.readLong();
        this.position = in.readInt();
    }



}
