/*
 * Carries an organization's address, description, links and coordinates between components as a
 * Parcel. The six strings travel first and the two doubles last, and the Parcel constructor reads
 * them back in that exact order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrganizationInfo implements Parcelable {
    public String address, description, fbLink, instaLink, vkLink, websiteUrl;
    public double lat, lng;

    public OrganizationInfo() {
    }

    protected OrganizationInfo(Parcel in) {
        // Any new field must be read here at the same position writeToParcel writes it, or every
        // later field shifts.
        address = in.readString();
        description = in.readString();
        fbLink = in.readString();
        instaLink = in.readString();
        vkLink = in.readString();
        websiteUrl = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(description);
        dest.writeString(fbLink);
        dest.writeString(instaLink);
        dest.writeString(vkLink);
        dest.writeString(websiteUrl);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Bundle.getParcelable to rebuild the object, as OrganizationFragment does.
     */
    public static final Creator<OrganizationInfo> CREATOR = new Creator<OrganizationInfo>() {
        @Override
        public OrganizationInfo createFromParcel(Parcel in) {
            return new OrganizationInfo(in);
        }

        @Override
        public OrganizationInfo[] newArray(int size) {
            return new OrganizationInfo[size];
        }
    };
}
