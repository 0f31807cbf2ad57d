/*
 * Holds a presenter's view and the RxJava subscriptions it starts, so both can be released
 * together when the view goes away.
 */
package app.mvp;

import com.zenmerix.dongjianpu.mvp.views.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePresenter<T extends BaseView> {
    public T view;
    public CompositeDisposable subscriptions;

    /**
     * Clearing runs before view is nulled, so pending requests are disposed first and stop
     * delivering to a detached view.
     */
    public void detachView() {
        clearSubscriptions();
        view = null;
    }

    /**
     * The container is made lazily; clear() disposes its contents but keeps it usable for later
     * adds.
     */
    public void addSubscribe(Disposable subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
        }
        subscriptions.add(subscription);
    }

    public void attachView(T view) {
        this.view = view;
    }

    public void detachIfAttached() {
        if (view != null) {
            detachView();
        }
    }

    public void clearSubscriptions() {
        if (subscriptions != null) subscriptions.clear();
    }

    public void removeSubscribe(Disposable subscription) {
        if (subscriptions != null) {
            subscriptions.remove(subscription);
        }
    }
}
