package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import b.n.a.q;

import java.util.List;

/**
 * Same list-backed paging as ListPagerAdapter, but with no empty default.
 */
public class FragmentListStateAdapter extends q {
    public List<Fragment> fragments;

    public FragmentListStateAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Stored without a copy. A null list makes c() throw.
        this.fragments = fragments;
    }

    @Override
    public int c() {
        return fragments.size();
    }

    @Override
    public Fragment o(int position) {
        return fragments.get(position);
    }

}
