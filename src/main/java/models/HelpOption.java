/*
 * Holds one help option as six strings plus its Organization list and moves it through an Android
 * Parcel. The Parcel constructor and writeToParcel mirror each other field for field, the list
 * going last as a typed list built with Organization.CREATOR.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.Organization;

import java.util.ArrayList;

/**
 * One help option: something an organization asks help with.
 */
public class HelpOption implements Parcelable {
    public String date, title, imageUrl, postUrl, description, type;
    public ArrayList<Organization> organizations;

    public HelpOption() {
    }

    /**
     * Must read date, title, imageUrl, postUrl, description and type in the order written, because
     * the parcel keeps no names.
     */
    protected HelpOption(Parcel in) {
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

    public static final Creator<HelpOption> CREATOR = new Creator<HelpOption>() {
        @Override
        public HelpOption createFromParcel(Parcel in) {
            return new HelpOption(in);
        }

        @Override
        public HelpOption[] newArray(int size) {
            return new HelpOption[size];
        }
    };
}
