package com.zenmerix.dongjianpu.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zenmerix.dongjianpu.mvp.views.BaseView;

import app.mvp.BasePresenter;
import app.prirarix.util.ScreenOrientation;
import butterknife.ButterKnife;

/**
 * Base of the MVP screens: sets the layout from getLayoutId, binds the views, then creates the
 * presenter and attaches this screen to it. The presenter may be null.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    // One presenter; subclasses read it under these names.
    protected P presenter;
    protected P mPresenter;
    protected P mvpPresenter;
    protected P basePresenter;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        presenter = createPresenter();
        mPresenter = presenter;
        mvpPresenter = presenter;
        basePresenter = presenter;
        // Raw on purpose: some screens do not implement their presenter's view type.
        if (presenter != null && this instanceof BaseView) {
            ((BasePresenter) presenter).attachView((BaseView) this);
        }
    }

    /**
     * The views stay bound: several screens still use them after calling super.onDestroy, and
     * they go with the activity.
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    public Context getContext2() {
        return this;
    }

    /** 1 = landscape, otherwise portrait. */
    public void setScreenOrientation(int orientation) {
        if (orientation == 1) {
            ScreenOrientation.setLandSpace(this);
        } else {
            ScreenOrientation.setPortrait(this);
        }
    }
}
