/*
 * Supplies two tabs to a pager, with titles taken from the titles array, whose length sets the
 * page count.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenmerix.dongjianpu.fragment.DynamicGraphFragment;
import com.zenmerix.dongjianpu.fragment.HomePagerFragment;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    public String[] titles = {"最热", "最新"};

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gets a HomePagerFragment and every other position gets a
        // DynamicGraphFragment, built fresh each time the pager asks.
        Fragment fragment = position == 0 ? new HomePagerFragment() : new DynamicGraphFragment();
        return fragment;
    }

}
