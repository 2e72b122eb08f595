package models;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.Organization;

import java.util.ArrayList;

/**
 * One help option: something an organization asks help with.
 */
public class EventInfo2 implements Parcelable {
    public String date, title, imageUrl, postUrl, description, type;
    public ArrayList<Organization> organizations;

    public EventInfo2() {
    }

    protected EventInfo2(Parcel in) {
        date = in.readString();
        title = in.readString();
        imageUrl = in.readString();
        postUrl = in.readString();
        description = in.readString();
        type = in.readString();
        organizations = in.createTypedArrayList(Organization.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(postUrl);
        dest.writeString(description);
        dest.writeString(type);
        dest.writeTypedList(organizations);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EventInfo2> CREATOR = new Creator<EventInfo2>() {
        @Override
        public EventInfo2 createFromParcel(Parcel in) {
            return new EventInfo2(in);
        }

        @Override
        public EventInfo2[] newArray(int size) {
            return new EventInfo2[size];
        }
    };
}
