/*
 * Shows a search screen with two tab labels, guitar and jiaoCheng, of which one is selected at a
 * time and marked by an underline drawable. The edit box gets a search icon on its left. The
 * fragment uses no presenter.
 */
package com.zenmerix.dongjianpu.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zenmerix.dongjianpu.R;

import app.base.fragment.BaseFragment;
import app.mvp.BasePresenter;

public class SearchFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.fragment_search_jiao_cheng)
    public TextView jiaoCheng;
    @BindView(R.id.fragment_search_guitar)
    public TextView guitar;
    @BindView(R.id.fragment_search_edit)
    public EditText edit;
    @BindView(R.id.fragment_search_search)
    public Button search;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Starts with guitar selected, matching its underline.
        guitar.setSelected(true);
        seleted(guitar);
        seletedEdit(edit);
        jiaoCheng.setOnClickListener(this);
        guitar.setOnClickListener(this);
        search.setOnClickListener(this);
    }

    public void seleted(TextView textView) {
        // setCompoundDrawables draws using the drawable's bounds, so setBounds must run first.
        Drawable drawable = getResources().getDrawable(R.drawable.blue);
        // The underline is 1.5 times the natural width and half the height, so a 40×20 drawable
        // becomes 60×10.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * 3 / 2, drawable.getMinimumHeight() / 2);
        textView.setCompoundDrawables(null, null, null, drawable);
    }

    public void seletedJiaoCheng(TextView textView){
        Drawable drawable = getResources().getDrawable(R.drawable.blue);
        // Keeps the natural width but halves the height, so 40×20 becomes 40×10.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight() / 2);
        textView.setCompoundDrawables(null, null, null, drawable);
    }


    public void noSeleted(TextView textView) {
        textView.setCompoundDrawables(null, null, null, null);
    }

    public void seletedEdit(EditText editText) {
        Drawable drawable = getResources().getDrawable(R.mipmap.search_little);
        // Enlarges the icon threefold in both directions, so 16×16 becomes 48×48.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * 3 , drawable.getMinimumHeight()* 3);
        editText.setCompoundDrawables(drawable, null, null, null);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fragment_search_guitar:{
                // Tapping the tab that is already selected changes nothing. Otherwise the other
                // tab loses its state and underline.
                if (!guitar.isSelected()) {
                    jiaoCheng.setSelected(false);
                    noSeleted(jiaoCheng);
                    guitar.setSelected(true);
                    seleted(guitar);
                }
                break;
            }
            case R.id.fragment_search_jiao_cheng:{
                if(!jiaoCheng.isSelected()){
                    guitar.setSelected(false);
                    noSeleted(guitar);
                    jiaoCheng.setSelected(true);
                    seletedJiaoCheng(jiaoCheng);
                }
                break;
            }
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter, so this returns null.
        return null;
    } // this is not mvp
}
