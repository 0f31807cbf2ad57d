package app.mvp.fragment;

import app.mvp.BasePresenter;

import com.zenmerix.dongjianpu.mvp.views.fragment.HomeFragmentViews;

public class HomePresenter extends BasePresenter<HomeFragmentViews> {
    public HomeFragmentViews view18;

    /**
     * Stores the view in view18 only; attachView still sets view.
     */
    public HomePresenter(HomeFragmentViews view) {
        view18 = view;

    }

}
