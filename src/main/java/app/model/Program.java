/*
 * Carries a program as six public strings (title, host, imageUrl, moreUrl, ageInterval, text) and
 * a typed list of Organization, and flattens it into an Android Parcel and back. The Parcel
 * constructor must read in the order writeToParcel writes, because a parcel stores values by
 * position, not by name.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Program implements Parcelable {
    public String title, host, imageUrl, moreUrl, ageInterval, text;
    public ArrayList<Organization> organizations;

    public Program() {
    }

    /**
     * A swapped read here would silently put, say, host into title, with no error raised.
     */
    protected Program(Parcel in) {
        title = in.readString();
        host = in.readString();
        imageUrl = in.readString();
        moreUrl = in.readString();
        ageInterval = in.readString();
        text = in.readString();
        organizations = in.createTypedArrayList(Organization.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(host);
        dest.writeString(imageUrl);
        dest.writeString(moreUrl);
        dest.writeString(ageInterval);
        dest.writeString(text);
        dest.writeTypedList(organizations);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Program> CREATOR = new Creator<Program>() {
        @Override
        public Program createFromParcel(Parcel in) {
            return new Program(in);
        }

        @Override
        public Program[] newArray(int size) {
            return new Program[size];
        }
    };
}
