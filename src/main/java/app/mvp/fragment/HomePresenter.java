package app.mvp.fragment;

import app.mvp.BasePresenter;

import com.zenmerix.dongjianpu.mvp.views.fragment.HomeFragmentViews;

public class HomePresenter extends BasePresenter<HomeFragmentViews> {
    public HomeFragmentViews homeView;

    /**
     * Stores the view in homeView only; attachView still sets view.
     */
    public HomePresenter(HomeFragmentViews view) {
        homeView = view;

    }

}
