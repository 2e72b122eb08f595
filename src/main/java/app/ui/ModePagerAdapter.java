/*
 * Builds a three-page pager whose pages are all ModeFragment instances that differ only in a
 * "mode" string argument. Positions 0, 1 and 2 get "local", "country" and "world", and are titled
 * title1, title2 and title3 in the same order.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragments.ModeFragment;

public class ModePagerAdapter  extends FragmentPagerAdapter {
    private String title1, title2, title3;
    public ModePagerAdapter(FragmentManager fm, String title1, String title2, String title3) {
        super(fm);
        this.title3 = title3;
        this.title1 = title1;
        this.title2 = title2;
    }
    @Override
    public int getCount() {
        return 3;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return title1;
            case 1:
                return title2;
            case 2:
                return title3;
            default:
                return super.getPageTitle(position);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to 2 falls through the switch and yields a ModeFragment with an
        // empty Bundle that has no "mode" key.
        Bundle bundle = new Bundle();
        switch (position)
        {
            case 0:
                bundle.putString("mode", "local");
                break;
            case 1:
                bundle.putString("mode", "country");
                break;
            case 2:
                bundle.putString("mode", "world");
                break;
        }
        ModeFragment fragment = new ModeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
