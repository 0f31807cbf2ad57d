package app.mvp.fragment;

import app.mvp.BasePresenter;
import app.params.NoParams;

import com.zenmerix.dongjianpu.mvp.views.fragment.CollectionFragmentViews;

public class CollectionPresenter extends BasePresenter<CollectionFragmentViews> {
    public CollectionFragmentViews view17;
    public NoParams collectParams;

    /**
     * Keeps the view in view17; the inherited view field stays unset until attachView.
     */
    public CollectionPresenter(CollectionFragmentViews view) {
        view17 = view;
        collectParams = new NoParams();

    }
}
