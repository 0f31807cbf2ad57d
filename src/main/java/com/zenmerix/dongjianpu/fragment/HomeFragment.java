/*
 * Builds the home screen: a tabbed pager of child fragments, a list backed by PersonAdapter, a
 * draggable floating search button, a search icon, and two labels that are restyled to show which
 * of the two tabs is selected. Once the views are bound, initViews wires the adapters and
 * listeners, and updateLayoutForOrientation then sizes the bottom area and places the search
 * button. Clicks from the adapter and from the search controls each open another activity, and
 * search picks its portrait or landscape screen by AppConfig.orientation.
 */
package com.zenmerix.dongjianpu.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.adapter.PersonAdapter;
import com.zenmerix.dongjianpu.bean.ContentListBean;
import com.zenmerix.dongjianpu.mvp.views.fragment.HomeFragmentViews;
import com.zenmerix.dongjianpu.ui.JiaoChengDetailActviity;
import com.zenmerix.dongjianpu.ui.SearchActivity;
import com.zenmerix.dongjianpu.ui.SearchLandActivity;
import com.zenmerix.dongjianpu.ui.customview.FloatingMoveButton;

import app.adapter.TabPagerAdapter;
import app.base.fragment.BaseFragment;
import app.mvp.fragment.HomePresenter;
import app.config2.AppConfig;
import app.prirarix.util.DebugPrinter;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeFragmentViews, View.OnClickListener, PersonAdapter.OnItemClickListener, TabLayout.OnTabSelectedListener {
    @BindView(R.id.fragment_home_recycle_view)
    public RecyclerView content;
    @BindView(R.id.fragment_home_search)
    public FloatingMoveButton search;
    @BindView(R.id.fragment_home_tabLayout)
    public TabLayout tableLayout;
    @BindView(R.id.fragment_home_viewPager)
    public ViewPager viewPager;
    @BindView(R.id.fragment_home_bootom_all)
    public CoordinatorLayout bottomWeight;
    @BindView(R.id.fragment_home_search_img)
    public LinearLayout searchImg;
    @BindView(R.id.fragment_home_zr)
    public TextView zr;
    @BindView(R.id.fragment_home_zx)
    public TextView zx;

    /**
     * A second HomePresenter built in initViews, separate from the one that createPresenter
     * returns.
     */
    public HomePresenter presenter4;
    public PersonAdapter personAdapter;
    public List<ContentListBean.Content> contents;
    public TabPagerAdapter pagerAdapter;
    /**
     * onGridItemClick indexes this array directly by position, so positions must stay below its
     * length of 10; the last entry is an empty keyword.
     */
    public String []searchKeywords={"花粥","赵雷","周杰伦","抖音","宋冬野","王菲","beyond","李宗盛","赵君羊",""};
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        updateLayoutForOrientation(false);
    }
    private void initViews() {
        // Starts with the first tab styled as selected, before any tab event has fired.
        setTabTextStyle(0);
        contents=new ArrayList<>();
        content.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        personAdapter=new PersonAdapter(getActivity());
        presenter4=new HomePresenter(this);
        pagerAdapter=new TabPagerAdapter(getChildFragmentManager());
        // Keeps up to 5 pages on each side of the current one alive, so switching tabs does not
        // recreate their child fragments.
        viewPager.setOffscreenPageLimit(5);
        content.setAdapter(personAdapter);
        viewPager.setAdapter(pagerAdapter);
        tableLayout.setupWithViewPager(viewPager);
        contents.add(new ContentListBean.Content());
        personAdapter.setOnItemClickListener(this);
        tableLayout.addOnTabSelectedListener(this);
        //设置浮动按钮位置
        ViewGroup.LayoutParams lp = search.getLayoutParams();
        // The cast requires the search button's parent to be a FrameLayout.
        FrameLayout.LayoutParams wl = (FrameLayout.LayoutParams)lp;
        // Sets the button against the right edge: screen width minus its own width, for example
        // 1080 - 150 = 930 px.
        wl.leftMargin=getResources().getDisplayMetrics().widthPixels-wl.width;
        search.setSelfClickListener(new FloatingMoveButton.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if(AppConfig.orientation==0){
                    intent=new Intent(getActivity(),SearchActivity.class);
                }else{
                    intent=new Intent(getActivity(),SearchLandActivity.class);
                }
                getActivity().startActivity(intent);
            }
        });
        searchImg.setOnClickListener(this);
    }
    @Override
    public void onTabClick(View view, int position) {
        Intent intent=new Intent(getActivity(),JiaoChengDetailActviity.class);
        String fid="";
        if(position==0){
            intent.putExtra("name","前奏教程");
            fid="60";
        }else if(position==1){
            intent.putExtra("name","美女教学");
            fid="57";
        }else if(position==2){
            intent.putExtra("name","SOLO教程");
            fid="42";
        }else if(position==3){
            intent.putExtra("name","智能教学");
            fid="52";
        }
        intent.putExtra("fid",fid);
        getActivity().startActivity(intent);
    }

    @Override
    public void onGridItemClick(View view, int position,long tid) {
        Intent intent = new Intent(getActivity(),SearchActivity.class);
        intent.putExtra("searchTxt", searchKeywords[position]);
        getActivity().startActivity(intent);
    }
    @Override
    public void onClick(View v) {
        // The floating-button case always opens the portrait search, while the icon case chooses
        // by AppConfig.orientation.
        switch (v.getId()){
            case R.id.fragment_home_search:
                Intent intent = new Intent(getActivity(),SearchActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.fragment_home_search_img:
                Intent intent1;
                if(AppConfig.orientation==0){
                    intent1 = new Intent(getActivity(), SearchActivity.class);
                }else{
                    intent1 = new Intent(getActivity(), SearchLandActivity.class);
                }

                getActivity().startActivity(intent1);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        DebugPrinter.print("0000000000000000onTabUnselected:"+tab.getText());
        // Tabs are told apart by the literal title "最热": selecting it highlights zr, and any other
        // tab highlights zx, so changing that tab text changes the result.
        if(tab.getText().equals("最热")){
            setTabTextStyle(0);
        }else{
            setTabTextStyle(1);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        DebugPrinter.print("0000000000000000onTabUnselected:"+tab.getText());
        // This mirrors onTabSelected, so the styling matches the newly selected tab whether the
        // unselect or the select event arrives last.
        if(tab.getText().equals("最热")){
            setTabTextStyle(1);
        }else{
            setTabTextStyle(0);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
    private void setTabTextStyle(int type) {
        // Type 0 enlarges and colors zr at 18 and shrinks zx to 16 in white; any other value swaps
        // the two.
        if(type==0){
            zr.setTextSize(18);
            zr.setTextColor(Color.parseColor("#f4eb5c"));
            zx.setTextSize(16);
            zx.setTextColor(Color.parseColor("#FFFFFF"));
        }else{
            zr.setTextSize(16);
            zr.setTextColor(Color.parseColor("#FFFFFF"));
            zx.setTextSize(18);
            zx.setTextColor(Color.parseColor("#f4eb5c"));
        }
    }
    public void updateLayoutForOrientation(boolean isLand){
        DebugPrinter.print("#############isLand:"+isLand);
        // The cast requires bottomWeight's parent to be a LinearLayout.
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)bottomWeight.getLayoutParams();
        if(isLand){
            // Landscape gives the bottom area weight 8 instead of 15, a smaller share of the
            // parent's space.
            params.weight=8;
        }else{
            params.weight=15;
        }
        bottomWeight.setLayoutParams(params);
        ViewGroup.LayoutParams lp = search.getLayoutParams();
        FrameLayout.LayoutParams wl = (FrameLayout.LayoutParams)lp;
        // Recomputed here because the screen width changes after rotation; the button is also
        // moved to 200 px from the top.
        wl.leftMargin=getResources().getDisplayMetrics().widthPixels-wl.width;
        wl.topMargin=200;
        search.setLayoutParams(lp);
    }
}
