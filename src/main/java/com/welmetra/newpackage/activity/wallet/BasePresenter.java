package com.welmetra.newpackage.activity.wallet;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the presenter's running requests; detachView cancels them all. start() is left to the
 * subclass, which keeps the view that attachView hands it.
 */
public abstract class BasePresenter implements IPresenter {

    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(MaskCurrencyContract.MaskCurrencyView view) {
    }

    @Override
    public void detachView() {
        // clear() cancels every kept request but leaves the container usable, so requests added
        // after a later attach are still tracked.
        disposables.clear();
    }

    /**
     * Keeps a request so detachView can cancel it.
     */
    public void addDispose(Disposable disposable) {
        disposables.add(disposable);
    }
}
