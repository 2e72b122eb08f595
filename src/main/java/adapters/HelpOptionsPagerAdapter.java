/*
 * Feeds a view pager three tabs, each a HelpOptionsFragment given one option list under "options".
 * Titles and lists sit in parallel arrays, so position 0, 1 or 2 picks both by the same index.
 */
package adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragments.HelpOptionsFragment;

import java.util.ArrayList;

/**
 * Three tabs of help options: all, those needing volunteers, the others.
 */
public class HelpOptionsPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private ArrayList[] lists;

    public HelpOptionsPagerAdapter(FragmentManager fm, String allTitle, String volunteerTitle, String otherTitle,
                                   ArrayList all, ArrayList volunteer, ArrayList other) {
        super(fm);
        titles = new String[]{allTitle, volunteerTitle, otherTitle};
        lists = new ArrayList[]{all, volunteer, other};
    }

    @Override
    public int getCount() {
        // Fixed at three to match both arrays; a larger count would read past them.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        HelpOptionsFragment fragment = new HelpOptionsFragment();
        Bundle bundle = new Bundle();
        // HelpOptionsFragment reads the list back under this same key.
        bundle.putParcelableArrayList("options", lists[position]);
        fragment.setArguments(bundle);
        return fragment;
    }
}
