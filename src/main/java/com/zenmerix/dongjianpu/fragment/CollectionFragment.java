/*
 * Hosts the two collect lists as pages of a NonSwipeableViewPager, switched by two tab labels: dt
 * for CollectDtFragment and tp for CollectTpFragment. onViewCreated wires the tab clicks, builds
 * both pages under the child fragment manager and marks the first tab selected. A tab click moves
 * the pager without animation, updates the selected state of both labels and asks that page to
 * reload its list.
 */
package com.zenmerix.dongjianpu.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.mvp.views.fragment.CollectionFragmentViews;
import com.zenmerix.dongjianpu.ui.customview.NonSwipeableViewPager;

import app.adapter.ListPagerAdapter;
import app.base.fragment.BaseFragment;
import app.mvp.fragment.CollectionPresenter;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment extends BaseFragment<CollectionPresenter> implements CollectionFragmentViews, View.OnClickListener {
    @BindView(R.id.fragment_collection_pager)
    public NonSwipeableViewPager pager;
    @BindView(R.id.fragment_collection_dt)
    public TextView dt;
    @BindView(R.id.fragment_collection_tp)
    public TextView tp;
    @BindView(R.id.fragment_collection_bottom_all)
    public LinearLayout bottomWeight;

    /**
     * Page order is fixed: index 0 is dtFragment and index 1 is tpFragment, matching the indices
     * onClick passes to the pager.
     */
    public List<Fragment> fragments;
    public ListPagerAdapter tabAdapter;
    public CollectDtFragment dtFragment;
    public CollectTpFragment tpFragment;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_conllection;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        bindClickListeners();
        initFragments();
        // Starts with the dt tab selected, matching the pager's default item 0.
        updateTabState(0);
    }

    @Override
    public CollectionPresenter createPresenter() {
        return new CollectionPresenter(this);
    }


    private void bindClickListeners() {
        dt.setOnClickListener(this);
        tp.setOnClickListener(this);
    }

    /**
     * 初始化Fragment
     */
    private void initFragments() {
        fragments = new ArrayList<>();

        dtFragment = new CollectDtFragment();
        tpFragment = new CollectTpFragment();

        fragments.add(dtFragment);
        fragments.add(tpFragment);

        // The pages are managed by this fragment's child manager, not the activity's fragment
        // manager.
        tabAdapter = new ListPagerAdapter(getChildFragmentManager(), fragments);
        pager.setAdapter(tabAdapter);
    }

    /**
     * Any page other than 0 selects tp, so only 0 and 1 are meaningful.
     */
    private void updateTabState(int page) {

        if (page == 0) {
            dt.setSelected(true);
            tp.setSelected(false);
        } else {
            dt.setSelected(false);
            tp.setSelected(true);
        }

    }

    /**
     * Weight 8 in landscape, 15 otherwise, the same values the two child fragments use.
     */
    public void setBottomWeight(boolean land) {
        LinearLayout.LayoutParams bottomPara = (LinearLayout.LayoutParams) bottomWeight.getLayoutParams();
        if (land) {
            bottomPara.weight = 8;
        } else {
            bottomPara.weight = 15f;
        }
        bottomWeight.setLayoutParams(bottomPara);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_collection_dt:
                // Passing false skips the smooth scroll. loadCollectList uses the child's adapter,
                // so the child's view must already have been created when the tab is tapped.
                pager.setCurrentItem(0, false);
                updateTabState(0);
                dtFragment.loadCollectList();
                break;
            case R.id.fragment_collection_tp:
                pager.setCurrentItem(1, false);
                updateTabState(1);
                tpFragment.loadCollectList();
                break;
        }
    }
}
