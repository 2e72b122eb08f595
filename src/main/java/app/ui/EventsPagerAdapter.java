/*
 * Supplies a fixed three-page pager for an organization: its details, its events and its programs.
 * Each page is a new fragment that gets its data through an arguments Bundle. getCount pins the
 * page count to 3, and getItem and getPageTitle switch on the same positions, so page order and
 * tab labels must be changed together in both switches.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragments.EventsFragment;
import app.fragments.OrganizationFragment;
import app.fragments.ProgramsFragment;
import app.model.OrganizationInfo;

import java.util.ArrayList;

public class EventsPagerAdapter extends FragmentPagerAdapter {
    private ArrayList programs, items;
    private OrganizationInfo org;
    /**
     * Titles are not used in constructor order: title3 labels position 0, title1 labels position 1
     * and title2 labels position 2, as the pages in getItem.
     */
    private String title1, title2, title3;
    /**
     * The lists and the organization are stored by reference and are packed into arguments only
     * when getItem runs. FragmentPagerAdapter calls getItem only for a page whose fragment its
     * FragmentManager does not already hold.
     */
    public EventsPagerAdapter(FragmentManager fm, String title1, String title2, String title3, ArrayList items, ArrayList programs, OrganizationInfo org) {
        super(fm);
        this.title3 = title3;
        this.title1 = title1;
        this.title2 = title2;
        this.items = items;
        this.programs = programs;
        this.org = org;
    }
    @Override
    public int getCount() {
        return 3;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return title3;
            case 1:
                return title1;
            case 2:
                return title2;
            default:
                return null;
        }
    }

    @Override
    public Fragment getItem(int position) {
        switch (position)
        {
            case 0:
                OrganizationFragment fragment_org = new OrganizationFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putParcelable("org", org);
                fragment_org.setArguments(bundle1);
                return fragment_org;

            case 1:
                EventsFragment fragment_items = new EventsFragment();
                Bundle bundle2 = new Bundle();
                // The events page receives the constructor's items list under the key "events".
                // putParcelableArrayList expects its elements to be Parcelable.
                bundle2.putParcelableArrayList("events", items);
                fragment_items.setArguments(bundle2);
                return fragment_items;
            case 2:
                ProgramsFragment fragment_programs = new ProgramsFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putParcelableArrayList("programs", programs);
                fragment_programs.setArguments(bundle3);
                return fragment_programs;
            // getCount yields only positions 0 to 2, so this branch is not reached through it.
            default:
                return null;
        }
    }

}
