package com.welmetra.newpackage.activity.wallet;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the attached view and the presenter's running requests; detachView cancels them all.
 * start() is left to the subclass.
 */
public abstract class BasePresenter implements IPresenter {

    protected MaskCurrencyContract.MaskCurrencyView view;
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(MaskCurrencyContract.MaskCurrencyView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        disposables.clear();
    }

    /**
     * Keeps a request so detachView can cancel it.
     */
    public void addDispose(Disposable disposable) {
        disposables.add(disposable);
    }
}
