/*
 * Serves a pager a fixed list of fragments: the page count is the list's size, and each position
 * maps to the fragment at the same index.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentListStateAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;

    public FragmentListStateAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Stored without a copy. A null list makes getCount() throw.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to size-1 throws IndexOutOfBoundsException from the list.
        return fragments.get(position);
    }

}
