/*
 * Carries one user's numeric id and name across a binder: writeToParcel puts the id first and the
 * name second into the Parcel, and CREATOR builds a fresh object and reads the two fields back in
 * that same order.
 */
package org.lsposed.lspd.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One user of the device, as getUsers returns it.
 */
public class UserInfo implements Parcelable {
    public int id;
    public String name;

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            UserInfo user = new UserInfo();
            // Same order as writeToParcel.
            user.id = source.readInt();
            user.name = source.readString();
            return user;
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads an int and then a string, so these two writes must stay in this
        // order or both fields would be misread.
        dest.writeInt(id);
        dest.writeString(name);
    }
}
