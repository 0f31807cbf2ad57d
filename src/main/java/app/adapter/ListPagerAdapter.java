package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages come from a caller-supplied fragment list, in list order.
 */
public class ListPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments = new ArrayList<>();

    public ListPagerAdapter(@NonNull FragmentManager fm, List<Fragment> list) {
        super(fm);
        // Replaces the empty default with the caller's list itself, not a copy, so later edits to
        // that list change getCount() and getItem().
        this.fragments = list;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
