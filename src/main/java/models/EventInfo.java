/*
 * An event record that crosses screens as a Parcel: eighteen strings, three ints and two
 * coordinates. writeToParcel packs the strings into one array and then writes the ints and
 * doubles, and the Parcel constructor unpacks them by fixed index in that same order.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

public class EventInfo implements Parcelable {
    /**
     * Strings start empty rather than null, which lets callers such as EventAdapter test isEmpty;
     * the is flags are strings too, not booleans.
     */
    public String date = "", imgUrl = "", bigImgUrl = "", title = "", isFreeEvent = "", isNewEvent = "",
            content = "", fbLink = "", vkLink = "", organizedBy = "", dateInText = "", locationAddress = "",
            scheduleUrl = "", isKidsEvent = "", isTeensEvent = "", isAdultEvent = "", isFamilyEvent = "",
            isForeignEvent = "";
    public int usersCount, isGoingToVisit, eventId;
    public double locationLat, locationLng;

    public EventInfo() {
    }

    protected EventInfo(Parcel in) {
        String[] s = in.createStringArray();
        // Index i matches position i in writeToParcel's array, so a new field must be appended to
        // both lists; inserting one in the middle would shift every later value, so s[3] would no
        // longer be title.
        date = s[0]; imgUrl = s[1]; bigImgUrl = s[2]; title = s[3]; isFreeEvent = s[4]; isNewEvent = s[5];
        content = s[6]; fbLink = s[7]; vkLink = s[8]; organizedBy = s[9]; dateInText = s[10];
        locationAddress = s[11]; scheduleUrl = s[12]; isKidsEvent = s[13]; isTeensEvent = s[14];
        isAdultEvent = s[15]; isFamilyEvent = s[16]; isForeignEvent = s[17];
        usersCount = in.readInt();
        isGoingToVisit = in.readInt();
        eventId = in.readInt();
        locationLat = in.readDouble();
        locationLng = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{date, imgUrl, bigImgUrl, title, isFreeEvent, isNewEvent, content,
                fbLink, vkLink, organizedBy, dateInText, locationAddress, scheduleUrl, isKidsEvent, isTeensEvent,
                isAdultEvent, isFamilyEvent, isForeignEvent});
        dest.writeInt(usersCount);
        dest.writeInt(isGoingToVisit);
        dest.writeInt(eventId);
        dest.writeDouble(locationLat);
        dest.writeDouble(locationLng);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EventInfo> CREATOR = new Creator<EventInfo>() {
        @Override
        public EventInfo createFromParcel(Parcel in) {
            return new EventInfo(in);
        }

        @Override
        public EventInfo[] newArray(int size) {
            return new EventInfo[size];
        }
    };
}
