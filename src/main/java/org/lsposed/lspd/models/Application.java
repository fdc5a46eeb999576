package org.lsposed.lspd.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One app in a module's scope, named as the interface names an app throughout: a package name and
 * the user it is installed for.
 */
public class Application implements Parcelable {
    /**
     * May be null; writeString and readString carry a null through the parcel.
     */
    public String packageName;
    public int userId;

    public static final Creator<Application> CREATOR = new Creator<Application>() {
        @Override
        public Application createFromParcel(Parcel source) {
            Application app = new Application();
            // Same order as writeToParcel.
            app.packageName = source.readString();
            app.userId = source.readInt();
            return app;
        }

        @Override
        public Application[] newArray(int size) {
            return new Application[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads the name and then the user id in this order; change both
        // together, or each field is read from the other's bytes.
        dest.writeString(packageName);
        dest.writeInt(userId);
    }
}
