package app.mvp.fragment;

import app.mvp.BasePresenter;
import app.params.NoParams;

import com.zenmerix.dongjianpu.mvp.views.fragment.CollectionFragmentViews;

public class CollectionPresenter extends BasePresenter<CollectionFragmentViews> {
    public CollectionFragmentViews collectionView;
    public NoParams collectParams;

    /**
     * Keeps the view in collectionView; the inherited view field stays unset until attachView.
     */
    public CollectionPresenter(CollectionFragmentViews view) {
        collectionView = view;
        collectParams = new NoParams();

    }
}
