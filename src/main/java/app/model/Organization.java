/*
 * A parcelable pair of id and name; the Parcel constructor must read the fields in the order
 * writeToParcel writes them, id then name.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Organization implements Parcelable {
    public int id;
    public String name;

    public Organization() {
    }

    protected Organization(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<Organization> CREATOR = new Creator<Organization>() {
        @Override
        public Organization createFromParcel(Parcel in) {
            return new Organization(in);
        }

        @Override
        public Organization[] newArray(int size) {
            return new Organization[size];
        }
    };
}
